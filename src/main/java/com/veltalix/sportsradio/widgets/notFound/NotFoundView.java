/*
 * Shows an empty-state message made of an optional image and up to two lines of text, by inflating
 * a fixed layout into this FrameLayout. Each setter keeps its value in a field for the getters and
 * pushes it into its child view. The text and image setters also hide their child when it has
 * nothing to show, so the layout closes up around missing parts. init reads the XML attributes, or
 * uses defaults without them, and the child lookups must come first because every setter writes
 * into those views.
 */
package com.veltalix.sportsradio.widgets.notFound;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltalix.motorsportsRadio.R;

import org.apache.commons.lang3.StringUtils;

public class NotFoundView extends FrameLayout {
    private TextView lineOneView;
    private TextView lineTwoView;
    private ImageView imageView;

    private int lineOneTextColor;
    private int lineTwoTextColor;
    private int imageColor;
    private String lineOneText;
    private String lineTwoText;
    private Drawable imageDrawable;

    public NotFoundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        FrameLayout.inflate(getContext(), R.layout.not_found_view, this);

        imageView = findViewById(R.id.image);
        lineOneView = findViewById(R.id.textLine1);
        lineTwoView = findViewById(R.id.textLine2);

        if (attrs != null) {
            Resources.Theme theme = getContext().getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.NotFoundView, 0, 0);

            try {
                // A missing image attribute yields null, and setImage then hides the image view.
                setImage(a.getDrawable(R.styleable.NotFoundView_image));
                setLineOneTextColor(a.getColor(R.styleable.NotFoundView_lineOneTextColor, Color.BLACK));
                setLineTwoTextColor(a.getColor(R.styleable.NotFoundView_lineTwoTextColor, Color.BLACK));
                // The tint always comes from the primary color resource; no attribute is read for
                // it.
                setImageColor(ContextCompat.getColor(getContext(), R.color.primary));
                setLineOneText(a.getString(R.styleable.NotFoundView_lineOneText));
                setLineTwoText(a.getString(R.styleable.NotFoundView_lineTwoText));

                // 0 = visible, 1 = invisible, 2 = gone
                int defaultVisibility = a.getInt(R.styleable.NotFoundView_android_visibility, 0);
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
            // Passing null hides the image and both lines, leaving the view empty.
            setImage(null);
            setLineOneText(null);
            setLineTwoText(null);
            setLineOneTextColor(Color.BLACK);
            setLineTwoTextColor(Color.BLACK);
            setImageColor(ContextCompat.getColor(getContext(), R.color.primary));
        }
    }

    private void setImageColor(int imageColor) {
        this.imageColor = imageColor;
        // setColorFilter tints the whole image with this single color.
        imageView.setColorFilter(imageColor);
    }

    private void setLineOneTextColor(int lineOneTextColor) {
        this.lineOneTextColor = lineOneTextColor;
        lineOneView.setTextColor(lineOneTextColor);
    }

    private void setLineTwoTextColor(int lineTwoTextColor) {
        this.lineTwoTextColor = lineTwoTextColor;
        lineTwoView.setTextColor(lineTwoTextColor);
    }

    public Drawable getImage() {
        return imageDrawable;
    }

    public int getImageColor() {
        return imageColor;
    }

    public String getLineOneText() {
        return lineOneText;
    }

    public int getLineOneTextColor() {
        return lineOneTextColor;
    }

    public String getLineTwoText() {
        return lineTwoText;
    }

    public int getLineTwoTextColor() {
        return lineTwoTextColor;
    }

    public void setImage(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
        imageView.setImageDrawable(imageDrawable);
        // GONE rather than INVISIBLE, so a missing image takes no space.
        imageView.setVisibility(imageDrawable == null ? GONE : VISIBLE);
    }

    public void setLineOneText(String lineOneText) {
        this.lineOneText = lineOneText;
        lineOneView.setText(lineOneText);
        // isBlank treats null, empty and whitespace-only text alike, so " " also hides the line.
        lineOneView.setVisibility(StringUtils.isBlank(lineOneText) ? GONE : VISIBLE);
    }

    public void setLineTwoText(String lineTwoText) {
        this.lineTwoText = lineTwoText;
        lineTwoView.setText(lineTwoText);
        // The second line follows the same rule and collapses when its text is blank.
        lineTwoView.setVisibility(StringUtils.isBlank(lineTwoText) ? GONE : VISIBLE);
    }
}
