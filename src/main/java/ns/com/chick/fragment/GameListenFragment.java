/*
 * Runs a listen round: four picture answers, one of which matches the answer word whose sound
 * plays after a delay and again on each sound-button tap. A correct tap dims the other three,
 * blocks the sound button, plays a random success sound and fades the view, after which
 * ListenAnimationEndListener asks the host activity for the next round. A wrong tap fades out that
 * tile, sets the shared inputLocked flag and plays the tile's word sound followed by a random
 * wrong sound; soundOffListener clears the flag when that chain ends.
 */
package ns.com.chick.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ns.com.chick.Application;
import ns.com.chick.GameListenActivity;
import ns.com.chick.controls.SquareLayout;
import ns.com.chick.gameutil.WordGenerator;
import ns.com.chick.helper.AppUtils;
import ns.com.chick.helper.PlaybackFinishListener;
import ns.com.chick.model.GameModel;
import ns.com.chick.model.SuccessModel;
import ns.com.chick.model.Word;
import ns.com.chick.model.WordModel;
import ns.com.chick.model.WrongModel;
import ns.com.germanforkids.R;

public class GameListenFragment extends AdHostFragment {
    private View rootView;

    private GameModel gameModel;
    private ImageView answerView1;
    private ImageView answerView2;
    private ImageView answerView3;
    private ImageView answerView4;

    private ImageView soundButton;

    /**
     * Package-visible so ListenAnimationEndListener can pass it to loadGame; it is read from the
     * arguments in onCreateView.
     */
    Boolean delayMixEnabled;
    /**
     * Package-visible for the same listener, which calls loadGame on it.
     */
    GameListenActivity activity;
    /**
     * Set by a wrong tap and cleared by soundOffListener; answer taps, the sound button and the
     * delayed sound all check it.
     */
    private boolean inputLocked;

