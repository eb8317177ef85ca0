/*
 * Provides a fixed, read-only table from integer keys to image URL strings. The static initializer
 * fills a temporary HashMap and then publishes it only as an unmodifiable view. As a result, the
 * table is complete before any reader sees it, and later put or remove calls through the field
 * throw UnsupportedOperationException.
 */
package se.yo.android.bloglovincore.on_boarding;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OnBoardingCategoryUtility {
    /**
     * The fourteen keys are not contiguous: they are 1 to 7, 9 to 12, 15, 16 and 21. A get for a
     * missing key such as 8 returns null, so callers must handle that case.
     */
    public static Map<Integer, String> blogListForOnBoardCategory;
    static {
        Map<Integer, String> blogListForOnBoardCategoryTemp = new HashMap<>();
        blogListForOnBoardCategoryTemp.put(15, "https://static.cdn.example/images/onboarding/category_art.jpg");
        blogListForOnBoardCategoryTemp.put(4, "https://static.cdn.example/images/onboarding/category_4v1.jpg");
        blogListForOnBoardCategoryTemp.put(10, "https://static.cdn.example/images/onboarding/category_diy.jpg");
        blogListForOnBoardCategoryTemp.put(2, "https://static.cdn.example/images/onboarding/category_2v1.jpg");
        blogListForOnBoardCategoryTemp.put(16, "https://static.cdn.example/images/onboarding/category_books.jpg");
        blogListForOnBoardCategoryTemp.put(9, "https://static.cdn.example/images/onboarding/category_9v1.jpg");
        blogListForOnBoardCategoryTemp.put(5, "https://static.cdn.example/images/onboarding/category_food_3.jpg");
        blogListForOnBoardCategoryTemp.put(6, "https://static.cdn.example/images/onboarding/category_6v1.jpg");
        // Each URL is stored exactly as written, whatever its form; nothing in this class checks
        // or rewrites it.
        blogListForOnBoardCategoryTemp.put(1, "https://cdn2.cdn.example/app/931632ff7022731626974f721186204d627d8b28/t/aHR0cCUzQSUyRiUyRnd3dy5jYXJlZXJnaXJsZGFpbHkuY29tJTJGd3AtY29udGVudCUyRnVwbG9hZHMlMkYyMDE1JTJGMDIlMkZsYXJnZS0xNC5qcGc=");
        blogListForOnBoardCategoryTemp.put(11, "http://www.app.example/images/onboarding/category_11v1.jpg");
        blogListForOnBoardCategoryTemp.put(3, "https://static.cdn.example/images/onboarding/category_photography.jpg");
        blogListForOnBoardCategoryTemp.put(7, "https://static.cdn.example/images/onboarding/category_7v1.jpg");
        blogListForOnBoardCategoryTemp.put(21, "https://static.cdn.example/images/onboarding/category_travel_3.jpg");
        blogListForOnBoardCategoryTemp.put(12, "https://static.cdn.example/images/onboarding/category_wedding.jpg");
        blogListForOnBoardCategory = Collections.unmodifiableMap(blogListForOnBoardCategoryTemp);
    }
}
