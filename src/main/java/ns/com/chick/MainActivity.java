/*
 * Home screen that shows the word categories in a grid. Tapping a category calls startGame with
 * that category's Tag. The remove-ads button, the settings button and the back key each go through
 * a math lock dialog first when the child lock is on. handleRemoveAds either opens
 * RemoveAdActivity, or runs a restore or purchase through BillingManager, whose callbacks show a
 * message and call refreshPurchases. BillingManager is set up in onCreate and released in
 * onDestroy. onActivityResult gives it the first look at every result.
 */
package ns.com.chick;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.util.ArrayList;

import ns.com.chick.adapter.CategoryAdapter;
import ns.com.chick.helper.AppUtils;
import ns.com.chick.helper.ResultCallback;
import ns.com.chick.model.WordCategory;
import ns.com.germanforkids.R;
import ns.com.germanforkids.billing.BillingManager;
import ns.com.germanforkids.model.AppSettingsData;

public class MainActivity extends BaseAdActivity {

    ArrayList<WordCategory> categories;
    CategoryAdapter categoryAdapter;

    private void showToast(final String str) {
        Toast.makeText(MainActivity.this, str, Toast.LENGTH_LONG).show();
    }

    private void openStore() {
        Intent intent = new Intent(this, RemoveAdActivity.class);
        // Starts RemoveAdActivity as a new task and allows multiple tasks, then plays a
        // slide-from-right transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void handleRemoveAds() {
        // When app_isFree is false, the billing checks below are skipped and the store screen
        // opens instead.
        if (!AppSettingsData.app_isFree) {
            openStore();
            return;
        }

        // Needs the Play billing service on the device; otherwise the user sees a toast and
        // nothing else happens.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
            return;
        }

        // The null check comes first so the short-circuit stops before isSetupDone is called on
        // null. If billing is not set up or "remove_ads" has no details, the method returns with
        // no message.
        if (BillingManager.instance == null || !BillingManager.instance.isSetupDone() || BillingManager.instance.getDetails("remove_ads") == null) {
            return;
        }

        // An owned "remove_ads" is restored rather than bought again; either path ends in the same
        // toast and refresh.
        if (BillingManager.instance.isPurchased("remove_ads")) {
            BillingManager.restore(new ResultCallback() {
                @Override
                public void onResult(Boolean success, String arg) {
                    AppUtils.showToast(arg);
                    refreshPurchases();
                }
            });

            return;
        }

        BillingManager.purchase(this, "remove_ads", new ResultCallback() {
            @Override
            public void onResult(Boolean success, String arg) {
                AppUtils.showToast(arg);
                refreshPurchases();
            }
        });
    }

    /**
     * Once remove_ads is owned, ads are turned off and the banner is hidden.
     */
    private void refreshPurchases() {
        // Reached only from the billing callbacks in handleRemoveAds, which run after that method
        // has checked that instance is non-null.
        if (BillingManager.instance.isPurchased("remove_ads")) {
            AppUtils.disableAds();
            AppUtils.updateCategoryLock();
            loadAds();
        }
    }

    /**
     * The view argument is not read. With the child lock on, handleRemoveAds runs only from the
     * dialog's onConfirm.
     */
    public void RemoveAd_Click(final View view) {
        if (AppUtils.isChildLockEnabled()) {
            AppUtils.showMathLockDialog(MainActivity.this, getString(R.string.main_page_buy_app_purchase_lock_pop_title), new Callback() {
                @Override
                public void onConfirm() {
                    handleRemoveAds();
                }
            });
            return;
        }

        handleRemoveAds();
    }

    /**
     * The view argument is not read. With the child lock on, openSettings runs only after the lock
     * dialog is confirmed.
     */
    public void Settings_Click(final View view) {
        if (AppUtils.isChildLockEnabled()) {
            AppUtils.showMathLockDialog(MainActivity.this, getString(R.string.settings_page_title), new Callback() {
                @Override
                public void onConfirm() {
                    openSettings();
                }
            });

            return;
        }

        openSettings();
    }

    public void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Activity zaten açık ise yeniden başlatır
        startActivity(intent);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    // When user clicks on a category open it.
    public void openCategory(String tag) {
        startGame(tag);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isMainScreen() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "Ana Sayfa";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to super only when handleActivityResult returns false.
        if (!BillingManager.instance.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Both branches quit the same way; only the dialog differs, the math lock dialog when the
        // child lock is on and the exit dialog otherwise.
        if (AppUtils.isChildLockEnabled()) {
            AppUtils.showMathLockDialog(MainActivity.this, getString(R.string.exit_page_title), new Callback() {
                @Override
                public void onConfirm() {
                    MainActivity.this.finish();
                    // System.exit ends the whole process, not just this activity, after finish has
                    // been requested.
                    System.exit(0);
                }
            });
        } else {
            AppUtils.showExitDialog(MainActivity.this, new Callback() {
                @Override
                public void onConfirm() {
                    MainActivity.this.finish();
                    System.exit(0);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept as a field so the click listener can map a grid position back to its category.
        categories = WordCategory.getWordCategoryList();

        GridView simpleGrid = findViewById(R.id.categoryGridView);
        categoryAdapter = new CategoryAdapter(categories, this, R.layout.main_category_list_data);
        simpleGrid.setAdapter(categoryAdapter);

        simpleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The position indexes the same list given to the adapter, so the item tapped and
                // the Tag used always match.
                openCategory(categories.get(position).Tag);
            }
        });

        // Billing is set up each time this screen is created, and onDestroy releases it.
        BillingManager.init(null);
    }

    @Override
    public void onDestroy() {
        // Guarded because instance can be null, the same case handleRemoveAds checks before it
        // uses billing.
        if (BillingManager.instance != null) {
            BillingManager.instance.release();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Debug log only; the screen does no extra work on resume.
        Log.d("TAG", "main onResume");

        super.onResume();
    }
}
