/*
 * Builds the blog-search onboarding page: a search field and button drive an EditTextSearchEngine,
 * which calls back through OnSearchStart and OnSearchResultReturn. Results show in a list under
 * the field, with a progress bar as list footer while a search runs. OnSearchStart swaps in an
 * empty adapter with a blank query. OnSearchResultReturn shows an adapter only once its query
 * matches the term currently in the field. updateState maps a follow count onto the header titles.
 * As on the category page, the root view is built once, detached from any old parent on each view
 * creation and reused.
 */
package se.yo.android.bloglovincore.fragments.on_boarding_fragments;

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

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.adaptor.searchBlogAdapter.OnBoardSearchBlogAdapter;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.newEntity.BlogProfile;
import se.yo.android.bloglovincore.listener.BlogProfileOnClickListener;
import se.yo.android.bloglovincore.search_task.SearchBlogProfileTaskController;
import se.yo.android.bloglovincore.ui.ListViewHelper;
import se.yo.android.bloglovincore.ui.UIHelper;
import se.yo.android.bloglovincore.ui.searchView.EditTextSearchEngine;

public class OnBoardSearchFragment extends BaseOnBoardFragment implements
        SearchBlogProfileTaskController.SearchResultListener{

    /**
     * The header states that setTitleMessage accepts; updateState picks one from a follow count.
     */
    private static final int TITLE_STATE_WELCOME = 0;
    private static final int TITLE_STATE_FOLLOWED_SINGLE_BLOG = 1;
    private static final int TITLE_STATE_FOLLOWED_MUTIPLE_BLOGS = 2;

    private EditText etSearchView;
    private Button btnSeach;
    private ListView lvSearch;

    private OnBoardSearchBlogAdapter searchBlogAdapter;
    private EditTextSearchEngine editTextSearchEngine;
    private View lvFooter;

    @Override
    protected void setUpSplunkPageMeta(){
        splunkMeta.put("page_type", "onboarding_blogsearch");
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
        int id = R.layout.on_board_search;
        if(rootView==null){
            // This spinner becomes the list footer while a search runs; it has 48dp of right
            // padding and does not take clicks.
            lvFooter = new ProgressBar(getActivity());
            lvFooter.setPadding(0, 0, UIHelper.dpsToPixel(48, getActivity()), 0);
            lvFooter.setClickable(false);

            rootView = inflater.inflate(id,null);
            tvTitle = (TextView)rootView.findViewById(android.support.design.R.id.title);
            tvTitle2 = (TextView)rootView.findViewById(R.id.title_2);
            tvFooter = (TextView)rootView.findViewById(R.id.tv_footer);
            // The titles must be found before this call because it writes to them; the page opens
            // in the welcome state.
            setTitleMessage(TITLE_STATE_WELCOME, "");
            lvSearch = ListViewHelper.initListView(getActivity());
            // Sets 36dp of left padding and keeps the other paddings.
            lvSearch.setPadding( UIHelper.dpsToPixel(36, getActivity()),
                    lvSearch.getPaddingTop(),
                    lvSearch.getPaddingRight(),
                    lvSearch.getPaddingBottom());

            CardView cvSearchBar = (CardView)rootView.findViewById(R.id.cv_search_bar);
            RelativeLayout rlSearchBar = (RelativeLayout)rootView.findViewById(R.id.rl_search_bar);
            rlSearchBar.addView(lvSearch);
            ((RelativeLayout.LayoutParams)lvSearch.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.et_search_bar);
            // Gives the search card a 64dp bottom margin; the other margins keep their layout
            // values.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)cvSearchBar.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    UIHelper.dpsToPixel(64,getActivity()));

            etSearchView = (EditText)rlSearchBar.findViewById(R.id.et_search_bar);
            btnSeach = (Button)rlSearchBar.findViewById(R.id.btn_search);
            // On this page the footer card's tap goes to index 1 through the base onClick.
            initFooterCardView(rootView, getText(R.string.on_board_try_category_message));
            // The search engine needs the field and button found just above, so it must be set up
            // after them.
            initSearchListView();
            initListView();
        }
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent!=null){
            parent.removeView(rootView);
        }

        SplunkBackgroundAPIWrapper.eventLog("view_load",splunkMeta);

        return rootView;
    }


    private void initSearchListView(){

        editTextSearchEngine =  new EditTextSearchEngine(etSearchView,
                this,
                btnSeach);
    }

    protected void initListView() {
        // Dismiss keyboard when scrolling search result list
        lvSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Hides the keyboard for whichever view has focus on each touch. Returning false
                // leaves the touch unconsumed, so the list still scrolls and handles clicks.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                return false;
            }
        });

    }

    /**
     * In the multiple state, name must hold the count as a decimal string, used as both the plural
     * quantity and the format argument. For example, "3" gives getQuantityString(plural, 3, 3). A
     * non-numeric name throws NumberFormatException. Any other STATE value leaves the titles
     * unchanged.
     */
    public void setTitleMessage(int STATE, String name){
        switch (STATE){
            case TITLE_STATE_WELCOME:
                tvTitle.setText(getText(R.string.on_board_welcome));
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                tvTitle2.setText(getText(R.string.on_board_create_feed));
                tvTitle2.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case TITLE_STATE_FOLLOWED_SINGLE_BLOG:
                tvTitle.setText(getText(R.string.on_board_header_followed_blog));
                tvTitle.setTypeface(Typeface.DEFAULT);
                tvTitle2.setText(name);
                tvTitle2.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case TITLE_STATE_FOLLOWED_MUTIPLE_BLOGS:
                tvTitle.setText(getText(R.string.on_board_header_followed_blog));
                tvTitle.setTypeface(Typeface.DEFAULT);
                tvTitle2.setText(String.format(
                                getResources().
                                        getQuantityString(R.plurals.on_board_title_followed_blog_count,
                                                Integer.parseInt(name),
                                                Integer.parseInt(name))
                        )
                );
                tvTitle2.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }
    }

    /**
     * Does nothing before the first adapter exists.
     */
    public void clearSearchResult(){
        if(searchBlogAdapter!=null){
            searchBlogAdapter.clearPost();
        }
    }

    /**
     * A count of zero or less shows the welcome state and 1 shows the given name. Larger counts
     * show the count itself, so name is ignored: updateState(4, "x") passes "4".
     */
    public void updateState(int totalBlogFollow, String name){
        if(totalBlogFollow<=0){
            setTitleMessage(TITLE_STATE_WELCOME, "");
        }else if(totalBlogFollow==1){
            setTitleMessage(TITLE_STATE_FOLLOWED_SINGLE_BLOG, name);
        }else {
            setTitleMessage(TITLE_STATE_FOLLOWED_MUTIPLE_BLOGS, ""+totalBlogFollow);
        }
    }

    @Override
    public void OnSearchResultReturn(
            String apiReturnQuery,
            List<BlogProfile> blogProfiles) {

        // The result is chosen by comparing three queries, all ignoring case: the term now in the
        // field, the adapter's query and the query this response answers.
        String currentQuery = editTextSearchEngine.getCurrentSearchTerm();
        String adapterQuery = "";
        if(searchBlogAdapter !=null){
            adapterQuery = searchBlogAdapter.getQuery();
        }

        //adapter already holds the results for the current query
        if(currentQuery.equalsIgnoreCase(adapterQuery))
        {
            // The adapter already holds this term's results, so only the spinner is removed.
            lvSearch.removeFooterView(lvFooter);
        }else if(apiReturnQuery.equalsIgnoreCase(currentQuery)){

            // A fresh response for the current term.
            searchBlogAdapter = new OnBoardSearchBlogAdapter(blogProfiles,
                    apiReturnQuery, splunkMeta, IOnBoardCounter);

        //result is from cache
        }else if(editTextSearchEngine.getSearchBlogProfileResult(currentQuery)!=null){
            // The term changed since the request, but the engine already holds results for the new
            // term, so those are shown instead.
            blogProfiles = editTextSearchEngine.getSearchBlogProfileResult(currentQuery);
            searchBlogAdapter = new OnBoardSearchBlogAdapter(blogProfiles,
                    currentQuery, splunkMeta, IOnBoardCounter);

        //query term has changed, but no response received from the original one, do nothing
        }else{
            // A stale response with nothing available for the current term; the spinner stays
            // until a matching response arrives.
            return;
        }
        // The adapter is shown and the spinner removed once it holds the current term, also for
        // an empty list.
        if(searchBlogAdapter!=null && currentQuery.equalsIgnoreCase(searchBlogAdapter.getQuery())){

            // The adapter is shown only here, with a new item-click listener each time.
            lvSearch.setAdapter(searchBlogAdapter);
            lvSearch.setOnItemClickListener(new BlogProfileOnClickListener(splunkMeta));

            lvSearch.removeFooterView(lvFooter);
        }

    }

    @Override
    public void OnSearchStart() {
        // A footer count of zero means no search is spinning, so repeated starts during a search
        // do nothing. Adding the footer before setAdapter lets the list show it with the old
        // adapter. The stored adapter then becomes an empty one with query "", which the next
        // result compares against. For example, with term "cats", adapterQuery "" differs, so a
        // "cats" response takes the fresh-result branch. With an empty term, the first branch
        // matches and only the spinner is removed.
        if(lvSearch.getFooterViewsCount()==0){
            lvSearch.removeFooterView(lvFooter);
            lvSearch.addFooterView(lvFooter);
            lvSearch.setAdapter(searchBlogAdapter);
            searchBlogAdapter = new OnBoardSearchBlogAdapter(null, "",
                    splunkMeta, IOnBoardCounter);
        }
    }
}
