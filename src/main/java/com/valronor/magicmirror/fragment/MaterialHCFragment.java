package com.valronor.magicmirror.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valronor.business.entity.MaterialEntity;
import com.valronor.business.http.BaseHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.MainActivity1;
import com.valronor.magicmirror.adapter.MaterialCollectListener;
import com.valronor.magicmirror.adapter.MaterialItemClickListener;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.download.ImagePreloader;
import com.valronor.magicmirror.utils.MediaUtils;
import com.valronor.magicmirror.utils.StorageUtils;
import com.galvavan.frame.utils.ActivityUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two MaterialBaseFragment lists in one container and shows one at a time. glassesFragment
 * shows glassesData (tab 0), and maskFragment shows maskData as the favorites (tab 1).
 */
public class MaterialHCFragment extends BaseFragment implements BaseHttp.HttpCallback, MaterialCollectListener, MaterialItemClickListener,
        MaterialSelectListener
{
    public View rootView;
    MaterialBaseFragment glassesFragment, maskFragment;
    FragmentManager childFragmentManager;

    int tabIndex = 0;//当前显示的数据：0面具;1收藏夹

    List<MaterialEntity> glassesData = new ArrayList<MaterialEntity>();
    /**
     * Staged results wait here until refreshLists copies them into the displayed lists.
     */
    List<MaterialEntity> pendingGlasses = new ArrayList<MaterialEntity>();

    List<MaterialEntity> maskData = new ArrayList<MaterialEntity>();
    List<MaterialEntity> pendingMasks = new ArrayList<MaterialEntity>();

    MaterialSelectListener itemListener;

    DisplayFaceFragment faceFragment;

    Handler handler = new MaterialHCHandler(this);

    /**
     * Both children are hidden first, so switchTab then shows exactly one.
     */
    private void hideFragments(FragmentTransaction transaction)
    {
        if (glassesFragment != null)
        {
            transaction.hide(glassesFragment);
        }
        if (maskFragment != null)
        {
            transaction.hide(maskFragment);
        }
    }

    /**
     * Items are matched by id, and only the first match in each list is updated; status 1 marks a
     * download in progress.
     */
    void updateDownloadStatus(MaterialEntity entity, int status)
    {
        for (MaterialEntity item : glassesData)
        {
            if (entity.getId() == item.getId())
            {
                item.setDownloadStatus(status);
                break;
            }
        }
        for (MaterialEntity item : maskData)
        {
            if (entity.getId() == item.getId())
            {
                item.setDownloadStatus(status);
                break;
            }
        }
        // 刷新列表
        if (glassesFragment != null)
        {
            // getAdapter is only non-null after the child has created its view.
            glassesFragment.getAdapter().notifyDataSetChanged();
        }
        if (maskFragment != null)
        {
            maskFragment.getAdapter().notifyDataSetChanged();
        }
    }

    private void downloadGlassesAssets(MaterialEntity entity)
    {
        // url[i] is saved to path[i], in the order frame, lens, leg.
        String[] url = new String[3];
        String[] path = new String[3];
        url[0] = entity.getGlassesFrameDownloadPath();
        url[1] = entity.getGlassesLensDownloadPath();
        url[2] = entity.getGlassesLegDownloadPath();
        path[0] = StorageUtils.frameFile(entity.getId());
        path[1] = StorageUtils.lensFile(entity.getId());
        path[2] = StorageUtils.glassesFile(entity.getId());
        ImagePreloader.preloadPairs(url, path, new MaterialHCGlassesCallback(this, entity));
    }

    void showFace(String url)
    {
        if (faceFragment == null)
        {
            faceFragment = new DisplayFaceFragment();
        }
        // The dialog is shown only if not already added; the image URL is updated on every call.
        if (!faceFragment.isAdded())
        {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            faceFragment.show(fm, "displayFaceFragment");
        }
        faceFragment.setImageUrl(url);
    }

    private void reload()
    {
        refreshLists();
    }

    /**
     * The lists are cleared and refilled in place because the children hold these same objects
     * from setEntities. Empty staged data clears the displayed list, and the staged list is
     * emptied after copying.
     */
    void refreshLists()
    {
        if (glassesFragment != null)
        {
            if (pendingGlasses != null && pendingGlasses.size() != 0)
            {
                glassesData.clear();
                glassesData.addAll(pendingGlasses);
                pendingGlasses.clear();
                glassesFragment.getAdapter().notifyDataSetChanged();
            }
            else
            {
                glassesData.clear();

                glassesFragment.getAdapter().notifyDataSetChanged();
            }
        }
        if (maskFragment != null)
        {
            if (pendingMasks != null && pendingMasks.size() != 0)
            {
                maskData.clear();
                maskData.addAll(pendingMasks);
                pendingMasks.clear();

                maskFragment.getAdapter().notifyDataSetChanged();
            }
            else
            {
                maskData.clear();

                maskFragment.getAdapter().notifyDataSetChanged();
            }
        }
    }

    protected void loadData()
    {
        // Runs on resume, whenever the fragment is shown again, and after a successful HTTP
        // callback.
        new MaterialHCLoadThread(this).start();
    }

    protected List<MaterialEntity> loadCachedData() throws DbException
    {
        return null;
    }

    @Override
    public void onSuccess(String result)
    {
        loadData();
    }

    @Override
    public void onFailure(String errorMsg)
    {

    }

    /**
     * position indexes glassesData. There is no duplicate check, so collecting the same item twice
     * adds it twice.
     */
    @Override
    public void onCollect(int position)
    {
        //加入收藏数据
        maskData.add(glassesData.get(position));
        //刷新收藏夹列表
        maskFragment.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSelect(int position, MaterialEntity entity)
    {
        if (itemListener != null)
        {
            itemListener.onSelect(position, entity);
        }
        Intent toMainIntent = new Intent(getActivity(), MainActivity1.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MaterialEntity", entity);
        toMainIntent.putExtras(bundle);
        ActivityUtils.startActivity(getActivity(), toMainIntent);
    }

    @Override
    public void onItemClick(View view, MaterialEntity entity)
    {
        if (entity.getType() == 2)
        {
            // All three glasses parts must exist locally; if any one is missing, all three are
            // downloaded again.
            if (MediaUtils.fileExists(StorageUtils.frameFile(entity.getId())) && MediaUtils.fileExists(StorageUtils.glassesFile(entity.getId()))
                    && MediaUtils.fileExists(StorageUtils.lensFile(entity.getId())))
            {
                showFace(entity.getImgPath());
            }
            else
            {
                //显示下载状态
                updateDownloadStatus(entity, 1);
                //开始下载
                downloadGlassesAssets(entity);
            }
        }
        else
        {
            // Every type other than 2 is treated as a mask.
            if (MediaUtils.fileExists(StorageUtils.maskFile(entity.getId())))
            {
                showFace(entity.getImgPath());
            }
            else
            {
                //显示下载状态
                updateDownloadStatus(entity, 1);
                //开始下载
                downloadMask(entity);
            }
        }
    }

    public void downloadMask(MaterialEntity entity)
    {
        String url = entity.getMaskDownloadPath();
        String localPath = StorageUtils.maskFile(entity.getId());
        ImagePreloader.preloadImage(url, localPath, new MaterialHCMaskCallback(this, entity));
    }

    public void setItemListener(MaterialSelectListener itemListener)
    {
        this.itemListener = itemListener;
    }

    public void switchTab(String tabText)
    {
        // Any text other than the favorites string shows the main list and sets tab 0.
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        hideFragments(transaction);
        if (getResources().getString(R.string.favorites).equals(tabText))//收藏夹
        {
            transaction.show(maskFragment);
            tabIndex = 1;
        }
        else//面具
        {
            transaction.show(glassesFragment);
            tabIndex = 0;
        }
        transaction.commit();
    }

    @Override
    public void onCancelCollect(int position)
    {
        // position refers to the list of the current tab.
        if (tabIndex == 1)//在收藏夹中
        {
            //从收藏夹中删除
            int materialId = maskData.get(position).getId();
            // The id is read before remove(position), because removing shifts the indexes.
            for (int i = 0; i < glassesData.size(); i++)
            {
                if (materialId == glassesData.get(i).getId())
                {
                    //取消收藏
                    glassesData.get(i).setIsCollect(false);
                    break;
                }
            }
            //刷新面具列表
            glassesFragment.getAdapter().notifyDataSetChanged();
            maskData.remove(position);
            maskFragment.getAdapter().notifyDataSetChanged();
            //移除收藏
        }
        else//在面具列表中
        {
            // From the main list, only the first favorite with the same id is removed; the item's
            // collect flag is not changed here.
            int materialId = glassesData.get(position).getId();
            //移除收藏夹内容
            for (int i = 0; i < maskData.size(); i++)
            {
                if (materialId == maskData.get(i).getId())
                {
                    //移除收藏夹
                    maskData.remove(i);
                    break;
                }
            }
            maskFragment.getAdapter().notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // New child fragments are created and added each time the view is created.
        rootView = inflater.inflate(R.layout.layout_material_two_fragment, container, false);

        childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        glassesFragment = new MaterialBaseFragment();
        glassesFragment.setDataListener(this);
        glassesFragment.setEntities(glassesData);
        glassesFragment.setItemClickListener(this);
        glassesFragment.setEntityListener(this);
        glassesFragment.setCallback(this);
        transaction.add(R.id.material_list_two_container, glassesFragment);
        maskFragment = new MaterialBaseFragment();
        maskFragment.setDataListener(this);
        maskFragment.setEntities(maskData);
        maskFragment.setEntityListener(this);
        // Only the main list has pull-down refresh and the HTTP callback.
        maskFragment.setPullDownEnabled(false);
        maskFragment.setItemClickListener(this);
        transaction.add(R.id.material_list_two_container, maskFragment);

        transaction.commit();
        // Starts on the main list.
        switchTab(getResources().getString(R.string.face));

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            loadData();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        loadData();
    }
}
