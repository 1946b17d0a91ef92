/*
 * Groups integer resource identifiers for the preview feature into nested holder classes by kind:
 * attributes, view ids, layouts, and a styleable array with two index values.
 */
package uk.co.valroro.feature.preview;

public final class ResourceIds {

    public static final class attr {

        public static int primaryColorAttr = 2130968842;

        public static int secondaryColorAttr = 2130969304;

        private attr() {}
    }

    public static final class id {

        public static int previewButtonId = 2131363321;

        public static int previewCloseId = 2131362606;

        public static int previewContainerId = 2131363146;

        public static int previewDescriptionId = 2131362094;

        public static int previewErrorId = 2131362982;

        public static int previewImageId = 2131362055;

        public static int previewLinkId = 2131363257;

        public static int previewProgressId = 2131362981;

        public static int previewRetryId = 2131362983;

        public static int previewSiteId = 2131362546;

        public static int previewTitleId = 2131362092;

        private id() {}
    }

    public static final class layout {

        public static int previewItemLayout = 2131558612;

        public static int previewLayout = 2131558611;

        private layout() {}
    }

    public static final class styleable {

        /**
         * Holds the same two values as primaryColorAttr and secondaryColorAttr, in that order, so
         * its entries line up with those attribute fields.
         */
        public static int[] styleableAttrs = {2130968842, 2130969304};

        public static int styleableDefault = 1;

        public static int styleableIndex = 0;

        private styleable() {}
    }

    /**
     * The private constructor stops instantiation; only the static fields of the nested holders
     * are read.
     */
    private ResourceIds() {}
}
