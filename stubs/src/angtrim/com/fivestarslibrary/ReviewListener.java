package angtrim.com.fivestarslibrary;

// Stand-in for FiveStarsLibrary: told the star count of a good rating.

public interface ReviewListener {
    void onReview(int stars);
}
