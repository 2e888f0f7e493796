package ns.com.chick;

import com.anjlab.android.iab.v3.BillingProcessor;

class RemoveAdCallback implements BillingProcessor.IPurchasesResponseListener {
    final RemoveAdActivity activity;

    RemoveAdCallback(RemoveAdActivity removeAdActivity) {
        this.activity = removeAdActivity;
    }

    /**
     * Forwards to the activity's billing handler; an error does nothing.
     */
    @Override
    public void onPurchasesSuccess() {
        activity.onBillingEvent();
    }

    @Override
    public void onPurchasesError() {

    }
}
