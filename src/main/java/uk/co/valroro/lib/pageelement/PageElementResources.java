/*
 * Holds integer view ids and layout ids as static fields in two nested holder classes. Each nested
 * class sets its values in a static initializer the first time it is used. Nothing here is
 * instantiated; callers read the fields directly.
 */
package uk.co.valroro.lib.pageelement;

public final class PageElementResources {
  private PageElementResources() {
  }

  /**
   * The fields are not final, so callers read each value from this class at run time instead of
   * having it copied into their own code as a constant.
   */
  public static final class id {
    public static int view00d8;

    public static int view00da;

    public static int view0200;

    public static int view0202;

    public static int view0319;

    public static int view039a;

    public static int view0560;

    public static int view0564;

    public static int view057c;

    public static int view05b9;

    private id() {
    }

    static {
      view00d8 = 2131362008;
      view00da = 2131362010;
      view0200 = 2131362304;
      view0202 = 2131362306;
      view0319 = 2131362585;
      view039a = 2131362714;
      view0560 = 2131363168;
      view0564 = 2131363172;
      view057c = 2131363196;
      view05b9 = 2131363257;
    }
  }

  public static final class layout {
    public static int layout0136;

    public static int layout0137;

    public static int layout0138;

    public static int layout0139;

    public static int layout013a;

    public static int layout013b;

    public static int layout013c;

    private layout() {
    }

    static {
      layout0136 = 2131558710;
      layout0137 = 2131558711;
      layout0138 = 2131558712;
      layout0139 = 2131558713;
      layout013a = 2131558714;
      layout013b = 2131558715;
      layout013c = 2131558716;
    }
  }
}
