/*
 * Lists a category's words in a GridView. newInstance stores the category tag; onCreateView loads
 * the WordModel for it, picks a separate item layout when the tag is 'alphabet', and routes each
 * tap to playWord.
 */
package ns.com.chick.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import ns.com.chick.adapter.WordAdapter;
import ns.com.chick.gameutil.AnimationHelper;
import ns.com.chick.helper.PlaybackFinishListener;
import ns.com.chick.model.Word;
import ns.com.chick.model.WordModel;
import ns.com.germanforkids.R;

/**
 * Grid of a category's words. Tapping one zooms it and passes its sound to playAssetSound.
 */
public class LearnListFragment extends AdHostFragment {

    /**
     * Loaded in onCreateView; playWord indexes into its Words list.
     */
    WordModel wordModel;
    WordAdapter adapter;

    public static LearnListFragment newInstance(String selectedTag) {

        LearnListFragment fragment = new LearnListFragment();
        Bundle args = new Bundle();
        args.putSerializable("selectedTag", selectedTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        String key = getArguments().getString("selectedTag");
        wordModel = WordModel.getWordModel(key);

        View rootView = inflater.inflate(R.layout.fragment_learn_list, container, false);


        //GridViewの定義
        GridView gridview = rootView.findViewById(R.id.categoryGridView);
        // key must not be null here, since equals is called on it.
        adapter = new WordAdapter(wordModel.Words, key.equals("alphabet") ? R.layout.fragment_learn_list_data_alphabet : R.layout.fragment_learn_list_data);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
                // The adapter is built on wordModel.Words, so the grid position is also the index
                // into that list.
                AnimationHelper.playZoomSequence(v);

                playWord(i);
            }
        });


        return rootView;
    }

    /**
     * pos must lie within Words; a null entry plays nothing.
     */
    public void playWord(int pos) {

        Word word = wordModel.Words.get(pos);
        if (word != null) {
            playAssetSound(word.Sound, new PlaybackFinishListener() {
                @Override
                public void onFinished() {

                }
            });
        }
    }
}
