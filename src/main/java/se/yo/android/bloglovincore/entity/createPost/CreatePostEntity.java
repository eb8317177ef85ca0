/*
 * Holds a post being composed: an ordered list of text and photo segments, a title, a tag set and
 * two share flags. A new entity starts with one empty text segment. setSegmentList runs cleaning
 * so the list begins and ends with text and no two photos sit side by side, inserting empty text
 * segments where needed. Index helpers check bounds and return false, null or -1 instead of
 * throwing. The whole entity, segments included, round-trips through a Parcel, with writeToParcel
 * and the Parcel constructor sharing one field order.
 */
package se.yo.android.bloglovincore.entity.createPost;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArraySet;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class CreatePostEntity implements Parcelable {

    private List<BaseCreatePostSegment> contentEntityList;
    /**
     * Created lazily by getTags, and always non-null after rebuilding from a Parcel.
     */
    private Set<String> tags;
    private String title;
    private boolean isShareFb;
    private boolean isShareTw;

    public CreatePostEntity() {
        contentEntityList = new ArrayList<>();
        contentEntityList.add(new CreateTextSegment(""));
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShareFb() {
        return isShareFb;
    }

    public void setShareFb(boolean shareFb) {
        isShareFb = shareFb;
    }

    public boolean isShareTw() {
        return isShareTw;
    }

    public void setShareTw(boolean shareTw) {
        isShareTw = shareTw;
    }

    public List<BaseCreatePostSegment> getContentEntityList() {
        // When the list is null, a fresh empty list is returned but not stored, so anything added
        // to it is lost.
        return contentEntityList == null ? new ArrayList<BaseCreatePostSegment>() : contentEntityList;
    }

    /**
     * Out-of-range or negative indexes return false without touching the list. Removal does not
     * re-run cleaning.
     */
    public boolean tryRemoveSegmentEntity(int location) {

        if (contentEntityList != null) {
            if (location >= 0 && location < contentEntityList.size()) {
                contentEntityList.remove(location);

                return true;
            }
        }

        return false;
    }

    public BaseCreatePostSegment tryGetPostSegment(int location) {
        if (contentEntityList != null && (location >= 0 && location < contentEntityList.size())) {
            return contentEntityList.get(location);
        }

        return null;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and cleaning then edits that same list in
     * place.
     */
    public void setSegmentList(List<BaseCreatePostSegment> contentEntityList) {
        this.contentEntityList = contentEntityList;
        cleaning();
    }

    public int getNumberOfPhoto() {
        int result = 0;

        if (contentEntityList != null) {
            for (BaseCreatePostSegment single : contentEntityList) {
                if (single instanceof CreatePhotoSegment) {
                    result++;
                }
            }
        }

        return result;
    }

    public int getNumberOfSegments() {

        return contentEntityList == null ? 0 : contentEntityList.size();
    }

    /**
     * Scans backwards from just before currentLocation. It returns -1 for location 0, for an
     * out-of-range location, or when no text segment precedes it. For example, in [text, photo,
     * text, photo, text] location 3 yields 2.
     */
    public int getPreviousTextSegment(int currentLocation) {

        List<BaseCreatePostSegment> fakeentityList = getContentEntityList();

        if (currentLocation > 0 && currentLocation < fakeentityList.size()) {

            for (int i = currentLocation - 1; i >= 0; i--) {

                if (fakeentityList.get(i) instanceof CreateTextSegment) {
                    return i;
                }
            }
        }

        return -1;
    }


    /**
     * Never returns null, so callers can add tags directly; setTags(null) makes the next call
     * create a new empty set.
     */
    public Set<String> getTags() {
        if (tags == null) {
            tags = new ArraySet<>();
        }
        return tags;
    }

    public void setTags(Set<String> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "CreatePostEntity{" +
                "contentEntityList=" + contentEntityList +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeByte(this.isShareFb ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShareTw ? (byte) 1 : (byte) 0);
        dest.writeList(this.contentEntityList);
        // Null tags are written as an empty list, so the reader always finds a string list at this
        // position.
        if (tags != null) {
            dest.writeStringList(new ArrayList<>(tags));
        } else {
            dest.writeStringList(new ArrayList<String>());
        }
    }

    protected CreatePostEntity(Parcel in) {
        this.title = in.readString();
        this.isShareFb = in.readByte() != 0;
        this.isShareTw = in.readByte() != 0;
        this.contentEntityList = new ArrayList<>();
        // Segment subclasses are resolved with the class loader of BaseCreatePostSegment.
        in.readList(this.contentEntityList, BaseCreatePostSegment.class.getClassLoader());
        this.tags = new ArraySet<>(in.createStringArrayList());
    }

    public static final Creator<CreatePostEntity> CREATOR = new Creator<CreatePostEntity>() {
        @Override
        public CreatePostEntity createFromParcel(Parcel source) {
            return new CreatePostEntity(source);
        }

        @Override
        public CreatePostEntity[] newArray(int size) {
            return new CreatePostEntity[size];
        }
    };

    /**
     * Normalizes the segment list in place. An empty or null list is left untouched, so it gains
     * no text segment.
     */
    public void cleaning() {

        if (contentEntityList != null && !contentEntityList.isEmpty()) {
            ListIterator<BaseCreatePostSegment> iterator = contentEntityList.listIterator();

            boolean isPreviousPhoto = false;
            BaseCreatePostSegment baseCreatePostSegment;

            while (iterator.hasNext()) {
                baseCreatePostSegment = iterator.next();

                if (baseCreatePostSegment instanceof CreatePhotoSegment) {
                    // When a photo follows a photo, the current slot becomes an empty text segment
                    // and the photo is re-inserted after it. previous() then steps back so the
                    // loop visits that photo again and marks it as the previous photo, which lets
                    // a third photo in a row be split as well. For example, [P1, P2] becomes [P1,
                    // T, P2].
                    if (isPreviousPhoto) {
                        iterator.set(new CreateTextSegment(SpannableStringBuilder.valueOf("")));
                        iterator.add(baseCreatePostSegment);

                        //Set previous position, as would after add action, you are at the next position after add
                        isPreviousPhoto = false;
                        iterator.previous();
                    } else {
                        isPreviousPhoto = true;
                    }

                } else {
                    isPreviousPhoto = false;
                }
            }

            // Last Segment must be a textSegment
            if (!(contentEntityList.get(contentEntityList.size() - 1) instanceof CreateTextSegment)) {
                contentEntityList.add(new CreateTextSegment(SpannableStringBuilder.valueOf("")));
            }

            if (!(contentEntityList.get(0) instanceof CreateTextSegment)) {
                contentEntityList.add(0, new CreateTextSegment(SpannableStringBuilder.valueOf("")));
            }
        }
    }

}
