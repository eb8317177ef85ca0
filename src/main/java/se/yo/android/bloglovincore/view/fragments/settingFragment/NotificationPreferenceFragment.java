/*
 * Loads the user's push-notification settings from the server before showing any toggle.
 * onCreateView subscribes to a deferred request that runs on the io scheduler and writes the
 * returned flags into the default SharedPreferences. Back on the main thread, it inflates
 * pref_notification, so the toggles start from the fresh values. A progress dialog covers the
 * load, and an exception or an empty result shows a toast and finishes the activity. Once the
 * screen is bound, each toggle change is translated to its server key, sent as an enable or
 * disable request, and logged. The subscription lives in a CompositeSubscription that
 * onDestroyView releases.
 */
package se.yo.android.bloglovincore.view.fragments.settingFragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entityParser.parserInterfaces.IParser;
import se.yo.android.bloglovincore.entityParser.setting.BpnSettingMapper;
import se.yo.android.bloglovincore.entityParser.setting.BpnSettingParser;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.view.fragments.feedFragment.builder.feedDefaultParameter.MiscFeedDefaultParameter;

/**
 * This fragment shows push notification preferences. The current settings are
 * loaded from the server before the preferences are shown.
 */
public class NotificationPreferenceFragment extends PreferenceFragment {
    /**
     * A preference value change listener that enables or disables the matching
     * push notification type on the server and logs the change.
     */
    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // The preference key is the local name, and BpnSettingMapper gives the server type. A
            // null or empty mapping means there is no server setting, so the change is only saved
            // locally.
            String oldKeyName = preference.getKey();
            String newKeyName = BpnSettingMapper.oldKeyToNewKey(oldKeyName);
            if (newKeyName == null || newKeyName.equalsIgnoreCase(""))
                return true;

            // The value must be a non-null Boolean, since it is unboxed here and again for
            // logging.
            if ((Boolean) value) {
                BackgroundAPIWrapper.enablePushNotificationSettingByType(newKeyName, new ArrayMap<String, String>());
            } else {
                BackgroundAPIWrapper.disablePushNotificationSettingByType(newKeyName, new ArrayMap<String, String>());
            }
            // The analytics event is tagged with the local key, not the server key.
            SplunkBackgroundAPIWrapper.pushNotificationConfigTaggle(oldKeyName, (boolean) value);

            return true;
        }
    };

    /**
     * Attaches the change listener to the preference, if it exists.
     *
     * @see #sBindPreferenceSummaryToValueListener
     */
    private static void bindPreferenceSummaryToValue(Preference preference) {
        // Set the listener to watch for value changes.
        if (preference != null) {
            // Keys missing from the XML are skipped silently.
            preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);
        }
    }

    private void bindBlogAlert(Preference btn_blog_alert) {
        btn_blog_alert.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The click is ignored once the fragment has no activity, because the intent
                // builder needs a context.
                Context context = getActivity();
                if(context != null) {
                    Intent intent = MiscFeedDefaultParameter.getBlogAlertParameter(context).buildIntent(context);
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh composite is created per fragment instance. onCreateView replaces it if an
        // earlier onDestroyView has already unsubscribed it.
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * Called only from onNext, after onUpdateSettingValue has applied the server values, so
     * inflating here makes the toggles read them. bindBlogAlert does no null check, so that key
     * must exist in pref_notification.
     */
    public void onBindSettingValue() {
        addPreferencesFromResource(R.xml.pref_notification);
        bindBlogAlert(findPreference(Api.context.getString(R.string.key_title_settings_clubs)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.key_title_settings_email_remind)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.key_title_settings_email)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.key_title_settings_comment_like)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.key_title_settings_followers)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.key_title_settings_interaction)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.key_title_settings_rebloggs)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.key_title_settings_mentions)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.key_title_settings_replies)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.key_title_settings_thread)));
    }

    private ProgressDialog progressDialog;
    public void showLoading() {
        // This guard stops a second dialog from stacking over one that is already showing.
        if(progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(getActivity(), "", Api.context.getString(R.string.text_loading), true, true);
            progressDialog.show();

        }
    }

    /**
     * The dialog is only dismissed; the field still points at it, so a later showLoading checks
     * isShowing() to decide whether to open a new one.
     */
    public void hideLoading() {
        if(progressDialog!=null) {
            progressDialog.dismiss();
        }
    }

    public void showError () {
        Activity activity = this.getActivity();
        if(activity != null ){
            Toast.makeText(getActivity(), R.string.text_error, Toast.LENGTH_LONG).show();
            // Without loaded values there is nothing valid to show, so the whole settings activity
            // is closed rather than left empty.
            activity.finish();
        }

    }
    private CompositeSubscription compositeSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // subscribeOn(io) runs the blocking network call off the main thread.
        // observeOn(mainThread) makes the dialog, toast and preference inflation happen on the UI
        // thread.
        Subscription bpnSettingSubscription = getBpnSettingObjectObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showError();
                    }

                    @Override
                    public void onNext(Boolean settingEntities) {
                        hideLoading();
                        // A null or false result, which getBpnSettingApi returns for an empty
                        // list, is treated the same as a failure.
                        if(settingEntities!= null && settingEntities) {
                            onBindSettingValue();
                        } else {
                            showError();
                        }

                    }
                });
        // In RxJava, adding to an unsubscribed CompositeSubscription unsubscribes the new
        // subscription at once. When the view is recreated after onDestroyView, a new composite is
        // needed or the request would be dropped.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(bpnSettingSubscription);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The dialog is opened after the view exists. If the result arrived first, hideLoading
        // would find no dialog and this one would stay open.
        showLoading();
        return view;
    }

    public Observable<Boolean> getBpnSettingObjectObservable () {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // defer delays getBpnSettingApi() until subscription, so it runs on the io
                // scheduler. With a plain just(), the network call would run on the calling main
                // thread. Exceptions thrown inside reach onError.
                return Observable.just(getBpnSettingApi());
            }
        });
    }

    private Boolean getBpnSettingApi() {
        RetrofitApi retrofitApi = new RetrofitApi();
        JSONObject jsonObject = retrofitApi.call("/v2/bpn/settings",new ArrayMap<String, String>(), new ArrayMap<String, String>(),  1, true).getJsonResult();
        IParser<Map.Entry<String, Boolean>> parser = new BpnSettingParser();
        List<Map.Entry<String, Boolean>> entries = parser.parseList(jsonObject);
        // For example, a response that parses into three entries stores all three and yields true,
        // while zero entries stores nothing and yields false.
        if(entries.size() > 0) {
            onUpdateSettingValue(entries);
            return true;
        }
        return false;
    }

    private void onUpdateSettingValue(List<Map.Entry<String, Boolean>> entries) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Api.context).edit();
        for(int i = 0; i < entries.size(); i++) {
            Map.Entry<String, Boolean> item = entries.get(i);
            // Server keys are mapped back to local preference keys, so a server entry is stored
            // under the key the matching toggle reads.
            String oldKey = BpnSettingMapper.newKeyToOldKey(item.getKey());
            editor.putBoolean(oldKey, item.getValue());
        }
        // apply() updates the in-memory preferences immediately and writes to disk in the
        // background. The inflation that follows on the main thread therefore already sees these
        // values.
        editor.apply();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops a late result from inflating preferences or finishing the activity
        // after the view is gone. hideLoading then closes any dialog still attached to the window.
        if(compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
        }
        hideLoading();
    }
}
