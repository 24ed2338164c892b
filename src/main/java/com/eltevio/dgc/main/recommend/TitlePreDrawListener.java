package com.eltevio.dgc.main.recommend;

import android.view.ViewTreeObserver;

/**
 * Once the one-picture title is laid out, gives the summary the lines the title leaves: one
 * beside a two-line title, two beside a one-line title; then stops listening.
 */
class TitlePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final PublicItemRenderer owner;

    TitlePreDrawListener(PublicItemRenderer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed first so the line count is set only once; later frames keep the
        // summary's lines.
        owner.holder.titleOnePic.getViewTreeObserver().removeOnPreDrawListener(this);
        owner.holder.contentOnePic.setMaxLines(owner.holder.titleOnePic.getLineCount() > 1 ? 1 : 2);
        // Returning true lets the current frame draw.
        return true;
    }
}
