/*
 * Runs a find-the-same round: a grid of gameMode rows by gameMode - 1 columns of word pictures,
 * where the answer word's picture appears extraCount + 1 times and the player must tap every copy.
 * onCreateView builds the grid and schedules the answer sound. Each tap goes through
 * onAnswerClicked, which sets the shared inputLocked flag until that tap's sound ends. After the
 * last copy the other tiles are dimmed, a closing sound plays, the view fades and the host
 * activity is asked for a new round of the same size.
 */
package ns.com.chick.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;

import ns.com.chick.Application;
import ns.com.chick.GameFindSameActivity;
import ns.com.chick.controls.SquareLayout;
import ns.com.chick.gameutil.WordGenerator;
import ns.com.chick.helper.AppUtils;
import ns.com.chick.helper.PlaybackFinishListener;
import ns.com.chick.model.GameModel;
import ns.com.chick.model.Word;
import ns.com.chick.model.WordModel;
import ns.com.germanforkids.R;

public class GameFindSameFragment extends AdHostFragment {
    private View rootView;

    private GameModel gameModel;

    private ImageView soundButton;
    private GameFindSameActivity activity;

    private int gameMode;
    /**
     * Set at the start of each tile tap and cleared only by soundOffListener, so taps and the
     * sound button are ignored while a tap's sound plays.
     */
    private boolean inputLocked = false;
    /**
     * Extra copies of the answer word added to the grid; the round ends when correctCount reaches
     * extraCount + 1.
     */
    private int extraCount = 0;
    /**
     * A tapped tile is made unclickable, so one copy cannot be counted twice; nothing in this
     * class resets it.
     */
    private int correctCount = 0;

    private ArrayList<ImageView> imageViews;

    public GameFindSameFragment() {
        imageViews = new ArrayList<>();
    }

