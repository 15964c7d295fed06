/*
 * Shows up to six pages of camera selection items, each a CameraSelectFragment stacked in the
 * fragment_container of the child fragment manager and backed by one of the itemsZero to itemsFive
 * lists. onCreateView adds all pages in one transaction with page zero left visible, then shows
 * the loading view and starts three loader threads. Results come back through handler, and
 * updateDefaultItems, updateItems and dispatchTemplates refill the lists and refresh the adapters.
 * A horizontal drag calls scrollToPage, which sets currentPage and animates contentLayout.
 * commitSelectedFragment shows the page held in currentPage and reports its selected item to
 * selectListener through selectItem.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valronor.business.business.GlassesBiz;
import com.valronor.business.business.TemplateBiz;
import com.valronor.business.entity.CameraSelectEntity;
import com.valronor.business.entity.GlassesEntity;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.adapter.OnLoadMoreListener;
import com.valronor.magicmirror.base.BaseApplication;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.widget.LoadingView;
import com.valronor.magicmirror.widget.SlidingSwitchView;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class CameraSelectFrameFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener, OnLoadMoreListener, CameraSelectCallback, HeaderClickListener {
    View rootView;
    LinearLayout contentLayout;
    TextView tabTextOne;
    TextView tabTextTwo;
    CameraSelectFragment fragmentTwo;
    TextView tabTextThree;
    CameraSelectFragment fragmentThree;
    TextView tabTextFour;
    CameraSelectFragment fragmentFour;
    TextView tabTextFive;
    TextView tabTextZero;
    CameraSelectFragment fragmentFive;
    CameraSelectFragment fragmentOne;
    CameraSelectFragment fragmentSpare;
    CameraSelectFragment fragmentZero;

    LoadingView loadingView;
    ScrollAnimation scrollAnimation;
    SlidingSwitchView switchView;
    OnCameraSelectListener selectListener;
    HeaderClickListener headerClickListener;
    /**
     * One list per page, numbered like the fragments, and each is handed to its fragment with
     * setEntities. The lists are only ever cleared and refilled in place, so the list object given
     * to a fragment is never replaced by another.
     */
    List<CameraSelectEntity> itemsOne = new ArrayList<CameraSelectEntity>();
    List<CameraSelectEntity> itemsTwo = new ArrayList<CameraSelectEntity>();
    List<CameraSelectEntity> itemsThree = new ArrayList<CameraSelectEntity>();
    List<CameraSelectEntity> itemsFour = new ArrayList<CameraSelectEntity>();
    List<CameraSelectEntity> itemsFive = new ArrayList<CameraSelectEntity>();
    List<CameraSelectEntity> itemsZero = new ArrayList<CameraSelectEntity>();
    /**
     * Index of the shown page, from 0 to 5. Page 0 is shown first, and drag gestures only move it
     * within 0 to 2.
     */
    int currentPage = 0;
    FragmentManager fragmentManager;
    /**
     * Receives the results posted by loader code, such as the what 100 messages from
     * sendTemplatesMessage. It is created with this fragment as its target.
     */
    Handler handler = new FrameSelectHandler(this);

    /**
     * Resets all six tabs to the normal text color, then paints only the tab of currentPage in the
     * theme color. A value outside 0 to 5 leaves every tab in the normal color.
     */
    final void updateTabColors() {
        tabTextTwo.setTextColor(getResources().getColor(R.color.camera_select_text));
        tabTextThree.setTextColor(getResources().getColor(R.color.camera_select_text));
        tabTextOne.setTextColor(getResources().getColor(R.color.camera_select_text));
        tabTextFour.setTextColor(getResources().getColor(R.color.camera_select_text));
        tabTextFive.setTextColor(getResources().getColor(R.color.camera_select_text));
        tabTextZero.setTextColor(getResources().getColor(R.color.camera_select_text));

        if (currentPage == 2) {
            tabTextTwo.setTextColor(getResources().getColor(R.color.theme_color));
        } else if (currentPage == 3) {
            tabTextThree.setTextColor(getResources().getColor(R.color.theme_color));
        } else if (currentPage == 1) {
            tabTextOne.setTextColor(getResources().getColor(R.color.theme_color));
        } else if (currentPage == 4) {
            tabTextFour.setTextColor(getResources().getColor(R.color.theme_color));
        } else if (currentPage == 5) {
            tabTextFive.setTextColor(getResources().getColor(R.color.theme_color));
        } else if (currentPage == 0) {
            tabTextZero.setTextColor(getResources().getColor(R.color.theme_color));
        }
    }

    /**
     * Drag state for a single gesture in onTouch: the x where the touch went down, and whether
     * this gesture has already switched page.
     */
    float touchStartX = 0;
    boolean swipeConsumed = false;

    /**
     * Maps a glasses record to a list item with its id, image, title and the frame, leg and lens
     * URLs. Unlike templateToEntity, it sets no face image URL.
     */
    CameraSelectEntity glassesToEntity(GlassesEntity glasses) {
        CameraSelectEntity entity = new CameraSelectEntity();
        entity.setId(glasses.getGlassesId());
        entity.setImgUrl(glasses.getImgPath());
        entity.setTitle(glasses.getName());

        entity.setGlassesFrameUrl(glasses.getGlassesFrameUrl());
        entity.setGlassesLegUrl(glasses.getGlassesLegUrl());
        entity.setGlassesLensUrl(glasses.getGlassesLensUrl());

        return entity;
    }

    /**
     * Looks up the templates for a label and the current user. A DbException is only printed, not
     * rethrown, and gives an empty list.
     */
    List<CameraSelectEntity> findTemplatesByLabel(String labelName) {
        List<TemplateEntity> templateEntities = new ArrayList<TemplateEntity>();
        try {
            // Only DbException is caught here, so any other exception, for instance from a null
            // userInfo, reaches the caller.
            templateEntities = TemplateBiz.findByLabel(
                    getActivity(),
                    labelName,
                    BaseApplication.userInfo.getUserId());
        } catch (DbException e) {
            e.printStackTrace();
        }

        List<CameraSelectEntity> entities = new ArrayList<CameraSelectEntity>();
        for (TemplateEntity template : templateEntities) {
            entities.add(templateToEntity(template));
        }
        return entities;
    }

    /**
     * Glasses counterpart of findTemplatesByLabel: a DbException is printed and leaves the list
     * empty, so the caller gets an empty result instead of an error.
     */
    List<CameraSelectEntity> findGlassesByLabel(String labelName) {
        List<GlassesEntity> glassesEntities = new ArrayList<GlassesEntity>();
        try {
            glassesEntities = GlassesBiz.findByLabel(
                    getActivity(),
                    labelName,
                    BaseApplication.userInfo.getUserId());
        } catch (DbException e) {
            e.printStackTrace();
        }

        List<CameraSelectEntity> entities = new ArrayList<CameraSelectEntity>();
        for (GlassesEntity glasses : glassesEntities) {
            entities.add(glassesToEntity(glasses));
        }
        return entities;
    }

    /**
     * Maps a template to a list item with its id, image, title and face image URL. It carries no
     * glasses URLs.
     */
    private CameraSelectEntity templateToEntity(TemplateEntity template) {
        CameraSelectEntity entity = new CameraSelectEntity();
        entity.setId(template.getTemplateId());
        entity.setImgUrl(template.getImgPath());
        entity.setTitle(template.getName());
        entity.setFaceImgUrl(template.getFaceImgPath());
        return entity;
    }

    // Collects the templates of one body part and hands them to the UI thread
    void sendTemplatesMessage(List<TemplateEntity> templates, int bodyPartId) {
        List<CameraSelectEntity> entities = new ArrayList<CameraSelectEntity>();
        for (TemplateEntity template : templates) {
            // Keeps only the templates whose body part id equals bodyPartId; e.g. with bodyPartId
            // 3, a template of body part 5 is dropped. getBodyPart() must not return null for any
            // template.
            if (bodyPartId == template.getBodyPart().getBodyPartId()) {
                entities.add(templateToEntity(template));
            }
        }
        // The filtered list travels in obj and the body part in arg1, tagged with what 100, so the
        // receiver gets both the items and the page they belong to.
        Message msg = new Message();
        msg.obj = entities;
        msg.arg1 = bodyPartId;
        msg.what = 100;
        handler.sendMessage(msg);
    }

    /**
     * Starts a background fetch for the shown page, passing that page's list and its body part id.
     * Pages 1 to 3 use their own number, page 4 uses body part 5 and page 5 uses 6, matching
     * dispatchTemplates. Page 0 loads nothing more.
     */
    @Override
    public void onLoadMore() {
        if (currentPage == 1) {
            loadItemsInBackground(itemsOne, 1);
        } else if (currentPage == 2) {
            loadItemsInBackground(itemsTwo, 2);
        } else if (currentPage == 3) {
            loadItemsInBackground(itemsThree, 3);
        } else if (currentPage == 4) {
            loadItemsInBackground(itemsFour, 5);
        } else if (currentPage == 5) {
            loadItemsInBackground(itemsFive, 6);
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Converts the templates and appends them to the end of entities, then refreshes the page's
     * adapter. A null or empty batch returns early without a refresh.
     */
    private void appendTemplates(List<CameraSelectEntity> entities,
                                 List<TemplateEntity> items,
                                 CameraSelectFragment fragment) {
        if (items == null || items.size() == 0) return;

        List<CameraSelectEntity> subItems = new ArrayList<CameraSelectEntity>();
        for (TemplateEntity template : items) {
            subItems.add(templateToEntity(template));
        }
        entities.addAll(subItems);
        fragment.listAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the items of page 0 and hides the loading view. When the list is not empty, it
     * marks the first item selected and reports it through selectItem(0).
     */
    void updateDefaultItems(List<CameraSelectEntity> items) {
        loadingView.setVisibility(View.INVISIBLE);
        itemsZero.clear();
        itemsZero.addAll(items);
        if (itemsZero.size() > 0) {
            itemsZero.get(0).setIsSelected(true);
            selectItem(0);
        }
        fragmentZero.listAdapter.notifyDataSetChanged();
    }

    /**
     * Handles body parts 1 and 2 only, each by replacing its list and marking the first item
     * selected. Body part 1 also hides the loading view and reports item 0 through selectItem,
     * while body part 2 reports nothing. Any other id is ignored.
     */
    void updateItems(int bodyPartId, List<CameraSelectEntity> items) {
        CameraSelectEntity noneItem = new CameraSelectEntity();
        noneItem.setId(0);
        noneItem.setTitle("无");

        if (bodyPartId == 1) {
            loadingView.setVisibility(View.INVISIBLE);
            itemsOne.clear();
            itemsOne.addAll(items);
            if (itemsOne.size() > 0) {
                itemsOne.get(0).setIsSelected(true);
                selectItem(0);
            }
            fragmentOne.listAdapter.notifyDataSetChanged();
        } else if (bodyPartId == 2) {
            itemsTwo.clear();
            itemsTwo.addAll(items);
            if (itemsTwo.size() > 0) {
                itemsTwo.get(0).setIsSelected(true);
            }
            fragmentTwo.listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a fetched batch to the page for its body part: 3 goes to page three, 5 to page four
     * and 6 to page five. Ids 1 and 2 and any other value are ignored here; updateItems handles 1
     * and 2.
     */
    void dispatchTemplates(int bodyPartId, List<TemplateEntity> items) {
        if (bodyPartId != 1 && bodyPartId != 2) {
            if (bodyPartId == 6) {
                appendTemplates(itemsFive, items, fragmentFive);
            } else if (bodyPartId == 3) {
                appendTemplates(itemsThree, items, fragmentThree);
            } else if (bodyPartId == 5) {
                appendTemplates(itemsFour, items, fragmentFour);
            }
        }
    }

    /**
     * Each call starts a new TemplateFetchThread for the given list and body part.
     */
    private void loadItemsInBackground(List<CameraSelectEntity> items, int bodyPartId) {
        TemplateFetchThread fetchThread = new TemplateFetchThread(this, items, bodyPartId);
        fetchThread.start();
    }

    /**
     * Hides every page that has been created. Null pages are skipped, so the transaction is never
     * given null.
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        if (fragmentOne != null) fragmentTransaction.hide(fragmentOne);
        if (fragmentTwo != null) fragmentTransaction.hide(fragmentTwo);
        if (fragmentThree != null) fragmentTransaction.hide(fragmentThree);
        if (fragmentFive != null) fragmentTransaction.hide(fragmentFive);
        if (fragmentFour != null) fragmentTransaction.hide(fragmentFour);
        if (fragmentSpare != null) fragmentTransaction.hide(fragmentSpare);
        if (fragmentZero != null) fragmentTransaction.hide(fragmentZero);
    }

    /**
     * Creates the fragment only once, so calling this again adds nothing. The fragment is added
     * and then hidden in the caller's transaction.
     */
    private void addFragmentTwo(FragmentTransaction fragmentTransaction) {
        if (fragmentTwo == null) {
            fragmentTwo = new CameraSelectFragment();
            fragmentTwo.setEntities(itemsTwo);
            fragmentTwo.setSelectListener(this);
            fragmentTwo.setLoadMoreListener(this);
            fragmentTransaction.add(R.id.fragment_container, fragmentTwo);
            fragmentTransaction.hide(fragmentTwo);
        }
    }

    private void addFragmentThree(FragmentTransaction fragmentTransaction) {
        if (fragmentThree == null) {
            fragmentThree = new CameraSelectFragment();
            fragmentThree.setEntities(itemsThree);
            fragmentThree.setSelectListener(this);
            fragmentThree.setLoadMoreListener(this);
            fragmentTransaction.add(R.id.fragment_container, fragmentThree);
            fragmentTransaction.hide(fragmentThree);
        }
    }

    private void addFragmentFour(FragmentTransaction fragmentTransaction) {
        if (fragmentFour == null) {
            fragmentFour = new CameraSelectFragment();
            fragmentFour.setEntities(itemsFour);
            fragmentFour.setSelectListener(this);
            fragmentFour.setLoadMoreListener(this);
            fragmentTransaction.add(R.id.fragment_container, fragmentFour);
            fragmentTransaction.hide(fragmentFour);
        }
    }

    private void addFragmentFive(FragmentTransaction fragmentTransaction) {
        if (fragmentFive == null) {
            fragmentFive = new CameraSelectFragment();
            fragmentFive.setEntities(itemsFive);
            fragmentFive.setSelectListener(this);
            fragmentFive.setLoadMoreListener(this);
            fragmentTransaction.add(R.id.fragment_container, fragmentFive);
            fragmentTransaction.hide(fragmentFive);
        }
    }

    private void addFragmentOne(FragmentTransaction fragmentTransaction) {
        if (fragmentOne == null) {
            fragmentOne = new CameraSelectFragment();
            fragmentOne.setEntities(itemsOne);
            fragmentOne.setSelectListener(this);
            fragmentOne.setLoadMoreListener(this);
            fragmentTransaction.add(R.id.fragment_container, fragmentOne);
            fragmentTransaction.hide(fragmentOne);
        }
    }

    private void addFragmentZero(FragmentTransaction fragmentTransaction) {
        if (fragmentZero == null) {
            fragmentZero = new CameraSelectFragment();
            fragmentZero.setEntities(itemsZero);
            fragmentZero.setSelectListener(this);
            fragmentZero.setLoadMoreListener(this);
            // Page 0 is the only page not hidden after being added.
            fragmentTransaction.add(R.id.fragment_container, fragmentZero);
        }
    }

    /**
     * Adds all six pages in one transaction with a single commit, each with this fragment as its
     * select and load-more listener. Every page except page zero is hidden, so page zero appears
     * first, which matches the starting currentPage of 0.
     */
    private void addAllFragments() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        addFragmentTwo(fragmentTransaction);
        addFragmentThree(fragmentTransaction);
        addFragmentFour(fragmentTransaction);
        addFragmentFive(fragmentTransaction);
        addFragmentOne(fragmentTransaction);
        addFragmentZero(fragmentTransaction);
        fragmentTransaction.commit();
    }

    private void loadTemplateItems() {
        TemplateFrameLoadThread loadThread = new TemplateFrameLoadThread(this);
        loadThread.start();
    }

    private void loadDefaultItems() {
        FrameLoadThread loadThread = new FrameLoadThread(this);
        loadThread.start();
    }

    private void loadGlassesItems() {
        GlassesFrameLoadThread loadThread = new GlassesFrameLoadThread(this);
        loadThread.start();
    }

    /**
     * Shows the loading view, then starts three loader threads that run at the same time, and
     * nothing here orders when they finish. The loading view is hidden again by
     * updateDefaultItems, or by updateItems for body part 1.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadTemplateItems();
        loadGlassesItems();
        loadDefaultItems();
    }

    /**
     * Finds the loading view and the sliding switch view in the inflated layout. showLoading needs
     * loadingView, so this must run before it.
     */
    private void bindViews(View rootView) {
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
        switchView = (SlidingSwitchView) rootView.findViewById(R.id.sliding_switch_view);
    }

    // Re-selects the item already marked as selected on the current page, or the first one
    private void reselectItem() {
        if (currentPage == 2) {
            for (int i = 0; i < itemsTwo.size(); i++) {
                if (itemsTwo.get(i).isSelected()) {
                    selectItem(i);
                    return;
                }
            }
            // If no item is marked, or the list is empty, it falls back to index 0, which
            // selectItem skips for an empty list. Pages 3 to 5 have no branch and select nothing.
            selectItem(0);
        } else if (currentPage == 1) {
            for (int i = 0; i < itemsOne.size(); i++) {
                if (itemsOne.get(i).isSelected()) {
                    selectItem(i);
                    return;
                }
            }
            selectItem(0);
        } else if (currentPage == 0) {
            for (int i = 0; i < itemsZero.size(); i++) {
                if (itemsZero.get(i).isSelected()) {
                    selectItem(i);
                    return;
                }
            }
            selectItem(0);
        }
    }

    /**
     * currentPage must already hold the target page. Every page is hidden, then the current
     * one is shown, all in one commit.
     */
    final void commitSelectedFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        if (currentPage == 1) {
            fragmentTransaction.show(fragmentOne);
        } else if (currentPage == 2) {
            fragmentTransaction.show(fragmentTwo);
        } else if (currentPage == 5) {
            fragmentTransaction.show(fragmentFive);
        } else if (currentPage == 4) {
            fragmentTransaction.show(fragmentFour);
        } else if (currentPage == 3) {
            fragmentTransaction.show(fragmentThree);
        } else if (currentPage == 0) {
            fragmentTransaction.show(fragmentZero);
        }
        fragmentTransaction.commit();
        // Runs after the commit, so the listener hears about the item of the page just shown.
        reselectItem();
    }

    /**
     * Passes the current scroll x and the page offset times the tab width; e.g. from page 0 to
     * page 2 with 120px tabs the second value is 240, and -240 going back. currentPage is updated
     * before the animation starts, so anything the animation listener runs already sees the target
     * page.
     */
    public void scrollToPage(int page) {
        int offset = page - currentPage;
        scrollAnimation = new ScrollAnimation(this, contentLayout.getScrollX(),
                offset * tabTextOne.getWidth());
        scrollAnimation.setDuration(300);
        scrollAnimation.setAnimationListener(new FrameAnimationListener(this));
        currentPage = page;
        contentLayout.startAnimation(scrollAnimation);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        // Inflated without a parent. The child fragment manager must exist before addAllFragments
        // uses it, and bindViews must run before showLoading touches loadingView.
        rootView = layoutInflater.inflate(R.layout.fragment_camera_select_frame, null);
        fragmentManager = getChildFragmentManager();
        bindViews(rootView);
        addAllFragments();
        showLoading();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onSelected(CameraSelectEntity entity) {

    }

    /**
     * Reports the item at position on the shown page to selectListener, with the page number as
     * the first argument. Only pages 0, 1 and 2 report, and nothing is sent when there is no
     * listener or the list is empty. position must be below the list size, or get throws.
     */
    public void selectItem(int position) {
        if (selectListener == null) return;

        if (currentPage == 1) {
            if (itemsOne.size() > 0) {
                selectListener.onCameraSelected(1, itemsOne.get(position));
            }
        } else if (currentPage == 0) {
            if (itemsZero.size() > 0) {
                selectListener.onCameraSelected(0, itemsZero.get(position));
            }
        } else if (currentPage == 2) {
            if (itemsTwo.size() > 0) {
                selectListener.onCameraSelected(2, itemsTwo.get(position));
            }
        }
    }

    /**
     * Passes header image clicks on to headerClickListener when one is set.
     */
    @Override
    public void onHeaderImgClick(View view) {
        if (headerClickListener != null) {
            headerClickListener.onHeaderImgClick(view);
        }
    }

    // A horizontal drag of 20px switches the page once per gesture; otherwise it counts as a click
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A touchStartX of 0 counts as unset, so the first move takes the start point; a
                // touch that went down at exactly x 0 is treated the same way.
                if (touchStartX == 0) {
                    touchStartX = event.getX();
                }
                if (swipeConsumed) break;
                // A drag right of 20 or more goes to the previous page; e.g. starting at 100 and
                // now at 125 gives 25, which on page 1 moves to page 0. At page 0 the gesture is
                // still marked consumed, so it will not count as a click.
                if (event.getX() - touchStartX >= 20) {
                    if (currentPage > 0) {
                        scrollToPage(currentPage - 1);
                    }
                    swipeConsumed = true;
                }
                // A drag left of 20 or more goes to the next page, but only up to page 2, so pages
                // 3 to 5 are never reached by dragging.
                if (event.getX() - touchStartX <= -20) {
                    if (currentPage < 2) {
                        scrollToPage(currentPage + 1);
                    }
                    swipeConsumed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // At the end of a gesture, a consumed drag only resets the flag for the next
                // gesture; any other gesture is passed to onClick.
                if (swipeConsumed) {
                    swipeConsumed = false;
                } else {
                    onClick(view);
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so the view does no touch handling of its own.
        return true;
    }
}
