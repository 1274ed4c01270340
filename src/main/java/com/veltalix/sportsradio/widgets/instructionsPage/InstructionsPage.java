/*
 * Builds a page of a title, a description and an image by inflating a fixed layout into this
 * LinearLayout, then filling the three child views from the XML attributes when they are given.
 * init must finish the child lookups before any setter runs, because each setter writes straight
 * into a child view found there. The public setters let callers replace any of the three parts
 * later.
 */
package com.veltalix.sportsradio.widgets.instructionsPage;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalix.motorsportsRadio.R;

public class InstructionsPage extends LinearLayout {
    private TextView titleLabel;
    private TextView descriptionLabel;
    private ImageView image;

    public InstructionsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The layout's children are attached to this view, so the findViewById calls below search
        // inside it.
        LinearLayout.inflate(getContext(), R.layout.instructions_page, this);

        titleLabel = findViewById(R.id.title_lbl);
        descriptionLabel = findViewById(R.id.description_lbl);
        image = findViewById(R.id.image);

        if (attrs != null) {
            Resources.Theme theme = getContext().getTheme();
            // The TypedArray is recycled in finally so it is released even if a setter throws.
            TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.InstructionsPage, 0, 0);

            try {
                setHeaderText(a.getString(R.styleable.InstructionsPage_headerText));
                setDescriptionText(a.getString(R.styleable.InstructionsPage_descriptionText));
                setImage(a.getDrawable(R.styleable.InstructionsPage_image));
            } finally {
                a.recycle();
            }
        } else {
            // Without attributes each child gets null, so both texts are cleared and the image is
            // removed.
            setHeaderText(null);
            setDescriptionText(null);
            setImage(null);
        }
    }

    public void setDescriptionText(String text) {
        descriptionLabel.setText(text);
    }

    public void setHeaderText(String text) {
        titleLabel.setText(text);
    }

    public void setImage(Drawable image) {
        this.image.setImageDrawable(image);
    }
}
