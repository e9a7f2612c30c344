package net.duohuo.core.net;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.util.SafeJsonUtil;

/**
 * A content server's answer {"success": bool, "msg": str, "data": ..., "list": [...], ...}.
 */
public class Result {
    private final JSONObject json;

    public Result(JSONObject json) {
        this.json = json;
    }

    /**
     * Same shape as a server answer, so callers check success() and msg() alike for both.
     */
    static Result fail(String msg) {
        JSONObject json = new JSONObject();
        json.put("success", false);
        json.put("msg", msg);
        return new Result(json);
    }

    public boolean success() {
        // A missing "success" counts as false.
        return json.getBooleanValue("success");
    }

    public String msg() {
        return json.getString("msg");
    }

    public JSONObject json() {
        return json;
    }

    /** "data" when it is an object, else null. */
    public JSONObject getData() {
        Object data = json.get("data");
        return data instanceof JSONObject ? (JSONObject) data : null;
    }

    /** "list" when it is an array, else an empty one. */
    public JSONArray getList() {
        return SafeJsonUtil.getJSONArray(json, "list");
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) json.get(key);
    }
}
