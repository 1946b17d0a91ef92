/*
 * Holds resource ids as plain int fields, grouped by resource type into nested holder classes,
 * plus styleable arrays of attr ids with index fields giving each attribute's position. All
 * holders and the outer class have private constructors, so everything is reached statically. The
 * fields are static but not final, so they are not compile-time constants: they cannot be used as
 * switch case labels, and each read happens at run time.
 */
package uk.co.valroro.lib.design;

// Resource ids of this module; each field name carries its resource id in hex.
public final class ResourceIds {

    /**
     * Each int[] lists attr ids in ascending order, and each index field with the same group
     * prefix names one position in that array.
     */
    public static final class styleable {
        // Index fields are named after their attribute array and the attribute they point to.
        public static int group_7f040508_attr_7f040519 = 17;
        /**
         * For example, group_7f040508_attr_7f040519 is 17, and element 17 of group_7f040508 is
         * 2130969881, the decimal form of 0x7f040519.
         */
        public static int group_7f040508_attr_7f04051a = 18;
        public static int group_7f040508_attr_7f04051b = 19;
        public static int group_7f040508_attr_7f04051c = 20;
        public static int group_7f040508_attr_7f04051d = 21;
        public static int group_7f040508_attr_7f04051e = 22;
        /**
         * Index 23 maps to 7f040520 because the array has no entry for 7f04051f, so from here on
         * the index is no longer the low hex digits minus 0x508.
         */
        public static int group_7f040508_attr_7f040520 = 23;
        public static int group_7f040508_attr_7f040521 = 24;
        /**
         * There is another gap here: 7f040522 is absent, so 7f040523 sits at index 25.
         */
        public static int group_7f040508_attr_7f040523 = 25;
        public static int group_7f040508_attr_7f040524 = 26;
        public static int group_7f040508_attr_7f040525 = 27;
        /**
         * With no initializer, Java gives this field 0, the first position of group_7f040055;
         * every other field here without a value is index 0 of its array in the same way.
         */
        public static int group_7f040055_attr_7f040055;
        public static int group_7f040055_attr_7f040056 = 1;
        public static int group_7f04006d_attr_7f04006d;
        public static int group_7f040395_attr_7f040395;
        public static int group_7f040395_attr_7f040396 = 1;
        public static int group_7f040508_attr_7f040508;
        public static int group_7f040508_attr_7f040509 = 1;
        public static int group_7f040508_attr_7f04050a = 2;
        public static int group_7f040508_attr_7f04050b = 3;
        public static int group_7f040508_attr_7f04050c = 4;
        public static int group_7f040508_attr_7f04050d = 5;
        public static int group_7f040508_attr_7f04050e = 6;
        public static int group_7f040508_attr_7f04050f = 7;
        public static int group_7f040508_attr_7f040510 = 8;
        public static int group_7f040508_attr_7f040511 = 9;
        public static int group_7f040508_attr_7f040512 = 10;
        public static int group_7f040508_attr_7f040513 = 11;
        public static int group_7f040508_attr_7f040514 = 12;
        public static int group_7f040508_attr_7f040515 = 13;
        public static int group_7f040508_attr_7f040516 = 14;
        public static int group_7f040508_attr_7f040517 = 15;
        public static int group_7f040508_attr_7f040518 = 16;
        /**
         * Two entries, matching index fields 0 and 1; their values equal attr_7f040055 and
         * attr_7f040056.
         */
        public static int[] group_7f040055 = {2130968661, 2130968662};
        public static int[] group_7f04006d = {2130968685};
        public static int[] group_7f040395 = {2130969493, 2130969494};
        /**
         * Twenty-eight entries, indexed 0 to 27 by the group_7f040508 fields; index 13 holds
         * 2130969877, the same value as attr_7f040515.
         */
        public static int[] group_7f040508 = {2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870,
                2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878,
                2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886,
                2130969888, 2130969889, 2130969891, 2130969892, 2130969893};

