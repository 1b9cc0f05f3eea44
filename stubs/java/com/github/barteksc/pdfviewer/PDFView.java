// Stand-in for the AndroidPdfViewer library's PDFView (com.github.barteksc.pdfviewer): shows one
// page of a PDF file at a time, rendered with android.graphics.pdf.PdfRenderer and scaled to the
// view's width (or to the whole view with fitEachPage); a fling turns the page, a double tap
// toggles 2x zoom and dragging pans a zoomed page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {

    private static final String TAG = "PDFView";
    private static final float ZOOM_DOUBLE_TAP = 2f;

    public interface OnLoadCompleteListener {
        void loadComplete(int nbPages);
    }

    public interface OnPageChangeListener {
        void onPageChanged(int page, int pageCount);
    }

    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;
    private Bitmap pageBitmap;
    private int currentPage;
    private int pageCount;
    private boolean swipeEnabled = true;
    private boolean swipeHorizontal;
    private boolean doubletapEnabled = true;
    private boolean fitEachPage;
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;
    private OnPageChangeListener onPageChangeListener;
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Shows page [page] (0-based, clamped to the document); the animation flag is not used. */
    public void jumpTo(int page, boolean withAnimation) {
        showPage(page);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Closes the document and frees the rendered page. */
    public void recycle() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException ignored) {
            }
            fileDescriptor = null;
        }
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        pageCount = 0;
        currentPage = 0;
    }

    /**
     * Opening and the first render run on the calling thread, so loadComplete and the first
     * onPageChanged come before Configurator.load() returns; AndroidPdfViewer decodes in the
     * background and calls back later.
     */
    private void load(File file, int defaultPage, OnLoadCompleteListener onLoad, OnPageChangeListener onPageChange) {
        recycle();
        onPageChangeListener = onPageChange;
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fileDescriptor);
            pageCount = renderer.getPageCount();
        } catch (IOException | RuntimeException e) {
            // A file that can't be opened is only logged and leaves an empty view;
            // AndroidPdfViewer hands such failures to an onError listener, which this Configurator
            // does not offer.
            Log.w(TAG, "cannot open " + file, e);
            recycle();
            invalidate();
            return;
        }
        if (onLoad != null) onLoad.loadComplete(pageCount);
        showPage(defaultPage);
    }

    private void showPage(int page) {
        if (renderer == null || pageCount == 0) return;
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        zoom = 1f;
        offsetX = 0f;
        offsetY = 0f;
        renderPage();
        if (onPageChangeListener != null) onPageChangeListener.onPageChanged(currentPage, pageCount);
    }

    private void renderPage() {
        if (renderer == null || getWidth() == 0 || getHeight() == 0) return;
        PdfRenderer.Page page = renderer.openPage(currentPage);
        try {
            float scale = (float) getWidth() / page.getWidth();
            // With fitEachPage the whole page must fit inside the view here; in AndroidPdfViewer
            // the flag instead sizes each page to the view on its own rather than relative to the
            // largest page.
            if (fitEachPage) scale = Math.min(scale, (float) getHeight() / page.getHeight());
            int width = Math.max(1, Math.round(page.getWidth() * scale));
            int height = Math.max(1, Math.round(page.getHeight() * scale));
            if (pageBitmap != null) pageBitmap.recycle();
            pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pageBitmap.eraseColor(Color.WHITE);
            page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } finally {
            page.close();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        renderPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap == null) return;
        float w = pageBitmap.getWidth() * zoom;
        float h = pageBitmap.getHeight() * zoom;
        // Centred while smaller than the view, otherwise placed by the pan offsets.
        float left = w <= getWidth() ? (getWidth() - w) / 2f : offsetX;
        float top = h <= getHeight() ? (getHeight() - h) / 2f : offsetY;
        drawMatrix.reset();
        drawMatrix.postScale(zoom, zoom);
        drawMatrix.postTranslate(left, top);
        canvas.drawBitmap(pageBitmap, drawMatrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only this GestureDetector sees touches, so there is no pinch zoom, which
        // AndroidPdfViewer offers.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void pan(float dx, float dy) {
        if (pageBitmap == null) return;
        float w = pageBitmap.getWidth() * zoom;
        float h = pageBitmap.getHeight() * zoom;
        offsetX = Math.max(getWidth() - w, Math.min(0f, offsetX - dx));
        offsetY = Math.max(getHeight() - h, Math.min(0f, offsetY - dy));
        invalidate();
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!doubletapEnabled || pageBitmap == null) return false;
            // AndroidPdfViewer's double tap steps through a middle and a maximum zoom before going
            // back to the start, rather than toggling one fixed factor.
            if (zoom > 1f) {
                zoom = 1f;
                offsetX = 0f;
                offsetY = 0f;
            } else {
                zoom = ZOOM_DOUBLE_TAP;
                // Keep the tapped point under the finger.
                offsetX = e.getX() - e.getX() * ZOOM_DOUBLE_TAP;
                offsetY = e.getY() - e.getY() * ZOOM_DOUBLE_TAP;
                pan(0f, 0f);
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (zoom <= 1f) return false;
            pan(distanceX, distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!swipeEnabled || zoom > 1f || e1 == null) return false;
            float delta = swipeHorizontal ? e2.getX() - e1.getX() : e2.getY() - e1.getY();
            float velocity = swipeHorizontal ? velocityX : velocityY;
            float across = swipeHorizontal ? Math.abs(velocityY) : Math.abs(velocityX);
            if (Math.abs(velocity) < across || delta == 0f) return false;
            showPage(delta < 0 ? currentPage + 1 : currentPage - 1);
            return true;
        }
    }

    /** Collects the viewing options for one document; load() opens it. */
    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private boolean enableSwipe = true;
        private boolean swipeHorizontalMode;
        private boolean enableDoubletap = true;
        private boolean fitEachPageMode;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            swipeHorizontalMode = horizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            enableDoubletap = enable;
            return this;
        }

        public Configurator fitEachPage(boolean fit) {
            fitEachPageMode = fit;
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public void load() {
            swipeEnabled = enableSwipe;
            swipeHorizontal = swipeHorizontalMode;
            doubletapEnabled = enableDoubletap;
            fitEachPage = fitEachPageMode;
            PDFView.this.load(file, defaultPage, onLoad, onPageChange);
        }
    }
}
