package app.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yz.dsp.R;

import app.image.ServiceHelper;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class LoginViewBuilder {
    public static ShanYanUIConfig buildLoginView(Context context) {
        Drawable blueBg = context.getResources().getDrawable(R.drawable.shape_theme_gradient_corner_25);     //自定义按钮背景
        Drawable sanyanbg = context.getResources().getDrawable(R.mipmap.ic_1_shan_yan_bg);//授权界面背景图
        context.getResources().getDrawable(R.mipmap.nav_back_dark);//导航栏返回按钮图片

        //自定义授权界面布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root, so the XML root's layout attributes are dropped. The params
        // set below are what position the view.
        RelativeLayout customContainerPhone = (RelativeLayout) inflater.inflate(R.layout.layout_shanyan_phone_background, null);
        RelativeLayout.LayoutParams layoutParamsPhone = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);   //设置组件大小
        // The top margin of 278 matches the setNumFieldOffsetY(278) number offset set on the builder below, which
        // keeps the custom phone block level with it.
        layoutParamsPhone.setMargins(SizeUtils.dp2px(74), SizeUtils.dp2px(278), SizeUtils.dp2px(74), 0);
        layoutParamsPhone.addRule(RelativeLayout.CENTER_HORIZONTAL);   //居中(横向)
        layoutParamsPhone.addRule(RelativeLayout.ALIGN_PARENT_TOP);     //置顶
        customContainerPhone.setLayoutParams(layoutParamsPhone);

        RelativeLayout customContainerHint = (RelativeLayout) inflater.inflate(R.layout.layout_shanyan_user_hint, null);
        RelativeLayout.LayoutParams layoutParamsHint = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);   //设置组件大小
        // The top offset is 398 + 8 = 406, and it goes through the same SizeUtils.dp2px conversion as the
        // phone block's margins.
        layoutParamsHint.setMargins(0, SizeUtils.dp2px(398 + 8), 0, 0);
        layoutParamsHint.addRule(RelativeLayout.CENTER_HORIZONTAL);   //居中(横向)
        layoutParamsHint.addRule(RelativeLayout.ALIGN_PARENT_TOP);     //置顶
        customContainerHint.setLayoutParams(layoutParamsHint);

        // The protocol-bar offset truncates getScreenWidth() / getScreenDensity() to int, then subtracts 140 + 8 =
        // 148. A quotient of 800.7 gives 652. The two addCustomView calls add both custom containers, each
        // with the layout params set above. The chain must end with build(), which returns the ShanYanUIConfig
        // config.
        return new ShanYanUIConfig.Builder()
                //授权界面
                .setNavColor(Color.parseColor("#FFFFFF"))//应用导航栏背景颜色（项目中标题栏颜色）
                .setNavText("")           //应用标题栏标题
                .setNavReturnBtnWidth(0)             //app内标题导航栏外观 (0:设置背景模式, 1:设置透明背景动态模式[标题栏背景可见到ui布局效果,标题栏外观根据ui界面白底或黑底动态变换], 2:设置透明背景正黑模式, 3:设置透明背景正白模式)
                .setNavReturnBtnHeight(0)             //当前App的标题栏的亮暗色设置（0：黑色 1：白色）

                .setAuthBGImgPath(sanyanbg)   //背景图
                .setLogoHidden(true)          //设置授权界面虚拟按键是否隐藏
                .setDialogDimAmount(0)
                .setFullScreen(true)          //授权页导航栏是否隐藏(true隐藏 false不隐藏)
                .setNavColor(0xFF000000)

                .setNumberColor(Color.parseColor("#FFFFFF"))     //授权页默认"本机号码一键登录"按钮字体颜色
                .setNumFieldOffsetY(278)                   //授权页默认”本机号码“字样的Y偏移量
                .setNumberSize(16)             //授权页默认”本机号码“字样大小
                .setNumFieldHeight(44)        //授权页默认”本机号码一键登录”按钮Y偏移量
                .setNumFieldOffsetX(182)            //授权页默认”本机号码一键登录”按钮宽度
                .setLogBtnText("本机号码一键登录")     //授权页默认”本机号码一键登录”按钮文字
                .setLogBtnTextColor(Color.parseColor("#FFFFFF"))     //授权页默认”本机号码一键登录”字体颜色
                .setLogBtnImgPath(blueBg)     //授权页默认”本机号码一键登录”按钮背景图片
                .setLogBtnTextSize(16)                //授权页默认”本机号码一键登录”按钮字体大小
                .setLogBtnHeight(44)    //授权页默认”本机号码一键登录”按钮高度

                .setLogBtnOffsetY(334)       //授权页默认“切换其他方式”（其他登錄方式）字样的Y偏移量
                .setLogBtnTextBold(true) //授权页默认“切换其他方式”不可见

                .setLogBtnWidth((int) (ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity()) - 140 - 8)//授权页默认协议栏Y偏移量 (默认贴近底部)

                .setAppPrivacyOne("用户协议", ServiceHelper.getUserAgreementUrl(context))                 //授权页App应用的协议名称和地址
                .setAppPrivacyColor(Color.parseColor("#AFAFAF"), Color.parseColor("#FFDA84"))//协议颜色 协议内容和运营商协议
                .setPrivacyText("我已阅读并同意", "和", "、", "、", "并授权获得获得本机号码")//协议条款前缀名称, 协议名称间连接符,两个协议间连接符,协议运营商协议内容
                .setPrivacyOffsetBottomY(85)    //协议内容距离授权页具体内容的距离，依据协议名称不同距离不同，相差较大（服务条款前缀——用户协议运营商服务协议）

                .setPrivacyState(false)  // 设置CheckBox是否选中
                .setUncheckedImgPath(context.getResources().getDrawable(R.mipmap.ic_1_agreement_unchecked))//单选框按钮暗的背景图
                .setCheckedImgPath(context.getResources().getDrawable(R.mipmap.ic_1_agreement_checked))  //单选框按钮亮的背景图
                .setCheckBoxWH(16, 16)  //复选框宽高 （如果设置图片，则需要填写与图片同样的宽高）
                .setPrivacyCustomToastText("同意用户协议方可登录")     //协议未勾选提示toast
                .setPrivacyOffsetGravityLeft(true)  //协议框是否垂直居中
                .setPrivacyNameUnderline(true)
                .setOperatorPrivacyAtLast(true)  //设置点击登录页面空白处是否取消登录

                .setcheckBoxOffsetXY(0, 0)   //(x, y)设置协议与协议之间的间距
                .setCheckBoxMargin(12, 12, 12, 12)          //复选框与协议内容间间距
                .setPrivacyTextSize(12)
                .setPrivacyOffsetX(30)                  //协议内容左右间距
                .setSwitchAccHidden(false)
                .setSwitchAccTextSize(12)                   //协议内容字号
                .setSwitchAccTextColor(Color.parseColor("#AFAFAF"))                //协议内容字体颜色
                .setSwitchAccOffsetY(40)    //协议内容栏高度
                .setShanYanSloganHidden(true)   //是否支持自定义协议
                .addCustomView(customContainerPhone, false, false, null)//添加自定义布局到config
                .addCustomView(customContainerHint, false, false, null)//添加自定义布局到config

                .setCheckBoxHidden(false)  //关闭登录页面动画

                .build();         //生成配置

    }
}
