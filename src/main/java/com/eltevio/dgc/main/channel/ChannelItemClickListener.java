package com.eltevio.dgc.main.channel;

/**
 * Merges the classes loaded from the network, as CachedChannelMergeFunc does for the cached ones.
 */
class ChannelItemClickListener extends CachedChannelMergeFunc {
    ChannelItemClickListener(BaseChannelStyleFragment fragment, int type) {
        super(fragment, type);
    }
}
