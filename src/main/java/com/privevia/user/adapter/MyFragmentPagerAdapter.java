/*
 * Pager adapter that serves a fixed list of fragments by position and labels each page from a
 * parallel list of titles.
 */
package com.privevia.user.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;

    public MyFragmentPagerAdapter(@NonNull FragmentManager fm, @NonNull List<Fragment> fragments, List<String> titles) {
        super(fm);
        // Both lists are held by reference, not copied.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone; titles may be shorter or null.
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public @Nullable CharSequence getPageTitle(int position) {
        // A null title list or a position past its end yields null; for example, three fragments
        // with two titles leave page 2 untitled.
        if(titles != null && position < titles.size()){
            return titles.get(position);
        }
        return null;
    }
}
