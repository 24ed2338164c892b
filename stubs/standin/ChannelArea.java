/*
 * Stand-in server: the channel actions (classes, custom classes, channels of a kind or a class,
 * selected sections and the classify row, the star, the posting rate and the create_post right).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

class ChannelArea implements Area {
    final DnvlangServer server;

    ChannelArea(DnvlangServer server) {
        this.server = server;
    }

    @Override
    public Object answer(String action, Map<String, String> params) {
        if ("pindao/pindao_api".equals(action)) {
            return "kind".equals(params.get("op")) ? kindChannels(params) : officialClasses();
        }
        if ("pindao/pindao_class_api".equals(action)) {
            return "class_kinds".equals(params.get("op")) ? classChannels(params) : customClasses();
        }
        if ("pindao/pindao_sort_info".equals(action)) {
            return "selected".equals(params.get("kind")) ? selected() : classify(params);
        }
        if ("pindao/star_pindao".equals(action)) {
            return star(params);
        }
        if ("pindao/post_limit".equals(action)) {
            return postLimit(params);
        }
        if ("pindao/check_permission".equals(action)) {
            return checkPermission(params);
        }
        return null;
    }

    /** The answer {ret: true, list}. */
    static JsonObject listResult(JsonArray list) {
        JsonObject o = DnvlangServer.result(true, "");
        o.add("list", list);
        return o;
    }

    JsonObject channel(String id) {
        for (JsonElement e : server.list("channels")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray channelsOfKind(String kStatus) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.list("channels")) {
            if (e.getAsJsonObject().get("k_status").getAsString().equals(kStatus)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The official classes, each with the count of its channels. */
    JsonObject officialClasses() {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.list("channel_classes")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("kind_cnt", channelsOfKind(c.get("k_status").getAsString()).size());
            out.add(c);
        }
        return listResult(out);
    }

    /** A page of the channels of one k_status. */
    JsonObject kindChannels(Map<String, String> params) {
        return listResult(DnvlangServer.page(channelsOfKind(params.get("k_status")), params));
    }

    /** The custom classes, each with the count of its channels. */
    JsonObject customClasses() {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.list("custom_channel_classes")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("kind_cnt", c.getAsJsonArray("kinds").size());
            c.remove("kinds");
            out.add(c);
        }
        return listResult(out);
    }

    /** A page of the channels of one custom class. */
    JsonObject classChannels(Map<String, String> params) {
        JsonArray channels = new JsonArray();
        for (JsonElement e : server.list("custom_channel_classes")) {
            if (e.getAsJsonObject().get("class_id").getAsString().equals(params.get("class_id"))) {
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("kinds")) {
                    channels.add(channel(id.getAsString()));
                }
            }
        }
        return listResult(DnvlangServer.page(channels, params));
    }

    /** The selected sections. */
    JsonObject selected() {
        JsonArray out = new JsonArray();
        for (JsonElement id : server.list("selected_channels")) {
            out.add(channel(id.getAsString()));
        }
        return listResult(out);
    }

    /** The classify row: with show=yes only the kinds marked to be shown. */
    JsonObject classify(Map<String, String> params) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.list("channel_classify")) {
            if (!"yes".equals(params.get("show")) || e.getAsJsonObject().get("show").getAsBoolean()) {
                out.add(e);
            }
        }
        return listResult(out);
    }

    /** Stars the channel, or unstars it when it is starred. */
    JsonObject star(Map<String, String> params) {
        JsonArray stared = server.list("stared_channels");
        JsonPrimitive id = new JsonPrimitive(params.get("kind_id"));
        boolean nowStared = !stared.remove(id);
        if (nowStared) {
            stared.add(id);
        }
        JsonObject o = DnvlangServer.result(true, nowStared ? "已关注" : "已取消关注");
        o.addProperty("is_stared", nowStared);
        return o;
    }

    /** The posting rate of a k_status; a k_status without one takes no posts. */
    JsonObject postLimit(Map<String, String> params) {
        JsonObject rates = server.data.getAsJsonObject("channel_post_rates");
        if (!rates.has(params.get("k_status"))) {
            return DnvlangServer.result(false, "该类频道暂不能发布");
        }
        JsonObject o = DnvlangServer.result(true, "");
        o.add("oc_rates", rates.get(params.get("k_status")));
        return o;
    }

    /** Whether the app's users hold the asked right on the channel. */
    JsonObject checkPermission(Map<String, String> params) {
        JsonObject rights = server.data.getAsJsonObject("channel_rights").getAsJsonObject(params.get("app_id"));
        JsonArray ids = rights == null ? null : rights.getAsJsonArray(params.get("permission"));
        boolean granted = ids != null && ids.contains(new JsonPrimitive(params.get("id")));
        return DnvlangServer.result(granted, granted ? "" : "您没有在该频道发帖的权限");
    }
}