    /**
     * Packs the round settings under the keys onCreateView reads back; with mixing enabled an
     * empty string is stored instead of the selected tag.
     */
    public static GameFindSameFragment newInstance(String selectedTag, Boolean isMixEnabled, int gameMode, int delayMS) {
        GameFindSameFragment fragment = new GameFindSameFragment();

        Bundle args = new Bundle();
        args.putInt("levelKey", gameMode);
        args.putBoolean("mixEnabledKey", isMixEnabled);
        args.putInt("gameSectionDelay", delayMS);

        String tag = isMixEnabled ? "" : selectedTag;
        args.putString("tagKey", tag);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity) {
            activity = (GameFindSameActivity) context;
        }
    }

    /**
     * Maps the tapped tile back to its Word through the keyword tag. A correct tile gets a
     * half-transparent check overlay and a random success sound; a wrong one plays its own word
     * sound and is covered by the puzzle image.
     */
    private void onAnswerClicked(ImageView view) {
        if (inputLocked) return;
        inputLocked = true;

        String query = view.getTag().toString();
        Word word = WordModel.getWord(query, gameModel.Words);

        RelativeLayout layout = (SquareLayout)view.getParent();
        view.setClickable(false);

        if(word != null) {
            if (gameModel.AnswerWord.Keyword.equals(word.Keyword)) {
                ImageView imageView = new ImageView(Application.getAppContext());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                imageView.setAdjustViewBounds(true);
                imageView.setImageResource(R.drawable.icon_correct);
                imageView.setAlpha(0.5f);
                layout.addView(imageView);

                correctCount++;

                String sound = AppUtils.randomSuccessModel().Sound;
                // For a non-final copy the end of the success sound clears inputLocked, so the
                // player can look for the next copy.
                PlaybackFinishListener listener = soundOffListener;
                // Final copy reached: with mode 4, extraCount is 2, so the third correct tap ends
                // the round, and the success sound is followed by dimming and the closing sound
                // instead of unlocking.
                if(correctCount == extraCount + 1) {
                    listener = () -> {
                        dimOtherAnswers(word);
                        playRawSound("kids_cheery", correctSoundListener);
                    };
                }

                playRawSound(sound, listener);
            } else {
                playAssetSound(word.Sound, soundOffListener);
                view.setImageResource(R.drawable.icon_puzzle);
            }
        }
    }

    /**
     * Compares by keyword, not by view, so every copy of the answer word is left as is while every
     * other tile is covered and made unclickable.
     */
    private void dimOtherAnswers(Word answerWord) {
        for(int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(i);
            String query = imageView.getTag().toString();
            Word word = WordModel.getWord(query, gameModel.Words);

            if(word != null) {
                if(!word.Keyword.equals(answerWord.Keyword)) {
                    imageView.setClickable(false);
                    imageView.setImageResource(R.drawable.icon_puzzle);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_game_find_same, container, false);

        int mode = this.gameMode = getArguments().getInt("levelKey");
        int delayMS = getArguments().getInt("gameSectionDelay");
        String tag = getArguments().getString("tagKey");

        // Mode 3 example: extraCount is 1 and 3 * 2 - 1 = 5 words are requested. The loop below
        // adds one more answer copy, and the 6 entries fill a 3 by 2 grid, given the generator
        // returns the requested count.
        extraCount = mode - 2;
        gameModel = WordGenerator.createGameModel(tag, (mode * (mode - 1)) - extraCount, "findsame");
        // the answer word is placed extraCount more times, so it shows up extraCount + 1 times in the grid
        for(int i = 0; i < extraCount; i++) {
            gameModel.Words.add(gameModel.AnswerWord);
        }

        // Shuffling after the copies are added spreads them across the grid instead of leaving
        // them at the end.
        Collections.shuffle(gameModel.Words);

        LinearLayout scrollable = rootView.findViewById(R.id.gamePanelLinear);
        LinearLayout.LayoutParams linearLayoutRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        linearLayoutRowParams.weight = 1.0f;

        LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        linLayoutParam.weight = 1.0f;
        linLayoutParam.setMargins(5, 5, 5, 5);

        // One-based index into gameModel.Words; the loops read gameMode * (gameMode - 1) entries
        // in order, so a shorter list makes get throw.
        int counter = 1;
        for(int iRow = 1; iRow <= gameMode; iRow++) {
            LinearLayout row = new LinearLayout(Application.getAppContext());
            row.setLayoutParams(linearLayoutRowParams);
            row.setGravity(4);
            row.setOrientation(LinearLayout.HORIZONTAL);

            for(int iCol = 1; iCol <= gameMode - 1; iCol++) {
                RelativeLayout layout = new SquareLayout(Application.getAppContext());
                layout.setBackgroundResource(R.drawable.main_category_item_style);
                layout.setLayoutParams(linLayoutParam);

                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                relParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                Word word = gameModel.Words.get(counter - 1);
                // getIdentifier returns 0 when no drawable has the name held in the word's Image
                // field.
                int wordResId = getResources().getIdentifier("drawable/" + word.Image, null, Application.getAppContext().getPackageName());

                ImageView imageView = new ImageView(Application.getAppContext());
                imageView.setLayoutParams(relParams);
                imageView.setTag(word.Keyword);
                imageView.setAdjustViewBounds(true);
                imageView.setImageResource(wordResId);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAnswerClicked((ImageView) v);
                    }
                });
                imageViews.add(imageView);

                layout.addView(imageView);
                row.addView(layout);
                counter++;
            }

            scrollable.addView(row);
        }

        // Replays the answer word; soundOffListener restores the icon and clears inputLocked when
        // playback ends.
        soundButton = rootView.findViewById(R.id.imgSound);
        soundButton.setOnClickListener(v -> {
            if(inputLocked) return;
            soundButton.setImageResource(R.drawable.icon_sound_on);
            playAssetSound(gameModel.AnswerWord.Sound, soundOffListener);
        });

        // The answer sound plays automatically after delayMS by reusing the sound button's
        // handler, so it is skipped if input is already locked or this board was replaced.
        new Handler().postDelayed(() -> { if (active) soundButton.callOnClick(); }, delayMS);

        activity.soundEnabled = true;

        return rootView;
    }

    /**
     * Shared by the sound button, wrong taps and non-final correct taps to restore the sound-off
     * icon and reopen input.
     */
    private PlaybackFinishListener soundOffListener = new PlaybackFinishListener() {
        @Override
        public void onFinished() {
            soundButton.setImageResource(R.drawable.icon_sound_off);
            inputLocked = false;
        }
    };

    /**
     * Runs after the closing sound. It fades the whole view over 600 ms and then starts the next
     * round with the same gameMode, so the grid size stays the same.
     */
    private PlaybackFinishListener correctSoundListener = new PlaybackFinishListener() {
        @Override
        public void onFinished() {
            // inputLocked stays set here, so neither tiles nor the sound button respond while the
            // view fades out.
            soundButton.setImageResource(R.drawable.icon_sound_off);

            rootView.animate().alpha(0.0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (active)
                        activity.showGame(gameMode, 500);
                }
            });
        }
    };
}
