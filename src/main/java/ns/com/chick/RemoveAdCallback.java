package ns.com.chick;

import c.a.a.a.a.i;

class RemoveAdCallback implements i.p {
    final RemoveAdActivity activity;

    RemoveAdCallback(RemoveAdActivity removeAdActivity) {
        this.activity = removeAdActivity;
    }

    /**
     * Forwards to the activity's billing handler; b does nothing.
     */
    @Override
    public void a() {
        activity.onBillingEvent();
    }

    @Override
    public void b() {

    }
}
