/*
 * Stand-in server: the actions of the post detail screen (post, replies, collect, flags, delete,
 * move, praise, share link, report, orders, push to the home page with its monthly quota), on the
 * seed list "posts" that the posts lists share, joined with "members" and "channels".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class PostArea implements Area {
    final DnvlangServer server;
    int nextId = 1;

    PostArea(DnvlangServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String action, Map<String, String> p) {
        switch (String.valueOf(action)) {
            case "lbbs/post_detail":
                return detail(p.get("post_id"), p.get("uid"));
            case "lbbs/post_replies":
                return replies(p);
            case "lbbs/post_read":
                return read(p);
            case "lbbs/post_collect":
                return collect(p);
            case "lbbs/new_reply_plus":
                return reply(p);
            case "lbbs/sub_reply":
                return subReply(p);
            case "lbbs/post_state":
                return state(p);
            case "lbbs/post_del":
                return delete(p);
            case "lbbs/post_move":
                return move(p);
            case "lbbs/post_praise":
                return praise(p);
            case "lbbs/share_url":
                return shareUrl(p);
            case "lbbs/post_report":
                return report(p);
            case "order/create_order":
                return createOrder(p);
            case "order/post_orders":
                return orders(p);
            case "im_push/app_push_count":
                return pushCount();
            case "im_push/post_im_push":
                return push(p);
            case "pindao/get_interest_kind":
                return kinds();
            default:
                return null;
        }
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    JsonObject post(String postId) {
        return postId == null ? null : find(server.list("posts"), "post_id", postId);
    }

    JsonObject kind(String kindId) {
        return kindId == null ? null : find(server.list("channels"), "kind_id", kindId);
    }

    /** A super manager of the app, or a manager of the post's channel. */
    boolean manages(String uid, JsonObject post) {
        if (empty(uid)) {
            return false;
        }
        for (JsonElement e : server.list("post_admins")) {
            if (e.getAsString().equals(uid)) {
                return true;
            }
        }
        JsonObject kind = kind(post.get("kind_id").getAsString());
        if (kind != null && kind.has("managers")) {
            for (JsonElement e : kind.getAsJsonArray("managers")) {
                if (e.getAsString().equals(uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean owns(String uid, JsonObject post) {
        return !empty(uid) && uid.equals(post.get("uid").getAsString());
    }

    List<JsonObject> repliesOf(String postId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list("post_replies")) {
            if (e.getAsJsonObject().get("post_id").getAsString().equals(postId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    int count(String listName, String postId, String uid) {
        int n = 0;
        for (JsonElement e : server.list(listName)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("post_id").getAsString().equals(postId) && (uid == null || uid.equals(o.get("uid").getAsString()))) {
                n++;
            }
        }
        return n;
    }

    /** Whether the user has paid an order of the post; the payment stand-in leaves every order unpaid. */
    boolean paid(String postId, String uid) {
        for (JsonElement e : server.list("post_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("post_id").getAsString().equals(postId) && uid.equals(o.get("uid").getAsString())
                    && "已支付".equals(o.get("status").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A number of the post, 0 when the seed leaves it out. */
    static int num(JsonObject post, String key) {
        return post.has(key) ? post.get(key).getAsInt() : 0;
    }

    /** A copy of a post or reply with its author's name, picture and flags (level as user_level). */
    JsonObject withUser(JsonObject o) {
        JsonObject out = o.deepCopy();
        JsonObject user = find(server.list("members"), "uid", o.get("uid").getAsString());
        if (user != null) {
            for (String key : new String[]{"user_name", "tx_id", "user_group", "credit_status"}) {
                out.add(key, user.get(key));
            }
            out.add("user_level", user.get("level"));
        }
        return out;
    }

    /**
     * A post as the posts lists read it: its author, its channel, its counts computed from the
     * replies, praises and reads, its pictures (img_wh "id:WxH,..." of the seed) as img_list and a
     * map of "w"/"h" + id, pm/post_pm 1 when its author manages it, and of a paid post (32, 64) only
     * the free part.
     */
    JsonObject listed(JsonObject post) {
        String postId = post.get("post_id").getAsString();
        JsonObject o = withUser(post);
        JsonObject kind = kind(post.get("kind_id").getAsString());
        o.addProperty("bbs_kind", kind == null ? "" : kind.get("title").getAsString());
        o.addProperty("kind_img_id", kind == null ? "0" : kind.get("img_id").getAsString());
        List<JsonObject> replies = repliesOf(postId);
        int subs = 0;
        for (JsonObject r : replies) {
            subs += r.getAsJsonArray("sub_list").size();
        }
        o.addProperty("reply_num", replies.size());
        o.addProperty("subr_num", subs);
        o.addProperty("read_num", String.valueOf(num(post, "read_count")));
        o.addProperty("praise_num", count("post_praises", postId, null));
        int managed = manages(post.get("uid").getAsString(), post) ? 1 : 0;
        o.addProperty("pm", managed);
        o.addProperty("post_pm", managed);
        JsonArray pictures = new JsonArray();
        JsonObject sizes = new JsonObject();
        for (String item : post.has("img_wh") ? post.get("img_wh").getAsString().split(",") : new String[0]) {
            String[] idSize = item.split("[:x]");
            pictures.add(idSize[0]);
            sizes.addProperty("w" + idSize[0], idSize[1]);
            sizes.addProperty("h" + idSize[0], idSize[2]);
        }
        o.add("img_list", pictures);
        o.add("img_wh", sizes);
        int kStatus = post.get("k_status").getAsInt();
        if (kStatus == 32 || kStatus == 64) {
            o.add("content", post.get("content_simple"));
        }
        return o;
    }

    /**
     * The post as the detail reads it: as listed, with the channel's name and status, the pictures as
     * img_ids and img_wh strings, post_pm 0 (its author manages it) or -1, and the asking user's
     * relation; a paid post's whole text only if the user wrote, manages or paid for it.
     */
    JsonObject detail(String postId, String uid) {
        JsonObject post = post(postId);
        if (post == null) {
            return DnvlangServer.result(false, "帖子不存在或已被删除");
        }
        JsonObject o = listed(post);
        o.addProperty("ret", true);
        o.add("kind", o.remove("bbs_kind"));
        JsonObject kind = kind(post.get("kind_id").getAsString());
        o.addProperty("kind_status", kind == null ? 0 : kind.get("k_status").getAsInt());
        JsonArray pictures = o.getAsJsonArray("img_list");
        o.addProperty("img_id", pictures.size() > 0 ? pictures.get(0).getAsString() : "0");
        o.add("img_wh", post.get("img_wh"));
        o.addProperty("img_ids", post.has("img_wh") ? post.get("img_wh").getAsString().replaceAll(":[0-9x]+", "") : "");
        o.addProperty("post_view", post.has("post_view") ? post.get("post_view").getAsString() : "text");
        o.addProperty("post_pm", o.get("post_pm").getAsInt() - 1);
        o.addProperty("collect", !empty(uid) && count("post_collects", postId, uid) > 0);
        o.addProperty("pm", manages(uid, post) ? 0 : -1);
        o.addProperty("is_purchase", !empty(uid) && paid(postId, uid));
        if (owns(uid, post) || manages(uid, post) || o.get("is_purchase").getAsBoolean()) {
            o.add("content", post.get("content"));
        }
        return o;
    }

    /** The replies of a post by time, oldest first or (desc) newest first, begin/plen. */
    JsonObject replies(Map<String, String> p) {
        List<JsonObject> list = repliesOf(p.get("post_id"));
        if ("desc".equals(p.get("order"))) {
            java.util.Collections.reverse(list);
        }
        JsonArray all = new JsonArray();
        for (JsonObject r : list) {
            JsonObject joined = withUser(r);
            JsonArray subs = new JsonArray();
            for (JsonElement sub : r.getAsJsonArray("sub_list")) {
                subs.add(withUser(sub.getAsJsonObject()));
            }
            joined.add("sub_list", subs);
            all.add(joined);
        }
        JsonObject o = DnvlangServer.result(true, "");
        o.add("list", DnvlangServer.page(all, p));
        return o;
    }

    JsonObject read(Map<String, String> p) {
        JsonObject post = post(p.get("post_id"));
        if (post == null) {
            return DnvlangServer.result(false, "帖子不存在或已被删除");
        }
        post.addProperty("read_count", num(post, "read_count") + Integer.parseInt(p.get("num")));
        return DnvlangServer.result(true, "");
    }

    JsonObject collect(Map<String, String> p) {
        String uid = p.get("uid");
        String postId = p.get("post_id");
        if (empty(uid)) {
            return DnvlangServer.result(false, "请先登录");
        }
        if (post(postId) == null) {
            return DnvlangServer.result(false, "帖子不存在或已被删除");
        }
        JsonArray collects = server.list("post_collects");
        boolean has = count("post_collects", postId, uid) > 0;
        if ("add".equals(p.get("op"))) {
            if (!has) {
                JsonObject c = new JsonObject();
                c.addProperty("uid", uid);
                c.addProperty("post_id", postId);
                collects.add(c);
            }
            return DnvlangServer.result(true, "收藏成功");
        }
        for (int i = collects.size() - 1; i >= 0; i--) {
            JsonObject c = collects.get(i).getAsJsonObject();
            if (c.get("uid").getAsString().equals(uid) && c.get("post_id").getAsString().equals(postId)) {
                collects.remove(i);
            }
        }
        return DnvlangServer.result(true, "已取消收藏");
    }

    /** Refuses a reply without a user, without text, or to a post whose comments are closed. */
    JsonObject refuseReply(String uid, String content, JsonObject post) {
        if (empty(uid)) {
            return DnvlangServer.result(false, "请先登录");
        }
        if (post == null) {
            return DnvlangServer.result(false, "帖子不存在或已被删除");
        }
        if ((num(post, "flag") & 64) > 0) {
            return DnvlangServer.result(false, "该帖子已禁止评论");
        }
        if (empty(content)) {
            return DnvlangServer.result(false, "内容不能为空");
        }
        return null;
    }

    JsonObject newReply(String uid, String content, String toId) {
        JsonObject r = new JsonObject();
        r.addProperty("reply_id", "n" + nextId++);
        r.addProperty("uid", uid);
        r.addProperty("content", content);
        r.addProperty("create_time", System.currentTimeMillis() / 1000);
        r.addProperty("to_id", toId);
        r.add("sub_list", new JsonArray());
        return r;
    }

    /** A reply earns 2 experience and 1 point. */
    static JsonObject replied(JsonObject reply) {
        JsonObject o = DnvlangServer.result(true, "评论成功");
        o.add("reply_id", reply.get("reply_id"));
        o.addProperty("exp", 2);
        o.addProperty("point", 1);
        return o;
    }

    JsonObject reply(Map<String, String> p) {
        JsonObject post = post(p.get("post_id"));
        JsonObject refused = refuseReply(p.get("uid"), p.get("content"), post);
        if (refused != null) {
            return refused;
        }
        JsonObject r = newReply(p.get("uid"), p.get("content"), p.get("to_id"));
        r.addProperty("post_id", p.get("post_id"));
        server.list("post_replies").add(r);
        post.add("last_reply_time", r.get("create_time"));
        return replied(r);
    }

    JsonObject subReply(Map<String, String> p) {
        JsonObject parent = find(server.list("post_replies"), "reply_id", String.valueOf(p.get("reply_id")));
        if (parent == null) {
            return DnvlangServer.result(false, "回复不存在");
        }
        JsonObject refused = refuseReply(p.get("uid"), p.get("content"), post(parent.get("post_id").getAsString()));
        if (refused != null) {
            return refused;
        }
        JsonObject r = newReply(p.get("uid"), p.get("content"), parent.get("uid").getAsString());
        parent.getAsJsonArray("sub_list").add(r);
        post(parent.get("post_id").getAsString()).add("last_reply_time", r.get("create_time"));
        return replied(r);
    }

    /** Flag bits 1 top, 2 essence, 4 hot, 64 comments closed; top (to hot), slide, template. Managers only. */
    JsonObject state(Map<String, String> p) {
        JsonObject post = post(p.get("post_id"));
        if (post == null) {
            return DnvlangServer.result(false, "帖子不存在或已被删除");
        }
        if (!manages(p.get("uid"), post)) {
            return DnvlangServer.result(false, "没有管理权限");
        }
        boolean enable = "1".equals(p.get("enable"));
        String op = p.get("op");
        if ("top".equals(op)) {
            post.addProperty("top_flag", enable ? 1 : 0);
        } else if ("slide".equals(op)) {
            post.addProperty("slide_post", enable);
        } else if ("template".equals(op)) {
            post.addProperty("template", enable);
        } else if (op != null && op.matches("1|2|4|64")) {
            int bit = Integer.parseInt(op);
            int flag = num(post, "flag");
            post.addProperty("flag", enable ? flag | bit : flag & ~bit);
        } else {
            return DnvlangServer.result(false, "未知操作");
        }
        return DnvlangServer.result(true, "操作成功");
    }

    JsonObject delete(Map<String, String> p) {
        JsonObject post = post(p.get("post_id"));
        if (post == null) {
            return DnvlangServer.result(false, "帖子不存在或已被删除");
        }
        if (!owns(p.get("uid"), post) && !manages(p.get("uid"), post)) {
            return DnvlangServer.result(false, "没有删除权限");
        }
        server.list("posts").remove(post);
        return DnvlangServer.result(true, "删除成功");
    }

    JsonObject move(Map<String, String> p) {
        JsonObject post = post(p.get("post_id"));
        JsonObject kind = kind(p.get("kind_id"));
        if (post == null || kind == null) {
            return DnvlangServer.result(false, "帖子或频道不存在");
        }
        if (!manages(p.get("uid"), post)) {
            return DnvlangServer.result(false, "没有管理权限");
        }
        post.addProperty("kind_id", p.get("kind_id"));
        return DnvlangServer.result(true, "已移动到" + kind.get("title").getAsString());
    }

    JsonObject praise(Map<String, String> p) {
        String uid = p.get("uid");
        String postId = p.get("post_id");
        if (empty(uid) || post(postId) == null) {
            return DnvlangServer.result(false, "请先登录");
        }
        if (count("post_praises", postId, uid) > 0) {
            return DnvlangServer.result(false, "已经赞过了");
        }
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("post_id", postId);
        server.list("post_praises").add(o);
        return DnvlangServer.result(true, "点赞成功");
    }

    JsonObject shareUrl(Map<String, String> p) {
        if (post(p.get("post_id")) == null) {
            return DnvlangServer.result(false, "帖子不存在或已被删除");
        }
        JsonObject o = DnvlangServer.result(true, "");
        o.addProperty("url", server.data.get("post_share_base").getAsString() + p.get("post_id"));
        return o;
    }

    JsonObject report(Map<String, String> p) {
        String uid = p.get("uid");
        String postId = p.get("post_id");
        if (empty(uid)) {
            return DnvlangServer.result(false, "请先登录");
        }
        if (uid.equals(p.get("post_uid"))) {
            return DnvlangServer.result(false, "不能举报自己的帖子");
        }
        if (count("post_reports", postId, uid) > 0) {
            return DnvlangServer.result(false, "已经举报过了");
        }
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("post_id", postId);
        o.addProperty("kind_id", p.get("kind_id"));
        server.list("post_reports").add(o);
        return DnvlangServer.result(true, "举报已提交，管理员会尽快处理");
    }

    /** An order stays unpaid (payment is not part of the stand-in); goods take one from stock. */
    JsonObject createOrder(Map<String, String> p) {
        String uid = p.get("uid");
        JsonObject post = post(p.get("post_id"));
        if (empty(uid) || post == null) {
            return DnvlangServer.result(false, "请先登录");
        }
        if (owns(uid, post)) {
            return DnvlangServer.result(false, "不能购买自己发布的服务或商品");
        }
        int kStatus = post.get("k_status").getAsInt();
        if (kStatus == 512) {
            int stock = num(post, "post_num");
            if (stock <= 0) {
                return DnvlangServer.result(false, "库存不足");
            }
            post.addProperty("post_num", stock - 1);
        }
        JsonArray orders = server.list("post_orders");
        JsonObject order = new JsonObject();
        int id = 1000 + orders.size() + 1;
        String sn = "SN" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id;
        order.addProperty("order_id", id);
        order.addProperty("order_sn", sn);
        order.addProperty("post_id", post.get("post_id").getAsString());
        order.addProperty("uid", uid);
        order.addProperty("status", "待支付");
        orders.add(order);
        return DnvlangServer.result(true, "订单" + sn + "已生成，待支付");
    }

    JsonObject orders(Map<String, String> p) {
        JsonObject post = post(p.get("post_id"));
        if (post == null || (!owns(p.get("uid"), post) && !manages(p.get("uid"), post))) {
            return DnvlangServer.result(false, "无权查看购买记录");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : server.list("post_orders")) {
            if (e.getAsJsonObject().get("post_id").getAsString().equals(p.get("post_id"))) {
                list.add(withUser(e.getAsJsonObject()));
            }
        }
        JsonObject o = DnvlangServer.result(true, "");
        o.add("list", list);
        return o;
    }

    int pushesThisMonth() {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        int n = 0;
        for (JsonElement e : server.list("post_pushes")) {
            if (e.getAsJsonObject().get("time").getAsString().startsWith(month)) {
                n++;
            }
        }
        return n;
    }

    /** The pushes of this month and the monthly limit (-1: no limit). */
    JsonObject pushCount() {
        JsonObject o = DnvlangServer.result(true, "");
        o.addProperty("month_count", pushesThisMonth());
        o.add("push_count", server.data.get("post_push_limit"));
        return o;
    }

    JsonObject push(Map<String, String> p) {
        if (empty(p.get("subject")) || empty(p.get("content"))) {
            return DnvlangServer.result(false, "标题和内容不能为空");
        }
        if (post(p.get("post_id")) == null) {
            return DnvlangServer.result(false, "帖子不存在或已被删除");
        }
        int limit = server.data.get("post_push_limit").getAsInt();
        if (limit != -1 && pushesThisMonth() >= limit) {
            return DnvlangServer.result(false, "本月推送次数已用完");
        }
        JsonObject o = new JsonObject();
        o.addProperty("post_id", p.get("post_id"));
        o.addProperty("subject", p.get("subject"));
        o.addProperty("content", p.get("content"));
        o.addProperty("uid", p.get("uid"));
        o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        server.list("post_pushes").add(o);
        return DnvlangServer.result(true, "推送成功");
    }

    /** The channels to move a post into. */
    JsonObject kinds() {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.list("channels")) {
            JsonObject k = new JsonObject();
            k.add("kind_id", e.getAsJsonObject().get("kind_id"));
            k.add("title", e.getAsJsonObject().get("title"));
            list.add(k);
        }
        JsonObject o = DnvlangServer.result(true, "");
        o.add("list", list);
        return o;
    }
}
