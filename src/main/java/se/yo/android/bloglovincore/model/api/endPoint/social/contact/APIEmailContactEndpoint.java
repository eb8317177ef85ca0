/*
 * Describes a request to /v2/users/email_check that sends a list of email addresses and asks for
 * users and followstatus to be resolved. The constructor fills the queryArguments and
 * newBodyArguments maps inherited from APIBaseV2Endpoint. Both parse hooks return null, and
 * getNetworkTask supplies a FetchEmailContactTask built around the given GroupController. CREATOR
 * rebuilds instances from a Parcel, and that path restores only what the superclass constructor
 * reads.
 */
package se.yo.android.bloglovincore.model.api.endPoint.social.contact;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.apiTask.networkTask.FetchEmailContactTask;
import se.yo.android.bloglovincore.model.api.endPoint.APIBaseV2Endpoint;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class APIEmailContactEndpoint extends APIBaseV2Endpoint {


    public APIEmailContactEndpoint(List<String> emailList){
        super(3, "/v2/users/email_check", false);

        // resolve
        String[] resolves = {"users", "followstatus"};
        // The resolve value is the two names joined by InputFormatHelper.buildCSV.
        queryArguments.put("resolve", InputFormatHelper.buildCSV(resolves));

        // A null list adds no emails entries, and so does an empty list.
        if ( emailList !=  null ){
            for (int i = 0; i < emailList.size(); i++) {
                String email = emailList.get(i);
                // Each address gets an indexed key, so a list of two yields emails[0] and
                // emails[1] in list order; a duplicate address is sent as a separate entry.
                newBodyArguments.put(String.format("emails[%d]",i), email);
            }
        }
    }


    @Override
    public JSONArray parseApiResponse(JSONObject response) {
        return null;
    }

    @Override
    public String parseNextUrl(JSONObject jsonObject) {
        return null;
    }

    @Override
    public AsyncTask getNetworkTask(GroupController groupController) {
        return new FetchEmailContactTask(groupController);
    }

    protected APIEmailContactEndpoint(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<APIEmailContactEndpoint> CREATOR = new
            Parcelable.Creator<APIEmailContactEndpoint>() {
        @Override
        public APIEmailContactEndpoint createFromParcel(Parcel source) {
            return new APIEmailContactEndpoint(source);
        }

        @Override
        public APIEmailContactEndpoint[] newArray(int size) {
            return new APIEmailContactEndpoint[size];
        }
    };
}
