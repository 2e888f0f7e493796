/*
 * Turns each word of a WordModel into one LearnFragment page of a ViewPager.
 * FragmentStatePagerAdapter creates pages on demand through getItem and may drop them and build
 * them again later.
 */
package ns.com.chick.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ns.com.chick.fragment.LearnFragment;
import ns.com.chick.model.WordModel;

public class WordPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Starts with a new, empty WordModel so getCount has a model to read before setModel is
	 * called.
	 */
	private WordModel model = new WordModel();

	public WordPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return model.Words.size();
	}

	public void setModel(WordModel model) {
		this.model = model;
	}

	@Override
	public Fragment getItem(int position) {
		// Creates a new fragment for the word at this position; the pager asks for it again
		// whenever it needs to rebuild a page that was destroyed.
		return LearnFragment.newInstance(model.Words.get(position));
	}
}
