/*
 * Runs the drawer sidebar, a ListView that switches between a main adapter of blogs and blog
 * groups and a group adapter that shows one group's contents. The root view is inflated once and
 * reused. Each onCreateView detaches it from its old parent and starts a SidebarTask, which
 * fetches "/sidebar" in the background for a logged-in user, parses it into BloglovinSidebar, and
 * then refreshes the main adapter on the UI thread. Clicking a group opens the group adapter.
 * Clicking a blog or action item passes it to every registered DrawerStateListener. Back press and
 * the logo click return to the main list, and back on the main list closes the drawer through
 * FeedActivity.
 */
package se.yo.android.bloglovincore.fragments.feed_fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.activity.FeedActivity;
import se.yo.android.bloglovincore.adaptor.sidebarAdapter.BaseSidebarBlogGroupAdapter;
import se.yo.android.bloglovincore.adaptor.sidebarAdapter.SidebarBlogGroupAdapter;
import se.yo.android.bloglovincore.adaptor.sidebarAdapter.SidebarMainAdapter;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.entity.sidebar.SidebarActionItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBaseItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogGroupItem;
import se.yo.android.bloglovincore.entity.sidebar.SidebarBlogItem;
import se.yo.android.bloglovincore.fragments.BaseFragment;
import se.yo.android.bloglovincore.singleton.BloglovinSidebar;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.ui.ListViewHelper;
import se.yo.android.bloglovincore.ui.UIHelper;

