/*
 * Shows a category menu beside a grid of videos, both loaded over HTTP with xUtils. onCreate
 * builds the views and requests all categories; the category response fills l_menu and the
 * parallel l_Choice flags, marks the first entry chosen and requests that category's videos.
 * Choosing a menu item, by click or by focus selection, and submitting a search all send a request
 * answered by categoriesCallBackOther, which parses the JSON into L_videos and sets the page count
 * shown in tv_page. Clicking a video hands its URL to another app through a view intent, and
 * onKeyDown moves focus between the search box, menu and grid for D-pad use.
 */
package com.example.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adapter.GridViewAdapter;
import com.example.adapter.MenuAdapter;
import com.example.bean.TypeEnitiy;
import com.example.bean.VideoEntity;
import com.example.bigcollector.R;
import com.example.constants.URL;
import com.example.utils.RequestCallBackEx;
import com.example.view.MyListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements AdapterView.OnItemClickListener{
	List<Fragment> listFragments = new ArrayList<Fragment>();
	private MyListView lv_menu;
	private GridView viewpager;
	/**
	 * Category entries shown by the menu; l_Choice is kept parallel to it, one flag per entry,
	 * with the chosen entry true and the rest false, and MenuAdapter reads those flags to color
	 * rows.
	 */
	private List<TypeEnitiy> l_menu = new ArrayList<TypeEnitiy>();
	private List<Boolean> l_Choice=new ArrayList<Boolean>();
	/**
	 * Videos of the current category or search; the same list object is given to GridViewAdapter,
	 * so clearing or refilling it here and then calling notifyDataSetChanged updates the grid.
	 */
	private List<VideoEntity> L_videos=new ArrayList<VideoEntity>();
	private MenuAdapter adapter;
	private HttpUtils mHttpUtils;
	private GridViewAdapter gridViewAdapter;
	private int selectedPosition;
	private TextView tv_page;
	/**
	 * Number of ten-item pages in L_videos, set by categoriesCallBackOther and shown as the total
	 * in tv_page.
	 */
	private int page=0;
	private ImageView tv_more;
	private ImageView tv_logo,search_tu;
	private EditText edit_search;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Must exist before getAllCategory sends the first request and before any listener sends
		// another.
		mHttpUtils = new HttpUtils();
		intView();
		getAllCategory();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The answer to this request arrives in mCallBack.
	 */
	private void getAllCategory() {
		String url = URL.getAllCategory;
		mHttpUtils.send(HttpRequest.HttpMethod.GET, url, mCallBack);

	}
	
	
	private void getCategories(String categoryName) {
		String url = URL.getCategories;
		// Every "#" in the template is replaced by the name, percent-encoded for the query.
		url = url.replace("#", Uri.encode(categoryName));
		mHttpUtils.send(HttpRequest.HttpMethod.GET, url, categoriesCallBackOther);
	}
	
	/**
	 * Sends the trimmed search text the same way as getCategories, so search results replace the
	 * grid through the same callback as a category.
	 */
	private void getSearch(String categoryName) {
		String url = URL.getSearch;
		url = url.replace("#", Uri.encode(categoryName));
		mHttpUtils.send(HttpRequest.HttpMethod.GET, url, categoriesCallBackOther);
	}
		
	private void intView(){
		lv_menu=(MyListView) this.findViewById(R.id.lv_menu);
		tv_page=(TextView) this.findViewById(R.id.tv_page);
		tv_more=(ImageView) this.findViewById(R.id.tv_more);
		tv_logo=(ImageView) this.findViewById(R.id.tv_logo);
		viewpager=(GridView) this.findViewById(R.id.viewpager);
		edit_search=(EditText) this.findViewById(R.id.edit_search);
		search_tu=(ImageView) this.findViewById(R.id.search_tu);
		// Natural height of the search box measured with no constraint; it is passed to
		// MenuAdapter and used for both sides of the square search icon.
		int menu_height=getMeasure(edit_search);
		RelativeLayout.LayoutParams search_tu_params=new RelativeLayout.LayoutParams(getMeasure(edit_search),getMeasure(edit_search));
		search_tu.setLayoutParams(search_tu_params);
		// Natural height of the page label, handed to GridViewAdapter.
		int videosHieght=getMeasure(tv_page);
		
		edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action sends a request; returning false leaves the
				// event to the default editor handling as well.
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					String searchName=edit_search.getText().toString().trim();
					getSearch(searchName);
				}
				return false;
			}
		});
		adapter=new MenuAdapter(this, l_menu, l_Choice,menu_height );
		lv_menu.setAdapter(adapter);
		lv_menu.setOnItemClickListener(this);
		// Moving the selection with the D-pad switches category just as a click does: the flags
		// are reset so only the selected row is true, then that category's videos are requested.
		lv_menu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedPosition=position;//点击的是哪个item就传入那个下标，取的是对应的数据
				// Uses set, so l_Choice must already hold one flag per menu entry, which mCallBack
				// ensures when it fills both lists.
				for(int i=0;i<l_menu.size();i++){
					if(i==position){
						l_Choice.set(i,true);
					}else{
						l_Choice.set(i,false);
					}
				}
					getCategories(l_menu.get(position).getVideo_category_name());
					adapter.notifyDataSetChanged();
			}

		
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		// Keeps the selected row blue while the menu has focus and turns it light gray once focus
		// leaves, so the last choice stays visible; when focus arrives the row's top is passed to
		// lv_menu.setYPos.
		lv_menu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(lv_menu.getSelectedView()!=null&&hasFocus){
					lv_menu.getSelectedView().findViewById(R.id.tv_menu).setBackgroundResource(R.color.blue);
					lv_menu.setYPos(lv_menu.getSelectedView().getTop());
				}else if (lv_menu.getSelectedView()!=null) {
					lv_menu.getSelectedView().findViewById(R.id.tv_menu).setBackgroundColor(Color.LTGRAY);
				}
				
			}
		});
		gridViewAdapter=new GridViewAdapter(this,L_videos, viewpager, videosHieght);
		viewpager.setAdapter(gridViewAdapter);
		viewpager.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Hands the video URL to whatever app can view MP4 content; the entry read from
				// L_videos at the clicked position matches the cell because the adapter shows that
				// same list.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(L_videos.get(position).getVideo_url()), "video/mp4");  
				Log.i("aaa", "url="+L_videos.get(position).getVideo_url());
				startActivity(intent); 
			}
		});
		viewpager.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid positions are grouped ten per page; for example, position 23 gives 23/10+1
				// = 3, shown over the total page count.
				tv_page.setText((position/10+1)+"/"+page+"页");
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	
	
	/**
	 * Receives the category list already converted to TypeEntityJson; a null categories field is
	 * treated like a failure.
	 */
	private RequestCallBackEx<TypeEnitiy.TypeEntityJson> mCallBack = new RequestCallBackEx<TypeEnitiy.TypeEntityJson>(TypeEnitiy.TypeEntityJson.class) {

		@Override
		public void onFailure(HttpException exception, String message) {
			Toast.makeText(MainActivity.this, getString(R.string.no_data),
					Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onSuccess(TypeEnitiy.TypeEntityJson obj) {
			ArrayList<TypeEnitiy> l_in=obj.categories;
			if(l_in!=null){
				// Both lists are cleared and refilled together so l_Choice stays the same length
				// as l_menu.
				l_menu.clear();
				l_Choice.clear();
				l_menu.addAll(l_in);
				for(int i=0;i<l_menu.size();i++){
					if(i==0){
						l_Choice.add(true);
					}else{
						l_Choice.add(false);
					}
				}
				adapter.notifyDataSetChanged();
				// Loads the first category's videos right away, matching the flag set true above;
				// an empty list sends no request.
				if (l_menu.size()!=0) {
					getCategories(l_menu.get(0).getVideo_category_name());
				}
			}else{
				Toast.makeText(MainActivity.this, getString(R.string.no_data),
						Toast.LENGTH_SHORT).show();
			}
		}

	};

	/**
	 * Shared by category and search requests; the body is parsed by hand as a JSON object whose
	 * videos array holds one object per entry.
	 */
	private RequestCallBack<String> categoriesCallBackOther = new RequestCallBack<String>() {
		
		@Override
		public void onFailure(HttpException exception, String message) {
			// Empties the grid so videos from the previous category or search are not left
			// showing.
			L_videos.clear();
			gridViewAdapter.notifyDataSetChanged();
			Toast.makeText(MainActivity.this, getString(R.string.no_data),
					Toast.LENGTH_SHORT).show();
			
		}

		@Override
		public void onSuccess(ResponseInfo<String> string) {
			List<VideoEntity> mList=new ArrayList<VideoEntity>();
			String jsonString=string.result;
			
			try {
				JSONObject jsonObject1 = new JSONObject(jsonString);
				JSONArray array = jsonObject1.getJSONArray("videos");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					VideoEntity Item = new VideoEntity();
					// Every field is required; one missing key throws JSONException, which the catch
					// handles as a failed request.
					Item.setCreate_time(jsonObject.getString("create_time"));
					Item.setId(jsonObject.getString("id"));
					Item.setUpdate_time(jsonObject.getString("update_time"));
					Item.setVideo_category_name(jsonObject
							.getString("video_category_name"));
					Item.setVideo_cover_image(jsonObject
							.getString("video_cover_image"));
					Item.setVideo_id(jsonObject.getString("video_id"));
					Item.setVideo_name(jsonObject.getString("video_name"));
					Item.setVideo_state(jsonObject.getString("video_state"));
					Item.setVideo_tag(jsonObject.getString("video_tag"));
					Item.setVideo_url(jsonObject.getString("video_url"));
					mList.add(Item);
				}
				// L_videos is cleared only after every entry has parsed; if parsing throws,
				// onFailure clears it instead.
				L_videos.clear();
				if(mList.size()!=0){
					L_videos.addAll(mList);
					int size=L_videos.size();
					// Rounds up to whole pages of ten: 25 videos give 25/10+1 = 3 pages, while 30
					// videos give exactly 3.
					if(size%10>0){
						page=size/10+1;
					}else{
						page=size/10;
					}
					tv_page.setText("1/"+page+"页");
				}else{
					// An empty videos array shows 0/0 and the no-data message, with the grid
					// emptied.
					tv_page.setText("0/0页");
					Toast.makeText(MainActivity.this, getString(R.string.no_data),
							Toast.LENGTH_SHORT).show();
				}
				gridViewAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
				// Reuses the failure path with no exception object, so a malformed body clears the
				// grid and shows the same message.
				onFailure(null, e.toString());
			}
		}
	};
	
	/**
	 * Measures the view with no size constraint and returns its natural height, which works before
	 * layout has run, so it can be called from onCreate.
	 */
	private int getMeasure(View view) {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		int height = view.getMeasuredHeight();
		view.getMeasuredWidth();
		return height;
	}
	
	/**
	 * Click path for the menu, doing the same as focus selection: one flag set true, that
	 * category's videos requested, rows redrawn.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		for(int i=0;i<l_menu.size();i++){
			if(i==position){
				l_Choice.set(i,true);
			}else{
				l_Choice.set(i,false);
			}
		}
		getCategories(l_menu.get(position).getVideo_category_name());
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pressing down in the search box moves focus to the first menu item.
		if (edit_search.isFocused()&&keyCode==KeyEvent.KEYCODE_DPAD_DOWN) {
			lv_menu.setSelection(0);
			adapter.notifyDataSetChanged();
			lv_menu.setFocusable(true);
			lv_menu.requestFocus();
		}else if (!l_Choice.isEmpty()&&l_Choice.get(0)&&keyCode==KeyEvent.KEYCODE_DPAD_UP) {
		}else if(L_videos.size()!=0){
			// Pressing left in the grid returns focus to the menu, but only once videos are
			// loaded.
			if (viewpager.hasFocus()&&keyCode==KeyEvent.KEYCODE_DPAD_LEFT) {
				lv_menu.setFocusable(true);
				lv_menu.requestFocus();
			}
		}
		// Every key still goes to the default handling, including those acted on above.
		return super.onKeyDown(keyCode, event);
	}
}
