// Stand-in for FancyButtons: a clickable row of an optional icon and a text (android:text and android:textColor from
// the layout); its background colour turns to the focus colour while pressed or focused.

package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyButton extends LinearLayout {

    private final ImageView icon;
    private final TextView text;
    private int backgroundColor;
    private Integer focusColor;

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        icon = new ImageView(context);
        icon.setVisibility(GONE);
        text = new TextView(context);
        // Sorted by attribute id, as obtainStyledAttributes needs.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor, android.R.attr.text});
        if (a.hasValue(0))
            text.setTextColor(a.getColorStateList(0));
        text.setText(a.getText(1));
        a.recycle();
        addView(icon);
        addView(text);
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    public void setIconResource(int resId) {
        icon.setImageResource(resId);
        icon.setVisibility(VISIBLE);
    }

    /** 1 puts the icon before the text, any other value after it. */
    public void setIconPosition(int position) {
        removeView(icon);
        addView(icon, position == 1 ? 0 : 1);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        updateBackground();
    }

    public void setFocusBackgroundColor(int color) {
        focusColor = color;
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        if (focusColor != null) {
            states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(focusColor));
            states.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(focusColor));
        }
        states.addState(new int[0], new ColorDrawable(backgroundColor));
        setBackground(states);
    }
}
