/*
 * Second step of a phone-based password reset: the user types the received code and a new
 * password. Submit sends the tel and rand values from GlobalConstants, plus the code and password,
 * to "recover/resetTelSave" with tag 0. A string reply of "0" shows an error dialog and clears
 * both fields. A reply of "1" stores the password in GlobalConstants.EnterPass and opens Login.
 * Resend sends the same request without the code, using tag 1000, and restarts a countdown. That
 * countdown runs on a java.util.Timer that posts timeRunnable to the UI thread every second and
 * re-enables Resend when it ends; onDestroyView cancels it.
 */
package com.telmedex.www;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telmedex.utilityfunction.Clr;
import com.telmedex.utilityfunction.GlobalConstants;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnterTelCode extends Fragment implements OnLine_,OpenAble,View.OnClickListener{

	private EditText EnterCode;
	private EditText EnterPassword;
	private Button EnterButton,Resend_Button;
	private RelativeLayout CodeEnterBack;  
	Activity mActivity;
	private TextView seconds;
	/**
	 * Seconds left before Resend is re-enabled; timeRunnable decrements it, and stopTime and
	 * onDestroyView reset it to 30.
	 */
	int time=30;
	private Timer timer;
	private TimerTask timerTask;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.enter_tel_code, null);  
		
		EnterCode=(EditText) view.findViewById(R.id.Enter_Tel);
		EnterPassword=(EditText) view.findViewById(R.id.Enter_TelPasword);
		EnterButton=(Button) view.findViewById(R.id.Enter_Telsubmit_Button);
		CodeEnterBack=(RelativeLayout) view.findViewById(R.id.CodeEnterBack); 
		Resend_Button=(Button) view.findViewById(R.id.Resend_Button);
		seconds=(TextView) view.findViewById(R.id.seconds);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);Master_. scrolling.hide(0);
		EnterButton.setOnClickListener(this);
		Resend_Button.setOnClickListener(this);
		CodeEnterBack.setBackgroundColor(Color.WHITE);
		
		// The countdown starts as soon as the screen appears, so Resend begins disabled.
		updateTime();
		
		
		// 6 is EditorInfo.IME_ACTION_DONE, so the keyboard shows a Done key for the password
		// field.
		EnterPassword.setImeOptions(6);
		EnterPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware Enter key-down or the Done action submits through EnterButton,
				// reusing the checks in onClick; returning false lets the system's default
				// handling of the action still run.
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) || (actionId == 6)) {
					EnterButton.performClick();
				}
				return false;
			}
		});
	}

	@Override
	public void JSONObjectOnSuccess(JSONObject response, int tag) {
		
	}
	@Override
	public void JSONArrayOnSuccess(JSONArray response, int tag) {

	}


	@Override
	public void StringOnSuccess(String response, int tag) {
		// The tag is not checked, so replies to both submit and resend arrive here; any reply
		// other than "0" or "1" does nothing.
		if (response.equals("0")) {
			new MaterialDialog.Builder(mActivity)
			.title(R.string.VerificationErrorTitle_st)
			.content(R.string.VerificationErrorDesc_st)
			.contentColor(Clr.getColor(5))
			.titleColor(Clr.getColor(0))
			.positiveColor(Clr.getColor(0))
			.positiveText(R.string.ok_st)
			.callback(new MaterialDialog.ButtonCallback() {
				@Override
				public void onPositive(MaterialDialog dialog) {
					YoYo.with(Techniques.Shake).playOn(EnterCode);
					dialog.dismiss();
				}
				@Override
				public void onNegative(MaterialDialog dialog) {
					dialog.dismiss();
				}
			})
			.cancelable(false)
			.show();

			// The fields are cleared and the code field shaken right away, and the field is shaken
			// again when OK is pressed.
			EnterCode.setText("");
			YoYo.with(Techniques.Shake).playOn(EnterCode);
			EnterPassword.setText("");
		}else if(response.equals("1")){
			// The new password is stored in GlobalConstants.EnterPass before Login opens.
			GlobalConstants.EnterPass=EnterPassword.getText().toString();
			Master_.master.open_(Master_.types.Login,0, 0L,null, "");

		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Enter_Telsubmit_Button:
			// matches("") is true only for an empty string, so a code made only of spaces passes
			// this check.
			if(EnterCode.getText().toString().matches("")){
				YoYo.with(Techniques.Shake).playOn(EnterCode);

			}else if (EnterPassword.getText().toString().matches("")
					|| EnterPassword.getText().toString().length()<6) {
				YoYo.with(Techniques.Shake).playOn(EnterPassword);
			}

			else{
				HashMap<String,String> param = new HashMap<String,String>();
				param.put("tel",GlobalConstants.EnterTel);
				param.put("rand", GlobalConstants.EnterRand);
				param.put("code",EnterCode.getText().toString());
				param.put("pass",EnterPassword.getText().toString());
				Master_.HTTP.get_("recover/resetTelSave", param, this, 0);
			}
			break;
			// Resend sends tel, rand and pass but no code, with tag 1000, and then restarts the
			// countdown.
			case R.id.Resend_Button:
			HashMap<String,String> param = new HashMap<String,String>();
			param.put("tel",GlobalConstants.EnterTel);
			param.put("rand", GlobalConstants.EnterRand);
			param.put("pass",EnterPassword.getText().toString());
			Master_.HTTP.get_("recover/resetTelSave", param, this, 1000);
			updateTime();
			break;
			
			default:
			break;
		}

	}	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=activity;
	}

	@Override
	public void onDestroyView() {
		// timer is null only if updateTime never ran; cancelling it stops ticks that would
		// otherwise update the views being destroyed.
		if (timer != null) {
			timer.cancel();
		}
		// Resetting to 30 makes a recreated view count down the full delay.
		time=30;
		super.onDestroyView();
	}

	@Override
	public void active(int tag) {
		Master_.scrolling.hide(0);
	}
	@Override
	public void deactivate(int tag) {

	}
	@Override
	public void update(int tag) {

	}

	// Counts down the resend delay, one tick per second
	private Runnable timeRunnable = new Runnable()      
	{    
		public void run()  
		{  
			// Starting from 30 with the first tick at delay 0, the display shows 29, 28, down to
			// 2; the tick that brings time to 1 calls stopTime instead, about 28 seconds after the
			// start.
			time=time-1;  
			if(time<=1){
			    stopTime();
			}else{
				seconds.setText(time+"");
			}
		}  
	}; 

	private void updateTime(){
		
	    seconds.setVisibility(View.VISIBLE);
		
		// Resend stays disabled while a timer runs, and only stopTime, which cancels that timer,
		// enables it again, so pressing Resend never starts a second timer alongside a running
		// one.
		Resend_Button.setEnabled(false);
		// Alpha 125 out of 255 dims the disabled button; stopTime restores it to 255.
		Resend_Button.getBackground().setAlpha(125);

		timerTask = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so the view updates are posted to the
				// UI thread through the activity.
				mActivity.runOnUiThread(timeRunnable);
			}
		};
		timer = new Timer();
		timer.schedule(timerTask, 0L, 1000L);
	}

	private void stopTime(){
		YoYo.with(Techniques.Shake).playOn(Resend_Button);

		Resend_Button.setEnabled(true);
		Resend_Button.getBackground().setAlpha(255);

	    // A cancelled java.util.Timer cannot be scheduled again, which is why updateTime builds a
	    // new one each time.
	    timer.cancel();

		seconds.setText("0");
		seconds.setVisibility(View.INVISIBLE);
		time=30;
	}

}
