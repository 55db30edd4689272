package com.telmedex.accountsittings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.LogIn;
import com.telmedex.utilityfunction.PublicMethods;
import com.telmedex.www.Master_;
import com.telmedex.www.OnLine_;
import com.telmedex.www.OpenAble;
import com.telmedex.www.R;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for choosing the profile url name. It checks each name with the server while the user
 * types, enables Save only after the server accepts the latest name, then offers to share the
 * resulting link.
 */
public class URLSettings extends Fragment implements OnLine_, OpenAble,
		TextWatcher {

	private Button Save, Cancel;// Save , Cancel the result of this account
	private ImageView errorImageView;// icon when he enter wrong username or
										// already exist
	private TextView errorTextView;// message when he enter wrong username or
									// already exist
	private ProgressBar progressBarDATA;// to interface that the app check for
										// username
	private EditText userNameEdit;

	// the values we take from the fragment arguments during fragment creation
	private long target = 0;
	private int table = 0;
	/**
	 * Trimmed text of the name field. Both the availability check and the save request send this
	 * value.
	 */
	private String word = "";

	private Activity mActivity;
	/**
	 * Counter used as the tag of each availability check. It is bumped before every request and when
	 * the text becomes too short, so checks use rising values from 3 and never collide with tag 1
	 * used by the save request. StringOnSuccess
	 * handles a check only when its tag still equals this counter, so replies to older keystrokes
	 * are ignored.
	 */
	private int afterTextTag = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With a null root, the layout params declared on the root element of url_settings are not
		// applied.
		View view = inflater.inflate(R.layout.url_settings, null);
		// We get fragment views that using it here
		errorTextView = (TextView) view.findViewById(R.id.errorText);
		errorImageView = (ImageView) view.findViewById(R.id.errorImage);
		Save = (Button) view.findViewById(R.id.SaveButton);
		Cancel = (Button) view.findViewById(R.id.CancelButton);
		userNameEdit = (EditText) view.findViewById(R.id.userNameEdit);
		progressBarDATA = (ProgressBar) view.findViewById(R.id.progressBarDATA);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Master_.scrolling.show(0);

		// Get the values from the fragment arguments
		target = getArguments().getLong(GlobalConstants.getArguments_target);
		// The fragment must be created with an arguments bundle. A missing key reads as 0.
		table = getArguments().getInt(GlobalConstants.getArguments_table);

		PublicMethods.setKeyboardFocus(userNameEdit);

		userNameEdit.addTextChangedListener(this);

		// Save stays disabled, drawn at about half opacity (125 of 255), until a check answers "2"
		// for the current text.
		Save.setEnabled(false);
		Save.getBackground().setAlpha(125);

		// Cancel button
		Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Master_.newString = 0;
				Master_.master.back();
			}
		});

		Save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Locks the field while the save is pending so word cannot change under the
				// request. The field is unlocked again only when the server rejects the name with
				// "0" or "1".
				userNameEdit.setEnabled(false);

				HashMap<String, String> param = new HashMap<String, String>();
				param.put("name", word);
				param.put("table", String.valueOf(table));
				param.put("target", String.valueOf(target));
				Master_.HTTP.get_("edit/url_save", param, URLSettings.this, 1);

			}
		});

	}

	/*
	 * onSuccess Methods in the interface OnLine_
	 */

	public void JSONObjectOnSuccess(JSONObject response, int tag) {
	}

	public void JSONArrayOnSuccess(JSONArray response, int tag) {

	}

	@Override
	public void StringOnSuccess(String response, int tag) {
		Activity activity = getActivity();
		// A reply can arrive after the fragment has left its activity; views and resources are not
		// touched then.
		if ((activity == null) || (!isAdded()))
			return;

		// Result of the url check while typing
		if (tag == afterTextTag) {
			// Reply codes for both the check and the save are "0" for an invalid name, "1" for a
			// name already taken and "2" for an accepted name. Any other reply only hides the
			// progress bar.
			progressBarDATA.setVisibility(View.GONE);

			// invalid username
			if (response.equals("0")) {
				Save.setEnabled(false);
				Save.getBackground().setAlpha(125);
				errorTextView.setText(mActivity.getResources().getString(
						R.string.invalidUrl_st));
				errorTextView.setTextColor(mActivity.getResources().getColor(
						R.color.RedColor));

				PublicMethods.ChangeIconColor(errorImageView, mActivity
						.getResources().getDrawable(R.drawable.cross),
						getResources().getColor(R.color.RedColor));

				errorTextView.setVisibility(View.VISIBLE);
				errorImageView.setVisibility(View.VISIBLE);
			}

			// repeated username
			else if (response.equals("1")) {
				Save.setEnabled(false);
				Save.getBackground().setAlpha(125);
				errorTextView.setText(mActivity.getResources().getString(
						R.string.alreadyExistUrl_st));
				errorTextView.setTextColor(mActivity.getResources().getColor(
						R.color.RedColor));
				PublicMethods.ChangeIconColor(errorImageView, mActivity
						.getResources().getDrawable(R.drawable.cross),
						getResources().getColor(R.color.RedColor));
				errorTextView.setVisibility(View.VISIBLE);
				errorImageView.setVisibility(View.VISIBLE);

			} else if (response.equals("2")) {
				Save.setEnabled(true);
				Save.getBackground().setAlpha(255);
				errorTextView.setText(mActivity.getResources().getString(
						R.string.acceptedUrl_st));
				errorTextView.setTextColor(mActivity.getResources().getColor(
						R.color.Green_ButtonBackGround));
				PublicMethods.ChangeIconColor(errorImageView, mActivity
						.getResources().getDrawable(R.drawable.check),
						getResources().getColor(
								R.color.Green_ButtonBackGround));
				errorTextView.setVisibility(View.VISIBLE);
				errorImageView.setVisibility(View.VISIBLE);
			}
		} else if (tag == 1) {
			// Result of saving the url
			// invalid username
			if (response.equals("0")) {
				userNameEdit.setEnabled(true);
				Save.setEnabled(false);
				Save.getBackground().setAlpha(125);
				errorTextView.setText(mActivity.getResources().getString(
						R.string.invalidUrl_st));
				errorTextView.setTextColor(mActivity.getResources().getColor(
						R.color.RedColor));

				PublicMethods.ChangeIconColor(errorImageView, mActivity
						.getResources().getDrawable(R.drawable.cross),
						getResources().getColor(R.color.RedColor));

				errorTextView.setVisibility(View.VISIBLE);
				errorImageView.setVisibility(View.VISIBLE);
			}

			// repeated username
			else if (response.equals("1")) {
				userNameEdit.setEnabled(true);
				Save.setEnabled(false);
				Save.getBackground().setAlpha(125);
				errorTextView.setText(mActivity.getResources().getString(
						R.string.alreadyExistUrl_st));
				errorTextView.setTextColor(mActivity.getResources().getColor(
						R.color.RedColor));
				PublicMethods.ChangeIconColor(errorImageView, mActivity
						.getResources().getDrawable(R.drawable.cross),
						getResources().getColor(R.color.RedColor));
				errorTextView.setVisibility(View.VISIBLE);
				errorImageView.setVisibility(View.VISIBLE);

			} else if (response.equals("2")) {
				// On a successful save the field stays locked. The saved name is stored locally
				// under "url" and offered for sharing.
				showWhereDialog();
				LogIn.change(mActivity, "url", userNameEdit.getText()
						.toString().trim());
			}

		}
	}

	/*
	 * When any user take a step in the fragment and back to it we get active()
	 * Methods and when the user leave the fragment we get deactivate() method
	 */
	@Override
	public void active(int tag) {
		Master_.scrolling.show(0);
	}

	@Override
	public void deactivate(int tag) {

	}

	@Override
	public void update(int tag) {

	}

	/*
	 * This method called at fragment creation and passes as an activity for
	 * this Fragment
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Handler() binds to the Looper of the thread that builds the fragment, and run is posted
	 * there.
	 */
	private final Handler handler = new Handler();
	private Runnable run = new Runnable() {
		@Override
		public void run() {

			HashMap<String, String> param = new HashMap<String, String>();
			param.put("name", word);
			afterTextTag++;

			// check the url on the server; only the latest tag is handled
			Master_.HTTP.get_("edit/url_check", param, URLSettings.this,
					afterTextTag);
		}
	};

	@Override
	public void afterTextChanged(Editable s) {
		word = userNameEdit.getText().toString().trim();
		// Only names longer than 4 characters after trimming are checked. Shorter text clears all
		// feedback and keeps Save disabled.
		if (word.length() > 4) {
			progressBarDATA.setVisibility(View.VISIBLE);

			Save.setEnabled(false);
			Save.getBackground().setAlpha(125);

			// Debounce: every change cancels the pending check and reposts it. A single request
			// goes out 500 ms after the last keystroke. run is assigned at construction, so the
			// null test always passes.
			if (run != null) {
				handler.removeCallbacks(run);
			}
			handler.postDelayed(run, 500);
		} else {
			handler.removeCallbacks(run);
			afterTextTag++;
			progressBarDATA.setVisibility(View.GONE);
			errorTextView.setVisibility(View.GONE);
			errorImageView.setVisibility(View.GONE);
			Save.setEnabled(false);
			Save.getBackground().setAlpha(125);
		}
	}

	/**
	 * With autoDismiss(false) each button dismisses the dialog itself. Both buttons end by
	 * clicking NewsFeedImageView.
	 */
	private void showWhereDialog() {
		new MaterialDialog.Builder(mActivity)
				.title(R.string.ShareotherAshabe)
				.content(
						"https://www.brightwave.example/"
								+ userNameEdit.getText().toString().trim())
				.contentColor(Clr.getColor(5))
				.titleColor(Clr.getColor(0))
				.positiveColor(Clr.getColor(0))
				.negativeColor(Clr.getColor(0)).negativeText(R.string.No_st)
				.positiveText(R.string.Yes_st)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						shareOnOtherApp();
						Master_.master.NewsFeedImageView.performClick();
						dialog.dismiss();
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						dialog.dismiss();
						Master_.master.NewsFeedImageView.performClick();
					}
				}).autoDismiss(false).show();
	}

	// share the profile url with other applications
	private void shareOnOtherApp() {
		// Only the "en" locale gets the English text; every other language gets the Arabic text.
		String lang = "";// Language to check it
		lang = Locale.getDefault().getLanguage();

		if (lang.equals("en")) {
			lang = "follow me on Brightwave";
		} else {
			lang = "تابعني على برايتويف ";
		}

		// Create the new Intent using the 'Send' action.
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(
				Intent.EXTRA_TEXT,
				(lang + " https://www.brightwave.example/" + userNameEdit.getText()
						.toString().trim()));
		mActivity.startActivity(Intent.createChooser(share, "Sending File..."));

	}

}
