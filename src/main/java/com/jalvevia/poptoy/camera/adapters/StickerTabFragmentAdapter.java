/*
 * Builds one StickerTabFragment tab for each StickerCategory in AppConfigs. Each tab gets its
 * category id as a fragment argument and the category's upper-cased name as its title.
 */
package com.jalvevia.poptoy.camera.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalvevia.poptoy.camera.AppConfigs;
import com.jalvevia.poptoy.camera.fragments.StickerTabFragment;
import com.jalvevia.poptoy.camera.models.StickerCategory;

import java.util.List;

public class StickerTabFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The list reference is read from AppConfigs once, when the adapter is built, and the count,
     * pages and titles all read that reference.
     */
    private List<StickerCategory> stickers = AppConfigs.getInstance().stickers;

    public StickerTabFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new StickerTabFragment();
        Bundle bundle = new Bundle();
        // Only the category id travels in the arguments bundle.
        bundle.putInt(StickerTabFragment.STICKER_CATEGORY_ID, stickers.get(position).id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // toUpperCase without an argument uses the device's default locale.
        return stickers.get(position).name.toUpperCase();
    }
}
