/*
 * Draws a row of dots, one per word, in a RecyclerView, with the first dot filled and the rest
 * empty. Tapping a dot moves the learning pager to that word's page. The pager is a
 * LearnPagerFragment found in the hosting LearnActivity's fragmentContainer, so the context given
 * here must be that activity.
 */
package ns.com.chick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ns.com.chick.LearnActivity;
import ns.com.chick.fragment.LearnPagerFragment;
import ns.com.chick.model.Word;
import ns.com.germanforkids.R;

public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.IndicatorHolder> {
	private List<Word> words;
	private Context context;

	public class IndicatorHolder extends RecyclerView.ViewHolder {
		private ImageView imageView;

		private IndicatorHolder(View view) {
			super(view);

			imageView = view.findViewById(R.id.imgCircle);
		}
	}

	public IndicatorAdapter(Context context, List<Word> words) {
		this.words = words;
		this.context = context;
	}

	@Override
	public void onBindViewHolder(final IndicatorHolder holder, int position) {
		// The position is stored on the view as a tag, so the click handler reads the position of
		// the row the holder is bound to when it is tapped.
		holder.imageView.setTag(position);
		// Every bind sets the empty circle first, so a recycled holder that showed the full circle
		// at position 0 is reset.
		holder.imageView.setImageResource(R.drawable.circle_empty);
		if (position == 0) {
			holder.imageView.setImageResource(R.drawable.circle_full);
		}

		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Go to the right page
				LearnPagerFragment mainFragment = (LearnPagerFragment) ((LearnActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
				// If no LearnPagerFragment is in the container yet, the tap is ignored.
				if (mainFragment != null) {
					mainFragment.goToPage((Integer) holder.imageView.getTag());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return words.size();
	}

	@Override
	public IndicatorAdapter.IndicatorHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		// Inflates with attachToRoot false, because the RecyclerView adds the view itself.
		View view = inflater.inflate(R.layout.menu_indicator_layout, viewGroup, false);

		return new IndicatorHolder(view);
	}
}
