package com.eltevio.dgc.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.dgc.widget.custom.LoadingDialog;

import selnotia.dnvlang.R;
import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.util.ScreenUtil;

/**
 * A dialog for pushing a post, whose title and content can be edited first. pushCount -1 means no
 * limit; otherwise the remaining count is pushCount minus monthCount.
 */
public class PushPostDialog extends DialogFragment {

    private RelativeLayout closeLayout;

    private RelativeLayout pushLayout;

    private TextView alreadyPushText;

    private TextView residualPushText;

    EditText titleEdit;

    EditText contentEdit;

    //当前帖子的id
    private String postId;
    //当前帖子的标题
    private String postTitle;
    //当前帖子的内容
    private String postContent;
    //本月已经push的次数
    private int monthCount;
    //一共可以push的次数
    int pushCount;
    //剩余可以push的次数
    int residualCount;

    LoadingDialog loadingDialog;

    public static PushPostDialog newInstance(String postId, int monthCount, int pushCount,
                                             String title, String content) {
        PushPostDialog pushPostDialog = new PushPostDialog();
        Bundle bundle = new Bundle();
        bundle.putString("postId", postId);
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putInt("month_count", monthCount);
        bundle.putInt("push_count", pushCount);
        pushPostDialog.setArguments(bundle);
        return pushPostDialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments are missing, a toast is shown through LbbsPostViewActivity, which assumes
        // that host activity.
        try {
            postId = getArguments().getString("postId");
            postTitle = getArguments().getString("title");
            postContent = getArguments().getString("content");
            monthCount = getArguments().getInt("month_count");
            pushCount = getArguments().getInt("push_count");
        } catch (Exception e) {
            ((LbbsPostViewActivity) getActivity()).showToast(getString(R.string.oc_start_activity_error));
            dismiss();
        }
        // Computed even after a failure, from defaults of 0; for example, a limit of 5 with 2 used
        // gives 3, and no limit (-1) with 2 used gives -3, which is never shown.
        residualCount = pushCount - monthCount;
        loadingDialog = new LoadingDialog(getActivity());

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ScreenUtil.getScreenWidth(getActivity());
            // Done in onStart because the dialog window exists only by then; it is sized to 80% of
            // the screen width.
            dialog.getWindow().setLayout((int) (width * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come before the content is set, which is why it runs in onCreateView ahead of the
        // inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.dialog_push_post, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeLayout = (RelativeLayout) view.findViewById(R.id.dialog_push_close_rl);
        pushLayout = (RelativeLayout) view.findViewById(R.id.push_rl);
        alreadyPushText = (TextView) view.findViewById(R.id.already_push_num_tv);
        residualPushText = (TextView) view.findViewById(R.id.residual_push_num_tv);
        titleEdit = (EditText) view.findViewById(R.id.push_title_et);
        titleEdit.setText(postTitle);
        contentEdit = (EditText) view.findViewById(R.id.push_content_et);
        contentEdit.setText(postContent);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        pushLayout.setOnClickListener(new PushClickListener(this));

        alreadyPushText.setText(monthCount + "");
        // With no limit, a fixed text is shown instead of the negative remainder.
        residualPushText.setText(pushCount == -1 ? getString(R.string.xn_push_not_limit) : "" + residualCount);
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
    }


    //提交push
    final void submitPush() {
        // The loading dialog stays up until PushResultSubscriber shows its result message. "all"
        // is sent as the final argument of the request.
        loadingDialog.showLoading(getString(R.string.oc_x_list_view_loading));

        ApiClient.getInstance()
                .pushImMessage(postId, titleEdit.getText()
                                .toString(), contentEdit.getText()
                                .toString(), getResources()
                                .getString(R.string.ibg_kind),
                        AccountManager.getInstance().getUid(), "all")

                .compose(SchedulerUtil.applySchedulers()).subscribe(new PushResultSubscriber(this));
    }
}
