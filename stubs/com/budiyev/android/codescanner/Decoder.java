package com.budiyev.android.codescanner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for budiyev code-scanner's Decoder (not served): decodes camera preview frames (NV21)
 * with zxing. The app reaches into its reader, the reader's hints and the callback that receives
 * each result.
 */
public final class Decoder {
    public final MultiFormatReader reader = new MultiFormatReader();
    public final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    public volatile DecodeCallback callback;

    public Decoder(List<BarcodeFormat> formats, DecodeCallback callback) {
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
        this.callback = callback;
    }

    /** The code in the frame, or null when there is none. */
    public Result decode(byte[] frame, int width, int height) {
        // Decodes the whole frame in the sensor's orientation. The library first crops the data to
        // the viewfinder frame and rotates it.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
