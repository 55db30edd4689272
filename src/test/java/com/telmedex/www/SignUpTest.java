package com.telmedex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A3 sign up by e-mail and by phone, A4 the first profile photo, A5 password recovery by e-mail and by SMS. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
	AppHost app;

	@Before
	public void start() throws Exception {
		app = new AppHost("stubs/standin/seed.json");
		app.waitFor(() -> app.screen() instanceof LoginFragment, 10);
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	String s(int id) {
		return app.activity.getString(id);
	}

	/** The code the captcha picture shows once a new one (not old) came: what a person reads off it. */
	String captcha(String old) {
		assertTrue(app.waitFor(() -> app.server.getCode("captcha") != null && !app.server.getCode("captcha").equals(old), 20));
		return app.server.getCode("captcha");
	}

	void form(String first, String last, String password) {
		app.type("SignUp_firstname_EditText", first);
		app.type("SignUp_lastname_EditText", last);
		app.type("SignUp_passwordforsignup_EditText", password);
		app.type("SignUp_Birtdate_EditText", "1999-03-04");
		((RadioButton) app.find(s(R.string.femal_st))).setChecked(true);
	}

	@Test
	public void signUpByEmailThenTheFirstProfilePhoto() throws Exception {
		app.tap("login_SignUpByEmail_Button");
		// the terms line links to the site's terms page
		URLSpan[] terms = ((Spanned) ((TextView) app.find("TermsSignup")).getText()).getSpans(0, 200, URLSpan.class);
		assertTrue(terms.length == 1 && terms[0].getURL().endsWith("/terms"));
		form("Dee", "Ray", "secret4");
		app.type("SignUp_email_EditText", "ann@example.com");
		app.type("SignUp_captcha_EditText", captcha(null));
		app.tap("SignUp_submit_Button");
		assertTrue(app.waitForText(s(R.string.Thisemailisalreadyin_st), 20));

		// A wrong captcha: the app's message and a new picture.
		String first = app.server.getCode("captcha");
		app.type("SignUp_email_EditText", "dee@example.com");
		app.type("SignUp_captcha_EditText", "0");
		app.tap("SignUp_submit_Button");
		assertTrue(app.waitForText(s(R.string.ThepictureisWrongpleasetryagain_st), 20));
		app.type("SignUp_captcha_EditText", captcha(first));
		app.tap("SignUp_submit_Button");
		assertTrue(app.waitFor(() -> app.screen() instanceof SignUpPhotoChange, 20));
		JSONObject dee = app.server.getStore().findUser("emails", "dee@example.com");
		assertEquals("Dee", dee.getString("fName"));
		assertEquals("1999-03-04", dee.getString("bDate"));
		// A7: the push token went to the server after the sign-up.
		assertTrue(app.waitFor(() -> dee.optString("deviceToken").length() == 64, 20));

		// A4: the gallery shows the phone's pictures; the chosen one becomes the profile photo.
		File png = new File(app.activity.getCacheDir(), "me.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		DevicePictures.hold(png.getPath());
		shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		app.tap("btnsign");
		app.tap(s(R.string.chossefromgallery_st));
		assertTrue(app.waitFor(() -> app.find("thumbnail_image") != null, 20));
		app.tap("thumbnail_image");
		app.tap("sendRelative");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 20));
		assertTrue(dee.optLong("profile") != 0);
	}

	@Test
	public void signUpByPhoneWithTheSmsCode() throws Exception {
		app.tap("login_SignUpByTel_Button");
		assertTrue(app.waitForText("+1", 20));
		form("Eve", "Sun", "secret5");
		app.type("SignUp_PhoneNumbersignUp", "5550177");
		app.type("SignUp_captcha_EditText", captcha(null));
		app.tap("SignUp_submit_Button");
		assertTrue(app.waitForText("15550177", 10));
		app.tap(s(R.string.Yes_st));
		assertTrue(app.waitFor(() -> app.find("editVarification") != null, 20));
		// A wrong code shows the app's message.
		app.type("editVarification", "1");
		app.tap("SignUp_regestir_Button");
		assertTrue(app.waitForText(s(R.string.VerificationErrorDesc_st), 20));
		app.tap(s(R.string.ok_st));
		app.type("editVarification", app.server.getCode("15550177"));
		app.tap("SignUp_regestir_Button");
		assertTrue(app.waitFor(() -> app.screen() instanceof SignUpPhotoChange, 20));
		assertEquals("Eve", app.server.getStore().findUser("tels", "15550177").getString("fName"));
		// A4 without a photo: "Not now" goes on to the news feed.
		app.tap("skipsign");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 20));
	}

	@Test
	public void recoverThePasswordByEmailCode() {
		app.tap("Forgetpassword");
		app.type("Forget_emailsignUp", "nobody@example.com");
		app.type("Forget_captcha_EditText", captcha(null));
		app.tap("Forget_submit_Button");
		assertTrue(app.waitFor(() -> s(R.string.Thisemailisalreadyin_st).equals(ShadowToast.getTextOfLatestToast()), 20));

		// The used picture is spent: the person asks for another.
		String old = app.server.getCode("captcha");
		app.tap("tryOntherWord");
		app.type("Forget_emailsignUp", "ann@example.com");
		app.type("Forget_captcha_EditText", captcha(old));
		app.tap("Forget_submit_Button");
		assertTrue(app.waitFor(() -> app.screen() instanceof EnterCodePassword, 20));
		app.type("Enter_emailsignUp", app.server.getCode("ann@example.com"));
		app.tap("Enter_submit_Button");
		assertTrue(app.waitFor(() -> app.screen() instanceof CodeChangePassword, 20));
		app.type("codepasswordchangenew", "newsecret");
		app.type("codepasswordchangeconfirm", "newsecret");
		app.tap("codebtnchange");
		// The login screen signs in with the new password by itself.
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 20));
		assertTrue(app.waitForText("First day here", 20));
	}

	@Test
	public void recoverThePasswordBySmsCode() {
		app.tap("Forgetpassword");
		assertTrue(app.waitForText("+1", 20));
		app.type("Forget_emailsignUp", "5550101");
		app.type("Forget_captcha_EditText", captcha(null));
		app.tap("Forget_submit_Button");
		assertTrue(app.waitFor(() -> app.screen() instanceof EnterTelCode, 20));
		app.type("Enter_Tel", "000000");
		app.type("Enter_TelPasword", "telsecret");
		app.tap("Enter_Telsubmit_Button");
		assertTrue(app.waitForText(s(R.string.VerificationErrorDesc_st), 20));
		app.tap(s(R.string.ok_st));
		app.type("Enter_Tel", app.server.getCode("15550101"));
		app.type("Enter_TelPasword", "telsecret");
		app.tap("Enter_Telsubmit_Button");
		assertTrue(app.waitFor(() -> app.screen() instanceof HomeFragment, 20));
		assertTrue(app.waitForText("First day here", 20));
	}

}
