package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import sticker.Sticker;

/**
 * Part of the StickerView stand-in (com.xiaopo.flying, not served): the library's TextSticker under
 * the name the code uses (the colour picker reaches it as the sticker with a paint). The caller sets
 * text, paint (colour, typeface) and alignment, then updateBounds() lays the text out and sizes the
 * sticker to it.
 */
public class SignatureTextSticker extends Sticker {
    private static final int PADDING = 16;

    public String text = "";
    public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;
    private final int maxWidth;

    public SignatureTextSticker(Context context) {
        paint.setColor(Color.BLACK);
        paint.setTextSize(24 * context.getResources().getDisplayMetrics().density);
        maxWidth = context.getResources().getDisplayMetrics().widthPixels - 2 * PADDING;
    }

    /** Lays the text out again with the current paint and alignment; call after changing them. */
    public void updateBounds() {
        String value = text == null ? "" : text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(value, paint));
        width = Math.max(1, Math.min(width, Math.max(1, maxWidth)));
        layout = new StaticLayout(value, paint, width, alignment, 1f, 0f, false);
    }

    private StaticLayout layout() {
        if (layout == null) {
            updateBounds();
        }
        return layout;
    }

    @Override
    public int getWidth() {
        return layout().getWidth() + 2 * PADDING;
    }

    @Override
    public int getHeight() {
        return layout().getHeight() + 2 * PADDING;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.save();
        canvas.translate(PADDING, PADDING);
        layout().draw(canvas);
        canvas.restore();
    }

    @Override
    public SignatureTextSticker setAlpha(int alpha) {
        paint.setAlpha(alpha);
        return this;
    }
}
