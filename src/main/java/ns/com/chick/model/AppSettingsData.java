/*
 * Holds the string keys under which settings, game locks and ad counters are stored, plus in-app
 * purchase product identifiers. Most purchase identifiers are built at class initialization by
 * prefixing the package name from AppUtils. The remove-ads identifier is a bare string.
 */
package ns.com.chick.model;

import ns.com.chick.helper.AppUtils;

public class AppSettingsData {

    public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    /**
     * Preference key read by BackgroundMusic, which treats an absent value as true.
     */
    public static final String BackMusicEnabled = "BackMusicEnabled";
//settings
public static final String Settings_ShowFeedBackCount = "Settings_ShowFeedBackCount";
    public static final String Settings_ShowFeedBackDecision = "Settings_ShowFeedBackDecision";
    public static final String Settings_MixEnabled = "Settings_MixEnabled";
    public static final String Settings_Language = "Settings_Language";

    /**
     * Keys for the category lock and the per-game locks; each is a key name only, and its stored
     * type is decided by whoever reads or writes it.
     */
    public static final String Settings_CategoryLock = "Settings_CategoryLock";
    public static final String MemoryGameLockEnabled = "MemoryGameLockEnabled";
    public static final String LookGameLockEnabled = "LookGameLockEnabled";
    public static final String SameGameLockEnabled = "SameGameLockEnabled";
    public static final String ChildLockKid= "ChildLockKid";
    public static final String WriteGameLockEnabled = "WriteGameLockEnabled";
    public static final String ListenGameLockEnabled = "ListenGameLockEnabled";
    public static final String MatchingGameLockEnabled = "MatchingGameLockEnabled";

    public static final String Settings_AdActive = "Settings_AdActive";
    /**
     * The stored key lacks the Settings_ prefix that the field name carries, so lookups must use
     * this constant and not a name built from the field.
     */
    public static final String Settings_ShowAdsCount = "ShowAdsCount";

    /**
     * Unlike the identifiers below, this one has no package prefix.
     */
    public static final String appPurchase_removeadsIdentifier="remove_ads";
    /**
     * Evaluated once when the class loads; for example, a package name p gives p.colors_animals.
     */
    public static final String appPurchase_colors_animals_Identifier=AppUtils.getAppPackageName()+".colors_animals";
    public static final String appPurchase_fruits_food_school_home_Identifier=AppUtils.getAppPackageName()+".fruits_food_school_home";
    public static final String appPurchase_body_jobs_shapes_vehicles_Identifier=AppUtils.getAppPackageName()+".body_jobs_shapes_vehicles";
    public static final String appPurchase_season_actions_repair_country_Identifier=AppUtils.getAppPackageName()+".season_actions_repair_country";
    public static final String appPurchase_premiumIdentifier=AppUtils.getAppPackageName()+".premium";
    /**
     * File base name, with no extension.
     */
    public static final String AlphabetSongFile ="alphabet_song";

    public AppSettingsData() {
    }
}
