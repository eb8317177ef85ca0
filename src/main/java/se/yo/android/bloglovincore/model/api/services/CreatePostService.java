/*
 * Publishes a user-composed post from a background worker thread: it reads the post entity from
 * the intent, uploads each photo segment that still lacks an uploaded url, then sends the
 * serialized post to the publish endpoint. Large photos are re-encoded to a smaller JPEG before
 * upload, and the replacement segment is written back into the list returned by
 * getContentEntityList. One notification id shows progress throughout. It is then cancelled and
 * followed by a success notification that opens the new post through a deep-link broadcast, or by
 * a failure notification whose retry action sends the same entity back to this service.
 */
package se.yo.android.bloglovincore.model.api.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.createPost.CreatePostImageParser;
import se.yo.android.bloglovincore.entity.createPost.BaseCreatePostSegment;
import se.yo.android.bloglovincore.entity.createPost.CreatePhotoSegment;
import se.yo.android.bloglovincore.entity.createPost.CreatePostEntity;
import se.yo.android.bloglovincore.entity.deepLinkingEntity.BaseDeepLinkingObject;
import se.yo.android.bloglovincore.entityParser.converter.CreatePostEntityToStringPayLoadConverter;
import se.yo.android.bloglovincore.model.api.retrofit.util.RetrofitApi;
import se.yo.android.bloglovincore.model.deepLinking.DeepLinkingHelper;

/**
 *
 * This service use to upload post in background
 * Upload any image from local storage by parsing all segment
 * Then parsing submitEntity to using creating post api
 * Then parsing result to deep link object + intent for tap on notification
 * Last doing update the result for notification based on status
 */
public class CreatePostService extends IntentService {

    /**
     * Also names the worker thread, since it is passed to the IntentService constructor.
     */
    private static final String TAG = "CREATE_INTENT_SERVICE";
    /**
     * Extra key for the parcelled CreatePostEntity. It is read here and written into the failure
     * and retry intents, so every path uses the same key.
     */
    private static final String CREATE_POST_DATA = "CREATE_POST";

    private static final int IMAGE_SIZE_LIMITED_COEFFICIENT = 2;
    /**
     * Worth 2048, which scaleDownImage multiplies by 1024, so only files above 2,097,152 bytes are
     * shrunk.
     */
    private static final int MAX_IMAGE_SIZE_LIMITED = 1024 * IMAGE_SIZE_LIMITED_COEFFICIENT;
    /**
     * JPEG quality used when a large photo is re-encoded.
     */
    private static final int IMAGE_QUALITY = 90;
    /**
     * Shared by the progress and failure notifications, and used as the fallback id for a success
     * notification.
     */
    private static final int CREATE_POST_NOTIFICATION_ID = 12740;

