package com.eltevio.dgc.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a text of the push dialog within the length a push can carry.
 */
class LengthTextWatcher implements TextWatcher {
    final int maxLength;

    LengthTextWatcher(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deleting here fires this watcher again; the second pass finds length equal to
            // maxLength and stops. For example, pasting 35 characters keeps the first 30 of a
            // title.
            s.delete(maxLength, s.length());
        }
    }
}

/**
 * Keeps the push title within 30 characters.
 */
class TitleTextWatcher extends LengthTextWatcher {
    final PushPostDialog dialog;

    TitleTextWatcher(PushPostDialog dialog) {
        // The title cap; typing beyond 30 characters is cut back at once.
        super(30);
        this.dialog = dialog;
    }
}

/**
 * Keeps the push content within 100 characters.
 */
class ContentTextWatcher extends LengthTextWatcher {
    final PushPostDialog dialog;

    ContentTextWatcher(PushPostDialog dialog) {
        // The content cap; text beyond 100 characters is cut.
        super(100);
        this.dialog = dialog;
    }
}
