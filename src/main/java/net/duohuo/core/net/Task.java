package net.duohuo.core.net;

/**
 * The answer handler of a request; onResult runs on the main thread.
 */
public abstract class Task<T> {
    /**
     * Set by Net just before onResult runs; null until then.
     */
    Result result;

    public Result getResult() {
        return result;
    }

    public abstract void onResult(T t);
}
