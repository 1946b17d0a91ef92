/*
 * Collects int identifiers in nested holder classes named after Android resource types (anim,
 * color, drawable, id, layout, navigation, style), so code can refer to each value by field name.
 * Every field is public, static and not final. Its value is therefore read at run time rather than
 * inlined as a compile-time constant, it cannot be a switch case label, and any code may reassign
 * it. The outer class and every holder have private constructors, so none of them can be
 * instantiated from outside. Access goes only through the static fields.
 */
package uk.co.valroro.feature.account;

public final class AccountResources {

    /**
     * The two values are consecutive, with animFirst the lower, so the ordinal in each name
     * matches its rank by value.
     */
    public static final class anim {
        public static int animFirst = 2130772021;
        public static int animSecond = 2130772022;

        private anim() {
        }
    }

    /**
     * colorSecond, colorThird and colorFourth hold consecutive values, while colorFirst is lower
     * and set apart from them; the name ordinals still follow value rank.
     */
    public static final class color {
        public static int colorFirst = 2131099769;
        public static int colorSecond = 2131099785;
        public static int colorThird = 2131099786;
        public static int colorFourth = 2131099787;

        private color() {
        }
    }

    public static final class drawable {
        public static int drawableFirst = 2131231047;

        private drawable() {
        }
    }

    /**
     * Names form a letter series, lower-case a to z then upper-case A to Z, each with a 0-suffixed
     * partner, plus A1 and B1. Plain-letter values rise steadily from viewIdLowerA to
     * viewIdUpperZ. The 0-suffixed series rises the same way and starts above viewIdUpperZ. No two
     * fields share a value, so a reverse lookup by value finds exactly one name.
     */
    public static final class id {
        /**
         * viewIdLowerA (2131361946) is the smallest value in this holder.
         */
        public static int viewIdLowerA = 2131361946;
        public static int viewIdLowerA0 = 2131362566;
        /**
         * viewIdLowerA1 and viewIdLowerB1 hold the consecutive values 2131363371 and 2131363372,
         * the two highest in this holder.
         */
        public static int viewIdLowerA1 = 2131363371;
        public static int viewIdLowerB = 2131361949;
        public static int viewIdLowerB0 = 2131362567;
        public static int viewIdLowerB1 = 2131363372;
        public static int viewIdLowerC = 2131361951;
        public static int viewIdLowerC0 = 2131362593;
        public static int viewIdLowerD = 2131361952;
        public static int viewIdLowerD0 = 2131362595;
        public static int viewIdLowerE = 2131361954;
        public static int viewIdLowerE0 = 2131362651;
        public static int viewIdLowerF = 2131361990;
        public static int viewIdLowerF0 = 2131362653;
        public static int viewIdLowerG = 2131361991;
        public static int viewIdLowerG0 = 2131362656;
        public static int viewIdLowerH = 2131361995;
        public static int viewIdLowerH0 = 2131362726;
        public static int viewIdLowerI = 2131362032;
        public static int viewIdLowerI0 = 2131362864;
        public static int viewIdLowerJ = 2131362056;
        public static int viewIdLowerJ0 = 2131362881;
        public static int viewIdLowerK = 2131362061;
        public static int viewIdLowerK0 = 2131362882;
        public static int viewIdLowerL = 2131362063;
        public static int viewIdLowerL0 = 2131362884;
        public static int viewIdLowerM = 2131362065;
        public static int viewIdLowerM0 = 2131362894;
        public static int viewIdLowerN = 2131362069;
        public static int viewIdLowerN0 = 2131362895;
        public static int viewIdLowerO = 2131362079;
        public static int viewIdLowerO0 = 2131362896;
        public static int viewIdLowerP = 2131362088;
        public static int viewIdLowerP0 = 2131362907;
        public static int viewIdLowerQ = 2131362159;
        public static int viewIdLowerQ0 = 2131362908;
        public static int viewIdLowerR = 2131362163;
        public static int viewIdLowerR0 = 2131362909;
        public static int viewIdLowerS = 2131362168;
        public static int viewIdLowerS0 = 2131362987;
        public static int viewIdLowerT = 2131362170;
        public static int viewIdLowerT0 = 2131362990;
        public static int viewIdLowerU = 2131362183;
        public static int viewIdLowerU0 = 2131362992;
        public static int viewIdLowerV = 2131362195;
        public static int viewIdLowerV0 = 2131362993;
        public static int viewIdLowerW = 2131362196;
        public static int viewIdLowerW0 = 2131363009;
        public static int viewIdLowerX = 2131362197;
        public static int viewIdLowerX0 = 2131363010;
        public static int viewIdLowerY = 2131362226;
        public static int viewIdLowerY0 = 2131363011;
        public static int viewIdLowerZ = 2131362227;
        public static int viewIdLowerZ0 = 2131363012;
        public static int viewIdUpperA = 2131362228;
        public static int viewIdUpperA0 = 2131363013;
        public static int viewIdUpperB = 2131362229;
        public static int viewIdUpperB0 = 2131363027;
        public static int viewIdUpperC = 2131362230;
        public static int viewIdUpperC0 = 2131363028;
        public static int viewIdUpperD = 2131362245;
        public static int viewIdUpperD0 = 2131363029;
        public static int viewIdUpperE = 2131362283;
        public static int viewIdUpperE0 = 2131363048;
        public static int viewIdUpperF = 2131362289;
        public static int viewIdUpperF0 = 2131363049;
        public static int viewIdUpperG = 2131362291;
        public static int viewIdUpperG0 = 2131363060;
        public static int viewIdUpperH = 2131362292;
        public static int viewIdUpperH0 = 2131363077;
        public static int viewIdUpperI = 2131362293;
        public static int viewIdUpperI0 = 2131363136;
        public static int viewIdUpperJ = 2131362294;
        public static int viewIdUpperJ0 = 2131363137;
        public static int viewIdUpperK = 2131362295;
        public static int viewIdUpperK0 = 2131363173;
        public static int viewIdUpperL = 2131362296;
        public static int viewIdUpperL0 = 2131363195;
        public static int viewIdUpperM = 2131362297;
        public static int viewIdUpperM0 = 2131363196;
        public static int viewIdUpperN = 2131362313;
        public static int viewIdUpperN0 = 2131363220;
        public static int viewIdUpperO = 2131362315;
        public static int viewIdUpperO0 = 2131363221;
        public static int viewIdUpperP = 2131362316;
        public static int viewIdUpperP0 = 2131363233;
        public static int viewIdUpperQ = 2131362385;
        public static int viewIdUpperQ0 = 2131363236;
        public static int viewIdUpperR = 2131362422;
        public static int viewIdUpperR0 = 2131363257;
        public static int viewIdUpperS = 2131362432;
        public static int viewIdUpperS0 = 2131363264;
        public static int viewIdUpperT = 2131362448;
        public static int viewIdUpperT0 = 2131363296;
        public static int viewIdUpperU = 2131362491;
        public static int viewIdUpperU0 = 2131363297;
        public static int viewIdUpperV = 2131362492;
        public static int viewIdUpperV0 = 2131363319;
        public static int viewIdUpperW = 2131362498;
        public static int viewIdUpperW0 = 2131363320;
        public static int viewIdUpperX = 2131362536;
        public static int viewIdUpperX0 = 2131363323;
        public static int viewIdUpperY = 2131362537;
        public static int viewIdUpperY0 = 2131363348;
        public static int viewIdUpperZ = 2131362538;
        /**
         * viewIdUpperZ0 (2131363351) ends the 0-suffixed series and is still below viewIdLowerA1.
         */
        public static int viewIdUpperZ0 = 2131363351;

