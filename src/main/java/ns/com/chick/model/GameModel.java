/*
 * Groups one answer Word with a list of Word objects.
 */
package ns.com.chick.model;

import java.util.ArrayList;

public class GameModel {
    public Word AnswerWord;
    public ArrayList<Word> Words;
}
