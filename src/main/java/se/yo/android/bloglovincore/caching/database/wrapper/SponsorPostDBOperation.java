/*
 * Caches sponsored posts with their campaign details and reads them back by id. setSponsorPost
 * writes one post per call inside a transaction. getSponsorPosts queries the content provider in
 * chunks and rebuilds each post together with its CampaignInfo.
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

import se.yo.android.bloglovincore.caching.database.DatabaseHelper;
import se.yo.android.bloglovincore.caching.database.SQLDBCreator;
import se.yo.android.bloglovincore.entity.nativeBrandPost.CampaignInfo;
import se.yo.android.bloglovincore.entity.nativeBrandPost.SponsorPost;
import se.yo.android.bloglovincore.utility.InputFormatHelper;

public class SponsorPostDBOperation extends BaseDBOperation {

    /**
     * The row key comes from the campaign info's id. That id, the campaign id and the creative id
     * must all parse as longs; otherwise parseLong throws and the transaction rolls back with
     * nothing written. A conflicting row is replaced.
     */
    public static void setSponsorPost(SponsorPost entityList, Context context) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql = "INSERT OR REPLACE INTO SPONSOR_POST"
                + " VALUES (?,?,?,?,?,?,?,?,?,?)";
        SQLiteStatement statement = db.compileStatement(sql);
        db.beginTransaction();
        try {
        statement.clearBindings();

        statement.bindLong(1, Long.parseLong(entityList.campaignInfo.id));
        statement.bindString(2, entityList.sponsorName);
        statement.bindString(3, entityList.title);
        statement.bindString(4, entityList.body);
        statement.bindString(5, entityList.imageUrl);
        statement.bindLong(6, Long.parseLong(entityList.campaignInfo.campaignId));
        statement.bindLong(7, Long.parseLong(entityList.campaignInfo.creativeId));
        statement.bindString(8, entityList.campaignInfo.destinationUrl);
        // The tracking-pixel list is stored as one CSV string and split again with buildArray when
        // read.
        statement.bindString(9, InputFormatHelper.buildCSV(entityList.campaignInfo.trackingPixel));
        statement.bindString(10, entityList.sponsorText);
        statement.execute();

        db.setTransactionSuccessful();
        } finally {
        db.endTransaction();
        statement.close();
        }
    }

    public static List<SponsorPost> getSponsorPosts(Context context, List<String> allIds) {
        // split id to groups of 998
        List<List<String>> ids = InputFormatHelper.splitArrayList(allIds, 998);
        // Chunks of 998 keep each query under SQLite's default limit of 999 bound arguments.
        // Results follow chunk order, and ids with no cached row are left out.
        List<SponsorPost> results = new ArrayList<>(allIds.size());

        for (int i = 0; i < ids.size(); i++) {
            // set up query
            List<String> sqlIds = ids.get(i);

            ContentResolver contentResolver = context.getContentResolver();
            Cursor resultCursor = contentResolver.query(
                    Uri.parse("content://se.yo.android.bloglovin.provider/SPONSOR_POST"),
                    SQLDBCreator.SponsorPost.FIELDS,
                    whereInHelper(sqlIds.size(), "ID"),
                    sqlIds.toArray(new String[sqlIds.size()]),
                    orderByHelper(sqlIds, "ID")
            );
            if (resultCursor != null) {
                if (resultCursor.moveToFirst()) {
                    do {
                        // Numeric columns come back through getLong and String.valueOf, so an id
                        // saved from "0042" is returned as "42".
                        String id = String.valueOf(resultCursor.getLong(0));

                        String sponsorName = resultCursor.getString(1);
                        String title = resultCursor.getString(2);
                        String body = resultCursor.getString(3);
                        String imgUrl = resultCursor.getString(4);

                        String campaignId = String.valueOf(resultCursor.getLong(5));
                        String creativeId = String.valueOf(resultCursor.getLong(6));
                        String destinationUrl = resultCursor.getString(7);
                        ArrayList<String> trackingPixel = InputFormatHelper.buildArray(resultCursor.getString(8));

                        String sponsorText = resultCursor.getString(9);

                        // The id read from column 0 is used as the campaign info's id, mirroring
                        // how setSponsorPost takes the row key from it.
                        CampaignInfo campaignInfo = new CampaignInfo(sponsorName, campaignId, id,
                                creativeId, destinationUrl, trackingPixel);

                        SponsorPost sponsorPost = new SponsorPost(sponsorName, title, body,
                                imgUrl, campaignInfo, sponsorText);
                        results.add(sponsorPost);
                    } while (resultCursor.moveToNext());
                }
                // A null cursor skips the chunk, and a non-null one is closed whether or not it
                // had rows.
                resultCursor.close();
            }
        }
        return results;
    }

}
