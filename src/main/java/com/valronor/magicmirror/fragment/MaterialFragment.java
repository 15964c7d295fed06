/*
 * Builds a tabbed pager of material pages. onCreateView starts a loader thread, and showAreas
 * turns a list of area entities into tab titles and appends two fixed tabs for masks and glasses.
 * One PrefectureFragment is created per title with this fragment as its select listener, so a pick
 * on any page reaches onSelect. onSelect converts the generic MaterialEntity into a glasses or
 * template entity for MainActivity. applySearch forwards a search key to every page. showAreas
 * uses viewPager and tabStrip, so it needs onCreateView to have run first.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valronor.business.entity.ActivityAreaEntity;
import com.valronor.business.entity.GlassesEntity;
import com.valronor.business.entity.MaterialEntity;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.MainActivity;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MaterialFragment extends BaseFragment implements MaterialSelectListener
{
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    MaterialPagerAdapter pagerAdapter;

    final int defaultPage = 0;

    Handler handler = new MaterialHandler(this);

    private void loadAreas()
    {
        // The thread receives the handler as well as this fragment.
        new MaterialAreaLoadThread(this, handler).start();

    }

    void showAreas(List<ActivityAreaEntity> list)
    {
        // Area names come first, in list order, and the two fixed tabs are always last. For
        // example, two areas give four titles and four pages, and an empty list gives just the two
        // fixed tabs.
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < list.size(); i++)
        {
            pages.add(list.get(i).getName());
        }
        pages.add("面具");
        pages.add("眼镜");

        pagerAdapter = new MaterialPagerAdapter(this, getChildFragmentManager(), pages, createPrefectureFragments(pages));
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so with four pages it is 4, more than the three
        // off-screen pages. No page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(pages.size());
        tabStrip.setViewPager(viewPager);
    }

    List<PrefectureFragment> createPrefectureFragments(List<String> pages)
    {
        List<PrefectureFragment> fragments = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++)
        {
            PrefectureFragment pageFragment = new PrefectureFragment();
            // Each page gets its tab title as its label, in the same order the pager shows them.
            pageFragment.setLabel(String.valueOf(pages.get(i)));
            pageFragment.setItemListener(this);

            fragments.add(pageFragment);
        }
        return fragments;
    }

    @Override
    public void onSelect(int position, MaterialEntity entity)
    {
        // Type 2 is glasses and type 1 is a mask; other types are ignored. The current tab index
        // is passed on with the built entity. Only MainActivity shows it; in MaterialActivity the
        // page itself hands the pick to MainActivity1.
        if (!(getActivity() instanceof MainActivity)) return;
        if (entity.getType() == 2)//眼镜
        {
            GlassesEntity mEntity = new GlassesEntity();
            mEntity.setGlassesId(entity.getId());
            mEntity.setImgPath(entity.getImgPath());
            mEntity.setName(entity.getName());
            // All three glasses part URLs (frame, leg and lens) are copied across, matching the
            // three files MaterialHCFragment checks before a preview.
            mEntity.setGlassesFrameUrl(entity.getGlassesFrameDownloadPath());
            mEntity.setGlassesLegUrl(entity.getGlassesLegDownloadPath());
            mEntity.setGlassesLensUrl(entity.getGlassesLensDownloadPath());

            ((MainActivity) getActivity()).showGlasses(viewPager.getCurrentItem(), mEntity);
        }
        else if (entity.getType() == 1)//面具
        {
            TemplateEntity mEntity = new TemplateEntity();
            mEntity.setTemplateId(entity.getId());
            mEntity.setImgPath(entity.getImgPath());
            mEntity.setName(entity.getName());
            // The mask's download path becomes the template's face image path.
            mEntity.setFaceImgPath(entity.getMaskDownloadPath());

            ((MainActivity) getActivity()).showTemplate(viewPager.getCurrentItem(), mEntity);
        }
    }

    public void applySearch(String searchKey)
    {
        // Call only after showAreas has built pagerAdapter. Every page gets the same key through
        // switchTab, not just the visible one.
        for (int i = 0, j = pagerAdapter.getFragments().size(); i < j; i++)
        {
            pagerAdapter.getFragments().get(i).switchTab(searchKey);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.layout_material_fragment, null);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.main_center_view_tab_strip);
        viewPager = (ViewPager) rootView.findViewById(R.id.main_center_view_pager);

        // Loading starts only after the tab strip and pager have been found, since showAreas
        // writes to both.
        loadAreas();
        return rootView;
    }
}
