package kotlin;

/** Base of the facade o000O00O; it holds no state. */
public class o000O0Oo {
}
