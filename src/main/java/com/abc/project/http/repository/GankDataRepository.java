/*
 * Static facade that turns screen-level arguments into requests on the shared service returned by
 * ApiClient.getGankDataService(), handing back its Observable to the caller. Simple reads put
 * their arguments into a String map. Writes and list queries fill a param bean and convert it with
 * JsonUtil.JavaBean2JsonObject before passing it on. Some calls also pass the token from the
 * CircleSdkConfig singleton, either as an extra argument or, for uploads, inside a header map. The
 * class keeps no state of its own; every call builds fresh maps or beans.
 */
package com.abc.project.http.repository;

import android.text.TextUtils;

import com.abc.project.CircleSdkConfig;
import com.abc.project.http.ApiClient;
import com.abc.project.http.entities.BannerDetailsData;
import com.abc.project.http.entities.CircleDetailsResponseData;
import com.abc.project.http.entities.CircleFirstCommentDetailsResponseData;
import com.abc.project.http.entities.CircleMainBannerAndElementsData;
import com.abc.project.http.entities.CircleMainTabConfigResponseData;
import com.abc.project.http.entities.CircleOneDetailsResponseData;
import com.abc.project.http.entities.CircleSecondCommentDetailsResponseData;
import com.abc.project.http.entities.CircleSelectResponseData;
import com.abc.project.http.entities.CircleThemeResponseData;
import com.abc.project.http.entities.DoLikeListResponseData;
import com.abc.project.http.entities.EmptyStringResponseData;
import com.abc.project.http.entities.MusicResponseData;
import com.abc.project.http.entities.UploadResResponseData;
import com.abc.project.http.parm.CircleThemeListParam;
import com.abc.project.http.parm.CommentAndReplyParam;
import com.abc.project.http.parm.DoCollectParam;
import com.abc.project.http.parm.DoFollowParam;
import com.abc.project.http.parm.DoLikeParam;
import com.abc.project.http.parm.DoListListParam;
import com.abc.project.http.parm.MusicParam;
import com.abc.project.http.parm.PlayParam;
import com.abc.project.http.parm.SendCircleParam;
import com.abc.project.util.JsonUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GankDataRepository {

    public static Observable<CircleMainTabConfigResponseData> getCircleMainTabConfigData() {
        return ApiClient.getGankDataService()
                .getCircleMainTabConfigData();
    }

    public static Observable<CircleMainBannerAndElementsData> getCircleMainBannerAndElementsData() {
        return ApiClient.getGankDataService()
                .getCircleMainBannerAndElementsData();
    }

    /**
     * ids goes into the map as a single entry under the key ids; the method neither splits nor
     * checks it.
     */
    public static Observable<BannerDetailsData> getCircleMainBannerDetailsData(String ids) {
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids);
        return ApiClient.getGankDataService()
                .getCircleMainBannerDetailsData(map);
    }

    /**
     * divcol picks the query mode, and id changes meaning with it: a user id for -1 and -2, a
     * circle id for 3, ignored for 2 and 4. cover and video are set in every mode, but paging is
     * set only after a mode has matched.
     */
    public static Observable<CircleThemeResponseData> getCircleThemeListData(String id, String divcol, int pageNum, int pageSize, boolean isMy, int cover, int video) {
        CircleThemeListParam circleThemeListParam = new CircleThemeListParam();
        circleThemeListParam.setVideo(video);
        circleThemeListParam.setCover(cover);

        // The -1 and -2 modes differ only in type (0,1 versus 2); with isMy true, status -1 is
        // added as well, otherwise status stays at the bean's default.
        if (TextUtils.equals(divcol, "-1")) {
            //我的发布
            circleThemeListParam.setUserId(id);
            circleThemeListParam.setMy(1);
            circleThemeListParam.setType("0,1");
            if (isMy) {
                circleThemeListParam.setStatus(-1);
            }
        } else if (TextUtils.equals(divcol, "-2")) {
            //我的视频
            circleThemeListParam.setUserId(id);
            circleThemeListParam.setMy(1);
            circleThemeListParam.setType("2");
            if (isMy) {
                circleThemeListParam.setStatus(-1);
            }
        } else if (TextUtils.equals(divcol, "2")) {
            //推荐
            circleThemeListParam.setRecommend("1");

        } else if (TextUtils.equals(divcol, "3")) {
            //指定圈子
            circleThemeListParam.setCircleId(id);
        } else if (TextUtils.equals(divcol, "4")) {
            //关注的
            circleThemeListParam.setType("1,2");
            circleThemeListParam.setFollow("1");
        } else {
            // Any other divcol, including null, returns null instead of an Observable, so callers
            // must check before subscribing; for example divcol "1" yields null.
            return null;
        }

        circleThemeListParam.setPageNum(pageNum);
        circleThemeListParam.setPageSize(pageSize);
        // The bean is converted to JSON only after paging is set, so the page fields reach the
        // request body.
        return ApiClient.getGankDataService()
                .getCircleThemeListData(JsonUtil.JavaBean2JsonObject(circleThemeListParam));
    }

    public static Observable<CircleDetailsResponseData> getCircleDetailsData(String id, String divcol) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("divcol", divcol);
        return ApiClient.getGankDataService()
                .getCircleDetailsData(map);
    }

    /**
     * Same as the two-argument form with a null cover, so no cover header is sent.
     */
    public static Observable<UploadResResponseData> uploadRes(String file) {
        return uploadRes(file,null);
    }

    /**
     * Uploads the file at a local path as one multipart part to the fixed absolute URL passed to
     * the service; auth, url, Shows and the optional cover travel in headerMap, not in the body.
     */
    public static Observable<UploadResResponseData> uploadRes(String file,String cover) {
        //header
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer" + CircleSdkConfig.getInstance().getToken());
        headerMap.put("url", "media.example");
        headerMap.put("Shows", "0");
        // An empty or null cover adds no header at all rather than an empty one.
        if (!TextUtils.isEmpty(cover)){
            headerMap.put("cover", cover);
        }

        // The path is not checked here; OkHttp's file body reads the file only when the request
        // body is written, so a bad path fails at that point.
        File filemessage = new File(file);

        Map<String, RequestBody> fileMap = new HashMap<>();
        // The part is typed multipart/form-data whatever kind of file it holds.
        RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), filemessage);

        // the part key also carries the file name of the multipart entry
        fileMap.put("file\"; filename=\"" + filemessage.getName(), imgBody);


        return ApiClient.getGankDataService()
                .uploadRes(headerMap, fileMap, "https://media.example/cloud/apis/upload/api/file/upload");
    }

    public static Observable<CircleFirstCommentDetailsResponseData> getFirstCommentReplyDetailsData(String id, String divcol, int pageNum, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("divcol", divcol);
        // Paging values are sent as decimal strings, for example pageNum 2 becomes "2".
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));

        return ApiClient.getGankDataService()
                .getFirstCommentReplyDetailsData(map);
    }

    /**
     * Takes the same arguments as the first-level query and differs only in the service method it
     * calls.
     */
    public static Observable<CircleSecondCommentDetailsResponseData> getSecondCommentReplyDetailsData(String id, String divcol, int pageNum, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("divcol", divcol);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));

        return ApiClient.getGankDataService()
                .getSecondCommentReplyDetailsData(map);
    }

    public static Observable<EmptyStringResponseData> doLikeTheme(String id, String divcol) {
        DoLikeParam doLikeParam = new DoLikeParam();
        doLikeParam.setId(id);
        doLikeParam.setDivcol(divcol);

        return ApiClient.getGankDataService()
                .doLikeTheme(JsonUtil.JavaBean2JsonObject(doLikeParam));
    }

    /**
     * doFirstComment, doSecondComment and doSecondReply all post to doCommentAndReply; the level
     * is told apart only by which parent and reply fields are filled, unset ones staying at the
     * bean's defaults.
     */
    public static Observable<EmptyStringResponseData> doFirstComment(String id, String divcol, String content) {
        CommentAndReplyParam commentAndReplyParam = new CommentAndReplyParam();
        commentAndReplyParam.setId(id);
        commentAndReplyParam.setDivcol(divcol);
        commentAndReplyParam.setContent(content);


        return ApiClient.getGankDataService()
                .doCommentAndReply(JsonUtil.JavaBean2JsonObject(commentAndReplyParam));
    }

    public static Observable<EmptyStringResponseData> doSecondComment(String id, String divcol, String parentId, String parentDivcol, String content) {
        CommentAndReplyParam commentAndReplyParam = new CommentAndReplyParam();
        commentAndReplyParam.setId(id);
        commentAndReplyParam.setDivcol(divcol);
        commentAndReplyParam.setContent(content);
        commentAndReplyParam.setParentId(parentId);
        commentAndReplyParam.setParentDivcol(parentDivcol);
        // A reply to a top-level comment uses that parent as the reply target too, so parentId and
        // replyComment carry the same value.
        commentAndReplyParam.setReplyComment(parentId);
        commentAndReplyParam.setReplyDivcol(parentDivcol);


        return ApiClient.getGankDataService()
                .doCommentAndReply(JsonUtil.JavaBean2JsonObject(commentAndReplyParam));
    }

    public static Observable<EmptyStringResponseData> doSecondReply(String id, String divcol, String parentId, String parentDivcol, String replyComment, String replyDivcol, String content) {
        CommentAndReplyParam commentAndReplyParam = new CommentAndReplyParam();
        commentAndReplyParam.setId(id);
        commentAndReplyParam.setDivcol(divcol);
        commentAndReplyParam.setContent(content);
        commentAndReplyParam.setParentId(parentId);
        commentAndReplyParam.setParentDivcol(parentDivcol);
        // Here the reply target comes from the caller and may differ from the parent pair.
        commentAndReplyParam.setReplyComment(replyComment);
        commentAndReplyParam.setReplyDivcol(replyDivcol);

        return ApiClient.getGankDataService()
                .doCommentAndReply(JsonUtil.JavaBean2JsonObject(commentAndReplyParam));
    }

    public static Observable<CircleOneDetailsResponseData> getCircleOneDetailsData(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);

        return ApiClient.getGankDataService()
                .getCircleOneDetailsData(map);
    }

    public static Observable<CircleSelectResponseData> getCircleSelectData(String token) {
        HashMap<String, String> map = new HashMap<>();

        return ApiClient.getGankDataService()
                .getCircleSelectData(map);
    }

    /**
     * Every argument is copied to the bean as given; longText is an int, and null strings are
     * handed to the JSON conversion unchanged.
     */
    public static Observable<EmptyStringResponseData> doSendCircle(String circleId, String title, String content, String img, String video, String videoCover, int longText, String videoMsg, String imgMsg) {
        SendCircleParam sendCircleParam = new SendCircleParam();
        sendCircleParam.setCircleId(circleId);
        sendCircleParam.setTitle(title);
        sendCircleParam.setContent(content);
        sendCircleParam.setImg(img);
        sendCircleParam.setVideo(video);
        sendCircleParam.setVideoCover(videoCover);
        sendCircleParam.setLongText(longText);
        sendCircleParam.setVideoMsg(videoMsg);
        sendCircleParam.setImgMsg(imgMsg);

        return ApiClient.getGankDataService()
                .doSendCircle(JsonUtil.JavaBean2JsonObject(sendCircleParam));
    }

    public static Observable<EmptyStringResponseData> doFollowTheme(String userId) {
        DoFollowParam doFollowParam = new DoFollowParam();
        doFollowParam.setUserId(userId);

        return ApiClient.getGankDataService()
                .doFollowTheme(JsonUtil.JavaBean2JsonObject(doFollowParam));
    }

    /**
     * Unlike the like and follow calls, collect, music and like-list calls pass the token from
     * CircleSdkConfig as a separate argument beside the JSON body.
     */
    public static Observable<EmptyStringResponseData> doCollectionTheme(String id, String divcol, String userId) {
        DoCollectParam doCollectParam = new DoCollectParam();
        doCollectParam.setId(id);
        doCollectParam.setDivcol(divcol);
        doCollectParam.setUserId(userId);

        return ApiClient.getGankDataService()
                .doCollectionTheme(CircleSdkConfig.getInstance().getToken(),JsonUtil.JavaBean2JsonObject(doCollectParam));
    }

    public static Observable<MusicResponseData> getMusics() {
        MusicParam musicParam = new MusicParam();
        musicParam.setStatus(2);

        return ApiClient.getGankDataService()
                .getMusic(CircleSdkConfig.getInstance().getToken(),JsonUtil.JavaBean2JsonObject(musicParam));
    }

    public static Observable<DoLikeListResponseData> getDoLikeListData(String id,int pageNum,int pageSize) {
        DoListListParam doListListParam = new DoListListParam();
        doListListParam.setPageNum(pageNum);
        doListListParam.setPageSize(pageSize);
        doListListParam.setId(id);

        return ApiClient.getGankDataService()
                .getDoLikeList(CircleSdkConfig.getInstance().getToken(),JsonUtil.JavaBean2JsonObject(doListListParam));
    }

    /**
     * Shortcut for the first page of ten entries, the same request as getDoLikeListData(id, 1,
     * 10).
     */
    public static Observable<DoLikeListResponseData> getDoLikeListData(String id) {
        DoListListParam doListListParam = new DoListListParam();
        doListListParam.setId(id);
        doListListParam.setPageNum(1);
        doListListParam.setPageSize(10);

        return ApiClient.getGankDataService()
                .getDoLikeList(CircleSdkConfig.getInstance().getToken(),JsonUtil.JavaBean2JsonObject(doListListParam));
    }

    /**
     * Reuses the theme-list endpoint with a PlayParam instead of CircleThemeListParam, fixing type
     * to "2" as the -2 mode of getCircleThemeListData does and scoping it by circleId; notShow is
     * forwarded unchanged.
     */
    public static Observable<CircleThemeResponseData> getCircleThemePlayListData(String circleId, int pageNum, int pageSize, int cover, int video,String notShow) {
        PlayParam playParam = new PlayParam();
        playParam.setCircleId(circleId);
        playParam.setType("2");
        playParam.setPageNum(pageNum);
        playParam.setPageSize(pageSize);
        playParam.setCover(cover);
        playParam.setVideo(video);
        playParam.setNotShow(notShow);

        return ApiClient.getGankDataService().getCircleThemeListData(JsonUtil.JavaBean2JsonObject(playParam));
    }
}
