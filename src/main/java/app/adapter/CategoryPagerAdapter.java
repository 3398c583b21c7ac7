package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import app.gallery.ui.BackgroundFragment;
import app.gallery.ui.PhotosFragment;

/**
 * One page per tab, listing the album whose id the tab holds. Pages of the custom background
 * screen ("CustBack") are PhotosFragment; the others, whose type is the picker's kind, are
 * BackgroundFragment.
 */
public class CategoryPagerAdapter extends FragmentPagerAdapter {
    public int tabCount;
    public ArrayList<String> tabIds;
    public String type;

    public CategoryPagerAdapter(FragmentManager fragmentManager, int tabCount, ArrayList<String> tabIds, String type) {
        super(fragmentManager);
        this.tabCount = tabCount;
        this.tabIds = tabIds;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = "CustBack".equals(type) ? new PhotosFragment() : new BackgroundFragment();
        Bundle arguments = new Bundle();
        arguments.putString("catagoryID", tabIds.get(position));
        arguments.putString("whichCatagory", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
