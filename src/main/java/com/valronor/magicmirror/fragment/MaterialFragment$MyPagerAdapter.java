package com.valronor.magicmirror.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Titles and fragments are paired by index. Both lists must have the same length and order,
 * because the count comes only from the titles.
 */
public class MaterialFragment$MyPagerAdapter
        extends FragmentPagerAdapter
{
    final MaterialFragment parentFragment;

    List<String> glassesPages;
    List<PrefectureFragment> prefectureFragments;

    public MaterialFragment$MyPagerAdapter(MaterialFragment fragment, FragmentManager fm, List pages, List prefectureFragments)
    {
        super(fm);

        this.parentFragment = fragment;
        this.glassesPages = pages;
        this.prefectureFragments = prefectureFragments;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Returns the fragment built up front, so the same instance is reused for its page.
        return this.prefectureFragments.get(position);
    }

    @Override
    public int getCount()
    {
        return this.glassesPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return this.glassesPages.get(position);
    }

    public List<PrefectureFragment> getFragments()
    {
        return this.prefectureFragments;
    }
}
