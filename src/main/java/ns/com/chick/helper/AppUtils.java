/*
 * Static helpers shared across screens. They cover preference-backed flags (ads, category lock,
 * child lock, language), confirm dialogs including a math-question gate, progress HUDs, cached
 * success and wrong feedback lists, and applying the locale. All settings go through PrefsHelper
 * with the context from Application.getAppContext. updateCategoryLock joins two of these flags by
 * locking categories when the device is offline and ads are active.
 */
package ns.com.chick.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import ns.com.chick.Application;
import ns.com.chick.BaseAdActivity;
import ns.com.chick.RemoveAdActivity;
import ns.com.chick.gameutil.WordGenerator;
import ns.com.chick.model.LanguageModel;
import ns.com.chick.model.SuccessModel;
import ns.com.chick.model.WrongModel;
import ns.com.germanforkids.R;
import ns.com.germanforkids.model.AppSettingsData;

public class AppUtils {

    /**
     * Loaded from DataLoader on first use and then kept. Being public and static, every caller
     * shares the same lists.
     */
    public static ArrayList<SuccessModel> successModels;
    public static ArrayList<WrongModel> wrongModels;

    /**
     * Sets up one addition question and returns which slot (1–3) holds the correct sum. Each
     * addend is 1–9, so the sum is 2–18. The two wrong values are 1–19 but never the sum, and
     * since they are drawn separately they can match each other. For example, 4 + 7 with slot 2
     * shows 11 in the second view.
     */
    private static int fillQuestionOptions(TextView questionView, TextView firstAnswerText, TextView secondAnswerText, TextView thirdAnswerText) {

        int firstNumber = WordGenerator.randomInRange(1, 10);
        int secondNumber = WordGenerator.randomInRange(1, 10);

        // Clears any highlight left from an earlier question before new options are shown.
        firstAnswerText.setSelected(false);
        secondAnswerText.setSelected(false);
        thirdAnswerText.setSelected(false);

        questionView.setText(firstNumber + " + " + secondNumber + " = ");

        int correctOptionNumber = WordGenerator.randomInRange(1,4);
        int correctAnswer = firstNumber + secondNumber;
        int wrongAnswerFirst = WordGenerator.randomInRangeExcluding(1,20,correctAnswer);
        int wrongAnswerSecond = WordGenerator.randomInRangeExcluding(1,20,correctAnswer);

        if(correctOptionNumber == 1){
            firstAnswerText.setText(String.valueOf(correctAnswer));
            secondAnswerText.setText(String.valueOf(wrongAnswerFirst));
            thirdAnswerText.setText(String.valueOf(wrongAnswerSecond));
        }else if(correctOptionNumber == 2){
            secondAnswerText.setText(String.valueOf(correctAnswer));
            firstAnswerText.setText(String.valueOf(wrongAnswerFirst));
            thirdAnswerText.setText(String.valueOf(wrongAnswerSecond));
        }else{
            thirdAnswerText.setText(String.valueOf(correctAnswer));
            firstAnswerText.setText(String.valueOf(wrongAnswerFirst));
            secondAnswerText.setText(String.valueOf(wrongAnswerSecond));
        }

        return correctOptionNumber;
    }

    public static KProgressHUD createProgressHud(Activity context) {
        return createProgressHudWithText(context,"","");
    }

    /**
     * Builds a spinning HUD that the user cannot cancel and that dims the screen behind it by
     * half. An empty string leaves out that label, so createProgressHud shows the spinner alone.
     */
    public static KProgressHUD createProgressHudWithText(Activity context, String indicatorText , String detailsText){
        KProgressHUD hud = KProgressHUD.create(context);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setCancellable(false); hud.setAnimationSpeed(1); hud.setDimAmount(0.5F);
        if (!indicatorText.equals("")) hud.setLabel(indicatorText);
        if (!detailsText.equals("")) hud.setDetailsLabel(detailsText);
        return hud;
    }

        /**
         * Returns true when the setting was never saved, so the lock is on by default.
         */
        public static Boolean isChildLockEnabled() {
        return PrefsHelper.getBoolean(Application.getAppContext(), "ChildLockKid",true);
    }

