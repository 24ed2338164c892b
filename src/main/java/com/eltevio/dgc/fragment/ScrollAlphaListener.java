package com.eltevio.dgc.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;

import com.eltevio.dgc.widget.CustomNewScrollView;

import selnotia.dnvlang.R;

/**
 * Maps the scroll offset to the title bar look: a 0..1 background alpha, with the text and icon
 * going from white to black.
 */
class ScrollAlphaListener implements CustomNewScrollView.OnScrollListener {
    final MeFragment fragment;

    ScrollAlphaListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public void onScroll(int y) {
        // Examples: y = 175 gives 0.5 and grey level 127; y = 350 or more gives 1, black text and
        // an opaque background.
        fragment.scrollAlpha = (float) y / 350;
        if (fragment.scrollAlpha < 0) {
            fragment.scrollAlpha = 0;
        }
        if (fragment.scrollAlpha >= 1) {
            fragment.scrollAlpha = 1;
        }
        int scrollAlphaBack = (int) (255 * (1 - fragment.scrollAlpha));
        fragment.rightEditText.setTextColor(Color.argb(255, scrollAlphaBack, scrollAlphaBack, scrollAlphaBack));
        fragment.centerTitleText.setTextColor(Color.argb(255, scrollAlphaBack, scrollAlphaBack, scrollAlphaBack));
        //给图标一个颜色
        Drawable drawable = DrawableCompat.wrap(fragment.getResources().getDrawable(R.drawable.xn_message_icon));
        // Builds a new tinted drawable on every scroll event; mutate() keeps the tint off the
        // shared icon state.
        drawable.mutate().setColorFilter(Color.argb(255, scrollAlphaBack, scrollAlphaBack, scrollAlphaBack), PorterDuff.Mode.SRC_IN);
        fragment.rightIconView.setImageDrawable(drawable);
        ViewCompat.setAlpha(fragment.titleBarBgLayout, fragment.scrollAlpha);

    }
}
