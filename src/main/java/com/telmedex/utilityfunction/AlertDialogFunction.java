/*
 * Static helpers that build and show dialogs from a Context: a one-item admin option that fires a
 * page_edit/addManager request, a share chooser that hands a fixed message to a messaging app or
 * the SMS composer, a country-code picker that writes the chosen code into a TextView, an update
 * prompt and a non-cancelable wait notice. Each method builds its dialog, wires its callbacks and
 * shows it at once, so it must be called with a Context that can host a dialog. The update prompt
 * takes its colors from Clr, which needs Clr.init to have filled its palette first.
 */
package com.telmedex.utilityfunction;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telmedex.getterssetters.PhoneCods;
import com.telmedex.www.Master_;
import com.telmedex.www.OnLine_;
import com.telmedex.www.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlertDialogFunction {

    public static final void AlertDialog_CheckBox_(final Context context,final int Manager_,final long id_,final String PageId)
    {
        // The list holds exactly one entry, so which is always 0 in the callback and any selection
        // sends the request.
        CharSequence[] items ={context.getResources().getString(R.string.CanAddOrRemoveAdmins_st)};
        new MaterialDialog.Builder(context)
        .items(items)
        .itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
                HashMap<String,String> paramMap = new HashMap<String, String>();
                paramMap.put("fid",String.valueOf(id_));
                paramMap.put("page",String.valueOf(PageId));
                // Sends a GET to page_edit/addManager with fid set to id_ and page set to PageId,
                // using request code 1; none of the three result callbacks act on the reply.
                Master_.HTTP.get_("page_edit/addManager", paramMap, new OnLine_() {
                    @Override
                    public void JSONObjectOnSuccess(JSONObject response, int requestCode) {

                    }

                    @Override
                    public void StringOnSuccess(String result, int requestCode) {


                    }

                    @Override
                    public void JSONArrayOnSuccess(JSONArray response, int requestCode) {

                    }
                },1);
            }
        })
        .positiveText(R.string.ok_st)
        .show();
    }

    public static final void share(final Context context,String Name,final String Phone)
    {
        // The title puts Name and the send prompt on separate lines using the platform line
        // separator.
        new MaterialDialog.Builder(context)
                .title(Name + System.getProperty("line.separator") + context.getApplicationContext().getString(R.string.SendDialog_st))
                .items(PublicMethods.loadarray("shareToSmsWhats"))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                        // Only indexes 0 and 1 are acted on; the order of the loaded array decides
                        // which channel each entry maps to, and any other index just closes the
                        // dialog.
                        if( which == 0)
                        {
                            final PackageManager pm = context.getPackageManager();
                            try {
                                //Check if package exists or not. If not then code
                                //in catch block will be called
                                Intent waIntent = new Intent(Intent.ACTION_SEND);
                                waIntent.setType("text/plain");
                                String text1= context.getResources().getString(R.string.AshabeMsg_st);
                                // getPackageInfo throws NameNotFoundException when the package is
                                // absent, jumping to the toast; it runs before startActivity, so
                                // nothing is launched when the app is missing.
                                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                                waIntent.setPackage("com.whatsapp");
                                waIntent.putExtra(Intent.EXTRA_TEXT, text1);
                                context.startActivity(Intent.createChooser(waIntent, "Share with"));

                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                        else if(which == 1)
                        {
                            // The smsto: scheme with ACTION_SENDTO opens an SMS composer addressed
                            // to Phone, and the sms_body extra preloads the same message text used
                            // in the other branch.
                            Uri uri = Uri.parse("smsto:" + Phone);
                            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                            it.putExtra("sms_body", context.getResources().getString(R.string.AshabeMsg_st));
                            context.startActivity(it);
                        }
                        // Dismissal runs after either branch, including after the toast, so the
                        // dialog closes on every tap.
                        dialog.dismiss();
                    }
                })
                .show();
    }
    public static void phoneListDialog(ArrayList<PhoneCods> phoneCodes, Context context, final TextView textView){
        AlertDialogWrapper.Builder builderSingle = new AlertDialogWrapper.Builder(
                context);
        builderSingle.setTitle(context.getResources().getString(R.string.SelectCountry_st));

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                context,
                android.R.layout.select_dialog_item);
        // Each row reads "+", then name, three spaces, then key; the selection handler depends on
        // this layout to recover the code.
        for (int i = 0; i < phoneCodes.size(); i++) {
            arrayAdapter.add("+"+phoneCodes.get(i).name+"   "+phoneCodes.get(i).key);
        }
        builderSingle.setNegativeButton(context.getResources().getString(R.string.Cancel_st),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builderSingle.setAdapter(arrayAdapter,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Strips every non-digit, e.g. a row "+44   GB" becomes "44" and the field
                        // shows "+44"; any digits inside key would be joined onto the result as
                        // well.
                        String strName = arrayAdapter.getItem(which).replaceAll("\\D+","");;
                        textView.setText("+"+strName);
                        dialog.dismiss();
                    }
                });
        builderSingle.show();
    }

    /**
     * The prompt cannot be closed by back or outside taps; Yes opens a browser view whose uid
     * query parameter is GlobalConstants.USER_ID, No only closes it. Colors come from Clr levels 0
     * (base) and 5 (halfway to white), which read as 0 unless Clr.init ran earlier.
     */
    public static void newVersionDialog(final Context context){
        new MaterialDialog.Builder(context)
                .title(R.string.newVersion_st)
                .content(R.string.newVersionDisc_st)
                .contentColor(Clr.getColor(5))
                .titleColor(Clr.getColor(0))
                .positiveColor(Clr.getColor(0))
                .negativeColor(Clr.getColor(0))
                .positiveText(R.string.Yes_st)
                .negativeText(R.string.No_st)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("http://www.appsite.example/dl/info?uid="+GlobalConstants.USER_ID)));
                        dialog.dismiss();

                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .cancelable(false)
                .show();

    }

    /**
     * Only a positive button is set and the dialog is non-cancelable, so tapping that button is
     * the only way to close the notice.
     */
    public static void signUpBackDialog(Context context){
        new MaterialDialog.Builder(context)
                .title(R.string.PleaseWait_st)
                .content(R.string.PleaseWaitforMassege_st)
                .positiveText(R.string.Yes_st)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .cancelable(false)
                .show();

    }

}
