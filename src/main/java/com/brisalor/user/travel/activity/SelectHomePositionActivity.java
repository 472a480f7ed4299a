/*
 * Lets the user pick a home or company address and save it to the server. The screen first lists
 * locations held by the application, then switches to search tips as the user types. A tapped row,
 * or a sub-location reported back by the adapter, becomes the activity result and is posted to the
 * server, and the activity finishes once the post succeeds. The adapter reads back the history
 * flag and the content view's edges through callbacks.
 */
package com.brisalor.user.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.SubPoiItem;
import com.amap.moudle.Gps;
import com.amap.util.PoiSearchUtil;
import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseTranspanrentActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.adapter.PositionItemAdapter;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.StatusBarCompatUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置家庭或公司地址
 */
public class SelectHomePositionActivity extends BaseTranspanrentActivity implements View.OnClickListener, PoiSearchUtil.Callback, PositionItemAdapter.CallBack {


	/**
	 * Rows currently on screen; item clicks index into this list, so it must always be replaced
	 * together with the adapter.
	 */
	private List<Tip> suggest;
	private List<Tip> ordinaryLocs;
	private ListView listView;
	private EditText etInput;
	/**
	 * 1 means home, 2 means company, and 1 is used when the extra is absent; any other value sets
	 * no title and posts nothing.
	 */
	private int selecttype;
	/**
	 * True while the application's stored list is shown and false after the first non-empty
	 * search; the adapter queries it through isHistoryData().
	 */
	boolean isHistoryData = false;
	private PositionItemAdapter adapter;
	private ViewGroup content;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait is locked on every API level except 26.
		if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		StatusBarCompatUtils.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white));
		setContentView(R.layout.travel_activity_select_homeposition);
		AppManager.getAppManager().addActivity(this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		content = findViewById(R.id.content);
		listView = findViewById(R.id.lv_positions);
		etInput = findViewById(R.id.et_input_addr);
		selecttype = getIntent().getIntExtra("selecttype", 1);
		ImageView back = findViewById(R.id.btn_cancel);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if(selecttype == 1){
			this.setTitle(getResources().getString(R.string.edit_homeaddress));
			etInput.setHint(getResources().getText(R.string.input_homeaddress));
		}else if(selecttype == 2){
			this.setTitle(getResources().getString(R.string.edit_comepanyaddress));
			etInput.setHint(getResources().getText(R.string.input_companyaddress));
		}
		// suggest and ordinaryLocs start as the same list object, so clicks resolve against the
		// stored locations until a search replaces suggest.
		ordinaryLocs = LocationApplication.getInstance().getDotBeanList();
		suggest = ordinaryLocs;
		isHistoryData = true;
		adapter = new PositionItemAdapter(this, ordinaryLocs,selecttype,this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		etInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clearing the field starts no search and does not bring back the stored list, so
				// the last results stay on screen.
				if (s.length() <= 0) return;
				// The city extra is read on every keystroke; without it, searches use a fixed
				// default city.
				String city = getIntent().getStringExtra("city");
				if(city == null){
					PoiSearchUtil.gainInstance().search(s.toString(), "保定", SelectHomePositionActivity.this::searched, getApplicationContext());
				}else{
					PoiSearchUtil.gainInstance().search(s.toString(), city,SelectHomePositionActivity.this::searched, getApplicationContext());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position maps straight into suggest, and the tip's name fills both the
				// label and the main address.
				Tip tip = suggest.get(position);
				setResultData(view, tip.getName(),tip.getName(), tip.getPoint().getLatitude(), tip.getPoint().getLongitude(), "");
			}
		});

	}


	@Override
	public void onClick(View v) {

	}

	/**
	 * The result is set before the server call, so it is returned whenever the activity closes.
	 * The intent carries the unconverted coordinates, and both callers pass an empty city.
	 */
	private void setResultData(View v, String content,String detailAddress, double latitude, double longitude, String city) {
		Intent data = new Intent();
		data.putExtra("position",content);

		data.putExtra("latitude",latitude);
		data.putExtra("longitude",longitude);
		data.putExtra("city",city);
		setResult(RESULT_OK, data);
		// The helpers receive detailAddress as mainAddress and content as detailAddress, so for a
		// sub-location "A-B" the post sends mainAddress "A" and detailAddress "A-B".
		if(selecttype == 1){
			setPassengerUserHome(detailAddress,content,latitude,longitude);
		}else if(selecttype == 2){
			setPassengerUserCompany(detailAddress,content,latitude,longitude);
		}

		// The soft keyboard is hidden using the window token of the view that was tapped.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	public void searched(List<Tip> tips) {
		// Null or empty results leave the current rows and the history flag unchanged.
		if (tips == null || tips.size() == 0) return;
		// Null tips are dropped, so results [t1, null, t2] give two rows and positions 0 and 1.
		this.suggest = new ArrayList<>();
		for (Tip tip : tips) {
			if (tip != null) suggest.add(tip);
		}
		isHistoryData = false;
		adapter = new PositionItemAdapter(this, suggest,selecttype, this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void setPassengerUserHome(String mainAddress,String detailAddress,double lat,double lon){
		Map<String, Object> params = new HashMap<>();
		params.put("mainAddress",mainAddress);
		params.put("detailAddress",detailAddress);
		// Coordinates pass through AMapPresenter.gd2BdLng, and the values sent are read from the
		// returned Gps with getWgLat and getWgLon.
		Gps gps= AMapPresenter.gd2BdLng(lat,lon);
		params.put("latitude",gps.getWgLat());
		params.put("longitude",gps.getWgLon());

		VolleyRequestUtil.AddRequestPost(this, "https://api.example/rest/api/travel/mobile/setPassengerUserHome", "", params, new VolleyListenerInterface(this) {
			@Override
			public void onMySuccess(JSONObject result) {
				LogUtils.i("setPassengerUserHome===success====" + result.toString());
				// The activity closes only on success; on error it stays open with a toast, so the
				// user can choose again.
				finish();
			}

			@Override
			public void onMyError(VolleyError error) {
				ToastHelper.showToast("当前网络不可用，请检查网络连接");
			}
		});
	}

	/**
	 * Same as setPassengerUserHome except for the endpoint.
	 */
	private void setPassengerUserCompany(String mainAddress,String detailAddress,double lat,double lon) {
		Map<String, Object> params = new HashMap<>();
		params.put("mainAddress",mainAddress);
		params.put("detailAddress",detailAddress);
		Gps gps= AMapPresenter.gd2BdLng(lat,lon);
		params.put("latitude",gps.getWgLat());
		params.put("longitude",gps.getWgLon());

		VolleyRequestUtil.AddRequestPost(this, "https://api.example/rest/api/travel/mobile/setPassengerUserCompany", "", params, new VolleyListenerInterface(this) {
			@Override
			public void onMySuccess(JSONObject result) {
				LogUtils.i("setPassengerUserCompany===success===" + result.toString());
				finish();
			}

			@Override
			public void onMyError(VolleyError error) {
				ToastHelper.showToast("当前网络不可用，请检查网络连接");
			}
		});
	}

	/**
	 * 	点击item上的子地址后触发，返回被点击的位置
	 * @param pos
	 */
	@Override
	public void setSelectdPos(View v,Tip tip,SubPoiItem pos) {
		// The label joins the parent name and sub-name with a hyphen, while the coordinates come
		// from the sub-location's own point, not the parent tip.
		setResultData(v,(tip.getName()+"-"+pos.getSubName()),  tip.getName(), pos.getLatLonPoint().getLatitude(), pos.getLatLonPoint().getLongitude(), "");
	}


	@Override
	public int getLeftPadding() {
		// Returns the content view's left edge in its parent, not its padding.
		return content.getLeft();
	}

	@Override
	public int getRightPadding() {
		// Returns the right edge coordinate, which is not a padding width.
		return content.getRight();
	}

	@Override
	public boolean isHistoryData() {
		return isHistoryData;
	}
}
