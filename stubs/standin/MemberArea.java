/*
 * Stand-in server: the member actions (member list, search, chat records, batch message).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class MemberArea implements Area {
    final DnvlangServer server;

    MemberArea(DnvlangServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String action, Map<String, String> params) {
        if ("app/app_shequn_list".equals(action)) {
            return memberList(params);
        }
        if ("app/app_shequn_search".equals(action)) {
            return search(params);
        }
        if ("sns/user_all_msgs".equals(action)) {
            return userMessages(params);
        }
        if ("sns/app_user_chat_list".equals(action)) {
            return allMessages(params);
        }
        if ("app/send_msg".equals(action)) {
            return sendToAll(params);
        }
        return null;
    }

    /** The members page by page; the managers come with the first page only. */
    JsonObject memberList(Map<String, String> params) {
        JsonArray managers = new JsonArray();
        JsonArray members = new JsonArray();
        for (JsonElement e : server.list("members")) {
            (e.getAsJsonObject().get("is_manager").getAsBoolean() ? managers : members).add(e);
        }
        JsonObject o = DnvlangServer.result(true, "");
        if ("0".equals(params.get("begin"))) {
            o.add("m_list", managers);
        }
        o.add("user_list", DnvlangServer.page(members, params));
        o.addProperty("user_count", members.size());
        return o;
    }

    /** The users, managers too, whose nickname holds the key or whose uid is the key, page by page. */
    JsonObject search(Map<String, String> params) {
        String key = params.get("search") == null ? "" : params.get("search").trim();
        JsonArray found = new JsonArray();
        for (JsonElement e : server.list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (!key.isEmpty() && (m.get("user_name").getAsString().contains(key) || m.get("uid").getAsString().equals(key))) {
                found.add(m);
            }
        }
        return records(found, params);
    }

    /** The messages that one user sent or got, newest first; each row stands for the other user. */
    JsonObject userMessages(Map<String, String> params) {
        String uid = params.get("to_uid");
        JsonArray rows = new JsonArray();
        for (JsonObject m : newestFirst()) {
            boolean sent = uid.equals(m.get("from_uid").getAsString());
            if (sent || uid.equals(m.get("to_uid").getAsString())) {
                rows.add(row(m, sent ? "to_uid" : "from_uid"));
            }
        }
        return records(rows, params);
    }

    /** All the messages, newest first; each row stands for its sender. */
    JsonObject allMessages(Map<String, String> params) {
        JsonArray rows = new JsonArray();
        for (JsonObject m : newestFirst()) {
            rows.add(row(m, "from_uid"));
        }
        return records(rows, params);
    }

    static JsonObject records(JsonArray rows, Map<String, String> params) {
        JsonObject o = DnvlangServer.result(true, "");
        o.add("list", DnvlangServer.page(rows, params));
        return o;
    }

    List<JsonObject> newestFirst() {
        List<JsonObject> msgs = new ArrayList<>();
        for (JsonElement e : server.list("chat_msgs")) {
            msgs.add(e.getAsJsonObject());
        }
        Collections.sort(msgs, new NewestMessageFirst());
        return msgs;
    }

    /** A message as the app shows it: both users' names and pictures, and the user the row stands for. */
    JsonObject row(JsonObject msg, String userKey) {
        JsonObject from = member(msg.get("from_uid").getAsString());
        JsonObject to = member(msg.get("to_uid").getAsString());
        JsonObject user = member(msg.get(userKey).getAsString());
        JsonObject r = new JsonObject();
        r.addProperty("uid", user.get("uid").getAsString());
        r.addProperty("user_name", user.get("user_name").getAsString());
        r.addProperty("tx_id", user.get("tx_id").getAsString());
        r.addProperty("from_user_name", from.get("user_name").getAsString());
        r.addProperty("from_tx_id", from.get("tx_id").getAsString());
        r.addProperty("to_user_name", to.get("user_name").getAsString());
        r.addProperty("to_tx_id", to.get("tx_id").getAsString());
        r.addProperty("save_time_i", msg.get("save_time").getAsLong());
        r.addProperty("msgX", msg.get("msg").getAsString());
        return r;
    }

    JsonObject member(String uid) {
        for (JsonElement e : server.list("members")) {
            if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Stores the message from the sender (uid) to every other member. */
    JsonObject sendToAll(Map<String, String> params) {
        String msg = params.get("msg");
        String uid = params.get("uid");
        if (msg == null || msg.isEmpty()) {
            return DnvlangServer.result(false, "私信不能为空");
        }
        if (uid == null || member(uid) == null) {
            return DnvlangServer.result(false, "请先登录");
        }
        JsonArray msgs = server.list("chat_msgs");
        long now = System.currentTimeMillis() / 1000;
        int sent = 0;
        for (JsonElement e : server.list("members")) {
            String to = e.getAsJsonObject().get("uid").getAsString();
            if (!to.equals(uid)) {
                JsonObject m = new JsonObject();
                m.addProperty("id", msgs.size() + 1);
                m.addProperty("from_uid", uid);
                m.addProperty("to_uid", to);
                m.addProperty("msg", msg);
                m.addProperty("save_time", now);
                msgs.add(m);
                sent++;
            }
        }
        return DnvlangServer.result(true, "已发送给" + sent + "位成员");
    }
}

/**
 * Orders messages by time, newest first, and the later stored first at the same time.
 */
class NewestMessageFirst implements Comparator<JsonObject> {
    @Override
    public int compare(JsonObject a, JsonObject b) {
        int byTime = Long.compare(b.get("save_time").getAsLong(), a.get("save_time").getAsLong());
        return byTime != 0 ? byTime : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
    }
}
