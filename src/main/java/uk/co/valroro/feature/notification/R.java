package uk.co.valroro.feature.notification;

public final class R {
    private R() {
    }

    public static final class id {
        public static int icon = 2131361892;
        public static int appBarLayout = 2131361951;
        public static int appBarBannerAnchor = 2131362006;
        public static int bottomBannerAnchor = 2131362031;
        public static int primaryButton = 2131362062;
        public static int secondaryButton = 2131362068;
        public static int buttonBarrier = 2131362177;
        public static int badge = 2131362258;
        public static int auxiliaryView = 2131362557;
        public static int emptyText = 2131362562;
        public static int container = 2131362579;
        public static int reservedView = 2131362718;
        public static int spareView = 2131362854;
        public static int image = 2131362958;
        public static int recyclerView = 2131363006;
        public static int contentLayout = 2131363046;
        public static int titleText = 2131363179;
        public static int promptTitleText = 2131363196;
        public static int swipeRefreshLayout = 2131363199;
        public static int subtitleText = 2131363222;
        public static int timestampText = 2131363239;
        public static int messageText = 2131363257;
        public static int toolbar = 2131363264;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_notification_centre = 2131558531;
        public static int item_notification_activity = 2131558589;
        public static int item_notification_empty = 2131558590;
        public static int item_notification_prompt = 2131558591;

        private layout() {
        }
    }
}
