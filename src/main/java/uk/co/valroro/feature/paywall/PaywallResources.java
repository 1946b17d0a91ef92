/*
 * Int resource identifiers grouped into nested id, layout and xml holders. Every class has a
 * private constructor, so none is instantiated. The fields are static but not final, so readers
 * fetch them at run time rather than inlining them as constants.
 */
package uk.co.valroro.feature.paywall;

public final class PaywallResources {
  private PaywallResources() {
  }

  /**
   * View identifiers; each field holds a distinct value.
   */
  public static final class id {
    private id() {
    }

    public static int viewIdCapA = 0x7f0a04ae;

    public static int viewIdCapB = 0x7f0a04c0;

    public static int viewIdCapC = 0x7f0a04d9;

    public static int viewIdCapD = 0x7f0a04e1;

    public static int viewIdCapE = 0x7f0a04e2;

    public static int viewIdCapF = 0x7f0a0505;

    public static int viewIdCapG = 0x7f0a0543;

    public static int viewIdCapH = 0x7f0a0544;

    public static int viewIdCapI = 0x7f0a0560;

    public static int viewIdCapJ = 0x7f0a057a;

    public static int viewIdCapK = 0x7f0a05b5;

    public static int viewIdCapL = 0x7f0a05b9;

    /**
     * Values rise in declaration order within each run, and every viewIdCap value exceeds every
     * viewId value, e.g. viewIdCapA 0x7f0a04ae against viewIdZ 0x7f0a04a8.
     */
    public static int viewIdA = 0x7f0a009d;

    public static int viewIdB = 0x7f0a0121;

    public static int viewIdC = 0x7f0a0123;

    public static int viewIdD = 0x7f0a012e;

    public static int viewIdE = 0x7f0a013f;

    public static int viewIdF = 0x7f0a01b0;

    public static int viewIdG = 0x7f0a01ba;

    public static int viewIdH = 0x7f0a01d3;

    public static int viewIdI = 0x7f0a01fc;

    public static int viewIdJ = 0x7f0a0200;

    public static int viewIdK = 0x7f0a0207;

    public static int viewIdL = 0x7f0a0208;

    public static int viewIdM = 0x7f0a0280;

    public static int viewIdN = 0x7f0a02c1;

    public static int viewIdO = 0x7f0a02c2;

    public static int viewIdP = 0x7f0a02da;

    public static int viewIdQ = 0x7f0a0324;

    public static int viewIdR = 0x7f0a0325;

    public static int viewIdS = 0x7f0a0326;

    public static int viewIdT = 0x7f0a035f;

    public static int viewIdU = 0x7f0a0367;

    public static int viewIdV = 0x7f0a03c7;

    public static int viewIdW = 0x7f0a03e1;

    public static int viewIdX = 0x7f0a03e2;

    public static int viewIdY = 0x7f0a0464;

    public static int viewIdZ = 0x7f0a04a8;
  }

  /**
   * Layout identifiers; layoutC and layoutD hold adjacent values, 0x7f0d0167 and 0x7f0d0168.
   */
  public static final class layout {
    private layout() {
    }

    public static int layoutA = 0x7f0d001d;

    public static int layoutB = 0x7f0d0085;

    public static int layoutC = 0x7f0d0167;

    public static int layoutD = 0x7f0d0168;
  }

  /**
   * Holds a single xml resource identifier.
   */
  public static final class xml {
    private xml() {
    }

    public static int xmlResourceA = 0x7f160009;
  }
}
