package se.yo.android.bloglovincore.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.activity.BaseActivity;
import se.yo.android.bloglovincore.activity.CreateOrEditCollectionActivity;

/**
 * Starts the collection editor in create mode, passing along the analytics map given at
 * construction.
 */
public class CreateCollectionOnClickListener implements View.OnClickListener {
    private Map<String, String> splunkMeta;

    public CreateCollectionOnClickListener(Map<String, String> splunkMeta){
        this.splunkMeta = splunkMeta;
    }

    public void onClick(View v) {
        // The view's context is cast to BaseActivity to start the editor for a result with request
        // code 100, so it must be one.
        Context context = v.getContext();
        Intent intent = new Intent(context, CreateOrEditCollectionActivity.class);
        CreateOrEditCollectionActivity.createCollectionConfig(intent, splunkMeta);
        ((BaseActivity)context).startActivityForResult(intent, 100);
    }

}
