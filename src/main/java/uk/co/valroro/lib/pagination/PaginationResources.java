/*
 * Supplies the ids the pagination bindings rely on: the layout fields choose what each binding
 * inflates, and the id fields name the child views those bindings search for inside the inflated
 * tree.
 */
package uk.co.valroro.lib.pagination;

public final class PaginationResources {
  private PaginationResources() {
  }

  public static final class id {
    public static int emptyText;

    public static int contentId;

    public static int loadingIndicator;

    public static int errorRetryButton;

    private id() {
    }

    static {
      emptyText = 2131362726;
      contentId = 2131362730;
      loadingIndicator = 2131362992;
      errorRetryButton = 2131363008;
    }
  }

  public static final class layout {
    public static int emptyLayout;

    public static int errorLayout;

    public static int loadingLayout;

    private layout() {
    }

    static {
      emptyLayout = 2131558717;
      errorLayout = 2131558718;
      loadingLayout = 2131558719;
    }
  }
}
