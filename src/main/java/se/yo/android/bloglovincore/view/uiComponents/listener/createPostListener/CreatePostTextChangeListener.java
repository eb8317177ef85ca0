/*
 * Copies edits from one EditText into the entity stored in that field's vh_data tag. A
 * CreatePostEntity takes the text as its title, but only when the field's id is create_post_title.
 * A CreateTextSegment takes the text as its description. Any other tag is ignored.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener.createPostListener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.entity.createPost.CreatePostEntity;
import se.yo.android.bloglovincore.entity.createPost.CreateTextSegment;

public class CreatePostTextChangeListener implements TextWatcher {

    private final EditText et;

    public CreatePostTextChangeListener(EditText et) {
        this.et = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //empty
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //empty
    }

    @Override
    public void afterTextChanged(Editable s) {
        int id = et.getId();
        // The tag is read again on every change, so whichever entity is bound to the field at that
        // moment receives the text.
        Object o = et.getTag(R.id.vh_data);
        if (null != o && o instanceof CreatePostEntity) {
            CreatePostEntity cpe = (CreatePostEntity) o;
            switch (id) {
                case R.id.create_post_title:
                    // The Editable is turned into a String here, so the title is a snapshot of the
                    // current text.
                    cpe.setTitle(s.toString());
                    break;
                default:
                    break;
            }

        } else if (null != o && o instanceof CreateTextSegment) {
            CreateTextSegment cpe = (CreateTextSegment) o;
            // The Editable itself is passed on, not a String made from it.
            cpe.setDescription(s);
        }
    }
}
