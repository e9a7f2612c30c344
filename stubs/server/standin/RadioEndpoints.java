package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The radio and newspaper screens' endpoints (radio.example and app.example
 * /mag/city/v1/amusement/): getBroadcastGroup answers the groups under "radio_groups" as "data";
 * getBroadcastList pages the stations under "radio_stations" of one group_id; getNewspaperList
 * pages the categories under "newspapers", each with its newspapers as "item_list".
 */
final class RadioEndpoints {
    static void register(StandInServer s) {
        s.route("/mag/city/v1/amusement/getBroadcastGroup", (params, server, exchange) -> {
            JSONObject answer = StandInServer.ok();
            answer.put("data", array(server, "radio_groups"));
            return answer;
        });
        s.route("/mag/city/v1/amusement/getBroadcastList", (params, server, exchange) -> StandInServer.page(
                StandInServer.filter(array(server, "radio_stations"), "group_id", params.get("group_id")), params));
        s.route("/mag/city/v1/amusement/getNewspaperList", (params, server, exchange) -> StandInServer.page(
                array(server, "newspapers"), params));
    }

    private static JSONArray array(StandInServer server, String key) {
        JSONArray rows = server.data.getJSONArray(key);
        return rows == null ? new JSONArray() : rows;
    }
}
