/*
 * Confirms the deletion of a post and performs it. The post id, blog id and optional post name
 * travel in the fragment arguments, and init() reads them before the view is built. OK sends the
 * delete request through the background API, broadcasts the post id locally under
 * "INTENT_FILTER_UNSAVE_STORY", finishes the host activity and dismisses the dialog. The left
 * button only dismisses it.
 */
package se.yo.android.bloglovincore.view.fragments.dialog_fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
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

public class DeletePublicationDialogFragment extends BaseDialogFragment implements View.OnClickListener{

/*====================================
                  Fields
    ====================================*/
    private String postId;
    private String blogId;
    private String postName;

/*====================================
                  LifeCycle
    ====================================*/
    public static DeletePublicationDialogFragment newInstance(String id, String blogId, Map<String, String> spMeta,String postName) {
        Bundle args = new Bundle();
        args.putString("INTENT_ID", id);
        args.putString("INTENT_BLOG_ID", blogId);
        args.putString("INTENT_POST_NAME", postName);

        DeletePublicationDialogFragment result = new DeletePublicationDialogFragment();
        result.setArguments(args);
        return result;
    }
/*====================================
             Override Methods
    ====================================*/
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reads the arguments first, because the prompt text below depends on postName.
        init();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dialog_content, container);

        // The no-title feature is requested before the window gets its content. The width is set
        // to 95% of the screen width, so 1080 gives 1026.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setLayout((int) (BloglovinHardwareInfo.getWidth() * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
        // Neither the back key nor an outside tap cancels the dialog, so one of the two buttons
        // must be used.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        TextView tv = (TextView)view.findViewById(R.id.fragment_dialog_content_message);
        if(postName == null) {
            tv.setText(R.string.delete_post_dialog_prompt_no_name);
        }else{
            // The name is put into the localized prompt with String.format, using the application
            // context from Api.
            tv.setText(String.format(Api.context.getString(R.string.delete_post_dialog_prompt), postName));
        }
        setupResponsePanel(view);
        return view;
    }

    /*====================================
            Private Methods
    ====================================*/
    public void setupResponsePanel(View view){
        Button btn = (Button)view.findViewById(R.id.fragment_dialog_content_button);
        btn.setText(getActivity().getString(R.string.ok));
        btn.setOnClickListener(this);
        // Both buttons use the same onClick, which tells them apart by view id.
        view.findViewById(R.id.fragment_dialog_content_button_left).setOnClickListener(this);

    }
    public void init(){
        Bundle bundle = getArguments();
        blogId = bundle.getString("INTENT_BLOG_ID");
        postId = bundle.getString("INTENT_ID");
        // A missing name gives null here, and onCreateView then uses the prompt without a name.
        postName = bundle.getString("INTENT_POST_NAME", null);
    }
/*====================================
            Respond Methods
    ====================================*/
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.fragment_dialog_content_button_left){
            dismiss();
        }else if(id == R.id.fragment_dialog_content_button){
            // The delete request goes out with an empty analytics map before any local cleanup.
            BackgroundAPIWrapper.deletePost(postId, blogId, new ArrayMap<String, String>());

            // This LocalBroadcastManager broadcast stays inside the app process and carries the
            // deleted post's id, so receivers registered for this action can drop that post.
            Intent intent = new Intent("INTENT_FILTER_UNSAVE_STORY");
            intent.putExtra("INTENT_ID", postId);
            LocalBroadcastManager.getInstance(Api.context).sendBroadcast(intent);

            //finish current feed
            Activity activity = getActivity();
            // Closes the screen that showed the deleted post. The finish is skipped if the
            // fragment is detached, but the dialog is still dismissed.
            if(activity != null){
                activity.finish();
            }
            dismiss();
        }

    }
}
