/*
 * Drives the post editor list: adapter position 0 shows the author, position 1 the title, and
 * every position from 2 on shows one segment of the CreatePostEntity at index position minus 2,
 * either an editable text block or a photo. Photo reordering and removal arrive through the
 * ImageEditActionCallback methods, and key presses arrive as FormatOptionKeyEvent bus events. Each
 * of these edits the entity's segment list in place and then redraws every row with
 * notifyDataSetChanged. focusablePosition and cursorIndexPosition carry a pending focus request
 * from those handlers to the next bind of the matching text row. No rows appear until setData
 * supplies an entity.
 */
package se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.bus.FormatOptionKeyEvent;
import se.yo.android.bloglovincore.entity.createPost.BaseCreatePostSegment;
import se.yo.android.bloglovincore.entity.createPost.CreatePhotoSegment;
import se.yo.android.bloglovincore.entity.createPost.CreatePostEntity;
import se.yo.android.bloglovincore.entity.createPost.CreateTextSegment;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;
import se.yo.android.bloglovincore.utility.image.ImageLoaderHelper;
import se.yo.android.bloglovincore.utility.image.PostImageCallback;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.createPostViewHolder.ImageViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.createPostViewHolder.RichTextViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.createPostViewHolder.TitleViewHolder;
import se.yo.android.bloglovincore.view.adaptor.viewHolder.createPostViewHolder.UserInfoViewHolder;
import se.yo.android.bloglovincore.view.uiComponents.DynamicHeightImageView;
import se.yo.android.bloglovincore.view.uiComponents.EditPostImageView;
import se.yo.android.bloglovincore.view.uiComponents.listener.CreatePostImageEditOnClickListener;

public class RVCreatePostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CreatePostImageEditOnClickListener.ImageEditActionCallback {

  private CreatePostEntity createPostEntity;
  private User user;

  /**
   * Adapter position of the text row that should take focus on its next bind, or -1 for none.
   */
  private int focusablePosition = -1;
  /**
   * Cursor placement for that pending focus: -1 puts the cursor at the end of the text, -2 skips
   * setSelection entirely, and any other value is an offset clamped to the text length.
   */
  private int cursorIndexPosition = -1;
  private final View ivBold;
  private final View ivItalic;
  private final View ivLink;
  private Map<String, String> splunkMeta;
  /**
   * Half the device width reported by BloglovinHardwareInfo, used as both sides of the Picasso
   * target box for photo rows.
   */
  private final int width;

  public RVCreatePostAdapter(Map<String, String> splunkMeta,
      View ivBold, View ivItalic, View ivLink) {
    this.splunkMeta = splunkMeta;
    this.ivBold = ivBold;
    this.ivItalic = ivItalic;
    this.ivLink = ivLink;
    setHasStableIds(false);
    this.width = (int) (BloglovinHardwareInfo.getWidth() * 0.5);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    Context context = viewGroup.getContext();

    RecyclerView.ViewHolder baseHolder = null;
    View v;

    // Types 14 author, 17 title, 19 photo and 20 text match getItemViewType; any other type would
    // return a null holder.
    switch (viewType) {
      case 14:
        v = LayoutInflater.from(context).inflate(R.layout.vh_create_post_user_info, viewGroup, false);
        baseHolder = new UserInfoViewHolder(v);
        break;
      case 20:
        v = LayoutInflater.from(context).inflate(R.layout.edit_text_author, viewGroup, false);
        baseHolder = new RichTextViewHolder(v, ivBold, ivItalic, ivLink);
        break;
      case 17:
        v = LayoutInflater.from(context).inflate(R.layout.edit_text_title, viewGroup, false);
        baseHolder = new TitleViewHolder(v);
        break;
      case 19:
        // The photo row is built in code rather than inflated, and each holder gets its own click
        // listener carrying splunkMeta.
        v = new EditPostImageView(context);
        baseHolder = new ImageViewHolder((EditPostImageView) v, new CreatePostImageEditOnClickListener(splunkMeta));
        break;
    }
    return baseHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
    int viewType = getItemViewType(position);
    switch (viewType) {
      case 14:
        onBindUserViewHolder(baseHolder);
        break;
      case 20:
        onBindPostTextViewHolder(baseHolder, position);
        break;
      case 17:
        onBindTitleViewHolder(baseHolder, position);
        break;
      case 19:
        onBindPostPhotoViewHolder(baseHolder, position);
        break;
      default:
        // do nothing
        break;
    }
  }

