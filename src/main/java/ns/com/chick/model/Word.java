/*
 * Holds one word entry whose JSON keys keyword, value, image and sound map onto these fields
 * through Gson's SerializedName.
 */
package ns.com.chick.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Word implements Serializable {
    @SerializedName("keyword")
    public String Keyword;
    @SerializedName("value")
    public String Value;
    @SerializedName("image")
    public String Image;
    @SerializedName("sound")
    public String Sound;
}
