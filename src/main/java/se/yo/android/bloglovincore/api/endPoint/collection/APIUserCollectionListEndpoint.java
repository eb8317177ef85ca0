/*
 * Lists a user's collections with a POST to "/v2/users/{id}/collections", resolving collections,
 * users, follow status and image sizes. Item parsing returns null. Paging follows meta.nextUrl,
 * which is accepted only when it contains "collections?" and is then extended with return=api.
 */
package se.yo.android.bloglovincore.api.endPoint.collection;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIBaseV2Endpoint;

public class APIUserCollectionListEndpoint extends APIBaseV2Endpoint {

    public APIUserCollectionListEndpoint(String id) {
        // This String.format call uses the default locale; id "5" gives "/v2/users/5/collections".
        super(Api.HTTPMethod.POST, String.format("/v2/users/%s/collections", id), 18);
        queryArguments.put("resolve", "collections,users,followstatus,imagesizes");
        this.id = id;
    }

    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        // The URL must contain "collections?" and gains "&return=api" unless it already carries
        // return=api. If meta.nextUrl is absent, the result is null.
        if (jsonObject.has("meta")) {
            JSONObject temp = jsonObject.optJSONObject("meta");
            if (temp.has("nextUrl")) {
                String nextUrl = temp.optString("nextUrl");
                if (nextUrl.contains("collections?")) {
                    // For example, "/v2/users/5/collections?offset=20" becomes
                    // "/v2/users/5/collections?offset=20&return=api", and a URL already holding
                    // return=api passes through as it is.
                    return nextUrl.contains("return=api") ? nextUrl : nextUrl + "&return=api";
                }
            }
        }
        return null;

    }

}
