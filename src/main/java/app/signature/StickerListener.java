/*
 * Serves as the sticker view's operation listener while holding the signature activity; the class
 * body declares only that field and its constructor.
 */
package app.signature;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature.SignatureActivity;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Implements StickerView.OnStickerOperationListener on behalf of the signature activity.
 */
public final class StickerListener implements StickerView.OnStickerOperationListener {

    public final SignatureActivity activity;
    
    public StickerListener(SignatureActivity activity) {
        this.activity = activity;
    }

}