        /**
         * Private, which leaves only static access; each holder below does the same.
         */
        private styleable() {
        }
    }

    public static final class style {
        /**
         * Every style id here starts with 0x7f14; style_7f140147 holds 2132017479, which is
         * 0x7f140147.
         */
        public static int style_7f140147 = 2132017479;
        public static int style_7f140148 = 2132017480;
        public static int style_7f140149 = 2132017481;
        public static int style_7f14014a = 2132017482;
        /**
         * Field order carries no meaning: the lower 7f14012e to 7f140146 run follows the 7f140147
         * to 7f14014a entries.
         */
        public static int style_7f14012e = 2132017454;
        public static int style_7f14012f = 2132017455;
        public static int style_7f140130 = 2132017456;
        public static int style_7f140131 = 2132017457;
        public static int style_7f140132 = 2132017458;
        public static int style_7f140133 = 2132017459;
        public static int style_7f140134 = 2132017460;
        public static int style_7f140135 = 2132017461;
        public static int style_7f140136 = 2132017462;
        public static int style_7f140137 = 2132017463;
        public static int style_7f140138 = 2132017464;
        public static int style_7f140139 = 2132017465;
        public static int style_7f14013a = 2132017466;
        public static int style_7f14013b = 2132017467;
        public static int style_7f14013c = 2132017468;
        public static int style_7f14013d = 2132017469;
        public static int style_7f14013e = 2132017470;
        public static int style_7f14013f = 2132017471;
        public static int style_7f140140 = 2132017472;
        public static int style_7f140141 = 2132017473;
        public static int style_7f140142 = 2132017474;
        public static int style_7f140143 = 2132017475;
        public static int style_7f140144 = 2132017476;
        public static int style_7f140145 = 2132017477;
        public static int style_7f140146 = 2132017478;

        private style() {
        }
    }

    public static final class layout {
        /**
         * Layout ids share the 0x7f0d prefix and are not contiguous; for example, 7f0d016c is
         * followed by 7f0d0176.
         */
        public static int layout_7f0d016b = 2131558763;
        public static int layout_7f0d016c = 2131558764;
        public static int layout_7f0d0176 = 2131558774;
        public static int layout_7f0d0177 = 2131558775;
        public static int layout_7f0d0179 = 2131558777;
        public static int layout_7f0d017e = 2131558782;
        public static int layout_7f0d017f = 2131558783;
        public static int layout_7f0d0180 = 2131558784;
        public static int layout_7f0d0181 = 2131558785;
        public static int layout_7f0d0182 = 2131558786;
        public static int layout_7f0d0183 = 2131558787;
        public static int layout_7f0d0184 = 2131558788;
        public static int layout_7f0d0188 = 2131558792;
        public static int layout_7f0d0189 = 2131558793;

        private layout() {
        }
    }

    /**
     * The color, array and dimen holders each hold one id, with prefixes 0x7f06, 0x7f03 and
     * 0x7f07.
     */
    public static final class color {
        public static int color_7f06034d = 2131100493;

        private color() {
        }
    }

    public static final class array {
        public static int array_7f030002 = 2130903042;

        private array() {
        }
    }

    public static final class dimen {
        public static int dimen_7f070354 = 2131166036;

        private dimen() {
        }
    }

