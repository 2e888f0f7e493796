/*
 * Pages through a category's words with a ViewPager and keeps a horizontal RecyclerView of dots in
 * step with it. onCreateView loads the WordModel for the stored tag, wires the pager, the dot list
 * and the back and next buttons, and schedules the first page. currentPosition is shared state
 * inside goToPage, telling it which way the dots must scroll.
 */
package ns.com.chick.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ns.com.chick.Application;
import ns.com.chick.adapter.IndicatorAdapter;
import ns.com.chick.adapter.WordPagerAdapter;
import ns.com.chick.helper.PlaybackFinishListener;
import ns.com.chick.model.Word;
import ns.com.chick.model.WordModel;
import ns.com.germanforkids.R;

/**
 * Pager of a category's words with a row of indicator dots. Every page change goes through
 * goToPage, which marks the dot and passes the word's sound to playAssetSound.
 */
public class LearnPagerFragment extends AdHostFragment {

    /**
     * Dot list; goToPage scrolls it and swaps the images of the dots that are on screen.
     */
    private RecyclerView circleList;
    WordModel wordModel;

    /**
     * Last index goToPage handled; compared with the new index to tell forward moves from backward
     * ones.
     */
    int currentPosition = 0;
    LinearLayoutManager circleLayoutManager;
    public ViewPager viewPager;
    WordPagerAdapter pagerAdapter;

    public static LearnPagerFragment newInstance(String selectedTag) {

        LearnPagerFragment fragment = new LearnPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("selectedTag", selectedTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        String key = getArguments().getString("selectedTag");
        wordModel = WordModel.getWordModel(key);

        View rootView = inflater.inflate(R.layout.fragment_learn_pager, container, false);


        // Page fragments are managed by the activity's fragment manager.
        pagerAdapter = new WordPagerAdapter(getActivity().getSupportFragmentManager());
        pagerAdapter.setModel(wordModel);


        circleList = rootView.findViewById(R.id.recycView);
        IndicatorAdapter indicatorAdapter = new IndicatorAdapter(getActivity(), wordModel.Words);
        circleLayoutManager = new LinearLayoutManager(Application.getAppContext(), LinearLayoutManager.HORIZONTAL, false);
        circleList.setLayoutManager(circleLayoutManager);
        circleList.setItemAnimator(new DefaultItemAnimator());
        circleList.setAdapter(indicatorAdapter);


        viewPager = rootView.findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float poffset, int poffsetPixels) {

            }

            // Every selected index is routed to goToPage.
            @Override
            public void onPageSelected(int index) {
                goToPage(index);
            }
        });


        // Deferred 250 ms: until the dot list has laid out, findViewByPosition returns null and no
        // dot would be filled. This call also plays the first word.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goToPage(0);
            }
        }, 250);


        ImageView btnBack = rootView.findViewById(R.id.imgBackButton);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On the first page this asks for -1, which goToPage ignores.
                int counter = viewPager.getCurrentItem();
                goToPage(counter - 1);
            }
        });

        ImageView btnNext = rootView.findViewById(R.id.imgNextButton);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On the last page this asks for Words.size(), which goToPage turns into 0,
                // wrapping to the first word.
                int counter = viewPager.getCurrentItem();
                goToPage(counter + 1);
            }
        });

        return rootView;
    }

    /**
     * index must be between 0 and Words.size(); negative values are ignored and Words.size() wraps
     * to 0.
     */
    public void goToPage(int index) {

        if (index < 0) return;

        int count = wordModel.Words.size();
        if (index == count) {
            index = 0;
        }

        //RecycleViewの表示位置をセット
        if (index > currentPosition) {
            if (index >= circleLayoutManager.findLastVisibleItemPosition()) {
                circleList.getLayoutManager().scrollToPosition(index + 1);
            }
        } else {
            if (index <= circleLayoutManager.findFirstVisibleItemPosition()) {
                circleList.getLayoutManager().scrollToPosition(Math.max(index - 1, 0));
            }
        }

        currentPosition = index;
        // When this changes the page, ViewPager reports it to onPageSelected, which calls goToPage
        // again with the same index; that nested call finds the page already current, so the chain
        // stops there.
        viewPager.setCurrentItem(index);

        //進捗状況を設定
        for (int i = 0; i < wordModel.Words.size(); i++) {
            View v = circleList.getLayoutManager().findViewByPosition(i);
            if (v == null) continue;

            ImageView img = v.findViewById(R.id.imgCircle);
            img.setImageResource(R.drawable.circle_empty);
        }

        View v = circleList.getLayoutManager().findViewByPosition(index);
        if (v != null) {
            ImageView img = v.findViewById(R.id.imgCircle);
            img.setImageResource(R.drawable.circle_full);
        }

        Word word = wordModel.Words.get(index);
        if (word != null) {
            playAssetSound(word.Sound, new PlaybackFinishListener() {
                @Override
                public void onFinished() {
                }
            });
        }
    }
}
