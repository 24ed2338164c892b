/*
 * Receives the head picture bitmap from a Glide request and puts it into MeFragment's headPicView.
 * It holds the fragment until the request ends.
 */
package com.eltevio.dgc.fragment;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Shows the loaded head picture on MeFragment.
 */
class HeadPicTarget extends SimpleTarget<Bitmap> {
    final MeFragment fragment;

    HeadPicTarget(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    /**
     * Glide calls this on the main thread once decoding is done, so setting the view here needs no
     * thread switch.
     */
    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        fragment.headPicView.setImageBitmap(resource);
    }
}
