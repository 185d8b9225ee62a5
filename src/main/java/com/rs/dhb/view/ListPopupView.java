/*
 * Each showAtView call builds a new focusable popup with one TextView row per item in a vertical
 * LinearLayout and shows it below the anchor view. A row tap first dismisses the popup and then
 * reports the row index and its Item through ResultCallback; a tap outside only dismisses it.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rs.dhb.common.listener.ResultCallback;

import java.util.List;

/**
 * 弹出的选项列表，显示在锚点视图下方，点选后回调并关闭
 */
public class ListPopupView {

    public static final int TYPE_DEFAULT = 0;

    private final Context context;
    private final List<Item> items;
    private final ResultCallback callback;

    public static class Item {
        public int type;
        public String text;

        public Item(int type, String text) {
            this.type = type;
            this.text = text;
        }
    }

    public ListPopupView(Context context, List<Item> items, ResultCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    public void showAtView(View anchor) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Passing focusable as true makes the popup take focus, so the back key closes it as well.
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Converts 12 dp to pixels, e.g. 36 px at density 3; rows get twice this value as
        // horizontal padding.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            // Copied to a final local so each click listener keeps its own index.
            final int position = i;
            final Item item = items.get(i);
            TextView row = new TextView(context);
            row.setText(item.text);
            row.setTextColor(Color.DKGRAY);
            row.setTextSize(15);
            row.setPadding(padding * 2, padding, padding * 2, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so the popup is already gone if the callback
                    // opens another window.
                    popup.dismiss();
                    if (callback != null) {
                        callback.callBack(position, item);
                    }
                }
            });
            list.addView(row);
        }
        // Gives the popup a solid white background behind the rows.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }
}
