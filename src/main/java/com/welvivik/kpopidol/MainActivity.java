/*
 * Builds the main screen as a ViewPager of tab fragments: Popular first, one tab per entry of the
 * categories array, one per entry of the singers array, and Bookmarks last. The titles sit in a
 * parallel list at the same indexes. The adapter serves fragments from that list, but writes back
 * whatever instance the FragmentManager returns, so the list always holds the fragments on screen.
 * The page listener uses currentPage to tell the tab left and then the tab entered. The Search
 * button adds a SearchFragment on the back stack, so Back removes it.
 */
package com.welvivik.kpopidol;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvivik.kpopidol.businnessobjects.db.BookmarksDb;
import com.welvivik.kpopidol.fragment.BookmarkFragment;
import com.welvivik.kpopidol.fragment.CategoryListFragment;
import com.welvivik.kpopidol.fragment.MusicFragment;
import com.welvivik.kpopidol.fragment.PopularFragment;
import com.welvivik.kpopidol.fragment.SearchFragment;
import com.welvivik.kpopidol.fragment.SingerListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: one tab per list screen (Popular, each category, each singer, then Bookmarks)
 * and a Search button that opens SearchFragment over the tabs.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Index i of fragments and of titles both describe tab i; getCount reads fragments.size(), so
     * every add here needs a matching add to titles.
     */
    private final List<MusicFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Index of the tab last reported as selected; it starts at 0, the page the pager opens on.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // PopularFragment must come first: it takes getFragments().get(0) of this FragmentManager
        // as itself.
        fragments.add(PopularFragment.newInstance(null, null));
        titles.add(getString(R.string.popular));
        // With categories Girl Group and Boy Group and singers Moonlit and Orbit Boys, this gives
        // Popular 0, Girl Group 1, Boy Group 2, Moonlit 3, Orbit Boys 4 and Bookmarks 5.
        for (String category : getResources().getStringArray(R.array.categories)) {
            fragments.add(CategoryListFragment.newInstance(category, null));
            titles.add(category);
        }
        for (String singer : getResources().getStringArray(R.array.singers)) {
            fragments.add(SingerListFragment.newInstance(singer, null));
            titles.add(singer);
        }
        fragments.add(BookmarkFragment.newInstance(null, null));
        titles.add(getString(R.string.bookmarks));

        ViewPager viewPager = findViewById(R.id.viewPager);
        // Every tab keeps its view, so the Bookmarks tab can reload whenever a bookmark changes.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // With this behavior only the shown tab is resumed; the other kept tabs stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restart the FragmentManager hands back the fragments it kept.
                MusicFragment fragment = (MusicFragment) super.instantiateItem(container, position);
                // Writing the instance back keeps onPageSelected talking to the fragment on screen
                // and not to an unattached newInstance copy.
                fragments.set(position, fragment);
                // Each time the Bookmarks tab is instantiated it replaces the listener that
                // BookmarksDb holds.
                if (fragment instanceof BookmarkFragment)
                    BookmarksDb.getBookmarksDb().setBookmarksDbListener((BookmarkFragment) fragment);
                return fragment;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPage is read before it is updated, so going from 0 to 5 tells Popular it
                // is unselected, then Bookmarks it is selected, then stores 5.
                fragments.get(currentPage).onFragmentUnselected();
                fragments.get(position).onFragmentSelected();
                currentPage = position;
            }
        });

        findViewById(R.id.open_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click adds a new SearchFragment; addToBackStack lets Back pop it again.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.searchContainer, SearchFragment.newInstance(null, null))
                        .addToBackStack(null)
                        .commit();
            }
        });
    }
}
