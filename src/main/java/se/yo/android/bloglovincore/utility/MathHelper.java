package se.yo.android.bloglovincore.utility;

/**
 * Collects various math operations.*/
public class MathHelper {
    /**
     * Returns base/divide. However, if divide is 0, it will return 0 instead of NaN or Infinity as normal arithmetic do*/
    public static double divideOperation(int base, int divide){
        if (divide == 0){
            return 0;
        }
        else {
            // The cast avoids integer division: 7 / 2 gives 3.5 here, not 3.
            return base / (double) divide;
        }
    }
}
