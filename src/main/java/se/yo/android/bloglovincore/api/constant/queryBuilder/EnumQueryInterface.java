/*
 * Lets any enum supply the text BaseQueryBuilder writes into a query.
 */
package se.yo.android.bloglovincore.api.constant.queryBuilder;

public interface EnumQueryInterface {
    String getName();
}
