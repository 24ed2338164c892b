/*
 * Container activity that hosts one ChannelListFragment built from the intent extras "name",
 * "kind" and "selectType". The fragment is added only on a fresh start. Both data and listener
 * hooks are left empty because the fragment does the work.
 */
package com.eltevio.dgc.main.channel;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;

import selnotia.dnvlang.R;

/**
 * Description :频道列表页面
 */

public class OfficialChannelListActivity extends BaseFragmentActivity {
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_container);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored screen already holds its restored fragment.
        if (savedInstanceState != null) {
            return;
        }
        // Missing string extras arrive as null, and selectType defaults to 0.
        Fragment fragment = ChannelListFragment.newInstance(getIntent().getStringExtra("name"),
                getIntent().getStringExtra("kind"), getIntent().getIntExtra("selectType", 0));
        // The fragment is added directly rather than through a pager, so its visible hint is set
        // here.
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().add(R.id.container,fragment).commit();
    }
}
