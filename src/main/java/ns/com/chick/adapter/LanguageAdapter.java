/*
 * Supplies the views for a language Spinner. The closed spinner shows only the selected language's
 * flag icon, and each entry in the dropdown shows the icon together with the language title. Icons
 * are found at runtime from each LanguageModel's ImagePath.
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

import ns.com.chick.model.LanguageModel;
import ns.com.germanforkids.R;

public class LanguageAdapter extends BaseAdapter {
	Context context;
	ArrayList<LanguageModel> languages;
	LayoutInflater inflater;

	public LanguageAdapter(Context applicationContext, ArrayList<LanguageModel> languages) {
		this.context = applicationContext;
		this.languages = languages;
		inflater = LayoutInflater.from(applicationContext);
	}

	@Override
	public int getCount() {
		return languages.size();
	}

	@Override
	public Object getItem(int i) {
		// getItem and getItemId do not reflect the data: getItem returns null and every id is 0.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		// Inflates a new layout on every call instead of reusing convertView.
		convertView = inflater.inflate(R.layout.custom_spinner_dropdown_item, null); // inflate the layout

		ImageView icon = convertView.findViewById(R.id.imageView); // initialize the ImageView
		TextView text = convertView.findViewById(R.id.textView); // initialize the textView

		// getIdentifier is given "drawable/" plus the name and a null type, so an ImagePath of
		// "flag_de" resolves to the drawable named flag_de in this package.
		icon.setImageResource(context.getResources().getIdentifier("drawable/" + languages.get(position).ImagePath, null, context.getPackageName())); // set image in the imageView
		text.setText(languages.get(position).Title); // set the values

		return convertView;
	}


	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// The closed spinner uses a different layout, and only its icon is filled in, with no
		// title text.
		view = inflater.inflate(R.layout.custom_spinner_item, null); // inflate the layout
		ImageView icon = view.findViewById(R.id.imageView); // get the imageView
		icon.setImageResource(context.getResources().getIdentifier("drawable/" + languages.get(i).ImagePath, null, context.getPackageName())); // set image in img view
		return view;
	}
}
