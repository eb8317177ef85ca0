package se.yo.android.bloglovincore.view.activity.singleFeedActivity;

/**
 * Shows the posts of one collection (feed type 3, UserCollectionPostFeedFragment) with the
 * collection name as title. The parameter carries the collection id as uniqueId and the owner's
 * id as secondaryUniqueId; the COLLECTION and PERSON extras that OpenCollectionOnClickListener
 * adds are not read here.
 */
public class CollectionPostsActivity extends DefaultSingleFeedActivity {
}
