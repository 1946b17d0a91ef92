/*
 * Holds integer constants in three nested groups named id, layout and navigation, with 81, 8 and 1
 * fields. Each holder, like the outer class, has a private constructor, so only the static fields
 * are used. The fields are public static but not final, so the compiler does not inline them into
 * callers: every read fetches the current value, and any code can reassign them.
 */
package uk.co.valroro.feature.event;

public final class EventResources {

    /**
     * The private constructor blocks instantiation; the class serves only as a namespace for the
     * nested holders.
     */
    private EventResources() {
    }

    /**
     * Values rise strictly in declaration order and are all distinct. Names run a to z, then A to
     * Z, then continue with a 0 suffix.
     */
    public static final class id {

        private id() {
        }

        /**
         * Because the field is non-final, an assignment anywhere is seen by every later reader
         * without recompiling the classes that read it.
         */
        public static int a = 2131361951;

        public static int b = 2131361977;

        public static int c = 2131362006;

        public static int d = 2131362031;

        public static int e = 2131362052;

        public static int f = 2131362115;

        public static int g = 2131362170;

        public static int h = 2131362205;

        public static int i = 2131362218;

        public static int j = 2131362219;

        public static int k = 2131362240;

        public static int l = 2131362254;

        public static int m = 2131362255;

        public static int n = 2131362256;

        public static int o = 2131362257;

        public static int p = 2131362317;

        public static int q = 2131362318;

        public static int r = 2131362319;

        public static int s = 2131362320;

        public static int t = 2131362321;

        public static int u = 2131362322;

        public static int v = 2131362323;

        public static int w = 2131362324;

        public static int x = 2131362325;

        public static int y = 2131362326;

        public static int z = 2131362327;

        public static int A = 2131362328;

        public static int B = 2131362329;

        public static int C = 2131362398;

        public static int D = 2131362441;

        public static int E = 2131362443;

        public static int F = 2131362452;

        public static int G = 2131362453;

        public static int H = 2131362454;

        public static int I = 2131362455;

        public static int J = 2131362456;

        public static int K = 2131362457;

        public static int L = 2131362458;

        public static int M = 2131362459;

        public static int N = 2131362460;

        public static int O = 2131362527;

        public static int P = 2131362531;

        public static int Q = 2131362581;

        public static int R = 2131362582;

        public static int S = 2131362639;

        public static int T = 2131362737;

        public static int U = 2131362738;

        public static int V = 2131362739;

        public static int W = 2131362740;

        public static int X = 2131362741;

        public static int Y = 2131362742;

        public static int Z = 2131362743;

        /**
         * The 0-suffixed names continue the sequence after Z, running a0 through z0 and then A0 to
         * C0.
         */
        public static int a0 = 2131362744;

        public static int b0 = 2131362745;

        public static int c0 = 2131362746;

        public static int d0 = 2131362747;

        public static int e0 = 2131362748;

        public static int f0 = 2131362806;

        public static int g0 = 2131362826;

        public static int h0 = 2131362827;

        public static int i0 = 2131362911;

        public static int j0 = 2131362992;

        public static int k0 = 2131363006;

        public static int l0 = 2131363014;

        public static int m0 = 2131363015;

        public static int n0 = 2131363016;

        public static int o0 = 2131363017;

        public static int p0 = 2131363018;

        public static int q0 = 2131363019;

        public static int r0 = 2131363030;

        public static int s0 = 2131363031;

        public static int t0 = 2131363053;

        public static int u0 = 2131363054;

        public static int v0 = 2131363055;

        public static int w0 = 2131363056;

        public static int x0 = 2131363057;

        public static int y0 = 2131363058;

        public static int z0 = 2131363199;

        public static int A0 = 2131363238;

        public static int B0 = 2131363249;

        /**
         * This is the last and largest id value; every id value stays below the smallest layout
         * value.
         */
        public static int C0 = 2131363264;
    }

    /**
     * Eight fields, a to h, ascending and distinct; every value is above every id value and below
     * the navigation value.
     */
    public static final class layout {

        private layout() {
        }

        public static int a = 2131558485;

        public static int b = 2131558487;

        public static int c = 2131558511;

        public static int d = 2131558512;

        public static int e = 2131558573;

        public static int f = 2131558574;

        public static int g = 2131558578;

        public static int h = 2131558579;
    }

    /**
     * This group holds a single field, a.
     */
    public static final class navigation {

        private navigation() {
        }

        /**
         * The only entry, and its value exceeds every id and layout value.
         */
        public static int a = 2131755010;
    }
}
