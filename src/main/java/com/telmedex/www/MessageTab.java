/*
 * Shows the conversation list kept in the shared Master_.live.MessageArList and lets the user
 * delete a whole conversation. The fragment registers itself with Master_.live when its view is
 * created, and update(Context) redraws the list from the shared data. A long press asks for
 * confirmation, then remove queues the other user's id and sends "msg/removeAll" with tag 7; each
 * tag-7 string reply takes the oldest queued id and drops the first matching conversation from the
 * shared list. Pull-to-refresh is turned off.
 */
package com.telmedex.www;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telmedex.customlist.Messages;
import com.telmedex.getterssetters.MessagseItems;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageTab extends Fragment implements OnLine_, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, OpenAble {

	private SwipeRefreshLayout swipeLayout;
	private ListView msgListView;
	private Activity mActivity;
	private Messages MessageAdapter;
	/**
	 * Other user's id for a pending deletion. 0 means none is pending. The tag-7 reply takes it
	 * from pendingRemovals and clears it.
	 */
	long idOtherUser=0;
	/** Other users' ids of deletions still awaiting their tag-7 reply, in request order. */
	private final LinkedList<Long> pendingRemovals = new LinkedList<>();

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

		Master_.live.SetMessageFragment(this);
		// The list is fed from the shared MessageArList, so pull-to-refresh stays off.
		swipeLayout.setEnabled(false);
		msgListView.setOnItemClickListener(this);
		msgListView.setOnItemLongClickListener(this);

		if (MessageAdapter == null)
			MessageAdapter = new Messages(mActivity, R.layout.items_message);

		MessageAdapter.restart(Master_.live.MessageArList);
		msgListView.setAdapter(MessageAdapter);

	}

	@Override
	public void JSONObjectOnSuccess(JSONObject jobj, int tag) {

	}

	@Override
	public void JSONArrayOnSuccess(JSONArray jarry, int tag) {

	}

	@Override
	public void StringOnSuccess(String response, int tag) {
		int i;

		// With a null list the reply is ignored and the queued id is not taken, so it stays for
		// the next tag-7 reply.
		if (Master_.live.MessageArList != null) {
			int arsize = Master_.live.MessageArList.size();
			long userId1, userId2;

			if (tag == 7) {
				Long nextRemoval = pendingRemovals.poll();
				idOtherUser = nextRemoval == null ? 0 : nextRemoval;
				// An empty queue leaves 0, and no conversation can match 0 here, so nothing is
				// removed.
				if (idOtherUser > 0) {
					for (i = 0; i < arsize; i++) {

						try {

							long OtherUser = 0;
							JSONArray MessPusher1 = Master_.live.MessageArList.get(i);
							// Each entry holds the two participants' ids at indexes 1 and 2; the
							// other user is whichever one is not GlobalConstants.USER_ID. Example:
							// USER_ID 5 and ids 5 and 9 give 9, which matches a queued 9. If
							// neither id is the current user, OtherUser stays 0 and the entry is
							// never removed.
							userId1 = Long.parseLong(MessPusher1.get(1).toString());
							userId2 = Long.parseLong(MessPusher1.get(2).toString());

							if (GlobalConstants.USER_ID == userId1)
								OtherUser = userId2;
							else if (GlobalConstants.USER_ID == userId2)
								OtherUser = userId1;

							if (idOtherUser == OtherUser) {

								Master_.live.MessageArList.remove(i);
								// Only the first matching conversation is removed for each reply.
								break;
							}

						} catch (JSONException e) {
						}

					}

					MessageAdapter.restart(Master_.live.MessageArList);
					idOtherUser = 0;
				}
			}
		}
	}

	public MessageTab() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens a chat with the row's other user id and user name.
		Master_.master.open_(Master_.types.chat, 0, ((MessagseItems) parent.getItemAtPosition(position)).OtherUser, null, ((MessagseItems) parent.getItemAtPosition(position)).UserName);
	}

	public void finish() {

		mActivity.finish();

	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> adapterView, View view, final int position, long id) {

		new MaterialDialog.Builder(mActivity)
				.title(R.string.Delete_st)
				.content(R.string.DeleteMsg_st)
				.contentColor(Clr.getColor(5))
				.titleColor(Clr.getColor(0))
				.positiveColor(Clr.getColor(0))
				.negativeColor(Clr.getColor(0))
				.negativeText(R.string.No_st)
				.positiveText(R.string.Yes_st)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {

						// Only a confirmed dialog sends the delete; the negative button just
						// closes it.
						remove(position, adapterView);

						dialog.dismiss();

					}

					@Override
					public void onNegative(MaterialDialog dialog) {

						dialog.dismiss();

					}
				})
				.show();

		// Returning true reports the long press as consumed.
		return true;

	}

	void remove(final int position, final AdapterView<?> adapterView) {
		MessagseItems MessgeItem = (MessagseItems) adapterView.getItemAtPosition(position);

		// Queued so each tag-7 reply knows which conversation to drop locally. Further deletes
		// before that reply wait behind it.
		idOtherUser = MessgeItem.OtherUser;
		pendingRemovals.add(MessgeItem.OtherUser);

		HashMap<String, String> send = new HashMap<>();
		// The server receives the other user's id as a string.
		send.put("id", String.valueOf(MessgeItem.OtherUser));
		Master_.HTTP.get_("msg/removeAll", send, this, 7);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	/**
	 * Uses msgListView, so onCreateView must have run; the context is used only when no adapter
	 * exists yet.
	 */
	public void update(Context context) {

		if (MessageAdapter == null)
			MessageAdapter = new Messages(context, R.layout.items_message);

		MessageAdapter.restart(Master_.live.MessageArList);
		msgListView.setAdapter(MessageAdapter);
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
