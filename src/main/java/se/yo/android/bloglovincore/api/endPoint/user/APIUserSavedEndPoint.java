/*
 * Defines the GET endpoint for a user's likes with a default count of ten, and pulls the "likes"
 * array and next-page URL from each JSON response, returning null for a null response.
 */
package se.yo.android.bloglovincore.api.endPoint.user;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;

public class APIUserSavedEndPoint extends APIEndpoint {
  private static final int DEFAULT_NUM_ITEM = 10;

  public APIUserSavedEndPoint(String user_id) {
    super(Api.HTTPMethod.GET, String.format("/user/likes/%s", user_id), DEFAULT_NUM_ITEM);
    this.id = user_id;
  }

  @Override
  public JSONArray parseApiResponse(JSONObject result) {
    if (result != null)
      return result.optJSONArray("likes");
    else
      return null;
  }

  @Override
  public String parseNextUrl(JSONObject result) {
    if (result != null) {
      // A missing has_next counts as false, so paging stops.
      if (result.optBoolean("has_next", false))
        return result.optString("next_url");
      else
        return null;
    } else
      return null;
  }
}
