/*
 * Holds no state or members, and the private constructor prevents any instance.
 */
package id.zelory.compressor;

public final class CompressorUtil {
    private CompressorUtil() {
        //no instance
    }
}
