package cn.com.lnyun.bdy.basic.retrofit.page;

import java.util.List;

import cn.com.lnyun.bdy.basic.entity.Result;
import cn.com.lnyun.bdy.basic.entity.page.Page;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PageService {
    /** The channel pages of a bottom tab. */
    @GET("page/list")
    Observable<Result<List<Page>>> getPages(@Query("tabId") int tabId);
}
