/*
 * Represents UI text that becomes a String only once a Context is available. The private base
 * constructor limits subclasses to the nested types. StringValue holds a literal, ResourceText
 * holds a string resource id with format arguments, and PluralText holds a plurals resource id, a
 * quantity and arguments. resolve picks its branch by runtime type and reads the matching
 * resource.
 */
package helpdesk;

import android.content.Context;
import android.content.res.Resources;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;

public abstract class UiText {

    public static final class PluralText extends UiText {
        private int pluralResId;
        private int quantity;
        private Object[] formatArgs;

        public final Object[] getFormatArgs() {
            return this.formatArgs;
        }

        public final int getQuantity() {
            return this.quantity;
        }

        public final int getPluralResId() {
            return this.pluralResId;
        }

        protected PluralText() {
            super(null);
        }
    }

    public static final class StringValue extends UiText {
        private final String value;

        public StringValue(String value) {
            super(null);
            Intrinsics.checkNotNullParameter(value, "value");
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof StringValue)) {
                return false;
            }
            return Intrinsics.areEqual(this.value, ((StringValue) other).value);
        }

        @Override
        public int hashCode() {
            return this.value.hashCode();
        }

        @Override
        public String toString() {
            return "StringValue(value=" + this.value + ")";
        }
    }

    public static final class ResourceText extends UiText {
        private final int resId;
        private final Object[] formatArgs;

        /**
         * The varargs array reference is stored as passed, and resolve copies it only when
         * formatting.
         */
        public ResourceText(int resId, Object... formatArgs) {
            super(null);
            Intrinsics.checkNotNullParameter(formatArgs, "args");
            this.resId = resId;
            this.formatArgs = formatArgs;
        }

        public final Object[] getFormatArgs() {
            return this.formatArgs;
        }

        public final int getResId() {
            return this.resId;
        }
    }

    private UiText() {
    }

    /**
     * Subclasses call this with null; the marker parameter only gives this constructor a signature
     * distinct from the private one.
     */
    public /* synthetic */ UiText(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public final String resolve(Context context) {
        String text;
        Intrinsics.checkNotNullParameter(context, "context");
        if (this instanceof StringValue) {
            text = ((StringValue) this).getValue();
        } else if (this instanceof ResourceText) {
            ResourceText resourceText = (ResourceText) this;
            int resId = resourceText.getResId();
            Object[] formatArgs = resourceText.getFormatArgs();
            // A copy of the arguments is spread as varargs into getString, which fills the
            // resource's format placeholders; for example, a resource Hello %1$s with the argument
            // world gives Hello world.
            text = context.getString(resId, Arrays.copyOf(formatArgs, formatArgs.length));
            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        } else if (this instanceof PluralText) {
            Resources resources = context.getResources();
            PluralText pluralText = (PluralText) this;
            int pluralResId = pluralText.getPluralResId();
            int quantity = pluralText.getQuantity();
            Object[] pluralArgs = pluralText.getFormatArgs();
            // getQuantityString picks the plural form for quantity by the current locale's rules,
            // such as one versus other in English, then formats it with the arguments.
            text = resources.getQuantityString(pluralResId, quantity, Arrays.copyOf(pluralArgs, pluralArgs.length));
            Intrinsics.checkNotNullExpressionValue(text, "getQuantityString(...)");
        } else {
            // Reached only by an instance that is none of the three checked types.
            throw new NoWhenBranchMatchedException();
        }
        return text;
    }
}
