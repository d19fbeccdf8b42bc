package helpdesk;

/**
 * The token part of a feedback-board token response.
 */
public final class ProductBoardTokenContent {

    private final String token;

    public ProductBoardTokenContent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