public class SidebarFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Codes accepted by setAdapter.
     */
    public static final int MAIN_ADAPTER = 0;
    public static final int BLOG_GROUP_ADAPTER = 1;
    /**
     * Listeners are called in the order they were added; one added twice is called twice, and none
     * are ever removed.
     */
    ArrayList<DrawerStateListener> drawerStateListenerArrayList = new ArrayList<>();
    private SidebarMainAdapter sidebarMainAdapter;
    private SidebarBlogGroupAdapter sidebarBlogGroupAdapter;
    private ListView sidebarListView;
    private ImageView iv_logo;

    public SidebarFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int layoutId = R.layout.sidebar_frame;

        // Built only the first time; later calls reuse the same root view and its list and
        // adapters.
        if (rootView == null) {
            rootView = inflater.inflate(layoutId, null);
            sidebarListView = ListViewHelper.initListView(getActivity());
            // The top padding equals the toolbar height so the first row starts below the toolbar;
            // the other sides keep their current padding.
            sidebarListView.setPadding(sidebarListView.getListPaddingLeft(), UIHelper.getToolbarHeight(getActivity()), sidebarListView.getPaddingRight(), sidebarListView.getPaddingBottom());
            // Must run before goToMainAdapter, which uses both adapters created there.
            initSidebar();
            iv_logo = (ImageView) rootView.findViewById(R.id.action_bar_iv_logo);
            iv_logo.setOnClickListener(this);
            Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.tb_feed);
            goToMainAdapter();

            ((FrameLayout) rootView).addView(sidebarListView);
        }

        // Detach the reused root view from its previous parent
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, and adding the reused root to a new container while the
        // old one still holds it would throw.
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Populate the sidebar model
        new SidebarTask(getActivity()).execute();

        // The root is returned at once; the sidebar data arrives later through onPostExecute.
        return rootView;
    }

    private void initSidebar() {
        // Starts with whatever BloglovinSidebar already holds; onSidebarReady replaces it after
        // each fetch.
        sidebarMainAdapter = new SidebarMainAdapter(getActivity(), BloglovinSidebar.getSidebarBlogItems(), BloglovinSidebar.getSidebarBlogGroupItems());
        sidebarBlogGroupAdapter = new SidebarBlogGroupAdapter(this.getActivity(), SidebarFragment.this);

        sidebarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = ListViewHelper.getAdapter(parent.getAdapter());
                Object object = adapter.getItem(position);
                // Clicks on anything that is not a SidebarBaseItem, including null, are ignored.
                if (object != null && object instanceof SidebarBaseItem) {
                    if (adapter instanceof SidebarMainAdapter) {
                        if (object instanceof SidebarBlogGroupItem) {
                            // The group's data is loaded before the list switches to the group
                            // adapter, so the first drawn rows are that group's.
                            sidebarBlogGroupAdapter.updateData((SidebarBlogGroupItem) object);
                            setAdapter(BLOG_GROUP_ADAPTER);
                            ((BaseSidebarBlogGroupAdapter) adapter).setSelectedPosition(position);
                        } else if (object instanceof SidebarBlogItem || object instanceof SidebarActionItem) {
                            // Blogs and actions on the main list go to the listeners, and the list
                            // stays on the main adapter.
                            notifyDrawerStateChange((SidebarBaseItem) object);
                        }
                    } else if (adapter instanceof SidebarBlogGroupAdapter) {
                        // Every sidebar item clicked inside a group goes to the listeners.
                        notifyDrawerStateChange((SidebarBaseItem) object);
                    }

                    // The cast relies on the clicked adapter being a BaseSidebarBlogGroupAdapter.
                    if (((SidebarBaseItem) object).getIsHighlightable()) {
                        ((BaseSidebarBlogGroupAdapter) adapter).setSelectedPosition(position);
                    }
                }
            }
        });

    }

    private void onSidebarReady() {
        ArrayList<SidebarBlogItem> sidebarBlogItems = BloglovinSidebar.getSidebarBlogItems();
        ArrayList<SidebarBlogGroupItem> sidebarBlogGroupItems = BloglovinSidebar.getSidebarBlogGroupItems();

        // Called only from onPostExecute on the UI thread, so the adapter changes on the thread
        // that draws it.
        sidebarMainAdapter.updateSidebar(sidebarBlogItems, sidebarBlogGroupItems);
    }

    public void refreshSidebar() {
        // Same fetch as onCreateView; callers may use it to reload the sidebar without rebuilding
        // the view.
        new SidebarTask(getActivity()).execute();
    }

    public void setAdapter(int type) {
        if (type == MAIN_ADAPTER) {
            goToMainAdapter();
        } else if (type == BLOG_GROUP_ADAPTER) {
            sidebarListView.setAdapter(sidebarBlogGroupAdapter);
        }
    }

    public void goToMainAdapter() {
        sidebarListView.setAdapter(sidebarMainAdapter);
        // The group adapter's highLightedPosition is reset to -1 whenever the main list is shown.
        sidebarBlogGroupAdapter.highLightedPosition = -1;
    }

    public void closeDrawer() {
        ((FeedActivity) getActivity()).closeDrawer();
    }

    public void onBackPress() {
        Adapter adapter = sidebarListView.getAdapter();
        // From the main list, back closes the drawer; from a group, it goes back to the main list.
        if (adapter instanceof SidebarMainAdapter) {
            closeDrawer();
        } else {
            goToMainAdapter();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the logo registers this fragment as a click listener, so a logo tap returns to the
        // main list.
        setAdapter(MAIN_ADAPTER);
    }

    //region listener code
    public void addStateListener(DrawerStateListener drawerStateListener) {
        drawerStateListenerArrayList.add(drawerStateListener);
    }

    public void notifyDrawerStateChange(SidebarBaseItem sidebarBaseItem) {
        for (int i = 0; i < drawerStateListenerArrayList.size(); ++i) {
            drawerStateListenerArrayList.get(i).onNewSidebarObject(sidebarBaseItem);
        }
    }

    public interface DrawerStateListener {
        void onNewSidebarObject(SidebarBaseItem sidebarBaseItem);
    }

    //endregion

    public class SidebarTask extends AsyncTask<Void, Void, Void> {

        /**
         * Holding the context weakly lets the activity be collected while the request runs; a
         * cleared reference skips parsing.
         */
        public WeakReference<Context> weakReference;

        // Weak context, so the activity can be GCed if necessary
        public SidebarTask(FragmentActivity context) {
            weakReference = new WeakReference<Context>(context);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // When no user is logged in, no call is made, but onPostExecute still refreshes the
            // adapter from the existing singleton data.
            if (BloglovinUser.isLoggedIn()) {
                JSONObject response = Api.call("/sidebar", null, Api.HTTPMethod.GET);
                Context context = weakReference.get();
                // A null response or a collected activity leaves BloglovinSidebar unchanged.
                if (response != null && context != null) {
                    // The application context is passed so that parsing keeps no reference to the
                    // activity.
                    BloglovinSidebar.parseSideBar(response, context.getApplicationContext());
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after the background work, even when nothing was fetched.
            onSidebarReady();
        }
    }

}
