package uk.co.valroro.feature.licenses;

public final class R {
  private R() {
  }

  public static final class id {
    public static int appBarLayoutId = 2131361951;

    public static int appBarBannerAnchorId = 2131362006;

    public static int bottomBannerAnchorId = 2131362031;

    public static int licenseItemContainerId = 2131362096;

    public static int licenseNameId = 2131362446;

    public static int licenseAuthorId = 2131362617;

    public static int recyclerViewId = 2131363005;

    public static int unusedId = 2131363240;

    public static int toolbarId = 2131363264;

    public static int licenseDetailsId = 2131363321;

    private id() {
    }
  }

  public static final class layout {
    public static int layoutLicensesList = 2131558522;

    public static int layoutListLicenseDisclosure = 2131558623;

    public static int layoutListLicenseItem = 2131558624;

    private layout() {
    }
  }
}
