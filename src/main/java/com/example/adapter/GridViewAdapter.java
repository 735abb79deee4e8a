/*
 * Supplies the grid cells for the video list, each showing a video's cover image, loaded through
 * xUtils BitmapUtils, and its name. The list is the caller's own object, so changes made there
 * appear after notifyDataSetChanged. Cells are recycled, with their child views kept in a
 * ViewHolder stored as the view tag.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.VideoEntity;
import com.example.bigcollector.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class GridViewAdapter extends BaseAdapter{
	private Context mContext;
	private BitmapUtils mBitmapUtils;
	private BitmapDisplayConfig mConfig;
	private List<VideoEntity> list;
	private GridView	gridView;
	private int videosHieght;
	
	public List<VideoEntity> getList() {
		return list;
	}
	
	/**
	 * Builds one display config reused for every cell, with the same drawable shown while a cover
	 * loads and when it fails to load.
	 */
	public GridViewAdapter(Context mContext,List<VideoEntity> list,GridView gridView,int videosHieght){
		this.mContext=mContext;
		this.list=list;
		this.gridView=gridView;
		this.videosHieght=videosHieght;
		mBitmapUtils=new BitmapUtils(mContext);
		mConfig = new BitmapDisplayConfig();
		Drawable loading_photo = mContext.getResources().getDrawable(R.drawable.left_fragment_bg);
		Drawable loading_erro_photo = mContext.getResources().getDrawable(R.drawable.left_fragment_bg);
		mConfig.setLoadingDrawable(loading_photo);
		mConfig.setLoadFailedDrawable(loading_erro_photo);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell is inflated and its child views looked up once; a recycled cell gets them
		// back from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.video_item, null);
			holder = new ViewHolder();
			holder.img_image=(ImageView) convertView.findViewById(R.id.img_image);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Image and name are set on every call, recycled or not, so a reused cell is always
		// rebound to the video at this position.
		mBitmapUtils.display(holder.img_image, list.get(position).getVideo_cover_image(),
				mConfig);
		holder.tv_name.setText(list.get(position).getVideo_name());
		return convertView;
	}

	private class ViewHolder {
		private ImageView img_image;
		private TextView tv_name;
	}
}