    public CreatePostService() {
        super(TAG);
        // With redelivery on, if the process dies inside onHandleIntent the system restarts the
        // service and hands it the same intent again.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        RetrofitApi retrofitApi = new RetrofitApi();
        retrofitApi.setMaxRetry(3);

        // get post entity from intent
        CreatePostEntity entity = intent.getParcelableExtra(CREATE_POST_DATA);

        //building current notification
        final NotificationManager mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        // Ongoing keeps the progress notification from being swiped away while uploads run.
        mBuilder.setContentTitle(getString(R.string.notification_create_post_tile))
                .setContentText("")
                .setSmallIcon(R.drawable.bloglovin_icon_small_notification)
                .setOngoing(true)
        ;

        Log.d(TAG, "OnHandleIntent"+entity.toString());
        Log.d(TAG, "OnUpLoadImageStart");

        // upload photo to server and store url for post later
        // this photo segments will retain latest data after this block
        List<BaseCreatePostSegment> photoList = entity.getContentEntityList();
        int numberOfPhoto = entity.getNumberOfPhoto();
        // Counts every photo segment, including ones already uploaded. With three photos where the
        // first is done, the text still steps through 1, 2 and 3 of 3.
        int photoCounter = 0;
        boolean isPhotoUploadFailed = false;
        for (int i = 0; i < photoList.size(); i++) {
            BaseCreatePostSegment segment = photoList.get(i);
            if (segment != null && segment instanceof CreatePhotoSegment) {
                CreatePhotoSegment photoSegment = (CreatePhotoSegment) segment;
                photoCounter++;
                mBuilder.setContentText(String.format(getString(R.string.notification_create_post_tile_photo),photoCounter,numberOfPhoto));
                // Zero max with indeterminate true gives a spinning bar, because upload progress
                // is not measured.
                mBuilder.setProgress(0, 0, true);
                mNotifyManager.notify(CREATE_POST_NOTIFICATION_ID, mBuilder.build());

                // A segment that already has a url is skipped, so a redelivered or retried entity
                // that kept its urls does not upload the same photo again.
                if (photoSegment.getUploadedUrl().isEmpty()) {

                    // Returns the same segment unless the file is over the limit and re-encoding
                    // succeeds. The list slot is overwritten so the payload built later refers to
                    // the segment that was actually uploaded.
                    CreatePhotoSegment newSegment = scaleDownImage(photoSegment);
                    photoList.set(i, newSegment);

                    if (newSegment != null) {
                        // upload image
                        Map<String, Object> tree = new ArrayMap<>();
                        tree.put("avatar", newSegment.getFile().getAbsolutePath());
                        JSONObject jsonObject = retrofitApi.call("/v2/upload/image/generic", tree, new ArrayMap<>(), 4, true).getJsonResult();
                        if (jsonObject != null) {
                            // Only the first url the parser yields is kept, and a null or empty
                            // one leaves the segment unuploaded.
                            List<String> parse = new CreatePostImageParser().parseList(jsonObject);
                            if (!parse.isEmpty()) {
                                String url = parse.get(0);
                                if (url != null && !url.isEmpty()) {
                                    newSegment.setUploadedUrl(url);
                                    Log.d("URL ", url);
                                }
                            }
                        } else {
                            // Logged only when no JSON came back. A response without a url is not
                            // logged here but still sets the failure flag below.
                            SplunkBackgroundAPIWrapper.eventLog("publishing_image_upload_failed");
                        }
                        // A photo left without its uploaded url stops the publish, so the post
                        // fails and can be retried.
                        isPhotoUploadFailed |= newSegment.getUploadedUrl().isEmpty();
                    }
                }
            }
        }
        Log.d(TAG, "OnUpLoadImageEnd");
        Log.d(TAG, "OnUpLoadPostStart");
        Log.d(TAG, "OnUpLoadPostStart"+ entity.toString());
        // upload post
        Log.d(TAG, entity.toString());
        // Built only after the upload loop so the payload includes the uploaded urls written into
        // the segments.
        String body = new CreatePostEntityToStringPayLoadConverter().extractSingle(entity);

        mBuilder.setContentText(getString(R.string.notification_create_post_tile));
        mBuilder.setProgress(0,0, true);
        mNotifyManager.notify(CREATE_POST_NOTIFICATION_ID, mBuilder.build());

        Map<String, Object> tree = new ArrayMap<>();
        tree.put("data", body);
        // When any photo failed, the publish call is skipped and the null result sends control to
        // the failure branch.
        JSONObject jsonObject = isPhotoUploadFailed ? null : retrofitApi.call("/v2/publish/personal_quick_post", tree, new ArrayMap<>(), 5, true).getJsonResult();

        //Cancel create post notification
        mBuilder.setOngoing(false);
        // The builder is reused for the result notification, so ongoing is cleared first to let
        // that notification be dismissed.
        mNotifyManager.cancel(CREATE_POST_NOTIFICATION_ID);

        //building deeplinking for new post notification
        BaseDeepLinkingObject deepLinkingObject = buildDeepLinkObject(jsonObject);

        //building intent for new post notification
        PendingIntent postIntent = buildResultIntent(deepLinkingObject);

        // Success requires both a deep-link object parsed from the response and a pending intent
        // built from it.
        if (deepLinkingObject != null && postIntent != null) {
            mBuilder.setContentIntent(postIntent);
            mBuilder.setContentTitle(getString(R.string.notification_new_post_create_title));
            mBuilder.setContentText(entity.getTitle());
            mBuilder.setProgress(0, 0, false);
            mBuilder.setAutoCancel(true);
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

            // handling new post notification id
            try {
                // Uses up to the first five characters of the post id as the notification id, so
                // separate posts get separate notifications. For id "123456789" this gives 12345.
                // Any exception, such as a non-numeric prefix, falls back to the shared id.
                mNotifyManager.notify(Integer.parseInt(deepLinkingObject.id.substring(0, deepLinkingObject.id.length() > 5 ? 5 : deepLinkingObject.id.length())), mBuilder.build());
            } catch (Exception e) {
                mNotifyManager.notify(CREATE_POST_NOTIFICATION_ID, mBuilder.build());
            }
            SplunkBackgroundAPIWrapper.eventLog("cc_post_submit_succeeded");

        } else {
            // build failure notification
            mBuilder.setContentIntent(buildFailureIntent(entity));
            mBuilder.setContentTitle(getString(R.string.notification_create_post_tile_failed));
            mBuilder.setContentText(entity.getTitle());
            mBuilder.setProgress(0, 0, false);
            mBuilder.setAutoCancel(true);
            // The retry action starts this service again with the same entity, which repeats the
            // whole flow.
            mBuilder.addAction(R.drawable.ic_retry, "retry", buildRetryIntent(entity));
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

            // handling post failure notification id
            mNotifyManager.notify(CREATE_POST_NOTIFICATION_ID, mBuilder.build());
            SplunkBackgroundAPIWrapper.eventLog("publishing_post_upload_failed");
        }
        Log.d(TAG, "OnUpLoadPostEnd");
    }

