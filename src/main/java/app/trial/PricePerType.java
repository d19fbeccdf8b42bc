package app.trial;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Price kinds are single INSTANCE objects with identity equality. A model's pricePerType list
 * therefore compares equal only when it holds the same kinds in the same order.
 */
public abstract class PricePerType {
    private PricePerType() {
    }

    public PricePerType(DefaultConstructorMarker marker) {
        this();
    }

    public static final class PerDevicePrice extends PricePerType {
        public static final PerDevicePrice INSTANCE = new PerDevicePrice();

        private PerDevicePrice() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class PerTeamPrice extends PricePerType {
        public static final PerTeamPrice INSTANCE = new PerTeamPrice();

        private PerTeamPrice() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class PerUserPrice extends PricePerType {
        public static final PerUserPrice INSTANCE = new PerUserPrice();

        private PerUserPrice() {
            super((DefaultConstructorMarker) null);
        }
    }
}
