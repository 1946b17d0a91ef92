package uk.co.valroro.feature.bookmark;

public final class R {

    private R() {
    }

    public static final class id {
        public static int appBarLayout = 2131361951;
        public static int bookmarkContainer = 2131362006;
        public static int bookmarkIcon = 2131362019;
        public static int bookmarkImage = 2131362021;
        public static int bookmarkList = 2131362031;
        public static int bookmarkTitle = 2131362057;
        public static int bookmark_menu_action = 2131362058;
        public static int contentLayout = 2131362181;
        public static int emptyIcon = 2131362392;
        public static int emptyText = 2131362396;
        public static int emptyTitle = 2131362398;
        public static int headerText = 2131362531;
        public static int loadingView = 2131362726;
        public static int progressBar = 2131362826;
        public static int progressText = 2131362827;
        public static int refreshLayout = 2131362920;
        public static int toolbar = 2131363264;

        private id() {
        }
    }

    public static final class layout {
        public static int fragmentBookmarks = 2131558480;
        public static int listItemBookmark = 2131558505;

        private layout() {
        }
    }

    public static final class navigation {
        public static int bookmarkNavigation = 2131755009;

        private navigation() {
        }
    }
}
