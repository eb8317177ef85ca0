/*
 * Backs the "me" menu with a fixed list of MyProfileMeItem rows built once when the adapter is
 * created: a header row for the current BloglovinUser followed by five section rows. Position 0
 * uses the header layout and every other position uses the sidebar layout. Both kinds share the
 * one click listener passed in, and each row carries its position and item as view tags so that
 * listener can tell the rows apart.
 */
package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.entity.sidebar.MyProfileMeItem;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.utility.image.ImageLoaderHelper;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.sidebarViewHolder.MyHeaderViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.sidebarViewHolder.SidebarBlogViewHolder;

public class RVMeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Built once in the constructor, so the header name stays as it was at construction.
   */
  private final List<MyProfileMeItem> item;
  private View.OnClickListener meOnClickListener;

  public RVMeAdapter(View.OnClickListener meOnClickListener) {
    this.meOnClickListener = meOnClickListener;
    item = buildDefaultList();
    setHasStableIds(false);
  }

  private static List<MyProfileMeItem> buildDefaultList() {
    List<MyProfileMeItem> result = new ArrayList<>();

    User user = BloglovinUser.getUser();
    if (user != null) {
      // The header is given -1 in place of a string resource id, and its name is set from the
      // user's first name; with no user it uses the sidebar_my_bloglovin string resource instead.
      MyProfileMeItem myProfileMeItem = new MyProfileMeItem(-1);
      myProfileMeItem.setName(user.getFirstName());
      result.add(myProfileMeItem);
    } else {

      result.add(new MyProfileMeItem(R.string.sidebar_my_bloglovin));
    }

    // The rows UserMyFragment opens, matched there by these resources.
    result.add(new MyProfileMeItem(R.string.me_loves));
    result.add(new MyProfileMeItem(R.string.me_collections));
    result.add(new MyProfileMeItem(R.string.me_posts));
    result.add(new MyProfileMeItem(R.string.me_following));
    result.add(new MyProfileMeItem(R.string.me_settings));

    return result;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    Context context = viewGroup.getContext();

    RecyclerView.ViewHolder baseHolder = null;
    View v;

    // Types 14 and 16 come from getItemViewType. The header reuses the post editor's user info
    // layout, and any other type would return a null holder.
    switch (viewType) {
      /**
       * sidebar view holder
       * mainly showing sidebar items
       */
      case 14:
        v = LayoutInflater.from(context).inflate(R.layout.vh_create_post_user_info, viewGroup, false);
        v.setOnClickListener(meOnClickListener);
        baseHolder = new MyHeaderViewHolder(v);
        break;
      case 16:
        v = LayoutInflater.from(context).inflate(R.layout.vh_sidebar, viewGroup, false);
        v.setOnClickListener(meOnClickListener);
        baseHolder = new SidebarBlogViewHolder(v);
        break;
    }
    return baseHolder;
  }

  @Override
  public int getItemViewType(int position) {
    return position == 0 ? 14 : 16;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
    int viewType = getItemViewType(position);
    switch (viewType) {
      case 14:
        onBindHeaderViewHolder(baseHolder, position);
        break;
      case 16:
        onBindChildViewHolder(baseHolder, position);
        break;
      default:
        // do nothing, not valid ViewType
        break;
    }
  }

  private void onBindHeaderViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
    // The position tag is set before the item check, so it is present even on a row that binds no
    // item.
    baseHolder.itemView.setTag(R.id.vh_position, position);
    MyProfileMeItem sidebarItem = item.get(position);
    if (sidebarItem != null && baseHolder instanceof MyHeaderViewHolder) {

      // The avatar is read from the current user at bind time, so it can differ from the name
      // fixed at construction; with no user the icon is not loaded.
      User user = BloglovinUser.getUser();
      MyHeaderViewHolder holder = (MyHeaderViewHolder) baseHolder;
      holder.tvName.setText(sidebarItem.getName());
      baseHolder.itemView.setTag(R.id.vh_data, sidebarItem);

      if (user != null) {
        ImageLoaderHelper.loadCircularImageUrl(user.getAvatarUrl(), holder.ivIcon, null);
      }
    }
  }

  private void onBindChildViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
    baseHolder.itemView.setTag(R.id.vh_position, position);
    MyProfileMeItem sidebarItem = item.get(position);
    if (sidebarItem != null && baseHolder instanceof SidebarBlogViewHolder) {
      SidebarBlogViewHolder holder = (SidebarBlogViewHolder) baseHolder;
      holder.tvTitle.setText(sidebarItem.getName());
      baseHolder.itemView.setTag(R.id.vh_data, sidebarItem);
    }
  }

  @Override
  public int getItemCount() {
    // The count is always six: the header plus the five section rows.
    return item != null ? item.size() : 0;
  }
}
