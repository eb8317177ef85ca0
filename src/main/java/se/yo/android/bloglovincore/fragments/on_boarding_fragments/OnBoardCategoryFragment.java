/*
 * Builds the category-picker onboarding page. On first view creation it inflates the layout, adds
 * a grid RecyclerView below the second title and starts a background task. That task downloads the
 * categories and sets an adapter on the grid when they arrive. The root view is kept, so later
 * view creations reuse the same tree and start no new download. Each onCreateView call detaches
 * the root from any earlier parent and logs a view-load event with the page metadata.
 */
package se.yo.android.bloglovincore.fragments.on_boarding_fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.recyclerViewAdapter.OnBoardCategoryAdapter;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.newEntity.OnBoardCategory;
import se.yo.android.bloglovincore.ui.UIHelper;

public class OnBoardCategoryFragment extends BaseOnBoardFragment{

    private static final int TAB_INDEX = 0;

    private RecyclerView recyclerView;
    private OnBoardCategoryAdapter onBoardCategoryAdapter;
    protected GridLayoutManager layoutManager;

    @Override
    protected void setUpSplunkPageMeta(){
        splunkMeta.put("page_type", "category_picker");
        splunkMeta.put("context", "unknown");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        int id = R.layout.on_board_category;
        // Only the first call builds the tree and starts the download; later calls return the same
        // views.
        if(rootView==null){

            rootView = inflater.inflate(id,null);
            tvTitle = (TextView)rootView.findViewById(android.support.design.R.id.title);
            tvTitle2 = (TextView)rootView.findViewById(R.id.title_2);
            tvFooter = (TextView)rootView.findViewById(R.id.tv_footer);
            recyclerView = new RecyclerView(getActivity());
            Activity activity = getActivity();
            if(activity != null){
                // The column count comes from a resource, so it can vary by configuration; without
                // an activity the grid falls back to 2 columns.
                int columns = activity.getResources().getInteger(R.integer.onboard_category_col);
                layoutManager = new GridLayoutManager(getActivity(), columns);
            }else{
                layoutManager = new GridLayoutManager(getActivity(), 2);
            }
            recyclerView.setLayoutManager(layoutManager);
            ((RelativeLayout)rootView).addView(recyclerView);
            ((RelativeLayout.LayoutParams)recyclerView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.title_2);
            // Sets 6dp of padding on each side and 58dp at the bottom, and keeps the current top
            // padding.
            int recyclerViewPadding = UIHelper.dpsToPixel(6, getActivity());
            recyclerView.setPadding(recyclerViewPadding,
                    recyclerView.getPaddingTop(),
                    recyclerViewPadding,
                    UIHelper.dpsToPixel(58, getActivity()));


            // Init recyclerview
            new PrepareOnBoardCategoryTask().execute();
            // This runs after the grid has been added, so the base class's bringToFront puts the
            // footer card above the grid.
            initFooterCardView(rootView, getText(R.string.on_board_try_search_message));

        }

        // A view that still has a parent cannot be added to a new container, since Android throws
        // IllegalStateException, so the kept root is detached first.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent!=null){
            parent.removeView(rootView);
        }
        SplunkBackgroundAPIWrapper.eventLog("view_load",splunkMeta);
        return rootView;
    }

    /**
     * doInBackground runs off the main thread and does the network call and parsing; onPostExecute
     * then touches the RecyclerView on the main thread.
     */
    class PrepareOnBoardCategoryTask extends AsyncTask<Void, Void, ArrayList<OnBoardCategory>>{

        @Override
        protected ArrayList<OnBoardCategory> doInBackground(Void... params) {
            // The request URL is the base URL resource plus the onboarding path, with the single
            // query parameter return=api.
            String url = Api.context.getResources().getString(R.string.api_base_url)
                    + "/v2/onboarding_blogs";
            TreeMap<String, String> queryTree = new TreeMap<>();
            queryTree.put("return", "api");

            JSONArray jsonArray;
            // Any failure, including network errors, a null body or a body that is not a JSON
            // array, is caught and turned into a null result.
            try {
                Response<ResponseBody> response = (new RetrofitApi()).service.privateGetCall(url, queryTree).execute();
                response.body();
                jsonArray = new JSONArray(
                        response.body().string());
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }

            ArrayList<OnBoardCategory> result = new ArrayList<>(jsonArray.length());
            for(int i=0; i<jsonArray.length(); i++){
                // Entries that are not objects are skipped. A missing name or image becomes an
                // empty string. A missing blogs array gives an empty id list. Numeric ids are
                // turned into strings: {"name":"Food","blogs":[12,34]} gives name "Food", image ""
                // and ids ["12","34"].
                JSONObject  jsonObject = jsonArray.optJSONObject(i);
                if(jsonObject!=null){
                    String name  = jsonObject.optString("name");
                    String imageUrl = jsonObject.optString("image");
                    JSONArray ids  = jsonObject.optJSONArray("blogs");
                    if(ids==null){
                        ids = new JSONArray();
                    }
                    ArrayList<String> blogIds  = new ArrayList<>(ids.length());
                    for(int j=0; j<ids.length(); j++){
                        String id = ids.optString(j);
                        blogIds.add(id);
                    }
                    result.add(new OnBoardCategory(name, imageUrl, blogIds));
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<OnBoardCategory> onBoardCategories) {
            super.onPostExecute(onBoardCategories);

            // A null list means the download failed; the grid then keeps no adapter and stays
            // empty.
            if(onBoardCategories!=null){
                onBoardCategoryAdapter = new OnBoardCategoryAdapter(onBoardCategories);
                recyclerView.setAdapter(onBoardCategoryAdapter);
            }
        }
    }
}
