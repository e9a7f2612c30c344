package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The lnyun server's user lists (base http://bdy.example/bdy/), on the data keys "user_users"
 * (the user records, each with its id) and "user_follows" (pairs [follower id, followed id]).
 */
final class UserEndpoints {
    static void register(StandInServer s) {
        // the users the user follows: the followed of the pairs whose follower is the user
        s.route("/bdy/user/follows", (params, server, exchange) -> StandInServer.coded(users(server, params.get("userId"), 0)));
        // the user's fans: the followers of the pairs whose followed is the user
        s.route("/bdy/user/fans", (params, server, exchange) -> StandInServer.coded(users(server, params.get("userId"), 1)));
    }

    /** The records of the other side of each pair that has the user at position at. */
    private static JSONArray users(StandInServer server, String userId, int at) {
        JSONArray out = new JSONArray();
        JSONArray pairs = server.rows("user_follows");
        for (int i = 0; i < pairs.size(); i++) {
            JSONArray pair = pairs.getJSONArray(i);
            if (pair.getString(at).equals(userId)) out.add(user(server, pair.getString(1 - at)));
        }
        return out;
    }

    /** The record of the user with the given id, or null. */
    static JSONObject user(StandInServer server, String id) {
        return StandInServer.find(server.rows("user_users"), id);
    }
}
