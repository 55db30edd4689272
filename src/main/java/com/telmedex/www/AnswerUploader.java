package com.telmedex.www;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.utilityfunction.PublicMethods;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Answer screen for a question received (InComingAsk): AskUploader's compose screen, with the
 * question in its header, the answer in the text box, and no anonymity choice, since the answer is
 * the user's own post. It shares AskUploader's static flage, which FHSuggestanswer sets while it
 * rewrites the text. The question id comes as the target, the question text as the text argument.
 */
public class AnswerUploader extends AskUploader {
    private long questionId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        questionId = getArguments().getLong(GlobalConstants.getArguments_target);
        // AskUploader hides the app header, so the question stands in this screen's own header.
        ((TextView) header.findViewById(R.id.askTitle)).setText(getArguments().getString(GlobalConstants.getArguments_Text_));
        // AskUploader pre-fills a forwarded question for Askfrom 2; an answer starts empty, and
        // setting it shows the counter (300).
        editText.setText("");
        animateCheckBox.setVisibility(View.GONE);
        // the toggle's label goes with it, keeping its room so that the counter stays at the end
        linearLayout.findViewById(R.id.anonymousLabel).setVisibility(View.INVISIBLE);
        PublicMethods.loaduserimage(simpleDraweeView, GlobalConstants.server_file + "1/l/"
                + GlobalConstants.USER_ID + "." + GlobalConstants.USER_RAND + ".jpg");
    }

    /**
     * Sends the answer text for the question id to ask/answer; the reply comes to
     * JSONObjectOnSuccess.
     */
    @Override
    void ask() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", String.valueOf(questionId));
        paramMap.put("a", editText.getText().toString());
        Master_.HTTP.get_("ask/answer", paramMap, this, 1);
    }

    @Override
    public void JSONObjectOnSuccess(JSONObject response, int tag) {
        dialog.dismiss();
        Master_.master.back();
    }
}
