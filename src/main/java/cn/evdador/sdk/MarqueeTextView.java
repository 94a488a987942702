/*
 * Text view that draws its own marquee text and scrolls it horizontally when the text is wider
 * than the view. measureText runs on every size change: it measures the text, sets the gap to a
 * quarter of the width and turns scrolling on or off. onDraw then moves the text one pixel left
 * per frame and schedules the next frame 35 ms later.
 */
package cn.evdador.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

// TextView that marquees itself if the text is too long.
public class MarqueeTextView extends TextView {
    private String text = "";

    private boolean scrolling;

    private float scrollX;

    private float textWidth;

    private float textY;

    private Paint textPaint;

    /**
     * Horizontal offset where a scroll cycle starts. It defaults to 50 px and is recomputed from
     * the width in measureText.
     */
    private float scrollGap = 50f;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public void measureText() {
        textWidth = getPaint().measureText(text);
        // Integer division, so a 400 px view gives a gap of 100. Before layout the width is 0, and
        // the 50 px default is used instead.
        scrollGap = getWidth() / 4;
        if (scrollGap == 0) {
            scrollGap = 50;
        }
        // The baseline sits one text size below the top padding.
        textY = getTextSize() + getPaddingTop();
        resetScroll();

        // Scrolling starts only when the view has a width and the text is wider than it. Otherwise
        // the text stays at x 0.
        if (getWidth() > 0 && textWidth > getWidth()) {
            enableScroll();
        }
    }

    private void enableScroll() {
        scrollX = scrollGap;
        scrolling = true;
    }

    private void resetScroll() {
        scrollX = 0;
        scrolling = false;
    }

    @Override
    public void setTypeface(Typeface typeface) {
        super.setTypeface(typeface);
        // Drawing uses the view's own paint, so onDraw picks up the typeface, color and size
        // passed through these overrides.
        textPaint = getPaint();
        textPaint.setTypeface(typeface);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        textPaint = getPaint();
        textPaint.setColor(color);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        textPaint = getPaint();
        textPaint.setTextSize(getTextSize());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureText();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText(text, scrollX, textY, textPaint);

        if (!scrolling) {
            return;
        }

        try {
            scrollX -= 1;
            // For example, text 600 px wide in a 400 px view gives a limit of 600 - 300 = 300. x
            // runs from the gap of 100 down to -300, then jumps back to 100.
            int limit = (int) (textWidth - getWidth() * 3 / 4);
            if (scrollX < (-limit)) {
                scrollX = scrollGap;
            }

            // Invalidating again after 35 ms keeps the animation going at roughly 28 frames per
            // second.
            postInvalidateDelayed(35);
        } catch (Exception e) {
        }
    }

    /**
     * Only stores the text. Call measureText afterwards to re-evaluate width and scrolling before
     * the next size change.
     */
    public void setMarqueeText(final String s) {
        text = s;
    }
}
