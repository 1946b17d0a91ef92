/*
 * Holds integer resource identifiers for the legacy theme: two attributes, ten colours, one
 * layout, and a one-entry styleable array with its index.
 */
package uk.co.valroro.lib.legacy.theme;

/**
 * Container class for the application's resources.
 */
public final class LegacyThemeResources {

    private LegacyThemeResources() {
    }

    public static final class attr {

        private attr() {
        }

        public static int legacyThemeAttrOne = 0x7f040249;

        public static int legacyThemeAttrTwo = 0x7f040393;
    }

    /**
     * Colour ids, one field per colour. Their values run consecutively in the same order as the
     * field names.
     */
    public static final class color {

        private color() {
        }

        public static int legacyThemeColorOne = 0x7f060083;

        public static int legacyThemeColorTwo = 0x7f060084;

        public static int legacyThemeColorThree = 0x7f060085;

        public static int legacyThemeColorFour = 0x7f060086;

        public static int legacyThemeColorFive = 0x7f060087;

        public static int legacyThemeColorSix = 0x7f060088;

        public static int legacyThemeColorSeven = 0x7f060089;

        public static int legacyThemeColorEight = 0x7f06008a;

        public static int legacyThemeColorNine = 0x7f06008b;

        public static int legacyThemeColorTen = 0x7f06008c;
    }

    public static final class layout {

        private layout() {
        }

        public static int legacyThemeLayout = 0x7f0d016a;
    }

    public static final class styleable {

        private styleable() {
        }

        /**
         * The only entry equals legacyThemeAttrTwo, not legacyThemeAttrOne. So
         * legacyThemeStyleableSlot 0 reads that second attribute from a styled attribute set.
         */
        public static int[] legacyThemeAttrIds = {
                0x7f040393
        };

        public static int legacyThemeStyleableSlot = 0;
    }
}
