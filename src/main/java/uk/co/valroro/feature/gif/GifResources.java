/*
 * Holds integer resource identifiers as static fields, grouped into nested classes by kind: view
 * ids, one drawable and three layouts. Each nested class, like the outer one, has only a private
 * constructor, so code outside cannot instantiate them and reads the values statically.
 */
package uk.co.valroro.feature.gif;

public final class GifResources {
    private GifResources() {}

    public static final class id {
        public static int detailImage = 2131362126;
        public static int detailProgress = 2131362129;
        public static int gifImage = 2131362461;
        public static int gifList = 2131362499;
        public static int gifProgress = 2131362532;
        public static int searchInput = 2131362836;
        public static int sendButton = 2131362992;
        public static int shareButton = 2131363004;
        public static int toolbar = 2131363389;
        public static int toolbarTitle = 2131363390;

        private id() {}
    }

    public static final class drawable {
        public static int gifPlaceholder = 2131230971;

        private drawable() {}
    }

    public static final class layout {
        public static int activityGiphy = 2131558431;
        public static int itemGif = 2131558580;
        public static int activityGiphyDetail = 2131558432;

        private layout() {}
    }
}