  /**
   * Tags the text view with its segment entity and adapter position
   * so that RichTextViewHolder is able to update the segment.
   */
  private void onBindPostTextViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
    CreateTextSegment segment = (CreateTextSegment) getSegmentEntity(position);

    // Nothing is bound when the position has no segment.
    if (baseHolder instanceof RichTextViewHolder && segment != null) {
      RichTextViewHolder htmlTextViewHolder = (RichTextViewHolder) baseHolder;
      htmlTextViewHolder.et.setTag(R.id.vh_data, segment);
      htmlTextViewHolder.et.setTag(R.id.vh_position, position);
      // The formatting watcher is detached around setText so it does not run on text loaded from
      // the segment, then reattached for typing.
      htmlTextViewHolder.et.detachFormattingTextWatcher();
      htmlTextViewHolder.et.setText(segment.getDescriptionEditable());
      htmlTextViewHolder.et.attachFormattingTextWatcher();

      Context context = htmlTextViewHolder.et.getContext();
      // Only the first segment, at adapter position 2, shows the prompt hint; every other position
      // clears it because a recycled holder may still carry it.
      if (position == 2) {
        htmlTextViewHolder.et.setHint(context.getResources().getString(R.string.bloglovin_talk));
      } else {
        htmlTextViewHolder.et.setHint("");
      }

      // Consumes a pending focus request. For example, cursorIndexPosition 3 on the text "hi"
      // selects min(3, 2) = 2, the end.
      if (position == focusablePosition) {
        htmlTextViewHolder.et.requestFocus();

        // set the cursor position
        if (cursorIndexPosition != -2) {
          if (cursorIndexPosition == -1) {
            htmlTextViewHolder.et.setSelection(htmlTextViewHolder.et.length());
          } else {
            htmlTextViewHolder.et.setSelection(Math.min(cursorIndexPosition, htmlTextViewHolder.et.length()));
          }
        }
        // Cleared so later rebinds of this row do not pull focus again.
        focusablePosition = -1;
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Segments that are neither photo nor text, and positions with no segment, fall back to the
    // text type.
    int viewType = 20;

    switch (position) {
      case 0:
        viewType = 14;
        break;
      case 1:
        viewType = 17;
        break;
      default:
        BaseCreatePostSegment segment = getSegmentEntity(position);
        if (segment instanceof CreatePhotoSegment) {
          viewType = 19;
        } else if (segment instanceof CreateTextSegment) {
          viewType = 20;
        }
        break;
    }
    return viewType;
  }

  @Override
  public int getItemCount() {
    // segments plus the user info and title rows
    return createPostEntity != null ? createPostEntity.getNumberOfSegments() + 2 : 0;
  }

  /**
   * The entity is kept by reference, so every later edit made by this adapter changes the caller's
   * object.
   */
  public void setData(CreatePostEntity createPostEntity, User user) {
    this.createPostEntity = createPostEntity;
    this.user = user;
    notifyDataSetChanged();
  }

  private void onBindUserViewHolder(RecyclerView.ViewHolder baseHolder) {

    // A null user leaves the row unbound.
    if (baseHolder instanceof UserInfoViewHolder && user != null) {
      UserInfoViewHolder userInfoViewHolder = (UserInfoViewHolder) baseHolder;
      userInfoViewHolder.tvName.setText(user.getFirstName());
      ImageLoaderHelper.loadCircularImageUrl(user.getAvatarUrl(), userInfoViewHolder.ivAvatar, null);
    }
  }

  /**
   * Tags the title view with the post entity and adapter position
   * so that TitleViewHolder is able to update the title,
   * the same way as onBindPostTextViewHolder.
   */
  private void onBindTitleViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

    if (baseHolder instanceof TitleViewHolder) {
      TitleViewHolder titleViewHolder = (TitleViewHolder) baseHolder;
      // getItemCount is 0 while createPostEntity is null, so whenever this row exists there is an
      // entity to read.
      titleViewHolder.et.setText(createPostEntity.getTitle());
      titleViewHolder.et.setTag(R.id.vh_data, createPostEntity);
      titleViewHolder.et.setTag(R.id.vh_position, position);
    }
  }

