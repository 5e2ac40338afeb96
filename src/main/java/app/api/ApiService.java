/*
 * Declares the backend as a Retrofit interface. Each method returns a cold RxJava Observable that
 * sends its HTTP request only once it is subscribed. Relative paths are resolved against the base
 * URL the Retrofit instance was built with; mirror instead takes a full address through @Url.
 * Methods marked @FormUrlEncoded send their @Field values as a form body, and @Query values are
 * appended to the URL.
 */
package app.api;

import com.yz.baselib.net.BaseResponse;
import com.yz.dsp.bean.AdInfoBean;
import com.yz.dsp.bean.AlbumDetailBean;
import com.yz.dsp.bean.AlbumListBean;
import com.yz.dsp.bean.AlipayBookingResponseBean;
import com.yz.dsp.bean.CommentListBean;
import com.yz.dsp.bean.CommonSettingBean;
import com.yz.dsp.bean.JingpingListBean;
import com.yz.dsp.bean.JingxuanListBean;
import com.yz.dsp.bean.MeResponseBean;
import com.yz.dsp.bean.NovelDetailBean;
import com.yz.dsp.bean.PayHistoryBean;
import com.yz.dsp.bean.QueryOrderResponseBean;
import com.yz.dsp.bean.RecommendResponseBean;
import com.yz.dsp.bean.RegisterBean;
import com.yz.dsp.bean.ThreeBannerBean;
import com.yz.dsp.bean.ThreeCategoryBean;
import com.yz.dsp.bean.ThreeHomeBean;
import com.yz.dsp.bean.VideoDetailBean;
import com.yz.dsp.bean.VideoListBean;
import com.yz.dsp.bean.VideoRecommendBean;
import com.yz.dsp.bean.VipConfigBean;
import com.yz.dsp.bean.VrWatchBean;
import com.yz.dsp.bean.WatchRecordImgVideoBean;
import com.yz.dsp.bean.WechatBookingResponseBean;
import com.yz.dsp.bean.XsBean;
import com.yz.dsp.bean.XsCatalogBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Every endpoint of the backend. Each answers a BaseResponse whose data has the given type.
 */
public interface ApiService {

    /** The mirror file: data is the API base URL; ad_before / ad_after are the ad pages. */
    @GET
    Observable<BaseResponse<String>> mirror(@Url String url);

    /**
     * Sends deviceCode as a form field, and the RegisterBean returned describes the account
     * created for that device.
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<BaseResponse<RegisterBean>> register(@Field("deviceCode") String deviceCode);

    /**
     * The deviceId is posted as a form field, and the data comes back as a plain String.
     */
    @FormUrlEncoded
    @POST("api/device/install")
    Observable<BaseResponse<String>> reportInstall(@Field("deviceId") String deviceId);

    @GET("api/user/profile")
    Observable<BaseResponse<MeResponseBean>> profile();

    @GET("api/setting/common")
    Observable<BaseResponse<CommonSettingBean>> commonSetting();

    @GET("api/ad/info")
    Observable<BaseResponse<AdInfoBean>> getAdInfo();

    /**
     * The location is an int query parameter that selects which set of banners the backend
     * returns.
     */
    @GET("api/home/banners")
    Observable<BaseResponse<List<ThreeBannerBean>>> getBanners(@Query("location") int location);

    @GET("api/home/categories")
    Observable<BaseResponse<List<ThreeCategoryBean>>> getCategories();

    @GET("api/home/list")
    Observable<BaseResponse<List<ThreeHomeBean>>> getHomeList();

    @GET("api/movie/list")
    Observable<BaseResponse<List<ThreeHomeBean.MovieBean>>> getMovieList(
            @Query("categoryId") Integer categoryId, @Query("page") Integer page);

    @GET("api/album/list")
    Observable<BaseResponse<List<AlbumListBean>>> albumList(@Query("page") int page);

    @GET("api/album/detail")
    Observable<BaseResponse<AlbumDetailBean>> albumDetail(@Query("id") long albumId);

    @GET("api/recommend/list")
    Observable<BaseResponse<List<RecommendResponseBean>>> recommend(@Query("page") int page);

    /**
     * The page and size are both sent as query parameters, and the answer is a single
     * JingpingListBean that wraps the items rather than a list.
     */
    @GET("api/jingping/list")
    Observable<BaseResponse<JingpingListBean>> jingping(@Query("page") int page, @Query("size") int size);

