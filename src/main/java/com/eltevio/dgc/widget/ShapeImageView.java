package com.eltevio.dgc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's image view for head pictures and icons.
 */
public class ShapeImageView extends ImageView {
    /**
     * It overrides nothing, so it draws exactly as an ImageView.
     */
    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