  private void onBindPostPhotoViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
    CreatePhotoSegment segment = (CreatePhotoSegment) getSegmentEntity(position);

    if (baseHolder instanceof ImageViewHolder && segment != null) {
      ImageViewHolder imageViewHolder = (ImageViewHolder) baseHolder;

      ((DynamicHeightImageView) imageViewHolder.iv).setHeightRatio(segment.getImageRatio());

      // Row height follows the segment's image ratio, and Picasso scales the file to fit inside a
      // width-by-width box without cropping; PostImageCallback receives the progress bar and the
      // row.
      Picasso.with(imageViewHolder.iv.getContext())
          .load(segment.getFile())
          .resize(width, width)
          .centerInside()
          .into(imageViewHolder.iv, new PostImageCallback(imageViewHolder.pb, imageViewHolder.itemView));

      // The three control buttons carry this adapter, which is the ImageEditActionCallback,
      // together with the adapter position, while the image view carries the segment.
      imageViewHolder.ivUp.setTag(R.id.vh_data, this);
      imageViewHolder.ivUp.setTag(R.id.vh_position, position);

      imageViewHolder.ivDown.setTag(R.id.vh_data, this);
      imageViewHolder.ivDown.setTag(R.id.vh_position, position);

      imageViewHolder.ivClose.setTag(R.id.vh_data, this);
      imageViewHolder.ivClose.setTag(R.id.vh_position, position);

      imageViewHolder.iv.setTag(R.id.vh_data, segment);
      // The row's activated state mirrors the segment's selection flag.
      imageViewHolder.itemView.setActivated(segment.isSelected());
    }
  }

  /**
   * Get the CreatePostSegmentEntity with Adapter position
   */
  private BaseCreatePostSegment getSegmentEntity(int position) {
    // Positions 0 and 1 are the fixed rows, so position 2 maps to segment 0; an out-of-range
    // position yields null instead of throwing.
    int segmentPosition = position - 2;

    return (createPostEntity != null
        && createPostEntity.getNumberOfSegments() > segmentPosition
        && segmentPosition >= 0)
        ? createPostEntity.getContentEntityList().get(segmentPosition) : null;
  }

  @Override
  public void moveUpImage(int position) {
    // Moving up is done by calling moveDownImage on a slot above; upIndex is the segment directly
    // above this one.
    int upIndex = position - 2 - 1;
    int currentIndex = position - 2;

    BaseCreatePostSegment upSegment = createPostEntity.tryGetPostSegment(upIndex);


    // Trace with segments [photo A, empty text, photo B] and B at position 4: the segment two
    // above is a photo, so moveDownImage(2) takes A and the empty text, and its look-past branch
    // swaps A with B, leaving the empty text between them.
    if (upSegment instanceof CreateTextSegment && (((CreateTextSegment) upSegment)).getDescriptionEditable().length() == 0) {
      // if the one up is an empty text segment the layout is like this,
      // photo photo <empty>text CURRENT
      // so we need to move up

      upSegment = createPostEntity.tryGetPostSegment(upIndex - 1);
      if (upSegment instanceof CreatePhotoSegment) {
        // case 1
        // it has image
        // should be (UP)[] (CURRENT)[]
        moveDownImage(position - 2);
        return;
      } else if (upSegment instanceof CreateTextSegment) {
        // case 2
        moveDownImage(position - 1);
        return;
      }
    } else if (upSegment instanceof CreateTextSegment && (((CreateTextSegment) upSegment)).getDescriptionEditable().length() != 0) {

      // Passing the text's position makes that text the left side and this photo the right side in
      // moveDownImage.
      moveDownImage(position - 1);
      return;
    }

    // In the remaining cases, a photo above or no segment found, the slot directly above is also
    // passed as the left side.
    moveDownImage(position - 1);
  }

  @Override
  public void moveDownImage(int position) {
    // swap the segment with the one after it
    if (createPostEntity == null) return;

    // Both are segment indices: left is the segment at this position and right is the one after
    // it.
    int leftIndex = position - 2;
    int rightIndex = position - 2 + 1;

    BaseCreatePostSegment leftSegment = createPostEntity.tryGetPostSegment(leftIndex);
    BaseCreatePostSegment rightSegment = createPostEntity.tryGetPostSegment(rightIndex);


    // True when the right segment is the last one, so there is nothing after it to look past.
    boolean isRightBoundary = (createPostEntity.getNumberOfSegments() - 1) == rightIndex;
    List<BaseCreatePostSegment> segmentList = createPostEntity.getContentEntityList();


    // If either side is missing, the list is left unchanged and nothing is redrawn.
    if (leftSegment != null && rightSegment != null) {
      if (!isRightBoundary) {
        // do not handle boundary case

        BaseCreatePostSegment nextRightSegment = null;
        if (
            rightSegment instanceof CreateTextSegment && (((CreateTextSegment) rightSegment)).getDescriptionEditable().length() == 0) {

          // Only an empty text on the right is looked past; otherwise nextRightSegment stays null
          // and the last two branches cannot match.
          nextRightSegment = createPostEntity.tryGetPostSegment(rightIndex + 1);
        }

        if (
            rightSegment instanceof CreateTextSegment && (((CreateTextSegment) rightSegment)).getDescriptionEditable().length() != 0) {
          // swap two positions
          segmentList.set(leftIndex, rightSegment);
          segmentList.set(rightIndex, leftSegment);

          // When the swap happened at index 1, an empty text segment at index 0 is removed, which
          // shifts every segment down by one.
          if (leftIndex == 1) {
            BaseCreatePostSegment zero = (BaseCreatePostSegment) createPostEntity.getContentEntityList().get(0);
            if (zero instanceof CreateTextSegment) {
              if (((CreateTextSegment) zero).isEmpty()) {
                createPostEntity.getContentEntityList().remove(0);
              }
            }
          }
        } else if (rightSegment instanceof CreatePhotoSegment) {
          // A photo on the right swaps directly, so two adjacent photos trade order.
          segmentList.set(leftIndex, rightSegment);
          segmentList.set(rightIndex, leftSegment);

        } else if (nextRightSegment instanceof CreateTextSegment) {
          segmentList.set(leftIndex, rightSegment);
          segmentList.set(rightIndex, leftSegment);
        } else if (nextRightSegment instanceof CreatePhotoSegment) {
          // An empty text followed by a photo swaps the two photos and keeps the empty text
          // between them.
          segmentList.set(leftIndex, nextRightSegment);
          segmentList.set(rightIndex + 1, leftSegment);
        }

      } else if (isRightBoundary && rightSegment instanceof CreateTextSegment && ((CreateTextSegment) rightSegment).getDescriptionEditable().length() != 0) {
        // swap two positions
        segmentList.set(leftIndex, rightSegment);
        segmentList.set(rightIndex, leftSegment);

        if (leftIndex == 1) {
          BaseCreatePostSegment zero = (BaseCreatePostSegment) createPostEntity.getContentEntityList().get(0);
          if (zero instanceof CreateTextSegment) {
            if (((CreateTextSegment) zero).isEmpty()) {
              createPostEntity.getContentEntityList().remove(0);
            }
          }
        }
      }


      // This runs whenever both sides exist, even if no branch swapped anything.
      createPostEntity.cleaning();

      notifyDataSetChanged();
    }
  }

  @Override
  public void removeSegment(int position) {
    int segmentPosition = position - 2;
    // On a false result the list is not cleaned and nothing is redrawn.
    boolean isRemove = createPostEntity.tryRemoveSegmentEntity(segmentPosition);
    if (isRemove) {
      createPostEntity.cleaning();
      notifyDataSetChanged();
    }
  }

  /**
   * EventBus delivers these on the main thread, which is where list edits and notifyDataSetChanged
   * must happen. Type 1 goes to onHandleBackspace, type 0 to onHandleNewLine, and any other type
   * is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(FormatOptionKeyEvent event) {
    if (event.type == 1) {
      onHandleBackspace(event);
    } else if (event.type == 0) {
      onHandleNewLine(event);
    }
  }

  /**
   * Splits the text segment at the selection into two text segments
   * and focuses the new one.
   */
  private void onHandleNewLine(FormatOptionKeyEvent event) {
    int segmentIndex = event.position - 2;

    if (segmentIndex >= 0 && createPostEntity != null && segmentIndex < createPostEntity.getNumberOfSegments()) {

      BaseCreatePostSegment baseCreatePostSegment = createPostEntity.tryGetPostSegment(segmentIndex);

      if (baseCreatePostSegment instanceof CreateTextSegment) {
        CreateTextSegment oldTextSegment = (CreateTextSegment) baseCreatePostSegment;

        // The original keeps only the text before selectionStart, and the copy is trimmed to start
        // at selectionEnd, so any selected text is dropped. For example, "hello world" with
        // selection 5..5 gives "hello" and " world", while selection 5..6 gives "hello" and
        // "world".
        CreateTextSegment newTextSegment = new CreateTextSegment(oldTextSegment);

        oldTextSegment.setDescription(oldTextSegment.getDescriptionEditable().subSequence(0, event.selectionStart));
        newTextSegment.setDescription(newTextSegment.getDescriptionEditable().subSequence(event.selectionEnd, newTextSegment.getDescriptionEditable().length()));

        // The new segment goes directly after the original, at segment index segmentIndex + 1.
        createPostEntity.getContentEntityList().add(event.position - 2 + 1, newTextSegment);

        // The new row takes focus on its next bind, and -2 leaves its cursor where setText puts
        // it.
        focusablePosition = event.position + 1;
        cursorIndexPosition = -2;

        notifyDataSetChanged();
      }
    }
  }

  /**
   * event.position is the adapter position,
   * the segment position is adapterPosition - 2
   */
  private void onHandleBackspace(FormatOptionKeyEvent event) {
    int segmentIndex = event.position - 2;

    // When removal is not allowed nothing changes, and nothing is redrawn.
    if (isRemovable(segmentIndex)) {
      // newFocusIndex is the index of an earlier text segment, or -1. Only a found one gets focus,
      // with cursor -1 placing the cursor at its end.
      int newFocusIndex = createPostEntity.getPreviousTextSegment(segmentIndex);

      if (newFocusIndex != -1) {
        focusablePosition = newFocusIndex + 2;
        cursorIndexPosition = -1;
      }

      // try to merge the segment
      // if jumping over only one index
      // indicating the previous segment is just the consecutive segment
      if (segmentIndex - newFocusIndex == 1) {
        BaseCreatePostSegment leftSegment = createPostEntity.tryGetPostSegment(newFocusIndex);
        BaseCreatePostSegment rightSegment = createPostEntity.tryGetPostSegment(segmentIndex);

        if (leftSegment instanceof CreateTextSegment && rightSegment instanceof CreateTextSegment) {

          if (!((CreateTextSegment) rightSegment).isEmpty()) {
            // For example, left "abc" and right "de" set the cursor to 3, which is the join after
            // the merge. An empty right segment skips the merge, so the cursor stays at the end.
            cursorIndexPosition = ((CreateTextSegment) leftSegment).getDescriptionEditable().length();
            // concat the string
            CreateTextSegment.tryMergeTextSegment((CreateTextSegment) leftSegment, (CreateTextSegment) rightSegment);
          }
        }
      }
      // The segment is removed whether or not it was merged, so its text survives only through the
      // merge.
      createPostEntity.getContentEntityList().remove(segmentIndex);
      notifyDataSetChanged();
    }
  }

  /**
   * Allows removal only if it does not bring two photos together. The last segment needs a
   * non-photo before it, a middle segment must not sit between two photos, and segment 0 is never
   * removable, not even as the only segment.
   */
  private boolean isRemovable(int segmentIndex) {
    boolean isRemovable = false;
    if (createPostEntity != null) {

      List<BaseCreatePostSegment> segmentList = createPostEntity.getContentEntityList();

      if (segmentIndex == segmentList.size() - 1 && segmentIndex > 0) {
        // at the last segment

        BaseCreatePostSegment previousSegment = segmentList.get(segmentIndex - 1);


        if (!(previousSegment instanceof CreatePhotoSegment)) {
          isRemovable = true;
        }
      } else if (segmentIndex != 0) {

        BaseCreatePostSegment previousSegment = segmentList.get(segmentIndex - 1);
        // For example, with [photo, text, photo] index 1 is not removable because both neighbours
        // are photos, while with [photo, text, text] index 1 is removable.
        BaseCreatePostSegment nextSegment = segmentList.get(segmentIndex + 1);

        if (!(previousSegment instanceof CreatePhotoSegment) || !(nextSegment instanceof CreatePhotoSegment)) {
          isRemovable = true;
        }
      }
    }
    return isRemovable;
  }
}
