/*
 * Holds the styled text of one post segment as an Editable. The inherited id is set to the plain
 * text at construction and is not updated by later setDescription calls. The copy constructor
 * rebuilds bold, italic and underline styling on fresh span objects. tryMergeTextSegment appends
 * one segment's text to another and joins matching bold or italic spans that meet at the seam. The
 * text, including parcelable spans, round-trips through a Parcel.
 */
package se.yo.android.bloglovincore.entity.createPost;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import se.yo.android.bloglovincore.utility.SpannableStringUtility;
import se.yo.android.bloglovincore.view.UnderLineSpan;

public class CreateTextSegment extends BaseCreatePostSegment {
    private Editable description;

    /**
     * Both the id and the description come from the same input, so the id starts as the
     * description's plain text.
     */
    public CreateTextSegment(CharSequence description) {
        super(String.valueOf(SpannableStringBuilder.valueOf(description)));
        this.description = SpannableStringBuilder.valueOf(description);
    }

    /**
     * The new description starts as plain text taken from the id. Only StyleSpan and UnderlineSpan
     * ranges from the source are then re-applied, as new objects with INCLUSIVE_INCLUSIVE flags,
     * with underlines becoming UnderLineSpan instances. Other span types are dropped.
     */
    public CreateTextSegment(CreateTextSegment createTextSegment) {
        super(String.valueOf(createTextSegment.getDescriptionEditable()));
        this.description = SpannableStringBuilder.valueOf(id);

        //need to move double style to style problem here, if we have any
        SpannableStringBuilder oldSpan = SpannableStringBuilder.valueOf(createTextSegment.getDescriptionEditable());
        SpannableStringBuilder newSpan = SpannableStringBuilder.valueOf(getDescriptionEditable());

        for (StyleSpan single : oldSpan.getSpans(0, oldSpan.length(), StyleSpan.class)) {
            newSpan.setSpan(new StyleSpan(single.getStyle()), oldSpan.getSpanStart(single), oldSpan.getSpanEnd(single), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        for (UnderlineSpan single : oldSpan.getSpans(0, oldSpan.length(), UnderlineSpan.class)) {
            newSpan.setSpan(new UnderLineSpan(), oldSpan.getSpanStart(single), oldSpan.getSpanEnd(single), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        setDescription(newSpan);
    }

    public Editable getDescriptionEditable() {
        // A null description yields a new empty builder that is not stored, so edits made to it
        // are lost.
        return description != null ? description : new SpannableStringBuilder("");
    }

    public void setDescription(CharSequence description) {
        this.description = SpannableStringBuilder.valueOf(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // TextUtils keeps parcelable spans along with the text; the Parcel constructor reads the
        // id first and then this sequence, in the same order.
        TextUtils.writeToParcel(description, dest, flags);
    }

    protected CreateTextSegment(Parcel in) {
        super(in.readString());
        this.description = SpannableStringBuilder.valueOf(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in));
    }

    public static final Parcelable.Creator<CreateTextSegment> CREATOR = new Parcelable.Creator<CreateTextSegment>() {
        @Override
        public CreateTextSegment createFromParcel(Parcel source) {
            return new CreateTextSegment(source);
        }

        @Override
        public CreateTextSegment[] newArray(int size) {
            return new CreateTextSegment[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CreateTextSegment) || !super.equals(o)) return false;

        CreateTextSegment that = (CreateTextSegment) o;

        // Besides the base fields, equality depends on the Editable's own equals for the
        // description.
        return description != null ? description.equals(that.description) : that.description == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    //We need to handle merge with style properly, merge 2 boldStyle by removing the later, and add a Bold Span
    // that from the first word to the last word of 2 bold style
    public static void tryMergeTextSegment(CreateTextSegment left, CreateTextSegment right) {


        // Style spans are looked up at the very end of the left text and at offset 1 of the right
        // text before merging.
        Editable lEditable = left.getDescriptionEditable();
        Editable rEditable = right.getDescriptionEditable();

        StyleSpan[] leftStyleSpan = SpannableStringUtility.getStyleSpan(lEditable, lEditable.length(), StyleSpan.class);
        StyleSpan[] rightStyleSpan = SpannableStringUtility.getStyleSpan(rEditable, 1, StyleSpan.class);

        StyleSpan l;
        StyleSpan r;

        //First, merge the text
        left.setDescription(TextUtils.concat(left.getDescriptionEditable(), right.getDescriptionEditable()));
        lEditable = left.getDescriptionEditable();

        // If either lookup gave null, only the text is merged and no spans are joined.
        if (rightStyleSpan != null && leftStyleSpan != null) {
            l = SpannableStringUtility.getStyleSpan(leftStyleSpan, Typeface.BOLD);
            r = SpannableStringUtility.getStyleSpan(rightStyleSpan, Typeface.BOLD);

            // For example, left "ab" bold over 0..2 and right "cd" bold over 0..2 give "abcd",
            // with l stretched to 0..4 and r removed. EXCLUSIVE_INCLUSIVE makes text typed at the
            // end extend the span, while text typed at the start does not.
            if (l != null && r != null) {
                lEditable.setSpan(l, lEditable.getSpanStart(l), lEditable.getSpanEnd(r), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                lEditable.removeSpan(r);
            }

            // Italic is joined by the same steps as bold; underline spans are not joined.
            l = SpannableStringUtility.getStyleSpan(leftStyleSpan, Typeface.ITALIC);
            r = SpannableStringUtility.getStyleSpan(rightStyleSpan, Typeface.ITALIC);

            if (l != null && r != null) {
                lEditable.setSpan(l, lEditable.getSpanStart(l), lEditable.getSpanEnd(r), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                lEditable.removeSpan(r);
            }
        }
    }

    @Override
    public String toString() {

        // Returns only the plain characters, without any span information.
        return description.toString();
    }

    /**
     * Checks through the getter, so a null description also counts as empty.
     */
    public boolean isEmpty() {
        return getDescriptionEditable().length() == 0;
    }
}
