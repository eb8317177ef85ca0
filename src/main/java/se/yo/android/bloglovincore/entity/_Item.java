/*
 * Empty marker interface implemented by Item, Comment and StoryEntity.
 */
package se.yo.android.bloglovincore.entity;

public interface _Item { }
