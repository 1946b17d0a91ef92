/*
 * Declares integer constants and nothing else: no method runs, and the only work done at runtime
 * is each nested holder class assigning its fields when the JVM first initializes that class.
 * Callers read a value as ResourceIds.<group>.<field>, for example ResourceIds.font.font_7f090000,
 * and each group class is initialized on its own, so reading one group does not set up the others.
 * Within a group, all values share the same top sixteen bits, from 0x7f01 for anim up to 0x7f13
 * for string, and only the low sixteen bits tell the fields apart. The fields are not final, so
 * callers read the stored value at runtime instead of a copy compiled into their own code.
 */
package uk.co.valroro.lib.resources;

// Resource ids of this library, grouped by resource type; each field is named after the id it holds.
public final class ResourceIds {
    /**
     * The private constructor stops code outside this class from creating an instance, so the
     * class serves only as a namespace for the nested groups. Nothing inside the class calls the
     * constructor either, and because the class is also final it cannot be subclassed.
     */
    private ResourceIds() {
    }

    /**
     * Holder for the anim group. All of its values lie in the block starting at 0x7f010000, which
     * is 2130706432 (0x7f000000) plus 65536, giving 2130771968. Each field therefore equals that
     * base plus the low sixteen bits written at the end of its name.
     */
    public static final class anim {
        /**
         * Same private-constructor pattern as the outer class: the group cannot be instantiated
         * from outside, and its fields are reached only through the class name, as
         * anim.anim_7f01000c.
         */
        private anim() { }
        /**
         * Worked example of the naming rule: 0x7f01000c is 0x7f010000 plus 0xc, that is 2130771968
         * plus 12, which gives the 2130771980 stored here.
         */
        public static int anim_7f01000c = 2130771980;
        /**
         * The entry part 0x37 is 55, so this value is 2130771968 plus 55, or 2130772023. The next
         * field is exactly one higher, but the jump from entry 0x0c to 0x37 shows that entries
         * within a group are not packed from zero.
         */
        public static int anim_7f010037 = 2130772023;
        /**
         * These fields are static but not final, so Java does not treat them as constant
         * expressions. They cannot serve as case labels in a switch or as annotation element
         * values, and code that must branch on them has to compare with if and else.
         */
        public static int anim_7f010038 = 2130772024;
    }

    /**
     * Holder for the animator group. Its block begins at 0x7f020000, exactly 65536 above the anim
     * block, because raising the third and fourth hex digits by one adds 0x10000.
     */
    public static final class animator {
        /**
         * Private constructor, as in every group here, so the class is never instantiated and
         * serves only to hold its static field.
         */
        private animator() { }
        /**
         * This is the first entry of its block, so the low sixteen bits are zero and the value
         * equals the block base: 2130706432 plus 2 times 65536 is 2130837504.
         */
        public static int animator_7f020000 = 2130837504;
    }

    /**
     * Holder for the array group, in block 0x7f030000. Its four fields cover entries 0, 1, 4 and
     * 5. Code that walks the group by adding one to a value would land on 0x7f030002, which no
     * field in this class holds.
     */
    public static final class array {
        /**
         * Private constructor keeping the array group from being instantiated; its fields are read
         * through the class name.
         */
        private array() { }
        /**
         * Worked value: 0x7f030000 is 2130706432 plus 3 times 65536 (196608), giving 2130903040.
         * Because the low sixteen bits are zero, this field also marks the start of the array
         * block.
         */
        public static int array_7f030000 = 2130903040;
        public static int array_7f030001 = 2130903041;
        /**
         * After array_7f030001 the values jump by three, from 2130903041 to 2130903044, matching
         * the step from entry 0x0001 to 0x0004 in the names.
         */
        public static int array_7f030004 = 2130903044;
        /**
         * Entry 0x0005 makes this the highest array value, 2130903045. It is still far below the
         * animator block above it only in the other direction: groups with lower type digits
         * always hold smaller numbers here.
         */
        public static int array_7f030005 = 2130903045;
    }

    /**
     * Holder for the color group, in block 0x7f060000, whose base is 2130706432 plus 6 times
     * 65536, or 2131099648. Its two values are 59 apart, from entry 0x4e to 0x89.
     */
    public static final class color {
        /**
         * Private constructor for the color group; like the others, the class exists only to hold
         * its static int fields.
         */
        private color() { }
        /**
         * 0x4e is 4 times 16 plus 14, or 78, and 2131099648 plus 78 is 2131099726, the value
         * stored here.
         */
        public static int color_7f06004e = 2131099726;
        /**
         * 0x89 is 137, so the value is 2131099648 plus 137, or 2131099785. As a mutable static,
         * this field can be reassigned by any code that can reach the class, and readers then see
         * the new number, since nothing is inlined.
         */
        public static int color_7f060089 = 2131099785;
    }

