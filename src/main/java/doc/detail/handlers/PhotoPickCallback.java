/*
 * Passes the picker's result list to the document screen's openPhotoActivity; a cancelled pick
 * changes nothing.
 */
package doc.detail.handlers;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.doc.DocDetailActivity;

import java.util.ArrayList;

import app.callback.PickCallback;

public final class PhotoPickCallback extends PickCallback {
    // Activity reference
    public final DocDetailActivity activity;

    /**
     * Constructor
     *
     * @param activity host activity
     */
    public PhotoPickCallback(DocDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Cancelling opens no screen and reports nothing.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(ArrayList list) {
        // The loaded list goes to openPhotoActivity unchanged.
        activity.openPhotoActivity(list);
    }
}
