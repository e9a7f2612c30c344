package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * The lnyun server's endpoints for the app shell (base http://bdy.example/bdy/), on the data keys
 * "app_tokens" (the valid tokens), "app_version" ({versionCode, versionName, size}), "app_pages"
 * (the channel pages, each with its tabId), "app_hots" (hot search words), "app_search" (the
 * searchable contents, {title, url}) and "app_videos" (the videos, each with its channel's pageId).
 */
final class AppEndpoints {
    static void register(StandInServer s) {
        // a stored token is traded for a new one, which replaces it
        s.route("/bdy/token/refresh", (params, server, exchange) -> {
            JSONArray tokens = server.data.getJSONArray("app_tokens");
            int at = tokens == null ? -1 : tokens.indexOf(params.get("token"));
            if (at < 0) {
                JSONObject answer = StandInServer.coded(null);
                answer.put("code", 401);
                answer.put("msg", "token expired");
                return answer;
            }
            String token = UUID.randomUUID().toString();
            tokens.set(at, token);
            return StandInServer.coded(token);
        });
        s.route("/bdy/version/latest", (params, server, exchange) -> {
            JSONObject version = server.data.getJSONObject("app_version");
            if (version == null) return StandInServer.coded(null);
            JSONObject answer = new JSONObject(version);
            answer.put("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/bdy/version/package?versionCode="
                    + version.getIntValue("versionCode"));
            return StandInServer.coded(answer);
        });
        // the package: "size" bytes
        s.route("/bdy/version/package", (params, server, exchange) -> {
            byte[] bytes = new byte[server.data.getJSONObject("app_version").getIntValue("size")];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
            return bytes;
        });
        s.route("/bdy/page/list", (params, server, exchange) -> StandInServer.coded(
                StandInServer.filter(server.rows("app_pages"), "tabId", params.get("tabId"))));
        s.route("/bdy/search/hots", (params, server, exchange) -> StandInServer.coded(server.rows("app_hots")));
        // the contents whose title holds the keyword
        s.route("/bdy/search/list", (params, server, exchange) -> {
            JSONArray found = new JSONArray();
            String keyword = params.getOrDefault("keyword", "");
            for (Object row : server.rows("app_search")) {
                if (((JSONObject) row).getString("title").contains(keyword)) found.add(row);
            }
            return StandInServer.coded(found);
        });
        s.route("/bdy/page/videos", (params, server, exchange) -> StandInServer.coded(
                StandInServer.filter(server.rows("app_videos"), "pageId", params.get("pageId"))));
    }
}
