/*
 * Stand-in for the app's backend (which cannot be had here), used by the tests and the start
 * command. The simple HTML pages the server answers under h5/.
 */
package backend;

import java.util.Map;

/** The h5/*.html pages: the two ad pages, the agreement, a support page, the H5 pay page and the ad's landing page. */
final class Pages {

    private Pages() {
    }

    /**
     * The page with that file name (e.g. "agreement.html"), or null when there is none.
     *
     * @param query the page's query parameters (the pay page reads tradeId)
     */
    static String page(String name, Map<String, String> query, Store store) {
        switch (name) {
            case "ad_before.html":
                return html("活动", "<h2>限时活动</h2><p>开通会员即可畅享全站内容。</p>"
                        + "<p>请在下方选择支付方式。</p>");
            case "ad_after.html":
                return html("活动", "<h2>支付方式</h2><p>选择微信或支付宝完成支付后，返回应用即可查看结果。</p>");
            case "ad_landing.html":
                return html("活动详情", "<h2>活动详情</h2><p>感谢您的支持。</p>");
            case "agreement.html":
                return html("用户协议", "<h2>用户协议</h2>"
                        + "<p>1. 本应用向用户提供视频、图集与小说等内容的浏览服务。</p>"
                        + "<p>2. 用户应遵守相关法律法规，不得利用本应用从事违法活动。</p>"
                        + "<p>3. 会员服务一经开通，在有效期内享有相应权益。</p>"
                        + "<p>4. 我们重视您的隐私，仅在提供服务所必需的范围内使用您的信息。</p>");
            case "support.html":
                return html("在线客服", "<h2>在线客服</h2><p>客服电话：" + esc(store.phone()) + "</p>"
                        + "<p>工作时间：每天 9:00 - 21:00</p>");
            case "pay.html": {
                String tradeId = query.get("tradeId");
                Map<String, String> order = store.orderSummary(tradeId);
                if (order == null) {
                    return html("支付", "<h2>订单不存在</h2>");
                }
                String state = String.valueOf(Store.ORDER_PAID).equals(order.get("status")) ? "已支付" : "待支付";
                return html("支付", "<h2>订单支付</h2>"
                        + "<p>订单号：<span id=\"tradeId\">" + esc(order.get("tradeId")) + "</span></p>"
                        + "<p>金额：¥<span id=\"amount\">" + esc(order.get("amount")) + "</span></p>"
                        + "<p>支付方式：" + ("wx".equals(order.get("rechargeWay")) ? "微信" : "支付宝") + "</p>"
                        + "<p>状态：<span id=\"status\">" + state + "</span></p>"
                        + "<p>当前环境无法完成支付，请返回应用。</p>");
            }
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html lang=\"zh-CN\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head>\n<body>" + body + "</body></html>\n";
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
