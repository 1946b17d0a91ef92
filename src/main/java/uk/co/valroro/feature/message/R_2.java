/*
 * Gives code in the message package the app's view id and layout numbers. Each field copies the
 * field of the same name in the app's R class, so a binding that looks up R_2.id.toolbar gets
 * exactly the value the app gave toolbar. A name here that the app's R lacks stops compilation. An
 * id that a binding needs but that is missing here must be added as another line pointing at the
 * app field of the same name.
 */
package uk.co.valroro.feature.message;

/**
 * The resources the message view bindings (databinding/*Binding.java) name: the layouts they
 * inflate and the ids of the views they look up, as the app resources define them.
 */
public final class R_2 {
    /**
     * Private so that nothing creates an R_2; it only holds the two nested constant classes.
     */
    private R_2() {
    }

    /**
     * View ids, sorted by name. Each value is the app's id of the same name, so findViewById with
     * one of these finds the view that the app's layout XML declared with that id.
     */
    public static final class id {
        public static final int actionRow = uk.co.valroro.disciple.R.id.actionRow;
        public static final int appBar = uk.co.valroro.disciple.R.id.appBar;
        public static final int appBarBannerAnchor = uk.co.valroro.disciple.R.id.appBarBannerAnchor;
        public static final int appBarLayout = uk.co.valroro.disciple.R.id.appBarLayout;
        public static final int avatar = uk.co.valroro.disciple.R.id.avatar;
        public static final int badge = uk.co.valroro.disciple.R.id.badge;
        public static final int bodyText = uk.co.valroro.disciple.R.id.bodyText;
        public static final int bottomBannerAnchor = uk.co.valroro.disciple.R.id.bottomBannerAnchor;
        public static final int constraintContainer = uk.co.valroro.disciple.R.id.constraintContainer;
        public static final int contentLayout = uk.co.valroro.disciple.R.id.contentLayout;
        public static final int divider = uk.co.valroro.disciple.R.id.divider;
        public static final int emojiImage = uk.co.valroro.disciple.R.id.emojiImage;
        public static final int flow = uk.co.valroro.disciple.R.id.flow;
        public static final int footerLayout = uk.co.valroro.disciple.R.id.footerLayout;
        public static final int headerLayout = uk.co.valroro.disciple.R.id.headerLayout;
        public static final int iconImage = uk.co.valroro.disciple.R.id.iconImage;
        public static final int inputCard = uk.co.valroro.disciple.R.id.inputCard;
        public static final int inputText = uk.co.valroro.disciple.R.id.inputText;
        public static final int loadingBar = uk.co.valroro.disciple.R.id.loadingBar;
        public static final int memberAvatar = uk.co.valroro.disciple.R.id.memberAvatar;
        public static final int memberLayout = uk.co.valroro.disciple.R.id.memberLayout;
        public static final int memberName = uk.co.valroro.disciple.R.id.memberName;
        public static final int memberRow = uk.co.valroro.disciple.R.id.memberRow;
        public static final int messageInput = uk.co.valroro.disciple.R.id.messageInput;
        public static final int messageList = uk.co.valroro.disciple.R.id.messageList;
        public static final int nameLabel = uk.co.valroro.disciple.R.id.nameLabel;
        public static final int nameText = uk.co.valroro.disciple.R.id.nameText;
        public static final int primaryButton = uk.co.valroro.disciple.R.id.primaryButton;
        public static final int progressBar = uk.co.valroro.disciple.R.id.progressBar;
        public static final int rowProgress = uk.co.valroro.disciple.R.id.rowProgress;
        public static final int secondaryButton = uk.co.valroro.disciple.R.id.secondaryButton;
        public static final int sendImage = uk.co.valroro.disciple.R.id.sendImage;
        public static final int spinner = uk.co.valroro.disciple.R.id.spinner;
        public static final int statusIcon = uk.co.valroro.disciple.R.id.statusIcon;
        public static final int statusText = uk.co.valroro.disciple.R.id.statusText;
        public static final int timeText = uk.co.valroro.disciple.R.id.timeText;
        public static final int titleText = uk.co.valroro.disciple.R.id.titleText;
        public static final int toolbar = uk.co.valroro.disciple.R.id.toolbar;
        /**
         * Private for the same reason as the outer constructor: the class is only a holder of
         * constants.
         */
        private id() {
        }
    }

    /**
     * Layout ids for the bindings to inflate. fragment_messages_chat is also the layout that
     * ChatFragment passes to its Fragment constructor, so both name one app layout.
     */
    public static final class layout {
        public static final int fragment_fm_new_conversation = uk.co.valroro.disciple.R.layout.fragment_fm_new_conversation;
        public static final int fragment_messages_chat = uk.co.valroro.disciple.R.layout.fragment_messages_chat;
        public static final int group_info_member_item_extended = uk.co.valroro.disciple.R.layout.group_info_member_item_extended;
        public static final int item_chatmessage_other = uk.co.valroro.disciple.R.layout.item_chatmessage_other;
        public static final int item_chatmessage_self = uk.co.valroro.disciple.R.layout.item_chatmessage_self;
        public static final int item_conversation_member = uk.co.valroro.disciple.R.layout.item_conversation_member;
        /**
         * Private, like the id holder, so the layout constants are reached only as static fields.
         */
        private layout() {
        }
    }
}
