/*
 * Runs a look round: the answer word's picture is shown above four text answers, each tagged with
 * its word's keyword. A tap goes through onAnswerClicked, which first plays the tapped word's
 * sound and then a random success or wrong sound. A correct tap disables the other answers,
 * overlays a check mark and, after the success sound, fades the view and asks the host activity
 * for the next round. A wrong tap fades that answer and holds inputLocked until both sounds end.
 */
package ns.com.chick.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ns.com.chick.Application;
import ns.com.chick.GameLookActivity;
import ns.com.chick.gameutil.WordGenerator;
import ns.com.chick.helper.AppUtils;
import ns.com.chick.helper.PlaybackFinishListener;
import ns.com.chick.model.GameModel;
import ns.com.chick.model.SuccessModel;
import ns.com.chick.model.Word;
import ns.com.chick.model.WordModel;
import ns.com.chick.model.WrongModel;
import ns.com.germanforkids.R;

public class GameLookFragment extends AdHostFragment {
    private View rootView;

    private GameModel gameModel;

    private TextView answerText1;
    private TextView answerText2;
    private TextView answerText3;
    private TextView answerText4;

    /**
     * Read from the arguments and passed back to loadGame when the next round is requested.
     */
    private Boolean delayMixEnabled;

    private GameLookActivity activity;

    /**
     * Set only by a wrong tap and cleared when its wrong sound ends; a correct tap leaves it
     * unset.
     */
    boolean inputLocked;

    /**
     * Stores an empty string instead of the selected tag when mixing is enabled; onCreateView
     * applies the same rule again.
     */
    public static GameLookFragment newInstance(String selectedTag, int delayMS, Boolean isMixEnabled) {
        GameLookFragment fragment = new GameLookFragment();

        Bundle args = new Bundle();
        String tag = isMixEnabled ? "" : selectedTag;
        args.putString("gameSectionKey", tag);
        args.putInt("gameSectionDelay", delayMS);
        args.putBoolean("gameDelayMixEnabled", isMixEnabled);
        fragment.setArguments(args);

        return fragment;
    }

    private void onAnswerClicked(TextView view) {
        if(inputLocked) return;

        String query = String.valueOf(view.getTag());
        Word word = WordModel.getWord(query, gameModel.Words);
        // An unknown tag returns before any view is changed, so that answer stays clickable.
        if(word == null) return;

        RelativeLayout layout = (RelativeLayout) view.getParent();
        view.setClickable(false);

        if(gameModel.AnswerWord.Keyword.equals(query)) {
            dimOtherAnswers(query);

            ImageView imageView = new ImageView(Application.getAppContext());
            // The overlay's height is the tapped text view's measured height at tap time, and
            // adjustViewBounds lets the width follow the image's aspect ratio.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    view.getHeight());
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            imageView.setLayoutParams(layoutParams);

            imageView.setAdjustViewBounds(true);
            imageView.setImageResource(R.drawable.icon_correct);
            imageView.setAlpha(0.5f);
            layout.addView(imageView);

            SuccessModel successModel = AppUtils.randomSuccessModel();

            // Sound chain for a correct tap: the tapped word, then the success sound, then a 600
            // ms fade, and loadGame is called only when the fade ends and activity is set.
            playAssetSound(word.Sound, new PlaybackFinishListener() {
                @Override
                public void onFinished() {
                    playRawSound(successModel.Sound, new PlaybackFinishListener() {
                        @Override
                        public void onFinished() {
                            rootView.animate().alpha(0.0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if(activity != null)
                                        activity.loadGame(250, delayMixEnabled);
                                }
                            });
                        }
                    });
                }
            });
        } else {
            // Locked before the sounds start and released only at the end of the wrong sound, so
            // no other answer can be tapped in between.
            inputLocked = true;

            final WrongModel wrongModel = AppUtils.randomWrongModel();

            playAssetSound(word.Sound, new PlaybackFinishListener() {
                @Override
                public void onFinished() {
                    playRawSound(wrongModel.Sound, new PlaybackFinishListener() {
                        @Override
                        public void onFinished() {
                            inputLocked = false;
                        }
                    });
                }
            });

            // The answer's whole cell fades over 500 ms and the answer stays unclickable, while
            // the remaining answers stay playable.
            layout.animate().alpha(0.0f).setDuration(500);
        }
    }

    /**
     * Only disables the non-matching answers; their text and look are left unchanged.
     */
    private void dimOtherAnswers(String tag) {
        if(!String.valueOf(answerText1.getTag()).equals(tag))
            answerText1.setClickable(false);

        if(!String.valueOf(answerText2.getTag()).equals(tag))
            answerText2.setClickable(false);

        if(!String.valueOf(answerText3.getTag()).equals(tag))
            answerText3.setClickable(false);

        if(!String.valueOf(answerText4.getTag()).equals(tag))
            answerText4.setClickable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_game_look, container, false);

        String tag = getArguments().getString("gameSectionKey");
        delayMixEnabled = getArguments().getBoolean("gameDelayMixEnabled");

        // Four words are requested for the four answer views; indices 0 to 3 are read below, so
        // fewer words make get throw.
        gameModel = WordGenerator.createGameModel(delayMixEnabled ? "" : tag, 4, "look");

        Word word1 = gameModel.Words.get(0);
        answerText1 = rootView.findViewById(R.id.txtAnswer1);
        answerText1.setText(word1.Value);
        answerText1.setTag(word1.Keyword);
        answerText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnswerClicked(answerText1);
            }
        });

        Word word2 = gameModel.Words.get(1);
        answerText2 = rootView.findViewById(R.id.txtAnswer2);
        answerText2.setText(word2.Value);
        answerText2.setTag(word2.Keyword);
        answerText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnswerClicked(answerText2);
            }
        });

        Word word3 = gameModel.Words.get(2);
        answerText3 = rootView.findViewById(R.id.txtAnswer3);
        answerText3.setText(word3.Value);
        answerText3.setTag(word3.Keyword);
        answerText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnswerClicked(answerText3);
            }
        });

        Word word4 = gameModel.Words.get(3);
        answerText4= rootView.findViewById(R.id.txtAnswer4);
        answerText4.setText(word4.Value);
        answerText4.setTag(word4.Keyword);
        answerText4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAnswerClicked(answerText4);
            }
        });

        // The picture shown is the answer word's, resolved by drawable name; getIdentifier gives 0
        // if none matches.
        int wordResId = getResources().getIdentifier("drawable/" + gameModel.AnswerWord.Image, null, Application.getAppContext().getPackageName());
        ImageView answerImg = rootView.findViewById(R.id.imgAnswer);
        answerImg.setImageResource(wordResId);

        // Needs onAttach to have stored a GameLookActivity host first.
        activity.soundEnabled = true;

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            // The cast throws if the host is not a GameLookActivity.
            activity = (GameLookActivity) context;
        }
    }
}
