package se.yo.android.bloglovincore.utility;

import android.util.Patterns;

/**
 * Small utility class for input validation.
 */
public class InputValidator {

    /**
     * Six or more characters of any kind except line terminators, since '.' does not match them.
     */
    private static final String PASSWORD_REGEX = ".{6,}";

    /**
     * Name validation; every name is accepted.
     *
     * @param name - the input
     * @return boolean - always true
     */
    public static boolean isValidName(String name) {
        return true;
    }

    public static boolean isValidEmail(String email) {
        // email must be non-null.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        // password must be non-null. matches requires the whole string to fit the pattern.
        return password.matches(PASSWORD_REGEX);
    }

    /**
     * Check a String to see if it's not null and not an empty/all-whitespace String.
     *
     * @param in The string to check.
     * @return true if in is not null and not empty when whitespace is trimmed from both sides, otherwise false.
     */
    public static boolean isNotNullAndNotEmpty(String in) {
        return in != null && !in.trim().isEmpty();
    }

    /**
     * Check a String to see if it's an integer.
     *
     * @param in The string to check.
     * @return true if it IS an integer, false otherwise
     */
    public static boolean isInteger(String in) {
        // Allows an optional leading minus and digits only, with no range check, so values beyond
        // int range still pass.
        return in != null && in.matches("^-?\\d+$");
    }
}
