/*
 * Builds the category menu rows, painting the chosen row blue and the rest black from the l_Choice
 * flags owned by the activity.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.TypeEnitiy;
import com.example.bigcollector.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter{
	private Context mContext; 
	private List<TypeEnitiy> list;
	private List<Boolean> l_Choice;
	private int height;
	
	public MenuAdapter(Context mContext,List<TypeEnitiy> list,List<Boolean> l_Choice,int height){
		this.mContext=mContext;
		this.list=list;
		this.l_Choice=l_Choice;
		this.height=height;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused.
		View view=LayoutInflater.from(mContext).inflate(R.layout.menu_item, parent, false);
		TextView tv_menu=(TextView) view.findViewById(R.id.tv_menu);

		tv_menu.setText(list.get(position).getVideo_category_name());
		// The text view is not focusable, so focus and selection stay with the list row.
		tv_menu.setFocusable(false);
		// l_Choice needs a flag at each position of list, or this get throws.
		if (l_Choice.get(position)) {
			tv_menu.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
		}else{
			tv_menu.setBackgroundColor(mContext.getResources().getColor(R.color.black));
		}
		return view;
	}

}
