package uk.co.valroro.feature.notification;

public final class R {
    private R() {
    }

    public static final class id {
        public static int icon = uk.co.valroro.disciple.R.id.icon;
        public static int appBarLayout = uk.co.valroro.disciple.R.id.appBarLayout;
        public static int appBarBannerAnchor = uk.co.valroro.disciple.R.id.appBarBannerAnchor;
        public static int bottomBannerAnchor = uk.co.valroro.disciple.R.id.bottomBannerAnchor;
        public static int primaryButton = uk.co.valroro.disciple.R.id.primaryButton;
        public static int secondaryButton = uk.co.valroro.disciple.R.id.secondaryButton;
        public static int buttonBarrier = uk.co.valroro.disciple.R.id.buttonBarrier;
        public static int badge = uk.co.valroro.disciple.R.id.badge;
        public static int auxiliaryView = uk.co.valroro.disciple.R.id.auxiliaryView;
        public static int emptyText = uk.co.valroro.disciple.R.id.emptyText;
        public static int container = uk.co.valroro.disciple.R.id.container;
        public static int reservedView = uk.co.valroro.disciple.R.id.reservedView;
        public static int spareView = uk.co.valroro.disciple.R.id.spareView;
        public static int image = uk.co.valroro.disciple.R.id.image;
        public static int recyclerView = uk.co.valroro.disciple.R.id.recyclerView;
        public static int contentLayout = uk.co.valroro.disciple.R.id.contentLayout;
        public static int titleText = uk.co.valroro.disciple.R.id.titleText;
        public static int promptTitleText = uk.co.valroro.disciple.R.id.promptTitleText;
        public static int swipeRefreshLayout = uk.co.valroro.disciple.R.id.swipeRefreshLayout;
        public static int subtitleText = uk.co.valroro.disciple.R.id.subtitleText;
        public static int timestampText = uk.co.valroro.disciple.R.id.timestampText;
        public static int messageText = uk.co.valroro.disciple.R.id.messageText;
        public static int toolbar = uk.co.valroro.disciple.R.id.toolbar;
        public static int action_mark_all_as_read = uk.co.valroro.disciple.R.id.action_mark_all_as_read;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_notification_centre = uk.co.valroro.disciple.R.layout.fragment_notification_centre;
        public static int item_notification_activity = uk.co.valroro.disciple.R.layout.item_notification_activity;
        public static int item_notification_empty = uk.co.valroro.disciple.R.layout.item_notification_empty;
        public static int item_notification_prompt = uk.co.valroro.disciple.R.layout.item_notification_prompt;

        private layout() {
        }
    }
}
