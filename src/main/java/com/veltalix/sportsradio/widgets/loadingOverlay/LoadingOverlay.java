/*
 * Shows a loading animation on a rounded panel over an optional dimmed backdrop, by inflating a
 * fixed layout into this FrameLayout and styling it from XML attributes. init looks up the panel
 * and the animated image first, and both the color setter and the visibility override depend on
 * those lookups. Visibility drives the animation: making the view visible starts it and any other
 * state stops it, so callers show or hide the overlay through setVisibility.
 */
package com.veltalix.sportsradio.widgets.loadingOverlay;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.veltalix.motorsportsRadio.R;

public class LoadingOverlay extends FrameLayout {
    private FrameLayout loadingBackground;
    private int overlayColor;
    private int overlayStrokeColor;

    private ImageView imageView;
    private AnimationDrawable animation;

    public LoadingOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        FrameLayout.inflate(getContext(), R.layout.loading_overlay, this);

        loadingBackground = findViewById(R.id.loading_rounded_bg);
        imageView = findViewById(R.id.imageView);
        // The image's background must be an AnimationDrawable, or this cast throws before any
        // attribute is read.
        animation = (AnimationDrawable) imageView.getBackground();

        if (attrs != null) {
            Resources.Theme theme = getContext().getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.LoadingOverlay, 0, 0);

            try {
                setShowBackground(a.getBoolean(R.styleable.LoadingOverlay_showBackground, true));
                setCanClickBehind(a.getBoolean(R.styleable.LoadingOverlay_canClickBehind, false));
                // Both colors fall back to the same color resource when their attribute is absent.
                setOverlayColor(a.getColor(R.styleable.LoadingOverlay_overlayColor, ContextCompat.getColor(getContext(), R.color.loading_overlay_bg_color)));
                setOverlayStrokeColor(a.getColor(R.styleable.LoadingOverlay_overlayStrokeColor, ContextCompat.getColor(getContext(), R.color.loading_overlay_bg_color)));
                // The view's own android:visibility is read here so the animation starts or stops
                // to match it, since the setVisibility override ties the two together.
                int defaultVisibility = a.getInt(R.styleable.LoadingOverlay_android_visibility, 0);

                // 0 = visible, 1 = invisible, 2 = gone
                switch (defaultVisibility) {
                    case 1:
                        setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        setVisibility(View.GONE);
                        break;
                    case 0:
                    default:
                        setVisibility(View.VISIBLE);
                        break;
                }
            } finally {
                a.recycle();
            }
        } else {
            // These defaults match the attribute defaults used above.
            setShowBackground(true);
            setCanClickBehind(false);
            setVisibility(View.VISIBLE);
            setOverlayColor(ContextCompat.getColor(getContext(), R.color.loading_overlay_bg_color));
            setOverlayStrokeColor(ContextCompat.getColor(getContext(), R.color.loading_overlay_bg_color));
        }
    }

    /**
     * A clickable overlay consumes touches so views behind it don't get them; passing true leaves
     * it unclickable so touches pass through.
     */
    private void setCanClickBehind(boolean canClickBehind) {
        setClickable(!canClickBehind);
    }

    private void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        // The panel's background must be a GradientDrawable so its fill color can be changed, or
        // this cast throws.
        GradientDrawable backgroundDrawable = (GradientDrawable) loadingBackground.getBackground();
        backgroundDrawable.setColor(overlayColor);
    }

    private void setOverlayStrokeColor(int overlayStrokeColor) {
        // Stores the value returned by getOverlayStrokeColor.
        this.overlayStrokeColor = overlayStrokeColor;
    }

    private void setShowBackground(boolean showBackground) {
        // true covers the whole overlay with a fixed color; false makes the backdrop transparent.
        int color = showBackground ? Color.parseColor("#59000000") : Color.TRANSPARENT;
        setBackgroundColor(color);
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public int getOverlayStrokeColor() {
        return overlayStrokeColor;
    }

    @Override
    public void setVisibility(int visibility) {
        // Starting before the view becomes visible means the first frame shown is already
        // animating; stopping after the change covers both INVISIBLE and GONE.
        if (visibility == View.VISIBLE) {
            animation.start();
        }

        super.setVisibility(visibility);

        if (visibility != View.VISIBLE) {
            animation.stop();
        }
    }
}
