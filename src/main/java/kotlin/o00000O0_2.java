package kotlin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Computes the value of a key on its first use and hands the same value out afterwards. */
public final class o00000O0_2 {
    private static final Map<o00000O.OooO00o_2, o000000O_2> values = new ConcurrentHashMap<>();

    private o00000O0_2() {
    }

    public static o000000O_2 OooO0OO(o00000O.OooO00o_2 key) {
        return values.computeIfAbsent(key, o000000O_2::new);
    }
}
