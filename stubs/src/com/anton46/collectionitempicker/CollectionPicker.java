package com.anton46.collectionitempicker;

// Stand-in for CollectionPicker: a vertical list of check boxes, one per item; a tap checks or
// unchecks the item and tells the listener.

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

public class CollectionPicker extends LinearLayout {
    private List<Item> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CollectionPicker(Context context) {
        this(context, null);
    }

    public CollectionPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Builds one row per item, replacing the rows drawn before.
     */
    public void drawItemView() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final Item item = items.get(i);
            final int position = i;
            CheckBox row = new CheckBox(getContext());
            row.setText(item.text);
            row.setChecked(item.isSelected);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isSelected = ((CheckBox) v).isChecked();
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(item, position, item.isSelected);
                    }
                }
            });
            addView(row);
        }
    }
}
