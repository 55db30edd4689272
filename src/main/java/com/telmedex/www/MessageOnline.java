/*
 * Shows the list of recently online users with pull-to-refresh. Both a swipe and update() request
 * "msg/getLastOnline" with tag 10, and only a tag-10 array reply is decoded into OnlineItems, fed
 * to a reused adapter and stops the spinner. The fragment registers itself with MessageFragment
 * when its view is created so the parent can call update(), and a tapped row opens a chat with
 * that user's id and name.
 */
package com.telmedex.www;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telmedex.customlist.CustomeOnline;
import com.telmedex.getterssetters.OnlineItems;
import com.telmedex.utilityfunction.JsonDecoding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageOnline extends Fragment implements OnLine_, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, OpenAble {

	private SwipeRefreshLayout swipeLayout;
	private ListView msgListView;
	private Activity mActivity;
	private CustomeOnline onlineAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.commercial_message_fragment, container, false);

		msgListView = (ListView) view.findViewById(R.id.fragmentListView);
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		Master_.scrolling.show(0);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The parent's refresh calls skip a null registration, so nothing is loaded through it
		// before this runs.
		MessageFragment.SetMessageOnline(this);

		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_red_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light);
		// The spinner shows at once and stays until a tag-10 reply arrives in JSONArrayOnSuccess.
		swipeLayout.setRefreshing(true);
		swipeLayout.setEnabled(true);
		msgListView.setOnItemClickListener(this);

	}

	@Override
	public void JSONObjectOnSuccess(JSONObject jobj, int tag) {
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray jarry, int tag) {

		// Other tags are ignored; tag 10 matches the requests sent by onRefresh and update().
		if (tag == 10) {

			ArrayList<OnlineItems> OnlineResideMenuItems = new ArrayList<OnlineItems>();

			if (!OnlineResideMenuItems.isEmpty()) {
				OnlineResideMenuItems.clear();
			}

			OnlineResideMenuItems = JsonDecoding.install_JSON_OnlineLastSeen(mActivity, jarry);

			// Created once and reused; restart swaps in the decoded items on each reply.
			if (onlineAdapter == null)
				onlineAdapter = new CustomeOnline(mActivity, R.layout.items_message);

			onlineAdapter.restart(OnlineResideMenuItems);
			msgListView.setAdapter(onlineAdapter);
			swipeLayout.setRefreshing(false);
		}

	}

	@Override
	public void StringOnSuccess(String response, int tag) {

	}

	public MessageOnline() {

	}

	@Override
	public void onRefresh() {

		Master_.HTTP.get_("msg/getLastOnline", null, this, 10);
	}

	public void update() {

		// Same request as a swipe refresh; the reply arrives through JSONArrayOnSuccess with tag
		// 10.
		Master_.HTTP.get_("msg/getLastOnline", null, this, 10);

	}

	public void finish() {

		mActivity.finish();

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		OnlineItems MessgeItem = (OnlineItems) adapterView.getItemAtPosition(position);
		// Opens a chat using the row's id and name; the 0 and null are passed as they stand.
		Master_.master.open_(Master_.types.chat, 0, MessgeItem.id, null, MessgeItem.name);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void active(int type) {


	}

	@Override
	public void deactivate(int type) {

	}

	@Override
	public void update(int time) {

	}
}
