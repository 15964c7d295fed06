/*
 * Routes every list callback from its two child lists through itself. A tap shows a preview or
 * starts an asset download, collect and uncollect keep the two lists in step, and a selection
 * opens MainActivity1 with the entity. The child fragments hold these same list objects, so edits
 * made here followed by notifyDataSetChanged are what redraw them. onResume, onHiddenChanged and a
 * successful HTTP callback each start a loader thread. refreshLists moves staged rows from the
 * pending lists into the shown lists. Downloads report back through callback objects that hold
 * both this fragment and the entity.
 */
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
 * Hosts two MaterialBaseFragment lists in one container and shows one at a time. materialFragment
 * shows materialData (tab 0), and collectedFragment shows collectedData as the favorites (tab 1).
 */
public class MaterialHCFragment extends BaseFragment implements BaseHttp.HttpCallback, MaterialCollectListener, MaterialItemClickListener,
        MaterialSelectListener
{
    public View rootView;
    MaterialBaseFragment materialFragment, collectedFragment;
    FragmentManager childFragmentManager;

    /**
     * Set only by switchTab. onCancelCollect reads it to decide whether the position it receives
     * indexes collectedData or materialData.
     */
    int tabIndex = 0;//当前显示的数据：0面具;1收藏夹

    List<MaterialEntity> materialData = new ArrayList<MaterialEntity>();
    /**
     * Staging list for materialData. refreshLists copies it in and then clears it, and an empty
     * pending list clears materialData instead.
     */
    List<MaterialEntity> pendingMaterials = new ArrayList<MaterialEntity>();

    List<MaterialEntity> collectedData = new ArrayList<MaterialEntity>();
    /**
     * Staging list for collectedData, handled by refreshLists with the same replace-or-clear rule.
     */
    List<MaterialEntity> pendingCollected = new ArrayList<MaterialEntity>();

    MaterialSelectListener itemListener;

    /**
     * Created on first use by showFace and reused for later previews.
     */
    DisplayFaceFragment faceFragment;

    Handler handler = new MaterialHCHandler(this);

    /**
     * Hides both child lists so that switchTab can then show exactly one of them.
     */
    private void hideFragments(FragmentTransaction transaction)
    {
        if (materialFragment != null)
        {
            transaction.hide(materialFragment);
        }
        if (collectedFragment != null)
        {
            transaction.hide(collectedFragment);
        }
    }

    /**
     * Matches rows by id rather than by object, so the item gets the status in both lists even if
     * they hold different instances. Only the first match in each list is changed. onItemClick
     * passes status 1 just before it starts a download.
     */
    void updateDownloadStatus(MaterialEntity entity, int status)
    {
        for (MaterialEntity item : materialData)
        {
            if (entity.getId() == item.getId())
            {
                item.setDownloadStatus(status);
                break;
            }
        }
        for (MaterialEntity item : collectedData)
        {
            if (entity.getId() == item.getId())
            {
                item.setDownloadStatus(status);
                break;
            }
        }
        // 刷新列表
        if (materialFragment != null)
        {
            // Both adapters are refreshed whichever tab is visible, since the item may appear in
            // either list.
            materialFragment.getAdapter().notifyDataSetChanged();
        }
        if (collectedFragment != null)
        {
            collectedFragment.getAdapter().notifyDataSetChanged();
        }
    }

    private void downloadGlassesAssets(MaterialEntity entity)
    {
        // The two arrays are paired by index: the frame, lens and leg URLs go to the frame, lens
        // and glasses files for the same id. onItemClick checks those same three files to decide
        // whether a download is needed.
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
        // The dialog is shown only when it is not already attached. Repeated taps therefore change
        // the image of the open dialog rather than adding a second one.
        if (!faceFragment.isAdded())
        {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            faceFragment.show(fm, "displayFaceFragment");
        }
        faceFragment.setImageUrl(url);
    }

    private void reload()
    {
        // Only moves staged rows into the lists; it starts no load.
        refreshLists();
    }

    void refreshLists()
    {
        if (materialFragment != null)
        {
            // Example: with 5 pending rows and 3 shown, the list ends holding those 5 and pending
            // is empty. With nothing pending, the shown list is cleared, so a refresh with nothing
            // staged empties it.
            if (pendingMaterials != null && pendingMaterials.size() != 0)
            {
                materialData.clear();
                materialData.addAll(pendingMaterials);
                pendingMaterials.clear();
                materialFragment.getAdapter().notifyDataSetChanged();
            }
            else
            {
                materialData.clear();

                materialFragment.getAdapter().notifyDataSetChanged();
            }
        }
        if (collectedFragment != null)
        {
            // Same rule for the favorites. Pending rows replace collectedData entirely, including
            // any rows onCollect added since the last refresh.
            if (pendingCollected != null && pendingCollected.size() != 0)
            {
                collectedData.clear();
                collectedData.addAll(pendingCollected);
                pendingCollected.clear();

                collectedFragment.getAdapter().notifyDataSetChanged();
            }
            else
            {
                collectedData.clear();

                collectedFragment.getAdapter().notifyDataSetChanged();
            }
        }
    }

    protected void loadData()
    {
        // Each call starts a new thread. onResume, onHiddenChanged and onSuccess can each start
        // one, so several loads may be running at the same time.
        new MaterialHCLoadThread(this).start();
    }

    protected List<MaterialEntity> loadCachedData() throws DbException
    {
        // This version returns null; because the method is protected, a subclass may override it.
        return null;
    }

    @Override
    public void onSuccess(String result)
    {
        // Any successful HTTP result triggers a fresh load, and the result string itself is not
        // read.
        loadData();
    }

    @Override
    public void onFailure(String errorMsg)
    {

    }

    /**
     * position indexes materialData. There is no duplicate check, so collecting the same item twice
     * adds it twice.
     */
    @Override
    public void onCollect(int position)
    {
        //加入收藏数据
        collectedData.add(materialData.get(position));
        //刷新收藏夹列表
        collectedFragment.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSelect(int position, MaterialEntity entity)
    {
        // The optional external listener is told first. MainActivity1 is then always started with
        // the entity as a serializable extra under the key "MaterialEntity".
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
        // Type 2 is glasses and needs all three part files; every other type is treated as a mask
        // with a single file. When all needed files exist, the preview image is shown at once.
        if (entity.getType() == 2)
        {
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
        // Downloads one mask image to the local mask file for this id. The callback is given the
        // entity as well as this fragment.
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
        // Needs childFragmentManager and both children, which onCreateView sets up before its
        // first call. Any text other than the favorites string shows the material list, so the
        // face string passed from onCreateView selects tab 0.
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        hideFragments(transaction);
        if (getResources().getString(R.string.favorites).equals(tabText))//收藏夹
        {
            transaction.show(collectedFragment);
            tabIndex = 1;
        }
        else//面具
        {
            transaction.show(materialFragment);
            tabIndex = 0;
        }
        transaction.commit();
    }

    @Override
    public void onCancelCollect(int position)
    {
        // In the favorites tab, position indexes collectedData: the material row with the same id
        // has its collect flag cleared and the favorites row is removed. In the material tab,
        // position indexes materialData and only the first favorites row with that id is removed;
        // the material row's own flag is not changed here.
        if (tabIndex == 1)//在收藏夹中
        {
            //从收藏夹中删除
            int materialId = collectedData.get(position).getId();
            for (int i = 0; i < materialData.size(); i++)
            {
                if (materialId == materialData.get(i).getId())
                {
                    //取消收藏
                    materialData.get(i).setIsCollect(false);
                    break;
                }
            }
            //刷新面具列表
            materialFragment.getAdapter().notifyDataSetChanged();
            // The id was read before this removal, since removing first would shift the indexes
            // and read the wrong row.
            collectedData.remove(position);
            collectedFragment.getAdapter().notifyDataSetChanged();
            //移除收藏
        }
        else//在面具列表中
        {
            int materialId = materialData.get(position).getId();
            //移除收藏夹内容
            for (int i = 0; i < collectedData.size(); i++)
            {
                if (materialId == collectedData.get(i).getId())
                {
                    //移除收藏夹
                    collectedData.remove(i);
                    break;
                }
            }
            collectedFragment.getAdapter().notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.layout_material_two_fragment, container, false);

        // Both children are added to the same container in one transaction. switchTab then hides
        // both and shows the material list.
        childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        materialFragment = new MaterialBaseFragment();
        materialFragment.setDataListener(this);
        // setEntities stores the same list object, so the child works on the rows this fragment
        // edits.
        materialFragment.setEntities(materialData);
        materialFragment.setItemClickListener(this);
        materialFragment.setEntityListener(this);
        // Only the material list gets this fragment as its HTTP callback and keeps pull-down
        // refresh. The favorites list has pull-down disabled below.
        materialFragment.setCallback(this);
        transaction.add(R.id.material_list_two_container, materialFragment);
        collectedFragment = new MaterialBaseFragment();
        collectedFragment.setDataListener(this);
        collectedFragment.setEntities(collectedData);
        collectedFragment.setEntityListener(this);
        collectedFragment.setPullDownEnabled(false);
        collectedFragment.setItemClickListener(this);
        transaction.add(R.id.material_list_two_container, collectedFragment);

        transaction.commit();
        switchTab(getResources().getString(R.string.face));

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible again, in addition to the load in
        // onResume.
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
