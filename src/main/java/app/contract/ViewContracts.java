/*
 * Groups the screen interfaces under one holder class. Every view interface extends BaseView, so a
 * BasePresenter<V> can hold it. A view's methods take the same bean types that ApiService answers
 * with, along with a code and message for failures. Each presenter contract lists the requests a
 * screen can start; their results come back through the view methods.
 */
package app.contract;

import com.yz.dsp.bean.AlbumDetailBean;
import com.yz.dsp.bean.AlbumListBean;
import com.yz.dsp.bean.AlipayBookingRequestBean;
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
import com.yz.dsp.bean.RegisterRequestBean;
import com.yz.dsp.bean.VideoListBean;
import com.yz.dsp.bean.VideoRecommendBean;
import com.yz.dsp.bean.VipConfigBean;
import com.yz.dsp.bean.WatchRecordImgVideoBean;
import com.yz.dsp.bean.WechatBookingRequestBean;
import com.yz.dsp.bean.WechatBookingResponseBean;
import com.yz.dsp.bean.XsBean;
import com.yz.dsp.bean.XsCatalogBean;

import java.util.List;

import app.image.BaseView;

/**
 * The views (callbacks the presenters call) and the presenter contracts of every screen.
 */
public final class ViewContracts {

    /**
     * The private constructor means the class is never instantiated, so it only serves as a
     * namespace for the nested interfaces.
     */
    private ViewContracts() {
    }

    // ---- views ----

    public interface AlbumDetailView extends BaseView {
        /**
         * Receives the AlbumDetailBean that ApiService.albumDetail returns.
         */
        void showAlbumDetail(AlbumDetailBean bean);

        void showError(int code, String msg);
    }

    public interface AlbumListView extends BaseView {
        /**
         * Receives one page of the album list.
         */
        void showAlbums(List<AlbumListBean> list);

        void showError(int code, String msg);
    }

    public interface CatalogView extends BaseView {
        void showCatalog(XsCatalogBean bean);

        void showError(int code, String msg);
    }

    /**
     * This view serves two requests: the comments and the recommended videos shown beside them.
     */
    public interface CommentView extends BaseView {
        void showComments(List<CommentListBean> comments);

        void showError(int code, String msg);

        /**
         * The success flag only reports whether the post went through, and the comment itself is
         * not handed back.
         */
        void onCommentPosted(boolean success);

        void showRecommendedVideos(List<VideoRecommendBean> videos);
    }

    public interface JingpingView extends BaseView {
        /**
         * ApiService.jingping answers with the JingpingListBean wrapper, while this method takes a
         * list of its nested JingPing items, so the wrapper is unwrapped before the call.
         */
        void showJingping(List<JingpingListBean.JingPing> list);

        void showError(int code, String msg);
    }

    public interface JingxuanView extends BaseView {
        /**
         * Like showJingping, this takes the nested Jingxuan items rather than the JingxuanListBean
         * wrapper.
         */
        void showJingxuan(List<JingxuanListBean.Jingxuan> list);

        void showError(int code, String msg);
    }

    public interface MirrorView extends BaseView {
        /**
         * Receives the resolved address as a plain String.
         */
        void showMirrorUrl(String url);

        /** MirrorPresenter answers every failure with its fallback address instead. */
        default void onMirrorFailed(int code, String message) {
        }
    }

    public interface InstallView extends BaseView {
        /**
         * Takes no argument, so the view only learns that the install check has finished.
         */
        void onInstallChecked();
    }

    public interface RegisterView extends BaseView {
        void onRegistered(RegisterBean bean);

        void showError(int code, String msg);

        /**
         * Has an empty default, so implementers must provide showError but may ignore this method.
         */
        default void onRegisterError(int code, String message) {
        }
    }

    public interface NovelDetailView extends BaseView {
        void showNovelDetail(NovelDetailBean bean);

        void showError(int code, String msg);
    }

    public interface XsView extends BaseView {
        /**
         * The type is passed back along with the list, so a single view can tell apart the answers
         * to several ApiService.novels requests made with different types.
         */
        void showNovels(List<XsBean> list, int type);

        /**
         * The error also carries the type, so a failure can be matched to the request that caused
         * it.
         */
        void showError(int code, String msg, int type);
    }

