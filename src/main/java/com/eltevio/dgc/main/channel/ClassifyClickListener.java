/*
 * Starts OfficialChannelListActivity for the classify item that was clicked, passing its name and
 * its kind status as the extras "name" and "kind".
 */
package com.eltevio.dgc.main.channel;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.entity.ChannelResponse;

/**
 * Opens the list of the channels of a clicked kind.
 */
class ClassifyClickListener implements View.OnClickListener {
    final ChannelClassifyAdapter adapter;
    final ChannelResponse.ClassifyListBean classify;

    ClassifyClickListener(ChannelClassifyAdapter adapter, ChannelResponse.ClassifyListBean classify) {
        this.adapter = adapter;
        this.classify = classify;
    }

    @Override
    public void onClick(View v) {
        // Uses the clicked view's context to build the intent and to start it.
        Intent intent = new Intent(v.getContext(), OfficialChannelListActivity.class);
        intent.putExtra("name", classify.getClassify_name());
        intent.putExtra("kind", classify.getKind_status());
        v.getContext().startActivity(intent);
    }
}
