package com.anton46.collectionitempicker;

// Stand-in for CollectionPicker: told when an item is tapped, with its new checked state.

public interface OnItemClickListener {
    void onClick(Item item, int position, boolean isChecked);
}
