/*
 * Searches posts by the typed key. A click on the search button calls search, which trims the key
 * and sends it with the ibg_kind string to the server, bound to this screen's lifecycle.
 * PostsSearchSubscriber gets the answer on the main thread and hands the key and the post list to
 * the adapter, while a failed request only shows a toast.
 */
package com.eltevio.dgc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.PostsSearchListApi;
import com.eltevio.xiaonei.adapter.PostsSearchAdapter;

import selnotia.dnvlang.R;

/**
 * Searches the posts by a key and lists the matches with the key marked.
 */
public class PostsSearchActivity extends BaseFragmentActivity {
    EditText keyView;
    ListView listView;
    PostsSearchAdapter adapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_posts_search);
    }

    @Override
    protected void initViews() {
        keyView = (EditText) findViewById(R.id.posts_search_et);
        adapter = new PostsSearchAdapter(this);
        listView = (ListView) findViewById(R.id.posts_search_lv);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.posts_search_btn).setOnClickListener(new SearchButtonListener(this));
    }

    void search() {
        // Trimmed so that surrounding spaces don't change the search; an empty key is still sent
        // as it is.
        String key = keyView.getText().toString().trim();
        ApiClient.getInstance().searchPosts(key, getString(R.string.ibg_kind), 0, 20)
                .compose(this.<PostsSearchListApi>bindToLifecycle())
                .compose(SchedulerUtil.<PostsSearchListApi>applySchedulers())
                .subscribe(new PostsSearchSubscriber(this, key));
    }
}

/**
 * Runs the search.
 */
class SearchButtonListener implements View.OnClickListener {
    final PostsSearchActivity owner;

    SearchButtonListener(PostsSearchActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.search();
    }
}

/**
 * Lists the matches of a search, or tells its failure.
 */
class PostsSearchSubscriber extends ApiSubscriber<PostsSearchListApi> {
    final PostsSearchActivity owner;
    final String key;

    PostsSearchSubscriber(PostsSearchActivity owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onNext(PostsSearchListApi api) {
        // The empty view is set only once an answer arrives, so the "nothing found" view can't
        // show before the first search has returned.
        owner.listView.setEmptyView(owner.findViewById(R.id.posts_search_empty));
        // Uses the key captured when this search was sent, not the text now in the field, so the
        // marks match the results they come with.
        owner.adapter.setKey(key);
        owner.adapter.setData(api.getPost_list());
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        owner.showToast(e.getMessage());
    }
}
