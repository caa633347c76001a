/*
 * A final subclass of o000O0Oo whose private constructor blocks instantiation from outside this
 * class.
 */
package kotlin;

public final class o000O00O extends o000O0Oo {
    private o000O00O() {
        super();
    }
}
