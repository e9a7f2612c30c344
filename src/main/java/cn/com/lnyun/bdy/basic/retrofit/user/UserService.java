package cn.com.lnyun.bdy.basic.retrofit.user;

import java.util.List;

import cn.com.lnyun.bdy.basic.entity.Result;
import cn.com.lnyun.bdy.basic.entity.user.User;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * list fills the path, so it must be a list name the server serves, such as "follows" or "fans".
 */
public interface UserService {
    /** list "follows": the users the user follows; "fans": the users who follow the user. */
    @GET("user/{list}")
    Observable<Result<List<User>>> users(@Path("list") String list, @Query("userId") int userId);
}
