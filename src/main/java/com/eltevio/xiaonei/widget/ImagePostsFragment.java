package com.eltevio.xiaonei.widget;

import com.eltevio.xiaonei.fragment.ChannelPostsFragment;

/**
 * A channel's posts with pictures.
 */
public class ImagePostsFragment extends ChannelPostsFragment {
}