    /**
     * Looks for sounds/<name>.mp3 among the assets; for example, "cat" checks sounds/cat.mp3. If
     * opening succeeds the file exists and the stream is closed; any IOException means false.
     */
    public static Boolean assetExists(Context context, String name) {
        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        try {
            name = "sounds/" + name + ".mp3" ;
            in = assetManager.open(name);
            in.close();
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * Shows a dialog that calls callback.onConfirm only after the selected option matches the
     * correct slot. A wrong or missing choice on OK replaces the question with a new one and keeps
     * the dialog open. Cancel just dismisses it.
     */
    public static void showMathLockDialog(Context context, String popTitle, final BaseAdActivity.Callback callback) {
        final LayoutInflater factory = LayoutInflater.from(context);
        final View closeDialog = factory.inflate(R.layout.lock_exit_application_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        ((TextView)closeDialog.findViewById(R.id.popTitle)).setText(popTitle);
        LinearLayout btnOk = closeDialog.findViewById(R.id.btnOk);
        LinearLayout btnCancel = closeDialog.findViewById(R.id.btnCancel);
        final TextView questionView = closeDialog.findViewById(R.id.txtQuestion);
        final TextView firstAnswerText = closeDialog.findViewById(R.id.txtAnswer1);
        final TextView secondAnswerText = closeDialog.findViewById(R.id.txtAnswer2);
        final TextView thirdAnswerText = closeDialog.findViewById(R.id.txtAnswer3);

        // One-element arrays let the anonymous listeners change these values, since they can only
        // capture effectively final locals. The selection starts at 0, which never matches a slot
        // from 1 to 3.
        final int[] correctAnswerNumber = {fillQuestionOptions(questionView, firstAnswerText, secondAnswerText, thirdAnswerText)};
        final int[] selectedAnswerNumber = {0};

        // Each option selects itself and clears the other two, so the three act like radio
        // buttons.
        firstAnswerText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.setSelected(true);
                secondAnswerText.setSelected(false);
                thirdAnswerText.setSelected(false);
                selectedAnswerNumber[0] = 1;
            }
        });

        secondAnswerText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.setSelected(true);
                firstAnswerText.setSelected(false);
                thirdAnswerText.setSelected(false);
                selectedAnswerNumber[0] = 2;
            }
        });

        thirdAnswerText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.setSelected(true);
                firstAnswerText.setSelected(false);
                secondAnswerText.setSelected(false);
                selectedAnswerNumber[0] = 3;
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(correctAnswerNumber[0] == selectedAnswerNumber[0]){
                    callback.onConfirm();
                    dialog.dismiss();
                }else{
                    correctAnswerNumber[0] = fillQuestionOptions(questionView, firstAnswerText, secondAnswerText, thirdAnswerText);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(closeDialog);
        dialog.show();
    }

    /**
     * Shows a plain yes/no dialog; OK runs the callback and then dismisses it.
     */
    public static void showExitDialog(Context context, final BaseAdActivity.Callback callback) {
        final LayoutInflater factory = LayoutInflater.from(context);
        final View closeDialog = factory.inflate(R.layout.exit_application_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LinearLayout btnOk = closeDialog.findViewById(R.id.btnOk);
        LinearLayout btnCancel = closeDialog.findViewById(R.id.btnCancel);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callback.onConfirm();
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(closeDialog);
        dialog.show();
    }

    public static void showToast(String message) {
        Toast.makeText(Application.getAppContext(),message,Toast.LENGTH_LONG).show();
    }

    /**
     * The cached list must not be empty, because randomIndex(0) makes nextInt throw.
     */
    public static SuccessModel randomSuccessModel() {
        successModels = getSuccessModels();
        int chance = WordGenerator.randomIndex(successModels.size());
        return successModels.get(chance);
    }

    /**
     * Starts the remove-ads screen with the NEW_TASK and MULTIPLE_TASK flags and a push-up
     * transition.
     */
    public static void openRemoveAdActivity(Activity activity) {
        Intent intent = new Intent(activity,RemoveAdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    public static WrongModel randomWrongModel() {
        wrongModels = getWrongModels();
        int chance = WordGenerator.randomIndex(wrongModels.size());
        return wrongModels.get(chance);
    }

    public static ArrayList<SuccessModel> getSuccessModels() {
        if(successModels == null){
            successModels = DataLoader.loadSuccessModels();
        }
        return successModels;
    }

    public static ArrayList<WrongModel> getWrongModels() {
        if(wrongModels == null){
            wrongModels = DataLoader.loadWrongModels();
        }
        return wrongModels;
    }

    /**
     * Maps the device language code to a supported LanguageModel and falls back to the default one
     * when there is no match. It then saves that code and applies it at once.
     */
    public static void applyDeviceLanguage() {
        LanguageModel model = LanguageModel.GetLanguageByCode(Locale.getDefault().getLanguage());
        model = model == null ? LanguageModel.GetDefaultLanguage() : model;
        PrefsHelper.putString(Application.getAppContext(), "Settings_Language", model.Code);
        applySavedLanguage();
    }

    /**
     * Categories are locked only when the device is offline and ads are active. Being online, or
     * having ads disabled, always unlocks them.
     */
    public static void updateCategoryLock() {
        Boolean shouldLock = !NetworkUtils.isOnline(Application.getAppContext()) && AppUtils.isAdActive();
        if(shouldLock)
            AppUtils.lockCategory();
        else
            AppUtils.unlockCategory();
    }

    /**
     * Creates the analytics instance for the app.
     */
    public static void initAnalytics() {
        FirebaseAnalytics.getInstance(Application.getAppContext());
    }

    /**
     * There is no remote configuration service: the free flag comes from the saved setting.
     */
    public static void initRemoteConfig() {
        // Falls back to false when the setting was never saved.
        AppSettingsData.app_isFree = PrefsHelper.getBoolean(Application.getAppContext(), AppSettingsData.app_isFree_settings, false);
    }

    /**
     * After this, isAdActive returns false, so updateCategoryLock will always unlock.
     */
    public static void disableAds() {
        PrefsHelper.putBoolean(Application.getAppContext(), "Settings_AdActive", false);
    }

    public static String getAppPackageName() {
        return Application.getAppContext().getPackageName();
    }

    /**
     * Ads count as active until disableAds saves false.
     */
    public static boolean isAdActive() {
        return PrefsHelper.getBoolean(Application.getAppContext(), "Settings_AdActive",true);
    }

    /**
     * Categories count as locked until unlockCategory saves false.
     */
    public static boolean isCategoryLocked() {
        return PrefsHelper.getBoolean(Application.getAppContext(), "Settings_CategoryLock",true);
    }

    public static void lockCategory() {
        PrefsHelper.putBoolean(Application.getAppContext(), "Settings_CategoryLock", true);
    }

    /**
     * Reads the saved code, defaulting to "en". It then updates the app context's resources so
     * that later lookups through that context use this locale.
     */
    public static void applySavedLanguage() {
        String savedLanguageCode = PrefsHelper.getString(Application.getAppContext(), "Settings_Language", "en");
        Locale locale = new Locale(savedLanguageCode);
        Resources resources = Application.getAppContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public static void unlockCategory() {
        PrefsHelper.putBoolean(Application.getAppContext(), "Settings_CategoryLock", false);
    }
}