    /**
     * Each payment channel has its own success and error callback, so the two channels never share
     * a handler.
     */
    public interface PayOrderCallback extends BaseView {
        void onWechatBooked(WechatBookingResponseBean bean);

        void onAlipayBooked(AlipayBookingResponseBean bean);

        void onWechatError(int code, String msg);

        void onAlipayError(int code, String msg);
    }

    public interface QueryOrderCallback extends BaseView {
        /**
         * Receives the QueryOrderResponseBean that ApiService.queryOrder returns.
         */
        void onOrderQueried(QueryOrderResponseBean bean);

        void onError(int code, String msg);
    }

    public interface BookingCallback extends BaseView {
        void onVipConfigLoaded(VipConfigBean bean);

        void showError(int code, String msg);
    }

    public interface PayHistoryView extends BaseView {
        void showPayHistory(List<PayHistoryBean> list);

        void showError(int code, String msg);
    }

    public interface ProfileView extends BaseView {
        void showProfile(MeResponseBean bean);

        void showError(int code, String msg);
    }

    public interface SettingView extends BaseView {
        /**
         * Success and failure are reported on separate methods named after the common setting.
         */
        void onCommonSetting(CommonSettingBean bean);

        void onCommonSettingFailed(int code, String msg);
    }

    public interface RecommendView extends BaseView {
        void showRecommend(List<RecommendResponseBean> list);

        void showError(int code, String msg);
    }

    public interface StatView extends BaseView {
        /**
         * Takes no argument, because the answer to ApiService.report is only a String.
         */
        void onComplete();

        void onFailure(int code, String msg);
    }

    public interface VideoListView extends BaseView {
        /**
         * This view uses onVideos and onError, whereas most views here use showX and showError.
         */
        void onVideos(List<VideoListBean> list);

        void onError(int code, String msg);
    }

    public interface WatchRecordView extends BaseView {
        void onWatchRecordsLoaded(List<WatchRecordImgVideoBean> list);

        void onWatchRecordsFailed(int code, String msg);
    }

    // ---- presenter contracts ----

    public interface AlbumDetailContract {
        /**
         * The album id is a long, the same type that ApiService.albumDetail takes.
         */
        void loadAlbumDetail(long albumId);
    }

    public interface AlbumListContract {
        void loadAlbums(int page);
    }

    public interface BookingContract {
        /**
         * These methods take request beans, while ApiService.alipayBooking and wechatBooking take
         * separate String fields.
         */
        void bookWithAlipay(AlipayBookingRequestBean requestBean);

        void bookWithWechat(WechatBookingRequestBean requestBean);
    }

    public interface CatalogContract {
        void loadCatalog(int novelId);
    }

    public interface CommentContract {
        /**
         * ApiService.comments takes only id and page.
         */
        void loadComments(long albumId, int page, int soundId);

        void submitComment(String content, String itemId);

        void loadCommentsPage(long albumId, int page);

        /**
         * The album id is a String here, which matches the String id of
         * ApiService.recommendedVideos.
         */
        void loadRecommendedVideos(String albumId);
    }

    public interface JingpingContract {
        void loadJingping(int page);
    }

    public interface JingxuanContract {
        void loadJingxuan(int page);
    }

    public interface MirrorContract {
        void loadMirrorUrl();
    }

    public interface NovelDetailContract {
        /**
         * The chapterId is passed as the chapter number that ApiService.novelDetail expects.
         */
        void loadNovelDetail(int novelId, int chapterId);
    }

    public interface NovelListContract {
        void loadNovels(int page);
    }

    public interface OrderContract {
        /**
         * The orderNo is sent as the tradeId query parameter of ApiService.queryOrder.
         */
        void queryOrder(String orderNo);
    }

    public interface PayHistoryContract {
        void loadPayHistory(int page);
    }

    public interface ProfileContract {
        void loadProfile();
    }

    public interface RecommendContract {
        void loadRecommend(int page);
    }

    public interface RegisterContract {
        /**
         * ApiService.register posts only a deviceCode, so this request bean is reduced to that one
         * field.
         */
        void register(RegisterRequestBean requestBean);
    }
}
