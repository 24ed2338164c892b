package com.eltevio.dgc.main.channel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.db.bean.Channel;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.mvp.ChannelMvpManager;
import com.eltevio.dgc.util.account.AccountManager;

import selnotia.dnvlang.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Click handler for a channel's star toggle; it keeps the channel and the list that the new star
 * state is read from.
 */
class ChannelStarListener implements View.OnClickListener {

    final Channel channel;
    final ChannelListAdapter adapter;
    final List channelList;

    ChannelStarListener(ChannelListAdapter adapter, Channel channel, List channelList) {
        this.adapter = adapter;
        this.channel = channel;
        this.channelList = channelList;
    }

    @Override
    public void onClick(View v) {
        // With no logged-in uid nothing is changed and the login screen opens, so starring always
        // needs an account.
        if (AccountManager.getInstance().getUid() == null) {
            Intent intent = new Intent(v.getContext(), LoginActivity.class);
            v.getContext().startActivity(intent);
        } else {
            // Every tap reaches the server call, then updates the local star flag below.
            // When the channel id is empty the kind id is sent as the target instead.
            ApiClient.getInstance().starChannel(AccountManager.getInstance().getBaseUrl(),
                    adapter.context.getString(R.string.ibg_kind),
                    TextUtils.isEmpty(channel.getId()) ? channel.getKind_id() : channel.getId())
                    .compose(SchedulerUtil.applySchedulers()).subscribe();
            // The flag is the inverse of membership. A channel already in channelList ends up
            // unstarred, and one not in it ends up starred.
            channel.setIs_stared(!channelList.contains(channel));
            // The local store is updated before the refresh event is posted, so the listeners that
            // reload see the new flag.
            ChannelMvpManager.INSTANCE.updateChannel(channel, true);
            EventBus.getDefault().post(new PindaoListEvent("pin_dao_refresh"));
            adapter.notifyDataSetChanged();
        }
    }
}
