package uk.co.valroro.feature.attachment;

public final class R {

    private R() {
    }

    public static final class id {
        public static int actionCard = 2131362130;
        public static int actionIcon = 2131363331;
        public static int attachmentIcon = 2131362092;
        public static int bottomBarrier = 2131363232;
        public static int detailCard = 2131362888;
        public static int fileBarrier = 2131362009;
        public static int fileCard = 2131362126;
        public static int nameText = 2131362989;
        public static int previewCard = 2131362094;
        public static int previewImage = 2131362463;
        public static int statusIcon = 2131362546;
        public static int subtitleText = 2131362387;
        public static int thumbnailIcon = 2131362980;
        public static int titleText = 2131362386;
        public static int typeIcon = 2131363035;

        private id() {
        }
    }

    public static final class layout {
        public static int listItemAttachment = 2131558617;
        public static int listItemFile = 2131558619;

        private layout() {
        }
    }
}
