package uk.co.valroro.feature.music;

/**
 * The music module's own resource names. In the app's single resource table the module's short
 * layout names are taken by other modules, so each name here points at the music layout it stands
 * for; ids are shared and point at the same ids.
 */
public final class R_2 {
  private R_2() {
  }

  public static final class layout {
    /** Album row: cover d, name c, subtitle g. */
    public static final int f = R.layout.music_item_album;
    /** Album list empty row. */
    public static final int g = R.layout.music_item_album_empty;
    /** Album list loading row. */
    public static final int h = R.layout.music_item_album_loader;
    /** Album list offline row. */
    public static final int i = R.layout.music_item_album_no_internet;
    /** Track row. */
    public static final int j = R.layout.music_item_track_row;
    /** Blank list placeholder. */
    public static final int k = R.layout.music_empty_list_element_blank;

    private layout() {
    }
  }

  public static final class id {
    public static final int c = R.id.c;
    public static final int d = R.id.d;
    public static final int e = R.id.e;
    public static final int g = R.id.g;
    public static final int E = R.id.E;
    public static final int F = R.id.F;
    public static final int G = R.id.G;
    public static final int H = R.id.H;

    private id() {
    }
  }
}
