package com.eltevio.dgc.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that can highlight a key wherever it appears in its text.
 */
public class CommTextView extends TextView {
    private String key;

    public CommTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The key to highlight in the text set after this call. */
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The TextView constructor calls setText before key is assigned, so that first text always
        // takes this plain path.
        if (TextUtils.isEmpty(key) || text == null) {
            super.setText(text, type);
            return;
        }
        SpannableString marked = new SpannableString(text);
        String plain = text.toString();
        // Each search resumes after the whole match, so matches never overlap: key "aa" in "aaa"
        // marks only the first two characters. Matching is case-sensitive.
        for (int at = plain.indexOf(key); at >= 0; at = plain.indexOf(key, at + key.length())) {
            marked.setSpan(new ForegroundColorSpan(Color.RED), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(marked, BufferType.SPANNABLE);
    }
}
