package com.eltevio.dgc.mvp;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.MainApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The channels the user follows, and the channels pinned to the top, kept on this device.
 */
public enum ChannelMvpManager {
    INSTANCE;

    static final Gson GSON = new Gson();

    SharedPreferences preferences() {
        return MainApplication.getAppContext().getSharedPreferences("channels", Context.MODE_PRIVATE);
    }

    /** The followed channels, in the order they were followed. */
    public List<Channel> getLocalChannels() {
        // The stored JSON is parsed on every call. With nothing stored you get an empty list that
        // can be changed.
        return new ArrayList<>(Arrays.asList(GSON.fromJson(preferences().getString("local_channels", "[]"), Channel[].class)));
    }

    /** Adds a starred channel to the followed ones or removes an unstarred one; save keeps the change. */
    public void updateChannel(Channel channel, boolean save) {
        List<Channel> channels = getLocalChannels();
        // The channel is removed first, so a starred channel ends up once, at the end, wherever
        // Channel.equals matches the stored copy.
        channels.remove(channel);
        if (channel.getIs_stared()) {
            channels.add(channel);
        }
        // Without save nothing is kept, because the list is read again from storage on every call.
        if (save) {
            preferences().edit().putString("local_channels", GSON.toJson(channels)).apply();
        }
    }

    /** Pins a channel to the top of its class, or unpins it. */
    public void setTop(Channel channel, boolean top) {
        channel.setTop_pindao(top);
        // The key holds both id and kind_id, so the same id under another kind has a pin of its
        // own.
        preferences().edit().putBoolean("top_" + channel.getId() + "_" + channel.getKind_id(), top).apply();
    }

    /** Applies the pins made here and puts the pinned channels first, keeping the order otherwise. */
    public void sortByTop(List<Channel> channels) {
        for (Channel channel : channels) {
            // A pin stored here overrides the channel's own top_pindao. Without one, the channel
            // keeps its value.
            channel.setTop_pindao(preferences().getBoolean("top_" + channel.getId() + "_" + channel.getKind_id(),
                    channel.getTop_pindao()));
        }
        // Collections.sort is stable, so channels with the same pin keep their order.
        Collections.sort(channels, new TopFirstComparator());
    }
}
