package kotlin;

public final class o00000O {
    private o00000O() {
    }

    /** The key a result is computed from. */
    public static final class OooO00o_2 {
        public final String name;

        public OooO00o_2(String name) {
            this.name = name;
        }
    }
}
