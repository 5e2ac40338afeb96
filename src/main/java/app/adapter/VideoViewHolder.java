/*
 * Holds one video row and sets up its SampleCoverVideo player, built with GSYVideoPlayer, on each
 * bind. bind picks the full or short URL by SVIP status, fills in the title and description, and
 * wires the purchase buttons. It then sets up the reused GSYVideoOptionBuilder again, with
 * callbacks that handle mute, an in-play countdown and the end of playback. Last, for non-SVIP
 * users, it chooses startPreview or stopPreview from the row position and the daily limit.
 * setPlayClickListener must be called before bind, because bind attaches the stored listener to
 * the play icon.
 */
package app.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.UserSettings;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.yz.dsp.R;
import com.yz.dsp.activity.PaySVIPActivity;
import com.yz.dsp.activity.PayVipActivity;
import com.yz.dsp.bean.JingxuanListBean;
import com.yz.dsp.widget.SampleCoverVideo;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class VideoViewHolder extends BaseVideoViewHolder {
    /**
     * Every holder's player gets this tag. Together with setPlayPosition, it identifies which row
     * is playing.
     */
    public static final String PLAY_TAG = "RecyclerView2List";
    /**
     * Countdown timers keyed by int, read by cancelTimers and getTimer.
     */
    public SparseArray<CountDownTimer> timers = new SparseArray<>();
    //视频上下文
    public Context context;
    //视频播放view
    public SampleCoverVideo videoPlayer;
    //视频播放点击事件
    public View.OnClickListener playClickListener;
    //视频封面
    public ImageView coverImage;
    //作者
    public TextView authorText;
    //描述
    public TextView contentText;
    //需要vip
    public LinearLayout needVipLayout;
    //需要开通vip
    public LinearLayout openVipLayout;
    //剩余时间
    public TextView lastTimeText;
    //去充值
    public TextView goRechargeText;
    //vip充值
    public TextView vipRechargeText;
    //开通 vip
    public LinearLayout openVipPlayingLayout;
    //播放按钮
    public ImageView playIcon;
    //时间转换
    public SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    //视频配置
    public GSYVideoOptionBuilder videoBuilder;
    public VideoViewHolder(Context context,View itemView) {
        super(itemView);
        this.context=context;
        videoPlayer=itemView.findViewById(R.id.video_item_player);
        needVipLayout=itemView.findViewById(R.id.llNeedVip);
        openVipLayout=itemView.findViewById(R.id.llOpenVip);
        lastTimeText=itemView.findViewById(R.id.tvLastTime);
        vipRechargeText=itemView.findViewById(R.id.tv_vip_recharge);
        goRechargeText=itemView.findViewById(R.id.tvGoRechange);
        openVipPlayingLayout=itemView.findViewById(R.id.llOpenVipPlaying);
        contentText=itemView.findViewById(R.id.tv_content);
        authorText=itemView.findViewById(R.id.tv_author);
        playIcon=itemView.findViewById(R.id.ivPl);
        // One thumbnail view per holder, created in code and reused as the player's thumb; Glide
        // reloads it on every bind.
        coverImage=new ImageView(context);
        // Also one per holder; bind sets its options again on each call before build(videoPlayer).
        videoBuilder=new GSYVideoOptionBuilder();
    }
    public void cancelTimers(){
        // Walks the SparseArray by index, looks up each timer by keyAt, and cancels the non-null
        // ones. The entries stay in the map.
        for (int i = 0; i < timers.size(); i++) {
            CountDownTimer timer = timers.get(timers.keyAt(i));
            if(timer!=null){
                timer.cancel();
            }
        }
    }
    /**
     * Returns null when no timer is stored under key i.
     */
    public CountDownTimer getTimer(int i){
        return timers.get(i);
    }

    public SampleCoverVideo getVideoPlayer() {
        return videoPlayer;
    }

    private void startFullscreen(StandardGSYVideoPlayer player) {
        player.startWindowFullscreen(context, true, true);
    }

    /**
     * position feeds setPlayPosition and the preview rule at the end of bind. video supplies the
     * cover, title, description and both URLs.
     */
    public void bind(int position, JingxuanListBean.Jingxuan video) {
        Glide.with(context)
                .load(video.getChoicenessCoverUrl())
                .into(coverImage);
        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");
        authorText.setText(video.getTitle());
        contentText.setText(video.getDescribe());
        String url;
        // SVIP users get getFullUrl and no purchase prompts. Everyone else gets getShortUrl and
        // the recharge link, plus the open-VIP layout when isDailyJxBelowLimit is false.
        if (UserSettings.isSvipActive()) {
            url = video.getFullUrl();
            goRechargeText.setVisibility(View.GONE);
            openVipLayout.setVisibility(View.GONE);
        } else {
            url = video.getShortUrl();
            goRechargeText.setVisibility(View.VISIBLE);
            // This branch only shows the layout; the position check at the end of bind can still
            // hide it.
            if (!UserSettings.isDailyJxBelowLimit()) {
                openVipLayout.setVisibility(View.VISIBLE);
            }
        }
        playIcon.setOnClickListener(this.playClickListener);
        // Purchase routing: an active VIP goes to the SVIP page, and a user with neither status
        // goes to the VIP page. An SVIP without VIP gets no action.
        openVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSettings.isVipActive()) {
                    PaySVIPActivity.start(context);
                } else {
                    if (!UserSettings.isSvipActive()) {
                        PayVipActivity.startPayVip(context);
                    }
                }
            }
        });
        // Same routing as the open-VIP layout click.
        goRechargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSettings.isVipActive()) {
                    PaySVIPActivity.start(context);
                } else {
                    if (!UserSettings.isSvipActive()) {
                        PayVipActivity.startPayVip(context);
                    }
                }
            }
        });
        // The in-play countdown starts hidden on each bind and appears only from the onPrepared override
        // below.
        openVipPlayingLayout.setVisibility(View.GONE);
        // All options are applied to the same player again on each bind. Touch gestures and
        // caching are off, and the play tag and play position tie the player to this row.
        videoBuilder.setIsTouchWiget(false)
                .setThumbImageView(coverImage)
                .setUrl(url)
                .setVideoTitle(video.getTitle())
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(PLAY_TAG)
                .setMapHeadData(header)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack(){
                    // Passes true to GSYVideoManager.instance().setNeedMute. onEnterFullscreen always passes false, and onPrepared passes false
                    // only when the player is not fullscreen.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(true);
                    }

                    // Non-SVIP users see the countdown layout, fed by a progress listener; SVIP
                    // users keep it hidden.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        if (!videoPlayer.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                        if (!UserSettings.isSvipActive()) {
                            openVipPlayingLayout.setVisibility(View.VISIBLE);
                            videoPlayer.setOnPlayProgressListener(new SampleCoverVideo.ProgressListener() {
                                @Override
                                public void onProgress(int current, int max) {
                                    // Shows what remains: for example, max 60000 and current 45000
                                    // leave 15000, which is formatted by CommonUtil.stringForTime.
                                    lastTimeText.setText(CommonUtil.stringForTime(max - current));
                                }
                            });
                        }else{
                            openVipPlayingLayout.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        // objects[0] is read as the title string that comes with the fullscreen
                        // event, and it is shown on the fullscreen player, since the inline title
                        // view is hidden.
                        videoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                    // When a video finishes, the countdown hides and the purchase prompt is
                    // decided. VIP is checked first, so a VIP is sent to the SVIP page. SVIP alone
                    // only hides the prompt, and anyone else is sent to the VIP page. startPreview
                    // then runs in every case.
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        openVipPlayingLayout.setVisibility(View.GONE);
                        if (UserSettings.isVipActive()) {
                            openVipLayout.setVisibility(View.VISIBLE);
                            PaySVIPActivity.start(context);
                        } else if (UserSettings.isSvipActive()) {
                            openVipLayout.setVisibility(View.GONE);
                        } else {
                            openVipLayout.setVisibility(View.VISIBLE);
                            PayVipActivity.startPayVip(context);
                        }
                        videoPlayer.startPreview();
                    }
                })
                .build(videoPlayer);
        // The inline title and back button are hidden after build, and the fullscreen button is
        // rebound to startFullscreen with both flags true.
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFullscreen(videoPlayer);
            }
        });
        // Preview rule for non-SVIP users: rows at position 3 or later call startPreview and show
        // the open-VIP prompt. Positions 0 to 2 call stopPreview and hide the prompt while
        // isDailyJxBelowLimit is true, and otherwise preview too. For example, position 1 under
        // the limit calls stopPreview with no prompt, while position 4 previews. SVIP users skip
        // this block.
        if (!UserSettings.isSvipActive()) {
            if (position >= 3) {
                videoPlayer.startPreview();
                openVipLayout.setVisibility(View.VISIBLE);
            } else {
                if (UserSettings.isDailyJxBelowLimit()) {
                    videoPlayer.stopPreview();
                    openVipLayout.setVisibility(View.GONE);

                } else {
                    openVipLayout.setVisibility(View.VISIBLE);
                    videoPlayer.startPreview();
                }
            }
        }
    }
    /**
     * Only stores the listener; it takes effect on the next bind, which sets it on the play icon.
     */
    public void setPlayClickListener(View.OnClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

}
