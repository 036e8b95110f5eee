/*
 * Builds three centred text rows in code. The first two carry the ids tv_01 and tv_02 and send
 * their clicks to the caller's listener, which tells them apart by view id. The third has no id
 * and only dismisses the popup.
 */
package com.quareren.weile.ecmobile.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quareren.weile.ecmobile.R;

/** Bottom menu for a new avatar: take a photo (tv_01) or choose one from the album (tv_02). */
public class Set_Icon_BottomMenuPopWindow extends PopupWindow {

    public Set_Icon_BottomMenuPopWindow(Activity context, View.OnClickListener listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // ids and texts are parallel arrays, so a new row needs an entry in both at the same
        // index.
        int[] ids = {R.id.tv_01, R.id.tv_02, View.NO_ID};
        String[] texts = {"拍照", "从相册选择", "取消"};
        for (int i = 0; i < ids.length; i++) {
            TextView item = new TextView(context);
            item.setId(ids[i]);
            item.setText(texts[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 32, 0, 32);
            item.setOnClickListener(ids[i] == View.NO_ID ? new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            } : listener);
            content.addView(item);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input such as the back key while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
