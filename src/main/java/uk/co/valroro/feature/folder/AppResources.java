/*
 * Groups integer Android resource ids for the folder feature into nested dimen, id and layout
 * holders, mirroring the shape of the generated R class. Some fields are fixed literals, and
 * others copy their value from the app's generated R class when their holder is initialised. Every
 * class here has a private constructor, so none is meant to be instantiated.
 */
package uk.co.valroro.feature.folder;

public final class AppResources {
    /**
     * Only a namespace for the nested holders.
     */
    private AppResources() {
    }

    /**
     * Dimension resource ids. Resolve one through Resources, for example getDimensionPixelSize, to
     * get an actual size.
     */
    public static final class dimen {
        /**
         * Literal ids are fixed in this source and do not follow later changes to the generated
         * resource table, unlike fields read from R.
         */
        public static int dimenSlotA = 2131165267;
        public static int dimenSlotB = 2131165268;
        public static int dimenSlotC = 2131165269;

        private dimen() {
        }
    }

    /**
     * View and menu item ids. The fields are static but not final, so none is a compile-time
     * constant: they cannot serve as switch case labels, and an assignment elsewhere would change
     * them for every reader.
     */
    public static final class id {
        /**
         * The fields run in name order, not value order. For example, idLowerFive and idLowerFour
         * sort before idLowerG, yet their values are larger than idLowerZ's.
         */
        public static int idLowerA = 2131361949;
        public static int idLowerB = 2131361954;
        public static int idLowerC = 2131361959;
        public static int idLowerD = 2131361961;
        public static int idLowerE = 2131361962;
        public static int idLowerF = 2131361963;
        public static int idLowerFive = 2131363281;
        public static int idLowerFour = 2131363276;
        public static int idLowerG = 2131361964;
        public static int idLowerH = 2131361969;
        public static int idLowerI = 2131361970;
        public static int idLowerJ = 2131362006;
        public static int idLowerK = 2131362031;
        public static int idLowerL = 2131362094;
        public static int idLowerM = 2131362097;
        public static int idLowerN = 2131362100;
        public static int idLowerO = 2131362112;
        public static int idLowerOne = 2131363255;
        public static int idLowerP = 2131362178;
        public static int idLowerQ = 2131362234;
        public static int idLowerR = 2131362262;
        public static int idLowerS = 2131362263;
        public static int idLowerSeven = 2131363283;
        public static int idLowerSix = 2131363282;
        public static int idLowerT = 2131362264;
        public static int idLowerThree = 2131363275;
        public static int idLowerTwo = 2131363264;
        public static int idLowerU = 2131362265;
        public static int idLowerV = 2131362276;
        public static int idLowerW = 2131362563;
        public static int idLowerX = 2131362586;
        public static int idLowerY = 2131362588;
        public static int idLowerZ = 2131362589;
        public static int idLowerZero = 2131363106;
        /**
         * The upper-named ids mostly hold ascending values, so sorting by name here roughly
         * matches sorting by value.
         */
        public static int idUpperA = 2131362632;
        public static int idUpperB = 2131362693;
        public static int idUpperC = 2131362715;
        public static int idUpperD = 2131362792;
        public static int idUpperE = 2131362793;
        public static int idUpperF = 2131362794;
        public static int idUpperG = 2131362795;
        public static int idUpperH = 2131362796;
        public static int idUpperI = 2131362798;
        public static int idUpperJ = 2131362799;
        public static int idUpperK = 2131362800;
        public static int idUpperL = 2131362801;
        public static int idUpperM = 2131362802;
        public static int idUpperN = 2131362803;
        public static int idUpperO = 2131362804;
        public static int idUpperP = 2131362806;
        public static int idUpperQ = 2131362919;
        public static int idUpperR = 2131362921;
        public static int idUpperS = 2131362922;
        public static int idUpperT = 2131362992;
        public static int idUpperU = 2131362998;
        public static int idUpperV = 2131363006;
        public static int idUpperW = 2131363040;
        public static int idUpperX = 2131363041;
        public static int idUpperY = 2131363042;
        public static int idUpperZ = 2131363099;

