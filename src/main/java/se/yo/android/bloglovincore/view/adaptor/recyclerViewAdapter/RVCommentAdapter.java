/*
 * Shows comments as rows, each with author name, circular avatar, body and relative age. The list
 * is held by reference: setData replaces it, while addComment and deleteComment change it in place
 * and notify RecyclerView. Stable ids come from each comment's id parsed as a long.
 */
package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.Comment;
import se.yo.android.bloglovincore.utility.InputFormatHelper;
import se.yo.android.bloglovincore.utility.image.ImageLoaderHelper;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.recyclerFeedViewHolder.RecyclerCommentViewHolder;

public class RVCommentAdapter extends RecyclerView.Adapter<RecyclerCommentViewHolder> {
    private List<Comment> commentList;
    private Map<String,String> splunkMeta;

    public RVCommentAdapter(Map<String,String> splunkMeta){
        this.splunkMeta = splunkMeta;
        setHasStableIds(true);
    }

    @Override
    public RecyclerCommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        View cell = LayoutInflater.from(context).inflate(R.layout.cell_comments_list, viewGroup, false);
        RecyclerCommentViewHolder viewHolder = new RecyclerCommentViewHolder(cell, splunkMeta);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position){
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerCommentViewHolder baseHolder, int position) {
        Comment comment = commentList.get(position);

        baseHolder.tvName.setText(comment.getAuthorName());
        ImageLoaderHelper.loadCircularImageUrl(comment.getAuthorAvatar(), baseHolder.ivAvatar, null);
        baseHolder.tvBody.setText(comment.bodyText);
        baseHolder.tvAge.setText(InputFormatHelper.getRelativeTimeString(comment.publishDate, 0));
        // The row carries the whole Comment, and the name and avatar each carry the author id, so
        // handlers on those views can act without looking up the position.
        baseHolder.itemView.setTag(R.id.tag_key__object, comment);
        baseHolder.tvName.setTag(R.id.adapter_id, comment.getAuthorId());
        baseHolder.ivAvatar.setTag(R.id.adapter_id, comment.getAuthorId());
    }

    @Override
    public int getItemCount() {
        return commentList != null ? commentList.size() : 0;
    }

    public void setData(List<Comment> commentList) {
        this.commentList = commentList;
        notifyDataSetChanged();
    }

    /**
     * A null list is created on first add. The new comment goes last and only that index is
     * announced, so a list of 3 reports an insert at 3.
     */
    public void addComment(Comment comment) {
        if(commentList == null){
            commentList = new ArrayList<>();
        }
        commentList.add(comment);
        notifyItemInserted(commentList.size() - 1);
    }

    /**
     * List.remove drops the first element equal to the given comment. A null or empty list is left
     * alone, and a full refresh follows even when nothing matched.
     */
    public void deleteComment(Comment comment) {
        if(commentList!=null && commentList.size()!=0) {
            commentList.remove(comment);
            notifyDataSetChanged();
        }
    }

    /**
     * A non-numeric comment id makes Long.parseLong throw, and an out-of-range position returns
     * the position itself.
     */
    @Override
    public long getItemId(int position) {
        if(commentList!=null && commentList.size() > position){
            return Long.parseLong(commentList.get(position).id);
        } else{
            return position;
        }
    }
}
