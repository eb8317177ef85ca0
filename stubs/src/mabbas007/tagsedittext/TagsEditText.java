package mabbas007.tagsedittext;

// Stand-in for TagsEditText: an EditText whose words (split at spaces and commas) are its tags.
// The listener hears each change of the tag list and the end of editing.

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagsEditText extends EditText {
    private List<String> tags = new ArrayList<>();
    private TagsEditListener tagsListener;

    public interface TagsEditListener {
        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();
    }

    public TagsEditText(Context context) {
        this(context, null);
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TagsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTags(s.toString());
            }
        });
    }

    public void setTagsListener(TagsEditListener tagsListener) {
        this.tagsListener = tagsListener;
    }

    public void setTags(String... tags) {
        // Tags are written back as plain space-separated text ending in a space, not drawn as the
        // styled chips the library shows.
        setText(tags.length == 0 ? "" : TextUtils.join(" ", tags) + " ");
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (tagsListener != null) {
            tagsListener.onEditingFinished();
        }
    }

    private void updateTags(String text) {
        Set<String> words = new LinkedHashSet<>();
        for (String word : text.split("[\\s,]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        List<String> newTags = new ArrayList<>(words);
        if (!newTags.equals(tags)) {
            tags = newTags;
            if (tagsListener != null) {
                tagsListener.onTagsChanged(new ArrayList<>(tags));
            }
        }
    }
}
