/*
 * Shows the onboarding categories in a grid. When rootView is still null, onCreateView builds a
 * RecyclerView with a GridLayoutManager, places it below the second title, and starts a background
 * task that fetches the category list. The task parses the JSON array into OnBoardCategory objects
 * off the main thread and, on success, sets an adapter on the grid in onPostExecute. Later
 * onCreateView calls reuse the stored rootView, so the fetch does not run again.
 */
package se.yo.android.bloglovincore.view.fragments.on_boarding_fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.newEntity.OnBoardCategory;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVOnBoardCategoryAdapter;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;

public class OnBoardCategoryFragment extends BaseOnBoardFragment{

    private RecyclerView recyclerView;
    protected GridLayoutManager layoutManager;
    private RVOnBoardCategoryAdapter RVOnBoardCategoryAdapter;

    @Override
    public void setUpSplunkPageMeta() {
        // These entries go with the view_load event logged at the end of onCreateView.
        splunkMeta.put("page_type","category_picker");
        splunkMeta.put("context", "unknown");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        int id = R.layout.fragment_on_board_category;
        // Views are built only on the first call. Later calls reuse rootView and only detach it
        // from its old parent.
        if (rootView == null){
            rootView = inflater.inflate(id, null);
            tvTitle = (TextView)rootView.findViewById(R.id.title);
            tvTitle2 = (TextView)rootView.findViewById(R.id.title2);
            tvFooter = (TextView)rootView.findViewById(R.id.footer_condition);
            recyclerView = new RecyclerView(getActivity());

            Activity activity = getActivity();
            // Two columns is the fallback when no activity is attached. With one, the count comes
            // from the grid_layout_count resource.
            int colunms = 2;
            if (activity != null){
                Resources res = activity.getResources();
                colunms = res.getInteger(R.integer.grid_layout_count);
                layoutManager = new GridLayoutManager(getActivity(), colunms);
            }else {
                layoutManager = new GridLayoutManager(getActivity(), colunms);
            }

            recyclerView.setLayoutManager(layoutManager);
            // The cast assumes the layout root is a RelativeLayout. Adding the RecyclerView to it
            // gives it RelativeLayout.LayoutParams, which the cast on the next lines relies on.
            RelativeLayout relativeLayout = (RelativeLayout)rootView;
            relativeLayout.addView(recyclerView);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)recyclerView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.title2);
            int sidePadding = UIHelper.dpsToPixel(6, getActivity());
            int bottomPadding = UIHelper.dpsToPixel(58, getActivity());
            // Converts dp to pixels for the current screen: 6dp on each side and 58dp at the
            // bottom, with the top padding kept as it is.
            recyclerView.setPadding(sidePadding, recyclerView.getPaddingTop(), sidePadding, bottomPadding);

            // The fetch runs in the background, so the grid first appears empty until
            // onPostExecute sets the adapter on the main thread.
            new PrepareOnBoardCategoryTask().execute();
            initFooterCardView(rootView, getText(R.string.tv_footer_on_board_category));
        }

        // A reused rootView may still be attached to a previous container. The framework cannot
        // add a view that already has a parent, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        SplunkBackgroundAPIWrapper.eventLog("view_load", splunkMeta);
        return rootView;
    }

    /**
     * Inner, non-static task, so it reads and writes the fragment's recyclerView and adapter
     * fields directly.
     */
    class PrepareOnBoardCategoryTask extends AsyncTask<Void, Void, ArrayList<OnBoardCategory>>{

        @Override
        protected ArrayList<OnBoardCategory> doInBackground(Void... params) {
            String url = "https://api.blogapp.example/v2/onboarding_blogs";
            Map<String, String> queryTree = new ArrayMap<>();
            queryTree.put("return","api");
            // The new instance is discarded, and the call below goes through the static
            // RetrofitApi.service field.
            new RetrofitApi();
            JSONArray jsonArray;
            try {
                // A blocking execute is used because doInBackground already runs off the main
                // thread. Any failure here, such as a network error, a null body or a body that is
                // not a JSON array, returns null.
                Response<ResponseBody> response = RetrofitApi.service.privateGetCall(url, queryTree).execute();
                response.body();
                jsonArray = new JSONArray(response.body().string());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            ArrayList<OnBoardCategory> categories = new ArrayList<>(jsonArray.length());
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++){
                // Entries that are not objects are skipped. optString turns a missing name or
                // image into an empty string, so a category is still built.
                jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    String name = jsonObject.optString("name");
                    String imageUrl = jsonObject.optString("image");
                    // A category without a blogs array gets an empty id list. Otherwise its ids
                    // keep the server's order.
                    JSONArray ids = jsonObject.optJSONArray("blogs");
                    if (ids == null) {
                        ids = new JSONArray();
                    }
                    ArrayList<String> blogIds = new ArrayList<>(ids.length());
                    for (int ii = 0; ii < ids.length(); ii++){
                        blogIds.add(ids.optString(ii));
                    }
                    categories.add(new OnBoardCategory(name, imageUrl, blogIds));
                }
            }
            return categories;
        }

        @Override
        protected void onPostExecute(ArrayList<OnBoardCategory> onBoardCategories) {
            super.onPostExecute(onBoardCategories);
            // A null result from a failed fetch leaves the grid without an adapter. An empty list
            // still gets one and shows no rows.
            if (onBoardCategories != null) {
                RVOnBoardCategoryAdapter = new RVOnBoardCategoryAdapter(onBoardCategories);
                recyclerView.setAdapter(RVOnBoardCategoryAdapter);
            }
        }
    }
}
