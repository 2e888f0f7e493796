/*
 * Shows the words of the category from the launching intent, either as a pager or as a list, in
 * fragmentContainer. onCreate shows the pager first. The selector image flips between the two
 * views on each click. switchView draws the new fragment and icon, and stores in viewMode the mode
 * the next click should show. Each switch builds a new fragment rather than reusing the previous
 * one.
 */
package ns.com.chick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ns.com.chick.fragment.LearnListFragment;
import ns.com.chick.fragment.LearnPagerFragment;
import ns.com.germanforkids.R;

public class LearnActivity extends BaseAdActivity {

    String selectedMenu = "";

    ImageView listSelector;
    int viewMode = 0; // mode passed on the next selector click

    @Override
    public int getLayoutResId() {
        return R.layout.activity_learn;
    }

    @Override
    public boolean isMainScreen() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "Öğrenme";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent currentIntent = getIntent(); // get intent data if any passed
        // Null when the extra is missing; passed as is to both fragment factories.
        selectedMenu = currentIntent.getStringExtra("SelectedMenu");

        listSelector = findViewById(R.id.imgListSelector);
        listSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchView(viewMode);
            }
        });

        // Starts in pager mode, which leaves viewMode at 0, so the first click shows the list.
        switchView(1);
    }

    private void switchView(int currentMode) {
        // Mode 1 gives 0 and any other value gives 1. For example, pager (1) stores 0, list (0)
        // stores 1, and the views alternate.
        viewMode = currentMode == 1 ? 0 : 1;

        int imgId;
        Fragment fragment;

        // Only 1 selects the pager with the single icon; every other value selects the list with
        // the list icon.
        if (currentMode == 1) {
            imgId = R.drawable.icon_learn_single;
            fragment = LearnPagerFragment.newInstance(selectedMenu);
        } else {
            imgId = R.drawable.icon_learn_list;
            fragment = LearnListFragment.newInstance(selectedMenu);
        }

        listSelector.setImageResource(imgId);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fts = fm.beginTransaction();
        // Replace removes the old view's fragment, so only one of the two views is ever in the
        // container.
        fts.replace(R.id.fragmentContainer, fragment, "HELLO");
        fts.commit();
    }
}
