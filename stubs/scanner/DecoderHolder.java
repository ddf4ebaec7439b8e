package scanner;

import android.hardware.Camera;

import com.budiyev.android.codescanner.Decoder;

/**
 * Stand-in for budiyev code-scanner's DecoderWrapper (not served), under the name the app uses:
 * the open camera, its preview size and the decoder of its frames.
 */
public final class DecoderHolder {
    public final Camera camera;
    public final Decoder decoder;
    public final int previewWidth;
    public final int previewHeight;

    public DecoderHolder(Camera camera, Decoder decoder, int previewWidth, int previewHeight) {
        this.camera = camera;
        this.decoder = decoder;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }
}