    /**
     * Holder for the drawable group, in block 0x7f080000, whose base is 2131230720. The fields are
     * not declared in value order: drawable_7f08023e comes fourth, ahead of drawable_7f08007a, so
     * reading the list from top to bottom does not give ascending ids.
     */
    public static final class drawable {
        /**
         * Private constructor for the drawable group, so the class is only a container for its
         * static fields.
         */
        private drawable() { }
        /**
         * 0x77 is 119, and 2131230720 plus 119 gives 2131230839, the smallest value in this group.
         * The decimal value and the hex in the name describe the same number, so either form can
         * be used when searching for a field.
         */
        public static int drawable_7f080077 = 2131230839;
        public static int drawable_7f080135 = 2131231029;
        public static int drawable_7f080172 = 2131231090;
        /**
         * 0x23e is 2 times 256, plus 3 times 16, plus 14, which is 574. The value is therefore
         * 2131230720 plus 574, or 2131231294.
         */
        public static int drawable_7f08023e = 2131231294;
        public static int drawable_7f08007a = 2131230842;
        public static int drawable_7f080136 = 2131231030;
        public static int drawable_7f080173 = 2131231091;
        /**
         * 0x24b is 587, giving 2131230720 plus 587, or 2131231307, the largest value in the
         * drawable group.
         */
        public static int drawable_7f08024b = 2131231307;
        public static int drawable_7f08007f = 2131230847;
        public static int drawable_7f080137 = 2131231031;
        public static int drawable_7f080174 = 2131231092;
        public static int drawable_7f080084 = 2131230852;
        public static int drawable_7f080138 = 2131231032;
        public static int drawable_7f080175 = 2131231093;
        public static int drawable_7f080085 = 2131230853;
        public static int drawable_7f080139 = 2131231033;
        public static int drawable_7f080177 = 2131231095;
        /**
         * 0xa2 is 162, so this holds 2131230882. Letters a to f in a name are hex digits worth 10
         * to 15, not part of a word.
         */
        public static int drawable_7f0800a2 = 2131230882;
        public static int drawable_7f08013a = 2131231034;
        public static int drawable_7f080178 = 2131231096;
        public static int drawable_7f0800a8 = 2131230888;
        public static int drawable_7f08013b = 2131231035;
        public static int drawable_7f080179 = 2131231097;
        public static int drawable_7f0800a9 = 2131230889;
        public static int drawable_7f08013c = 2131231036;
        public static int drawable_7f08017a = 2131231098;
        /**
         * 0xfe is 254, giving 2131230974. This field and the ones declared three and six lines
         * below (0xff and 0x100) hold three consecutive values.
         */
        public static int drawable_7f0800fe = 2131230974;
        public static int drawable_7f08013d = 2131231037;
        public static int drawable_7f08017b = 2131231099;
        public static int drawable_7f0800ff = 2131230975;
        public static int drawable_7f08013e = 2131231038;
        public static int drawable_7f08017c = 2131231100;
        /**
         * The carry from 0x0ff to 0x100 looks like a large jump in the name, but it adds only one
         * in decimal: 2131230975 becomes 2131230976.
         */
        public static int drawable_7f080100 = 2131230976;
        public static int drawable_7f08013f = 2131231039;
        public static int drawable_7f08017d = 2131231101;
        public static int drawable_7f080102 = 2131230978;
        public static int drawable_7f080140 = 2131231040;
        public static int drawable_7f08017e = 2131231102;
        public static int drawable_7f080104 = 2131230980;
        public static int drawable_7f080141 = 2131231041;
        public static int drawable_7f08017f = 2131231103;
        public static int drawable_7f080105 = 2131230981;
        public static int drawable_7f080142 = 2131231042;
        public static int drawable_7f080180 = 2131231104;
        public static int drawable_7f080106 = 2131230982;
        public static int drawable_7f080143 = 2131231043;
        public static int drawable_7f080181 = 2131231105;
        public static int drawable_7f080107 = 2131230983;
        public static int drawable_7f080144 = 2131231044;
        public static int drawable_7f080182 = 2131231106;
        public static int drawable_7f080108 = 2131230984;
        public static int drawable_7f080145 = 2131231045;
        public static int drawable_7f080183 = 2131231107;
        public static int drawable_7f080109 = 2131230985;
        /**
         * Entry 0x148 follows 0x145 in this column of names, so the values skip from 2131231045 to
         * 2131231048. Lookups must use the declared fields rather than assuming every number in a
         * range has one.
         */
        public static int drawable_7f080148 = 2131231048;
        public static int drawable_7f080184 = 2131231108;
        public static int drawable_7f08010a = 2131230986;
        public static int drawable_7f080149 = 2131231049;
        public static int drawable_7f080185 = 2131231109;
        public static int drawable_7f08010b = 2131230987;
        public static int drawable_7f08014a = 2131231050;
        public static int drawable_7f080186 = 2131231110;
        public static int drawable_7f08010c = 2131230988;
        public static int drawable_7f08014b = 2131231051;
        public static int drawable_7f080187 = 2131231111;
        public static int drawable_7f08010d = 2131230989;
        public static int drawable_7f08014f = 2131231055;
        public static int drawable_7f080188 = 2131231112;
        public static int drawable_7f08010e = 2131230990;
        public static int drawable_7f080150 = 2131231056;
        public static int drawable_7f080189 = 2131231113;
        public static int drawable_7f08010f = 2131230991;
        public static int drawable_7f080151 = 2131231057;
        public static int drawable_7f08018a = 2131231114;
        public static int drawable_7f080110 = 2131230992;
        public static int drawable_7f080152 = 2131231058;
        public static int drawable_7f08018b = 2131231115;
        public static int drawable_7f080111 = 2131230993;
        public static int drawable_7f080153 = 2131231059;
        public static int drawable_7f08018c = 2131231116;
        public static int drawable_7f080112 = 2131230994;
        public static int drawable_7f080154 = 2131231060;
        public static int drawable_7f08018d = 2131231117;
        public static int drawable_7f080113 = 2131230995;
        public static int drawable_7f080159 = 2131231065;
        public static int drawable_7f08018e = 2131231118;
        public static int drawable_7f080114 = 2131230996;
        public static int drawable_7f08015a = 2131231066;
        public static int drawable_7f08018f = 2131231119;
        public static int drawable_7f080115 = 2131230997;
        public static int drawable_7f08015b = 2131231067;
        public static int drawable_7f080190 = 2131231120;
        public static int drawable_7f080116 = 2131230998;
        public static int drawable_7f08015c = 2131231068;
        public static int drawable_7f080191 = 2131231121;
        public static int drawable_7f080117 = 2131230999;
        public static int drawable_7f08015d = 2131231069;
        public static int drawable_7f080192 = 2131231122;
        public static int drawable_7f08011e = 2131231006;
        public static int drawable_7f08015e = 2131231070;
        public static int drawable_7f080193 = 2131231123;
        public static int drawable_7f08011f = 2131231007;
        public static int drawable_7f08015f = 2131231071;
        public static int drawable_7f080194 = 2131231124;
        public static int drawable_7f080120 = 2131231008;
        public static int drawable_7f080160 = 2131231072;
        public static int drawable_7f080195 = 2131231125;
        public static int drawable_7f080121 = 2131231009;
        public static int drawable_7f080161 = 2131231073;
        public static int drawable_7f080196 = 2131231126;
        public static int drawable_7f080122 = 2131231010;
        public static int drawable_7f080162 = 2131231074;
        public static int drawable_7f080197 = 2131231127;
        public static int drawable_7f080124 = 2131231012;
        public static int drawable_7f080163 = 2131231075;
        public static int drawable_7f080198 = 2131231128;
        public static int drawable_7f080126 = 2131231014;
        public static int drawable_7f080164 = 2131231076;
        public static int drawable_7f080199 = 2131231129;
        public static int drawable_7f080127 = 2131231015;
        public static int drawable_7f080165 = 2131231077;
        public static int drawable_7f08019a = 2131231130;
        public static int drawable_7f080128 = 2131231016;
        public static int drawable_7f080166 = 2131231078;
        public static int drawable_7f08019b = 2131231131;
        public static int drawable_7f080129 = 2131231017;
        public static int drawable_7f080167 = 2131231079;
        public static int drawable_7f08019c = 2131231132;
        public static int drawable_7f08012a = 2131231018;
        public static int drawable_7f080168 = 2131231080;
        public static int drawable_7f08019d = 2131231133;
        public static int drawable_7f08012b = 2131231019;
        public static int drawable_7f080169 = 2131231081;
        public static int drawable_7f08019e = 2131231134;
        public static int drawable_7f08012c = 2131231020;
        public static int drawable_7f08016a = 2131231082;
        /**
         * 0x1a0 is 416, giving 2131231136. The previous field in this sequence ends at 0x19e, or
         * 2131231134, so this is another spot where the values leave a gap.
         */
        public static int drawable_7f0801a0 = 2131231136;
        public static int drawable_7f08012d = 2131231021;
        public static int drawable_7f08016b = 2131231083;
        public static int drawable_7f0801a1 = 2131231137;
        public static int drawable_7f08012e = 2131231022;
        public static int drawable_7f08016c = 2131231084;
        /**
         * 0x236 is 566, so the value is 2131231286. From here the third column of names moves into
         * the 0x23x range, well above the 0x1xx entries declared around it.
         */
        public static int drawable_7f080236 = 2131231286;
        public static int drawable_7f080130 = 2131231024;
        public static int drawable_7f08016d = 2131231085;
        public static int drawable_7f080237 = 2131231287;
        public static int drawable_7f080131 = 2131231025;
        public static int drawable_7f08016e = 2131231086;
        public static int drawable_7f080238 = 2131231288;
        public static int drawable_7f080132 = 2131231026;
        public static int drawable_7f08016f = 2131231087;
        public static int drawable_7f08023a = 2131231290;
        public static int drawable_7f080133 = 2131231027;
        public static int drawable_7f080170 = 2131231088;
        public static int drawable_7f08023c = 2131231292;
        public static int drawable_7f080134 = 2131231028;
        public static int drawable_7f080171 = 2131231089;
        /**
         * Last drawable field: 0x23d is 573, giving 2131231293. It is the last declared, but not
         * the largest value; that one is drawable_7f08024b.
         */
        public static int drawable_7f08023d = 2131231293;
    }

