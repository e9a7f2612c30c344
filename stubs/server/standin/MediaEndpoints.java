/*
 * Registers routes under /mag/city/v1/ that look rows up by id in the server's data, answering
 * fail when none matches; orderAccount and disOrderAccount set the account's stored is_order in
 * memory.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The media account page's and the city channel's endpoints on portal.example: the account
 * (with its "tab" list) under "media_accounts", subscribing and unsubscribing it (its stored
 * "is_order"), a city's rows and "operate_config" under "media_city_pages", and a gallery's
 * pictures under "media_galleries".
 */
final class MediaEndpoints {
    static void register(StandInServer s) {
        s.route("/mag/city/v1/media/mediaAccountInfo", (params, server, exchange) -> {
            JSONObject account = StandInServer.find(server.data.getJSONArray("media_accounts"), params.get("id"));
            if (account == null) return StandInServer.fail("没有这个媒体号");
            JSONObject answer = StandInServer.ok(account);
            answer.put("tab", account.getJSONArray("tab"));
            return answer;
        });
        s.route("/mag/city/v1/media/orderAccount", (params, server, exchange) -> order(server, params, true));
        s.route("/mag/city/v1/media/disOrderAccount", (params, server, exchange) -> order(server, params, false));
        s.route("/mag/city/v1/city/pageContent", (params, server, exchange) -> {
            JSONObject city = StandInServer.find(server.data.getJSONArray("media_city_pages"), params.get("id"));
            if (city == null) return StandInServer.fail("没有这个城市频道");
            JSONObject answer = StandInServer.page(city.getJSONArray("list"), params);
            answer.put("operate_config", city.getJSONArray("operate_config"));
            return answer;
        });
        s.route("/mag/city/v1/city/galleryPics", (params, server, exchange) -> {
            JSONObject gallery = StandInServer.find(server.data.getJSONArray("media_galleries"), params.get("id"));
            return gallery == null ? StandInServer.fail("没有这个图集") : StandInServer.page(gallery.getJSONArray("pics"), params);
        });
    }

    private static Object order(StandInServer server, Map<String, String> params, boolean order) {
        JSONObject account = StandInServer.find(server.data.getJSONArray("media_accounts"), params.get("account_id"));
        if (account == null) return StandInServer.fail("没有这个媒体号");
        account.put("is_order", order);
        return StandInServer.ok();
    }
}
