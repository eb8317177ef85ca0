/*
 * Blog search page of onboarding. An EditTextSearchEngine is bound to the search field and button
 * and reports back through OnSearchStart and OnSearchResultReturn. The fragment keeps one adapter
 * tagged with the query it was built for and puts it in the list only when that query matches the
 * term currently in the engine, so results for an older term do not replace a newer one. A
 * progress bar sits as the list footer while a search is pending. updateState rewrites the two
 * titles from a follow count.
 */
package se.yo.android.bloglovincore.view.fragments.on_boarding_fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.blog.BlogProfile;
import se.yo.android.bloglovincore.model.search_task.SearchBlogProfileTaskController;
import se.yo.android.bloglovincore.view.adaptor.searchBlogAdapter.OnBoardSearchBlogAdapter;
import se.yo.android.bloglovincore.view.uiComponents.ListViewHelper;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;
import se.yo.android.bloglovincore.view.uiComponents.searchView.EditTextSearchEngine;

public class OnBoardSearchFragment extends BaseOnBoardFragment implements SearchBlogProfileTaskController.SearchResultListener {

    private EditTextSearchEngine editTextSearchEngine;
    private EditText etSearchView;
    private Button btnSeach;
    private ListView lvSearch;
    private View lvFooter;
    private OnBoardSearchBlogAdapter searchBlogAdapter;

    @Override
    public void setUpSplunkPageMeta() {
        splunkMeta.put("page_type","onboarding_blogsearch");
        splunkMeta.put("context", "unknown");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        int id = R.layout.fragment_on_board_search;
        // Views are built only on the first call. Later calls reuse rootView and only detach it
        // from its old parent.
        if (rootView == null){
            // One progress bar is created here and reused as the list footer, which is added and
            // removed as searches start and finish. It is not clickable.
            lvFooter = new ProgressBar(getActivity());
            lvFooter.setPadding(0, 0, UIHelper.dpsToPixel(48, getActivity()), 0);
            lvFooter.setClickable(false);
            rootView = inflater.inflate(id, null);
            tvTitle = (TextView)rootView.findViewById(R.id.title);
            tvTitle2 = (TextView) rootView.findViewById(R.id.title2);
            tvFooter = (TextView)rootView.findViewById(R.id.footer_condition);
            // Starts in state 0, the title text for no follows.
            setTitleMessage(0,"");
            lvSearch = ListViewHelper.initListView(getActivity());
            // 36dp left padding. The other paddings keep their current values.
            lvSearch.setPadding(UIHelper.dpsToPixel(36, getActivity()), lvSearch.getPaddingTop(), lvSearch.getPaddingRight(), lvSearch.getPaddingBottom());

            CardView cvSearchBar = (CardView) rootView.findViewById(R.id.cv_search_bar);
            RelativeLayout rlSearchBar = (RelativeLayout) rootView.findViewById(R.id.rl_search_bar);
            // The result list lives inside the search bar layout, positioned below the search
            // field.
            rlSearchBar.addView(lvSearch);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)lvSearch.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.et_search_blogs);

