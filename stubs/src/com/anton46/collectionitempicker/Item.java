package com.anton46.collectionitempicker;

// Stand-in for CollectionPicker: one pickable item, shown by its text.

public class Item {
    public String id;
    public String text;
    public boolean isSelected;

    public Item(String id, String text) {
        this.id = id;
        this.text = text;
    }
}
