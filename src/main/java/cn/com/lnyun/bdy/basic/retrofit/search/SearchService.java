/*
 * Retrofit endpoints of the search page; both answer in the server's Result wrapper.
 */
package cn.com.lnyun.bdy.basic.retrofit.search;

import java.util.List;

import cn.com.lnyun.bdy.basic.entity.Result;
import cn.com.lnyun.bdy.basic.entity.item.ContentItem;
import cn.com.lnyun.bdy.basic.entity.item.HotSearch;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchService {
    /**
     * The hot words, fetched with no parameters.
     */
    @GET("search/hots")
    Observable<Result<List<HotSearch>>> hots();

    /** The contents whose title holds the keyword. */
    @GET("search/list")
    Observable<Result<List<ContentItem>>> search(@Query("keyword") String keyword);
}
