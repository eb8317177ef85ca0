/*
 * Caches smart-feed entries as one row per feed object, holding its id, entity type, inclusion
 * JSON, meta id and activity id, and rebuilds typed feed objects from those rows. getSmartEntity
 * queries the content provider in chunks and picks a subclass for each row from the stored type.
 * setAllSmartEntity writes through compiled statements in a transaction, and for list entries it
 * stores their sub-entries first by calling itself.
 */
package se.yo.android.bloglovincore.caching.database.wrapper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import se.yo.android.bloglovincore.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.entity.feed.BaseFeedObject;
import se.yo.android.bloglovincore.entity.feed.BlogFeedObject;
import se.yo.android.bloglovincore.entity.feed.BrandedPostFeedObject;
import se.yo.android.bloglovincore.entity.feed.CollectionFeedObject;
import se.yo.android.bloglovincore.entity.feed.Inclusion.Inclusion;
import se.yo.android.bloglovincore.entity.feed.ListFeedObject;
import se.yo.android.bloglovincore.entity.feed.PostFeedObject;
import se.yo.android.bloglovincore.entity.feed.SingleTagFeedObject;
import se.yo.android.bloglovincore.entity.feed.TagListFeedObject;
import se.yo.android.bloglovincore.entity.feed.UserFeedObject;
import se.yo.android.bloglovincore.entityParser.smartFeedParser.InclusionParser;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class SmartFeedDBOperation extends BaseDBOperation {

    /**
     * Ids are queried in chunks of 998 to stay under SQLite's default limit of 999 bound
     * arguments, using the sort order orderByHelper builds from each chunk's ids. Rows whose
     * stored type matches none of the branches below are skipped, so the result can be shorter
     * than allIds.
     */
    public static List<BaseFeedObject> getSmartEntity(Context context, List<String> allIds) {
        List<List<String>> smartEntityIds = InputFormatHelper.splitArrayList(allIds, 998);
        List<BaseFeedObject> results = new ArrayList<>(allIds.size());

        // A null cursor skips its chunk, and each non-null cursor is closed after its rows are
        // read.
        for (int i = 0; i < smartEntityIds.size(); i++) {
            // set up query
            List<String> sqlIds = smartEntityIds.get(i);
            ContentResolver contentResolver = context.getContentResolver();
            Cursor resultCursor = contentResolver.query(
                    Uri.parse("content://se.yo.android.bloglovin.provider/SMART_FEED"),
                    SQLDBCreator.SmartFeed.FIELDS,
                    whereInHelper(sqlIds.size(), "ID"),
                    sqlIds.toArray(new String[sqlIds.size()]),
                    orderByHelper(sqlIds, "ID")
            );
            if (resultCursor != null) {
                if (resultCursor.moveToFirst()) {
                    do {

                        String id = resultCursor.getString(0);
                        // The type column holds the ordinal written by setAllSmartEntity, mapped
                        // back through fromInteger.
                        BaseFeedObject.FeedEntityType type = BaseFeedObject.FeedEntityType.fromInteger(resultCursor.getInt(1));

                        JSONObject inclusionObject;
                        try {
                            // Inclusion text that cannot be parsed falls back to an object whose
                            // reason is UNKNOWN, so one bad row does not stop the whole read.
                            inclusionObject = new JSONObject(resultCursor.getString(2));
                        } catch (JSONException e) {
                            inclusionObject = new JSONObject();
                            try {
                                inclusionObject.put("reason", "UNKNOWN");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                        String metaId = resultCursor.getString(3);
                        String activityId = resultCursor.getString(4);
                        BaseFeedObject baseFeedObject;

                        Context mContext = null;
                        // This parse serves every branch except tag_list and tag, which parse the
                        // same object again.
                        Inclusion inclusion = InclusionParser.parseInclusion(inclusionObject,
                                mContext);


                        if (type == BaseFeedObject.FeedEntityType.post) {
                            baseFeedObject = new PostFeedObject(mContext, id, inclusion, metaId, activityId);
                            results.add(baseFeedObject);
                        } else if (type == BaseFeedObject.FeedEntityType.nativeBrandPost) {
                            baseFeedObject = new BrandedPostFeedObject(id, inclusion, metaId, activityId);
                            results.add(baseFeedObject);

                        } else if (type == BaseFeedObject.FeedEntityType.user) {
                            baseFeedObject = new UserFeedObject(mContext, id, inclusion,
                                    metaId, activityId);
                            results.add(baseFeedObject);

                        } else if (type == BaseFeedObject.FeedEntityType.blog) {
                            baseFeedObject = new BlogFeedObject(mContext, id, inclusion,
                                    metaId, activityId);
                            results.add(baseFeedObject);
                        } else if (type == BaseFeedObject.FeedEntityType.list) {
                            baseFeedObject = new ListFeedObject(mContext, id, inclusion,
                                    metaId, activityId);
                            results.add(baseFeedObject);

                        } else if (type == BaseFeedObject.FeedEntityType.collection) {
                            baseFeedObject = new CollectionFeedObject(mContext, id, inclusion,
                                    metaId, activityId);
                            results.add(baseFeedObject);
                        } else if (type == BaseFeedObject.FeedEntityType.tag_list) {
                            inclusion = InclusionParser.parseInclusion(inclusionObject,
                                    mContext);
                            baseFeedObject = new TagListFeedObject(id, mContext, inclusion,
                                    metaId, activityId);
                            results.add(baseFeedObject);
                        } else if (type == BaseFeedObject.FeedEntityType.tag) {
                            inclusion = InclusionParser.parseInclusion(inclusionObject,
                                    mContext);
                            baseFeedObject = new SingleTagFeedObject(mContext, id, inclusion,
                                    metaId, activityId);
                            results.add(baseFeedObject);

                        }

                    } while (resultCursor.moveToNext());
                }
                resultCursor.close();
            }
        }
        return results;
    }


    /**
     * A nested call's beginTransaction joins the outer transaction in SQLiteDatabase, so
     * sub-entities are committed only if the outer batch succeeds, and an exception anywhere rolls
     * back both. Rows that conflict on a unique key are replaced.
     */
    public static void setAllSmartEntity(List<BaseFeedObject> entityList, Context context) {

        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql = "INSERT OR REPLACE INTO SMART_FEED"
                + " VALUES (?,?,?,?,?)";

        SQLiteStatement statement = db.compileStatement(sql);

        db.beginTransaction();
        try {

        for (int i = 0; i < entityList.size(); i++) {
            BaseFeedObject feedObject = entityList.get(i);
            // A list's sub-entities are written before the list row itself. Each nested call
            // compiles its own statement, so this loop's bindings are left untouched.
            if(feedObject.feedEntityType == BaseFeedObject.FeedEntityType.list){
                ListFeedObject listFeedObject = (ListFeedObject) feedObject;
                List<BaseFeedObject> listSubEntities = listFeedObject.listBaseFeedObject();
                SmartFeedDBOperation.setAllSmartEntity(listSubEntities, context);
            }

            statement.clearBindings();

            statement.bindString(1, feedObject.id);
            statement.bindLong(2, feedObject.feedEntityType.ordinal());

            // A missing inclusion is stored as an empty string, since bindString rejects null.
            if (feedObject.inclusion != null) {
                statement.bindString(3, feedObject.inclusion.jsonStringInclusion);
            } else {
                statement.bindString(3, "");
            }

            // Only the part before the first colon is stored, so a meta id of "123:456" is saved
            // as "123".
            int colanIndex = feedObject.metaId.indexOf(":");
            if (colanIndex != -1) {
                statement.bindString(4, feedObject.metaId.substring(0, colanIndex));
            } else {
                // metaId without ':' is stored as is
                statement.bindString(4, feedObject.metaId);
            }

            // A null activity id makes bindString throw, which rolls back the transaction.
            statement.bindString(5, feedObject.getActivityId());
            statement.execute();
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            statement.close();
        }
    }
}
