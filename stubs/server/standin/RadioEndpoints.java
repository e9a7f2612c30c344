package standin;

/**
 * The radio and newspaper screens' endpoints (radio.example and app.example
 * /mag/city/v1/amusement/): getBroadcastGroup answers the groups under "radio_groups" as "data";
 * getBroadcastList pages the stations under "radio_stations" of one group_id; getNewspaperList
 * pages the categories under "newspapers", each with its newspapers as "item_list".
 */
final class RadioEndpoints {
    static void register(StandInServer s) {
        s.route("/mag/city/v1/amusement/getBroadcastGroup", (params, server, exchange) -> StandInServer.ok(server.rows("radio_groups")));
        s.route("/mag/city/v1/amusement/getBroadcastList", (params, server, exchange) -> StandInServer.page(
                StandInServer.filter(server.rows("radio_stations"), "group_id", params.get("group_id")), params));
        s.route("/mag/city/v1/amusement/getNewspaperList", (params, server, exchange) -> StandInServer.page(
                server.rows("newspapers"), params));
    }
}
