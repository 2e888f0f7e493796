/*
 * Shows a dialog at the bottom of the screen that lists the games available for one word category.
 * Each game appears as a tappable tile that opens its activity with the category tag and the
 * current "mix" switch setting. The learn tile is always shown and unlocked. Every other game is
 * shown only while its preference flag is true; look, match and write are also hidden for the
 * "alphabet" category. When the category is locked, those games show a lock icon and lead to the
 * purchase flow instead of starting.
 */
package ns.com.chick.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import ns.com.chick.Application;
import ns.com.chick.BaseAdActivity;
import ns.com.chick.GameFindSameActivity;
import ns.com.chick.GameListenActivity;
import ns.com.chick.GameLookActivity;
import ns.com.chick.GameMatchActivity;
import ns.com.chick.GameMemoryActivity;
import ns.com.chick.GameWriteActivity;
import ns.com.chick.LearnActivity;
import ns.com.chick.helper.AppUtils;
import ns.com.chick.helper.PrefsHelper;
import ns.com.chick.model.WordCategory;
import ns.com.germanforkids.R;

public class GameChooserDialog extends DialogFragment {
	private String selectedTag;
	/**
	 * A one-element array so that the anonymous switch and click listeners can both change and
	 * read the same value. Clicks read it when they happen, so they always get the switch's latest
	 * state.
	 */
	final Boolean[] mixEnabled = {false};

	private void checkPurchaseAndStart() {
		// With the child lock on, the purchase screen opens only after the math lock dialog is
		// confirmed; without it, the screen opens straight away.
		if (AppUtils.isChildLockEnabled()) {
			AppUtils.showMathLockDialog(getActivity(), getString(R.string.main_page_buy_app_purchase_lock_pop_title), new BaseAdActivity.Callback() {
				@Override
				public void onConfirm() {
					AppUtils.openRemoveAdActivity(getActivity());
				}
			});
		} else {
			AppUtils.openRemoveAdActivity(getActivity());
		}
	}

