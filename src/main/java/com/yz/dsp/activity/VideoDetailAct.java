/*
 * Shows one video, opened through start() with an id and an entry type. BaseActivity's onCreate
 * runs initData (reads the extras, attaches both presenters), then initViews (wires the player,
 * comment list and recommendations), then onCreated, which starts the danmaku and requests the
 * detail, the first comment page and the recommendations, and reports the view. The page field is
 * shared by reloadComments, load-more, showComments and showError: each delivered page fills the
 * list and, under the danmuFilled rule, the danmaku. The player and the danmaku are paused,
 * resumed and released together with the screen.
 */
package com.yz.dsp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.baselib.widget.CommonVipDialog;
import com.yz.dsp.R;
import com.yz.dsp.bean.CommentListBean;
import com.yz.dsp.bean.VideoDetailBean;
import com.yz.dsp.bean.VideoRecommendBean;
import com.yz.dsp.widget.CommentInputDialog;
import com.yz.dsp.widget.CustomVideo;
import com.yz.dsp.widget.danmu.DanMuView;

import java.util.List;

import app.adapter.CommentAdapter;
import app.adapter.VideoRecommendAdapter;
import app.api.ApiService;
import app.contract.ViewContracts;
import app.image.UserSettings;
import app.model.DanMuItem;
import app.net.ApiManager;
import app.presenter.CommentPresenter;
import app.presenter.StatPresenter;
import app.transformer.ViewTransformer;

/**
 * The video screen. type tells where it was opened from (1 watch record, 2 影视, 3 推荐, 4 paid
 * VR) and selects CustomVideo's preview limit; it plays the full URL when the server answers
 * ifWatch 1, else the short one. Below the player: title, description, the recommended videos
 * and the paged comments, which also fly over the video.
 */
public class VideoDetailAct extends BaseActivity implements ViewContracts.CommentView, ViewContracts.StatView {

    /** The page size of the comment list. */
    public static final int PAGE_SIZE = 10;

    public View viewStatus;
    public Group groupRechargeVip;
    public ImageView ivRechargeVipBg;
    public FrameLayout fraAd;
    public ImageView ivAd;
    public TextView tvVipHintText;
    public TextView tvTitle;
    public TextView tvDes;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView rvData;
    public RecyclerView listRecommend;
    public CustomVideo cvVideo;
    public ImageView ivBack;
    public ImageView ivVideoAd2;
    public DanMuView danmuView;
    public LinearLayout llOpenVipPlaying;
    public TextView tvLastTime;

    /**
     * 0 when the "key_id" extra is missing.
     */
    public long id;
    /**
     * Defaults to 2 when the extra is missing; initViews gives type 2 no countdown.
     */
    public int type;
    /** The next comment page to request; 1 replaces the list. */
    public int page = 1;
    /**
     * Keeps the membership dialog to a single showing for this screen, however often the limit is
     * hit.
     */
    public boolean limitDialogShown;
    /** Set once the first comment page went into the danmaku; a reload does not add it again. */
    public boolean danmuFilled;
    /**
     * The text of the last sent comment, kept so that onCommentPosted can put the same text on the
     * danmaku after the server accepts it.
     */
    public String postedComment;

    public CommentPresenter commentPresenter;
    public StatPresenter statPresenter;
    public CommentAdapter commentAdapter;
    public VideoRecommendAdapter recommendAdapter;

    public static void start(Context context, long id, int type) {
        Intent intent = new Intent(context, VideoDetailAct.class);
        intent.putExtra("key_id", id);
        intent.putExtra("type", type);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_video_detail;
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // The base styling runs first, then the bar is styled again with viewStatus as its
        // placeholder view and light status bar icons.
        ImmersionBar.with(this).statusBarView(viewStatus).statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public void initData() {
        id = getIntent().getLongExtra("key_id", 0);
        type = getIntent().getIntExtra("type", 2);
        commentPresenter = new CommentPresenter();
        commentPresenter.attachView(this);
        statPresenter = new StatPresenter();
        statPresenter.attachView(this);
    }

    @Override
    public void initViews() {
        cvVideo.setBackAndTitleVisible(false);
        cvVideo.setEntryType(type);
        cvVideo.setListener(this::onPlayLimitReached);
        if (type != 2) {
            // limited types report the seconds played against the limit
            cvVideo.setOnPlayProgressListener((playTime, totalTime) -> {
                llOpenVipPlaying.setVisibility(View.VISIBLE);
                tvLastTime.setText(Math.max(0, totalTime - playTime) + "s");
            });
        }
        // The recharge banner is hidden only while SVIP is active.
        groupRechargeVip.setVisibility(UserSettings.isSvipActive() ? View.GONE : View.VISIBLE);

        commentAdapter = new CommentAdapter();
        rvData.setAdapter(commentAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadComments();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page already points past the last delivered page, because showComments
                // increments it.
                commentPresenter.loadCommentsPage(id, page);
            }
        });

