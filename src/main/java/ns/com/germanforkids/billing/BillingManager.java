/*
 * Wraps a single BillingProcessor held in the static instance. init builds the manager and its
 * processor from the license key and merchant id and starts setup; the library then calls
 * onBillingInitialized or onBillingError. Setup marks the manager ready, requests listing details
 * for the remove-ads identifier into a map, and reports success to the setup callback. purchase
 * stores its callback before starting the flow, so that onProductPurchased or onBillingError can
 * report to it; restore reloads owned purchases through its own listener. The static calls use
 * instance directly, so init must run first.
 */
package ns.com.germanforkids.billing;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;

import java.util.HashMap;
import java.util.List;

import ns.com.chick.Application;
import ns.com.chick.helper.ResultCallback;
import ns.com.germanforkids.R;
import ns.com.germanforkids.model.AppSettingsData;

/**
 * Holds the app's billing processor. Once billing is set up it loads the listing details of the
 * remove-ads product; purchases, restores and errors are reported to the given callbacks.
 */
public class BillingManager implements BillingProcessor.IBillingHandler {
    /**
     * Replaced on each call to init and null before the first one.
     */
    public static BillingManager instance;
    public BillingProcessor processor;
    private ResultCallback setupCallback;
    /**
     * Kept after a purchase ends, so a later billing error still goes to the last purchase
     * callback rather than to the setup callback.
     */
    private ResultCallback purchaseCallback;
    private boolean setupDone;
    /**
     * Filled by product id from the listing response; an error response leaves it empty.
     */
    private final HashMap<String, SkuDetails> details = new HashMap<>();

    public static void init(ResultCallback callback) {
        // The callback and the processor are set before initialize is called, because the library
        // may call the handler methods that read them.
        instance = new BillingManager();
        instance.setupCallback = callback;
        instance.processor = new BillingProcessor(Application.getAppContext(), AppSettingsData.LICENSE_KEY, AppSettingsData.MERCHANT_ID, instance);
        instance.processor.initialize();
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    /**
     * Null until the listing details have been loaded after setup.
     */
    public SkuDetails getDetails(String productId) {
        return details.get(productId);
    }

    public boolean isPurchased(String productId) {
        return processor.isPurchased(productId);
    }

    /**
     * Loads the owned purchases again from the store.
     */
    public static void restore(final ResultCallback callback) {
        instance.processor.loadOwnedPurchasesFromGoogleAsync(new BillingProcessor.IPurchasesResponseListener() {
            @Override
            public void onPurchasesSuccess() {
                callback.onResult(true, Application.getAppContext().getString(R.string.remove_ad_restored));
            }

            @Override
            public void onPurchasesError() {
                callback.onResult(false, Application.getAppContext().getString(R.string.remove_ad_billing_unavailable));
            }
        });
    }

    /**
     * The result arrives through onProductPurchased or onBillingError.
     */
    public static void purchase(Activity activity, String productId, ResultCallback callback) {
        instance.purchaseCallback = callback;
        instance.processor.purchase(activity, productId);
    }

    /**
     * This version of the billing library takes no activity results, so nothing is consumed.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        processor.release();
    }

    @Override
    public void onBillingInitialized() {
        // Set before the details arrive, so isSetupDone being true does not mean getDetails
        // already has data.
        setupDone = true;
        processor.getPurchaseListingDetailsAsync(AppSettingsData.appPurchase_removeadsIdentifier, new BillingProcessor.ISkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(List<SkuDetails> list) {
                // A null list stores nothing.
                if (list == null) return;
                for (SkuDetails item : list) {
                    details.put(item.productId, item);
                }
            }

            @Override
            public void onSkuDetailsError(String error) {
            }
        });
        // Success is reported right after the details request starts, without waiting for its
        // response.
        if (setupCallback != null)
            setupCallback.onResult(true, "");
    }

    @Override
    public void onProductPurchased(String productId, PurchaseInfo info) {
        if (purchaseCallback != null)
            purchaseCallback.onResult(true, Application.getAppContext().getString(R.string.remove_ad_owned));
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Every error code produces the same message.
        String message = Application.getAppContext().getString(R.string.remove_ad_billing_unavailable);
        // A purchase callback comes first; the setup callback hears of errors only while no
        // purchase has been started.
        if (purchaseCallback != null)
            purchaseCallback.onResult(false, message);
        else if (setupCallback != null)
            setupCallback.onResult(false, message);
    }
}
