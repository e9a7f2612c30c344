package standin;

/**
 * The net.duohuo.core framework's test endpoint: /core/rows pages the rows under "core_rows".
 */
final class CoreEndpoints {
    static void register(StandInServer s) {
        s.route("/core/rows", (params, server, exchange) -> StandInServer.page(server.data.getJSONArray("core_rows"), params));
    }
}