        recommendAdapter = new VideoRecommendAdapter();
        recommendAdapter.setOnItemClickListener((adapter, view, position) ->
                start(this, recommendAdapter.getItem(position).getId(), type));
        listRecommend.setAdapter(recommendAdapter);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The danmaku is started before the first comments can arrive.
        danmuView.start();
        loadDetail();
        reloadComments();
        commentPresenter.loadRecommendedVideos(String.valueOf(id));
        statPresenter.report(2, id);
    }

    private void loadDetail() {
        // On success the detail goes to showVideo; failures are handled by ToastObserver.
        ApiManager.create(ApiService.class)
                .videoDetail(id)
                .compose(new RemoteTransformer<>(this))
                .compose(new ViewTransformer<>(this))
                .subscribe(new ToastObserver<VideoDetailBean>(this) {
                    @Override
                    public void onSuccess(VideoDetailBean bean) throws Exception {
                        showVideo(bean);
                    }
                });
    }

    private void showVideo(VideoDetailBean bean) {
        tvTitle.setText(bean.getTitle());
        tvDes.setText(bean.getDescribe());
        String url = bean.getIfWatch() == 1 ? bean.getFullUrl() : bean.getShortUrl();
        cvVideo.setUp(url, false, bean.getTitle());
        cvVideo.startPlayLogic();
    }

    private void reloadComments() {
        // Resetting to 1 makes showComments replace the list instead of appending.
        page = 1;
        commentPresenter.loadCommentsPage(id, page);
    }

    /**
     * The preview limit stops the video and offers the membership that lifts it, once.
     */
    private void onPlayLimitReached() {
        // Playback is paused on every limit hit, even when the dialog is not shown again or the
        // screen is finishing.
        cvVideo.onVideoPause();
        if (limitDialogShown || isFinishing()) {
            return;
        }
        limitDialogShown = true;
        new CommonVipDialog.Builder(this)
                .setGetVipListener(this::openRecharge)
                .create()
                .show();
    }

    private void openRecharge() {
        // A VIP member is offered the SVIP upgrade; anyone else the ordinary VIP.
        if (UserSettings.isVipActive()) {
            PaySVIPActivity.start(this);
        } else {
            PayVipActivity.startPayVip(this);
        }
    }

    public void btnClick(View view) {
        // Ids other than the three handled here do nothing.
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_recharge_vip_bg) {
            openRecharge();
        } else if (viewId == R.id.tv_input) {
            new CommentInputDialog.Builder(this)
                    .setListener(new CommentInputDialog.CommentSendListener() {
                        @Override
                        public void dismiss() {
                        }

                        @Override
                        public void onSend(String commentContent) {
                            postedComment = commentContent;
                            commentPresenter.submitComment(commentContent, String.valueOf(id));
                        }
                    })
                    .build()
                    .show();
        }
    }

    @Override
    public void showComments(List<CommentListBean> comments) {
        // A first page replaces the list even when it is null; a later null page adds nothing.
        if (page == 1) {
            commentAdapter.setList(comments);
            refreshLayout.finishRefresh();
        } else if (comments != null) {
            commentAdapter.addData(comments);
            refreshLayout.finishLoadMore();
        }
        // A null or short page (under 10) marks the end, so load-more stops.
        if (comments == null || comments.size() < PAGE_SIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Later pages always go onto the danmaku, the first page only once. For example: the first
        // load puts 10 comments on screen and sets page to 2; a pull-to-refresh sets page back to
        // 1, replaces the list and, since danmuFilled is set, adds nothing to the danmaku.
        if (comments != null && (page > 1 || !danmuFilled)) {
            danmuFilled = true;
            for (CommentListBean comment : comments) {
                danmuView.addItem(new DanMuItem(comment.getContent()));
            }
        }
        // Runs even for a null page, so the next load-more asks for the following page.
        page++;
    }

    @Override
    public void showError(int code, String msg) {
        // page is not advanced on failure, so the next load-more retries the same page.
        if (page == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onCommentPosted(boolean success) {
        // A failed post changes nothing; the reload after a success refreshes the list without
        // putting the first page on the danmaku again.
        if (success) {
            danmuView.addItem(new DanMuItem(postedComment));
            reloadComments();
        }
    }

    @Override
    public void showRecommendedVideos(List<VideoRecommendBean> videos) {
        recommendAdapter.setList(videos);
    }

    /**
     * Left empty: the result of the stat report is not shown.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onFailure(int code, String msg) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The danmaku freezes together with the video.
        cvVideo.onVideoPause();
        danmuView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cvVideo.onVideoResume();
        danmuView.resume();
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy, which unbinds the ButterKnife views.
        cvVideo.release();
        danmuView.release();
        super.onDestroy();
    }
}
