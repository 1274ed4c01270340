/*
 * Shrinks the text size until the text fits the view's content area and, if it still doesn't fit
 * at the minimum size, cuts the text short with an ellipsis. Any change to size or text sets a
 * dirty flag, and the next onLayout then runs autoFit. autoFit measures trial sizes with a
 * StaticLayout on a copy of the paint, applies the result and clears the flag. The size overrides
 * treat any size a caller sets as the new upper bound, while autoFit sets its fitted size on the
 * base class so that bound is kept.
 */
package com.veltalix.sportsradio.widgets.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.veltalix.motorsportsRadio.R;

public class AutoResizeTextView extends AppCompatTextView {
    interface OnTextResizeListener {
        void onTextResized(TextView textView, float oldSize, float newSize);
    }

    /**
     * maxTextSize is the size fitting starts from and minTextSize is the floor; the spacing values
     * mirror the view's line spacing so trial layouts match the real one.
     */
    private float maxTextSize, spacingMultiplier, spacingAdd, minTextSize, originalTextSize;
    private OnTextResizeListener listener;
    private boolean autoResize;
    private boolean dirty = false;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        spacingMultiplier = 1.0f;
        spacingAdd = 0.0f;
        // Read before the attributes so it holds the size that came from the view's own text
        // attributes.
        originalTextSize = this.getTextSize();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoResizeTextView);
        // The fallback of 10 is in pixels, since getDimension returns pixels and passes its
        // default through unchanged.
        minTextSize = a.getDimension(R.styleable.AutoResizeTextView_minTextSize, 10f);
        autoResize = a.getBoolean(R.styleable.AutoResizeTextView_autoResize, true);
        maxTextSize = originalTextSize;
        a.recycle();
    }

    /**
     * Lays the text out at the given size and width, wrapping as the view would, and returns its
     * height in pixels; the paint passed in keeps the size set here.
     */
    private int measureTextHeight(final CharSequence text, final TextPaint paint, final int textWidth, final float textSize) {
        paint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(text, paint, textWidth, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, true);
        return layout.getHeight();
    }

    private void resetState() {

    }

    private void autoFit(final int viewWidth, final int viewHeight) {
        final CharSequence text = getText();
        // There is nothing to fit when there is no text, the area has no size yet, or no base size
        // is known.
        if (text == null || text.length() == 0 || viewHeight <= 0 || viewWidth <= 0 || originalTextSize == 0) {
            return;
        }

        final TextPaint paint = new TextPaint();
        // The copy lets trial sizes change without touching the paint the view draws with.
        paint.set(getPaint());
        final float oldTextSize = maxTextSize > 0.0f ? maxTextSize : originalTextSize;
        float currentTextSize = oldTextSize;
        int currentTextHeight = measureTextHeight(text, paint, viewWidth, currentTextSize);
        // Steps down 2 px at a time and clamps at the floor: from 30 with a floor of 11 it tries
        // 28, 26 … 12, then 11, and stops at 11 even if the text is still too tall.
        while (currentTextHeight > viewHeight && currentTextSize > minTextSize) {
            currentTextSize = Math.max(currentTextSize - 2.0f, minTextSize);
            currentTextHeight = measureTextHeight(text, paint, viewWidth, currentTextSize);
        }

        // The autoResize flag gates only this truncation step; the shrinking above runs whatever
        // its value.
        if (autoResize && (currentTextSize == minTextSize) && (currentTextHeight > viewHeight)) {
            final StaticLayout layout = new StaticLayout(text, paint, viewWidth, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, false);
            if (layout.getLineCount() > 0 && layout.getLineForVertical(viewHeight) - 1 >= 0) {
                int lastIndex = text.length() - 1;
                // The width of the whole text on a single line at the current paint size, compared
                // against the view width below.
                float textWidth = paint.measureText(text.subSequence(0, lastIndex + 1).toString());
                float ellipseWidth = paint.measureText("...");
                // Drop characters from the end until the text plus the ellipsis fits the width, or
                // only the ellipsis is left
                while (lastIndex >= 0 && viewWidth < (textWidth + ellipseWidth)) {
                    lastIndex--;
                    textWidth = paint.measureText(text.subSequence(0, lastIndex + 1).toString());
                }

                // If no characters fit, the text becomes the ellipsis alone.
                setText(text.subSequence(0, lastIndex + 1) + "...");
            }
        }

        // The fitted size is in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again; it is
        // set on the base class so it does not replace the base size.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
        setLineSpacing(spacingAdd, spacingMultiplier);
        setText(getText(), BufferType.SPANNABLE);

        if (listener != null) {
            listener.onTextResized(this, oldTextSize, currentTextSize);
        }

        // Cleared last because the setText calls above fire onTextChanged, which sets the flag
        // again.
        dirty = false;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || dirty) {
            // The content size excludes padding and compound drawables: a view 200 px wide with 10
            // px of compound padding on each side fits text into 180 px.
            int contentWidth = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int contentHeight = bottom - top - getCompoundPaddingBottom() - getCompoundPaddingTop();

            // Runs before the base layout, so the text size it sets is already in place when the
            // base class lays out.
            autoFit(contentWidth, contentHeight);
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            // Only marks the view; fitting waits for the next onLayout.
            dirty = true;
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        dirty = true;
        resetState();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        spacingMultiplier = mult;
        spacingAdd = add;
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // getTextSize is read after the base class converts the unit, so the caller's size is
        // stored in pixels as both the base size and the starting size for later fits.
        originalTextSize = maxTextSize = this.getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        originalTextSize = maxTextSize = this.getTextSize();
    }
}
