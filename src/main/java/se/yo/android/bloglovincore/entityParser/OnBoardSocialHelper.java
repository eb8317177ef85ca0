/*
 * Builds the onboarding list of social sources, each entry holding a title, a subtitle, an icon
 * and a trailing number.
 */
package se.yo.android.bloglovincore.entityParser;

import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.Api;
import se.yo.android.bloglovincore.entity.OnBoardSocialEntity;
import se.yo.android.bloglovincore.singleton.BloglovinApplication;

public class OnBoardSocialHelper {
    /**
     * contact
     * facebook
     * pinterest (only when installed)
     */
    public static List<OnBoardSocialEntity> init(){
        // The order is contacts, Facebook, then Pinterest, and the trailing numbers (1, 0, 2) do
        // not follow list position.
        List<OnBoardSocialEntity> list = new ArrayList<>(3);
        list.add(new OnBoardSocialEntity(R.string.on_board_contacts, R.string.on_board_find_friend, R.drawable.ic_contacts, 1));
        list.add(new OnBoardSocialEntity(R.string.on_board_facebook, R.string.on_board_find_friend, R.drawable.ic_facebook, 0));
        // The Pinterest entry is added only when that app is installed, so the list holds two or
        // three entries.
        if(BloglovinApplication.isPinterestInstalled(Api.context))
            list.add(new OnBoardSocialEntity(R.string.on_board_pinterest, R.string.on_board_find_blog, R.drawable.ic_pinterest, 2));
        return list;
    }
}
