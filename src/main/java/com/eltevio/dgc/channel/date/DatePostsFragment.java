package com.eltevio.dgc.channel.date;

import com.eltevio.xiaonei.fragment.ChannelPostsFragment;

/**
 * An appointment channel's posts around the user.
 */
public class DatePostsFragment extends ChannelPostsFragment {
}
