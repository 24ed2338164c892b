package com.eltevio.dgc.fragment.hot;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.api.PostsCollectionApi;

import rx.Observable;
import selnotia.dnvlang.R;

/**
 * A page of the square: a posts list that pulls to refresh and loads more at its foot.
 */
public abstract class SquarePostsFragment extends BaseFragment {
    /**
     * Posts per page. A page that comes back with exactly this many is taken to mean another page
     * may follow.
     */
    static final int PAGE_SIZE = 10;
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    TextView moreView;
    BaseListAdapter adapter;
    int pageIndex;

    /** The adapter that draws the page's posts. */
    protected abstract BaseListAdapter createAdapter();

    /** The request of the posts from begin, plen of them. */
    protected abstract Observable<PostsCollectionApi> createRequest(String appKind, int begin, int plen);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_square_posts;
    }

    @Override
    public void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.square_refresh);
        listView = (ListView) view.findViewById(R.id.square_list);
        // Inflated with the list as parent but not attached; addFooterView attaches it. It is
        // added before setAdapter because older Android versions do not allow a footer to be added
        // afterwards.
        moreView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.square_list_more, listView, false);
        listView.addFooterView(moreView);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SquareRefreshListener(this));
        moreView.setOnClickListener(new SquareMoreClickListener(this));
    }

    @Override
    public void initData() {
        loadPage(0);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    /** Loads page 0 anew, or the page after the last one. */
    void loadPage(int page) {
        // Set before the answer arrives, so the next click on the foot asks for the page after
        // this one.
        pageIndex = page;
        moreView.setText(R.string.oc_x_list_view_loading);
        // The offset is page * PAGE_SIZE, so page 2 asks for posts 20 to 29. The lifecycle binding
        // keeps a late answer from reaching a view that is gone.
        createRequest(getString(R.string.ibg_kind), page * PAGE_SIZE, PAGE_SIZE)
                .compose(this.<PostsCollectionApi>bindToLifecycle())
                .compose(SchedulerUtil.<PostsCollectionApi>applySchedulers())
                .subscribe(new SquarePostsSubscriber(this, page));
    }

    /** Shows a page that came in: page 0 replaces the list, later pages are added to it. */
    void showPage(int page, PostsCollectionApi api) {
        refreshLayout.setRefreshing(false);
        if (page == 0) {
            adapter.setData(api.getPost_list());
        } else {
            adapter.addData(api.getPost_list());
        }
        // A null list counts as not full. Fewer than PAGE_SIZE posts disables the foot, since no
        // further page is expected.
        boolean full = api.getPost_list() != null && api.getPost_list().size() == PAGE_SIZE;
        moreView.setText(full ? R.string.square_load_more : R.string.square_no_more);
        moreView.setEnabled(full);
    }

    /**
     * The foot goes back to the load-more text so a retry can be offered; its enabled state is
     * left as it was.
     */
    void showError(String message) {
        refreshLayout.setRefreshing(false);
        moreView.setText(R.string.square_load_more);
        showToast(message);
    }
}

/**
 * Pulling the list down loads its first page anew.
 */
class SquareRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SquarePostsFragment owner;

    SquareRefreshListener(SquarePostsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadPage(0);
    }
}

/**
 * The foot of the list loads the next page.
 */
class SquareMoreClickListener implements View.OnClickListener {
    final SquarePostsFragment owner;

    SquareMoreClickListener(SquarePostsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadPage(owner.pageIndex + 1);
    }
}

/**
 * Shows a page of the square's posts, or the failure.
 */
class SquarePostsSubscriber extends ApiSubscriber<PostsCollectionApi> {
    final SquarePostsFragment owner;
    /**
     * The page this answer belongs to, fixed when the request is made, so showPage knows whether
     * to replace the list or add to it.
     */
    final int page;

    SquarePostsSubscriber(SquarePostsFragment owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onNext(PostsCollectionApi api) {
        owner.showPage(page, api);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
        owner.showError(e.getMessage());
    }
}