        // Named ids of the folder screens, taken from the generated R.
        public static int menu_bookmark = uk.co.valroro.disciple.R.id.menu_bookmark;
        /**
         * Each of these copies R's value once, when AppResources.id is first loaded. Unlike the
         * literals above, they follow regenerated resource ids.
         */
        public static int menu_navigate = uk.co.valroro.disciple.R.id.menu_navigate;
        public static int title = uk.co.valroro.disciple.R.id.title;
        public static int cardImage = uk.co.valroro.disciple.R.id.cardImage;
        public static int ribbon = uk.co.valroro.disciple.R.id.ribbon;
        public static int planIcon = uk.co.valroro.disciple.R.id.planIcon;
        public static int planLabel = uk.co.valroro.disciple.R.id.planLabel;
        public static int card = uk.co.valroro.disciple.R.id.card;
        public static int placeholder = uk.co.valroro.disciple.R.id.placeholder;
        public static int toolbar = uk.co.valroro.disciple.R.id.toolbar;
        public static int progressBar = uk.co.valroro.disciple.R.id.progressBar;
        public static int recyclerView = uk.co.valroro.disciple.R.id.recyclerView;
        public static int bookmarkCheckBox = uk.co.valroro.disciple.R.id.bookmarkCheckBox;
        public static int bookmarkLoadingView = uk.co.valroro.disciple.R.id.bookmarkLoadingView;
        public static int download = uk.co.valroro.disciple.R.id.download;
        public static int downloadProgress = uk.co.valroro.disciple.R.id.downloadProgress;

        /**
         * Holder only; this class has no instances.
         */
        private id() {
        }
    }

    /**
     * Layout resource ids for inflating views, for example with LayoutInflater.inflate.
     */
    public static final class layout {
        /**
         * Like the literal dimen and view ids, these numbers are fixed in this source and are not
         * read from R.
         */
        public static int layoutSlotA = 2131558439;
        public static int layoutSlotB = 2131558501;
        public static int layoutSlotC = 2131558559;
        public static int layoutSlotD = 2131558560;
        public static int layoutSlotE = 2131558561;
        public static int layoutSlotF = 2131558562;
        public static int layoutSlotG = 2131558563;
        public static int layoutSlotH = 2131558564;
        public static int layoutSlotI = 2131558565;
        public static int layoutSlotJ = 2131558566;
        public static int layoutSlotK = 2131558582;
        public static int layoutSlotL = 2131558655;
        public static int layoutSlotM = 2131558690;

        // Named layouts of the folder screens, taken from the generated R.
        public static int fragment_archive_items = uk.co.valroro.disciple.R.layout.fragment_archive_items;
        /**
         * Read from R at class initialisation, so they track the generated layout ids.
         */
        public static int menu_bookmark_item = uk.co.valroro.disciple.R.layout.menu_bookmark_item;
        public static int item_asset_image = uk.co.valroro.disciple.R.layout.item_asset_image;
        public static int item_asset_list = uk.co.valroro.disciple.R.layout.item_asset_list;
        public static int item_asset_article = uk.co.valroro.disciple.R.layout.item_asset_article;
        public static int item_asset_video = uk.co.valroro.disciple.R.layout.item_asset_video;
        public static int item_asset_track = uk.co.valroro.disciple.R.layout.item_asset_track;
        public static int item_asset_document = uk.co.valroro.disciple.R.layout.item_asset_document;
        public static int item_folder = uk.co.valroro.disciple.R.layout.item_folder;
        public static int item_folder_header = uk.co.valroro.disciple.R.layout.item_folder_header;

        /**
         * Holder only; this class has no instances.
         */
        private layout() {
        }
    }
}
