/*
 * Holds the shared state of one endpoint's list: the endpoint, the ordered ids, the next-page URL
 * and two loading flags, one for network work and one for database work. Listeners are kept
 * through weak references, so registering does not keep a listener alive.
 * notifyGroupOnChangeContent calls each listener that is still reachable and passes this group.
 */
package se.yo.android.bloglovincore.groupController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;

public class Group {

    /**
     * {@link Group} will send a wave of message to every one who is listening it
     */
    public boolean isLoadingNetwork = false;
    public boolean isLoadingDB = false;
    private final APIEndpoint endpoint;
    /**
     * May be null when the group is built from a null list; getIds replaces null with an empty
     * list on first read, so callers of getIds never see null.
     */
    private       List<String> ids;
    /**
     * Starts empty; GroupController resets it to empty on reload and skips the network task only
     * when it is null.
     */
    private       String nextUrl = "";

    /**
     * List of {@link GroupDelegate}
     */
    private final ArrayList<WeakReference<GroupDelegate>> groupDelegates;

    /**
     * Init new group
     *
     * @param endpoint this {@link #endpoint} of group
     * @param ids      list id of object in group
     */
    public Group(APIEndpoint endpoint, ArrayList<String> ids) {
        this.endpoint = endpoint;
        this.ids = ids;
        groupDelegates = new ArrayList<>();
    }

    public APIEndpoint getEndpoint() {
        return endpoint;
    }

    public boolean isLoadingNetwork() {
        return isLoadingNetwork;
    }

    public synchronized void setIsLoadingNetwork(boolean isLoadingNetwork) {
        this.isLoadingNetwork = isLoadingNetwork;
    }

    public synchronized void setIsLoadingDB(boolean isLoadingDB) {
        this.isLoadingDB = isLoadingDB;
    }

    /**
     * True while either load is marked as running; for example, network false and database true
     * gives true.
     */
    public synchronized boolean isLoading() {
        return isLoadingNetwork || isLoadingDB;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public synchronized List<String> getIds() {
        if(ids==null) {
            ids = new ArrayList<>();
        }
        return ids;
    }

    public synchronized void setIds(List<String> result){
        this.ids = result;
    }

    public void addDelegation(GroupDelegate groupDelegate) {
        groupDelegates.add(new WeakReference<>(groupDelegate));
    }

    public void notifyGroupOnChangeContent() {
        // Collected references are skipped but never removed, so the list only grows with each
        // addDelegation.
        for (int i = 0; i < groupDelegates.size(); i++) {
            GroupDelegate groupDelegate = groupDelegates.get(i).get();
            if (groupDelegate != null) {
                groupDelegate.groupOnChangeContent(this);
            }
        }

    }

    public interface GroupDelegate {
        void groupOnChangeContent(Group group);
    }

}
