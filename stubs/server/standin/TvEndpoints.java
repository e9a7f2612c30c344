package standin;

/**
 * The TV screen's endpoints on app.example: getTvGroup answers the groups under "tv_groups" as
 * "data"; getTvList pages the channels under "tv_channels" of the group_id asked for.
 */
final class TvEndpoints {
    static void register(StandInServer s) {
        s.route("/mag/city/v1/amusement/getTvGroup", (params, server, exchange) -> StandInServer.ok(server.data.getJSONArray("tv_groups")));
        s.route("/mag/city/v1/amusement/getTvList", (params, server, exchange) -> StandInServer.page(
                StandInServer.filter(server.data.getJSONArray("tv_channels"), "group_id", params.get("group_id")), params));
    }
}
