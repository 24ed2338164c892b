/*
 * Member tab: a paged list of community members with managers placed first, plus a search box in a
 * list header that switches the same list to paged search results. requestMembers and
 * searchMembers share the page counter and the loading flag, and reload picks one of them by
 * isSearching. handleMemberTab and handleSearchResult fill users or searchResults and point the
 * shared MemberTabAdapter at that list. The text, focus and scroll listeners leave search mode on
 * empty text, hide the keyboard on scroll and load the next page near the end.
 */
package com.eltevio.dgc.main.member;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.cache.CacheHelper;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.entity.api.MemberSearch;
import com.eltevio.dgc.entity.api.MemberTab;
import com.eltevio.dgc.util.account.AccountManager;
import com.waychel.tools.widget.listview.XListView;

import selnotia.dnvlang.R;

import java.util.ArrayList;
import java.util.List;

public class MemberFragment extends BaseFragment implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, AbsListView.OnScrollListener, TextView.OnEditorActionListener, XListView.XListViewListener {
    XListView listView;
    MemberTabAdapter adapter;
    private List<MemberTab.UserListBean> users;
    private List<MemberTab.UserListBean> searchResults;
    private EditText searchEdit;
    private ImageView clearButton;
    /**
     * True while the search box holds text or after a search action; decides whether reload
     * searches or lists members, and which list the adapter shows.
     */
    boolean isSearching;

    private InputMethodManager inputMethodManager;
    /**
     * Set by the loading actions when a request is subscribed; while true, onRefresh, onLoadMore
     * and onScroll start no new request.
     */
    boolean loading;
    /**
     * True only during a drag or fling, so onScroll loads more only while the user is moving the
     * list.
     */
    boolean scrolling;
    private int page;
    /** The last page of the member list, which the page goes back to when the search is left. */
    private int memberPage;
    private String url;
    /**
     * Becomes false when the text changes or the box gains focus; the next scroll-state change
     * then hides the keyboard once and sets it back to true.
     */
    boolean focusLost;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    public void initViews(@NonNull final View view) {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.head_member_search, null);

        searchEdit = (EditText) header.findViewById(R.id.et_search);

        listView = (XListView) view.findViewById(R.id.xListView);
        clearButton = (ImageView) header.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        header.findViewById(R.id.tv_batch_send).setOnClickListener(this);
        header.findViewById(R.id.tv_chat_records).setOnClickListener(this);

        listView.setOnScrollListener(this);
        listView.setXListViewListener(this);

        // Cache key of the member list
        url = "app/app_shequn_list" + AccountManager.getInstance().getUid();
        users = new ArrayList<>();
        searchResults = new ArrayList<>();
        adapter = new MemberTabAdapter(users, getActivity());

        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextChangedListener(this);
        listView.setAdapter(adapter);
        listView.addHeaderView(header);
        searchEdit.setOnFocusChangeListener(this);

        // 设置搜索框的提示
        SpannableString spannableString = new SpannableString("  搜索：用户昵称或UID");
        Drawable hintSearch = ContextCompat.getDrawable(getActivity(), R.drawable.ic_search_member);
        //noinspection ConstantConditions
        hintSearch.setBounds(0, 0, hintSearch.getIntrinsicWidth(), hintSearch.getIntrinsicHeight());

        // The drawable was given its intrinsic size as bounds, because an ImageSpan draws it
        // within those bounds. The span covers only the first of the two leading spaces, so the
        // icon takes its place and the second space keeps a gap.
        ImageSpan span = new ImageSpan(hintSearch, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        searchEdit.setHint(spannableString);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void initData() {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // Only this first load passes true as the fromCache flag for the cache fallback; refresh
        // and paging pass false through reload.
        requestMembers(true);
    }

    private void requestMembers(boolean fromCache) {
        // Asks for 12 members from offset page * 12, so page 3 starts at 36. A reply is saved
        // under url with page == 0, evaluated when the chain is built. Any error, including one
        // from that save step, resumes with loadCache. doOnSubscribe comes last, so it runs on the
        // thread that calls subscribe.
        ApiClient.getInstance()
                .getAppCommunityList(getString(R.string.ibg_kind), page * 12, 12)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .doOnNext(CacheHelper.saveCache(page == 0, url))
                .onErrorResumeNext(CacheHelper.<MemberTab>loadCache(fromCache, url, MemberTab.class))
                .compose(SchedulerUtil.applySchedulers())
                .doOnSubscribe(new MemberTabLoadingAction(this))
                .subscribe(createMemberCallback());
    }

    @Override
    public void onRefresh() {
        // While a request is in flight the call is dropped, so a search action or a pull to
        // refresh during loading only changes state.
        if (!loading) {
            page = 0;
            reload();
        }
    }

    @Override
    public void onLoadMore() {
        if (!loading) {
            page++;
            reload();
        }
    }

    private void reload() {
        if (isSearching) {
            searchMembers(searchEdit.getText().toString());
        } else {
            requestMembers(false);
        }
    }

    public static MemberFragment newInstance() {
        return new MemberFragment();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action starts a search; typing just toggles search mode in
        // afterTextChanged. Returning false leaves the event to the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            isSearching = true;
            onRefresh();
        }
        return false;
    }

