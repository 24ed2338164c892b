package com.eltevio.dgc.util.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltevio.dgc.MainApplication;

import java.util.Arrays;
import java.util.List;

import selnotia.dnvlang.R;

/**
 * The signed-in account, kept in SharedPreferences so that it survives a restart of the app.
 */
public class AccountManager {
    private static AccountManager instance;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return MainApplication.getAppContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /** The app's id on the server, also the prefix of its cache keys. */
    public String getBaseUrl() {
        return MainApplication.getAppContext().getString(R.string.ibg_kind) + "/";
    }

    /** The signed-in user's answer from the server, or null when logged out. */
    public String getUserInfo() {
        return getPreferences().getString("user_info", null);
    }

    public String getUid() {
        return getPreferences().getString("uid", null);
    }

    public String getNickname() {
        return getPreferences().getString("nickname", null);
    }

    public int getUserType() {
        return getPreferences().getInt("user_type", -1);
    }

    public String getSessionId() {
        return getPreferences().getString("session_id", null);
    }

    /** The kinds (channels) a manager of type 1 or 2 manages. */
    public List<String> getManagedKindIds() {
        return Arrays.asList(getPreferences().getString("managed_kind_ids", "").split(","));
    }

    public String getLatitude() {
        return getPreferences().getString("latitude", null);
    }

    public String getLongitude() {
        return getPreferences().getString("longitude", null);
    }

    public String getPhone() {
        return getPreferences().getString("phone", null);
    }
}
