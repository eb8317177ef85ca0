/*
 * Loads the profile settings group from the server, shows it, and later sends back only the
 * entries the helper keeps after comparing the edited list with the loaded one. start runs the
 * load: each parsed entity is appended to a shared list, and the view gets that list once the
 * stream completes. submitData passes the same list, as filled by the load, to
 * EditProfileEntityHelper.removeRepeated together with the edited entries. It posts the result to
 * the multi-settings endpoint and reports either an error or completion to the view. Both requests
 * run on the io scheduler, and their results reach the view on the main thread.
 */
package se.yo.android.bloglovincore.view.fragments.editMyProfileFragment;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import se.yo.android.bloglovincore.entity.EditMyProfileEntity;
import se.yo.android.bloglovincore.entityParser.EditProfileSettingParser;
import se.yo.android.bloglovincore.entityParser.converter.EditProfileSettingEntityToStringPayLoadConverter;
import se.yo.android.bloglovincore.entityParser.setting.EditProfileEntityHelper;
import se.yo.android.bloglovincore.model.api.retrofit.util.RxRetrofitApi;

public class EditMyProfilePresenter implements EditMyProfileContract.Presenter {

  private EditMyProfileContract.View view;
  /**
   * Filled only by loadData's onNext and never cleared, so a second load appends to the entries
   * already held. submitData also reads it as the loaded state to compare edits against.
   */
  private List<EditMyProfileEntity> editMyProfileEntityList;
  /**
   * Handle for the settings load.
   */
  private Subscription subscription;
  /**
   * Handle for the latest submit request.
   */
  private Subscription submitSubscription;

  public EditMyProfilePresenter(EditMyProfileContract.View view) {
    this.view = view;
    editMyProfileEntityList = new ArrayList<>();
  }

  /**
   * Sends nothing when the helper returns an empty list. Otherwise the list is turned into one
   * payload string, posted under the key "data", and the reply is read as a JSON array of
   * per-setting results. The view always ends with exactly one of showError or
   * onSubmitDataComplete.
   */
  @Override public void submitData(List<EditMyProfileEntity> editMyProfileEntity) {
    RxRetrofitApi rxRetrofitApi = new RxRetrofitApi();
    EditProfileSettingEntityToStringPayLoadConverter converter =
        new EditProfileSettingEntityToStringPayLoadConverter();
    List<EditMyProfileEntity> list =
        EditProfileEntityHelper.removeRepeated(editMyProfileEntityList, editMyProfileEntity);
    // An empty result means nothing changed, so the view is told the submit is complete without a
    // network call.
    if (!list.isEmpty()) {
      String payload = converter.extractSingle(list);
      Map<String, Object> body = new ArrayMap<>();
      body.put("data", payload);
      Observable<ResponseBody> responseBodyObservable =
          rxRetrofitApi.call("/v2/multi_settings", body, new ArrayMap<String, String>(),
              5, true);
      // The flatMap comes after observeOn, so responseBody.string() runs on the main thread.
      submitSubscription = responseBodyObservable.subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .flatMap(new Func1<ResponseBody, Observable<String>>() {
            @Override public Observable<String> call(ResponseBody responseBody) {
              Observable observable;
              try {
                String output = responseBody.string();
                // The whole body becomes one string item. A read failure is passed on as an error,
                // so onError tells the view.
                observable = Observable.from(Arrays.asList(output));
              } catch (IOException e) {
                observable = Observable.error(e);
              }
              return observable;
            }
          })
          .subscribe(new Subscriber<String>() {
            @Override public void onCompleted() {

            }

            // Any network or body-read failure shows the generic message.
            @Override public void onError(Throwable e) {
              view.showError("Something went wrong, please try again");
            }

            @Override public void onNext(String result) {
              try {
                JSONArray jsonArray = new JSONArray(result);
                // Stops at the first object that reports failure with a specific message. If none
                // does, the submit counts as complete.
                for (int i = 0; i < jsonArray.length(); i++) {
                  JSONObject single = jsonArray.optJSONObject(i);
                  if (single != null) {
                    // A missing "success" counts as success. A missing "message" becomes the
                    // generic text, which the check below ignores. For example, {"success":false}
                    // with no message is not shown and still leads to onSubmitDataComplete.
                    boolean isSuccess = single.optBoolean("success", true);
                    String message = single.optString("message",
                        "Something went wrong, please try again");
                    if (!isSuccess && !message.equalsIgnoreCase(
                        "Something went wrong, please try again")) {
                      view.showError(message);
                      return;
                    }
                  }
                }
                view.onSubmitDataComplete();
              } catch (JSONException e) {
                view.onSubmitDataComplete();
              }
            }
          });
    } else {
      view.onSubmitDataComplete();
    }
  }

  @Override public void start() {
    loadData();
  }

  @Override public void onSplunkMetaUpdate(Map<String, String> splunkMeta) {

  }

  /**
   * Requests the settings with group=profile. A body that cannot be read or parsed becomes an
   * empty stream rather than an error, so onCompleted still binds the list, possibly empty, and
   * the generic error is shown only when the request itself fails.
   */
  private void loadData() {
    RxRetrofitApi rxRetrofitApi = new RxRetrofitApi();
    Map<String, String> params = new ArrayMap<String, String>() {
      {
        put("group", "profile");
      }
    };
    Observable<ResponseBody> responseBodyObservable =
        rxRetrofitApi.call("/v2/settings", new ArrayMap<String, Object>(), params, 1, true);
    subscription = responseBodyObservable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap(new Func1<ResponseBody, Observable<EditMyProfileEntity>>() {
          @Override public Observable<EditMyProfileEntity> call(ResponseBody responseBody) {
            Observable observable;
            try {
              String output = responseBody.string();
              JSONArray jsonArray = new JSONArray(output);
              observable = Observable.from(new EditProfileSettingParser().parseList(jsonArray));
            } catch (JSONException | IOException e) {
              // Swallowing the failure here means the view sees an empty form instead of an error.
              observable = Observable.empty();
            }
            return observable;
          }
        })
        .subscribe(new Subscriber<EditMyProfileEntity>() {
          @Override public void onCompleted() {
            // The view receives the whole list only after every entity has been appended in
            // onNext.
            view.bindData(editMyProfileEntityList);
          }

          @Override public void onError(Throwable e) {
            view.showError("Something went wrong, please try again");
          }

          @Override public void onNext(EditMyProfileEntity editMyProfileEntity) {
            Log.d("print", editMyProfileEntity.toString());
            editMyProfileEntityList.add(editMyProfileEntity);
          }
        });
  }
}
