/*
 * Fetches the hot words once when the page opens, and runs a search on a keyboard action, on the
 * search button or on a tapped hot word. Both calls run on the IO scheduler and deliver on the
 * main thread, where the grid or the list gets a fresh adapter over the server's list. An answer
 * with a code other than 200, or without data, leaves the views as they were. Failures reach
 * RetrofitObserver, where this class overrides no error handler, so nothing is shown.
 */
package cn.com.lnyun.bdy.basic.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnetor.app.R;

import java.util.List;

import cn.com.lnyun.bdy.basic.common.IntentUtil;
import cn.com.lnyun.bdy.basic.entity.Result;
import cn.com.lnyun.bdy.basic.entity.item.ContentItem;
import cn.com.lnyun.bdy.basic.entity.item.HotSearch;
import cn.com.lnyun.bdy.basic.retrofit.RetrofitFactory;
import cn.com.lnyun.bdy.basic.retrofit.RetrofitObserver;
import cn.com.lnyun.bdy.basic.retrofit.search.SearchService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The search page (opened from the home tab's search bar): the hot words and a search box; a
 * search lists the server's results, and a result opens through IntentUtil. Tapping a hot word
 * searches for it.
 */
public class SearchActivity extends BaseActivity {
    /**
     * Built once in onCreate and reused by every search.
     */
    private SearchService service;
    private EditText box;
    private ListView results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // getRetrofit(false, false) gives the shared instance with the normal read timeout.
        service = RetrofitFactory.getInstance(this).getRetrofit(false, false).create(SearchService.class);
        box = findViewById(R.id.edit_text);
        results = findViewById(R.id.listview);
        GridView hots = findViewById(R.id.hots);
        // The hot words load only once, when the page is created.
        service.hots()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitObserver<Result<List<HotSearch>>>(this) {
                    @Override
                    public void onSuccess(Result<List<HotSearch>> res) {
                        if (res.getCode() != 200 || res.getData() == null) return;
                        List<HotSearch> words = res.getData();
                        hots.setAdapter(new ArrayAdapter<>(SearchActivity.this, R.layout.item_channel, words));
                        hots.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The box must be filled first, because search reads its keyword
                                // from the box and not from the word.
                                box.setText(words.get(position).getName());
                                search();
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                    }
                });
        // Fires on any editor action, whatever actionId the keyboard sends, and consumes it.
        box.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void search() {
        // The keyword is the box's text exactly as typed, an empty box included; each successful
        // answer replaces the previous results with a new adapter.
        service.search(box.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitObserver<Result<List<ContentItem>>>(this) {
                    @Override
                    public void onSuccess(Result<List<ContentItem>> res) {
                        if (res.getCode() != 200 || res.getData() == null) return;
                        List<ContentItem> items = res.getData();
                        // simple_list_item_1 shows each item's toString, which is its title.
                        results.setAdapter(new ArrayAdapter<>(SearchActivity.this, android.R.layout.simple_list_item_1, items));
                        results.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Passing this activity as the context means IntentUtil adds no
                                // new-task flag.
                                IntentUtil.openLink(items.get(position).getUrl(), SearchActivity.this);
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