    /**
     * Holder for the font group, in block 0x7f090000. Its five fields run without gaps from entry
     * 0 to entry 4, so here, unlike most groups, the values are consecutive integers.
     */
    public static final class font {
        /**
         * Private constructor for the font group; the fields are used through the class name only.
         */
        private font() { }
        /**
         * 0x7f090000 is 2130706432 plus 9 times 65536 (589824), which is 2131296256, the base of
         * the font block.
         */
        public static int font_7f090000 = 2131296256;
        public static int font_7f090001 = 2131296257;
        public static int font_7f090002 = 2131296258;
        public static int font_7f090003 = 2131296259;
        /**
         * Entry 4 gives 2131296256 plus 4, or 2131296260, the highest font value.
         */
        public static int font_7f090004 = 2131296260;
    }

    /**
     * Holder for the plurals group, in block 0x7f110000. Hex 0x11 is 17, so the base is 2130706432
     * plus 17 times 65536 (1114112), giving 2131820544. The step from the font block 0x09 to 0x11
     * is eight blocks, not two, because the digits are hexadecimal.
     */
    public static final class plurals {
        /**
         * Private constructor for the plurals group, so it is never instantiated.
         */
        private plurals() { }
        /**
         * Entry zero, so the value is the block base itself, 2131820544.
         */
        public static int plurals_7f110000 = 2131820544;
        public static int plurals_7f110001 = 2131820545;
        /**
         * The values jump from 2131820545 to 2131820548, matching entries 0x0001 to 0x0004.
         * Entries 2 and 3 have no field in this class.
         */
        public static int plurals_7f110004 = 2131820548;
        public static int plurals_7f110005 = 2131820549;
        public static int plurals_7f110006 = 2131820550;
        /**
         * Entry 0x0008 follows 0x0006 on the line above, so 2131820550 steps to 2131820552 and no
         * field holds 2131820551.
         */
        public static int plurals_7f110008 = 2131820552;
        public static int plurals_7f110009 = 2131820553;
        /**
         * 0x0a is 10, giving 2131820554. From here to entry 0x10 the values run one apart without
         * gaps.
         */
        public static int plurals_7f11000a = 2131820554;
        public static int plurals_7f11000b = 2131820555;
        public static int plurals_7f11000c = 2131820556;
        public static int plurals_7f11000d = 2131820557;
        public static int plurals_7f11000e = 2131820558;
        public static int plurals_7f11000f = 2131820559;
        /**
         * 0x10 is 16, so this holds 2131820560, the largest plurals value. Being the seventeenth
         * possible entry of the block, its name's last two hex digits roll over from 0f to 10.
         */
        public static int plurals_7f110010 = 2131820560;
    }

