/*
 * Stores sponsor posts in the SPONSOR_POST table and reads them back as SponsorPost objects with
 * their CampaignInfo. On the way in, the campaign, placement and creative ids are parsed to longs
 * and the tracking pixels are joined into one text value with buildCSV. On the way out, the longs
 * are turned back into strings and the text is split with buildArray, so both sides must agree on
 * the ten-column order.
 */
package se.yo.android.bloglovincore.model.caching.database.wrapper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.entity.nativeBrandPost.CampaignInfo;
import se.yo.android.bloglovincore.entity.nativeBrandPost.SponsorPost;
import se.yo.android.bloglovincore.model.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.model.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class SponsorPostDBOperation extends BaseDBOperation
{

    /**
     * Inserts or replaces a single post, despite the parameter name, in its own transaction. If
     * Long.parseLong rejects a placement, campaign or creative id, it throws NumberFormatException
     * before execute, and the finally block rolls back and closes the statement.
     */
    public static void insertSponsorPost(SponsorPost entityList, Context context)
    {
        DatabaseHelper databaseHelper= DatabaseHelper.getInstance(context);
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();

        String queryString="INSERT OR REPLACE INTO SPONSOR_POST VALUES (?,?,?,?,?,?,?,?,?,?)";
        SQLiteStatement statement = sqLiteDatabase.compileStatement(queryString);

        sqLiteDatabase.beginTransaction();
        try {
        statement.clearBindings();
        statement.bindLong(1,Long.parseLong(entityList.campaignInfo.placementId));
        statement.bindString(2,entityList.sponsorName);
        statement.bindString(3,entityList.title);
        statement.bindString(4,entityList.body);
        statement.bindString(5,entityList.imageUrl);
        statement.bindLong(6, Long.parseLong(entityList.campaignInfo.campaignId));
        statement.bindLong(7, Long.parseLong(entityList.campaignInfo.creativeId));
        statement.bindString(8,entityList.campaignInfo.destinationUrl);
        // The pixel list is flattened to one column here and split again by buildArray when read.
        statement.bindString(9,InputFormatHelper.buildCSV(entityList.campaignInfo.trackingPixel));
        statement.bindString(10,entityList.sponsorText);

        statement.execute();

        sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
            statement.close();
        }
    }

    /**
     * Reads posts for the given ids chunk by chunk, filtering on the ID column. Ids with no row
     * are skipped, so the result may be shorter than the input, and an empty input gives an empty
     * list.
     */
    public static List<SponsorPost> getSponsorPosts(Context context, List<String> smartEntityId)
    {
        List<List<String>> splitedId=InputFormatHelper.splitArrayList(smartEntityId,998);
        List<SponsorPost> returnResult=new ArrayList<SponsorPost>(smartEntityId.size());
        for(int startIndex=0;startIndex<splitedId.size();startIndex++) {
            List<String> eachSplitedId=splitedId.get(startIndex);


            Cursor cursor= context.getContentResolver().query(Uri.parse("content://se.yo.android.bloglovin.provider/SPONSOR_POST"), SQLDBCreator.SponsorPost.FIELDS, whereInHelper(eachSplitedId.size(), "ID"), eachSplitedId.toArray(new String[eachSplitedId.size()]), orderByHelper(eachSplitedId, "ID"));
            if (cursor != null &&cursor.moveToFirst()) {

                do {
                    // The ids were stored as longs, so leading zeros are lost: a placement id of
                    // "007" comes back as "7".
                    String placementId=String.valueOf(cursor.getLong(0));
                    String sponsorName=cursor.getString(1);
                    String title=cursor.getString(2);
                    String body=cursor.getString(3);
                    String imgUrl=cursor.getString(4);
                    String campaignId=String.valueOf(cursor.getLong(5));
                    String creativeId=String.valueOf(cursor.getLong(6));
                    String destinationUrl=cursor.getString(7);
                    ArrayList<String> trackingPixel= InputFormatHelper.buildArray(cursor.getString(8));
                    String sponsorText=cursor.getString(9);
                    // sponsorName goes into both the CampaignInfo and the SponsorPost.
                    CampaignInfo campaignInfo=new CampaignInfo(sponsorName,campaignId,placementId,creativeId,destinationUrl,trackingPixel);
                    SponsorPost sponsorPost=new SponsorPost(sponsorName, title, body, imgUrl, campaignInfo, sponsorText);
                    returnResult.add(sponsorPost);


                } while (cursor.moveToNext());
                cursor.close();
            }else if (cursor != null) {
                cursor.close();
            }
        }
        return returnResult;
    }

}
