package ns.com.germanforkids.model;

import java.io.Serializable;

/**
 * Serializable word entry with keyword, value, sound and image strings.
 */
public class Word implements Serializable {
    public String Keyword;
    public String Value;
    public String Sound;
    public String Image;
}
