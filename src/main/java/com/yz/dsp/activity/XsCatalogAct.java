/*
 * Shows a book's chapter catalog and returns the chosen chapter to the caller. startForResult
 * passes bookId; initData reads it and attaches a CatalogPresenter; onCreated asks the presenter
 * to load; the presenter answers through showCatalog. Tapping a chapter opens a VIP dialog when
 * the chapter is VIP-only and the user has no active VIP. Otherwise the activity finishes with
 * RESULT_OK and the book id, the chapter number and the total chapter count.
 */
package com.yz.dsp.activity;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.adapter.XsCatalogAdapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.widget.CommonVipDialog;
import com.yz.dsp.R;
import com.yz.dsp.bean.XsCatalogBean;

import app.image.UserSettings;

import app.contract.ViewContracts;

import com.gyf.immersionbar.ImmersionBar;

import app.presenter.CatalogPresenter;

import util.FastClickUtils;

public class XsCatalogAct extends BaseActivity implements ViewContracts.CatalogView {

    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.rv_data)
    public RecyclerView rvData;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public CatalogPresenter presenter;
    public XsCatalogAdapter catalogAdapter;
    /**
     * Read from the intent in initData; it is 0 when the caller passed no bookId extra.
     */
    public int bookId;


    @Override
    public void onCreated() {
        // Needs presenter and bookId already set by initData, or presenter is null here.
        presenter.loadCatalog(bookId);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view){
        if (view.getId()==R.id.iv_back){
            onBackPressed();
        }
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();
        if (!isFinishing() && viewStatus!=null)
            ImmersionBar.with(this)
                    .statusBarView(viewStatus)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_xs_catalog;
    }

    @Override
    public void initData() {

        // Defaults to 0 when the extra is absent.
        bookId = getIntent().getIntExtra("bookId",0);

        presenter = new CatalogPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initViews() {

        catalogAdapter = new XsCatalogAdapter();

        rvData.setLayoutManager(new LinearLayoutManager(this));
        rvData.setAdapter(catalogAdapter);

        catalogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Drops taps that come in quick succession, so one chapter cannot finish the
                // activity twice or stack dialogs.
                if (FastClickUtils.isFastClick()) return;
                XsCatalogBean.Catalog data = catalogAdapter.getData().get(position);
                if (data!=null){
                    // A chapter is blocked only when both hold: it is VIP-only and the user has no
                    // active VIP. A free chapter, or any chapter for an active VIP, goes through.
                    if (!UserSettings.isVipActive() && data.isIzVip()){
                        showVipDialog();
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("bookId",data.getBookId());
                        intent.putExtra("chapterNumber",data.getChapterNumber());
                        // The total is the size of the loaded list; for example, 120 catalog
                        // entries send 120.
                        intent.putExtra("totalChapters",catalogAdapter.getData().size());
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            }
        });
    }

    private void showVipDialog(){
        new CommonVipDialog.Builder(this)
                .setContent("领取vip即可查看付费章节")
                .setCloseListener(new CommonVipDialog.CloseListener() {
                    @Override
                    public void onClose() {
                    }
                })
                .setGetVipListener(new CommonVipDialog.GetVipListener() {
                    @Override
                    public void onGetVip() {
                        // Opens PayVipActivity through VipRechargeAct's static helper.
                        VipRechargeAct.startPayVipActivity(XsCatalogAct.this);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showCatalog(XsCatalogBean data) {

        // A result that arrives after the activity began finishing is dropped.
        if (isFinishing()) return;


        if (data!=null){
            tvTitle.setText(data.getBookTitle());
            catalogAdapter.setNewInstance(data.getBookCatalogList());
        }else {
            // Only a null result shows the empty view; a non-null result with an empty list goes
            // through setNewInstance instead.
            catalogAdapter.setEmptyView(R.layout.layout_common_empty_view);
        }

    }

    @Override
    public void showError(int code, String msg) {

    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    /**
     * The caller receives the chosen bookId, chapterNumber and totalChapters in its
     * activity-result callback under this requestCode.
     */
    public static void startForResult(Activity activity,int bookId ,int requestCode){
        Intent intent = new Intent(activity,XsCatalogAct.class);
        intent.putExtra("bookId",bookId);
        activity.startActivityForResult(intent,requestCode);
    }

}
