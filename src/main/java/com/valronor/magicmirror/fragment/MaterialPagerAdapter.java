/*
 * Serves a fixed set of PrefectureFragment pages to a ViewPager and takes the page titles from a
 * parallel list. getCount uses the title list, so the two lists need equal length and matching
 * order; MaterialFragment builds them that way.
 */
package com.valronor.magicmirror.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MaterialPagerAdapter
        extends FragmentPagerAdapter
{
    final MaterialFragment parentFragment;

    List<String> pageTitles;
    List<PrefectureFragment> prefectureFragments;

    /**
     * Both lists are raw-typed and stored as given.
     */
    public MaterialPagerAdapter(MaterialFragment fragment, FragmentManager fm, List pageTitles, List prefectureFragments)
    {
        super(fm);

        this.parentFragment = fragment;
        this.pageTitles = pageTitles;
        this.prefectureFragments = prefectureFragments;
    }

    @Override
    public Fragment getItem(int position)
    {
        return this.prefectureFragments.get(position);
    }

    @Override
    public int getCount()
    {
        return this.pageTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return this.pageTitles.get(position);
    }

    public List<PrefectureFragment> getFragments()
    {
        return this.prefectureFragments;
    }
}
