package net.duohuo.core.adapter;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

/**
 * Pages through a list endpoint for an adapter: each load sends the params with "page" (from 1)
 * and "step" (rows per page, 20 unless set as a param) and puts the answer's "list", parsed into
 * the item class, into the adapter's rows: page 1 replaces them, later pages append. A page
 * shorter than step is the last. After each load, successful or not, the load callbacks get the
 * task and the page number; the temporary callback is called for one load only.
 */
public class DataPage {
    public interface OnLoadSuccessCallBack {
        void onLoadSuccess(Task task, int page);
    }

    private final Map<String, Object> params = new LinkedHashMap<>();
    private final List<OnLoadSuccessCallBack> callBacks = new ArrayList<>();
    private OnLoadSuccessCallBack tempCallBack;
    private final String url;
    private final Class<?> itemClass;
    private final List<Object> rows;
    private final Runnable changed;
    private int page;
    /**
     * Numbers the loads; an answer is applied only if no later load or reset was started.
     */
    private int requests;
    private boolean loading;
    private boolean end;

    public DataPage(String url, Class<?> itemClass, List<Object> rows, Runnable changed) {
        this.url = url;
        this.itemClass = itemClass;
        this.rows = rows;
        this.changed = changed;
        params.put("step", 20);
    }

    public void param(String key, Object value) {
        params.put(key, value);
    }

    public void addOnLoadSuccessCallBack(OnLoadSuccessCallBack callBack) {
        callBacks.add(callBack);
    }

    public void setTempOnLoadSuccessCallBack(OnLoadSuccessCallBack callBack) {
        tempCallBack = callBack;
    }

    /** The next page, unless one is loading or the last was reached. */
    public void next() {
        // A failed load leaves page unchanged, so the next call asks for the same page again.
        if (!loading && !end) load(page + 1);
    }

    /** Page 1 again; an answer still due for an earlier load is dropped. */
    public void refresh() {
        load(1);
    }

    /** Forgets the pages, the rows and any load still due. */
    public void reset() {
        page = 0;
        end = false;
        loading = false;
        // Makes any answer still due stale, so it cannot refill the rows cleared next.
        requests++;
        rows.clear();
        changed.run();
    }

    private void load(final int p) {
        loading = true;
        final int request = ++requests;
        params.put("page", p);
        Net net = Net.url(url);
        for (Map.Entry<String, Object> e : params.entrySet()) net.param(e.getKey(), e.getValue());
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // A stale answer changes nothing: no rows, no callbacks, and loading is left to
                // the newer load.
                if (request != requests) return;
                loading = false;
                if (result.success()) {
                    JSONArray list = result.getList();
                    // Page 1 clears only when its answer arrives, so old rows stay shown until
                    // then and stay after a failure.
                    if (p == 1) rows.clear();
                    if (list != null) rows.addAll(itemClass == null ? list : list.toJavaList(itemClass));
                    // step must read as an integer or this throws. With step 20, a page of 20 rows
                    // keeps paging and a page of 7 ends it.
                    end = list == null || list.size() < Integer.parseInt(String.valueOf(params.get("step")));
                    page = p;
                    changed.run();
                }
                // Cleared before the calls so a callback can set a new temporary one for the next
                // load.
                OnLoadSuccessCallBack temp = tempCallBack;
                tempCallBack = null;
                // The copy lets a callback add callbacks while this loop runs.
                for (OnLoadSuccessCallBack callBack : new ArrayList<>(callBacks)) callBack.onLoadSuccess(this, p);
                if (temp != null) temp.onLoadSuccess(this, p);
            }
        });
    }
}
