/*
 * Serializes a post being created into a JSON payload string holding the title, the Facebook and
 * Twitter share flags, numbered segments and tags. extractSingle walks the content list in order,
 * turning photos into image segments and non-empty texts into rich-text segments whose bold,
 * italic and link spans become numbered ranges. Segment and range keys are consecutive decimal
 * strings ("0", "1", ...) inside a JSON object rather than array positions. A JSONException or a
 * null entity yields an empty string.
 */
package se.yo.android.bloglovincore.entityParser.converter;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity.createPost.BaseCreatePostSegment;
import se.yo.android.bloglovincore.entity.createPost.CreatePhotoSegment;
import se.yo.android.bloglovincore.entity.createPost.CreatePostEntity;
import se.yo.android.bloglovincore.entity.createPost.CreateTextSegment;

public class CreatePostEntityToStringPayLoadConverter extends BaseConverter<CreatePostEntity, String> {

    @Override
    public String extractSingle(CreatePostEntity createPostEntity) {
        JSONObject result = new JSONObject();
        String s = "";
        if(createPostEntity != null) {
            try {
                result.put("title", createPostEntity.getTitle())
                        .put("publish_to_facebook", createPostEntity.isShareFb())
                        .put("publish_to_twitter", createPostEntity.isShareTw());
                JSONObject segment = new JSONObject();
                // segmentIndex counts only the segments actually written, so skipped null entries
                // and empty texts leave no gaps in the keys, while i counts every entry.
                int segmentIndex = 0;
                List<BaseCreatePostSegment> photoEntities = createPostEntity.getContentEntityList();
                for (int i = 0; i < photoEntities.size(); i++) {
                    BaseCreatePostSegment single = photoEntities.get(i);
                    if (single != null) {
                        if (single instanceof CreatePhotoSegment) {
                            CreatePhotoSegment image = (CreatePhotoSegment) single;
                            // The thumbnail flag uses i, the position in the full list, so only a
                            // photo at position 0 is sent as the winner; with [text, photo, photo]
                            // every image is sent as a loser.
                            segment.put(segmentIndex + "", buildImageSegment(image.getUploadedUrl(), "", i == 0));
                            segmentIndex++;
                        } else if (single instanceof CreateTextSegment) {
                            CreateTextSegment textSegment = (CreateTextSegment) single;
                            // Text segments with empty text are left out of the payload and use no
                            // key.
                            if(!textSegment.getDescriptionEditable().toString().isEmpty()) {
                                segment.put(segmentIndex + "", buildStringSegment(textSegment.getDescriptionEditable()));
                                segmentIndex++;
                            }
                        }
                    }
                }
                result.put("segments", segment);
                result.put("tags", buildTags(createPostEntity.getTags()));
                s = result.toString();
            } catch (JSONException e) {
            }
        }
        return s;
    }

    private JSONObject buildStringSegment(CharSequence body) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("segment_type_string", "SEGMENT_TYPE_RICH_TEXT_01")
                .put("segment_content", new JSONObject()
                        .put("body_text", body)
                        .put("ranges", buildStringFormat(body)));
        return result;
    }

    private JSONObject buildStringFormat(CharSequence body) throws JSONException {
        SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(body);
        // Fetching spans over the whole length collects every StyleSpan in the text, each of which
        // becomes one range.
        StyleSpan[] styleSpan = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), StyleSpan.class);
        int index = 0;
        JSONObject jsonObject = new JSONObject();
        for(StyleSpan aStyleSpan: styleSpan) {
            int start = spannableStringBuilder.getSpanStart(aStyleSpan);
            int end = spannableStringBuilder.getSpanEnd(aStyleSpan);
            String s = "ITALIC";
            // Style value 1 is Typeface.BOLD; any other style value, including bold-italic, is
            // labelled ITALIC.
            if (aStyleSpan.getStyle() == 1) {
                //bold span
                s = "BOLD";
            }
            // Offset and length are sent as strings. For example, a span from 4 to 9 gives offset
            // "4" and length "5".
            jsonObject.put(index + "", new JSONObject()
                    .put("offset", start + "")
                    .put("length", (end - start) + "")
                    .put("type", s));
            index++;
        }

        // Link ranges continue the same index after the style ranges, so with two style spans the
        // first link gets the key "2" and also carries its URL.
        URLSpan[] lineSpan = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
        for(URLSpan aStyleSpan: lineSpan) {
            int start = spannableStringBuilder.getSpanStart(aStyleSpan);
            int end = spannableStringBuilder.getSpanEnd(aStyleSpan);
            jsonObject.put(index + "", new JSONObject()
                    .put("offset", start + "")
                    .put("length", (end - start) + "")
                    .put("type", "LINK")
                    .put("url", aStyleSpan.getURL()));
            index++;
        }

        return jsonObject;
    }

    private JSONObject buildImageSegment(String imageUrl, String caption, boolean isThumbnail) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("segment_type_string", "SEGMENT_TYPE_IMAGE_01")
                .put("segment_content", new JSONObject()
                        .put("caption_text", caption)
                        .put("image_url", imageUrl)
                        .put("thumbnail_status", isThumbnail ? "THUMBNAIL_STATUS_WINNER" : "THUMBNAIL_STATUS_LOSER")
                );
        return result;
    }

    /**
     * Tags become a JSON array in the set's iteration order.
     */
    private JSONArray buildTags(Set<String> tags) {
        return new JSONArray(tags);
    }
}
