/*
 * Asks the user to confirm removing a post from a collection. A static factory packs the story,
 * post and collection ids and two display names into the fragment arguments, and init reads them
 * back when the view is built; the names only shape the message. Confirming calls the removal API
 * with the three ids, sends a local broadcast carrying the post id and closes the dialog, while
 * cancelling only closes it.
 */
package se.yo.android.bloglovincore.fragments.dialog_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.fragments.BaseDialogFragment;
import se.yo.android.bloglovincore.singleton.BloglovinHardwareInfo;

public class UnsavePostFromCollectionDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    private String collectionId;
    private String postId;
    private String storyId;
    private String collectionName;
    private String postName;

    /**
     * The map argument is not stored. Either name may be null, which selects the default message.
     */
    public static UnsavePostFromCollectionDialogFragment newInstance(String storyId, String postId,String collectionId, Map<String, String> splunkMata, String collectionName, String postName){
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_ID", storyId);
        bundle.putString("INTENT_COLLECTION_ID", collectionId);
        bundle.putString("INTENT_POST_ID", postId);
        bundle.putString("INTENT_COLLECTION_NAME", collectionName);
        bundle.putString("INTENT_POST_NAME", postName);

        UnsavePostFromCollectionDialogFragment result = new UnsavePostFromCollectionDialogFragment();
        result.setArguments(bundle);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must run before the message is chosen, because it fills collectionName and postName from
        // the arguments.
        init();
        View view = inflater.inflate(R.layout.dialog_alert_dialog, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The width is 95% of the reported screen width, truncated to an int: 1080 gives 1026. The
        // height wraps the content.
        getDialog().getWindow().setLayout((int) (BloglovinHardwareInfo.getWidth() * 0.95), LayoutParams.WRAP_CONTENT);

        // With both back and outside touches disabled, only the two buttons can close the dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        TextView tv = (TextView) view.findViewById(R.id.tv_alert_message);
        if(collectionName != null && postName != null){
            // The formatted message needs both names, post name first and collection name second;
            // if either is missing, the fixed default is shown.
            tv.setText(String.format(Api.context.getString(R.string.collection_unsave_message), postName, collectionName));
        } else{
            tv.setText(R.string.collection_unsave_default_message);
        }

        setupResponsePanel(view);
        return view;
    }

    public void setupResponsePanel(View view){
        Button btn = (Button) view.findViewById(R.id.btn_alert_confirm);
        btn.setText(getActivity().getString(R.string.dialog_exit_app_confirm));
        btn.setOnClickListener(this);

        view.findViewById(R.id.btn_alert_cancel).setOnClickListener(this);
    }

    public void init(){
        Bundle bundle = getArguments();
        storyId = bundle.getString("INTENT_ID");
        collectionId = bundle.getString("INTENT_COLLECTION_ID");
        postId = bundle.getString("INTENT_POST_ID");
        collectionName = bundle.getString("INTENT_COLLECTION_NAME", null);
        postName = bundle.getString("INTENT_POST_NAME", null);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.btn_alert_cancel){
            dismiss();
        } else if(viewId == R.id.btn_alert_confirm){
            // No result from this call is checked before the broadcast is sent.
            BackgroundAPIWrapper.v2RemoveStoryFromCollection(collectionId, postId, storyId);
            // In-process receivers registered for this action learn which post was removed. Here
            // the INTENT_ID extra holds the post id, whereas in the arguments that key holds the
            // story id.
            Intent intent = new Intent("INTENT_FILTER_UNSAVE_STORY");
            intent.putExtra("INTENT_ID", postId);
            LocalBroadcastManager.getInstance(Api.context).sendBroadcast(intent);
            dismiss();
        }
    }
}
