/*
 * Caches smart-feed entries in the SMART_FEED table and rebuilds them as typed feed objects. Reads
 * go through the app's content provider one id chunk at a time. Each row's stored type number
 * picks which feed-object class is built, and its inclusion text is parsed again by
 * InclusionParser. Writes go straight to the SQLiteDatabase from DatabaseHelper inside one
 * transaction and store the type as the enum ordinal, so reads depend on fromInteger mapping those
 * numbers back. A list entry has its children written before its own row.
 */
package se.yo.android.bloglovincore.model.caching.database.wrapper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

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
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class SmartFeedDBOperation extends BaseDBOperation
{


    /**
     * Returns the cached entries for the given ids, one query per chunk, adding each chunk's rows
     * in the order orderByHelper gives for that chunk. Ids with no row add nothing, and neither do
     * rows whose type matches none of the branches below, so the result can be shorter than the
     * input. An empty id list gives an empty result. The objects hold only the stored fields, with
     * null passed for the other constructor arguments.
     */
    public static List<BaseFeedObject> getSmartEntity(Context context, List<String> smartEntityId)
    {
        // splitArrayList is called with 998, which keeps each query under SQLite's default cap of
        // 999 bound parameters when sublists hold at most that many ids; chunked that way, 2500
        // ids make three queries of 998, 998 and 504.
        List<List<String>> splitedId=InputFormatHelper.splitArrayList(smartEntityId,998);
        List<BaseFeedObject> returnResult=new ArrayList<BaseFeedObject>(smartEntityId.size());
        for(int startIndex=0;startIndex<splitedId.size();startIndex++) {
            List<String> eachSplitedId=splitedId.get(startIndex);


            // The indexes read below assume SQLDBCreator.SmartFeed.FIELDS lists id, type,
            // inclusion text, meta id and active id in that order, the same order
            // insertAllSmartEntities binds its five values in.
            Cursor cursor= context.getContentResolver().query(Uri.parse("content://se.yo.android.bloglovin.provider/SMART_FEED"), SQLDBCreator.SmartFeed.FIELDS, whereInHelper(eachSplitedId.size(), "ID"), eachSplitedId.toArray(new String[eachSplitedId.size()]), orderByHelper(eachSplitedId, "ID"));
            // moveToFirst is false for an empty cursor, which is then only closed; a null cursor
            // is skipped.
            if (cursor != null &&cursor.moveToFirst()) {

                do {
                    String id = cursor.getString(0);
                    // Rows are written with ordinal(), so fromInteger must map the same numbers
                    // back to the same constants.
                    BaseFeedObject.FeedEntityType feedEntityType=BaseFeedObject.FeedEntityType.fromInteger(cursor.getInt(1));
                    JSONObject inclusionJSON;
                    try {
                        // The empty text that insertAllSmartEntities stores for a null inclusion
                        // is not valid JSON, so such rows end up here with a fallback object whose
                        // reason is UNKNOWN.
                        inclusionJSON=new JSONObject(cursor.getString(2));
                    } catch (JSONException e){
                        inclusionJSON=new JSONObject();
                        try
                        {
                            inclusionJSON.put("reason","UNKNOWN");
                        } catch (JSONException e1)
                        {
                            e1.printStackTrace();
                        }
                    }

                    String metaId=cursor.getString(3);
                    String activeId=cursor.getString(4);

                    // Parsed once per row, before the type check, and shared by whichever branch
                    // runs; the tag_list and tag branches parse again from the same JSON.
                    Inclusion inclusion= InclusionParser.parseInclusion(inclusionJSON, null);
                    if(feedEntityType== BaseFeedObject.FeedEntityType.post) {
                        BaseFeedObject feedObject =new PostFeedObject(null, id, inclusion, metaId, activeId);
                        returnResult.add(feedObject);
                    }else if(feedEntityType== BaseFeedObject.FeedEntityType.nativeBrandPost)
                    {
                        BaseFeedObject feedObject =new BrandedPostFeedObject(id, inclusion, metaId, activeId);
                        returnResult.add(feedObject);
                    }else if(feedEntityType== BaseFeedObject.FeedEntityType.user)
                    {
                        BaseFeedObject feedObject =new UserFeedObject(null, id, inclusion, metaId, activeId);
                        returnResult.add(feedObject);
                    }else if(feedEntityType== BaseFeedObject.FeedEntityType.blog)
                    {
                        BaseFeedObject feedObject =new BlogFeedObject(null,id,inclusion,metaId,activeId);
                        returnResult.add(feedObject);
                    }else if(feedEntityType== BaseFeedObject.FeedEntityType.list)
                    {

                        BaseFeedObject feedObject =new ListFeedObject(null,id,inclusion,metaId,activeId);
                        returnResult.add(feedObject);
                    }
                    else if(feedEntityType== BaseFeedObject.FeedEntityType.collection)
                    {

                        BaseFeedObject feedObject = new CollectionFeedObject(null, id, inclusion, metaId, activeId);
                        returnResult.add(feedObject);
                    }
                    else if(feedEntityType== BaseFeedObject.FeedEntityType.tag_list)
                    {
                        inclusion= InclusionParser.parseInclusion(inclusionJSON, null);
                        BaseFeedObject feedObject =new TagListFeedObject(id,null,inclusion,metaId,activeId);
                        returnResult.add(feedObject);
                    }
                    else if(feedEntityType== BaseFeedObject.FeedEntityType.tag)
                    {
                        inclusion= InclusionParser.parseInclusion(inclusionJSON, null);
                        BaseFeedObject feedObject =new SingleTagFeedObject(null,id,inclusion,metaId,activeId);
                        returnResult.add(feedObject);
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }else if (cursor != null) {
                cursor.close();
            }
        }
        return returnResult;
    }


    /**
     * Writes every entity as one SMART_FEED row and replaces any row it conflicts with. All rows
     * of this call share one transaction. Any exception in the loop skips
     * setTransactionSuccessful, so the finally block rolls back the whole call; one example is a
     * null id or activity id, which bindString rejects.
     */
    public static void insertAllSmartEntities(List<BaseFeedObject> entityList, Context context)
    {
        DatabaseHelper databaseHelper= DatabaseHelper.getInstance(context);
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        String queryString="INSERT OR REPLACE INTO SMART_FEED VALUES (?,?,?,?,?)";
        SQLiteStatement statement = sqLiteDatabase.compileStatement(queryString);

        sqLiteDatabase.beginTransaction();
        try {
        for(int startIndex=0;startIndex<entityList.size();startIndex++) {
            BaseFeedObject feedObject=entityList.get(startIndex);
            if(feedObject.feedEntityType== BaseFeedObject.FeedEntityType.list)
            {
                //prior to insert the smart feed entity, we need to insert all children stuff
                List<BaseFeedObject> listFeedObjects=((ListFeedObject)feedObject).listBaseFeedObject();
                // The recursive call compiles its own statement and begins a nested transaction on
                // the same database. Android commits nested work only when the outermost
                // transaction succeeds, so a failure while writing children also rolls back the
                // parent's batch.
                insertAllSmartEntities(listFeedObjects,context);
            }
            // One compiled statement is reused for every row, so the previous entity's values are
            // cleared first.
            statement.clearBindings();
            statement.bindString(1, feedObject.id);
            // Because the ordinal is stored, reordering the FeedEntityType constants changes what
            // existing rows read back as.
            statement.bindLong(2, feedObject.feedEntityType.ordinal());

            if(feedObject.inclusion!=null)
            {
                statement.bindString(3,feedObject.inclusion.jsonStringInclusion);
            }else
            {
                // Empty text stands in for a missing inclusion and reads back as an UNKNOWN
                // reason.
                statement.bindString(3,"");
            }
            // Only the part before the first colon is kept: a metaId of "123:456" is stored as
            // "123", and one with no colon is stored whole.
            int colanIndex= feedObject.metaId.indexOf(":");
            if(colanIndex!=-1)
            {
                statement.bindString(4, feedObject.metaId.substring(0, colanIndex));
            }else
            {
                statement.bindString(4, feedObject.metaId);
            }
            statement.bindString(5,feedObject.getActivityId());


            statement.execute();
        }
        // Reached only when every row bound and executed without throwing.
        sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
            statement.close();
        }
    }




}
