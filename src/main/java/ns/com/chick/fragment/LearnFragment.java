/*
 * Builds a single word page from a Word stored as a serializable fragment argument. newInstance
 * puts the Word in the bundle; onCreateView reads it back, looks up its drawable by name and fills
 * the picture and title views.
 */
package ns.com.chick.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ns.com.chick.Application;
import ns.com.chick.helper.PlaybackFinishListener;
import ns.com.chick.model.Word;
import ns.com.germanforkids.R;

/**
 * Shows one word's picture and title. Tapping the picture passes the word's sound to
 * playAssetSound.
 */
public class LearnFragment extends AdHostFragment {


    public static LearnFragment newInstance(Word word) {
        LearnFragment fragment = new LearnFragment();

        Bundle args = new Bundle();
        args.putSerializable("menu_detail_section_number", word);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_learn, container, false);

        // A missing Word leaves the layout as inflated, with no picture, title or tap handler.
        Word word = (Word) getArguments().getSerializable("menu_detail_section_number");
        if (word != null) {

            // Resolved by name in the application package; a name with no matching drawable yields
            // 0.
            int imageResource = getResources().getIdentifier("drawable/" + word.Image, null, Application.getAppContext().getPackageName());

            ImageView imgView = rootView.findViewById(R.id.imgMenuPicture);
            imgView.setImageResource(imageResource);

            imgView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Nothing is done when playback finishes.
                    playAssetSound(word.Sound, new PlaybackFinishListener() {
                        @Override
                        public void onFinished() {
                        }
                    });
                }
            });


            TextView txtTitle = rootView.findViewById(R.id.txtMenuTitle);
            txtTitle.setText(word.Value);
        }

        return rootView;
    }



}
