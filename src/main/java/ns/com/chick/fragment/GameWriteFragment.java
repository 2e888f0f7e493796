/*
 * Runs a spell-the-picture puzzle: once the root view is first laid out, buildPuzzle draws a word
 * from WordGenerator, shows its picture, builds a grid with one square per answer letter (some
 * pre-filled) and two rows of six letter tiles holding the hidden letters plus filler. All squares
 * and tiles live in the shared cells list, grid first, so a view's tag leads straight to its
 * model. onCellClick moves a tile's letter into the leftmost empty square or sends a square's
 * letter back to its tile, and once every square is filled compares the grid with the answer. A
 * right answer plays sounds, fades the view out and asks GameWriteActivity for the next puzzle; a
 * wrong one plays a sound and clears the typed letters. inputLocked is the shared flag that keeps
 * taps out while a tap or its feedback is still being handled.
 */
package ns.com.chick.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import ns.com.chick.GameWriteActivity;
import ns.com.chick.controls.AutoResizeTextView;
import ns.com.chick.controls.CustomFontTextView;
import ns.com.chick.controls.SquareLayout;
import ns.com.chick.gameutil.WordGenerator;
import ns.com.chick.helper.AppUtils;
import ns.com.chick.helper.PlaybackFinishListener;
import ns.com.chick.model.GameModel;
import ns.com.chick.model.GameWriteModel;
import ns.com.chick.model.SuccessModel;
import ns.com.germanforkids.R;

public class GameWriteFragment extends AdHostFragment {

    /**
     * Inflated layout; buildPuzzle finds the picture, answer panel and tile rows in it, and
     * soundDoneCallback fades it out.
     */
    private View rootView;

    /**
     * These three are set by computeLayoutSizes and read by buildAnswerGrid, so computeLayoutSizes
     * must run first; cellMargin ends up 10, 5, 4 or 3 px depending on the longest word.
     */
    private int cellMargin;
    private int cellSize;
    private int padding;

    /**
     * Holds one row per answer word; its measured width drives all cell sizing and centring.
     */
    private LinearLayout answerPanel;
    /**
     * Answer letters with spaces removed, so index i matches both answerText position i and grid
     * square i in cells.
     */
    private char[] answerChars;
    /**
     * Lower-case answer split at single spaces; buildAnswerGrid makes one row per entry.
     */
    private String[] answerWords;
    /**
     * Lower-case answer without spaces; its length is the number of grid squares and the target
     * length checked in onCellClick.
     */
    private String answerText;

    /**
     * Set at the start of every handled tap and cleared once that tap's outcome is settled; while
     * set, both cell taps and the renew button are ignored.
     */
    private boolean inputLocked = false;
    /**
     * Letters for the twelve tiles: the hidden answer letters first, then filler from
     * WordGenerator, shuffled before the rows are built.
     */
    private ArrayList<String> letterPool = new ArrayList<>();
    /**
     * Answer positions shown pre-filled and locked in the grid; the letters at all other positions
     * go into letterPool.
     */
    private ArrayList<Integer> shownIndices = new ArrayList<>();
    /**
     * Grid cells come first (isOption false), then the twelve letter cells (isOption true). Each
     * cell's view tag is its index in this list.
     */
    private ArrayList<GameWriteModel> cells = new ArrayList<>();
    private GameModel gameModel;
    /**
     * Read from the arguments in buildPuzzle and passed on to every loadGame call.
     */
    private Boolean delayMixEnabled;

