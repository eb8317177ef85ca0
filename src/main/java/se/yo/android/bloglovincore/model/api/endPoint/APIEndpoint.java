/*
 * Base description of one API request: an HTTP method code, a path, query and body argument maps,
 * an optional id and a flag. Subclasses fill in hooks that parse a response page, find the next
 * page URL and create the database and network tasks that load it. Instances are compared and
 * hashed by their request content. They travel between components as Parcelables in a fixed field
 * order that the write method and the Parcel constructor share.
 */
package se.yo.android.bloglovincore.model.api.endPoint;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.entity._Item;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.groupController.GroupController;

public abstract class APIEndpoint implements Parcelable
{
    public final int httpMethod;
    public final String subUrl;
    public final boolean isReadResultRespectable;
    /**
     * The reference is final but the map is mutable; subclass constructors add entries such as the
     * tag feed's "resolve" argument. Only this map is parceled.
     */
    public final Map<String, String> queryArguments;
    /**
     * Not written to the parcel, so an instance rebuilt from a Parcel always starts with an empty
     * body map.
     */
    public final Map<String, Object> newBodyArguments;
    /**
     * Set by subclass constructors after super(), and left null when a subclass does not set it.
     */
    protected String id;

    public String getId()
    {
        return id;
    }

    public String getUniqueString()
    {
        // Joins path and id with no separator. For "/v2/topic/art" with id "art" this gives
        // "/v2/topic/artart", and a null id appears as the text "null".
        return this.subUrl + this.id;
    }

    public APIEndpoint(final int httpMethod, final String subUrl, final boolean isReadResultRespectable)
    {
        this.queryArguments = new ArrayMap<>();
        this.newBodyArguments = new ArrayMap<>();

        this.httpMethod = httpMethod;
        this.subUrl = subUrl;
        this.isReadResultRespectable = isReadResultRespectable;
    }

    @Deprecated
    abstract
    public JSONArray parseApiResponse(final JSONObject map);

    @Nullable
    abstract
    public String parseNextUrl(final JSONObject responseMap);

    //TODO for now keep the parser untyped
    public AsyncTask<Void, Void, ArrayList<? extends _Item>> getDbTask(final GroupController callBack)
    {
        // A subclass that does not override this cannot be loaded from the database, because the
        // call throws at once.
        throw new UnsupportedOperationException("Unknow api type");
    }

    public AsyncTask<Void, Void, Boolean> getNetworkTask(final GroupController callBack)
    {
        throw new UnsupportedOperationException("Child most implement this method");
    }

    /**
     * @param feedObjectList incoming data. will do cleanup for fixing bugs where data will be leak
     */
    public void dbCleanUpHack(final List<BaseFeedObject> feedObjectList)
    {
        //override this hack to init database cleanup
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        // This order must match the Parcel constructor exactly: method, path, id, the flag as one
        // byte, then the query map.
        dest.writeInt(this.httpMethod);
        dest.writeString(this.subUrl);
        dest.writeString(this.id);
        dest.writeByte(this.isReadResultRespectable ? (byte) 1 : (byte) 0);
        // The count is written first so the reader knows how many key and value pairs follow.
        dest.writeInt(this.queryArguments.size());
        for(Map.Entry<String, String> entry : this.queryArguments.entrySet())
        {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }

    }

    protected APIEndpoint(Parcel in)
    {
        this.httpMethod = in.readInt();
        this.subUrl = in.readString();
        this.id = in.readString();
        this.isReadResultRespectable = in.readByte() != 0;
        // Both maps are recreated here because final fields must be assigned in every constructor.
        queryArguments = new ArrayMap<>();
        newBodyArguments = new ArrayMap<>();
        int queryArgumentsSize = in.readInt();
        for(int i = 0; i < queryArgumentsSize; i++)
        {
            String key = in.readString();
            String value = in.readString();
            this.queryArguments.put(key, value);
        }

    }

    /**
     * Compares method, path, id and both argument maps. isReadResultRespectable is ignored, so
     * endpoints that differ only in that flag are equal; hashCode uses the same fields, which
     * keeps the two consistent.
     */
    @Override
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(!(o instanceof APIEndpoint))
        {
            return false;
        }

        APIEndpoint that = (APIEndpoint) o;

        if(httpMethod != that.httpMethod)
        {
            return false;
        }
        if(subUrl != null ? !subUrl.equals(that.subUrl) : that.subUrl != null)
        {
            return false;
        }
        if(id != null ? !id.equals(that.id) : that.id != null)
        {
            return false;
        }
        if(queryArguments != null ? !queryArguments.equals(that.queryArguments) : that.queryArguments != null)
        {
            return false;
        }
        return newBodyArguments != null ? newBodyArguments.equals(that.newBodyArguments) : that.newBodyArguments == null;

    }

    @Override
    public int hashCode()
    {
        // Standard 31-multiplier combination. With httpMethod 1 and every other field null, the
        // result is 1*31^4 = 923521.
        int result = httpMethod;
        result = 31 * result + (subUrl != null ? subUrl.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (queryArguments != null ? queryArguments.hashCode() : 0);
        result = 31 * result + (newBodyArguments != null ? newBodyArguments.hashCode() : 0);
        return result;
    }
}