	/**
	 * Inflates one tile and sets it up, with the lock icon taking the place of the game icon when
	 * locked is true. The intent's extras and flags are set once here, but mixEnabled is added
	 * only at click time so the current switch value is sent.
	 */
	private View createGameItem(int iconResId, int titleResId, final boolean locked, final Intent intent) {
		View column = this.getLayoutInflater().inflate(R.layout.game_choose_item_layout, null);
		ImageView imageView = column.findViewById(R.id.imgMenu);
		imageView.setImageResource(locked ? R.drawable.icon_sale_lock : iconResId);
		TextView textView = column.findViewById(R.id.txtMenu);
		textView.setText(titleResId);
		intent.putExtra("SelectedMenu", selectedTag);
		// FLAG_ACTIVITY_CLEAR_TOP means that if this game's activity is already in the back stack,
		// the activities above it are closed instead of a second copy being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		column.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (locked) {
					checkPurchaseAndStart();
				} else {
					intent.putExtra("mixEnabled", mixEnabled[0]);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		});

		return column;
	}

	public static GameChooserDialog newInstance(String selectedTag) {
		GameChooserDialog fragment = new GameChooserDialog();

		Bundle args = new Bundle();
		args.putString("tag", selectedTag);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The tag is read here, before onViewCreated, which uses it to pick the category and
		// decide which games to show.
		selectedTag = getArguments().getString("tag");

		return inflater.inflate(R.layout.game_choose_layout, container);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final TextView mixLabel = view.findViewById(R.id.mixLabel);

		// The saved setting "Settings_MixEnabled" is read each time the view is created,
		// defaulting to false; switching the toggle changes only this dialog's copy, not the saved
		// preference.
		mixEnabled[0] = PrefsHelper.getBoolean(Application.getAppContext(), "Settings_MixEnabled", false);
		boolean locked = WordCategory.IsLockedCategory(selectedTag);

		SwitchCompat mixSwitch = view.findViewById(R.id.mixSwitch);
		// The listener is registered before setChecked. Because setChecked calls the listener only
		// when the state actually changes, the label turns green when the saved value is true,
		// while a saved false leaves the label with its layout color.
		mixSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mixEnabled[0] = isChecked;

				mixLabel.setTextColor(isChecked ? getResources().getColor(R.color.GreenColor) : getResources().getColor(R.color.RedColor));
			}
		});
		mixSwitch.setChecked(mixEnabled[0]);

		// The picture name is built from the category's own Tag, so a tag of "food" needs a
		// drawable named "menu_food".
		WordCategory category = WordCategory.getWordCategoryByTag(selectedTag);
		Log.d("selectedTag", selectedTag);

		ImageView imgCategory = view.findViewById(R.id.imgCategory);
		int resId = getResources().getIdentifier("menu_" + category.Tag, "drawable", Application.getAppContext().getPackageName());
		imgCategory.setImageResource(resId);


		LinearLayout panelLayout = view.findViewById(R.id.gamePanel);

		View learnItem = createGameItem(R.drawable.icon_learn, R.string.game_choose_learn, false, new Intent(Application.getAppContext(), LearnActivity.class));
		panelLayout.addView(learnItem);

		// Each of these preference flags defaults to true, so a game's tile is shown unless its
		// key has been saved as false.
		if (PrefsHelper.getBoolean(Application.getAppContext(), "ListenGameLockEnabled", true)) {
			View listenItem = createGameItem(R.drawable.icon_listen, R.string.game_choose_listen, locked, new Intent(Application.getAppContext(), GameListenActivity.class));
			panelLayout.addView(listenItem);
		}

		// The "alphabet" category leaves out the look, match and write games; the listen,
		// find-same and memory games are still offered.
		if (PrefsHelper.getBoolean(Application.getAppContext(), "LookGameLockEnabled", true) && !selectedTag.equals("alphabet")) {
			View lookItem = createGameItem(R.drawable.icon_look, R.string.game_choose_look, locked, new Intent(Application.getAppContext(), GameLookActivity.class));
			panelLayout.addView(lookItem);
		}

		if (PrefsHelper.getBoolean(Application.getAppContext(), "MatchingGameLockEnabled", true) && !selectedTag.equals("alphabet")) {
			View matchItem = createGameItem(R.drawable.icon_game_match, R.string.game_matching, locked, new Intent(Application.getAppContext(), GameMatchActivity.class));
			panelLayout.addView(matchItem);
		}

		if (PrefsHelper.getBoolean(Application.getAppContext(), "SameGameLockEnabled", true)) {
			View sameItem = createGameItem(R.drawable.icon_same, R.string.game_choose_find_same, locked, new Intent(Application.getAppContext(), GameFindSameActivity.class));
			panelLayout.addView(sameItem);
		}

		if (PrefsHelper.getBoolean(Application.getAppContext(), "MemoryGameLockEnabled", true)) {
			View memoryItem = createGameItem(R.drawable.icon_memory, R.string.game_choose_memory, locked, new Intent(Application.getAppContext(), GameMemoryActivity.class));
			panelLayout.addView(memoryItem);
		}

		if (PrefsHelper.getBoolean(Application.getAppContext(), "WriteGameLockEnabled", true) && !selectedTag.equals("alphabet")) {
			View writeItem = createGameItem(R.drawable.icon_write, R.string.game_choose_writing, locked, new Intent(Application.getAppContext(), GameWriteActivity.class));
			panelLayout.addView(writeItem);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom dialog theme is set in onCreate, because setStyle has to be called before the
		// dialog is created.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogTheme);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		Rect displayRectangle = new Rect();
		Window window = getActivity().getWindow();
		// The visible frame of the host activity's window excludes the system bars, so the
		// dialog's height is based on the space actually usable.
		window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
		dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The dialog fills the full width and 70% of that height; for example, a visible height of
		// 2000 px gives a dialog 1400 px tall, attached to the bottom edge.
		layoutParams.height = (int) (displayRectangle.height() * 0.7);
		layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
		dialog.getWindow().setAttributes(layoutParams);

		return dialog;
	}
}
