/*
 * Shows the fg_tcyp layout as a lazily loaded fragment whose only behaviour is sending the user to
 * an external download page. initViews attaches one click action to both the llBg area and the
 * ivJumpDownLoad view, and both route through openDownloadPage, which hands a fixed https address
 * to whichever app handles ACTION_VIEW. loadData only defers to the base class, and initData calls
 * a preparation step that has no body.
 */
package com.yz.dsp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.yz.dsp.R;

import app.adapter.AlbumListAdapter;

import app.image.BaseLazyFragment;

import app.presenter.AlbumListPresenter;

public class TcypFg extends BaseLazyFragment {




    /**
     * These three fields are assigned by TcypFg_ViewBinding from the same ids, so the layout must
     * contain all three.
     */
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.llBg)
    public View llBg;
    @BindView(R.id.ivJumpDownLoad)
    public View ivJumpDownLoad;


    public AlbumListPresenter presenter;


    public AlbumListAdapter adapter;

    public int pageState = 1;


    /**
     * The attached Bundle is empty, so the fragment reads no arguments.
     */
    public static TcypFg newInstance() {
        Bundle args = new Bundle();
        TcypFg fragment = new TcypFg();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void loadData() {
        super.loadData();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_tcyp;
    }


    @Override
    public boolean isLoadOnStart() {
        return true;
    }

    @Override
    public void initData() {


        prepareData();
    }


    @Override
    public void initViews() {



        // Both click targets call the same method, so tapping either one has exactly the same
        // effect.
        ivJumpDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDownloadPage();
            }
        });

        llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDownloadPage();
            }

        });
    }

    /**
     * Keeping the intent in one place means both click handlers always open the same page.
     */
    private void openDownloadPage() {
        Uri uri = Uri.parse("https://download.example/android/app_1/detail/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }




    private void resetView() {



    }


    private void prepareData() {








    }








}
