/*
 * Holds integer resource identifiers for shimmer attributes and views, plus a styleable array and
 * the indices that locate each attribute in it.
 */
package uk.co.valroro.lib.design.shimmer;

/**
 * Container class for the application's resources.
 */
public final class ShimmerResources {

    private ShimmerResources() {
    }

    public static final class attr {

        private attr() {
        }

        public static int shimmerAttrOne = 0x7f0401d8;

        public static int shimmerAttrTwo = 0x7f04048e;

        public static int shimmerAttrThree = 0x7f04048f;

        public static int shimmerAttrFour = 0x7f040490;
    }

    public static final class id {

        private id() {
        }

        public static int shimmerIdOne = 0x7f0a0148;

        public static int shimmerIdTwo = 0x7f0a0446;

        public static int shimmerIdThree = 0x7f0a04ea;
    }

    public static final class styleable {

        private styleable() {
        }

        /**
         * Lists the same four values as the attr fields, in the same order, so each index below
         * selects the attr constant at that position.
         */
        public static int[] shimmerAttrIds = {
                0x7f0401d8,
                0x7f04048e,
                0x7f04048f,
                0x7f040490
        };

        public static int shimmerIndexOne = 1;

        public static int shimmerIndexTwo = 2;

        public static int shimmerIndexThree = 3;

        /**
         * Slot 0 selects the first entry, equal to shimmerAttrOne. Index fields 1 to 3 select
         * shimmerAttrTwo to shimmerAttrFour in turn.
         */
        public static int shimmerStyleableSlot = 0;
    }
}
