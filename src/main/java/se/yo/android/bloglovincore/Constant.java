/*
 * An empty holder class whose private constructor stops anyone creating instances.
 */
package se.yo.android.bloglovincore;

public class Constant {

    private Constant() {
    }
}
