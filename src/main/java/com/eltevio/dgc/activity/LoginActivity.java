/*
 * Signs the user in from the form. A click on the button calls login; LoginSubscriber hands the
 * answer, delivered on the main thread, to onLogin, while a failed request goes to showRefusal
 * just as a refused sign-in does. Only an accepted answer saves the account, posts the events and
 * closes the screen, so the user returns to whatever screen opened it.
 */
package com.eltevio.dgc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.api.ApiClient;
import com.eltevio.api.ApiException;
import com.eltevio.api.ApiSubscriber;
import com.eltevio.api.SchedulerUtil;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.util.account.AccountManager;

import org.greenrobot.eventbus.EventBus;

import selnotia.dnvlang.R;

/**
 * Sign-in stand-in: asks for user and password, signs in at the server (c/login_website), keeps
 * the account in AccountManager and posts LoginStatusEvent("login_event") and
 * PindaoListEvent("pin_dao_load"); a refusal is shown.
 */
public class LoginActivity extends BaseFragmentActivity {
    EditText userEdit;
    EditText pwdEdit;
    TextView messageText;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initViews() {
        userEdit = (EditText) findViewById(R.id.login_user_et);
        pwdEdit = (EditText) findViewById(R.id.login_pwd_et);
        messageText = (TextView) findViewById(R.id.login_msg_tv);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.login_btn).setOnClickListener(new LoginClickListener(this));
    }

    void login() {
        ApiClient.getInstance()
                .loginWebsite(userEdit.getText().toString(), pwdEdit.getText().toString(), getString(R.string.ibg_kind), "", "")
                .compose(this.<LoginAutoApi>bindToLifecycle())
                .compose(SchedulerUtil.<LoginAutoApi>applySchedulers())
                .subscribe(new LoginSubscriber(this));
    }

    void onLogin(LoginAutoApi answer) {
        // A request that completes can still be a refusal: ret false means the server said no, and
        // its msg is shown with the form left open for another try.
        if (!answer.isRet()) {
            showRefusal(answer.getMsg());
            return;
        }
        // Reached only for an accepted answer; the account is kept before the two events are
        // posted and the screen closes right after them.
        AccountManager.getInstance().saveLogin(answer);
        EventBus.getDefault().post(new LoginStatusEvent("login_event"));
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_load"));
        finish();
    }

    void showRefusal(String msg) {
        messageText.setText(msg);
        showToast(msg);
    }
}

/**
 * Signs in when the button is pressed.
 */
class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.login();
    }
}

/**
 * Hands the server's sign-in answer to LoginActivity.
 */
class LoginSubscriber extends ApiSubscriber<LoginAutoApi> {
    final LoginActivity activity;

    LoginSubscriber(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(LoginAutoApi answer) {
        activity.onLogin(answer);
    }

    @Override
    protected void onError(ApiException apiException) {
        // Any failure reaches here already wrapped as an ApiException by ApiSubscriber, and its
        // message is shown in the same places as a server refusal.
        activity.showRefusal(apiException.getErrorMessage());
    }
}
