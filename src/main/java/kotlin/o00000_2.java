/*
 * Forwards a key to o00000O0_2.OooO0OO through one static method, and its private constructor
 * blocks instances.
 */
package kotlin;

public final class o00000_2 extends o00000O_2 {

    private o00000_2() {
        super();
    }

    @o0000OOo.OooOOOO_2
    public static o000000O_2 OooO0OO(@o0000OOo.OooOOOO_2 o00000O.OooO00o_2 key) {
        return o00000O0_2.OooO0OO(key);
    }
}