    /**
     * A null result from a failed or skipped publish yields null, which selects the failure
     * branch.
     */
    private BaseDeepLinkingObject buildDeepLinkObject(JSONObject result) {
        BaseDeepLinkingObject deepLinkingObject = null;
        if (result != null) {
            deepLinkingObject = new DeepLinkingHelper().buildDeepLinkingURI(Uri.parse(result.optString("post_url")));
        }
        return deepLinkingObject;
    }

    /**
     * Packs the deep link's string form into a JSON object under "uri" and attaches it as the
     * "com.parse.Data" extra of an OPEN broadcast. A JSONException returns null, which also leads
     * to the failure notification.
     */
    private PendingIntent buildResultIntent(BaseDeepLinkingObject URI) {
        PendingIntent contentIntent = null;
        if (URI != null) {
            JSONObject data = new JSONObject();
            Intent mIntent = new Intent("com.parse.push.intent.OPEN");
            try {
                data.put("uri", URI.toString());
            } catch (JSONException e) {
                return contentIntent;
            }
            mIntent.putExtra("com.parse.Data", data.toString());
            // The random request code keeps this pending intent distinct from others with the same
            // action, so FLAG_UPDATE_CURRENT does not overwrite another notification's extras.
            contentIntent = PendingIntent.getBroadcast(CreatePostService.this, new Random().nextInt(), mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return contentIntent;
    }

    /**
     * Tapping the failure notification broadcasts the same OPEN action, carrying the failed entity
     * instead of a uri.
     */
    private PendingIntent buildFailureIntent(CreatePostEntity entity){
        Intent mIntent = new Intent("com.parse.push.intent.OPEN");
        mIntent.putExtra(CREATE_POST_DATA, entity);
        return PendingIntent.getBroadcast(CreatePostService.this, new Random().nextInt(), mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    private PendingIntent buildRetryIntent(CreatePostEntity entity){
        Intent mIntent = new Intent(this,CreatePostService.class);
        mIntent.putExtra(CREATE_POST_DATA, entity);
        return PendingIntent.getService(this, new Random().nextInt(), mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Shrinks only not-yet-uploaded images whose file exceeds 2,097,152 bytes. Picasso's get()
     * loads synchronously, which this worker thread permits. resize with centerInside fits the
     * image within 1024x1024 and keeps its aspect ratio, so 4000x3000 becomes 1024x768.
     */
    private CreatePhotoSegment scaleDownImage(CreatePhotoSegment segment){
        CreatePhotoSegment result = segment;
        File image = segment.getFile();
        if (segment.getUploadedUrl().isEmpty() && image != null && image.length() > MAX_IMAGE_SIZE_LIMITED * 1024 ) {
            try {
                Bitmap myBitmap = Picasso.with(this).load(segment.getFile()).resize(1024, 1024).centerInside().get();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                myBitmap.compress(Bitmap.CompressFormat.JPEG,IMAGE_QUALITY, stream);
                // The smaller copy goes to the external storage root under the original file name.
                File f = new File(Environment.getExternalStorageDirectory()+File.separator+image.getName());
                FileOutputStream fileOutputStream = new FileOutputStream(f);
                try {
                    fileOutputStream.write(stream.toByteArray());
                } finally {
                    fileOutputStream.close();
                }
                result = new CreatePhotoSegment(f.getAbsolutePath());
            } catch (IOException e) {
                return result;
            }
        }

        return result;
    }
}
