/*
 * Holds integer resource ids for the search feature in three nested holders, for views, layouts
 * and a navigation graph. Some fields hold literal numbers, while others copy the values of R
 * constants, so only the copied ones follow R if resources are renumbered. None of the fields is
 * final, so none is a compile-time constant: they cannot be used as switch case labels, and any
 * code may reassign them at run time.
 */
package uk.co.valroro.feature.search;

/** Resource ids of the search feature. */
public final class SearchResources {
  /**
   * Private constructors here and in each nested holder prevent instantiation; only the static
   * fields are meant to be read.
   */
  private SearchResources() {}

  public static final class id {
    private id() {}

    /**
     * The lettered ids are fixed literals, unlike the R-derived fields further down. Nothing ties
     * them to R, so a renumbered resource leaves them unchanged.
     */
    public static int resourceIdLowerA = 2131361951;

    public static int resourceIdUpperA = 2131363087;

    public static int resourceIdLowerB = 2131362006;

    public static int resourceIdUpperB = 2131363093;

    public static int resourceIdLowerC = 2131362031;

    public static int resourceIdUpperC = 2131363095;

    public static int resourceIdLowerD = 2131362133;

    public static int resourceIdUpperD = 2131363097;

    public static int resourceIdLowerE = 2131362170;

    public static int resourceIdUpperE = 2131363098;

    public static int resourceIdLowerF = 2131362193;

    public static int resourceIdUpperF = 2131363099;

    public static int resourceIdLowerG = 2131362393;

    public static int resourceIdUpperG = 2131363101;

    public static int resourceIdLowerH = 2131362394;

    public static int resourceIdUpperH = 2131363103;

    public static int resourceIdLowerI = 2131362395;

    public static int resourceIdUpperI = 2131363264;

    public static int resourceIdLowerJ = 2131362397;

    public static int resourceIdLowerK = 2131362398;

    public static int resourceIdLowerL = 2131362423;

    public static int resourceIdLowerM = 2131362424;

    public static int resourceIdLowerN = 2131362635;

    public static int resourceIdLowerO = 2131362826;

    public static int resourceIdLowerP = 2131362827;

    public static int resourceIdLowerQ = 2131362846;

    public static int resourceIdLowerR = 2131362990;

    public static int resourceIdLowerS = 2131363006;

    public static int resourceIdLowerT = 2131363080;

    public static int resourceIdLowerU = 2131363081;

    public static int resourceIdLowerV = 2131363082;

    public static int resourceIdLowerW = 2131363083;

    public static int resourceIdLowerX = 2131363084;

    public static int resourceIdLowerY = 2131363085;

    public static int resourceIdLowerZ = 2131363086;

    // Views of the search layouts, by the names the view bindings use.
    public static int appBar = R.id.app_bar;

    public static int appBarBanner = R.id.app_bar_banner;

    public static int bottomBanner = R.id.bottom_banner;

    public static int searchAppBar = R.id.search_app_bar;

    public static int resultsCoordinator = R.id.results_coordinator;

    public static int statusText = R.id.status_text;

    public static int subSearchStatusText = R.id.sub_search_status_text;

    public static int progressBar = R.id.progress_bar;

    public static int resultsList = R.id.results_list;

    public static int toolbar = R.id.toolbar;

    public static int collapsingToolbar = R.id.collapsing_toolbar;

    public static int chipGroup = R.id.chip_group;

    // The filter chips carry the filter ids the view models look for among the checked chips.
    public static int groupFirstChip = R.id.filter_account;

    /**
     * The group chips take the account and suggested filter ids, and the hashtag chips below take
     * the trending and followed ones. Swapping the field values therefore swaps which filter each
     * chip position selects.
     */
    public static int groupSecondChip = R.id.filter_suggested;

    public static int hashtagFirstChip = R.id.filter_trending;

    public static int hashtagSecondChip = R.id.filter_followed;
  }

  /**
   * Four literal layout ids come first, followed by the four search fragment layouts taken from R.
   */
  public static final class layout {
    private layout() {}

    public static int layoutResourceA = 2131558538;

    public static int layoutResourceB = 2131558541;

    public static int layoutResourceC = 2131558542;

    public static int layoutResourceD = 2131558543;

    public static int fragmentSearch = R.layout.fragment_search;

    public static int fragmentSubSearch = R.layout.fragment_sub_search;

    public static int fragmentSubSearchGroup = R.layout.fragment_sub_search_group;

    public static int fragmentSubSearchHashtag = R.layout.fragment_sub_search_hashtag;
  }

  /**
   * A single navigation resource id, held as a literal rather than taken from R.
   */
  public static final class navigation {
    private navigation() {}

    public static int navigationResourceA = 2131755016;
  }
}