    /**
     * When delayMixEnabled is true the category is stored as an empty string, and buildPuzzle also
     * hands WordGenerator an empty key in that case.
     */
    public static GameWriteFragment newInstance(String category, int delay, Boolean delayMixEnabled) {
        GameWriteFragment fragment = new GameWriteFragment();
        Bundle args = new Bundle();
        args.putString("gameSectionKey", delayMixEnabled ? "" : category);
        args.putInt("gameSectionDelay", delay);
        args.putBoolean("gameDelayMixEnabled", delayMixEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds one row of six letter cells from letterPool[from..from+5]. The pool must already
     * hold from+6 entries, or get throws IndexOutOfBoundsException.
     */
    private void addLetterRow(View root, int from) {
        LinearLayout panel = root.findViewById(R.id.optionPanel);


        // Each tile is one eighth of the screen width plus 10 px margins on every side, so six
        // tiles take three quarters of the screen width plus 120 px of margin.
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        LinearLayout.LayoutParams rowItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
        LinearLayout.LayoutParams cellLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        cellLayoutParams.setMargins(10, 10, 10, 10);

        FragmentActivity acToUse = getActivity();

        LinearLayout grid = new LinearLayout(acToUse);

        //LayoutParams to use for every item
        grid.setLayoutParams(rowItemLayoutParams);
        grid.setGravity(Gravity.CENTER);
        grid.setOrientation(LinearLayout.HORIZONTAL);

        cellLayoutParams.width = metrics.widthPixels / 8;
        for (int i = 0, j = from; i < 6; i++, j++) {

            SquareLayout cell = new SquareLayout(acToUse);

            cell.setClickable(true);
            cell.setBackgroundResource(R.drawable.main_category_item_style);
            cell.setLayoutParams(cellLayoutParams);

            RelativeLayout.LayoutParams optionCellLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            optionCellLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);


            // j runs over from..from+5 of the already shuffled pool, so tile positions are random.
            final String cellValue = letterPool.get(j);


            TextView label = new CustomFontTextView(getActivity());
            label.setLayoutParams(optionCellLayoutParams);
            label.setGravity(Gravity.CENTER);

            label.setTextSize(28);
            label.setTextColor(getResources().getColor(R.color.PencilColor));
            label.setText(cellValue);

            // Tiles start filled (isEmpty false) and are never visible answer letters; tag and id
            // are both read from cells.size() before the add, so both equal the tile's index in
            // cells.
            GameWriteModel cell_model = new GameWriteModel();
            cell.setTag(cells.size());
            cell_model.view = cell;
            cell_model.label = label;
            cell_model.aChar = cellValue;
            cell_model.isEmpty = false;
            cell_model.isVisible = false;
            cell_model.isOption = true;
            cell_model.id = cells.size();
            cell_model.changeIndex = -1;
            cells.add(cell_model);


            cell.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    onCellClick(v);
                }
            });


            cell.addView(label);

