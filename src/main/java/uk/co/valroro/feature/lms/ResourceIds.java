/*
 * Holds int resource identifiers in nested classes named for their resource kind: id, layout,
 * menu, navigation, raw and style. Code refers to an identifier by nested class and field name,
 * such as ResourceIds.layout.layoutSlotA, rather than by its number. Every class here has only a
 * private constructor, so none is instantiated and the values are reached only through static
 * access.
 */
package uk.co.valroro.feature.lms;

/**
 * The outer class declares no fields of its own and only groups the nested classes.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * The values rise in declaration order from idSlotA to idSlotI0 and no two are equal, so each
     * field names a distinct identifier.
     */
    public static final class id {
        /**
         * These fields are public static but not final, so any code can reassign one at runtime
         * and every later reader sees the new value. Because they are not compile-time constants,
         * other classes read them at run time instead of copying the number into their own code.
         */
        public static int idSlotA = 2131361950;
        public static int idSlotB = 2131361951;
        public static int idSlotC = 2131361986;
        public static int idSlotD = 2131362006;
        public static int idSlotE = 2131362031;
        public static int idSlotF = 2131362096;
        public static int idSlotG = 2131362098;
        public static int idSlotH = 2131362099;
        public static int idSlotI = 2131362160;
        public static int idSlotJ = 2131362181;
        public static int idSlotK = 2131362185;
        public static int idSlotL = 2131362186;
        public static int idSlotM = 2131362187;
        public static int idSlotN = 2131362188;
        public static int idSlotO = 2131362189;
        public static int idSlotP = 2131362190;
        public static int idSlotQ = 2131362191;
        public static int idSlotR = 2131362192;
        public static int idSlotS = 2131362193;
        public static int idSlotT = 2131362234;
        public static int idSlotU = 2131362308;
        public static int idSlotV = 2131362531;
        public static int idSlotW = 2131362539;
        public static int idSlotX = 2131362615;
        public static int idSlotY = 2131362616;
        public static int idSlotZ = 2131362634;
        public static int idSlotUpperA = 2131362640;
        public static int idSlotUpperB = 2131362641;
        public static int idSlotUpperC = 2131362642;
        public static int idSlotUpperD = 2131362643;
        public static int idSlotUpperE = 2131362644;
        public static int idSlotUpperF = 2131362645;
        public static int idSlotUpperG = 2131362646;
        public static int idSlotUpperH = 2131362647;
        public static int idSlotUpperI = 2131362648;
        public static int idSlotUpperJ = 2131362649;
        public static int idSlotUpperK = 2131362650;
        public static int idSlotUpperL = 2131362661;
        public static int idSlotUpperM = 2131362700;
        public static int idSlotUpperN = 2131362704;
        public static int idSlotUpperO = 2131362705;
        public static int idSlotUpperP = 2131362709;
        public static int idSlotUpperQ = 2131362726;
        public static int idSlotUpperR = 2131362728;
        public static int idSlotUpperS = 2131362730;
        public static int idSlotUpperT = 2131362806;
        public static int idSlotUpperU = 2131362826;
        public static int idSlotUpperV = 2131362827;
        public static int idSlotUpperW = 2131362835;
        public static int idSlotUpperX = 2131362837;
        public static int idSlotUpperY = 2131362838;
        public static int idSlotUpperZ = 2131362897;
        public static int idSlotA0 = 2131362898;
        public static int idSlotB0 = 2131362976;
        public static int idSlotC0 = 2131363005;
        public static int idSlotD0 = 2131363205;
        public static int idSlotE0 = 2131363206;
        public static int idSlotF0 = 2131363250;
        public static int idSlotG0 = 2131363251;
        public static int idSlotH0 = 2131363264;
        public static int idSlotI0 = 2131363372;

        private id() {
        }
    }

    /**
     * Ten layout identifiers, also ascending in declaration order with no repeats.
     */
    public static final class layout {
        public static int layoutSlotA = 2131558483;
        public static int layoutSlotB = 2131558508;
        public static int layoutSlotC = 2131558509;
        public static int layoutSlotD = 2131558521;
        public static int layoutSlotE = 2131558524;
        public static int layoutSlotF = 2131558610;
        public static int layoutSlotG = 2131558613;
        public static int layoutSlotH = 2131558614;
        public static int layoutSlotI = 2131558615;
        public static int layoutSlotJ = 2131558625;

        private layout() {
        }
    }

    /**
     * Holds a single identifier; a new menu entry would be added here as another public static
     * int.
     */
    public static final class menu {
        public static int menuSlotA = 2131689473;

        private menu() {
        }
    }

    /**
     * Like menu and raw, this group exposes exactly one field.
     */
    public static final class navigation {
        public static int navigationSlotA = 2131755011;

        private navigation() {
        }
    }

    public static final class raw {
        public static int rawSlotA = 2131886083;

        private raw() {
        }
    }

    /**
     * Two style identifiers, with styleSlotA lower than styleSlotB.
     */
    public static final class style {
        public static int styleSlotA = 2132017647;
        public static int styleSlotB = 2132017667;

        private style() {
        }
    }
}
