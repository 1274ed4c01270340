// Stand-in for the store's billing service (Google Play Billing: its connection, product details,
// purchase flow and owned purchases), which can't be had here. It answers every product unpaid;
// only a test's own setPurchaseState call makes one pending or paid. Its answers go to
// AppPreferences, where the About tab and the ad and follow-limit checks read them, and then to
// the listener.
package sportsradio.billing;

import android.app.Activity;
import android.content.Context;

import app.settings.AppPreferences;

import com.veltalix.motorsportsRadio.R;

import java.util.HashMap;
import java.util.Map;

public class BillingHelper {
    public static final int UNPAID = 0, PURCHASED = 1, PENDING = 2;

    public interface PurchaseListener {
        void onPurchasesUpdated();
    }

    private final Map<String, Integer> storeStates = new HashMap<>();
    private final Context context;
    private final AppPreferences prefs;
    private final PurchaseListener listener;

    /** Connects: the store's product texts and the owned purchases are written, as at the app's start. */
    public BillingHelper(Context context, PurchaseListener listener) {
        this.context = context.getApplicationContext();
        this.prefs = new AppPreferences(context);
        this.listener = listener;
        prefs.setRemoveAdsItem("Remove Ads", "Hide the ads in every tab.");
        prefs.setFollowedLimitItem("Follow Unlimited Teams", "Get alerts for as many teams as you like.");
        updatePurchases();
    }

    /** For tests only: what the store answers for the product from now on. */
    public void setPurchaseState(String productId, int state) {
        storeStates.put(productId, state);
    }

    /** The store's purchase flow: the product stays unpaid unless a test set another answer. */
    public void launchPurchase(Activity activity, String productId) {
        updatePurchases();
    }

    private void updatePurchases() {
        int removeAds = storeState(R.string.iap_remove_ads_prod_id);
        int followUnlimited = storeState(R.string.iap_follow_unl_teams_prod_id);
        prefs.setRemovedAds(removeAds == PURCHASED, removeAds == PENDING);
        prefs.setUnlockedFollowedLimit(followUnlimited == PURCHASED, followUnlimited == PENDING);
        listener.onPurchasesUpdated();
    }

    private int storeState(int productIdRes) {
        Integer state = storeStates.get(context.getString(productIdRes));
        return state != null ? state : UNPAID;
    }
}
