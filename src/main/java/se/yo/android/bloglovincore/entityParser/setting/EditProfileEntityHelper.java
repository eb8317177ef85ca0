package se.yo.android.bloglovincore.entityParser.setting;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.entity.EditMyProfileEntity;

public class EditProfileEntityHelper {
    /*
    * remove the elements of checker from result. If checker is the same as result,
    * there will be an empty list return, if checker is null remove nothing, return
    * result. if result is null, return an empty list.
    * */
    public static List<EditMyProfileEntity> removeRepeated(List<EditMyProfileEntity> checker, List<EditMyProfileEntity> result) {
        List<EditMyProfileEntity> finalResult;
        if (result == null) {
            finalResult = new ArrayList<>();
        } else if (checker != null) {
            for (int i = 0; i < checker.size(); i++) {
                EditMyProfileEntity left = checker.get(i);
                // remove(Object) relies on equals of EditMyProfileEntity and drops only the first
                // matching element for each checker entry.
                result.remove(left);
            }
            // The caller's list is modified in place and returned, not a copy.
            finalResult = result;
        } else {
            finalResult = result;
        }
        return finalResult;
    }

}