    public static final class id {
        /**
         * View ids share the 0x7f0a prefix; id_7f0a042b is 2131362859.
         */
        public static int id_7f0a042b = 2131362859;
        public static int id_7f0a0447 = 2131362887;
        public static int id_7f0a047e = 2131362942;
        public static int id_7f0a047f = 2131362943;
        public static int id_7f0a0481 = 2131362945;
        public static int id_7f0a049b = 2131362971;
        public static int id_7f0a049c = 2131362972;
        public static int id_7f0a04b2 = 2131362994;
        public static int id_7f0a04bf = 2131363007;
        public static int id_7f0a0523 = 2131363107;
        public static int id_7f0a053d = 2131363133;
        public static int id_7f0a053e = 2131363134;
        public static int id_7f0a053f = 2131363135;
        public static int id_7f0a0583 = 2131363203;
        public static int id_7f0a0596 = 2131363222;
        public static int id_7f0a05b4 = 2131363252;
        public static int id_7f0a05b9 = 2131363257;
        public static int id_7f0a05c1 = 2131363265;
        public static int id_7f0a05c2 = 2131363266;
        public static int id_7f0a05c3 = 2131363267;
        public static int id_7f0a05c5 = 2131363269;
        public static int id_7f0a0618 = 2131363352;
        /**
         * Ordering restarts at lower values here, so look fields up by name rather than by
         * position.
         */
        public static int id_7f0a00c2 = 2131361986;
        public static int id_7f0a00cd = 2131361997;
        public static int id_7f0a00d0 = 2131362000;
        public static int id_7f0a00d1 = 2131362001;
        public static int id_7f0a00d2 = 2131362002;
        public static int id_7f0a00d3 = 2131362003;
        public static int id_7f0a0112 = 2131362066;
        public static int id_7f0a0113 = 2131362067;
        public static int id_7f0a014e = 2131362126;
        public static int id_7f0a019f = 2131362207;
        public static int id_7f0a0272 = 2131362418;
        public static int id_7f0a0279 = 2131362425;
        public static int id_7f0a027a = 2131362426;
        public static int id_7f0a027b = 2131362427;
        public static int id_7f0a027c = 2131362428;
        public static int id_7f0a02e3 = 2131362531;
        public static int id_7f0a02f5 = 2131362549;
        public static int id_7f0a02f6 = 2131362550;
        public static int id_7f0a037a = 2131362682;
        public static int id_7f0a0386 = 2131362694;
        public static int id_7f0a0387 = 2131362695;
        public static int id_7f0a038f = 2131362703;
        public static int id_7f0a03c3 = 2131362755;
        public static int id_7f0a03c4 = 2131362756;
        public static int id_7f0a03c5 = 2131362757;
        public static int id_7f0a03c6 = 2131362758;

        private id() {
        }
    }

    public static final class attr {
        /**
         * Attr ids share the 0x7f04 prefix; attr_7f040055, attr_7f040056, attr_7f04006d,
         * attr_7f040395 and attr_7f040396 hold exactly the entries of the three small styleable
         * arrays.
         */
        public static int attr_7f040055 = 2130968661;
        public static int attr_7f040056 = 2130968662;
        public static int attr_7f04006d = 2130968685;
        public static int attr_7f040120 = 2130968864;
        public static int attr_7f040191 = 2130968977;
        public static int attr_7f040192 = 2130968978;
        public static int attr_7f040199 = 2130968985;
        public static int attr_7f04019e = 2130968990;
        public static int attr_7f040249 = 2130969161;
        public static int attr_7f04035b = 2130969435;
        public static int attr_7f04035c = 2130969436;
        public static int attr_7f04035e = 2130969438;
        public static int attr_7f04035f = 2130969439;
        public static int attr_7f040383 = 2130969475;
        public static int attr_7f040384 = 2130969476;
        public static int attr_7f040395 = 2130969493;
        public static int attr_7f040396 = 2130969494;
        public static int attr_7f0403e5 = 2130969573;
        public static int attr_7f0403e6 = 2130969574;
        public static int attr_7f040496 = 2130969750;
        public static int attr_7f0404fe = 2130969854;
        /**
         * This is the only attr of group_7f040508 with its own field here; the rest of that group
         * appears only in the styleable array.
         */
        public static int attr_7f040515 = 2130969877;
        public static int attr_7f040559 = 2130969945;
        public static int attr_7f0405eb = 2130970091;

        private attr() {
        }
    }

    /**
     * A private constructor, so the outer class serves only to namespace the holders.
     */
    private ResourceIds() {
    }
}
