/*
 * Backs a list or grid of CameraSelectEntity items, building each row from an inflated layout and
 * reusing recycled rows through a CameraViewHolder stored as the view's tag. getView shows a
 * bundled icon for the camera entry and loads every other image by URL through the shared
 * ImageLoader. It draws a border whose color follows the selection flag and shows a progress bar
 * while the entity is downloading. The list is kept by reference, not copied, so the caller's
 * later changes appear once the adapter is refreshed. Rendering the fourth-from-last row asks the
 * optional load-more listener for more items.
 */
package com.valronor.magicmirror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.valronor.business.entity.CameraSelectEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.utils.DensityUtils;
import com.valronor.magicmirror.utils.ImageLoaderHelper;
import com.valronor.magicmirror.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CameraSelectAdapter extends BaseAdapter {
	/**
	 * Optional; while null, reaching the end of the list requests nothing.
	 */
	OnLoadMoreListener loadMoreListener;
	/** 上下文 */
	Context context;
	/** 摄像头选择实体集合 */
	List<CameraSelectEntity> cameraList;
	/** 布局加载器 */
	LayoutInflater inflater;

	/**
	 * 构造函数
	 * @param context
	 * @param cameraList
	 */
	public CameraSelectAdapter(Context context, List<CameraSelectEntity> cameraList) {
		super();
		this.context = context;
		this.cameraList = cameraList;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 设置加载更多监听器
	 * @param loadMoreListener
	 */
	public void setLoadMoreListener(OnLoadMoreListener loadMoreListener){
		this.loadMoreListener = loadMoreListener;
	}

	/**
	 * 获取条目总数
	 */
	@Override
	public int getCount() {
		return cameraList.size();
	}

	/**
	 * 获取指定位置条目
	 */
	@Override
	public Object getItem(int position) {
		return cameraList.get(position);
	}

	/**
	 * 获取指定位置条目的id
	 */
	@Override
	public long getItemId(int position) {
		// Uses the entity's own id, so the camera entry reports -1 here.
		return cameraList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CameraViewHolder holder = null;
		View view = convertView;
		// A null convertView means no recycled row is available: inflate one and cache its child
		// views in a holder so later reuse skips findViewById.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_main_fragment_take_item, null);
			holder = new CameraViewHolder(this);
			holder.image = (CircleImageView) view.findViewById(R.id.id_img);
			holder.progress = (ProgressBar) view.findViewById(R.id.id_fragment_take_progress); // 获取数据progress条
			holder.container = (FrameLayout) view.findViewById(R.id.id_fragment_item_collect_container);
			view.setTag(holder);
		} else {
			holder = (CameraViewHolder) view.getTag();
		}
        final CameraSelectEntity entity = cameraList.get(position);
        
        // 摄像头
        if(entity.getId() == -1){
        	// An id of -1 marks the camera entry, which gets a bundled drawable instead of a
        	// remote image.
        	holder.image.setImageResource(R.drawable.id_icon_take_camera);
        }else{
        	ImageLoader.getInstance().displayImage(entity.getImgUrl(), holder.image, ImageLoaderHelper.createDisplayOptions());
        }
        
        // Both branches set the same width, so only the color marks selection: blue when selected,
        // dark gray otherwise. Setting both each time also overwrites whatever a recycled row
        // showed before.
        float border = context.getResources().getDimension(R.dimen.id_mask_border);
        if (entity.isSelected()) {
			holder.image.setBorderWidth(DensityUtils.dipToPx(context, border));
			holder.image.setBorderColor(context.getResources().getColor(R.color.id_blue));
		}else{
			holder.image.setBorderWidth(DensityUtils.dipToPx(context, border));
			holder.image.setBorderColor(context.getResources().getColor(R.color.id_dark_gray));
		}
        
        // Visibility is set in both branches because a recycled row keeps its last state.
        if(entity.isDownloading()){
        	holder.progress.setVisibility(View.VISIBLE);
        }else{
        	holder.progress.setVisibility(View.GONE);
        }
        
        //加载更多 
        if(position == cameraList.size() - 4){
        	// Fires when the row four from the end is rendered, e.g. with 20 items at position 16,
        	// so more can be fetched before the user reaches the bottom. With fewer than four
        	// items the target is negative and never matches, and the same row fires again each
        	// time it is re-rendered.
        	if(loadMoreListener != null){
        		loadMoreListener.onLoadMore();
        	}
        }

		return view;
	}
}
