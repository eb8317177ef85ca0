/*
 * Feed endpoint for one topic tag. It builds the "/v2/topic/<tag>" path and sends a "resolve"
 * query argument naming blogs, image sizes, blog posts, loved/saved status and small posts. It
 * reads items from the response's "list" array and relies on the base v2 class for paging and the
 * smart-feed tasks.
 */
package se.yo.android.bloglovincore.model.api.endPoint;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class APITagFeedEndPoint extends APIBaseV2Endpoint
{
    /**
     * build the api
     *
     * @param Id     the topic tag of the feed
     */
    public APITagFeedEndPoint(String Id)
    {
        // The tag is inserted as given, so "food" gives "/v2/topic/food". It is also stored as id,
        // which makes getUniqueString "/v2/topic/foodfood".
        super(1, String.format(Locale.ENGLISH, "/v2/topic/%s", Id), false);
        this.id = Id;
        String[] resolves = {"blogs", "imagesizes", "blogposts", "lovedsavedstatus", "smallposts"};
        // Added only in this constructor; an instance rebuilt from a Parcel gets the argument back
        // through the base class's parceled query map.
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolves));
    }

    @Override
    public JSONArray parseApiResponse(JSONObject map)
    {
        // Null-safe on the whole response; a missing or non-array "list" also yields null.
        return (map != null) ? map.optJSONArray("list") : null;
    }

    @Override
    public AsyncTask<Void, Void, ArrayList<? extends _Item>> getDbTask(GroupController callBack)
    {
        // Delegates to APIBaseV2Endpoint, so this returns a DBSmartFeedTask instead of throwing
        // the base APIEndpoint exception.
        return super.getDbTask(callBack);
    }

    @Override
    public AsyncTask getNetworkTask(GroupController callBack)
    {
        // Likewise delegates to APIBaseV2Endpoint and returns a FetchSmartFeedTask.
        return super.getNetworkTask(callBack);
    }

    protected APITagFeedEndPoint(Parcel in)
    {
        super(in);
    }

    public static final Parcelable.Creator<APITagFeedEndPoint> CREATOR = new Parcelable.Creator<APITagFeedEndPoint>()
    {
        public APITagFeedEndPoint createFromParcel(Parcel source)
        {
            return new APITagFeedEndPoint(source);
        }

        public APITagFeedEndPoint[] newArray(int size)
        {
            return new APITagFeedEndPoint[size];
        }
    };
}
