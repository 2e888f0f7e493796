/*
 * Builds a counting exercise in four rows. Each row shows between two and nine copies of one
 * animal picture, using a different animal and a different count for each row. The views are
 * created in code only after the panel has been laid out, because their sizes come from the
 * panel's measured width and height. The host activity, captured in onAttach, must be a
 * GameCountingActivity: it supplies the context for the new views and its soundEnabled flag.
 */
package ns.com.chick.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.common.util.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ns.com.chick.GameCountingActivity;
import ns.com.chick.gameutil.WordGenerator;
import ns.com.chick.model.GameModel;
import ns.com.chick.model.Word;
import ns.com.germanforkids.R;

public class CountingGameFragment extends AdHostFragment {
	private View rootView;
	private LinearLayout panelLayout;
	private GameCountingActivity gameActivity;
	private GameModel gameModel;

	/**
	 * The section key and delay go into the fragment's arguments; onCreateView reads back only the
	 * key.
	 */
	public static CountingGameFragment newInstance(String gameSectionKey, int gameSectionDelay) {
		CountingGameFragment fragment = new CountingGameFragment();
		Bundle args = new Bundle();
		args.putString("gameSectionKey", gameSectionKey);
		args.putInt("gameSectionDelay", gameSectionDelay);

		fragment.setArguments(args);
		return fragment;
	}

	private static Integer[] appendNumber(Integer[] numbers, int number) {
		// Arrays.asList gives a list of fixed size, so it is copied into an ArrayList before a
		// value is added.
		List<Integer> numList = new ArrayList<Integer>(Arrays.asList(numbers));
		numList.add(number);

		return numList.toArray(new Integer[0]);
	}

	private boolean containsNumber(Integer[] numbers, int number) {
		return ArrayUtils.contains(numbers, number);
	}

	/**
	 * Builds the array recursively, one value per call. When the array already has the requested
	 * length it is returned. A random number already in the array is thrown away and the call
	 * tries again. Otherwise the number is appended. Starting from {}, a run might go 5, 3, 5
	 * (already present, so try again), 8, 2, and return {5, 3, 8, 2}.
	 */
	private Integer[] pickNumbers(Integer[] numbers, int count) {
		int number = WordGenerator.randomInRange(2, 9);
		if (numbers.length == count) {
			return numbers;
		} else if (containsNumber(numbers, number)) {
			return pickNumbers(numbers, 4);
		}

		return pickNumbers(appendNumber(numbers, number), count);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		this.rootView = inflater.inflate(R.layout.fragment_game_counting, container, false);
		panelLayout = rootView.findViewById(R.id.panel);

		// Asks WordGenerator for a model of 4 words from the selected section, and the next lines
		// read indexes 0 to 3, so the model must hold at least 4 words.
		gameModel = WordGenerator.createGameModel(getArguments().getString("gameSectionKey"), 4, "look");

		Word word0 = gameModel.Words.get(0);
		Word word1 = gameModel.Words.get(1);
		Word word2 = gameModel.Words.get(2);
		Word word3 = gameModel.Words.get(3);

		// gameActivity was set in onAttach, which the fragment lifecycle always runs before
		// onCreateView.
		gameActivity.soundEnabled = true;
		// Widths and heights are still 0 before the first layout pass, so the rows are built in
		// this callback.
		panelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed at once so that later layout passes, including the ones set off by the
				// views added below, do not build the rows again.
				panelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				int panelWidth = panelLayout.getWidth();
				int panelHeight = panelLayout.getHeight();
				Integer[] numbers = {};
				numbers = pickNumbers(numbers, 4);
				for (int kk = 0; kk < numbers.length; kk++) {
					int repeat = 1;
					// The row index picks the animal: row 0 ant, 1 bee, 2 lion, 3 chicken.
					int imageID = R.drawable.ant;
					if (kk == 1) {
						imageID = R.drawable.bee;
					} else if (kk == 2) {
						imageID = R.drawable.lion;
					} else if (kk == 3) {
						imageID = R.drawable.chicken;
					}
					int number = numbers[kk];
					Log.d("panel", "numbers : " + number);
					RelativeLayout relativeLayout = new RelativeLayout(gameActivity);
					// Each row is one sixth of the panel's height, with 10 px above and below it.
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (panelHeight / 6));
					param.setMargins(0, 10, 0, 10);
					relativeLayout.setLayoutParams(param);

					LinearLayout linearLayout = new LinearLayout(gameActivity);
					linearLayout.setPadding(10, 10, 10, 10);
					linearLayout.setBackgroundResource(R.drawable.main_button_white_style);
					linearLayout.setOrientation(LinearLayout.VERTICAL);
					linearLayout.setGravity(Gravity.CENTER);

					// The white box that holds the pictures takes one third of the panel's width.
					LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(panelWidth / 3, LinearLayout.LayoutParams.MATCH_PARENT);

					linearLayout.setLayoutParams(lparam);

					// Counts above 2 are split into two lines of pictures, and a count of 2 stays
					// on one line.
					if (number > 2) {
						repeat = 2;
					}

					// With one line, a count of 2 on a 920 px panel gives (920 - 20) / 6 = 150 px
					// square pictures.
					int imageWidth = (panelWidth - 20) / (number * 3);
					int imageHeight = imageWidth;
					int numberLoop = number;
					for (int i = 0; i < repeat; i++) {
						if (repeat > 1) {
							if (i == 0) {
								// The first line takes the larger half. For 5 that is 5/2 + 5%2 =
								// 3 pictures, each (920 - 20) / 9 = 100 px. The second line gets
								// 5/2 = 2 pictures and keeps that same 100 px size.
								numberLoop = number / 2 + number % 2;
								imageWidth = (panelWidth - 20) / (numberLoop * 3);
								imageHeight = imageWidth;
							} else {
								numberLoop = number / 2;
							}
						}

						// A line may be at most its share of the row: one sixth of the panel for
						// one line and one twelfth for two. It is made smaller if the picture is
						// shorter than that.
						int maxHeight = panelHeight / (repeat * 6);
						if (maxHeight > imageHeight) {
							maxHeight = imageHeight;
						}

						LinearLayout linearLayout_1 = new LinearLayout(gameActivity);
						linearLayout_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight));
						linearLayout_1.setGravity(Gravity.CENTER);

						for (int k = 0; k < numberLoop; k++) {
							ImageView imageView = new ImageView(gameActivity);

							RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
							imageView.setLayoutParams(relativeParams);
							imageView.setPadding(2, 2, 2, 2);
							// The animal is set as the background, so it is stretched to fill the
							// square size given above.
							imageView.setBackgroundResource(imageID);

							linearLayout_1.addView(imageView);
						}

						linearLayout.addView(linearLayout_1);
					}

					relativeLayout.addView(linearLayout);
					panelLayout.addView(relativeLayout);
				}
			}
		});

		return rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Activity) {
			// Any Activity is cast to GameCountingActivity, so hosting this fragment in another
			// activity throws a ClassCastException here.
			this.gameActivity = (GameCountingActivity) context;
		}
	}
}
