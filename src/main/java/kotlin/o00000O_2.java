package kotlin;

/** Base of the facade o00000_2; it holds no state. */
public class o00000O_2 {
}
