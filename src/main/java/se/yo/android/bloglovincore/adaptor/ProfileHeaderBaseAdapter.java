/*
 * Shared base for profile adapters. It holds the context and user given at construction, and gives
 * every item the id 0. It also exposes the next-page sub-URL that subclasses store when they load
 * data.
 */
package se.yo.android.bloglovincore.adaptor;

import android.content.Context;
import android.widget.BaseAdapter;

import se.yo.android.bloglovincore.entity.person.User;

public abstract class ProfileHeaderBaseAdapter extends BaseAdapter {
    @Deprecated
    protected String nextSubUrl="";

    protected Context context;
    protected User user;

    public ProfileHeaderBaseAdapter(Context context, User user,int tabIndex){
        this.context=context;
        this.user=user;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public String getNextSubUrl(){
        return nextSubUrl;
    }
}
