/*
 * Clickable span without an underline that opens the profile view for its table and target when
 * tapped.
 */
package com.telmedex.utilityfunction;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.telmedex.www.Master_;

public class MyClickableSpan extends ClickableSpan {
    private int table;
    private long target;

    public MyClickableSpan(int table, long target){
        this.table=table;
        this.target=target;
    }

    @Override
    public void onClick(View tv) {
        Master_.master.open_(Master_.types.profile, table, target, null, null);
    }

    /**
     * Because super isn't called, no link colour is applied either, so the text keeps its
     * surrounding colour.
     */
    @Override
    public void updateDrawState(TextPaint ds) {// override updateDrawState
        ds.setUnderlineText(false); // set to false to remove underline
    }
}
