/*
 * Wires a buy button and a restore button to BillingManager, each of which first checks that
 * billing is ready. When billing is ready at start, owned purchases are also reloaded through
 * RemoveAdCallback. Results of buying and restoring both arrive at one callback, which shows the
 * message and then checks ownership.
 */
package ns.com.chick;

import android.os.Bundle;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;

import ns.com.chick.helper.AppUtils;
import ns.com.chick.helper.ResultCallback;
import ns.com.germanforkids.R;
import ns.com.germanforkids.billing.BillingManager;

/**
 * The remove-ads store: buys or restores remove_ads through BillingManager. Without a billing
 * service it says so, and ads stay on.
 */
public class RemoveAdActivity extends BaseAdActivity {

    TextView statusText;

    /**
     * Shared by purchase and restore. The message is shown first, and onBillingEvent may then
     * replace it with the owned text.
     */
    private final ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onResult(Boolean success, String message) {
            statusText.setText(message);
            onBillingEvent();
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remove_ad;
    }

    @Override
    public boolean isMainScreen() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "Reklamları Kaldır";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statusText = findViewById(R.id.txtStatus);
        findViewById(R.id.btnBuy).setOnClickListener(v -> {
            if (isBillingReady())
                BillingManager.purchase(this, "remove_ads", resultCallback);
        });
        findViewById(R.id.btnRestore).setOnClickListener(v -> {
            if (isBillingReady())
                BillingManager.restore(resultCallback);
        });

        if (isBillingReady())
            BillingManager.instance.processor.loadOwnedPurchasesFromGoogleAsync(new RemoveAdCallback(this));
    }

    /**
     * All three must hold: the store service on the device, an initialized BillingManager and a
     * finished setup. The null check runs before isSetupDone, so that call is never made on a null
     * instance. Any failure also writes the unavailable message, so callers do not show it
     * themselves.
     */
    private boolean isBillingReady() {
        if (BillingProcessor.isIabServiceAvailable(this) && BillingManager.instance != null && BillingManager.instance.isSetupDone())
            return true;
        statusText.setText(R.string.remove_ad_billing_unavailable);
        return false;
    }

    /**
     * Turns ads off and updates the category lock once remove_ads is owned.
     */
    void onBillingEvent() {
        // Reads ownership from the processor, so the same check works after a purchase and after a
        // restore.
        if (BillingManager.instance.isPurchased("remove_ads")) {
            AppUtils.disableAds();
            AppUtils.updateCategoryLock();
            statusText.setText(R.string.remove_ad_owned);
        }
    }
}
