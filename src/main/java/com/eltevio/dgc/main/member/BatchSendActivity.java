/*
 * Lets the current account send one typed message as a batch private message. initViews binds the
 * text box, title and send button, initData titles the screen and wires the button, and onClick
 * turns the text into one sendBatchMessage request whose response goes to BatchSendSuccessAction
 * and then BatchSendSubscriber.
 */
package com.eltevio.dgc.main.member;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.dgc.widget.custom.LoadingDialog;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.dnvlang.R;

public class BatchSendActivity extends BaseFragmentActivity implements View.OnClickListener {

    private OCTitleLayout titleLayout;
    private TextView sendButton;
    EditText messageEdit;
    LoadingDialog progressDialog;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_batch_send);
        messageEdit = (EditText) findViewById(R.id.et_msg);
        titleLayout = (OCTitleLayout) findViewById(R.id.title);
        sendButton = (TextView) findViewById(R.id.tv_send);
    }

    @Override
    protected void initData() {
        titleLayout.setTitleText("群发私聊");
        sendButton.setOnClickListener(this);
    }

    @Override
    protected void initParams() {

    }

    @Override
    public void onClick(View v) {
        String message = messageEdit.getText().toString();
        // Null or zero-length text stops here with a toast and sends nothing; text made only of
        // spaces is not empty and is sent.
        if (TextUtils.isEmpty(message)) {
            showToast("私信不能为空");
            return;
        }

        progressDialog = new LoadingDialog(this);
        // The current account's uid is passed for both of the last two arguments. The chain ends
        // at the DESTROY event, and doOnNext runs the success action on each response before the
        // subscriber sees it.
        ApiClient.getInstance()
                .sendBatchMessage(message, null, 0, "", AccountManager.getInstance().getUid(), AccountManager.getInstance().getUid())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .compose(SchedulerUtil.applySchedulers())
                .doOnNext(new BatchSendSuccessAction(this))
                .subscribe(new BatchSendSubscriber(this));
    }
}
