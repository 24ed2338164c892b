/*
 * Shows a paged list of private chat records: all of them, or only those of the user whose uid
 * comes in the intent. initParams picks the mode, tells ChatRecordAdapter which row layout to use
 * and makes the first request. onRefresh and onLoadMore move the shared page counter and call
 * loadRecords again. records is the list the adapter reads, and ChatRecordSubscriber receives each
 * page.
 */
package com.eltevio.dgc.main.member;

import android.text.TextUtils;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.AllChatRecord;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.waychel.tools.widget.listview.XListView;

import selnotia.dnvlang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatRecordActivity extends BaseFragmentActivity implements XListView.XListViewListener {
    private OCTitleLayout titleLayout;
    XListView listView;
    ChatRecordAdapter adapter;
    List<AllChatRecord.ListBean> records;
    /**
     * Zero-based page index; each request asks for 15 records from offset page * 15, so page 2
     * starts at offset 30.
     */
    int page;
    private String uid;
    private boolean hasUid;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_chat_record);
        listView = (XListView) findViewById(R.id.xListView);
        titleLayout = (OCTitleLayout) findViewById(R.id.title);
    }

    @Override
    protected void initData() {
        titleLayout.setTitleText("私聊记录");
        listView.setXListViewListener(this);
        records = new ArrayList<>();
        adapter = new ChatRecordAdapter(this, records);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initParams() {
        // Uses listView, titleLayout and adapter, so it needs initViews and initData to have run
        // first; a non-empty nick replaces the title set in initData.
        listView.setPullLoadEnable(true);
        uid = getIntent().getStringExtra("uid");
        String nick = getIntent().getStringExtra("nick");
        if (!TextUtils.isEmpty(nick)) {
            titleLayout.setTitleText(String.format(Locale.CHINESE, "%s的私聊记录", nick));
        }

        hasUid = !TextUtils.isEmpty(uid);
        // Mode 1 for a single user and 0 for all records, matching the request that loadRecords
        // picks.
        adapter.setMode(hasUid ? 1 : 0);
        loadRecords(hasUid);
    }

    // With a uid only that user's records are loaded, otherwise all records
    private void loadRecords(boolean hasUid) {
        (hasUid ? ApiClient.getInstance().getAllUserMessages(uid, page * 15, 15)
                : ApiClient.getInstance().getAppUserChatList(page * 15, 15))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerUtil.applySchedulers())
                .doOnSubscribe(new ChatRecordLoadingAction(this))
                .subscribe(new ChatRecordSubscriber(this));
    }

    @Override
    public void onRefresh() {
        page = 0;
        // Clearing and notifying empties the list at once, so rows from old pages do not stay on
        // screen while page 0 loads.
        records.clear();
        adapter.notifyDataSetChanged();
        loadRecords(hasUid);
    }

    @Override
    public void onLoadMore() {
        page++;
        loadRecords(hasUid);
    }
}
