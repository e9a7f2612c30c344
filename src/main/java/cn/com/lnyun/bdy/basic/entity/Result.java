package cn.com.lnyun.bdy.basic.entity;

/** The lnyun server's answer: {"code": 200, "msg": ..., "data": ...}. */
public class Result<T> {
    /**
     * Gson fills these from the JSON; callers check code 200 and non-null data before using data.
     */
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
