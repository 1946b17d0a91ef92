package uk.co.valroro.feature.message;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int animResource;
        public static final int conversation_transition = uk.co.valroro.disciple.R.anim.conversation_transition;

        static {
            anim.animResource = 2130772017;
        }

        private anim() {
        }
    }

    public static final class dimen {
        public static int dimen7f0700c9;
        public static int dimen7f070355;
        public static int dimen7f070357;
        public static int dimen7f070360;
        public static int dimen7f070361;
        public static int dimen7f070362;

        static {
            dimen.dimen7f0700c9 = 2131165385;
            dimen.dimen7f070355 = 2131166037;
            dimen.dimen7f070357 = 2131166039;
            dimen.dimen7f070360 = 2131166048;
            dimen.dimen7f070361 = 2131166049;
            dimen.dimen7f070362 = 2131166050;
        }

        private dimen() {
        }
    }

    public static final class id {
        public static int appBarBannerAnchor;
        public static final int messageBubble = uk.co.valroro.disciple.R.id.messageBubble;
        public static final int messageTime = uk.co.valroro.disciple.R.id.messageTime;
        public static final int messageAvatar = uk.co.valroro.disciple.R.id.messageAvatar;
        public static final int memberAvatar = uk.co.valroro.disciple.R.id.memberAvatar;
        public static final int memberName = uk.co.valroro.disciple.R.id.memberName;
        public static final int memberCheck = uk.co.valroro.disciple.R.id.memberCheck;
        public static final int conversationTitle = uk.co.valroro.disciple.R.id.conversationTitle;
        public static final int conversationUnread = uk.co.valroro.disciple.R.id.conversationUnread;
        public static final int requestAvatar = uk.co.valroro.disciple.R.id.requestAvatar;
        public static final int requestName = uk.co.valroro.disciple.R.id.requestName;
        public static final int requestAccept = uk.co.valroro.disciple.R.id.requestAccept;
        public static final int requestDecline = uk.co.valroro.disciple.R.id.requestDecline;
        public static final int dialog_icon = uk.co.valroro.disciple.R.id.dialog_icon;
        public static final int dismiss_button = uk.co.valroro.disciple.R.id.dismiss_button;
        public static int appBarLayout;
        public static int bottomBannerAnchor;
        public static int contentContainer;
        public static int emptyText;
        public static int floatingActionButton;
        public static int messageList;
        public static int swipeRefresh;
        public static int toolbar;
        public static int tutorialIllustration;
        public static int tutorialImage;
        public static int tutorialSkipButton;
        public static int id7f0a0033;
        public static int id7f0a03ae;
        public static int id7f0a0050;
        public static int id7f0a03f6;
        public static int id7f0a0068;
        public static int id7f0a040b;
        public static int id7f0a007e;
        public static int id7f0a0411;
        public static int id7f0a007f;
        public static int id7f0a0412;
        public static int id7f0a0414;
        public static int id7f0a00a4;
        public static int id7f0a00c2;
        public static int id7f0a0459;
        public static int id7f0a00c3;
        public static int id7f0a045a;
        public static int id7f0a00c4;
        public static int id7f0a048e;
        public static int id7f0a00c5;
        public static int id7f0a04ad;
        public static int id7f0a00c8;
        public static int id7f0a04ae;
        public static int id7f0a00c9;
        public static int id7f0a04af;
        public static int id7f0a00cc;
        public static int id7f0a04e7;
        public static int id7f0a0528;
        public static int id7f0a052d;
        public static int id7f0a00f0;
        public static int id7f0a0102;
        public static int id7f0a05b8;
        public static int id7f0a0105;
        public static int id7f0a010c;
        public static int id7f0a05c8;
        public static int id7f0a0120;
        public static int id7f0a013e;
        public static int id7f0a061d;
        public static int id7f0a0142;
        public static int id7f0a0144;
        public static int id7f0a014e;
        public static int tutorialOkButton;
        public static int id7f0a017a;
        public static int id7f0a0183;
        public static int id7f0a01ce;
        public static int id7f0a01fd;
        public static int id7f0a026e;
        public static int id7f0a026f;
        public static int id7f0a0270;
        public static int id7f0a0271;
        public static int id7f0a0273;
        public static int id7f0a0275;
        public static int id7f0a0288;
        public static int id7f0a02b6;
        public static int id7f0a02b7;
        public static int id7f0a02d9;
        public static int id7f0a0323;
        public static int id7f0a032f;
        public static int id7f0a0366;
        public static int id7f0a039c;
        public static int id7f0a03a3;
        public static int id7f0a03a9;
        public static int id7f0a03ac;
        public static int id7f0a03ad;

        static {
            id.tutorialOkButton = 2131362127;
            id.id7f0a0033 = 2131361843;
            id.id7f0a0050 = 2131361872;
            id.id7f0a0068 = 2131361896;
            id.id7f0a007e = 2131361918;
            id.id7f0a007f = 2131361919;
            id.id7f0a017a = 2131362170;
            id.appBarLayout = 2131361951;
            id.id7f0a0183 = 2131362179;
            id.id7f0a0414 = 2131362836;
            id.id7f0a01ce = 2131362254;
            id.id7f0a00a4 = 2131361956;
            id.id7f0a00c2 = 2131361986;
            id.id7f0a01fd = 2131362301;
            id.id7f0a00c3 = 2131361987;
            id.floatingActionButton = 2131362413;
            id.id7f0a026e = 2131362414;
            id.id7f0a026f = 2131362415;
            id.id7f0a0270 = 2131362416;
            id.id7f0a0271 = 2131362417;
            id.id7f0a0273 = 2131362419;
            id.emptyText = 2131362420;
            id.id7f0a00c4 = 2131361988;
            id.id7f0a0275 = 2131362421;
            id.id7f0a00c5 = 2131361989;
            id.id7f0a00c8 = 2131361992;
            id.id7f0a00c9 = 2131361993;
            id.id7f0a0459 = 2131362905;
            id.id7f0a0288 = 2131362440;
            id.id7f0a045a = 2131362906;
            id.id7f0a02b6 = 2131362486;
            id.id7f0a02b7 = 2131362487;
            id.id7f0a02d9 = 2131362521;
            id.id7f0a0323 = 2131362595;
            id.id7f0a048e = 2131362958;
            id.tutorialSkipButton = 2131362604;
            id.id7f0a032f = 2131362607;
            id.id7f0a04ad = 2131362989;
            id.id7f0a0366 = 2131362662;
            id.id7f0a039c = 2131362716;
            id.id7f0a03a3 = 2131362723;
            id.id7f0a03a9 = 2131362729;
            id.id7f0a04ae = 2131362990;
            id.id7f0a03ac = 2131362732;
            id.id7f0a03ad = 2131362733;
            id.id7f0a03ae = 2131362734;
            id.id7f0a04af = 2131362991;
            id.tutorialImage = 2131361994;
            id.id7f0a03f6 = 2131362806;
            id.id7f0a00cc = 2131361996;
            id.id7f0a040b = 2131362827;
            id.id7f0a04e7 = 2131363047;
            id.id7f0a0411 = 2131362833;
            id.appBarBannerAnchor = 2131362006;
            id.bottomBannerAnchor = 2131362031;
            id.id7f0a0528 = 2131363112;
            id.id7f0a0412 = 2131362834;
            id.id7f0a00f0 = 2131362032;
            id.id7f0a052d = 2131363117;
            id.id7f0a05b8 = 2131363256;
            id.id7f0a0102 = 2131362050;
            id.id7f0a0105 = 2131362053;
            id.id7f0a010c = 2131362060;
            id.id7f0a013e = 2131362110;
            id.id7f0a0142 = 2131362114;
            id.id7f0a0144 = 2131362116;
            id.id7f0a0120 = 2131362080;
            id.id7f0a014e = 2131362126;
            id.contentContainer = 2131362843;
            id.messageList = 2131363006;
            id.swipeRefresh = 2131363199;
            id.toolbar = 2131363264;
            id.tutorialIllustration = 2131363325;
            id.id7f0a05c8 = 2131363272;
            id.id7f0a061d = 2131363357;
        }

        private id() {
        }
    }

    public static final class layout {
        public static int dialogMessagesTutorial;
        public static final int emptyListLayout = uk.co.valroro.disciple.R.layout.message_empty_list;
        public static final int chatMemberLayout = uk.co.valroro.disciple.R.layout.message_chat_member_item;
        public static final int authorMessageLayout = uk.co.valroro.disciple.R.layout.message_author_item;
        public static final int otherMessageLayout = uk.co.valroro.disciple.R.layout.message_other_item;
        public static final int conversationMemberLayout = uk.co.valroro.disciple.R.layout.message_conversation_member_item;
        public static final int conversationItemLayout = uk.co.valroro.disciple.R.layout.message_conversation_item;
        public static final int requestItemLayout = uk.co.valroro.disciple.R.layout.message_request_item;
        public static final int loaderLayout = uk.co.valroro.disciple.R.layout.item_endless_list_loader;
        public static final int fragment_fm_conversations = uk.co.valroro.disciple.R.layout.fragment_fm_conversations;
        public static final int dialog_no_friends = uk.co.valroro.disciple.R.layout.dialog_no_friends;
        public static int emptyListElementBlank;
        public static int fragmentChatMembers;
        public static int fragmentFmConversations;
        public static int layout7f0d0072;
        public static int layout7f0d007e;
        public static int layout7f0d0095;
        public static int layout7f0d00a8;
        public static int layout7f0d00a9;
        public static int layout7f0d00aa;
        public static int layout7f0d00ab;
        public static int layout7f0d00ac;
        public static int layout7f0d00b0;
        public static int layout7f0d015f;
        public static int layout7f0d0161;
        public static int layout7f0d0171;

        static {
            layout.dialogMessagesTutorial = 2131558479;
            layout.fragmentChatMembers = 2131558507;
            layout.fragmentFmConversations = 2131558513;
            layout.layout7f0d0072 = 2131558514;
            layout.layout7f0d007e = 2131558526;
            layout.layout7f0d0095 = 2131558549;
            layout.layout7f0d00b0 = 2131558576;
            layout.layout7f0d015f = 2131558751;
            layout.layout7f0d00ac = 2131558572;
            layout.layout7f0d00a9 = 2131558569;
            layout.layout7f0d00aa = 2131558570;
            layout.layout7f0d00ab = 2131558571;
            layout.layout7f0d00a8 = 2131558568;
            layout.layout7f0d0161 = 2131558753;
            layout.layout7f0d0171 = 2131558769;
            layout.emptyListElementBlank = 2131558484;
        }

        private layout() {
        }
    }

    public static final class navigation {
        public static int navigationResource;

        static {
            navigation.navigationResource = 2131755013;
        }

        private navigation() {
        }
    }
}