    /**
     * Uses the same paging scheme as jingping and answers one JingxuanListBean wrapper.
     */
    @GET("api/jingxuan/list")
    Observable<BaseResponse<JingxuanListBean>> jingxuan(@Query("page") int page, @Query("size") int size);

    @GET("api/video/list")
    Observable<BaseResponse<List<VideoListBean>>> videoList(@Query("page") int page);

    @GET("api/video/detail")
    Observable<BaseResponse<VideoDetailBean>> videoDetail(@Query("id") long id);

    /**
     * The video id goes in the form body as the field id, and the answer is a VrWatchBean.
     */
    @FormUrlEncoded
    @POST("api/video/pay")
    Observable<BaseResponse<VrWatchBean>> payVrWatch(@Field("id") long videoId);

    @GET("api/video/recommend")
    Observable<BaseResponse<List<VideoRecommendBean>>> recommendedVideos(@Query("id") String id);

    /**
     * Uses the same path and parameters as commentsPage, so the two methods send identical
     * requests.
     */
    @GET("api/comment/list")
    Observable<BaseResponse<List<CommentListBean>>> comments(@Query("id") long id, @Query("page") int page);

    @GET("api/comment/list")
    Observable<BaseResponse<List<CommentListBean>>> commentsPage(@Query("id") long id, @Query("page") int page);

    /**
     * The itemId is a String here, whereas comments and commentsPage take the item id as a long.
     */
    @FormUrlEncoded
    @POST("api/comment/add")
    Observable<BaseResponse<String>> postComment(@Field("content") String content, @Field("itemId") String itemId);

    /** Records that the user watched an item: type 1 an album, 2 a video. */
    @FormUrlEncoded
    @POST("api/stat/report")
    Observable<BaseResponse<String>> report(@Field("type") int type, @Field("id") long id);

    /**
     * The type is sent as a query parameter that filters the watch records.
     */
    @GET("api/watch/records")
    Observable<BaseResponse<List<WatchRecordImgVideoBean>>> watchRecords(@Query("type") int type);

    @GET("api/novel/list")
    Observable<BaseResponse<List<XsBean>>> novels(@Query("type") int type);

    /**
     * The novel id is an int here, whereas the album and video ids are long.
     */
    @GET("api/novel/catalog")
    Observable<BaseResponse<XsCatalogBean>> catalog(@Query("id") int novelId);

    /**
     * Both the novel id and the chapter number are sent as query parameters.
     */
    @GET("api/novel/chapter")
    Observable<BaseResponse<NovelDetailBean>> novelDetail(@Query("id") int novelId,
                                                          @Query("chapter") int chapterNumber);

    @GET("api/vip/config")
    Observable<BaseResponse<VipConfigBean>> getVipConfig();

    /**
     * Posts eventId and flag as form fields.
     */
    @FormUrlEncoded
    @POST("api/pay/alipay")
    Observable<BaseResponse<AlipayBookingResponseBean>> alipayBooking(@Field("eventId") String eventId,
                                                                      @Field("flag") String flag);

    /**
     * Posts eventId and packageName as form fields, and the answer is a WechatBookingResponseBean.
     */
    @FormUrlEncoded
    @POST("api/pay/wechat")
    Observable<BaseResponse<WechatBookingResponseBean>> wechatBooking(@Field("eventId") String eventId,
                                                                      @Field("packageName") String packageName);

    /**
     * Posts to a separate path with only a channel field, yet it is parsed into the same
     * WechatBookingResponseBean as wechatBooking.
     */
    @FormUrlEncoded
    @POST("api/pay/ad")
    Observable<BaseResponse<WechatBookingResponseBean>> createPayOrder(@Field("channel") String channel);

    /**
     * The tradeId is sent as a query parameter, and the answer is a QueryOrderResponseBean.
     */
    @GET("api/pay/query")
    Observable<BaseResponse<QueryOrderResponseBean>> queryOrder(@Query("tradeId") String tradeId);

    /**
     * Pages through the payment history using the same page and size parameters as jingping.
     */
    @GET("api/pay/history")
    Observable<BaseResponse<List<PayHistoryBean>>> payHistory(@Query("page") int page, @Query("size") int size);

    /**
     * Each entry of the map becomes one form field, so the caller decides the field names.
     */
    @FormUrlEncoded
    @POST("api/feedback/add")
    Observable<BaseResponse<String>> submitFeedback(@FieldMap Map<String, String> fields);

    /**
     * The MultipartBody is sent as the whole request body without form encoding, so the caller
     * must build its parts.
     */
    @POST("api/file/upload")
    Observable<BaseResponse<String>> uploadFile(@Body MultipartBody body);
}