            grid.addView(cell);
        }

        panel.addView(grid);
    }

    private void onCellClick(View view) {
        // Taps can arrive after the fragment is detached; nothing is done then.
        if (getActivity() == null) {
            return;
        }

        if (inputLocked) return;
        // The lock is taken before any change and released on every exit: at the end for an
        // unfinished word, after the wrong-answer sound, or after the fade on success.
        inputLocked = true;


        // The tag is the cell's index in cells, for tiles and grid squares alike.
        GameWriteModel c = cells.get((int) view.getTag());

        // Placeholder whose id -1 means no empty grid square was found; it is replaced by the
        // square that takes the letter.
        GameWriteModel other = new GameWriteModel();
        other.aChar = "";
        other.isEmpty = false;
        other.isVisible = false;
        other.isOption = false;
        other.id = -1;
        other.changeIndex = -1;


        if (c.isOption) {
            if (!c.isEmpty) {
                // Grid squares come first in cells, so this finds the leftmost empty square;
                // pre-filled squares are never empty and are skipped. Example: answer 'hund' with
                // 'u' shown and 'h' typed, tapping a 'd' tile fills square 2.
                for (int j = 0; j < cells.size(); j++) {
                    GameWriteModel candidate = cells.get(j);
                    if (candidate.isEmpty && !candidate.isOption) {
                        candidate.isEmpty = false;
                        candidate.label.setText(c.aChar);
                        candidate.view.setBackgroundResource(R.drawable.main_category_item_style);
                        // The square remembers which tile its letter came from, so a later tap or
                        // clearUserCells can give the letter back.
                        candidate.changeIndex = c.id;
                        other = candidate;
                        break;
                    }
                }

                // With every square already filled, the tap changes nothing and the tile keeps its
                // letter.
                if (other.id != -1) {
                    c.isEmpty = true;
                    c.view.setBackgroundResource(R.drawable.game_write_char_item_style);
                    c.label.setText("");
                    cells.set(other.id, other);
                }
            }
        }

        // A tap on a typed or empty square (never a pre-filled one) empties it and refills its
        // source tile; on an already empty square changeIndex is -1, so only the look is reset.
        if (c.isOption == false && c.isVisible == false) {

            c.view.setBackgroundResource(R.drawable.game_write_char_item_style);
            c.label.setText("");
            c.isEmpty = true;
            if (c.changeIndex != -1) {
                other = cells.get(c.changeIndex);
                other.label.setText(other.aChar);
                other.isEmpty = false;
                other.view.setBackgroundResource(R.drawable.main_category_item_style);
                cells.set(other.id, other);
                c.changeIndex = -1;
            }

        }

        cells.set(c.id, c);

        // Reads the squares left to right and stops at the first empty one, so the word only
        // reaches full length when no square is empty; pre-filled squares add their shown letter.
        // Example: 'derhund' with square 3 empty gives 'der', 3 of 7 letters, so the tap just
        // unlocks.
        String currentWord = "";
        for (int i = 0; i < answerText.length(); i++) {
            other = cells.get(i);
            if (other.isEmpty) break;
            currentWord += other.label.getText();
        }


        if (currentWord.length() == answerText.length()) { //Word is formed


            // Both sides are lower case: answerText was lower-cased with the German locale and the
            // tiles hold its letters.
            if (currentWord.equals(answerText)) {

                for (int i = 0; i < cells.size(); i++) {
                    other = cells.get(i);
                    if (other.isOption) continue;
                    other.view.setBackgroundResource(R.drawable.game_write_char_item_correct_style);
                }
                // On success inputLocked stays set; soundDoneCallback clears it only once the fade
                // has ended, so no taps are taken before the next puzzle.
                playAssetSound(gameModel.AnswerWord.Sound, new PlaybackFinishListener() {
                    @Override
                    public void onFinished() {
                        // The word's own sound plays first, then a randomly picked success sound,
                        // and only after that soundDoneCallback runs.
                        SuccessModel successModel = AppUtils.randomSuccessModel();
                        playRawSound(successModel.Sound, soundDoneCallback);
                    }
                });

            } else {
                for (int i = 0; i < cells.size(); i++) {
                    other = cells.get(i);
                    if (other.isOption) continue;
                    other.view.setBackgroundResource(R.drawable.game_write_char_item_wrong_style);
                }

                // The squares keep the wrong style while the sound plays; when it ends they are
                // reset, the lock is released and clearUserCells returns every typed letter to its
                // tile.
                playRawSound(AppUtils.randomWrongModel().Sound, new PlaybackFinishListener() {

                    @Override
                    public void onFinished() {
                        for (int i = 0; i < cells.size(); i++) {
                            GameWriteModel other = cells.get(i);
                            if (other.isOption) continue;
                            other.view.setBackgroundResource(R.drawable.main_category_item_style);
                        }
                        inputLocked = false;
                        clearUserCells();
                    }
                });
            }
        } else {
            // Word not complete yet, so the next tap is accepted.
            inputLocked = false;
        }
    }

    /**
     * Fades the view out over 600 ms, then requests a new puzzle with a 250 delay and unlocks
     * input. The callback can arrive after detach, hence the activity check, and active is checked
     * again once the fade ends.
     */
    private PlaybackFinishListener soundDoneCallback = new PlaybackFinishListener() {
        @Override
        public void onFinished() {
            if (getActivity() != null) {

                rootView.animate()
                        .alpha(0.0f)
                        .setDuration(600)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {

                                if (active) {
                                    ((GameWriteActivity) getActivity()).loadGame(250, delayMixEnabled);
                                }
                                inputLocked = false;
                            }
                        });
            }
        }
    };

    /**
     * Called once from the first global layout pass, because computeLayoutSizes and
     * buildAnswerGrid read answerPanel.getWidth(), which is 0 before layout. Steps run in a fixed
     * order: pool letters, sizes, grid, shuffle, tile rows.
     */
    private void buildPuzzle() {

        String key = getArguments().getString("gameSectionKey");
        delayMixEnabled = getArguments().getBoolean("gameDelayMixEnabled");
        gameModel = WordGenerator.createGameModel(delayMixEnabled ? "" : key, 1, "write");

        // The picture is found by drawable name at run time; getIdentifier returns 0 when no
        // drawable has that name.
        int imageResource = getResources().getIdentifier("drawable/" + gameModel.AnswerWord.Image, null, getActivity().getPackageName());

        ImageView imgAnswer = rootView.findViewById(R.id.imgAnswer);
        imgAnswer.setImageResource(imageResource);

        ImageView imgRenew = rootView.findViewById(R.id.imgRenew);

        imgRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignored while a tap or its feedback is in progress, so a new puzzle cannot start
                // mid-sound.
                if (!inputLocked) {
                    ((GameWriteActivity) getActivity()).loadGame(0, delayMixEnabled);
                }

            }
        });


        // Example: 'Der Hund' gives answerWords ['der', 'hund'] and answerText 'derhund', so the
        // grid has 7 squares in two rows.
        String lowerCase = gameModel.AnswerWord.Value.toLowerCase(new Locale("de", "de"));
        answerWords = lowerCase.split(" ");


        answerText = lowerCase.replace(" ", "");


        Log.d("questionValue_1", gameModel.AnswerWord.Value);
        Log.d("questionValue_2", answerText);

        int letterCount = answerText.length();
        // showCharCount letters are shown pre-filled and optionCount letters must be typed; e.g. 7
        // letters with 2 shown leave 5 to type.
        int showCharCount = WordGenerator.wordCountForLevel(answerText.length());
        int optionCount = letterCount - showCharCount;

        answerChars = answerText.toCharArray();

        // With showCharCount 0, shownIndices stays empty and every answer letter goes to
        // letterPool.
        if (showCharCount > 0) {
            shownIndices = WordGenerator.fillUniqueNumbers(shownIndices, answerChars.length, showCharCount);
        }

        for (int i = 0; i < answerChars.length; i++) {
            if (shownIndices.contains(i) == false) {
                char c = answerChars[i];
                letterPool.add(String.valueOf(c));
            }
        }


        // fillRandomLetters is asked for 12 - optionCount more letters (7 in the example above),
        // and addLetterRow later reads pool entries 0 to 11.
        final int TotalItemCount = 12;
        int remainingItemCount = TotalItemCount - optionCount;
        WordGenerator.fillRandomLetters(letterPool, remainingItemCount);

        answerPanel = rootView.findViewById(R.id.answerPanel);


        // Sizes first, then the grid, so the grid squares take the first indices in cells before
        // any tile is added; onCellClick relies on that order.
        computeLayoutSizes();
        buildAnswerGrid();

        // Shuffled after the answer letters went in, so their tile positions are random.
        Collections.shuffle(letterPool);

        // The two rows start at pool entries 0 and 6.
        for (int i = 0, j = 0; i < 2; i++, j += 6) {
            addLetterRow(rootView, j);
        }

        GameWriteActivity activity = (GameWriteActivity) getActivity();
        activity.pending = true;
    }

    /**
     * Empties every typed square while pre-filled ones stay, and puts each placed letter back on
     * the tile recorded in changeIndex.
     */
    private void clearUserCells() {

        for (int i = 0; i < cells.size(); i++) {
            GameWriteModel cell_model = cells.get(i);
            if (cell_model.isVisible == false && cell_model.isOption == false) {
                cell_model.view.setBackgroundResource(R.drawable.game_write_char_item_style);
                cell_model.label.setText("");
                cell_model.isEmpty = true;
                if (cell_model.changeIndex != -1) {
                    GameWriteModel other = cells.get(cell_model.changeIndex);
                    other.label.setText(other.aChar);
                    other.isEmpty = false;
                    other.view.setBackgroundResource(R.drawable.main_category_item_style);

                    cells.set(other.id, other);
                    cell_model.changeIndex = -1;
                }
                cells.set(cell_model.id, cell_model);
            }
        }
    }

    /**
     * Column count for computeLayoutSizes; 'der hund' gives 4. The answer needs at least one
     * letter, as computeLayoutSizes divides by this value.
     */
    private int longestWordLength() {

        int size = 0;
        for (String s : answerWords) {
            if (size < s.length()) size = s.length();
        }
        return size;
    }

    /**
     * Builds one RelativeLayout row per answer word and one square per letter, each placed by an
     * explicit x position instead of layout rules.
     */
    private void buildAnswerGrid() {

        LinearLayout.LayoutParams rowItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellSize + (padding * 2));
        RelativeLayout.LayoutParams cellItemLayoutParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
        cellItemLayoutParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);

        answerPanel.setPadding(padding, padding, padding, padding);

        //ペインのすべてのワードを作成します
        int charIdx = 0;
        for (String word : answerWords) {
            int count = word.length();
            //ワード用の単一の行を作成します.

            float x = (answerPanel.getWidth() + (padding * 2) - ((cellSize * count) + (cellMargin * count * 2))) / 2;
            RelativeLayout wordLayout = new RelativeLayout(getActivity());
            wordLayout.setLayoutParams(rowItemLayoutParams);
            wordLayout.setPadding(0, padding / 2, 0, padding / 2);


            for (int i = 0; i < count; i++) {
                SquareLayout cell = new SquareLayout(getActivity());
                cell.setBackgroundResource(R.drawable.game_write_char_item_style);
                cell.setClickable(true);
                cell.setLayoutParams(cellItemLayoutParams);
                cell.setX(x);
                // Each next square starts cellSize + cellMargin further right, 110 px in the
                // example above.
                x += cellSize + cellMargin;


                RelativeLayout.LayoutParams optionCellLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                optionCellLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                // charIdx runs across all words, so it stays aligned with answerChars, which has
                // no spaces.
                char c = answerChars[charIdx];

                AutoResizeTextView label = new AutoResizeTextView(getActivity());
                label.setLayoutParams(optionCellLayoutParams);
                label.setGravity(Gravity.CENTER);


                label.setTextSize(getResources().getDimension(R.dimen.title_text_Size));
                label.setMaxLines(1);
                label.setEllipsize(null);
                label.setTextColor(getResources().getColor(R.color.PencilColor));

                cell.addView(label);

                // Pre-filled squares are not clickable and count as filled; all others start
                // empty.
                Boolean isEmpty = true;
                Boolean isVisible = false;
                if (shownIndices.contains(charIdx)) {
                    isVisible = true;
                    isEmpty = false;

                    cell.setClickable(false);
                    cell.setBackgroundResource(R.drawable.main_category_item_style);
                    label.setText(String.valueOf(c));
                } else {
                    cell.setBackgroundResource(R.drawable.game_write_char_item_style);
                }
                wordLayout.addView(cell);


                // tag and id equal the square's index in cells, which is below every tile's index.
                GameWriteModel cell_model = new GameWriteModel();
                cell.setTag(cells.size());
                cell_model.view = cell;
                cell_model.label = label;
                cell_model.aChar = String.valueOf(c);
                cell_model.isEmpty = isEmpty;
                cell_model.isVisible = isVisible;
                cell_model.isOption = false;
                cell_model.id = cells.size();
                cell_model.changeIndex = -1;

                cell.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        onCellClick(v);
                    }
                });
                cells.add(cell_model);

                charIdx++;
            }

            answerPanel.addView(wordLayout);
        }
    }

    /**
     * Cells shrink their margin for long words and are capped at the size seven columns would get.
     * Example, available width 1000: 4 columns use margin 10, (1000 - 80) / 4 = 230, capped to
     * (1000 - 140) / 7 = 122; 10 columns use margin 3, (1000 - 60) / 10 = 94, under the cap of
     * 136.
     */
    private void computeLayoutSizes() {

        cellMargin = 10;

        int sideMargin = 10;
        int availableWidth = answerPanel.getWidth() - sideMargin * 2;

        int columns = longestWordLength();

        // The thresholds overlap and the last match wins: 7 columns give 5, 8 or 9 give 4, 10 and
        // more give 3.
        if (columns >= 7) {
            cellMargin = 5;
        }
        if (columns >= 8) {
            cellMargin = 4;
        }
        if (columns >= 10) {
            cellMargin = 3;
        }

        cellSize = (availableWidth - (columns * 2 * cellMargin)) / columns;

        // The cap uses the margin already chosen above.
        int targetSize = (availableWidth - (cellMargin * 14)) / 7;
        if (cellSize > targetSize) {
            cellSize = targetSize;
        }

        padding = 10;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);

        rootView = inflater.inflate(R.layout.fragment_game_write, container, false);

        // Runs buildPuzzle once. The listener must be removed, or each later layout pass would
        // append another grid and two more letter rows.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {

                buildPuzzle();

                // removeOnGlobalLayoutListener throws IllegalStateException on an observer that is
                // no longer alive, hence the check.
                if (rootView.getViewTreeObserver().isAlive()) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        return rootView;
    }
}
