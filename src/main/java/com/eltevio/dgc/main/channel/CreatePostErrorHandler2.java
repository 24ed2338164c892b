package com.eltevio.dgc.main.channel;

import android.content.Intent;

/**
 * The create_post check of the channels that need no posting rate; it answers as CreatePostErrorHandler.
 */
class CreatePostErrorHandler2 extends CreatePostErrorHandler {
    CreatePostErrorHandler2(ChannelListFragment fragment, Intent intent) {
        super(fragment, intent);
    }
}
