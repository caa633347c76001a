/*
 * Builds a lookup table from each Bitmap.CompressFormat ordinal to a small case number, so a
 * switch can branch on the format without relying on the enum's ordinal values.
 */
package id.zelory.compressor;

import android.graphics.Bitmap;

import kotlin.Metadata;

/**
 * Maps {@link Bitmap.CompressFormat} ordinals to switch cases.
 */
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 1, 16})
public final class CompressFormatWhenMappings {
    public static final int[] $SwitchMap$android$graphics$Bitmap$CompressFormat = new int[Bitmap.CompressFormat.values().length];

    static {
        // PNG maps to 1 and WEBP to 2; every other format keeps the array default 0, which matches
        // no case.
        $SwitchMap$android$graphics$Bitmap$CompressFormat[Bitmap.CompressFormat.PNG.ordinal()] = 1;
        $SwitchMap$android$graphics$Bitmap$CompressFormat[Bitmap.CompressFormat.WEBP.ordinal()] = 2;
    }
}
