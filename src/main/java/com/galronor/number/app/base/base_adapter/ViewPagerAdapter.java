package com.galronor.number.app.base.base_adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each. The bound list is kept, and a page
 * that the fragment manager restored after a recreation takes the place of its new instance in it,
 * so the caller's list holds the pages that are shown.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments = new ArrayList<>();

    public ViewPagerAdapter(@NonNull FragmentManager fm) {
        // Only the current page is resumed; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void bindData(List<Fragment> fragments) {
        // The list is kept by reference and instantiateItem writes into it.
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // After a recreation, super returns the fragment the manager restored under this
        // position's tag instead of calling getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The bound list must allow set, or this throws.
        mFragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
