package com.eltevio.dgc.channel.fm;

import com.eltevio.xiaonei.fragment.ChannelPostsFragment;

/**
 * A radio channel's posts, three to a row.
 */
public class FmPostsFragment extends ChannelPostsFragment {
}
