package angtrim.com.fivestarslibrary;

// Stand-in for FiveStarsLibrary: told the star count of a poor rating.

public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
