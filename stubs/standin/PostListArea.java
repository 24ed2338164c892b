/*
 * Stand-in server: the posts lists (square pages, a channel's lists), the posts search and a
 * channel's section info, from the seed lists "posts" (shared with PostArea, which joins each
 * post with its author, channel and counts) and "channels".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PostListArea implements Area {
    final DnvlangServer server;
    final PostArea postArea;

    PostListArea(DnvlangServer server, PostArea postArea) {
        this.server = server;
        this.postArea = postArea;
    }

    @Override
    public Object answer(String action, Map<String, String> params) {
        if ("lbbs/new_posts_action2".equals(action)) {
            return posts(sorted(postsWith("app_kind", params.get("app_kind"), false), "last_reply_time"), params);
        } else if ("lbbs/hot_posts2".equals(action)) {
            return posts(byHeat(postsWith("app_kind", params.get("app_kind"), false)), params);
        } else if ("lbbs/new_posts_imgs".equals(action)) {
            return posts(sorted(postsWith("app_kind", params.get("app_kind"), true), "create_time"), params);
        } else if ("lbbs/post_search2".equals(action)) {
            return posts(search(params.get("title"), params.get("app_kind")), params);
        } else if ("lbbs/bbs_info".equals(action)) {
            return sectionInfo(params.get("id"));
        } else if ("lbbs/new_bbs_posts".equals(action) || "lbbs/around_bbs_post".equals(action)) {
            return posts(sorted(postsWith("kind_id", params.get("id"), false), "create_time"), params);
        } else if ("lbbs/new_bbs_posts2".equals(action)) {
            return posts(sorted(postsWith("kind_id", params.get("id"), false), "last_reply_time"), params);
        } else if ("lbbs/hot_bbs_posts2".equals(action)) {
            return posts(byHeat(postsWith("kind_id", params.get("id"), false)), params);
        } else if ("lbbs/new_bbs_posts2_img".equals(action)) {
            return posts(sorted(postsWith("kind_id", params.get("id"), true), "create_time"), params);
        } else if ("lbbs/hot_bbs_posts2_img".equals(action)) {
            return posts(byHeat(postsWith("kind_id", params.get("id"), true)), params);
        }
        return null;
    }

    /** A channel's name, picture and description with its counts of posts and of the members who posted there. */
    JsonObject sectionInfo(String id) {
        for (JsonElement e : server.list("channels")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject o = new JsonObject();
                o.add("kind_name", e.getAsJsonObject().get("title"));
                o.add("kind_img_id", e.getAsJsonObject().get("img_id"));
                o.add("kind_desc", e.getAsJsonObject().get("desc"));
                List<JsonObject> posts = postsWith("kind_id", id, false);
                Set<String> members = new HashSet<>();
                for (JsonObject post : posts) {
                    members.add(post.get("uid").getAsString());
                }
                o.addProperty("ret", true);
                o.addProperty("post_num", posts.size());
                o.addProperty("mem_num", members.size());
                return o;
            }
        }
        return DnvlangServer.result(false, "版块不存在");
    }

    /** The posts, as listed, whose field (kind_id: of a channel, app_kind: of the app) is the value, only those with pictures when pictures is true. */
    List<JsonObject> postsWith(String field, String value, boolean pictures) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (post.get(field).getAsString().equals(value) && (!pictures || post.has("img_wh"))) {
                out.add(postArea.listed(post));
            }
        }
        return out;
    }

    /** Newest first by the time field. */
    static List<JsonObject> sorted(List<JsonObject> posts, String field) {
        Collections.sort(posts, new NewestFirst(field));
        return posts;
    }

    /** Most replies, sub-replies and praises first. */
    static List<JsonObject> byHeat(List<JsonObject> posts) {
        Collections.sort(posts, new HottestFirst());
        return posts;
    }

    /** The posts whose subject or content holds the key, newest first. */
    List<JsonObject> search(String key, String appKind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject post : postsWith("app_kind", appKind, false)) {
            if (!key.isEmpty() && (post.get("subject").getAsString().contains(key)
                    || post.get("content").getAsString().contains(key))) {
                out.add(post);
            }
        }
        return sorted(out, "create_time");
    }

    /** The answer holding the page of the posts that begin and plen ask for. */
    static JsonObject posts(List<JsonObject> posts, Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (JsonObject post : posts) {
            list.add(post);
        }
        JsonObject o = DnvlangServer.result(true, "");
        o.add("post_list", DnvlangServer.page(list, params));
        return o;
    }

    static int heat(JsonObject post) {
        return post.get("reply_num").getAsInt() + post.get("subr_num").getAsInt() + post.get("praise_num").getAsInt();
    }
}

/**
 * Orders posts by a time field, the latest first.
 */
class NewestFirst implements Comparator<JsonObject> {
    final String field;

    NewestFirst(String field) {
        this.field = field;
    }

    @Override
    public int compare(JsonObject a, JsonObject b) {
        return Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong());
    }
}

/**
 * Orders posts by heat, the hottest first.
 */
class HottestFirst implements Comparator<JsonObject> {
    @Override
    public int compare(JsonObject a, JsonObject b) {
        return Integer.compare(PostListArea.heat(b), PostListArea.heat(a));
    }
}
