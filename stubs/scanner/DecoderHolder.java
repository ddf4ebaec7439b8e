package scanner;

import android.hardware.Camera;

import com.budiyev.android.codescanner.Decoder;

/**
 * Stand-in for budiyev code-scanner's DecoderWrapper (not served), under the name the app uses:
 * the open camera, its preview size and the decoder of its frames. The app reads the decoder as
 * field b, the library's minified name.
 */
public final class DecoderHolder {
    public final Camera camera;
    public final Decoder b;
    public final int previewWidth;
    public final int previewHeight;

    public DecoderHolder(Camera camera, Decoder decoder, int previewWidth, int previewHeight) {
        this.camera = camera;
        this.b = decoder;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }
}
