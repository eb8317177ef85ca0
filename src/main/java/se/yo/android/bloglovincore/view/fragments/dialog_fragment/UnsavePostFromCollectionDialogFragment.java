/*
 * Shows a confirmation dialog before a saved post is removed from a collection. newInstance puts
 * the story, post and collection ids and two display names into the fragment arguments.
 * onCreateView reads them back through init and builds the message text. Unsave sends a background
 * remove request, broadcasts the post id locally and closes the dialog. Cancel only closes it.
 */
package se.yo.android.bloglovincore.view.fragments.dialog_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;
import se.yo.android.bloglovincore.view.fragments.BaseDialogFragment;

public class UnsavePostFromCollectionDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private String storyId;
    private String collectionId;
    private String postId;
    private String collectionName;
    private String postName;

    /**
     * The argument keys written here must match the ones read in init. Note that the story id is
     * stored under "INTENT_ID".
     */
    public static UnsavePostFromCollectionDialogFragment newInstance(String storyId
            , String postId, String collectionId, Map<String, String> splunkMeta, String collectionName, String postName) {
        Bundle args = new Bundle();
        args.putString("INTENT_ID", storyId);
        args.putString("INTENT_COLLECTION_ID", collectionId);
        args.putString("INTENT_POST_ID", postId);
        args.putString("INTENT_COLLECTION_NAME", collectionName);
        args.putString("INTENT_POST_NAME", postName);
        UnsavePostFromCollectionDialogFragment unsavePostFromCollectionDialogFragment = new UnsavePostFromCollectionDialogFragment();
        unsavePostFromCollectionDialogFragment.setArguments(args);
        return unsavePostFromCollectionDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // init has to run first, because the body text below depends on the collection and post
        // names it loads.
        init();

        View view = inflater.inflate(R.layout.dialog_fragment_unsave_post_from_group, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The width is 95% of the value from BloglovinHardwareInfo.getWidth, truncated by the
        // cast; for example, 1080 gives 1026. The height wraps the content.
        getDialog().getWindow().setLayout((int) (BloglovinHardwareInfo.getWidth() * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
        // Together with the next line, this blocks both the back button and taps outside, so only
        // the two buttons can close the dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        TextView body = (TextView) view.findViewById(R.id.textview_body);

        // Both names are needed for the formatted message, which fills in the post name first and
        // then the collection name. If either is missing, the generic text is used.
        if (collectionName != null && postName != null) {
            body.setText(String.format(Api.context.getString(R.string.unsave_post_body), postName, collectionName));
        } else {
            body.setText(R.string.unsave_post_body_default);
        }

        setupResponsePanel(view);
        return view;
    }

    public void setupResponsePanel(View rootView) {
        Button unsaveButton = (Button) rootView.findViewById(R.id.button_unsave);
        unsaveButton.setText(getActivity().getString(R.string.unsave));
        unsaveButton.setOnClickListener(this);
        View cancelButton = rootView.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this);
    }

    public void init() {
        Bundle bundle = getArguments();
        storyId = bundle.getString("INTENT_ID");
        collectionId = bundle.getString("INTENT_COLLECTION_ID");
        postId = bundle.getString("INTENT_POST_ID");
        // The null defaults are what lead onCreateView to show the generic message when a name was
        // not supplied.
        collectionName = bundle.getString("INTENT_COLLECTION_NAME", null);
        postName = bundle.getString("INTENT_POST_NAME", null);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_cancel) {
            dismiss();
        } else if (id == R.id.button_unsave) {
            // The request is handed off to run in the background, and the broadcast below goes out
            // right away without waiting for it to finish.
            BackgroundAPIWrapper.v2RemoveStoryFromCollection(collectionId, postId, storyId);
            Intent intent = new Intent("INTENT_FILTER_UNSAVE_STORY");
            // The extra carries the post id, not the story id, even though the key is the same one
            // used for the story id in the arguments.
            intent.putExtra("INTENT_ID", postId);
            LocalBroadcastManager.getInstance(Api.context).sendBroadcast(intent);
            dismiss();
        }
    }
}
