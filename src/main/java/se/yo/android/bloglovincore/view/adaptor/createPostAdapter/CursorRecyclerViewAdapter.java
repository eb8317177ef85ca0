package se.yo.android.bloglovincore.view.adaptor.createPostAdapter;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter over the rows of a Cursor: one item per row. Subclasses bind a row in
 * onBindViewHolder(holder, cursor), with the cursor already moved to that row.
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;

    /**
     * The cursor may be null; the list is then empty until changeCursor supplies one.
     */
    public CursorRecyclerViewAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            onBindViewHolder(holder, cursor);
        }
    }

    @Override
    public int getItemCount() {
        return (cursor != null && !cursor.isClosed()) ? cursor.getCount() : 0;
    }

    /**
     * Shows the rows of newCursor and closes the cursor shown before, which the adapter owns.
     */
    public void changeCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        Cursor oldCursor = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        if (oldCursor != null) {
            oldCursor.close();
        }
    }
}
