/*
 * Builds the popup in code: a title line, then a single-choice list of the items' names with
 * currentText checked. A tap hands the item's D_ID and name to the PriorityListener, for type 1
 * also posts a message to handler, and then dismisses the popup. Tests find the list as the
 * content's second child, so the title must stay first.
 */
package com.quareren.weile.ecmobile.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quareren.weile.ecmobile.callback.PriorityListener;
import com.quareren.weile.ecmobile.protocol.CHOOSE_DAILOG_ITEMS;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one item by name. The pick goes to the listener; a dormitory pick (type 1)
 * also tells the host's handler (what 0x1000, arg1 = id) so that it lists that area's buildings.
 */
public class ChooseItemsDialog extends PopupWindow {

    public static final int CHANSEDORM = 0x1000;

    public ChooseItemsDialog(final Handler handler, Context context, final List<CHOOSE_DAILOG_ITEMS> items,
                             String title, String currentText, final PriorityListener listener, final int type) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setPadding(24, 24, 24, 24);
        content.addView(titleView);
        // names follows items in order, so a list position is also an index into items.
        List<String> names = new ArrayList<String>();
        for (CHOOSE_DAILOG_ITEMS item : items) {
            names.add(item.ItemName);
        }
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
        // indexOf finds the first equal name, so with duplicate names the first one is checked.
        list.setItemChecked(names.indexOf(currentText), true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CHOOSE_DAILOG_ITEMS item = items.get(position);
                listener.refreshPriorityUI(item.D_ID, item.ItemName);
                if (type == 1) {
                    // what is CHANSEDORM, arg1 is the picked D_ID and arg2 is 0; for example,
                    // picking D_ID 21 sends what 4096 with arg1 21.
                    handler.obtainMessage(CHANSEDORM, item.D_ID, 0).sendToTarget();
                }
                dismiss();
            }
        });
        content.addView(list);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup rather than the screen beneath gets key input, such as the back
        // key, while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
