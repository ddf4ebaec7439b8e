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
 * with zxing. The app reaches into it under the library's minified names: a is the reader, d its
 * hints and f the callback that receives each result.
 */
public final class Decoder {
    public final MultiFormatReader a = new MultiFormatReader();
    public final Map<DecodeHintType, Object> d = new EnumMap<>(DecodeHintType.class);
    public volatile DecodeCallback f;

    public Decoder(List<BarcodeFormat> formats, DecodeCallback callback) {
        d.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        a.setHints(d);
        f = callback;
    }

    /** The code in the frame, or null when there is none. */
    public Result decode(byte[] frame, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
        try {
            return a.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            a.reset();
        }
    }
}