            layoutParams = (RelativeLayout.LayoutParams)cvSearchBar.getLayoutParams();
            // Only the bottom margin of the search card changes, to 64dp.
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, UIHelper.dpsToPixel(64, getActivity()));

            etSearchView = (EditText) rlSearchBar.findViewById(R.id.et_search_blogs);
            btnSeach = (Button) rlSearchBar.findViewById(R.id.btn_search);

            initFooterCardView(rootView, getText(R.string.tv_footer_on_board_search));
            // Must run after etSearchView and btnSeach are looked up above, because the engine is
            // built from them.
            initSearchListView();
            initListView();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        SplunkBackgroundAPIWrapper.eventLog("view_load", splunkMeta);
        return rootView;
    }

    private void initSearchListView() {
        editTextSearchEngine = new EditTextSearchEngine(etSearchView, this, btnSeach);
    }

    protected void initListView(){
        lvSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the keyboard of the focused view. Returning false
                // lets the list still scroll and handle item clicks.
                View view = getActivity().getCurrentFocus();
                if (view != null){
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    /**
     * State 0 sets fixed bold titles. State 1 shows name in the second title. State 2 needs name
     * to be a numeric string, used both to pick the plural form and as its argument: "3" picks the
     * form for 3 and fills in 3. A non-numeric name throws NumberFormatException, and any other
     * state changes nothing.
     */
    public void setTitleMessage(int STATE, String name){
        switch (STATE) {
            case 0:
                tvTitle.setText(getText(R.string.tv_summary_tittle_zero));
                tvTitle.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
                tvTitle2.setText(getText(R.string.tv_summary_tittle_body));
                tvTitle2.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
                break;
            case 1:
                tvTitle.setText(getText(R.string.tv_summary_tittle_one));
                tvTitle.setTypeface(android.graphics.Typeface.DEFAULT);
                tvTitle2.setText(name);
                tvTitle2.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
                break;
            case 2:
                tvTitle.setText(getText(R.string.tv_summary_tittle_one));
                tvTitle.setTypeface(android.graphics.Typeface.DEFAULT);
                String roundUpText = getResources().getQuantityString(R.plurals.tv_summary_numbers, Integer.parseInt(name), Integer.parseInt(name));
                tvTitle2.setText(String.format(roundUpText));
                tvTitle2.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
                break;
        }
    }

    /**
     * Maps a count to a title state. 0 or below gives state 0, exactly 1 gives state 1 with the
     * blog name, and anything larger gives state 2 with the count as text: 5 becomes
     * setTitleMessage(2, "5").
     */
    public void updateState(int totalBlogFollow, String name){
        if (totalBlogFollow <= 0){
            setTitleMessage(0, "");
        }else if (totalBlogFollow == 1){
            setTitleMessage(1, name);
        }else {
            setTitleMessage(2, "" + totalBlogFollow);
        }
    }

    @Override
    public void OnSearchResultReturn(String apiReturnQuery, List<BlogProfile> blogProfiles) {
        // adapterQuery stays empty when there is no adapter yet, so an empty current term counts
        // as already shown.
        String currentQuery = editTextSearchEngine.getCurrentSearchTerm();
        String adapterQuery = "";
        if(searchBlogAdapter != null){
            adapterQuery = searchBlogAdapter.getQuery();
        }
        // Comparisons ignore case, so "Fashion" and "fashion" are the same search.
        if (currentQuery.equalsIgnoreCase(adapterQuery)){
            // same search, no need to update,
            lvSearch.removeFooterView(lvFooter);
        }else if (apiReturnQuery.equalsIgnoreCase(currentQuery)) {
            // show API result
            searchBlogAdapter = new OnBoardSearchBlogAdapter(blogProfiles, apiReturnQuery,  splunkMeta, IOnBoardCounter);
        }else if ( editTextSearchEngine.getSearchBlogProfileResult(currentQuery) != null){
            // show cache results
            blogProfiles = editTextSearchEngine.getSearchBlogProfileResult(currentQuery);
            searchBlogAdapter = new OnBoardSearchBlogAdapter(blogProfiles, currentQuery,  splunkMeta, IOnBoardCounter);
        }
        // only show the adapter when it was built for the current term
        if (searchBlogAdapter != null && currentQuery.equalsIgnoreCase(searchBlogAdapter.getQuery())) {
            // The adapter is set only when it matches the current term, even for an empty list.
            // Otherwise the spinner and the previous rows stay while the current search is
            // pending.
            lvSearch.setAdapter(searchBlogAdapter);
            lvSearch.removeFooterView(lvFooter);
        }

    }

    @Override
    public void OnSearchStart() {
        // show progress indicator at the bottom of ListView
        if (lvSearch.getFooterViewsCount() == 0) {
            lvSearch.removeFooterView(lvFooter);
            lvSearch.addFooterView(lvFooter);
            // The current adapter is set again after the footer is added, so the old rows stay
            // visible under the spinner.
            lvSearch.setAdapter(searchBlogAdapter);
            // The field now holds an empty adapter with query "". A later result for any non-empty
            // term therefore no longer matches and is shown: for "abc", the API branch builds and
            // sets a new adapter.
            searchBlogAdapter = new OnBoardSearchBlogAdapter(null, "", splunkMeta, IOnBoardCounter);
        }
    }
}
