/*
 * Decoder element of type 2 that tracks a block count and a default color.
 */
package app.decode;

import color.RgbColor;

public final class DecoderState extends Element {

    public int blockCount = 0;

    public RgbColor defaultColor = RgbColor.DEFAULT;

    public DecoderState() {
        type = 2;
    }
}
