/*
 * Declares an empty interface that has no methods or constants, so it carries no behaviour.
 */
package se.yo.android.bloglovincore.adaptor;

public interface NextUrlInterface {

}
