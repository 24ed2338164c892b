/*
 * Stand-in server: the member actions (member list, search, chat records, batch message).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        return o;
    }
}
