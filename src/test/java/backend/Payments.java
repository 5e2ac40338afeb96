package backend;

import com.google.gson.JsonObject;

/**
 * What a payment does on the real backend, for the tests alone: the stand-in itself never takes a
 * payment, so every order and the ad stay unpaid unless a test marks them here.
 */
public final class Payments {

    private Payments() {
    }

    /**
     * Marks an order paid (status 2) and gives its user what the plan grants (VIP / SVIP time,
     * VR coins); an ad order makes the ad answer pay = true for that user.
     */
    public static void setOrderPaid(BackendStub backend, String tradeId) {
        Store store = backend.store;
        synchronized (store) {
            Store.Order o = store.orders.get(tradeId);
            if (o == null) {
                throw new IllegalArgumentException("unknown trade id: " + tradeId);
            }
            if (o.status == Store.ORDER_PAID) {
                return;
            }
            o.status = Store.ORDER_PAID;
            o.modified = System.currentTimeMillis();
            Store.User u = null;
            for (Store.User x : store.users) {
                if (x.id == o.uid) {
                    u = x;
                }
            }
            if (u == null) {
                return;
            }
            if (o.planId == null) {
                u.adPaid = true;
                return;
            }
            JsonObject grants = store.data.getAsJsonObject("planGrants");
            JsonObject g = grants == null ? null : grants.getAsJsonObject(String.valueOf(o.planId));
            if (g == null) {
                return;
            }
            long now = System.currentTimeMillis();
            if (g.has("vipSeconds")) {
                u.vipUntil = Math.max(now, u.vipUntil) + g.get("vipSeconds").getAsLong() * 1000;
            }
            if (g.has("svipSeconds")) {
                u.svipUntil = Math.max(now, u.svipUntil) + g.get("svipSeconds").getAsLong() * 1000;
            }
            if (g.has("vrCoins")) {
                u.vrCoins += g.get("vrCoins").getAsInt();
            }
        }
    }

    /** The ad answers pay = true for the token's user, as after a paid ad order. */
    public static void setAdPaid(BackendStub backend, String token) {
        synchronized (backend.store) {
            backend.store.userForTest(token).adPaid = true;
        }
    }
}
