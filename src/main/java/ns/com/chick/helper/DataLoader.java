/*
 * Turns JSON assets into model lists. readAssetText reads a whole asset as UTF-8 text. Each loader
 * takes the value of one top-level key and hands it to Gson with a TypeToken for the list type. If
 * the key is missing or the text is not valid JSON, the exception is printed and the whole file
 * text goes to Gson instead.
 */
package ns.com.chick.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import ns.com.chick.Application;
import ns.com.chick.model.SuccessModel;
import ns.com.chick.model.Word;
import ns.com.chick.model.WordCategory;
import ns.com.chick.model.WrongModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DataLoader {

    public static ArrayList<SuccessModel> loadSuccessModels() {
        String jsonString = readAssetText(Application.getAppContext(),"success.json");
        Gson gson = new Gson();
        try {
            JSONObject root = new JSONObject(jsonString);
            jsonString = root.get("Success").toString();
        }catch(JSONException ex){
            ex.printStackTrace();
        }

        // Gson builds an ArrayList for a List target, which the assignment to ArrayList relies on.
        ArrayList<SuccessModel> list = gson.fromJson(jsonString, new TypeToken<List<SuccessModel>>(){}.getType());

        return list;
    }

    /**
     * genel.json holds one array per category name. Each call reads and parses the whole file
     * again.
     */
    public static ArrayList<Word> loadWords(String category) {
        String jsonString = readAssetText(Application.getAppContext(),"genel.json");
        Gson gson = new Gson();
        try {
            JSONObject root = new JSONObject(jsonString);
            jsonString = root.get(category).toString();
        }catch(JSONException ex){
            ex.printStackTrace();
        }
        ArrayList<Word> list = gson.fromJson(jsonString, new TypeToken<List<Word>>(){}.getType());

        return list;
    }

    public static ArrayList<WrongModel> loadWrongModels() {
        String jsonString = readAssetText(Application.getAppContext(),"wrong.json");
        Gson gson = new Gson();
        try {
            JSONObject root = new JSONObject(jsonString);
            jsonString = root.get("Wrong").toString();
        }catch(JSONException ex){
            ex.printStackTrace();
        }

        ArrayList<WrongModel> list = gson.fromJson(jsonString, new TypeToken<List<WrongModel>>(){}.getType());

        return list;
    }

    public static ArrayList<WordCategory> loadWordCategories() {
        String jsonString = readAssetText(Application.getAppContext(),"menu.json");
        Gson gson = new Gson();
        try {
            JSONObject root = new JSONObject(jsonString);
            jsonString = root.get("menus").toString();
        }catch(JSONException ex){
            ex.printStackTrace();
        }

        ArrayList<WordCategory> list = gson.fromJson(jsonString, new TypeToken<List<WordCategory>>(){}.getType());

        return list;
    }

    /**
     * Returns the asset's lines joined together. If an IOException occurs, the text read so far is
     * returned, which is empty when opening fails. The reader is closed in finally in every case.
     */
    public static String readAssetText(Context context,String fileName){
        //Declare a string builder to hold our text from the json file
        StringBuilder builder = new StringBuilder();
        BufferedReader bufferedReader = null;
        //Try to get access to our file
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String nextLine;
            //If the line returned in the next line is not null then add it to out string builder
            while ((nextLine = bufferedReader.readLine()) != null) {
                // readLine removes line breaks, so the lines are joined with no separator; JSON
                // does not need them.
                builder.append(nextLine);
            }

        } catch (IOException ex) {

        } finally {
            //close asset
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }
        //Return our string value
        return builder.toString();
    }
}