        private id() {
        }
    }

    /**
     * Fields are declared in alphabetical order of their ordinal names, not in numeric order:
     * layoutEighth (2131558536) comes before layoutFirst (2131558440). Sorted by value they run
     * First, Second, Third through Fifteenth, so each ordinal matches its rank by value. Twelfth
     * and Thirteenth, and Fourteenth and Fifteenth, are consecutive pairs.
     */
    public static final class layout {
        public static int layoutEighth = 2131558536;
        public static int layoutEleventh = 2131558544;
        public static int layoutFifteenth = 2131558743;
        public static int layoutFifth = 2131558510;
        public static int layoutFirst = 2131558440;
        public static int layoutFourteenth = 2131558742;
        public static int layoutFourth = 2131558477;
        public static int layoutNinth = 2131558539;
        public static int layoutSecond = 2131558453;
        public static int layoutSeventh = 2131558532;
        public static int layoutSixth = 2131558523;
        public static int layoutTenth = 2131558540;
        public static int layoutThird = 2131558455;
        public static int layoutThirteenth = 2131558709;
        public static int layoutTwelfth = 2131558708;

        private layout() {
        }
    }

    public static final class navigation {
        public static int navigationFirst = 2131755017;

        private navigation() {
        }
    }

    /**
     * Ordinal names follow value rank: styleFirst is the lowest and styleFourth the highest, and
     * the first two are consecutive.
     */
    public static final class style {
        public static int styleFirst = 2132017167;
        public static int styleSecond = 2132017168;
        public static int styleThird = 2132017453;
        public static int styleFourth = 2132017540;

        private style() {
        }
    }

    private AccountResources() {
    }
}
