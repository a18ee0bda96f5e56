/*
 * Supplies a ViewPager with a fixed five pages, and each position gets a fresh ImageFragment.
 * FragmentStatePagerAdapter may destroy pages that scroll away and recreate them later.
 */
package com.fenvazo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenvazo.shrivaishnochalisa.ImageFragment;

public class MyPageAdapter extends FragmentStatePagerAdapter {


    public MyPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new ImageFragment();
    }

    @Override
    public int getCount() {
        return 5;
    }
}