    /**
     * Stores an empty string instead of the selected tag when mixing is enabled, and onCreateView
     * applies the same rule again.
     */
    public static GameListenFragment newInstance(String selectedTag, int delayMS, Boolean isMixEnabled) {
        GameListenFragment fragment = new GameListenFragment();

        Bundle args = new Bundle();
        String tag = isMixEnabled ? "" : selectedTag;
        args.putString("gameSectionKey", tag);
        args.putInt("gameSectionDelay", delayMS);
        args.putBoolean("gameDelayMixEnabled", isMixEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The correct path does not set inputLocked. Instead the sound button and every other answer
     * view are made unclickable, so nothing else can start while the success sound plays.
     */
    private void onAnswerClicked(ImageView view) {
        if(inputLocked) return;

        String query = String.valueOf(view.getTag());
        Word word = WordModel.getWord(query, gameModel.Words);

        SquareLayout layout = (SquareLayout) view.getParent();
        view.setClickable(false);

        // The tag was set to the word's Keyword in onCreateView, so comparing the tag string
        // directly identifies the correct tile.
        if (gameModel.AnswerWord.Keyword.equals(query)) {
            soundButton.setClickable(false);
            dimOtherAnswers(query);

            ImageView imageView = new ImageView(Application.getAppContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            imageView.setAdjustViewBounds(true);
            imageView.setImageResource(R.drawable.icon_correct);
            imageView.setAlpha(0.5f);
            layout.addView(imageView);

            SuccessModel successModel = AppUtils.randomSuccessModel();

            // The fade starts only after the success sound finishes; its end listener decides
            // whether a new round is loaded.
            playRawSound(successModel.Sound,
                    () -> rootView.animate().alpha(0.0f).setDuration(600).setListener(new ListenAnimationEndListener(this)));
        } else {
            WrongModel wrongModel = AppUtils.randomWrongModel();
            // Only the tapped tile fades out over 500 ms and stays unclickable, so the other three
            // remain playable once input is unlocked.
            layout.animate().alpha(0.0f).setDuration(500);
            view.setClickable(false);
            soundButton.setImageResource(R.drawable.icon_sound_on);
            inputLocked = true;
            // Two sounds are chained, the tapped word first and then the wrong sound. Only the end
            // of the second clears inputLocked and restores the sound-off icon.
            playAssetSound(word.Sound, () -> playRawSound(wrongModel.Sound, soundOffListener));
        }
    }

    /**
     * Compares each view's tag with the answer's keyword. The three others get the puzzle image
     * and become unclickable, while the correct one keeps its picture under the check overlay.
     */
    private void dimOtherAnswers(String answerTag) {
        if(!String.valueOf(answerView1.getTag()).equals(answerTag)) {
            answerView1.setImageResource(R.drawable.icon_puzzle);
            answerView1.setClickable(false);
        }

        if(!String.valueOf(answerView2.getTag()).equals(answerTag)) {
            answerView2.setImageResource(R.drawable.icon_puzzle);
            answerView2.setClickable(false);
        }

        if(!String.valueOf(answerView3.getTag()).equals(answerTag)) {
            answerView3.setImageResource(R.drawable.icon_puzzle);
            answerView3.setClickable(false);
        }

        if(!String.valueOf(answerView4.getTag()).equals(answerTag)) {
            answerView4.setImageResource(R.drawable.icon_puzzle);
            answerView4.setClickable(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_game_listen, container, false);
        Log.d("TAG","onCreateView");

        String tag = getArguments().getString("gameSectionKey");
        int delayMS = getArguments().getInt("gameSectionDelay");
        delayMixEnabled = getArguments().getBoolean("gameDelayMixEnabled");

        // Requests four words, one per answer view; indices 0 to 3 are read below, so the
        // generator must return at least four.
        gameModel = WordGenerator.createGameModel(delayMixEnabled ? "" : tag, 4, "listen");

        Word word1 = gameModel.Words.get(0);
        int wordResId1 = getResources().getIdentifier("drawable/" + word1.Image, null, Application.getAppContext().getPackageName());
        answerView1 = rootView.findViewById(R.id.imgAnswer1);
        answerView1.setTag(word1.Keyword);
        answerView1.setImageResource(wordResId1);
        answerView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnswerClicked(answerView1);
            }
        });

        Word word2 = gameModel.Words.get(1);
        int wordResId2 = getResources().getIdentifier("drawable/" + word2.Image, null, Application.getAppContext().getPackageName());
        answerView2 = rootView.findViewById(R.id.imgAnswer2);
        answerView2.setTag(word2.Keyword);
        answerView2.setImageResource(wordResId2);
        answerView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnswerClicked(answerView2);
            }
        });

        Word word3 = gameModel.Words.get(2);
        int wordResId3 = getResources().getIdentifier("drawable/" + word3.Image, null, Application.getAppContext().getPackageName());
        answerView3 = rootView.findViewById(R.id.imgAnswer3);
        answerView3.setTag(word3.Keyword);
        answerView3.setImageResource(wordResId3);
        answerView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnswerClicked(answerView3);
            }
        });

        Word word4 = gameModel.Words.get(3);
        int wordResId4 = getResources().getIdentifier("drawable/" + word4.Image, null, Application.getAppContext().getPackageName());
        answerView4 = rootView.findViewById(R.id.imgAnswer4);
        answerView4.setTag(word4.Keyword);
        answerView4.setImageResource(wordResId4);
        answerView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnswerClicked(answerView4);
            }
        });

        TextView answerText = rootView.findViewById(R.id.txtAnswerText);
        // The answer text is shown only when Value has more than one character; a one-character
        // Value such as "A" hides the view with GONE, so it takes no space.
        if(gameModel.AnswerWord.Value.length() > 1) {
            answerText.setText(gameModel.AnswerWord.Value);
        } else {
            answerText.setVisibility(View.GONE);
        }

        soundButton = rootView.findViewById(R.id.imgSound);
        // Unlike a wrong tap, this does not set inputLocked, so answers stay tappable while the
        // word plays.
        soundButton.setOnClickListener(v -> {
            if(inputLocked) return;

            soundButton.setImageResource(R.drawable.icon_sound_on);
            playAssetSound(gameModel.AnswerWord.Sound, soundOffListener);
        });

        // Skipped once an answer is picked, so it cuts off neither that answer's sounds nor the
        // round's end.
        new Handler().postDelayed(() -> {
            if(inputLocked || !soundButton.isClickable()) return;
            soundButton.setImageResource(R.drawable.icon_sound_on);
            playAssetSound(gameModel.AnswerWord.Sound, soundOffListener);
        }, delayMS);

        // Relies on onAttach having stored the host activity before onCreateView runs.
        activity.soundEnabled = true;

        return rootView;
    }

    /**
     * Below API 23 this Activity overload stores the host; the Context overload below also stores
     * it whenever the context is an Activity. Either cast throws if the host is not a
     * GameListenActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(Build.VERSION.SDK_INT < 23) {
            this.activity = (GameListenActivity) activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("TAG","onAttach");
        if(context instanceof Activity){
            activity = (GameListenActivity) context;
        }
    }

    /**
     * Ends the sound button, the delayed sound and the wrong-answer chain by restoring the
     * sound-off icon and clearing inputLocked.
     */
    private final PlaybackFinishListener soundOffListener = new PlaybackFinishListener() {
        @Override
        public void onFinished() {
            soundButton.setImageResource(R.drawable.icon_sound_off);
            inputLocked = false;
        }
    };
}
