package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.SizeF;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for android-pdf-viewer's PDFView (a renderer whose pdfium native code cannot run here):
 * a plain viewer. It loads the document through the PdfiumCore stand-in, shows the current page
 * as one bitmap fitted to the view, turns a page on a fling or on jumpTo, and calls the configured
 * listeners as the library does: load complete, then the page scroll and page change of the jump
 * to the default page; an error (PdfPasswordException for a protected file) instead of loading;
 * tap. Spacing, snap and fling settings have no effect: one page is shown at a time.
 */
public class PDFView extends RelativeLayout {

    private final PdfiumCore pdfiumCore;
    private final ImageView pageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;

    private PdfDocument pdfDocument;
    private int loadId;
    private int pageCount;
    private int currentPage;
    private boolean swipeHorizontal;
    private FitPolicy pageFitPolicy = FitPolicy.WIDTH;

    private OnPageChangeListener onPageChangeListener;
    private OnPageScrollListener onPageScrollListener;
    private OnTapListener onTapListener;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pdfiumCore = new PdfiumCore(context);
        pageView = new ImageView(context);
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only taps and flings are handled. There is no pinch or double-tap zoom and no dragging,
        // all of which the library supports.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onTapListener != null && onTapListener.onTap(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float velocity = swipeHorizontal ? velocityX : velocityY;
                if (pdfDocument == null || velocity == 0) return false;
                // Turns exactly one page per fling. A negative velocity (a swipe up, or left when
                // swiping is horizontal) moves forward, so page 2 becomes 3.
                int page = currentPage + (velocity < 0 ? 1 : -1);
                if (page < 0 || page >= pageCount) return false;
                jumpTo(page);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setNightMode(boolean nightMode) {
        if (nightMode) {
            ColorMatrix invert = new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
            pageView.setColorFilter(new ColorMatrixColorFilter(invert));
        } else {
            pageView.clearColorFilter();
        }
    }

    public void jumpTo(int page) {
        jumpTo(page, false);
    }

    /** Scrolls to the page (the scroll listener hears it first), then shows it. */
    public void jumpTo(int page, boolean withAnimation) {
        if (pdfDocument == null) return;
        page = Math.max(0, Math.min(page, pageCount - 1));
        if (onPageScrollListener != null) {
            // The offset is the page divided by the last index, so page 2 of 5 gives 0.5. The
            // library reports the measured scroll position instead.
            onPageScrollListener.onPageScrolled(page, pageCount > 1 ? page / (float) (pageCount - 1) : 0f);
        }
        currentPage = page;
        showPage();
        if (onPageChangeListener != null) onPageChangeListener.onPageChanged(currentPage, pageCount);
    }

    /** The page's size fitted into the view by the fit policy, at zoom 1. */
    public SizeF getPageSize(int index) {
        if (pdfDocument == null) return new SizeF(0, 0);
        float width = pdfiumCore.getPageWidthPoint(pdfDocument, index);
        float height = pdfiumCore.getPageHeightPoint(pdfDocument, index);
        if (getWidth() == 0 || getHeight() == 0 || width <= 0 || height <= 0) return new SizeF(width, height);
        float scale;
        if (pageFitPolicy == FitPolicy.WIDTH) scale = getWidth() / width;
        else if (pageFitPolicy == FitPolicy.HEIGHT) scale = getHeight() / height;
        else scale = Math.min(getWidth() / width, getHeight() / height);
        return new SizeF(width * scale, height * scale);
    }

    public void zoomTo(float zoom) {
        // Only scales the image view. The bitmap is not rendered again at the new zoom, as the
        // library would do.
        pageView.setScaleX(zoom);
        pageView.setScaleY(zoom);
    }

    public void resetZoom() {
        zoomTo(1f);
    }

    public void recycle() {
        loadId++;
        if (pdfDocument != null) pdfiumCore.closeDocument(pdfDocument);
        pdfDocument = null;
        pageCount = 0;
        currentPage = 0;
        pageView.setImageDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        showPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    /** Renders the current page at its fitted size; waits for onSizeChanged while the view has no size. */
    private void showPage() {
        if (pdfDocument == null || getWidth() == 0 || getHeight() == 0) return;
        SizeF size = getPageSize(currentPage);
        int width = Math.max(1, Math.round(size.getWidth()));
        int height = Math.max(1, Math.round(size.getHeight()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Rendered on the main thread at call time, while the library renders page parts on a
        // background thread.
        pdfiumCore.renderPageBitmap(pdfDocument, bitmap, currentPage, 0, 0, width, height);
        pageView.setImageBitmap(bitmap);
    }

    /** Opens the document now and reports the outcome to the listeners from the main thread. */
    private void load(Configurator configurator) {
        recycle();
        final int id = loadId;
        onPageChangeListener = configurator.onPageChangeListener;
        onPageScrollListener = configurator.onPageScrollListener;
        onTapListener = configurator.onTapListener;
        swipeHorizontal = configurator.swipeHorizontal;
        pageFitPolicy = configurator.pageFitPolicy;
        setNightMode(configurator.nightMode);
        final OnLoadCompleteListener onLoad = configurator.onLoadCompleteListener;
        final OnErrorListener onError = configurator.onErrorListener;
        final int defaultPage = configurator.defaultPage;
        ParcelFileDescriptor fd = null;
        // The file is opened and parsed on the calling thread, where the library uses a background
        // task. Only the listener calls are posted.
        try {
            fd = ParcelFileDescriptor.open(configurator.file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfDocument document = pdfiumCore.newDocument(fd, configurator.password);
            pdfDocument = document;
            pageCount = pdfiumCore.getPageCount(document);
        } catch (final IOException e) {
            try {
                if (fd != null) fd.close();
            } catch (IOException ignored) {
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (id != loadId) return;
                    recycle();
                    if (onError != null) onError.onError(e);
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (id != loadId) return;
                if (onLoad != null) onLoad.loadComplete(pageCount);
                jumpTo(defaultPage);
            }
        });
    }

    public class Configurator {
        private final File file;
        private String password;
        private int defaultPage;
        private boolean swipeHorizontal;
        private boolean nightMode;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnPageChangeListener onPageChangeListener;
        private OnPageScrollListener onPageScrollListener;
        private OnTapListener onTapListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        /** PDFBox always draws the annotations' appearances. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            // The flag is ignored, while the library draws annotations only when it is true.
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            this.pageFitPolicy = pageFitPolicy;
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener onPageScrollListener) {
            this.onPageScrollListener = onPageScrollListener;
            return this;
        }

        public Configurator onTap(OnTapListener onTapListener) {
            this.onTapListener = onTapListener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
