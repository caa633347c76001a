package kotlin;

/** The value computed once from a key. */
public final class o000000O_2 {
    public final o00000O.OooO00o_2 key;

    o000000O_2(o00000O.OooO00o_2 key) {
        this.key = key;
    }
}
