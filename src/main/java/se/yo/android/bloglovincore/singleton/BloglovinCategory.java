/*
 * Holds the app-wide category list in static state, filled from the local database cache or, when
 * needed, from a network fetch through APIIntentService. init chooses between the cached list and
 * a network request. On the network path, onNetworkRequestCategoryComplete later stores the
 * result, writes it to the database and sets isInit. Readers use the synchronized getters, which
 * cope with the list still being null.
 */
package se.yo.android.bloglovincore.singleton;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

import se.yo.android.bloglovincore.model.api.services.APIIntentService;
import se.yo.android.bloglovincore.model.caching.database.wrapper.CategoryDBOperation;
import se.yo.android.bloglovincore.entity.category.Category;

public class BloglovinCategory {
    /**
     * Global Category Variable
     *
     */
    //array list for all categories
    private static ArrayList<Category> categories;
    /**
     * Becomes true only once a list has been accepted, either from the cache in init or from the
     * network callback; after that both synchronized entry points do nothing.
     */
    private static boolean isInit =false;

    public static synchronized void init(Context bloglovinApplication){
        if(!isInit) {
            //load the cached category list from disk
            //if empty (or occasionally, to refresh it) load the data from the network
            ArrayList<Category> categories = new ArrayList<>(CategoryDBOperation.getAllCategory(bloglovinApplication));
            // The modulo test is true when the current millisecond count ends in zero (e.g. 1230
            // but not 1231), so about one call in ten refreshes from the network even when a cache
            // exists.
            if (categories.isEmpty() || (System.currentTimeMillis() % 10 == 0) ) {
                // A non-empty cache is still published so the getters have data while the refresh
                // runs; isInit stays false so the network result can replace it.
                if (!categories.isEmpty()) {
                    BloglovinCategory.categories = categories;
                }
                networkRequestCategory(bloglovinApplication);
            }else {
                BloglovinCategory.categories = categories;
                isInit = true;
            }
        }
    }

    /**
     * Fires the request and returns at once; nothing here waits for or stores the result.
     */
    public static void networkRequestCategory(Context context){
        Intent msgIntent = new Intent(context.getApplicationContext(), APIIntentService.class);
        msgIntent.putExtra("ACTION" , 0);
        context.startService(msgIntent);
    }

    /**
     * Only the first result after startup is taken: once isInit is true, later lists are ignored
     * and not written to the database.
     */
    public static synchronized void onNetworkRequestCategoryComplete(ArrayList<Category> categories, Context context) {
        if (!isInit) {
            BloglovinCategory.categories = categories;
            CategoryDBOperation.insertAllCategory(categories,context);
            isInit = true;
            Log.d("BloglovinCategory", "OnComplete");

            for (int i = 0; i < categories.size(); i++) {
                Log.d("BloglovinCategory", categories.get(i).name + " " + categories.get(i).id);
            }
        }
    }


    public static synchronized int getCategorySize(){
        return categories == null ? 0 : categories.size();
    }

    public static synchronized Category getCategory(int i){
        // Out-of-range indexes, and any index while the list is null, give a new "All Categories"
        // placeholder with id "0" instead of throwing; with 5 categories, getCategory(5) and
        // getCategory(-1) both return it.
        return getCategorySize() > i && i>=0 ? categories.get(i) : new Category("All Categories", "0");
    }

    /**
     * Returns the stored list itself, or null before any list has been set.
     */
    public static synchronized ArrayList<Category> getAllCategory(){
        return categories;
    }
}
