package com.eltevio.dgc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.RegisterActivity;
import com.eltevio.dgc.util.account.AccountManager;
import com.eltevio.dgc.widget.FlagLinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import selnotia.dnvlang.R;
import standin.ServerRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Me page in MainActivity, and the sign-in stand-in, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeFragmentTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    ActivityController<MainActivity> controller;
    MainActivity activity;
    MeFragment fragment;

    @Before
    public void startMainActivity() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(4);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                fragment = (MeFragment) f;
            }
        }
    }

    @After
    public void stopMainActivity() {
        controller.pause().stop().destroy();
    }

    View view(int id) {
        return fragment.rootView.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Signs in through LoginActivity and waits until it is done. */
    LoginActivity signIn(String user, String pwd) throws InterruptedException {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user_et)).setText(user);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(pwd);
        login.findViewById(R.id.login_btn).performClick();
        for (int i = 0; i < 300 && !login.isFinishing() && ((TextView) login.findViewById(R.id.login_msg_tv)).length() == 0; i++) {
            ServerRule.idle();
        }
        return login;
    }

    void idleUntilOrderCount() throws InterruptedException {
        for (int i = 0; i < 300 && (text(R.id.tv_unread_count).isEmpty() || view(R.id.red_dot_iv).getVisibility() != View.VISIBLE); i++) {
            ServerRule.idle();
        }
    }

    Intent click(int id) {
        view(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static boolean isOrange(Drawable drawable) {
        int pixel = ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
        return Math.abs(Color.red(pixel) - 0xF2) < 8 && Math.abs(Color.green(pixel) - 0x99) < 8 && Math.abs(Color.blue(pixel) - 0x4A) < 8;
    }

    @Test
    public void loggedOutShowsLoginAndRegisterWhichOpenTheirScreens() {
        assertEquals(View.VISIBLE, view(R.id.me_not_login_ll).getVisibility());
        assertEquals(View.GONE, view(R.id.me_login_ll).getVisibility());
        assertEquals(View.GONE, view(R.id.me_web_manager_rl).getVisibility());
        assertEquals(LoginActivity.class.getName(), click(R.id.me_login_ibtn).getComponent().getClassName());
        assertEquals(RegisterActivity.class.getName(), click(R.id.me_register_ibtn).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(R.id.me_top_message_ll).getComponent().getClassName());
    }

    @Test
    public void signingInShowsTheProfileCountsAndHeadPicture() throws Exception {
        assertTrue(signIn("zhanghang", "zh2026").isFinishing());
        idleUntilOrderCount();
        assertEquals(View.VISIBLE, view(R.id.me_login_ll).getVisibility());
        assertEquals(View.GONE, view(R.id.me_not_login_ll).getVisibility());
        assertEquals("张航", text(R.id.me_name_tv));
        assertEquals("4", text(R.id.me_info_friend_tv));
        assertEquals("88", text(R.id.me_info_credit_tv));
        assertEquals("已认证", text(R.id.me_info_auth_tv));
        FlagLinearLayout flags = (FlagLinearLayout) view(R.id.me_flag_ll);
        assertEquals(2, flags.getChildCount());
        assertEquals("摄影达人", ((TextView) flags.getChildAt(1)).getText().toString());
        assertEquals("Lv.3", ((TextView) ((FlagLinearLayout) view(R.id.me_level_ll)).getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.me_flag_rl).getVisibility());
        assertEquals(View.GONE, view(R.id.me_web_manager_rl).getVisibility());
        // Two pending orders of three; red dots from two likes and a comment, and an auth notice.
        assertEquals("待付款(2)", text(R.id.tv_unread_count));
        assertEquals(View.VISIBLE, view(R.id.red_dot_iv).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.auth_red_dot_iv).getVisibility());
        // The seed's head picture of this user is orange (Glide decodes it in RGB 565).
        for (int i = 0; i < 300 && !isOrange(fragment.headPicView.getDrawable()); i++) {
            ServerRule.idle();
        }
        assertTrue(isOrange(fragment.headPicView.getDrawable()));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        LoginActivity login = signIn("zhanghang", "wrong");
        assertFalse(login.isFinishing());
        assertEquals("密码错误", ((TextView) login.findViewById(R.id.login_msg_tv)).getText().toString());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(AccountManager.getInstance().getUserInfo());
        assertEquals(View.VISIBLE, view(R.id.me_not_login_ll).getVisibility());
    }
}
