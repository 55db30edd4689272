/*
 * Lists the account's email addresses and lets the user add or delete one. On start it sends an
 * "edit" request with tag 1; the JSON object reply is decoded into EmailsItems and bound to the
 * list. Adding sends "edit/addEmail" and deleting sends "edit/removeEmail", both with tag 2. A
 * string reply of exactly "true" sends a new "edit" request, which rebuilds the adapter with the
 * updated addresses. Deletion is offered only while more than one address is listed.
 */
package com.telmedex.accountsittings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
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

public class ChangeEmail extends Fragment
		implements OnLine_, OpenAble, AdapterView.OnItemClickListener {

	Activity mActivity;

	private ListView listEmails;

	private Button addEmail;
	private EditText addEmailet;
	private View viewEmailChange;

	/**
	 * Stays null until the first tag-1 object reply, and JSONArrayOnSuccess calls it directly.
	 */
	private CustomeListViewEmails adapter;

	/**
	 * Last text read from the input field when the add button was pressed.
	 */
	String email;

	private String emailsResponse;

	private EmailsItems items;

	/**
	 * Decoded addresses from the latest "edit" reply; its size decides whether deletion is
	 * allowed.
	 */
	private ArrayList<EmailsItems> Items;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.change_email, null);
		listEmails = (ListView) view.findViewById(R.id.emailsListView);
		addEmail = (Button) view.findViewById(R.id.add_email);
		addEmailet = (EditText) view.findViewById(R.id.add_emailet);
		viewEmailChange = view.findViewById(R.id.viewEmailChange);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Master_.scrolling.setTitle(mActivity.getResources().getString(
				R.string.Email_st));
		viewEmailChange.setBackgroundColor(GlobalConstants.color9);
		HashMap<String, String> paramMap = new HashMap<String, String>();
		// The map is empty; tag 1 routes the reply to the branch in JSONObjectOnSuccess that
		// builds the list.
		Master_.HTTP.get_("edit", paramMap, this, 1);
		// Keeps rows from taking focus, so taps reach the list's OnItemClickListener.
		listEmails.setItemsCanFocus(false);
		listEmails.setOnItemClickListener(this);
		addEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				email = addEmailet.getText().toString();
				// matches("") is true only for an empty string, so input such as "  " is still
				// sent to the server.
				if (email.matches("")) {
					YoYo.with(Techniques.Shake).playOn(addEmailet);
				} else {
					HashMap<String, String> paramMap = new HashMap<String, String>();
					paramMap.put("email", email);
					// Tag 2; a "true" reply reloads the list through StringOnSuccess.
					Master_.HTTP.get_("edit/addEmail", paramMap, ChangeEmail.this, 2);
				}
			}
		});
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		// Only tag 1 is handled, and object replies with any other tag are ignored.
		if (tag == 1) {
			Items = JsonDecoding.install_JSON_Emails(mActivity, response);
			// A new adapter is built for each reload, with the change_email layout passed as the
			// row resource.
			adapter = new CustomeListViewEmails(mActivity,
					R.layout.change_email, Items);
			listEmails.setAdapter(adapter);
		}
	}

	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {
		// Refreshes the current adapter without changing Items.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void StringOnSuccess(String response, int tag) {
		// Any reply other than "true" leaves the list as it was and shows no message.
		if (response.equals("true")) {
			HashMap<String, String> paramMap = new HashMap<String, String>();
			Master_.HTTP.get_("edit", paramMap,
					this, 1);
		}
	}
	/**
	 * Kept in a field so the dialog callback sends the address chosen at click time; a later click
	 * overwrites it.
	 */
	String emailtodelete;

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final EmailsItems items = (EmailsItems) parent
				.getItemAtPosition(position);
		// With one address, for example, the user gets a toast instead of a dialog, so the last
		// address cannot be deleted here.
		if (Items.size() > 1) {
			emailtodelete = items.emails.toString();
			new MaterialDialog.Builder(mActivity)
					.title("Delete Email")
					.content(
							"Are you sure you want to delete this E-mail")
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
							paramMap.put("email", emailtodelete);
							Master_.HTTP.get_("edit/removeEmail", paramMap, ChangeEmail.this, 2);
							dialog.dismiss();
						}

						@Override
						public void onNegative(MaterialDialog dialog) {
							dialog.dismiss();
						}
					}).autoDismiss(false).show();
		} else {
			Toast toast = Toast.makeText(
					mActivity,
					mActivity.getResources().getString(
							R.string.YouCantDeleteThisEmail_st),
					Toast.LENGTH_SHORT);
			toast.getView().setBackgroundColor(GlobalConstants.ColorPicker_int);
			toast.show();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void active(int tag) {
		Master_.scrolling.setTitle(mActivity.getResources().getString(
				R.string.Email_st));
	}

	@Override
	public void deactivate(int tag) {

	}

	@Override
	public void update(int tag) {

	}
}
