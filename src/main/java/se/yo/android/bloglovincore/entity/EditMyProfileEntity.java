/*
 * Pairs a profile field name with the new value for that field.
 */
package se.yo.android.bloglovincore.entity;

@SuppressWarnings({"WeakerAccess", "unused"})
public class EditMyProfileEntity {
    public final String field;
    public final String value;

    public EditMyProfileEntity(String field, String value) {
        this.field = field;
        this.value = value;
    }
}
