/*
 * Binds nine switches to boolean preferences. Each switch shows its stored value, or its default
 * when nothing is stored, and writes back on every change. The language spinner starts at the
 * stored language, or at the default language when the stored code matches none. A new selection
 * stores the chosen code and then calls AppUtils.applySavedLanguage.
 */
package ns.com.chick;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

import ns.com.chick.adapter.LanguageAdapter;
import ns.com.chick.helper.AppUtils;
import ns.com.chick.helper.PrefsHelper;
import ns.com.chick.model.AppSettingsData;
import ns.com.chick.model.LanguageModel;
import ns.com.germanforkids.R;

/**
 * One switch for each stored setting, saved at once, and the language picker.
 */
public class SettingsActivity extends BaseAdActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override
    public boolean isMainScreen() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "Ayarlar";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each default is the one the setting's readers use.
        bindSwitch(R.id.switchMusic, AppSettingsData.BackMusicEnabled, true);
        // Mix is the only switch whose default is off.
        bindSwitch(R.id.switchMix, AppSettingsData.Settings_MixEnabled, false);
        bindSwitch(R.id.switchChildLock, AppSettingsData.ChildLockKid, true);
        bindSwitch(R.id.switchListen, AppSettingsData.ListenGameLockEnabled, true);
        bindSwitch(R.id.switchLook, AppSettingsData.LookGameLockEnabled, true);
        bindSwitch(R.id.switchMatching, AppSettingsData.MatchingGameLockEnabled, true);
        bindSwitch(R.id.switchSame, AppSettingsData.SameGameLockEnabled, true);
        bindSwitch(R.id.switchMemory, AppSettingsData.MemoryGameLockEnabled, true);
        bindSwitch(R.id.switchWrite, AppSettingsData.WriteGameLockEnabled, true);

        final ArrayList<LanguageModel> languages = LanguageModel.GetLanguages();
        // The stored code falls back to en when unset. GetLanguageByCode may return null for an
        // unknown code, and that case is handled when the selection is set.
        LanguageModel current = LanguageModel.GetLanguageByCode(PrefsHelper.getString(this, AppSettingsData.Settings_Language, "en"));
        Spinner spinner = findViewById(R.id.spinnerLanguage);
        spinner.setAdapter(new LanguageAdapter(this, languages));
        // The language's Id is used as the spinner position, so Ids must match positions in the
        // list from GetLanguages.
        spinner.setSelection(current == null ? LanguageModel.GetDefaultLanguage().Id : current.Id, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, so the code that is saved
                // belongs to the row that was picked.
                PrefsHelper.putString(SettingsActivity.this, AppSettingsData.Settings_Language, languages.get(position).Code);
                AppUtils.applySavedLanguage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The stored value is read once at bind time. The listener is attached after setChecked, so
     * setting the starting state is not written back as a change.
     */
    private void bindSwitch(int id, final String key, boolean defaultValue) {
        SwitchCompat view = findViewById(id);
        view.setChecked(PrefsHelper.getBoolean(this, key, defaultValue));
        view.setOnCheckedChangeListener((button, isChecked) -> PrefsHelper.putBoolean(this, key, isChecked));
    }
}
