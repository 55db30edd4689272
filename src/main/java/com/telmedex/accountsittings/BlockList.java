/*
 * Shows the block list for the table and target passed in the fragment's arguments, and lets the
 * user remove entries from it. onActivityCreated reads those arguments and requests "block/list";
 * the JSON array reply is decoded into BlockItems and bound to the ListView. Tapping a row asks
 * for confirmation and then sends "block/remove". Any string reply triggers a fresh "block/list"
 * request, so the list reloads after each removal. onAttach must have run first, because mActivity
 * supplies the strings for the title and the dialog.
 */
package com.telmedex.accountsittings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.JsonDecoding;
import com.telmedex.www.Master_;
import com.telmedex.www.OnLine_;
import com.telmedex.www.OpenAble;
import com.telmedex.www.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlockList extends Fragment implements OnLine_, OpenAble,
		AdapterView.OnItemClickListener {

	Activity mActivity;

	private ListView listview;

	/**
	 * Set from the arguments and sent as bTable on every list and remove request.
	 */
	private int table = 0;

	/**
	 * Set from the arguments and sent as bTarget; both keys identify whose list is shown.
	 */
	private long target = 0;

	private ArrayList<BlockItems> items;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.block_list, null);
		listview = (ListView) view.findViewById(R.id.listViewBlock);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Master_.scrolling.setTitle(mActivity.getResources().getString(
				R.string.BlockList_st));

		// A missing key leaves 0 here, because Bundle getters return 0 by default, and 0 is then
		// sent to the server.
		target = getArguments().getLong(GlobalConstants.getArguments_target);
		table = getArguments().getInt(GlobalConstants.getArguments_table);

		Master_.scrolling.show(0);
		HashMap<String, String> paramMap = new HashMap<String, String>();

		paramMap.put("bTable", String.valueOf(table));
		paramMap.put("bTarget", String.valueOf(target));

		// Uses tag 1; the reply arrives in JSONArrayOnSuccess, which does not check the tag.
		Master_.HTTP.get_("block/list", paramMap, this, 1);

		listview.setOnItemClickListener(this);

		listview.setDividerHeight(3);
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {

	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {

		// Each reply replaces the whole list and builds a new adapter, so a reload never merges
		// with old rows.
		items = JsonDecoding.install_JSON_BlockList(getActivity(), response);

		CustomeListViewBlockList adapter = new CustomeListViewBlockList(
				getActivity(), R.layout.custome_list_emails, items);
		listview.setAdapter(adapter);
	}

	@Override
	public void StringOnSuccess(String response, int tag) {

		// Runs for any string reply and any tag; after a removal this refetches the list, so the
		// removed row disappears.
		HashMap<String, String> paramMap = new HashMap<String, String>();

		paramMap.put("bTable", String.valueOf(table));
		paramMap.put("bTarget", String.valueOf(target));

		Master_.HTTP.get_("block/list", paramMap, this, 1);
	}

	public void onItemClick(final AdapterView<?> parent, View view,
			int position, long id) {

		// This local shadows the field items and holds the row tapped, which the dialog callback
		// reads.
		final BlockItems items = (BlockItems) parent
				.getItemAtPosition(position);
		new MaterialDialog.Builder(mActivity)
				.title(R.string.removeBlockARE_st)
				.content(
						mActivity.getResources().getString(
								R.string.removeBlockARE_st)
								+ " "
								+ items.name.toString()
								+ " "
								+ mActivity.getResources().getString(
										R.string.removeBlockFrome_st))
				.contentColor(Clr.getColor(5))
				.titleColor(Clr.getColor(0))
				.positiveColor(Clr.getColor(0))
				.negativeColor(Clr.getColor(0))
				.negativeText(R.string.No_st)
				.positiveText(R.string.Yes_st)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						HashMap<String, String> paramMap = new HashMap<String, String>();

						// The row's own table and target name the entry to unblock, while bTable
						// and bTarget below name the list it is removed from.
						paramMap.put("table", items.table);
						paramMap.put("target", items.target);
						paramMap.put("bTable", String.valueOf(table));
						paramMap.put("bTarget", String.valueOf(target));
						// The reply comes back as a string, and StringOnSuccess then reloads the
						// list.
						Master_.HTTP.get_("block/remove", paramMap,
								BlockList.this, 1);
						// With autoDismiss(false), the dialog only closes through these explicit
						// dismiss calls.
						dialog.dismiss();
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						dialog.dismiss();
					}
				}).autoDismiss(false).show();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void active(int tag) {
		Master_.scrolling.setTitle(mActivity.getResources().getString(
				R.string.BlockList_st));
		Master_.scrolling.show(0);
	}

	@Override
	public void deactivate(int tag) {
	}

	@Override
	public void update(int tag) {
	}
}
