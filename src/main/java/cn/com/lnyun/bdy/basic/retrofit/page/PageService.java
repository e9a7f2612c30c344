package cn.com.lnyun.bdy.basic.retrofit.page;

import java.util.List;

import cn.com.lnyun.bdy.basic.entity.Result;
import cn.com.lnyun.bdy.basic.entity.item.ContentItem;
import cn.com.lnyun.bdy.basic.entity.page.Page;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Each answer comes wrapped in Result; callers check code 200 and non-null data before use.
 */
public interface PageService {
    /** The channel pages of a bottom tab. */
    @GET("page/list")
    Observable<Result<List<Page>>> getPages(@Query("tabId") int tabId);

    /** The videos of a video channel page. */
    @GET("page/videos")
    Observable<Result<List<ContentItem>>> getVideos(@Query("pageId") long pageId);
}
