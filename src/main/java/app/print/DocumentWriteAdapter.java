/*
 * Prints a file given by a content URI by streaming its bytes unchanged into the print framework's
 * output. The base class hands each onLayout and onWrite call to one worker thread as a LayoutTask
 * or WriteTask. Both inner tasks read the outer uri at the moment they run. Layout never counts
 * pages, and write copies the whole source no matter which range was requested.
 */
package app.print;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DocumentWriteAdapter extends PrintBaseAdapter {
  public Uri uri;

  public DocumentWriteAdapter(Context context, Uri uri) {
    super(context);
    this.uri = uri;
  }

  public final class LayoutTask extends PrintBaseAdapter.LayoutTaskBase {
    public LayoutTask(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                      CancellationSignal signal, LayoutResultCallback callback, Bundle metadata) {
      super(oldAttributes, newAttributes, signal, callback);
    }

    @Override
    public void run() {
      if (signal.isCanceled()) {
        callback.onLayoutCancelled();
        return;
      }

      // The name the print system shows is the URI's last path segment, and the page count is left
      // unknown, so no count is promised to the framework.
      PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder(uri.getLastPathSegment());
      PrintDocumentInfo info = builder.setContentType(
              PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
              .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
      .build();

      // The second argument reports whether the layout changed; it is true only when the new
      // attributes differ from the old ones.
      callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }
  }

  public final class WriteTask extends PrintBaseAdapter.WriteTaskBase {
    public WriteTask(PageRange[] pages, ParcelFileDescriptor descriptor, CancellationSignal signal,
                     WriteResultCallback callback, Context context) {
      super(descriptor, signal, callback, context);
    }

    @Override
    public void run() {
      InputStream in = null;
      OutputStream out = null;

      try {
        in = context.getContentResolver().openInputStream(uri);
        out = new FileOutputStream(descriptor.getFileDescriptor());

        byte[] buffer = new byte[16384];
        int bytesRead;

        // Copies in 16 KiB chunks until read returns -1 at end of stream; the cancel check between
        // chunks stops the copy early and leaves a partial output.
        while ((bytesRead = in.read(buffer)) >= 0 && !signal.isCanceled()) {
          out.write(buffer, 0, bytesRead);
        }

        // Cancellation is checked again because the loop ends either at end of stream or on
        // cancel; a cancel that lands after the last chunk is still reported as cancelled.
        if (signal.isCanceled()) {
          callback.onWriteCancelled();
        } else {
          // The entire source was copied, so all pages are reported as written.
          callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        }

      } catch (Exception ee) {
        // Any failure, including opening the URI, is reported with the exception's message, which
        // can be null.
        callback.onWriteFailed(ee.getMessage());
      } finally {
        // Errors while closing are swallowed so they cannot replace the result already sent to the
        // callback.
        try {
          if (in != null) {
            in.close();
          }
          if (out != null) {
            out.close();
          }
        } catch (IOException ignored) {
        }
      }
    }
  }

}
