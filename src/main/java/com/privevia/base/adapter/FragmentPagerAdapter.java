/*
 * Adds no behaviour to MyFragmentPagerAdapter. The constructor passes the manager, the fragments
 * and the optional titles straight through.
 */
package com.privevia.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.privevia.user.adapter.MyFragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 分页 Adapter，titles 可为 null；实现与 MyFragmentPagerAdapter 相同，直接复用
 */
public class FragmentPagerAdapter extends MyFragmentPagerAdapter {

    public FragmentPagerAdapter(@NonNull FragmentManager fm, @NonNull List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
