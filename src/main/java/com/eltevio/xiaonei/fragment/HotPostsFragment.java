package com.eltevio.xiaonei.fragment;

/**
 * A channel's hot posts.
 */
public class HotPostsFragment extends ChannelPostsFragment {
}
