package com.yz.baselib.base;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.yz.baselib.R;

import org.greenrobot.eventbus.EventBus;

import app.image.ActivityStack;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen. onCreate: the screen joins ActivityStack, its layout is set (below the
 * toolbar when useToolbar()) and bound with ButterKnife, the status bar is styled, EventBus is
 * registered when usesEventBus(), then initData(), initViews() and onCreated() run in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public String tag = getClass().getSimpleName();

    /** The toolbar title; null when the screen has no toolbar. */
    public TextView tvTitle;

    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract boolean usesEventBus();

    public boolean useToolbar() {
        return false;
    }

    /** A colour resource id. */
    public int getToolbarColor() {
        return R.color.color_28293f;
    }

    public String getTitleText() {
        return "";
    }

    /** A drawable or mipmap id; 0 gives the default back arrow. */
    public int getNavigationIconRes() {
        return 0;
    }

    public void initStatusBar() {
        ImmersionBar.with(this).init();
    }

    public void onCreated() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        if (useToolbar()) {
            setContentView(R.layout.layout_toolbar);
            getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_content), true);
        } else {
            setContentView(getLayoutId());
        }
        unbinder = ButterKnife.bind(this);
        if (useToolbar()) {
            initToolbar();
        }
        initStatusBar();
        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }
        initData();
        initViews();
        onCreated();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        int color = ContextCompat.getColor(this, getToolbarColor());
        toolbar.setBackgroundColor(color);
        tvTitle = findViewById(R.id.tvTitle);
        // dark text on a light toolbar; a transparent one shows the dark page behind it
        if (Color.alpha(color) > 0 && ColorUtils.calculateLuminance(color) > 0.5) {
            tvTitle.setTextColor(Color.BLACK);
        }
        tvTitle.setText(getTitleText());
        if (getNavigationIconRes() != 0) {
            toolbar.setNavigationIcon(getNavigationIconRes());
        } else {
            Drawable back = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material);
            if (back != null) {
                back.mutate().setColorFilter(tvTitle.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
            }
            toolbar.setNavigationIcon(back);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivityAndFinish(Class<?> cls) {
        openActivity(cls);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityStack.getInstance().remove(this);
    }
}
