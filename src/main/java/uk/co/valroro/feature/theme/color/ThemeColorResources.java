/*
 * Holds int identifiers as public static fields, grouped by kind into the nested holders attr,
 * color and style. Every holder and the outer class have only a private constructor, so code
 * outside cannot create them and they act only as namespaces. Nothing here looks a value up;
 * callers pass each int where a handle is expected.
 */
package uk.co.valroro.feature.theme.color;

public final class ThemeColorResources {
  private ThemeColorResources() {
  }

  public static final class attr {
    public static int bottomSheetFragmentStyle = 2130969648;

    public static int colorOverrides = 2130969649;

    public static int containsHtml = 2130969650;

    public static int copyableLayout = 2130969651;

    public static int nightMode = 2130970020;

    public static int noResultsErrorLayout = 2130970021;

    public static int stylesOverrides = 2130970022;

    public static int tabOrientation = 2130970074;

    public static int tabRef = 2130970075;

    public static int topMarginRef = 2130970076;

    public static int viewMessage = 2130970077;

    private attr() {
    }
  }

  public static final class color {
    public static int color_error_state = 2131100450;

    public static int color_intentional = 2131100451;

    public static int color_transparent = 2131100452;

    public static int color_warning_state = 2131100453;

    public static int primaryTextColor = 2131100477;

    public static int secondaryButtonColorText = 2131100478;

    public static int secondaryTextColor = 2131100479;

    /**
     * transparent and color_transparent are separate entries with different values (2131100494 and
     * 2131100452), so one cannot stand in for the other.
     */
    public static int transparent = 2131100494;

    public static int white = 2131100495;

    public static int white_light = 2131100496;

    public static int white_transparent = 2131100497;

    private color() {
    }
  }

  public static final class style {
    public static int PopupContentFromBottom = 2132017447;

    private style() {
    }
  }
}
