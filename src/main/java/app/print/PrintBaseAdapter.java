/*
 * Base for print adapters that move layout and write work off the calling thread. onLayout and
 * onWrite wrap their arguments in the inner task types and submit them to a one-thread executor.
 * Tasks therefore run one at a time, in the order they were submitted, and onFinish shuts the
 * executor down. Both submissions cast this to DocumentWriteAdapter to build its inner tasks, so
 * that subclass is the only one these methods accept.
 */
package app.print;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class PrintBaseAdapter extends PrintDocumentAdapter {
  public Context context = null;
  /**
   * With a single thread, a write cannot overlap the layout submitted before it.
   */
  public ExecutorService executor = Executors.newFixedThreadPool(1);

  public PrintBaseAdapter(Context context) {
    this.context = context;
  }

  @Override
  public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal signal, LayoutResultCallback callback, Bundle metadata) {
    executor.submit(((DocumentWriteAdapter) this).new LayoutTask(oldAttributes, newAttributes, signal, callback, metadata));
  }

  @Override
  public final void onWrite(PageRange[] pages, ParcelFileDescriptor descriptor, CancellationSignal signal,
                            WriteResultCallback callback) {
    executor.submit(((DocumentWriteAdapter) this).new WriteTask(pages, descriptor, signal, callback, context));
  }

  @Override
  public final void onFinish() {
    // shutdown lets tasks already queued finish but rejects new ones, so any onLayout or onWrite
    // after this throws RejectedExecutionException.
    executor.shutdown();
    super.onFinish();
  }

  /**
   * Holds the arguments of one onWrite call so a subclass's run method can use them on the worker
   * thread.
   */
  public abstract static class WriteTaskBase implements Runnable {
    public ParcelFileDescriptor descriptor;
    public CancellationSignal signal;
    public WriteResultCallback callback;
    public Context context;

    public WriteTaskBase(ParcelFileDescriptor descriptor, CancellationSignal signal,
                         WriteResultCallback callback, Context context) {
      this.descriptor = descriptor;
      this.signal = signal;
      this.callback = callback;
      this.context = context;
    }
  }

  /**
   * Holds the arguments of one onLayout call for a subclass's run method on the worker thread.
   */
  public abstract static class LayoutTaskBase implements Runnable {
    public PrintAttributes oldAttributes;
    public PrintAttributes newAttributes;
    public CancellationSignal signal;
    public LayoutResultCallback callback;

    public LayoutTaskBase(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                          CancellationSignal signal, LayoutResultCallback callback) {
      this.oldAttributes = oldAttributes;
      this.newAttributes = newAttributes;
      this.signal = signal;
      this.callback = callback;
    }
  }

}
