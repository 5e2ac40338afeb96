/*
 * Shows one chapter of a novel at a time, fetching it through NovelDetailPresenter and paging with
 * previous, next and catalog buttons. initData reads the book id, chapter and chapter count from
 * the launching intent, and onCreated requests that chapter. The presenter answers through
 * showNovelDetail or showError. chapterNumber is moved before each request, while shownChapter
 * records the last chapter that actually arrived, so a failed request falls back to what is on
 * screen. Picking a chapter in the catalog returns through onActivityResult, which replaces all
 * three values and loads again.
 */
package com.yz.dsp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.widget.CommonVipDialog;
import com.yz.dsp.R;
import com.yz.dsp.bean.NovelDetailBean;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;

import app.presenter.NovelDetailPresenter;

import app.contract.ViewContracts;

import com.blankj.utilcode.util.ToastUtils;

public class NovelReaderAct extends BaseActivity implements ViewContracts.NovelDetailView {
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.paged_tv)
    public TextView pagedTv;
    @BindView(R.id.scroll_view)
    public ScrollView scroll_view;
    public NovelDetailPresenter presenter;
    /**
     * These three values come from the launch extras or the catalog result; chapterNumber is the
     * chapter requested, which can run ahead of the chapter shown.
     */
    public int bookId;
    public int chapterNumber;
    public int totalChapters;
    /** The chapter on screen, 0 until one has loaded. */
    public int shownChapter;

    /**
     * Request code passed to the catalog screen; onActivityResult acts only on results that carry
     * it.
     */
    public static final int REQUEST_CATALOG = 0x2aa;

    /**
     * The extra keys written here must match the ones initData and onActivityResult read back.
     */
    public static void start(Context context, int bookId, int chapterNumber, int totalChapters) {
        Intent intent = new Intent(context, NovelReaderAct.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("chapterNumber", chapterNumber);
        intent.putExtra("totalChapters", totalChapters);
        context.startActivity(intent);
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onCreated() {
        // Needs the presenter created in initData; while it is still null this call would throw a
        // NullPointerException.
        loadContent();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (!isFinishing()) {
            if (viewStatus != null)
                ImmersionBar.with(this).statusBarView(viewStatus).statusBarColor(R.color.white).autoDarkModeEnable(true, 0.0F).statusBarDarkFont(true, 0.2F).init();
        }
    }

    @Override
    public void showNovelDetail(NovelDetailBean bean) {
        tvTitle.setText(bean.getChapterTitle());
        pagedTv.setText(bean.getContent());
        // Returns to the top so the new chapter starts at its first line rather than at the old
        // scroll offset.
        scroll_view.scrollTo(0, 0);
        // Only a successful load confirms the requested chapter as the one shown.
        shownChapter = chapterNumber;

    }

    private void loadContent() {
        presenter.loadNovelDetail(bookId, chapterNumber);
    }

    @Override
    public void showError(int code, String msg) {
        // Code 2002 opens the VIP dialog instead of a toast, and any code not listed here gets the
        // generic message.
        if (code == 3002) {
            ToastUtils.showShort("已经是最后一章了");
        } else if (code == 2002) {
            showVipDialog();
        } else if (code == 3001) {
            ToastUtils.showShort("小说可能已经下架了，换一本看看吧~");
        } else {
            ToastUtils.showShort("服务器可能开小差了~");
        }

        // Every error goes back to the chapter on screen; before one has loaded, the requested
        // chapter stays.
        if (shownChapter > 0) {
            chapterNumber = shownChapter;
        }
    }

    private void showVipDialog() {
        new CommonVipDialog.Builder(this)
                .setContent("领取vip，即可观看后续章节")
                .setCloseListener(new CommonVipDialog.CloseListener() {
                    @Override
                    public void onClose() {
                    }
                })
                .setGetVipListener(new CommonVipDialog.GetVipListener() {
                    @Override
                    public void onGetVip() {
                        VipRechargeAct.startPayVipActivity(NovelReaderAct.this);
                    }
                }).create().show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_novel_reader;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        presenter = new NovelDetailPresenter();
        presenter.attachView(this);
        bookId = getIntent().getIntExtra("bookId", 0);
        // Defaults are chapter 1 and a total of 0 chapters; with 0, chapterNumber < totalChapters
        // never holds, so next only shows its toast.
        chapterNumber = getIntent().getIntExtra("chapterNumber", 1);
        totalChapters = getIntent().getIntExtra("totalChapters", 0);
    }

    @OnClick({R.id.tv_prev, R.id.tv_next, R.id.tv_contents})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_prev:
                // chapterNumber moves before loading and showError puts it back on failure: on
                // chapter 5, next asks for 6, and an error resets it to 5.
                if (chapterNumber > 1) {
                    chapterNumber--;
                    loadContent();
                } else {
                    ToastUtils.showShort("已经是第一章了");
                }
                break;
            case R.id.tv_next:
                if (chapterNumber < totalChapters) {
                    chapterNumber++;
                    loadContent();
                } else {
                    ToastUtils.showShort("已经是最后一章了");
                }
                break;
            case R.id.tv_contents:
                XsCatalogAct.startForResult(this, bookId, REQUEST_CATALOG);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CATALOG && resultCode == RESULT_OK && data != null) {
            bookId = data.getIntExtra("bookId", 0);
            chapterNumber = data.getIntExtra("chapterNumber", 1);
            totalChapters = data.getIntExtra("totalChapters", 0);
            loadContent();
        }
    }


    @Override
    public boolean useToolbar() {
        return true;
    }
}
