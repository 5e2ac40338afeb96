/*
 * Drives the comment screen with separate requests: loading comment pages from one of two
 * endpoints, posting a comment, and fetching recommended videos. Each request builds its service
 * through ApiManager and runs through RemoteTransformer and then ViewTransformer. Failures are
 * reported differently per action. Comment loads pass on the code and message, posting reports
 * false, and recommendations fall back to an empty list.
 */
package app.presenter;

import app.api.ApiService;
import app.contract.ViewContracts;
import app.image.BasePresenter;
import app.net.ApiManager;
import app.transformer.ViewTransformer;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.dsp.bean.CommentListBean;
import com.yz.dsp.bean.VideoRecommendBean;

import java.util.ArrayList;
import java.util.List;

public class CommentPresenter extends BasePresenter<ViewContracts.CommentView>
        implements ViewContracts.CommentContract {

    @Override
    public void loadComments(long albumId, int page, int soundId) {
        // Only a soundId of exactly 1 uses the comments endpoint. Any other value, such as 0 or 2,
        // uses commentsPage, the same call that loadCommentsPage makes.
        if (soundId == 1) {
            ApiManager.create(ApiService.class)
                    .comments(albumId, page)
                    .compose(new RemoteTransformer<>(getContext()))
                    .compose(new ViewTransformer<>(getView()))
                    .subscribe(new ToastObserver<List<CommentListBean>>(getContext()) {
                        @Override
                        public void onBusinessError(ErrorException e) {
                            super.onBusinessError(e);
                            getView().showError(e.code, e.msg);
                        }

                        @Override
                        public void onSuccess(List<CommentListBean> comments) throws Exception {
                            getView().showComments(comments);
                        }
                    });
        } else {
            ApiManager.create(ApiService.class)
                    .commentsPage(albumId, page)
                    .compose(new RemoteTransformer<>(getContext()))
                    .compose(new ViewTransformer<>(getView()))
                    .subscribe(new ToastObserver<List<CommentListBean>>(getContext()) {
                        @Override
                        public void onBusinessError(ErrorException e) {
                            super.onBusinessError(e);
                            getView().showError(e.code, e.msg);
                        }

                        @Override
                        public void onSuccess(List<CommentListBean> comments) throws Exception {
                            getView().showComments(comments);
                        }
                    });
        }
    }

    @Override
    public void submitComment(String content, String itemId) {
        // The content and item id go to the service as given. The server's String reply is
        // ignored, and the view learns only whether posting succeeded.
        ApiManager.create(ApiService.class)
                .postComment(content, itemId)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<String>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        // A business error is reported as false after the parent's handler runs,
                        // and the view gets no code or message.
                        getView().onCommentPosted(false);
                    }

                    @Override
                    public void onSuccess(String s) throws Exception {
                        getView().onCommentPosted(true);
                    }
                });
    }

    /**
     * This always uses commentsPage, whatever the screen's sound id, matching the else branch of
     * loadComments.
     */
    @Override
    public void loadCommentsPage(long albumId, int page) {
        ApiManager.create(ApiService.class)
                .commentsPage(albumId, page)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<List<CommentListBean>>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        getView().showError(e.code, e.msg);
                    }

                    @Override
                    public void onSuccess(List<CommentListBean> comments) throws Exception {
                        getView().showComments(comments);
                    }
                });
    }

    @Override
    public void loadRecommendedVideos(String albumId) {
        ApiManager.create(ApiService.class)
                .recommendedVideos(albumId)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new ViewTransformer<>(getView()))
                .subscribe(new ToastObserver<List<VideoRecommendBean>>(getContext()) {
                    @Override
                    public void onBusinessError(ErrorException e) {
                        super.onBusinessError(e);
                        // On failure the view still receives a call, with a new empty list.
                        getView().showRecommendedVideos(new ArrayList<VideoRecommendBean>());
                    }

                    @Override
                    public void onSuccess(List<VideoRecommendBean> videos) throws Exception {
                        // A null or empty reply makes no view call at all. The error path, by
                        // contrast, still sends an empty list.
                        if (videos != null && videos.size() > 0) {
                            // At most four videos are shown. With 7 items, subList(0, 4) passes
                            // items 0 to 3. subList is a view over the reply list, not a copy.
                            if (videos.size() > 4) {
                                getView().showRecommendedVideos(videos.subList(0, 4));
                            } else {
                                getView().showRecommendedVideos(videos);
                            }
                        }
                    }
                });
    }
}
