/*
 * Fills a list or grid with one cell per word category, built from the given layout resource. Each
 * cell shows the category's menu picture and title, and its reward icon is always hidden.
 */
package ns.com.chick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ns.com.chick.model.WordCategory;
import ns.com.germanforkids.R;

/**
 * Keeps the caller's list rather than copying it, so later changes to that list show up the next
 * time cells are drawn.
 */
public class CategoryAdapter extends BaseAdapter {
	private ArrayList<WordCategory> categories;
	private Context context;
	private LayoutInflater inflater = null;
	private int layoutResId;

	public CategoryAdapter(ArrayList<WordCategory> categories, Context context, int layoutResId) {
		super();
		this.categories = categories;
		this.layoutResId = layoutResId;
		this.context = context;

		// The inflater is fetched once here from the given context and reused for every cell.
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the WordCategory at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// A recycled convertView is reused as it is, and every field is set again below, so no
		// value from a previous category stays behind.
		if (convertView == null) {
			view = inflater.inflate(layoutResId, null, false);
		}

		WordCategory category = categories.get(position);
		// The picture is looked up by name, so the category with Tag "animals" needs a drawable
		// named "menu_animals".
		int resId = context.getResources().getIdentifier("menu_" + category.Tag, "drawable", context.getPackageName());

		ImageView imgMenuPicture = view.findViewById(R.id.imgMenuPicture);
		imgMenuPicture.setImageResource(resId);

		TextView txtMenuTitle = view.findViewById(R.id.txtMenuTitle);
		txtMenuTitle.setText(category.Title);

		ImageView imgLockIcon = view.findViewById(R.id.imgRewardedIcon);
		imgLockIcon.setVisibility(View.GONE);

		return view;
	}
}
