/*
 * Holds int identifiers for attributes, fonts, view ids, a layout and one styleable set. They are
 * grouped in nested holders with only private constructors, so code outside cannot create them.
 */
package uk.co.valroro.feature.webview;

public final class WebViewResources {
  private WebViewResources() {
  }

  public static final class attr {
    public static int showProgress = 2130970085;

    public static int url = 2130970086;

    private attr() {
    }
  }

  public static final class font {
    public static int gilroy_bold = 2131296262;

    public static int gilroy_light = 2131296263;

    public static int gilroy_medium = 2131296264;

    private font() {
    }
  }

  public static final class id {
    public static int progress_bar = 2131362312;

    public static int web_view = 2131362555;

    public static int web_view_container = 2131362990;

    public static int web_view_error = 2131363369;

    public static int web_view_progress_bar = 2131363373;

    private id() {
    }
  }

  public static final class layout {
    public static int web_view_fragment = 2131558445;

    private layout() {
    }
  }

  public static final class styleable {
    /**
     * The array lists the showProgress and url attr values in order, and the indices below point
     * into it. For example, index 1 gives 2130970086, the same value as attr.url, so reordering
     * the array breaks those indices.
     */
    public static int[] WebViewFragment = { 2130970085, 2130970086 };

    public static int WebViewFragment_showProgress = 0;

    public static int WebViewFragment_url = 1;

    private styleable() {
    }
  }
}
