/*
 * Builds the fixed catalogue of in-app purchase entries. GetAppPurchase creates six models in a
 * set order, stores them in the static AppPurchaseArray and returns that list.
 * GetAppPurchaseProducts maps the same catalogue to its product identifier strings, keeping the
 * order. All identifiers except the first come from AppSettingsData, so they depend on the app
 * package name.
 */
package ns.com.germanforkids.model;

import java.util.ArrayList;

public class AppPurchaseModel {
    /**
     * Replaced by a new list on every GetAppPurchase call, so a reference taken earlier keeps the
     * old entries.
     */
    public static ArrayList<AppPurchaseModel> AppPurchaseArray = new ArrayList<>();
    public int Id;
    public String ProductIdentifier;
    public String Image;
    /**
     * Integer flags: GetAppPurchase sets IsFree and IsSaled to 1 only on the first entry and to 0
     * on all others.
     */
    public Integer IsFree;
    public Integer IsSaled;
    public String Title;
    public static ArrayList<AppPurchaseModel> GetAppPurchase() {
        AppPurchaseArray = new ArrayList<>();
        // The first entry uses a literal identifier rather than a package-based one.
        AppPurchaseModel firstModel = new AppPurchaseModel();
        // Every entry gets Id 0, so entries are told apart by list position or ProductIdentifier,
        // not by Id.
        firstModel.Id = 0;
        firstModel.ProductIdentifier = "com.ns.chick.first";
        firstModel.Image = "app_purchase_category_4";
        firstModel.IsSaled = 1;
        firstModel.IsFree = 1;
        firstModel.Title = "purchase_category_1";
        AppPurchaseModel colorsAnimalsModel = new AppPurchaseModel();
        colorsAnimalsModel.Id = 0;
        colorsAnimalsModel.ProductIdentifier = AppSettingsData.appPurchase_colors_animals_Identifier;
        colorsAnimalsModel.Image = "app_purchase_category_4";
        colorsAnimalsModel.IsSaled = 0;
        colorsAnimalsModel.IsFree = 0;
        colorsAnimalsModel.Title = "purchase_category_5";
        AppPurchaseModel fruitsFoodModel = new AppPurchaseModel();
        fruitsFoodModel.Id = 0;
        fruitsFoodModel.ProductIdentifier = AppSettingsData.appPurchase_fruits_food_school_home_Identifier;
        fruitsFoodModel.Image = "app_purchase_category_4";
        fruitsFoodModel.IsSaled = 0;
        fruitsFoodModel.IsFree = 0;
        fruitsFoodModel.Title = "purchase_category_2";
        AppPurchaseModel bodyJobsModel = new AppPurchaseModel();
        bodyJobsModel.Id = 0;
        bodyJobsModel.ProductIdentifier = AppSettingsData.appPurchase_body_jobs_shapes_vehicles_Identifier;
        bodyJobsModel.Image = "app_purchase_category_4";
        bodyJobsModel.IsSaled = 0;
        bodyJobsModel.IsFree = 0;
        bodyJobsModel.Title = "purchase_category_3";
        AppPurchaseModel seasonActionsModel = new AppPurchaseModel();
        seasonActionsModel.Id = 0;
        seasonActionsModel.ProductIdentifier = AppSettingsData.appPurchase_season_actions_repair_country_Identifier;
        seasonActionsModel.Image = "app_purchase_category_4";
        seasonActionsModel.IsSaled = 0;
        seasonActionsModel.IsFree = 0;
        seasonActionsModel.Title = "purchase_category_4";
        AppPurchaseModel premiumModel = new AppPurchaseModel();
        premiumModel.Id = 0;
        premiumModel.ProductIdentifier = AppSettingsData.appPurchase_premiumIdentifier;
        // The premium entry is the only one with a different image name.
        premiumModel.Image = "app_purchase_category_all";
        premiumModel.IsSaled = 0;
        premiumModel.IsFree = 0;
        premiumModel.Title = "full_category_title";
        // Insertion order fixes the indexes 0 to 5. Title numbers do not follow position: index 1
        // has purchase_category_5, and indexes 2 to 4 have purchase_category_2 to 4.
        AppPurchaseArray.add(firstModel);
        AppPurchaseArray.add(colorsAnimalsModel);
        AppPurchaseArray.add(fruitsFoodModel);
        AppPurchaseArray.add(bodyJobsModel);
        AppPurchaseArray.add(seasonActionsModel);
        AppPurchaseArray.add(premiumModel);
        return AppPurchaseArray;
    }
    public static ArrayList<String> GetAppPurchaseProducts() {
        ArrayList<String> products = new ArrayList<>();
        // Both the loop test and the body call GetAppPurchase again, rebuilding the static list
        // each time. The result is still the six identifiers in catalogue order.
        for (int i = 0; i < GetAppPurchase().size(); i++) {
            products.add(GetAppPurchase().get(i).ProductIdentifier);
        }
        return products;
    }
}