    private void searchMembers(String key) {
        ApiClient.getInstance()
                .searchAppCommunity(getString(R.string.ibg_kind), key, page * 12, 12)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerUtil.applySchedulers())
                .doOnSubscribe(new MemberSearchLoadingAction(this))
                .subscribe(createSearchCallback());
    }

    private ApiSubscriber<MemberSearch> createSearchCallback() {
        return new MemberSearchCallback(this);
    }

    private ApiSubscriber<MemberTab> createMemberCallback() {
        return new MemberTabCallback(this);
    }

    void handleMemberTab(MemberTab bean) {
        // Managers come only with a non-empty m_list. They are turned into user rows and put at
        // the front of this reply's user_list, and managerCount is set to their number.
        if (bean.getM_list() != null && !bean.getM_list().isEmpty()) {
            adapter.setManagerCount(bean.getM_list().size());
            List<MemberTab.UserListBean> managers = buildManagerItems(bean);
            bean.getUser_list().addAll(0, managers);
        }

        // Page 0 replaces the list and ends the pull-to-refresh; later pages append and end the
        // load-more.
        if (page == 0) {
            users.clear();
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }

        // Remembered so that leaving search later resumes paging the member list from this page.
        memberPage = page;
        users.addAll(bean.getUser_list());
        adapter.setMemberCount(bean.getUser_count());
        adapter.setUsers(users, isSearching);
    }

    void handleSearchResult(MemberSearch bean) {
        if (page == 0) {
            searchResults.clear();
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }

        searchResults.addAll(bean.getList());
        adapter.setUsers(searchResults, isSearching);
    }

    @NonNull
    private List<MemberTab.UserListBean> buildManagerItems(MemberTab bean) {
        // Copies each manager into a new UserListBean flagged as manager, keeping their order;
        // fields not copied keep their defaults, and the adapter shows a manager flag for these
        // rows.
        List<MemberTab.MListBean> managers = bean.getM_list();
        List<MemberTab.UserListBean> items = new ArrayList<>(managers.size());
        for (MemberTab.MListBean manager : managers) {
            MemberTab.UserListBean item = new MemberTab.UserListBean();
            item.setApp_kind(manager.getApp_kind());
            item.setCreate_time(manager.getCreate_time());
            item.setManager(true);
            item.setTx_id(manager.getTx_id());
            item.setUid(manager.getUid());
            item.setUser_group(manager.getUser_group());
            item.setUser_name(manager.getUser_name());
            item.setLoc_addr(manager.getLoc_addr());
            items.add(item);
        }
        return items;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        focusLost = false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty box leaves search mode, drops old results and goes back to the list's page, so
        // the full member list shows again and pages on.
        isSearching = !TextUtils.isEmpty(searchEdit.getText().toString());
        if (!isSearching) {
            searchResults.clear();
            page = memberPage;
        }
        clearButton.setVisibility(isSearching ? View.VISIBLE : View.GONE);
        adapter.setUsers(isSearching ? searchResults : users, isSearching);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Emptying the text runs afterTextChanged, which leaves search mode and restores
                // the member list.
                searchEdit.setText("");
                break;
            case R.id.tv_batch_send:
                startActivity(new Intent(getActivity(), BatchSendActivity.class));
                break;
            case R.id.tv_chat_records:
                startActivity(new Intent(getActivity(), ChatRecordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        scrolling = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING;
        if (!focusLost) {
            hideKeyboard();
            focusLost = true;
        }
    }

    private void hideKeyboard() {
        if (getView() != null) {
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the search header. Example: 30 items with last visible position
        // 24 gives 6, so the next page loads if the user is scrolling and nothing is loading.
        if (totalItemCount - listView.getLastVisiblePosition() <= 6 && !loading) {
            if (scrolling) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_search:
                // Gaining focus sets it false so the next scroll hides the keyboard; losing focus
                // marks it as already handled.
                focusLost = !hasFocus;
                break;
            default:
                break;
        }
    }

}
