package titles;

/**
 * A screen that supplies its own title, read by the activity that shows it (action bar, drawer).
 */
public interface TitleProvider {

    /**
     * The title's string resource id; 0 means the screen has no title.
     */
    int getTitleRes();
}
