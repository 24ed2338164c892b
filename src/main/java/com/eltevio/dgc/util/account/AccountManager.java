package com.eltevio.dgc.util.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.api.LoginAutoApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import java.util.Arrays;
import java.util.List;

import selnotia.dnvlang.R;

/**
 * The signed-in account, kept in SharedPreferences so that it survives a restart of the app.
 */
public class AccountManager {
    private static AccountManager instance;

    /**
     * getInstance is synchronized so two threads never create two instances.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        // The preferences are looked up on each call; the platform returns the same object for the
        // same name.
        return MainApplication.getAppContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /** The app's id on the server, also the prefix of its cache keys. */
    public String getBaseUrl() {
        // The trailing slash is part of the value: ibg_kind followed by "/".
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
        // The default is -1 when no account is kept, and canCreateChannel never accepts that
        // value.
        return getPreferences().getInt("user_type", -1);
    }

    public String getSessionId() {
        return getPreferences().getString("session_id", null);
    }

    public String getToken() {
        return getPreferences().getString("token", null);
    }

    /** The code that the rows needing a signed-in user ask for. */
    public String getAuthCode() {
        return getPreferences().getString("auth_code", null);
    }

    /** The uid of the app's service account, which gets the feedback. */
    public String getServiceUid() {
        return getPreferences().getString("service_uid", null);
    }

    public int getFriendCount() {
        return getPreferences().getInt("friend_cnt", 0);
    }

    public int getCredit() {
        return getPreferences().getInt("credit", 0);
    }

    public String getAuthInfo() {
        return getPreferences().getString("auth_info", "");
    }

    /** The user's auth groups as the server's JSON list, empty when none. */
    public String getAuthGroups() {
        return getPreferences().getString("auth_groups", "");
    }

    public int getLevel() {
        return getPreferences().getInt("level", 0);
    }

    public String getHeadPicId() {
        return getPreferences().getString("head_pic_id", null);
    }

    public void setHeadPicId(String headPicId) {
        // Written on its own, this value is lost at the next sign-in, when saveLogin's clear()
        // runs, unless that answer carries it again.
        getPreferences().edit().putString("head_pic_id", headPicId).apply();
    }

    /** The app's text style: which FormatTemplate labels use. */
    public int getTextStyle() {
        return getPreferences().getInt("text_style", 0);
    }

    public int getLikeCount() {
        return getPreferences().getInt("like_cnt", 0);
    }

    public int getCommentCount() {
        return getPreferences().getInt("comment_cnt", 0);
    }

    public int getTracerCount() {
        return getPreferences().getInt("tracer_cnt", 0);
    }

    public int getRewardCount() {
        return getPreferences().getInt("reward_cnt", 0);
    }

    public int getReplyCount() {
        return getPreferences().getInt("reply_cnt", 0);
    }

    public void setReplyCount(int replyCount) {
        getPreferences().edit().putInt("reply_cnt", replyCount).apply();
    }

    public int getAuthMessageCount() {
        return getPreferences().getInt("auth_msg_cnt", 0);
    }

    /** Keeps the account of a sign-in answer in place of the one kept before. */
    public void saveLogin(LoginAutoApi info) {
        JsonObject account = fields(info);
        // clear() drops every key of the previous account first, so no field of an earlier user
        // survives a sign-in.
        SharedPreferences.Editor editor = getPreferences().edit().clear();
        // user_info holds the whole answer as JSON, and a non-null getUserInfo is what marks a
        // signed-in user.
        editor.putString("user_info", account.toString());
        // All keys go out in one apply, so the new account is written in a single commit.
        put(account, editor).apply();
    }

    /** Keeps the counts of unseen notices of a notice answer. */
    public void saveCounts(LoginAutoApi info) {
        // There is no clear() here, so the answer's fields are written over and every other key
        // stays.
        put(fields(info), getPreferences().edit()).apply();
    }

    /** The answer's fields that it carries, without ret and msg. */
    private static JsonObject fields(LoginAutoApi info) {
        // Gson leaves out null fields, so a field missing from the answer keeps its stored value.
        JsonObject o = new Gson().toJsonTree(info).getAsJsonObject();
        // ret and msg describe the answer rather than the account, and they are never stored.
        o.remove("ret");
        o.remove("msg");
        return o;
    }

    /** Each field under its own name: numbers as ints, the rest as strings. */
    private static SharedPreferences.Editor put(JsonObject fields, SharedPreferences.Editor editor) {
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            // Every field must be a primitive, because a nested object or array makes
            // getAsJsonPrimitive throw.
            JsonPrimitive value = e.getValue().getAsJsonPrimitive();
            if (value.isNumber()) {
                // getAsInt truncates, so 4.7 is kept as 4. A key written as an int must be read
                // with getInt, because getString on it throws ClassCastException.
                editor.putInt(e.getKey(), value.getAsInt());
            } else {
                editor.putString(e.getKey(), value.getAsString());
            }
        }
        return editor;
    }

    /** Unread group messages of all channels. */
    public int getUnreadCount() {
        return getPreferences().getInt("unread_count", 0);
    }

    /** Unread group messages of one channel kind. */
    public int getUnreadCount(String kind) {
        // The key is unread_count_ followed by the kind, as in unread_count_12.
        return getPreferences().getInt("unread_count_" + kind, 0);
    }

    /** The kinds (channels) a manager of type 1 or 2 manages. */
    public List<String> getManagedKindIds() {
        // An empty value still gives a list with one empty string, not an empty list. The list has
        // a fixed size.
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
