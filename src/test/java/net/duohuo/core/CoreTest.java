package net.duohuo.core;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Net and DataPageAdapter against the stand-in server's /core/rows. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    public static class Row {
        public String id;
        public String name;
    }

    public static class RowView extends DataView<Row> {
        public RowView(android.content.Context context) {
            super(context);
            setView(new TextView(context));
        }

        @Override
        public void bindView(Row row) {
            ((TextView) getRootView()).setText(row.name + get("label"));
            getRootView().setOnClickListener(v -> getAdapter().onClickCallBack.OnClickCallBack(getData().id, getPosition()));
        }
    }

    private static final String ROWS = "http://app.example/core/rows";
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(JSON.parseObject("{core_rows:[{id:'1',name:'a'},{id:'2',name:'b'},{id:'3',name:'c'},{id:'4',name:'d'},{id:'5',name:'e'}]}"));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void netAnswersOnTheMainThreadWithSuccessOrFailure() throws Exception {
        List<Result> results = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        Task<Result> task = new Task<Result>() {
            @Override
            public void onResult(Result result) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                results.add(result);
            }
        };
        Net.url(ROWS).param("step", 2).param("page", 3).get(task);
        Start.await(() -> results.size() == 1);
        Net.url("http://app.example/core/none").post(task);
        Start.await(() -> results.size() == 2);
        server.close();
        Net.url(ROWS).get(task);
        Start.await(() -> results.size() == 3);
        assertEquals("[true, true, true]", onMain.toString());
        assertTrue(results.get(0).success());
        assertEquals("e", results.get(0).getList().getJSONObject(0).getString("name"));
        assertFalse(results.get(1).success());
        assertEquals("no endpoint /core/none", results.get(1).msg());
        assertFalse(results.get(2).success());
        assertEquals("网络异常", results.get(2).msg());
    }

    @Test
    public void dataPageAdapterPagesAppendsAndRefreshes() throws Exception {
        DataView.register("core_row", Row.class, RowView.class);
        DataPageAdapter adapter = new DataPageAdapter(RuntimeEnvironment.getApplication(), ROWS, "core_row").param("step", 2);
        adapter.set("label", "!");
        List<Integer> pages = new ArrayList<>();
        int[] temp = {0};
        adapter.addOnLoadSuccessCallBack((task, page) -> pages.add(task.getResult().success() ? page : -page));
        adapter.setTempOnLoadSuccessCallBack((task, page) -> temp[0]++);
        adapter.next();
        Start.await(() -> pages.size() == 1);
        assertEquals(2, adapter.getCount());
        adapter.next();
        Start.await(() -> pages.size() == 2);
        adapter.next();
        Start.await(() -> pages.size() == 3);
        assertEquals(5, adapter.getCount());
        assertEquals("e", adapter.<Row>getTItem(4).name);
        adapter.refresh();
        Start.await(() -> pages.size() == 4);
        assertEquals("[1, 2, 3, 1]", pages.toString());
        assertEquals(2, adapter.getCount());
        assertEquals(1, temp[0]);

        TextView row = (TextView) adapter.getView(1, null, null);
        assertEquals("b!", row.getText().toString());
        List<Object> clicked = new ArrayList<>();
        adapter.setOnClickCallBack((object, position) -> clicked.add(object + "@" + position));
        row.performClick();
        assertEquals("[2@1]", clicked.toString());
    }

    @Test
    public void aFailedLoadCallsBackAndDoesNotAdvance() throws Exception {
        DataPageAdapter adapter = new DataPageAdapter(RuntimeEnvironment.getApplication(), "http://app.example/core/none", Row.class, RowView.class);
        List<String> loads = new ArrayList<>();
        adapter.addOnLoadSuccessCallBack((task, page) -> loads.add(page + " " + task.getResult().msg()));
        adapter.next();
        Start.await(() -> loads.size() == 1);
        adapter.next();
        Start.await(() -> loads.size() == 2);
        assertEquals("[1 no endpoint /core/none, 1 no endpoint /core/none]", loads.toString());
        assertEquals(0, adapter.getCount());
    }
}
