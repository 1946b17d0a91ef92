/*
 * Holds integer resource identifiers for the dialog package: fourteen view ids and seven layouts.
 * Each is a static field of a nested holder class whose private constructor prevents
 * instantiation.
 */
package uk.co.valroro.lib.dialog;

/**
 * Container class for the application's resources.
 */
public final class DialogResources {

    private DialogResources() {
    }

    /**
     * View ids, referenced as DialogResources.id plus the field name. Callers should use the names
     * rather than the numeric values, which carry no meaning of their own here.
     */
    public static final class id {

        private id() {
        }

        public static int dialogIdOne = 0x7f0a0036;

        public static int dialogIdTwo = 0x7f0a00e0;

        public static int dialogIdThree = 0x7f0a0127;

        public static int dialogIdFour = 0x7f0a017b;

        public static int dialogIdFive = 0x7f0a01c3;

        public static int dialogIdSix = 0x7f0a01ce;

        public static int dialogIdSeven = 0x7f0a01ea;

        public static int dialogIdEight = 0x7f0a02a5;

        public static int dialogIdNine = 0x7f0a03a6;

        public static int dialogIdTen = 0x7f0a03a7;

        public static int dialogIdEleven = 0x7f0a0456;

        public static int dialogIdTwelve = 0x7f0a04ae;

        public static int dialogIdThirteen = 0x7f0a0569;

        public static int dialogIdFourteen = 0x7f0a05b9;
    }

    /**
     * Layout identifiers. Like the other holders, only the static fields are reachable because the
     * constructor is private.
     */
    public static final class layout {

        private layout() {
        }

        public static int dialogLayoutOne = 0x7f0d004a;

        public static int dialogLayoutTwo = 0x7f0d004b;

        public static int dialogLayoutThree = 0x7f0d004c;

        public static int dialogLayoutFour = 0x7f0d004e;

        public static int dialogLayoutFive = 0x7f0d00ca;

        public static int dialogLayoutSix = 0x7f0d00cb;

        public static int dialogLayoutSeven = 0x7f0d0158;
    }
}
