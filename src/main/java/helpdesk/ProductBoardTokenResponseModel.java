/*
 * Stateless response model whose token content getter always returns null.
 */
package helpdesk;

import kotlin.jvm.internal.Intrinsics;

public final class ProductBoardTokenResponseModel {

    public final ProductBoardTokenContent getProductBoardTokenContent() {
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProductBoardTokenResponseModel)) {
            return false;
        }
        // Both sides compare null with null, so any two instances are equal, which agrees with the
        // constant hash code of 0.
        return Intrinsics.areEqual((Object) null, (Object) null);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "ProductBoardTokenResponseModel(productBoardTokenContent=" + null + ')';
    }
}
