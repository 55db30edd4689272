// Stand-in for the emojicon library: the picker's grid of a few emoji; a tap hands the chosen Emojicon to the
// click listener.

package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class EmojiconGridView extends GridView {

    private static final int[] CODE_POINTS = {0x1F600, 0x1F602, 0x1F60A, 0x1F60D, 0x1F609, 0x1F60E,
            0x1F622, 0x1F621, 0x1F44D, 0x1F44F, 0x1F64F, 0x2764, 0x1F389, 0x1F339, 0x1F525, 0x1F31F};

    private OnEmojiconClickedListener listener;

    EmojiconGridView(Context context) {
        super(context);
        final String[] emoji = new String[CODE_POINTS.length];
        for (int i = 0; i < emoji.length; i++) {
            emoji[i] = new String(Character.toChars(CODE_POINTS[i]));
        }
        setNumColumns(AUTO_FIT);
        setColumnWidth((int) (48 * getResources().getDisplayMetrics().density));
        setAdapter(new ArrayAdapter<String>(context, 0, emoji) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView != null ? (TextView) convertView : new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(28);
                view.setText(getItem(position));
                return view;
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onEmojiconClicked(new Emojicon(emoji[position]));
                }
            }
        });
    }

    void setOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
        this.listener = listener;
    }

    public interface OnEmojiconClickedListener {

        void onEmojiconClicked(Emojicon emojicon);
    }
}
