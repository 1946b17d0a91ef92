/*
 * Holds integer resource ids for the article screens, split into an id holder for views and a
 * layout holder for layouts. Private constructors keep both holders from being instantiated, and
 * the two view-binding classes read these values when inflating layouts and looking up views.
 */
package uk.co.valroro.feature.article;

public final class ArticleResources {
  private ArticleResources() {
  }

  /**
   * The fields are public static but not final, so they are not compile-time constants: each read
   * happens at run time, and they cannot serve as switch case labels.
   */
  public static final class id {
    public static int commentsContainer = 0x7f0a0079;

    public static int appBar = 0x7f0a009f;

    public static int webView = 0x7f0a00a1;

    public static int commentsSpinner = 0x7f0a00b7;

    public static int bannerTop = 0x7f0a00d6;

    public static int bannerBottom = 0x7f0a00ef;

    public static int headerLayout = 0x7f0a015e;

    public static int headerTitle = 0x7f0a0161;

    public static int commentsList = 0x7f0a0167;

    public static int headerIcon = 0x7f0a0168;

    public static int actionLayout = 0x7f0a0179;

    public static int actionIcon = 0x7f0a0209;

    public static int loadingBar = 0x7f0a027f;

    public static int actionLabel = 0x7f0a033c;

    public static int statusLayout = 0x7f0a033d;

    public static int statusIcon = 0x7f0a033e;

    public static int statusProgress = 0x7f0a0341;

    public static int divider = 0x7f0a0345;

    public static int contentLayout = 0x7f0a035b;

    public static int coordinatorContent = 0x7f0a03f5;

    public static int loadingSpinner = 0x7f0a04b0;

    public static int footerLayout = 0x7f0a0532;

    public static int footerIcon = 0x7f0a0533;

    public static int footerProgress = 0x7f0a0534;

    public static int swipeRefresh = 0x7f0a057f;

    public static int toolbar = 0x7f0a05c0;

    private id() {
    }
  }

  /**
   * FragmentArticleBinding inflates fragmentArticleLayout, and FragmentArticleCommentsBinding
   * inflates fragmentArticleCommentsLayout.
   */
  public static final class layout {
    public static int fragmentArticleLayout = 0x7f0d0066;

    public static int fragmentArticleCommentsLayout = 0x7f0d0067;

    private layout() {
    }
  }
}
