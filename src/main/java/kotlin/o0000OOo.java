package kotlin;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class o0000OOo {
    private o0000OOo() {
    }

    /** Marks a value that is never null. */
    @Documented
    @Retention(RetentionPolicy.CLASS)
    public @interface OooOOOO_2 {
    }
}
