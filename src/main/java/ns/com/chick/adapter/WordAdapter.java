/*
 * Fills a list or grid with one cell per word, showing the word's image and its text value. It
 * uses the application-wide context from Application.getAppContext, not a context passed in by the
 * caller.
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

import ns.com.chick.Application;
import ns.com.chick.model.Word;
import ns.com.germanforkids.R;

public class WordAdapter extends BaseAdapter {
	private ArrayList<Word> words;
	private LayoutInflater inflater = null;
	private int layoutResId;

	public WordAdapter(ArrayList<Word> words,  int layoutResId) {
		super();
		this.words = words;
		this.layoutResId = layoutResId;

		// The inflater comes from the application context, so cells are inflated without the
		// hosting activity's theme.
		inflater = (LayoutInflater) Application.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Word object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (convertView == null) {
			view = inflater.inflate(layoutResId, null, false);
		}

		Word word = words.get(position);
		// Word.Image holds only the drawable's name; the "drawable/" prefix together with a null
		// type resolves it in this package.
		int resId = Application.getAppContext().getResources().getIdentifier("drawable/" + word.Image, null, Application.getAppContext().getPackageName());

		ImageView imgMenuPicture = view.findViewById(R.id.imgMenuPicture);
		imgMenuPicture.setImageResource(resId);

		TextView txtMenuTitle = view.findViewById(R.id.txtMenuTitle);
		txtMenuTitle.setText(word.Value);

		return view;
	}
}
