/*
 * Opens the create-collection screen, configured with the analytics metadata given at
 * construction. Its result returns to the hosting activity under request code 100.
 */
package se.yo.android.bloglovincore.view.uiComponents.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Map;

import se.yo.android.bloglovincore.view.activity.BaseActivity;
import se.yo.android.bloglovincore.view.activity.CreateOrEditCollectionActivity;

/**
 * A specific listener for "create collection" onClick, will open a create collection scene.
 */
public class CreateCollectionOnClickListener implements View.OnClickListener {
    private Map<String, String> splunkMeta;

    public CreateCollectionOnClickListener(Map<String, String> splunkMeta) {
        this.splunkMeta = splunkMeta;
    }

    @Override
    public void onClick(View v) {

        // This context is cast to BaseActivity below, so a view in any other context fails.
        final Context context = v.getContext();

        Intent intent=new Intent(context,CreateOrEditCollectionActivity.class);
        CreateOrEditCollectionActivity.createCollectionConfig(intent,splunkMeta);

        ((BaseActivity) context).startActivityForResult(
                intent,
                100);

    }
}
