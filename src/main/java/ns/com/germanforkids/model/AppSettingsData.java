/*
 * Holds app-wide constants and a few mutable static flags: key strings, ad and license values,
 * language defaults and in-app product identifiers. The package-based identifiers are computed
 * once, when the class is first initialized, by appending a fixed suffix to
 * AppUtils.getAppPackageName(). WordCategory reads isLockedAnimal and isLockedColors.
 * AppPurchaseModel reads the product identifiers, and LanguageModel reads Default_Language_Code.
 */
package ns.com.germanforkids.model;

import ns.com.chick.helper.AppUtils;

public class AppSettingsData {

    public static final String LOG_TAG = "germanforkids";
    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    public static final String interstitial_full_screen = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Final, so any code that branches on it always sees false.
     */
    public static final Boolean isTest = false;

    //App Purchase Settings
    public static Boolean isLockedAnimal = true;
    /**
     * Like isLockedAnimal above, this is not final. Setting either to false at runtime unlocks
     * that category in WordCategory.IsLockedCategory, even while the stored lock flag is still
     * true.
     */
    public static Boolean isLockedColors = true;
    /**
     * Unlike the identifiers below, this one has no package-name prefix.
     */
    public static final String appPurchase_removeadsIdentifier = "remove_ads";
    /**
     * For example, a package name of a.b gives a.b.colors_animals. The same pattern holds for the
     * four identifiers that follow.
     */
    public static final String appPurchase_colors_animals_Identifier = AppUtils.getAppPackageName() + ".colors_animals";
    public static final String appPurchase_fruits_food_school_home_Identifier = AppUtils.getAppPackageName() + ".fruits_food_school_home";
    public static final String appPurchase_body_jobs_shapes_vehicles_Identifier = AppUtils.getAppPackageName() + ".body_jobs_shapes_vehicles";
    public static final String appPurchase_season_actions_repair_country_Identifier = AppUtils.getAppPackageName() + ".season_actions_repair_country";
    public static final String appPurchase_premiumIdentifier = AppUtils.getAppPackageName() + ".premium";

    //Language
    public static final String Default_Locale_Country = "DE";
    /**
     * The default locale is German ("de", country "DE"), but Default_Language_Code is "en".
     * LanguageModel.GetDefaultLanguage matches against that code.
     */
    public static final String Default_Locale = "de";
    public static final String Default_Language_Code = "en";


    //App Settings KEYS
    public static final String Settings_AdActive = "Settings_AdActive";
    public static final String Settings_MixEnabled = "Settings_MixEnabled";
    public static final String Settings_ShowAdsCount = "ShowAdsCount";
    public static final String Settings_ShowFeedBackCount = "Settings_ShowFeedBackCount";
    public static final String Settings_ShowFeedBackDecision = "Settings_ShowFeedBackDecision";
    public static final String Settings_Language = "Settings_Language";
    public static final String BackMusicEnabled = "BackMusicEnabled";

    //category
    public static final String ChildLockKid = "ChildLockKid";
    public static final String WriteGameLockEnabled = "WriteGameLockEnabled";
    public static final String CategoryLockInit = "CategoryLockInit";
    public static final String LookGameLockEnabled = "LookGameLockEnabled";
    public static final String ListenGameLockEnabled = "ListenGameLockEnabled";
    public static final String SameGameLockEnabled = "SameGameLockEnabled";
    public static final String MemoryGameLockEnabled = "MemoryGameLockEnabled";


    /**
     * These are mutable flags, separate from the final key string app_isFree_settings below.
     */
    public static Boolean app_isFree = false;
    public static Boolean app_isFamily = false;
    public static final String app_isFree_settings = "app_isFree_settings";
}
