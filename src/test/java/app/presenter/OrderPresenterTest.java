package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.yz.baselib.net.BaseResponse;
import com.yz.baselib.net.exception.type.RetryException;
import com.yz.dsp.Hosting;
import com.yz.dsp.R;
import com.yz.dsp.UiSteps;
import com.yz.dsp.activity.PayVipActivity;
import com.yz.dsp.bean.QueryOrderResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Payments;

/** The order query after an H5 payment: OrderPresenter with RetryFunction. */
@RunWith(RobolectricTestRunner.class)
public class OrderPresenterTest {

    // Pay-result rules (J13.4): back from the H5 page the order is queried again while it is
    // unpaid (status 1), three more times a second apart, and stops at the paid answer
    @Test
    public void orderQueryRepeatsWhileUnpaidAndStops() throws Exception {
        BaseResponse<QueryOrderResponseBean> order = new BaseResponse<>();
        order.data = new QueryOrderResponseBean();
        order.data.status = 1;
        assertThrows(RetryException.class, () -> OrderPresenter.checkRetry(order));
        order.data.status = 2;
        assertSame(order, OrderPresenter.checkRetry(order));
        order.data = null;
        order.status = 5;
        assertSame(order, OrderPresenter.checkRetry(order));

        try (Hosting host = Hosting.start()) {
            host.signIn();
            PayVipActivity pay = host.launch(PayVipActivity.class);
            assertTrue(host.waitFor(() -> pay.vipAdapter.getItemCount() > 0, 5000));

            payOnH5Page(host, pay);
            long start = System.currentTimeMillis();
            assertTrue(host.waitFor(() -> TextUtils.isEmpty(pay.tradeId), 10000));
            assertTrue(System.currentTimeMillis() - start >= 3000);
            assertEquals("查询超时，请稍后再试", UiSteps.toast());

            String tradeId = payOnH5Page(host, pay);
            host.waitFor(() -> false, 1200);
            Payments.setOrderPaid(host.backend, tradeId);
            assertTrue(host.waitFor(() -> TextUtils.isEmpty(pay.tradeId), 5000));
            assertEquals(pay.getString(R.string.chongzhi) + "成功", UiSteps.toast());
        }
    }

    /** Pays with the preselected plan on the H5 page and comes back; returns the trade id. */
    private static String payOnH5Page(Hosting host, PayVipActivity pay) {
        pay.btnPay.performClick();
        assertNotNull(host.nextStarted(5000));
        String tradeId = pay.tradeId;
        assertTrue(!TextUtils.isEmpty(tradeId));
        host.controllerOf(pay).pause().resume();
        return tradeId;
    }
}
