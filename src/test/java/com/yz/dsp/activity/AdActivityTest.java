/*
 * Drives AdActivity end to end against the test backend: a signed-in user on home is led to the
 * ad, whose picture and embedded page are checked. In one case the pay panel books an order that,
 * once paid on the server, unlocks the paid picture; in the other, an already paid ad opens its
 * link and closes. openFromHome must run after signIn, since it stores the page URLs, launches
 * MainAct and then scans the started intents. picture and page read what Glide and the web view
 * were asked to load, so no real image or page rendering is needed.
 */
package com.yz.dsp.activity;

import static com.yz.dsp.UiSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.yz.baselib.ui.activity.H5PayInAppActivity;
import com.yz.dsp.BackendSteps;
import com.yz.dsp.Hosting;
import com.yz.dsp.UiSteps;
import com.yz.dsp.MainAct;
import com.yz.dsp.bean.AdInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import backend.Payments;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    /** Home opens the ad when the server shows one (the splash stored the ad pages before). */
    private static AdActivity openFromHome(Hosting host) throws Exception {
        // Both page URLs are stored before MainAct launches; the test later expects the before
        // page first, and the after page once the pay panel opens.
        SPUtils.getInstance().put("ad_before", host.backend.baseUrl() + "h5/ad_before.html");
        SPUtils.getInstance().put("ad_after", host.backend.baseUrl() + "h5/ad_after.html");
        host.launch(MainAct.class);
        // Takes each intent started within 5 s of the last and skips screens other than the ad; a
        // null ends the loop and the call fails.
        for (Intent next; (next = host.nextStarted(5000)) != null; ) {
            if (next.getComponent().getClassName().equals(AdActivity.class.getName())) {
                // Launches AdActivity with the very intent home built, so its extras, the ad bean
                // among them, reach the screen.
                return host.launch(AdActivity.class, next);
            }
        }
        throw new AssertionError("no ad opened");
    }

    /** The URL of the picture Glide was asked to show in the view. */
    private static Object picture(View view) throws Exception {
        // Glide keeps its request under this tag, and its private model field, read by reflection,
        // is the URL requested; with no tag set, the getClass call throws instead of returning
        // null.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /** The URL loaded by the newest web view AgentWeb put in the group. */
    private static String page(ViewGroup group) {
        // The last child is the frame added most recently; its first child is the WebView whose
        // last loaded URL the Robolectric shadow records.
        ViewGroup frame = (ViewGroup) group.getChildAt(group.getChildCount() - 1);
        return shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
    }

    @Test // J9.1, J9.3
    public void unpaidAdShowsThePayPanelAndIsUnlockedByPaying() throws Exception {
        try (Hosting host = Hosting.start()) {
            String token = host.signIn();
            AdActivity ad = openFromHome(host);
            String base = host.backend.baseUrl();
            // Before payment, the ad shows the before picture and the before page, and the pay
            // panel stays hidden.
            assertEquals(base + "img/ad_before.png", picture(ad.imageView));
            assertEquals(base + "h5/ad_before.html", page(ad.fraWebview));
            assertEquals(View.GONE, ad.llPayMethod.getVisibility());

            // A tap on an unpaid ad opens the panel with both channels and switches the page to
            // the after page.
            click(ad.imageView);
            assertEquals(View.VISIBLE, ad.llPayMethod.getVisibility());
            assertEquals(View.VISIBLE, ad.rootWx.getVisibility());
            assertEquals(View.VISIBLE, ad.rootZfb.getVisibility());
            assertEquals(base + "h5/ad_after.html", page(ad.fraWebview));

            click(ad.rootWx); // one tap picks WeChat and books the order
            assertTrue(ad.viewWx.isSelected());
            assertEquals(View.GONE, ad.llPayMethod.getVisibility());
            // The order id arrives asynchronously, so the test polls for up to 3 s instead of
            // reading it at once.
            assertTrue(host.waitFor(() -> ad.orderId != null && !ad.orderId.isEmpty(), 3000));
            // The backend reports the booked order as its channel and amount, here wx and 1990.
            assertEquals("wx 1990", BackendSteps.order(host, token, ad.orderId));
            String tradeId = ad.orderId;
            // back from the pay page before the payment lands: the ad is asked again every 2 s
            H5PayInAppActivity payPage = (H5PayInAppActivity) UiSteps.visit(host, ad, away -> { });
            assertEquals(tradeId, BackendSteps.tradeId(payPage.getIntent()));
            // A second passes before the payment lands, so the unlock below has to come from
            // asking the server again, not from the return itself.
            host.waitFor(() -> false, 1000);
            Payments.setOrderPaid(host.backend, tradeId);
            // Once isPay turns true, the picture must have switched to the after image.
            assertTrue(host.waitFor(() -> ad.adInfo.isPay(), 5000));
            assertEquals(base + "img/ad_after.png", picture(ad.imageView));
        }
    }

    @Test // J9.2, J9.4
    public void paidAdOpensItsLinkAndCloseFinishes() throws Exception {
        try (Hosting host = Hosting.start()) {
            // The ad is marked paid for this user and shown by the server before home launches, so
            // the ad opens already unlocked.
            Payments.setAdPaid(host.backend, host.signIn());
            host.backend.setAdShow(true);
            AdActivity ad = openFromHome(host);
            assertEquals(host.backend.baseUrl() + "img/ad_after.png", picture(ad.imageView));
            click(ad.imageView);
            // A paid ad hands its landing page to a view intent instead of opening the pay panel.
            Intent link = host.nextStarted(2000);
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(host.backend.baseUrl() + "h5/ad_landing.html", link.getDataString());
            assertEquals(View.GONE, ad.llPayMethod.getVisibility());

            click(ad.ivClose);
            assertTrue(ad.isFinishing());

            // without an ad bean a tap on the picture does nothing
            AdActivity empty = host.launch(AdActivity.class);
            click(empty.imageView);
            assertEquals(View.GONE, empty.llPayMethod.getVisibility());
            // the panel offers only the channels the ad lists
            AdInfoBean bean = (AdInfoBean) ad.getIntent().getSerializableExtra("bean");
            // The first ad's bean is reused and turned unpaid so that a tap opens the panel, now
            // listing zfb alone.
            bean.setPay(false);
            bean.setPayFlag(new ArrayList<>(Arrays.asList("zfb")));
            AdActivity zfbOnly = host.launch(AdActivity.class, new Intent(ad.getIntent()).putExtra("bean", bean));
            click(zfbOnly.imageView);
            assertEquals(View.VISIBLE, zfbOnly.rootZfb.getVisibility());
            assertEquals(View.GONE, zfbOnly.rootWx.getVisibility());
        }
    }
}
