/*
 * Stand-in server: the account actions of the Me page (sign-in, notice counts, pending order
 * count, user status) and the pictures (upload, head pictures); the users are the seed list
 * "members", those with a sign-in (user, pwd) being accounts.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

class AccountArea implements Area {
    /** The kinds of notices and the count each is told in. */
    static final String[][] NOTICE_COUNTS = {
            {"like", "like_cnt"}, {"comment", "comment_cnt"}, {"tracer", "tracer_cnt"},
            {"reward", "reward_cnt"}, {"reply", "reply_cnt"}, {"auth", "auth_msg_cnt"}};

    final DnvlangServer server;
    int logins;

    AccountArea(DnvlangServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String action, Map<String, String> params) {
        if ("c/login_website".equals(action)) {
            return login(params.get("user"), params.get("pwd"));
        }
        if ("c/get_user_info".equals(action)) {
            return noticeCounts(params.get("phone_uid"));
        }
        if ("date/date_unread_cnt".equals(action)) {
            return pendingOrders(params.get("uid"));
        }
        if ("comm/user_status_all".equals(action)) {
            return userStatus(params.get("uid"));
        }
        if ("comm/comm_up_img".equals(action)) {
            return upload(params.get("multipart_boundary"), params.get("multipart_body"));
        }
        if ("comm/cut_img".equals(action)) {
            return picture(params.get("img_id"));
        }
        return null;
    }

    JsonObject account(String key, String value) {
        for (JsonElement e : server.list("members")) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Signs the user in: the account with new session keys, its counts and the channels it manages
     * (managed_kind_ids), or the refusal.
     */
    JsonObject login(String user, String pwd) {
        JsonObject account = account("user", user);
        if (account == null) {
            return DnvlangServer.result(false, "用户不存在");
        }
        if (!account.get("pwd").getAsString().equals(pwd)) {
            return DnvlangServer.result(false, "密码错误");
        }
        String uid = account.get("uid").getAsString();
        String key = uid + "-" + (++logins);
        JsonArray groups = account.getAsJsonArray("auth_groups");
        JsonObject o = noticeCounts(uid);
        o.addProperty("uid", uid);
        o.addProperty("nickname", account.get("user_name").getAsString());
        o.add("user_type", account.get("user_type"));
        o.addProperty("session_id", "s" + key);
        o.addProperty("token", "t" + key);
        o.addProperty("auth_code", "a" + key);
        o.add("service_uid", server.data.getAsJsonObject("account_app").get("service_uid"));
        o.add("text_style", server.data.getAsJsonObject("account_app").get("text_style"));
        o.addProperty("friend_cnt", account.getAsJsonArray("friends").size());
        o.add("credit", account.get("credit"));
        o.addProperty("auth_info", groups.size() > 0 ? "已认证" : "未认证");
        o.addProperty("auth_groups", groups.toString());
        o.add("level", account.get("level"));
        o.add("head_pic_id", account.get("head_pic_id"));
        StringBuilder managed = new StringBuilder();
        for (JsonElement e : server.list("channels")) {
            JsonObject kind = e.getAsJsonObject();
            if (kind.has("managers") && kind.getAsJsonArray("managers").contains(new JsonPrimitive(uid))) {
                managed.append(managed.length() > 0 ? "," : "").append(kind.get("kind_id").getAsString());
            }
        }
        o.addProperty("managed_kind_ids", managed.toString());
        return o;
    }

    /** The user's notices counted by kind. */
    JsonObject noticeCounts(String uid) {
        if (account("uid", uid) == null) {
            return DnvlangServer.result(false, "用户不存在");
        }
        JsonObject o = DnvlangServer.result(true, "");
        for (String[] kind : NOTICE_COUNTS) {
            int n = 0;
            for (JsonElement e : server.list("account_notices")) {
                JsonObject notice = e.getAsJsonObject();
                if (notice.get("uid").getAsString().equals(uid) && notice.get("kind").getAsString().equals(kind[0])) {
                    n++;
                }
            }
            o.addProperty(kind[1], n);
        }
        return o;
    }

    /** The count of the user's orders waiting for payment. */
    JsonObject pendingOrders(String uid) {
        int n = 0;
        for (JsonElement e : server.list("post_orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("uid").getAsString().equals(uid) && order.get("status").getAsString().equals("待支付")) {
                n++;
            }
        }
        JsonObject o = DnvlangServer.result(true, "");
        o.addProperty("peding_cnt", n);
        return o;
    }

    JsonObject userStatus(String uid) {
        JsonObject account = account("uid", uid);
        if (account == null) {
            return DnvlangServer.result(false, "用户不存在");
        }
        JsonObject o = DnvlangServer.result(true, "");
        o.add("status", account.get("status"));
        return o;
    }

    /** Keeps the first part of the upload as a new picture, under the kind its part is named by. */
    JsonObject upload(String boundary, String body) {
        if (body == null) {
            return DnvlangServer.result(false, "没有图片");
        }
        int head = body.indexOf("--" + boundary);
        int start = body.indexOf("\r\n\r\n", head) + 4;
        int end = body.indexOf("\r\n--" + boundary, start);
        String disposition = body.substring(head, start);
        int nameStart = disposition.indexOf("name=\"") + 6;
        String kind = disposition.substring(nameStart, disposition.indexOf('"', nameStart));
        byte[] bytes = body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
        JsonObject pictures = server.data.getAsJsonObject("account_images");
        String id = kind + "_" + (pictures.size() + 1);
        pictures.addProperty(id, Base64.getEncoder().encodeToString(bytes));
        JsonObject o = DnvlangServer.result(true, "");
        o.addProperty("img_id", id);
        return o;
    }

    /** A kept picture's bytes (at its own size). */
    Object picture(String id) {
        JsonElement picture = server.data.getAsJsonObject("account_images").get(id);
        if (picture == null) {
            return DnvlangServer.result(false, "没有图片");
        }
        return Base64.getDecoder().decode(picture.getAsString());
    }
}
