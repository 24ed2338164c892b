package com.eltevio.xiaonei.fragment;

/**
 * A channel's latest posts, each in the style of its kind.
 */
public class LatestPostsFragment extends ChannelPostsFragment {
}