    /**
     * Holder for the string group, by far the largest group here, in block 0x7f130000. Hex 0x13 is
     * 19, so the base is 2130706432 plus 19 times 65536 (1245184), giving 2131951616. The fields
     * are declared in interleaved rows rather than value order, so neighbouring lines can hold
     * values hundreds apart.
     */
    public static final class string {
        /**
         * Private constructor for the string group; as with every group, the fields are reached
         * only as string.<field>.
         */
        private string() { }
        /**
         * 0x1b is 27, so this holds 2131951616 plus 27, or 2131951643, the smallest string value.
         */
        public static int string_7f13001b = 2131951643;
        public static int string_7f13005e = 2131951710;
        public static int string_7f1300c1 = 2131951809;
        public static int string_7f1300fc = 2131951868;
        public static int string_7f130145 = 2131951941;
        public static int string_7f1301b6 = 2131952054;
        public static int string_7f1301f4 = 2131952116;
        /**
         * 0x271 is 625, giving 2131952241. It is declared just seven lines after string_7f13001b
         * yet lies 598 higher, which shows the interleaving.
         */
        public static int string_7f130271 = 2131952241;
        public static int string_7f130302 = 2131952386;
        public static int string_7f13033e = 2131952446;
        public static int string_7f130372 = 2131952498;
        public static int string_7f1303aa = 2131952554;
        public static int string_7f1303e2 = 2131952610;
        /**
         * 0x427 is 4 times 256, plus 2 times 16, plus 7, which is 1063. So the value is 2131951616
         * plus 1063, or 2131952679.
         */
        public static int string_7f130427 = 2131952679;
        public static int string_7f13001c = 2131951644;
        public static int string_7f13005f = 2131951711;
        public static int string_7f1300c2 = 2131951810;
        public static int string_7f1300fd = 2131951869;
        public static int string_7f130146 = 2131951942;
        public static int string_7f1301ba = 2131952058;
        public static int string_7f1301f5 = 2131952117;
        public static int string_7f130272 = 2131952242;
        public static int string_7f130303 = 2131952387;
        public static int string_7f13033f = 2131952447;
        public static int string_7f130373 = 2131952499;
        public static int string_7f1303ab = 2131952555;
        public static int string_7f1303e4 = 2131952612;
        public static int string_7f130428 = 2131952680;
        public static int string_7f13001d = 2131951645;
        public static int string_7f130060 = 2131951712;
        public static int string_7f1300c3 = 2131951811;
        public static int string_7f1300fe = 2131951870;
        public static int string_7f130147 = 2131951943;
        public static int string_7f1301bc = 2131952060;
        public static int string_7f1301f6 = 2131952118;
        /**
         * 0x28f is 655, giving 2131952271. The sequence in this column jumps here from 0x272 to
         * 0x28f, so values between 2131952242 and 2131952271 have no field in this class.
         */
        public static int string_7f13028f = 2131952271;
        public static int string_7f130304 = 2131952388;
        public static int string_7f130340 = 2131952448;
        public static int string_7f130374 = 2131952500;
        public static int string_7f1303ac = 2131952556;
        public static int string_7f1303e5 = 2131952613;
        public static int string_7f130429 = 2131952681;
        public static int string_7f13001e = 2131951646;
        public static int string_7f130061 = 2131951713;
        public static int string_7f1300c4 = 2131951812;
        public static int string_7f1300ff = 2131951871;
        public static int string_7f130148 = 2131951944;
        public static int string_7f1301bd = 2131952061;
        public static int string_7f1301f7 = 2131952119;
        public static int string_7f130290 = 2131952272;
        public static int string_7f130305 = 2131952389;
        public static int string_7f130341 = 2131952449;
        public static int string_7f130375 = 2131952501;
        public static int string_7f1303ad = 2131952557;
        public static int string_7f1303e6 = 2131952614;
        public static int string_7f13042a = 2131952682;
        public static int string_7f13001f = 2131951647;
        public static int string_7f130062 = 2131951714;
        public static int string_7f1300c5 = 2131951813;
        public static int string_7f130100 = 2131951872;
        public static int string_7f130149 = 2131951945;
        public static int string_7f1301be = 2131952062;
        public static int string_7f1301f8 = 2131952120;
        public static int string_7f130291 = 2131952273;
        public static int string_7f130306 = 2131952390;
        public static int string_7f130342 = 2131952450;
        public static int string_7f130376 = 2131952502;
        public static int string_7f1303ae = 2131952558;
        public static int string_7f1303e7 = 2131952615;
        public static int string_7f13042b = 2131952683;
        public static int string_7f130020 = 2131951648;
        public static int string_7f130063 = 2131951715;
        public static int string_7f1300c6 = 2131951814;
        public static int string_7f130101 = 2131951873;
        public static int string_7f13014a = 2131951946;
        public static int string_7f1301bf = 2131952063;
        public static int string_7f1301f9 = 2131952121;
        public static int string_7f130292 = 2131952274;
        public static int string_7f130307 = 2131952391;
        public static int string_7f130343 = 2131952451;
        public static int string_7f130377 = 2131952503;
        public static int string_7f1303af = 2131952559;
        public static int string_7f1303e8 = 2131952616;
        public static int string_7f13042c = 2131952684;
        public static int string_7f130021 = 2131951649;
        public static int string_7f130064 = 2131951716;
        public static int string_7f1300c7 = 2131951815;
        public static int string_7f130102 = 2131951874;
        public static int string_7f13014b = 2131951947;
        public static int string_7f1301c0 = 2131952064;
        public static int string_7f1301fa = 2131952122;
        public static int string_7f130293 = 2131952275;
        public static int string_7f130308 = 2131952392;
        public static int string_7f130344 = 2131952452;
        public static int string_7f130378 = 2131952504;
        public static int string_7f1303b0 = 2131952560;
        public static int string_7f1303e9 = 2131952617;
        public static int string_7f13042d = 2131952685;
        public static int string_7f130022 = 2131951650;
        public static int string_7f130065 = 2131951717;
        public static int string_7f1300c8 = 2131951816;
        public static int string_7f130103 = 2131951875;
        public static int string_7f13014c = 2131951948;
        public static int string_7f1301c1 = 2131952065;
        public static int string_7f1301fb = 2131952123;
        public static int string_7f130294 = 2131952276;
        public static int string_7f130309 = 2131952393;
        public static int string_7f130345 = 2131952453;
        public static int string_7f130379 = 2131952505;
        public static int string_7f1303b1 = 2131952561;
        public static int string_7f1303ea = 2131952618;
        public static int string_7f13042e = 2131952686;
        public static int string_7f130023 = 2131951651;
        public static int string_7f130066 = 2131951718;
        public static int string_7f1300c9 = 2131951817;
        public static int string_7f130104 = 2131951876;
        public static int string_7f13014d = 2131951949;
        public static int string_7f1301c2 = 2131952066;
        public static int string_7f1301fc = 2131952124;
        public static int string_7f130295 = 2131952277;
        public static int string_7f13030a = 2131952394;
        public static int string_7f130346 = 2131952454;
        public static int string_7f13037a = 2131952506;
        public static int string_7f1303b2 = 2131952562;
        public static int string_7f1303eb = 2131952619;
        public static int string_7f13042f = 2131952687;
        public static int string_7f130024 = 2131951652;
        public static int string_7f130067 = 2131951719;
        public static int string_7f1300ca = 2131951818;
        public static int string_7f130105 = 2131951877;
        public static int string_7f13014e = 2131951950;
        public static int string_7f1301c3 = 2131952067;
        public static int string_7f1301fd = 2131952125;
        public static int string_7f130296 = 2131952278;
        public static int string_7f13030b = 2131952395;
        public static int string_7f130347 = 2131952455;
        public static int string_7f13037b = 2131952507;
        public static int string_7f1303b3 = 2131952563;
        public static int string_7f1303ec = 2131952620;
        public static int string_7f130430 = 2131952688;
        public static int string_7f130025 = 2131951653;
        public static int string_7f130068 = 2131951720;
        public static int string_7f1300cb = 2131951819;
        public static int string_7f130106 = 2131951878;
        /**
         * 0x18a is 394, so the value is 2131952010. The column before it ended at 0x14e, another
         * range with no fields.
         */
        public static int string_7f13018a = 2131952010;
        public static int string_7f1301c4 = 2131952068;
        public static int string_7f1301fe = 2131952126;
        public static int string_7f130297 = 2131952279;
        public static int string_7f13030d = 2131952397;
        public static int string_7f130348 = 2131952456;
        public static int string_7f13037c = 2131952508;
        public static int string_7f1303b4 = 2131952564;
        public static int string_7f1303ed = 2131952621;
        public static int string_7f130431 = 2131952689;
        public static int string_7f130027 = 2131951655;
        public static int string_7f130069 = 2131951721;
        public static int string_7f1300cc = 2131951820;
        public static int string_7f130107 = 2131951879;
        public static int string_7f13018c = 2131952012;
        public static int string_7f1301c5 = 2131952069;
        /**
         * 0x1ff is 511, giving 2131952127, and string_7f130200 declared after it holds 512 above
         * the base, or 2131952128. The carry in the hex name adds only one.
         */
        public static int string_7f1301ff = 2131952127;
        public static int string_7f130298 = 2131952280;
        public static int string_7f13030e = 2131952398;
        public static int string_7f130349 = 2131952457;
        public static int string_7f13037d = 2131952509;
        public static int string_7f1303b5 = 2131952565;
        public static int string_7f1303ee = 2131952622;
        public static int string_7f130432 = 2131952690;
        public static int string_7f130028 = 2131951656;
        public static int string_7f13006d = 2131951725;
        public static int string_7f1300cd = 2131951821;
        public static int string_7f130109 = 2131951881;
        public static int string_7f13018d = 2131952013;
        public static int string_7f1301c6 = 2131952070;
        public static int string_7f130200 = 2131952128;
        public static int string_7f130299 = 2131952281;
        public static int string_7f13030f = 2131952399;
        public static int string_7f13034a = 2131952458;
        public static int string_7f13037e = 2131952510;
        public static int string_7f1303b6 = 2131952566;
        public static int string_7f1303f1 = 2131952625;
        public static int string_7f130433 = 2131952691;
        public static int string_7f130029 = 2131951657;
        public static int string_7f13006e = 2131951726;
        public static int string_7f1300ce = 2131951822;
        public static int string_7f13010a = 2131951882;
        public static int string_7f13018e = 2131952014;
        public static int string_7f1301c7 = 2131952071;
        public static int string_7f130201 = 2131952129;
        public static int string_7f13029a = 2131952282;
        /**
         * 0x310 is 784, so the value is 2131951616 plus 784, or 2131952400.
         */
        public static int string_7f130310 = 2131952400;
        public static int string_7f13034b = 2131952459;
        public static int string_7f13037f = 2131952511;
        public static int string_7f1303b7 = 2131952567;
        public static int string_7f1303f2 = 2131952626;
        public static int string_7f130434 = 2131952692;
        public static int string_7f13002b = 2131951659;
        public static int string_7f13006f = 2131951727;
        public static int string_7f1300cf = 2131951823;
        public static int string_7f13010b = 2131951883;
        public static int string_7f13018f = 2131952015;
        public static int string_7f1301c8 = 2131952072;
        public static int string_7f130202 = 2131952130;
        public static int string_7f13029b = 2131952283;
        public static int string_7f130313 = 2131952403;
        public static int string_7f13034c = 2131952460;
        public static int string_7f130380 = 2131952512;
        public static int string_7f1303b8 = 2131952568;
        public static int string_7f1303f3 = 2131952627;
        public static int string_7f130435 = 2131952693;
        public static int string_7f13002c = 2131951660;
        public static int string_7f130070 = 2131951728;
        public static int string_7f1300d0 = 2131951824;
        public static int string_7f13010c = 2131951884;
        public static int string_7f130190 = 2131952016;
        public static int string_7f1301ca = 2131952074;
        public static int string_7f130203 = 2131952131;
        public static int string_7f13029c = 2131952284;
        public static int string_7f130314 = 2131952404;
        public static int string_7f13034d = 2131952461;
        public static int string_7f130381 = 2131952513;
        public static int string_7f1303b9 = 2131952569;
        public static int string_7f1303f4 = 2131952628;
        public static int string_7f130436 = 2131952694;
        public static int string_7f13002d = 2131951661;
        public static int string_7f130071 = 2131951729;
        public static int string_7f1300d1 = 2131951825;
        public static int string_7f13010d = 2131951885;
        public static int string_7f130191 = 2131952017;
        public static int string_7f1301cb = 2131952075;
        public static int string_7f130204 = 2131952132;
        public static int string_7f13029d = 2131952285;
        public static int string_7f130315 = 2131952405;
        public static int string_7f13034e = 2131952462;
        public static int string_7f130382 = 2131952514;
        public static int string_7f1303ba = 2131952570;
        public static int string_7f1303f5 = 2131952629;
        public static int string_7f130437 = 2131952695;
        public static int string_7f13002e = 2131951662;
        public static int string_7f130072 = 2131951730;
        public static int string_7f1300d2 = 2131951826;
        public static int string_7f13010f = 2131951887;
        public static int string_7f130192 = 2131952018;
        public static int string_7f1301cc = 2131952076;
        public static int string_7f130205 = 2131952133;
        public static int string_7f13029e = 2131952286;
        public static int string_7f130316 = 2131952406;
        public static int string_7f13034f = 2131952463;
        public static int string_7f130383 = 2131952515;
        public static int string_7f1303bb = 2131952571;
        public static int string_7f1303f6 = 2131952630;
        public static int string_7f130438 = 2131952696;
        public static int string_7f13002f = 2131951663;
        public static int string_7f130074 = 2131951732;
        public static int string_7f1300d3 = 2131951827;
        public static int string_7f130110 = 2131951888;
        public static int string_7f130193 = 2131952019;
        public static int string_7f1301cd = 2131952077;
        public static int string_7f130206 = 2131952134;
        public static int string_7f13029f = 2131952287;
        public static int string_7f130317 = 2131952407;
        public static int string_7f130350 = 2131952464;
        public static int string_7f130384 = 2131952516;
        public static int string_7f1303bc = 2131952572;
        public static int string_7f1303f7 = 2131952631;
        public static int string_7f13043b = 2131952699;
        public static int string_7f130030 = 2131951664;
        public static int string_7f130077 = 2131951735;
        public static int string_7f1300d4 = 2131951828;
        public static int string_7f130111 = 2131951889;
        public static int string_7f130194 = 2131952020;
        public static int string_7f1301cf = 2131952079;
        public static int string_7f130207 = 2131952135;
        public static int string_7f1302a0 = 2131952288;
        public static int string_7f130318 = 2131952408;
        public static int string_7f130351 = 2131952465;
        public static int string_7f130385 = 2131952517;
        public static int string_7f1303bd = 2131952573;
        public static int string_7f1303f8 = 2131952632;
        public static int string_7f13043c = 2131952700;
        public static int string_7f130031 = 2131951665;
        public static int string_7f13008f = 2131951759;
        public static int string_7f1300d5 = 2131951829;
        public static int string_7f130112 = 2131951890;
        public static int string_7f130195 = 2131952021;
        public static int string_7f1301d0 = 2131952080;
        public static int string_7f130208 = 2131952136;
        public static int string_7f1302a1 = 2131952289;
        public static int string_7f130319 = 2131952409;
        public static int string_7f130352 = 2131952466;
        public static int string_7f130386 = 2131952518;
        public static int string_7f1303be = 2131952574;
        public static int string_7f1303f9 = 2131952633;
        public static int string_7f13043d = 2131952701;
        public static int string_7f130032 = 2131951666;
        public static int string_7f130090 = 2131951760;
        public static int string_7f1300d6 = 2131951830;
        public static int string_7f130113 = 2131951891;
        public static int string_7f130196 = 2131952022;
        public static int string_7f1301d2 = 2131952082;
        public static int string_7f130209 = 2131952137;
        public static int string_7f1302a2 = 2131952290;
        public static int string_7f13031a = 2131952410;
        public static int string_7f130353 = 2131952467;
        public static int string_7f130387 = 2131952519;
        public static int string_7f1303bf = 2131952575;
        public static int string_7f1303fa = 2131952634;
        public static int string_7f13043e = 2131952702;
        public static int string_7f130033 = 2131951667;
        public static int string_7f130091 = 2131951761;
        public static int string_7f1300d7 = 2131951831;
        public static int string_7f130114 = 2131951892;
        public static int string_7f130197 = 2131952023;
        public static int string_7f1301d4 = 2131952084;
        public static int string_7f13020a = 2131952138;
        public static int string_7f1302a3 = 2131952291;
        public static int string_7f13031b = 2131952411;
        public static int string_7f130354 = 2131952468;
        public static int string_7f130388 = 2131952520;
        public static int string_7f1303c0 = 2131952576;
        public static int string_7f1303fb = 2131952635;
        public static int string_7f13043f = 2131952703;
        public static int string_7f130034 = 2131951668;
        public static int string_7f130092 = 2131951762;
        public static int string_7f1300d8 = 2131951832;
        public static int string_7f130115 = 2131951893;
        public static int string_7f130198 = 2131952024;
        public static int string_7f1301d5 = 2131952085;
        public static int string_7f13020b = 2131952139;
        public static int string_7f1302a4 = 2131952292;
        public static int string_7f13031c = 2131952412;
        public static int string_7f130355 = 2131952469;
        public static int string_7f130389 = 2131952521;
        public static int string_7f1303c1 = 2131952577;
        public static int string_7f1303fc = 2131952636;
        public static int string_7f130440 = 2131952704;
        public static int string_7f130035 = 2131951669;
        public static int string_7f130093 = 2131951763;
        public static int string_7f1300d9 = 2131951833;
        public static int string_7f130116 = 2131951894;
        public static int string_7f130199 = 2131952025;
        public static int string_7f1301d6 = 2131952086;
        public static int string_7f13020c = 2131952140;
        public static int string_7f1302a5 = 2131952293;
        public static int string_7f13031d = 2131952413;
        public static int string_7f130356 = 2131952470;
        public static int string_7f13038a = 2131952522;
        public static int string_7f1303c2 = 2131952578;
        public static int string_7f1303fd = 2131952637;
        public static int string_7f130441 = 2131952705;
        public static int string_7f130036 = 2131951670;
        public static int string_7f130094 = 2131951764;
        public static int string_7f1300da = 2131951834;
        public static int string_7f130117 = 2131951895;
        public static int string_7f13019a = 2131952026;
        public static int string_7f1301d7 = 2131952087;
        public static int string_7f13020d = 2131952141;
        public static int string_7f1302a6 = 2131952294;
        public static int string_7f13031e = 2131952414;
        public static int string_7f130357 = 2131952471;
        public static int string_7f13038b = 2131952523;
        public static int string_7f1303c3 = 2131952579;
        public static int string_7f1303fe = 2131952638;
        public static int string_7f130442 = 2131952706;
        public static int string_7f130037 = 2131951671;
        public static int string_7f130095 = 2131951765;
        public static int string_7f1300db = 2131951835;
        public static int string_7f130118 = 2131951896;
        public static int string_7f13019b = 2131952027;
        public static int string_7f1301d8 = 2131952088;
        public static int string_7f13020e = 2131952142;
        public static int string_7f1302a7 = 2131952295;
        public static int string_7f13031f = 2131952415;
        public static int string_7f130358 = 2131952472;
        public static int string_7f13038c = 2131952524;
        public static int string_7f1303c4 = 2131952580;
        public static int string_7f130403 = 2131952643;
        public static int string_7f130443 = 2131952707;
        public static int string_7f130038 = 2131951672;
        public static int string_7f1300a8 = 2131951784;
        public static int string_7f1300dc = 2131951836;
        public static int string_7f130119 = 2131951897;
        public static int string_7f13019c = 2131952028;
        public static int string_7f1301d9 = 2131952089;
        public static int string_7f13020f = 2131952143;
        public static int string_7f1302a8 = 2131952296;
        public static int string_7f130320 = 2131952416;
        public static int string_7f130359 = 2131952473;
        public static int string_7f13038d = 2131952525;
        public static int string_7f1303c5 = 2131952581;
        public static int string_7f130404 = 2131952644;
        public static int string_7f130444 = 2131952708;
        public static int string_7f130039 = 2131951673;
        public static int string_7f1300a9 = 2131951785;
        public static int string_7f1300dd = 2131951837;
        public static int string_7f13011a = 2131951898;
        public static int string_7f13019d = 2131952029;
        public static int string_7f1301da = 2131952090;
        public static int string_7f130210 = 2131952144;
        public static int string_7f1302a9 = 2131952297;
        public static int string_7f130321 = 2131952417;
        public static int string_7f13035a = 2131952474;
        public static int string_7f13038f = 2131952527;
        public static int string_7f1303c6 = 2131952582;
        public static int string_7f130405 = 2131952645;
        public static int string_7f130445 = 2131952709;
        public static int string_7f13003a = 2131951674;
        public static int string_7f1300aa = 2131951786;
        public static int string_7f1300de = 2131951838;
        public static int string_7f13011b = 2131951899;
        public static int string_7f13019e = 2131952030;
        public static int string_7f1301db = 2131952091;
        public static int string_7f130211 = 2131952145;
        public static int string_7f1302aa = 2131952298;
        public static int string_7f130322 = 2131952418;
        public static int string_7f13035b = 2131952475;
        public static int string_7f130390 = 2131952528;
        public static int string_7f1303c7 = 2131952583;
        public static int string_7f130406 = 2131952646;
        public static int string_7f130446 = 2131952710;
        public static int string_7f13003b = 2131951675;
        public static int string_7f1300ab = 2131951787;
        public static int string_7f1300df = 2131951839;
        public static int string_7f13011c = 2131951900;
        public static int string_7f13019f = 2131952031;
        public static int string_7f1301dc = 2131952092;
        public static int string_7f130212 = 2131952146;
        /**
         * 0x2e9 is 745, giving 2131952361. This column jumps from 0x2aa to 0x2e9, so the gap
         * between 2131952298 and 2131952361 has no field.
         */
        public static int string_7f1302e9 = 2131952361;
        public static int string_7f130323 = 2131952419;
        public static int string_7f13035c = 2131952476;
        public static int string_7f130391 = 2131952529;
        public static int string_7f1303c8 = 2131952584;
        public static int string_7f130407 = 2131952647;
        public static int string_7f130447 = 2131952711;
        public static int string_7f13003c = 2131951676;
        public static int string_7f1300ac = 2131951788;
        public static int string_7f1300e0 = 2131951840;
        public static int string_7f13011d = 2131951901;
        public static int string_7f1301a0 = 2131952032;
        public static int string_7f1301dd = 2131952093;
        public static int string_7f130213 = 2131952147;
        public static int string_7f1302ea = 2131952362;
        public static int string_7f130324 = 2131952420;
        public static int string_7f13035d = 2131952477;
        public static int string_7f130392 = 2131952530;
        public static int string_7f1303c9 = 2131952585;
        public static int string_7f130408 = 2131952648;
        public static int string_7f130448 = 2131952712;
        public static int string_7f13003d = 2131951677;
        public static int string_7f1300ad = 2131951789;
        public static int string_7f1300e1 = 2131951841;
        public static int string_7f13011e = 2131951902;
        public static int string_7f1301a1 = 2131952033;
        public static int string_7f1301de = 2131952094;
        public static int string_7f130214 = 2131952148;
        public static int string_7f1302eb = 2131952363;
        public static int string_7f130325 = 2131952421;
        public static int string_7f13035e = 2131952478;
        public static int string_7f130393 = 2131952531;
        public static int string_7f1303ca = 2131952586;
        public static int string_7f130409 = 2131952649;
        public static int string_7f130449 = 2131952713;
        public static int string_7f13003e = 2131951678;
        public static int string_7f1300ae = 2131951790;
        public static int string_7f1300e2 = 2131951842;
        public static int string_7f13011f = 2131951903;
        public static int string_7f1301a2 = 2131952034;
        public static int string_7f1301df = 2131952095;
        public static int string_7f130215 = 2131952149;
        public static int string_7f1302ec = 2131952364;
        public static int string_7f130326 = 2131952422;
        public static int string_7f13035f = 2131952479;
        public static int string_7f130394 = 2131952532;
        public static int string_7f1303cb = 2131952587;
        public static int string_7f13040a = 2131952650;
        public static int string_7f13044a = 2131952714;
        public static int string_7f13003f = 2131951679;
        public static int string_7f1300af = 2131951791;
        public static int string_7f1300e3 = 2131951843;
        public static int string_7f130120 = 2131951904;
        public static int string_7f1301a3 = 2131952035;
        public static int string_7f1301e0 = 2131952096;
        public static int string_7f130216 = 2131952150;
        public static int string_7f1302ed = 2131952365;
        public static int string_7f130327 = 2131952423;
        public static int string_7f130360 = 2131952480;
        public static int string_7f130395 = 2131952533;
        public static int string_7f1303cc = 2131952588;
        public static int string_7f13040f = 2131952655;
        public static int string_7f13044b = 2131952715;
        public static int string_7f130040 = 2131951680;
        public static int string_7f1300b0 = 2131951792;
        public static int string_7f1300e4 = 2131951844;
        public static int string_7f130121 = 2131951905;
        public static int string_7f1301a4 = 2131952036;
        public static int string_7f1301e1 = 2131952097;
        public static int string_7f130217 = 2131952151;
        public static int string_7f1302ee = 2131952366;
        public static int string_7f130328 = 2131952424;
        public static int string_7f130361 = 2131952481;
        public static int string_7f130396 = 2131952534;
        public static int string_7f1303cd = 2131952589;
        public static int string_7f130410 = 2131952656;
        public static int string_7f13044c = 2131952716;
        public static int string_7f130041 = 2131951681;
        public static int string_7f1300b1 = 2131951793;
        public static int string_7f1300e6 = 2131951846;
        public static int string_7f130122 = 2131951906;
        public static int string_7f1301a5 = 2131952037;
        public static int string_7f1301e3 = 2131952099;
        public static int string_7f130218 = 2131952152;
        public static int string_7f1302ef = 2131952367;
        public static int string_7f130329 = 2131952425;
        public static int string_7f130362 = 2131952482;
        public static int string_7f130397 = 2131952535;
        public static int string_7f1303ce = 2131952590;
        public static int string_7f130411 = 2131952657;
        public static int string_7f13044d = 2131952717;
        public static int string_7f130042 = 2131951682;
        public static int string_7f1300b2 = 2131951794;
        public static int string_7f1300e8 = 2131951848;
        public static int string_7f130123 = 2131951907;
        public static int string_7f1301a6 = 2131952038;
        public static int string_7f1301e4 = 2131952100;
        public static int string_7f130219 = 2131952153;
        public static int string_7f1302f0 = 2131952368;
        public static int string_7f13032a = 2131952426;
        public static int string_7f130363 = 2131952483;
        public static int string_7f130398 = 2131952536;
        public static int string_7f1303cf = 2131952591;
        public static int string_7f130412 = 2131952658;
        public static int string_7f13044e = 2131952718;
        public static int string_7f130043 = 2131951683;
        public static int string_7f1300b3 = 2131951795;
        public static int string_7f1300ed = 2131951853;
        public static int string_7f130124 = 2131951908;
        public static int string_7f1301a7 = 2131952039;
        public static int string_7f1301e5 = 2131952101;
        public static int string_7f13021a = 2131952154;
        public static int string_7f1302f1 = 2131952369;
        public static int string_7f13032c = 2131952428;
        public static int string_7f130364 = 2131952484;
        public static int string_7f13039a = 2131952538;
        public static int string_7f1303d0 = 2131952592;
        public static int string_7f130413 = 2131952659;
        public static int string_7f13044f = 2131952719;
        public static int string_7f130044 = 2131951684;
        public static int string_7f1300b4 = 2131951796;
        public static int string_7f1300ee = 2131951854;
        public static int string_7f130125 = 2131951909;
        public static int string_7f1301a8 = 2131952040;
        public static int string_7f1301e6 = 2131952102;
        public static int string_7f13021b = 2131952155;
        public static int string_7f1302f2 = 2131952370;
        public static int string_7f130331 = 2131952433;
        public static int string_7f130365 = 2131952485;
        public static int string_7f13039b = 2131952539;
        public static int string_7f1303d1 = 2131952593;
        public static int string_7f130414 = 2131952660;
        /**
         * 0x450 is 1104, so the value is 2131952720. All values here stay below Integer.MAX_VALUE
         * (2147483647), so they are positive as Java ints; a block starting at 0x80000000 or above
         * would read as negative.
         */
        public static int string_7f130450 = 2131952720;
        public static int string_7f130045 = 2131951685;
        public static int string_7f1300b5 = 2131951797;
        public static int string_7f1300ef = 2131951855;
        public static int string_7f130126 = 2131951910;
        public static int string_7f1301a9 = 2131952041;
        public static int string_7f1301e7 = 2131952103;
        public static int string_7f13021c = 2131952156;
        public static int string_7f1302f3 = 2131952371;
        public static int string_7f130332 = 2131952434;
        public static int string_7f130366 = 2131952486;
        public static int string_7f13039e = 2131952542;
        public static int string_7f1303d2 = 2131952594;
        public static int string_7f130415 = 2131952661;
        public static int string_7f130451 = 2131952721;
        public static int string_7f130046 = 2131951686;
        public static int string_7f1300b6 = 2131951798;
        public static int string_7f1300f0 = 2131951856;
        public static int string_7f130128 = 2131951912;
        public static int string_7f1301aa = 2131952042;
        public static int string_7f1301e8 = 2131952104;
        public static int string_7f13021d = 2131952157;
        public static int string_7f1302f7 = 2131952375;
        public static int string_7f130333 = 2131952435;
        public static int string_7f130367 = 2131952487;
        public static int string_7f13039f = 2131952543;
        public static int string_7f1303d3 = 2131952595;
        public static int string_7f130416 = 2131952662;
        public static int string_7f130452 = 2131952722;
        public static int string_7f130047 = 2131951687;
        public static int string_7f1300b7 = 2131951799;
        public static int string_7f1300f1 = 2131951857;
        public static int string_7f13012f = 2131951919;
        public static int string_7f1301ab = 2131952043;
        public static int string_7f1301ea = 2131952106;
        /**
         * 0x267 is 615, giving 2131952231. Values in the 0x26x range appear only from this point
         * down the list.
         */
        public static int string_7f130267 = 2131952231;
        public static int string_7f1302f8 = 2131952376;
        public static int string_7f130334 = 2131952436;
        public static int string_7f130368 = 2131952488;
        public static int string_7f1303a0 = 2131952544;
        public static int string_7f1303d4 = 2131952596;
        public static int string_7f130419 = 2131952665;
        /**
         * 0x453 is 1107, so the value is 2131951616 plus 1107, or 2131952723, the largest string
         * value and the largest in the whole class.
         */
        public static int string_7f130453 = 2131952723;
        public static int string_7f130048 = 2131951688;
        public static int string_7f1300b8 = 2131951800;
        public static int string_7f1300f2 = 2131951858;
        public static int string_7f130135 = 2131951925;
        public static int string_7f1301ac = 2131952044;
        public static int string_7f1301eb = 2131952107;
        public static int string_7f130268 = 2131952232;
        public static int string_7f1302f9 = 2131952377;
        public static int string_7f130335 = 2131952437;
        public static int string_7f130369 = 2131952489;
        public static int string_7f1303a1 = 2131952545;
        public static int string_7f1303d6 = 2131952598;
        public static int string_7f13041e = 2131952670;
        /**
         * 0x4f is 79, giving 2131951695. This low entry is declared near the end of the list, so
         * no declaration position marks where a value falls in its range.
         */
        public static int string_7f13004f = 2131951695;
        public static int string_7f1300b9 = 2131951801;
        public static int string_7f1300f3 = 2131951859;
        public static int string_7f130136 = 2131951926;
        public static int string_7f1301ad = 2131952045;
        public static int string_7f1301ec = 2131952108;
        public static int string_7f130269 = 2131952233;
        public static int string_7f1302fa = 2131952378;
        public static int string_7f130336 = 2131952438;
        public static int string_7f13036a = 2131952490;
        public static int string_7f1303a2 = 2131952546;
        public static int string_7f1303d7 = 2131952599;
        public static int string_7f13041f = 2131952671;
        public static int string_7f130050 = 2131951696;
        public static int string_7f1300ba = 2131951802;
        public static int string_7f1300f4 = 2131951860;
        public static int string_7f13013e = 2131951934;
        public static int string_7f1301ae = 2131952046;
        public static int string_7f1301ed = 2131952109;
        public static int string_7f13026a = 2131952234;
        public static int string_7f1302fb = 2131952379;
        public static int string_7f130337 = 2131952439;
        public static int string_7f13036b = 2131952491;
        public static int string_7f1303a3 = 2131952547;
        public static int string_7f1303d8 = 2131952600;
        public static int string_7f130420 = 2131952672;
        public static int string_7f130058 = 2131951704;
        public static int string_7f1300bb = 2131951803;
        public static int string_7f1300f5 = 2131951861;
        public static int string_7f13013f = 2131951935;
        public static int string_7f1301af = 2131952047;
        public static int string_7f1301ee = 2131952110;
        public static int string_7f13026b = 2131952235;
        public static int string_7f1302fc = 2131952380;
        public static int string_7f130338 = 2131952440;
        public static int string_7f13036c = 2131952492;
        public static int string_7f1303a4 = 2131952548;
        public static int string_7f1303d9 = 2131952601;
        public static int string_7f130421 = 2131952673;
        public static int string_7f130059 = 2131951705;
        public static int string_7f1300bc = 2131951804;
        public static int string_7f1300f6 = 2131951862;
        public static int string_7f130140 = 2131951936;
        public static int string_7f1301b0 = 2131952048;
        public static int string_7f1301ef = 2131952111;
        public static int string_7f13026c = 2131952236;
        public static int string_7f1302fd = 2131952381;
        public static int string_7f130339 = 2131952441;
        public static int string_7f13036d = 2131952493;
        public static int string_7f1303a5 = 2131952549;
        public static int string_7f1303dd = 2131952605;
        public static int string_7f130422 = 2131952674;
        public static int string_7f13005a = 2131951706;
        public static int string_7f1300bd = 2131951805;
        public static int string_7f1300f7 = 2131951863;
        public static int string_7f130141 = 2131951937;
        public static int string_7f1301b1 = 2131952049;
        public static int string_7f1301f0 = 2131952112;
        public static int string_7f13026d = 2131952237;
        public static int string_7f1302fe = 2131952382;
        public static int string_7f13033a = 2131952442;
        public static int string_7f13036e = 2131952494;
        public static int string_7f1303a6 = 2131952550;
        public static int string_7f1303de = 2131952606;
        public static int string_7f130423 = 2131952675;
        public static int string_7f13005b = 2131951707;
        public static int string_7f1300be = 2131951806;
        public static int string_7f1300f8 = 2131951864;
        public static int string_7f130142 = 2131951938;
        public static int string_7f1301b3 = 2131952051;
        public static int string_7f1301f1 = 2131952113;
        public static int string_7f13026e = 2131952238;
        public static int string_7f1302ff = 2131952383;
        public static int string_7f13033b = 2131952443;
        public static int string_7f13036f = 2131952495;
        public static int string_7f1303a7 = 2131952551;
        public static int string_7f1303df = 2131952607;
        public static int string_7f130424 = 2131952676;
        public static int string_7f13005c = 2131951708;
        public static int string_7f1300bf = 2131951807;
        public static int string_7f1300f9 = 2131951865;
        public static int string_7f130143 = 2131951939;
        public static int string_7f1301b4 = 2131952052;
        public static int string_7f1301f2 = 2131952114;
        public static int string_7f13026f = 2131952239;
        public static int string_7f130300 = 2131952384;
        public static int string_7f13033c = 2131952444;
        public static int string_7f130370 = 2131952496;
        public static int string_7f1303a8 = 2131952552;
        public static int string_7f1303e0 = 2131952608;
        public static int string_7f130425 = 2131952677;
        public static int string_7f13005d = 2131951709;
        public static int string_7f1300c0 = 2131951808;
        public static int string_7f1300fa = 2131951866;
        public static int string_7f130144 = 2131951940;
        public static int string_7f1301b5 = 2131952053;
        public static int string_7f1301f3 = 2131952115;
        public static int string_7f130270 = 2131952240;
        public static int string_7f130301 = 2131952385;
        public static int string_7f13033d = 2131952445;
        public static int string_7f130371 = 2131952497;
        public static int string_7f1303a9 = 2131952553;
        public static int string_7f1303e1 = 2131952609;
        /**
         * Last field of the class: 0x426 is 1062, so it holds 2131952678, one below
         * string_7f130427. Two fields with the same name in one group would not compile, so any
         * new field must use a name not already declared in this class.
         */
        public static int string_7f130426 = 2131952678;
    }
}
