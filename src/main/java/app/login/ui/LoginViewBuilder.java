package app.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yz.dsp.R;

import app.image.ServiceHelper;

import l4.v0_2;
import l4.z0_2;

import l6.c_2;

public class LoginViewBuilder {
    public static c_2 buildLoginView(Context context) {
        Drawable blueBg = context.getResources().getDrawable(R.drawable.shape_theme_gradient_corner_25);     //自定义按钮背景
        Drawable sanyanbg = context.getResources().getDrawable(R.mipmap.ic_1_shan_yan_bg);//授权界面背景图
        context.getResources().getDrawable(R.mipmap.nav_back_dark);//导航栏返回按钮图片

        //自定义授权界面布局
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root, so the XML root's layout attributes are dropped. The params
        // set below are what position the view.
        RelativeLayout customContainerPhone = (RelativeLayout) inflater.inflate(R.layout.layout_shanyan_phone_background, null);
        RelativeLayout.LayoutParams layoutParamsPhone = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);   //设置组件大小
        // The top margin of 278 matches the M2(278) number offset set on the builder below, which
        // keeps the custom phone block level with it.
        layoutParamsPhone.setMargins(z0_2.b(74), z0_2.b(278), z0_2.b(74), 0);
        layoutParamsPhone.addRule(RelativeLayout.CENTER_HORIZONTAL);   //居中(横向)
        layoutParamsPhone.addRule(RelativeLayout.ALIGN_PARENT_TOP);     //置顶
        customContainerPhone.setLayoutParams(layoutParamsPhone);

        RelativeLayout customContainerHint = (RelativeLayout) inflater.inflate(R.layout.layout_shanyan_user_hint, null);
        RelativeLayout.LayoutParams layoutParamsHint = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);   //设置组件大小
        // The top offset is 398 + 8 = 406, and it goes through the same z0_2.b conversion as the
        // phone block's margins.
        layoutParamsHint.setMargins(0, z0_2.b(398 + 8), 0, 0);
        layoutParamsHint.addRule(RelativeLayout.CENTER_HORIZONTAL);   //居中(横向)
        layoutParamsHint.addRule(RelativeLayout.ALIGN_PARENT_TOP);     //置顶
        customContainerHint.setLayoutParams(layoutParamsHint);

        // The protocol-bar offset truncates v0_2.g() / v0_2.c() to int, then subtracts 140 + 8 =
        // 148. A quotient of 800.7 gives 652. The two I1 calls add both custom containers, each
        // with the layout params set above. The chain must end with K1, which returns the c_2
        // config.
        return new c_2.b()
                //授权界面
                .x2(Color.parseColor("#FFFFFF"))//应用导航栏背景颜色（项目中标题栏颜色）
                .F2("")           //应用标题栏标题
                .C2(0)             //app内标题导航栏外观 (0:设置背景模式, 1:设置透明背景动态模式[标题栏背景可见到ui布局效果,标题栏外观根据ui界面白底或黑底动态变换], 2:设置透明背景正黑模式, 3:设置透明背景正白模式)
                .y2(0)             //当前App的标题栏的亮暗色设置（0：黑色 1：白色）

                .Q1(sanyanbg)   //背景图
                .r2(true)          //设置授权界面虚拟按键是否隐藏
                .b2(0)
                .e2(true)          //授权页导航栏是否隐藏(true隐藏 false不隐藏)
                .x2(0xFF000000)

                .P2(Color.parseColor("#FFFFFF"))     //授权页默认"本机号码一键登录"按钮字体颜色
                .M2(278)                   //授权页默认”本机号码“字样的Y偏移量
                .Q2(16)             //授权页默认”本机号码“字样大小
                .J2(44)        //授权页默认”本机号码一键登录”按钮Y偏移量
                .L2(182)            //授权页默认”本机号码一键登录”按钮宽度
                .l2("本机号码一键登录")     //授权页默认”本机号码一键登录”按钮文字
                .n2(Color.parseColor("#FFFFFF"))     //授权页默认”本机号码一键登录”字体颜色
                .h2(blueBg)     //授权页默认”本机号码一键登录”按钮背景图片
                .o2(16)                //授权页默认”本机号码一键登录”按钮字体大小
                .g2(44)    //授权页默认”本机号码一键登录”按钮高度

                .k2(334)       //授权页默认“切换其他方式”（其他登錄方式）字样的Y偏移量
                .m2(true) //授权页默认“切换其他方式”不可见

                .p2((int) (v0_2.g() / v0_2.c()) - 140 - 8)//授权页默认协议栏Y偏移量 (默认贴近底部)

                .N1("用户协议", ServiceHelper.getUserAgreementUrl(context))                 //授权页App应用的协议名称和地址
                .M1(Color.parseColor("#AFAFAF"), Color.parseColor("#FFDA84"))//协议颜色 协议内容和运营商协议
                .s3("我已阅读并同意", "和", "、", "、", "并授权获得获得本机号码")//协议条款前缀名称, 协议名称间连接符,两个协议间连接符,协议运营商协议内容
                .k3(85)    //协议内容距离授权页具体内容的距离，依据协议名称不同距离不同，相差较大（服务条款前缀——用户协议运营商服务协议）

                .p3(false)  // 设置CheckBox是否选中
                .R3(context.getResources().getDrawable(R.mipmap.ic_1_agreement_unchecked))//单选框按钮暗的背景图
                .a2(context.getResources().getDrawable(R.mipmap.ic_1_agreement_checked))  //单选框按钮亮的背景图
                .Z1(16, 16)  //复选框宽高 （如果设置图片，则需要填写与图片同样的宽高）
                .U2("同意用户协议方可登录")     //协议未勾选提示toast
                .l3(true)  //协议框是否垂直居中
                .Y2(true)
                .R2(true)  //设置点击登录页面空白处是否取消登录

                .T3(0, 0)   //(x, y)设置协议与协议之间的间距
                .X1(12, 12, 12, 12)          //复选框与协议内容间间距
                .v3(12)
                .m3(30)                  //协议内容左右间距
                .H3(false)
                .N3(12)                   //协议内容字号
                .M3(Color.parseColor("#AFAFAF"))                //协议内容字体颜色
                .I3(40)    //协议内容栏高度
                .A3(true)   //是否支持自定义协议
                .I1(customContainerPhone, false, false, null)//添加自定义布局到config
                .I1(customContainerHint, false, false, null)//添加自定义布局到config

                .W1(false)  //关闭登录页面动画

                .K1();         //生成配置

    }
}
