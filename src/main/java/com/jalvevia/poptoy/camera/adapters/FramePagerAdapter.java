/*
 * Supplies pager pages whose count and titles come from the array given at construction; a null
 * array gives no pages.
 */
package com.jalvevia.poptoy.camera.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalvevia.poptoy.camera.fragments.ListFrameFrament;

public class FramePagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public FramePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions 0 and 1 each build a new ListFrameFrament with no arguments, so both pages
        // start out alike.
        switch (position) {
            case 0:
                fragment = new ListFrameFrament();
                break;
            case 1:
                fragment = new ListFrameFrament();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }
}
