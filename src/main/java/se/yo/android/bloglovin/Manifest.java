/*
 * Holds the app's C2D_MESSAGE permission name as a string constant for code to reference.
 */
package se.yo.android.bloglovin;

public final class Manifest {
   public static final class permission {
      public static final String C2D_MESSAGE = "se.yo.android.bloglovin.C2D_MESSAGE";
   }
}
