/*
 * Shows a grid of images from a cursor and tracks which images are picked, in the order picked, up
 * to ten. Each cell's click listener calls back into onImageToggle, which adds or removes a path
 * in selectedPath, and binding reads that list to number and dim the chosen cells. setSelectedPath
 * replaces the selection from outside and redraws the grid.
 */
package se.yo.android.bloglovincore.view.adaptor.createPostAdapter;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.Media;
import se.yo.android.bloglovincore.entity.bus.ContentEditImageEvent;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.CreatePostImageViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;
import se.yo.android.bloglovincore.view.uiComponents.listener.CreatePostImagePickerOnClickListener;

public class AlbumsAdapter extends CursorRecyclerViewAdapter<CreatePostImageViewHolder>
        implements CreatePostImagePickerOnClickListener.CreatePostImageSelectCallBack {
    /**
     * Thumbnail size in pixels, half of one column's share of the screen width: a 1080-pixel width
     * with 3 columns gives 1080 / 3 * 0.5 = 180.
     */
    private final int width;
    /**
     * Paths in the order they were picked; a path's index plus one is the number shown on its
     * cell.
     */
    private List<String> selectedPath;

    public AlbumsAdapter(Cursor cursor, int spanCount) {
        super(cursor);
        width = (int) (BloglovinHardwareInfo.getWidth() / spanCount * 0.5);
        selectedPath = new ArrayList<>();
    }

    @Override
    public CreatePostImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item
                , parent, false);
        // Each cell reports taps to this adapter through the image-select callback.
        view.setOnClickListener(new CreatePostImagePickerOnClickListener(this));
        return new CreatePostImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CreatePostImageViewHolder holder, Cursor cursor) {
        Media media = new Media(cursor);
        Picasso.with(holder.picture.getContext())
                .load(new File(media.getPath()))
                .resize(width, width)
                .centerCrop()
                .stableKey(media.getPath() + width)
                .into(holder.picture);
        // These tags let the click listener find the cell's path, badge text and image view
        // without the holder.
        holder.itemView.setTag(R.id.vh_tag1,media.getPath());
        holder.itemView.setTag(R.id.adapter_view,holder.textView);
        holder.itemView.setTag(R.id.adapter,holder.picture);
        // The index in the selection becomes the badge number: the third picked path shows 3, and
        // a path not in the list shows no badge and no dimming.
        int count = selectedPath.indexOf(media.getPath());
        if ( count != -1) {
            holder.itemView.setActivated(true);
            UIHelper.setVisibility(holder.textView,View.VISIBLE);
            holder.textView.setText(""+(count+1));
            // Darkens picked images with a translucent black layer drawn over the picture.
            holder.picture.setColorFilter(Color.argb(0x77, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.itemView.setActivated(false);
            UIHelper.setVisibility(holder.textView,View.GONE);
            holder.picture.setColorFilter(null);
        }
    }

    @Override
    public int onImageToggle(String path) {
        for (int i = 0; i<selectedPath.size();i++) {
            String s = selectedPath.get(i);
            if(s.equalsIgnoreCase(path)) {
                selectedPath.remove(i);
                notifyDataSetChanged();
                return -1;
            }
        }
        if(selectedPath.size() < 10) {
            selectedPath.add(path);
            return selectedPath.size();
        }else {
            EventBus.getDefault().post(new ContentEditImageEvent(1));
            return -1;
        }
    }

    /**
     * Takes the given list as the live selection, so later toggles change that same list.
     */
    public void setSelectedPath(List<String> selectedPath) {
        this.selectedPath = selectedPath;
        notifyDataSetChanged();
    }
}
