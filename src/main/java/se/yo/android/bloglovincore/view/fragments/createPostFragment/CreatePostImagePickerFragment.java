/*
 * Lets the user pick images from the device media store in a three-column staggered grid. The path
 * list holds the selection shared with the adapter. setCreatePostEntity fills path with the ids of
 * the entity's photo segments and marks them selected. getCreatePostEntity converts path back into
 * photo segments and merges them into the entity, or builds a new entity when none was set. The
 * media cursor is loaded on each onCreateView and closed in onDestroy, and the Rx subscription is
 * dropped in onDestroyView.
 */
package se.yo.android.bloglovincore.view.fragments.createPostFragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.entity.createPost.BaseCreatePostSegment;
import se.yo.android.bloglovincore.entity.createPost.CreatePhotoSegment;
import se.yo.android.bloglovincore.entity.createPost.CreatePostEntity;
import se.yo.android.bloglovincore.entityParser.converter.CreatePostImageEntityHelper;
import se.yo.android.bloglovincore.entityParser.converter.UrlToPhotoEntityConverter;
import se.yo.android.bloglovincore.model.api.Api;
import se.yo.android.bloglovincore.model.caching.mediaStore.MediaStoreProvider;
import se.yo.android.bloglovincore.view.adaptor.createPostAdapter.AlbumsAdapter;

public class CreatePostImagePickerFragment extends BaseCreatePostFragment {
    private CreatePostEntity createPostEntity;

    private RecyclerView recyclerView;
    private AlbumsAdapter adapter;
    private List<String> path;

    private Subscription subscription;

    private Cursor mediaCursor;

    public static CreatePostImagePickerFragment newInstance(final Map<String, String> splunkMeata) {
        final CreatePostImagePickerFragment fragment = new CreatePostImagePickerFragment();

        final Bundle b = new Bundle();
        SplunkUtil.injectReferral(splunkMeata, b);
        b.putString("INTENT_SPLUNK_PAGE_TYPE", "native_post_camera_roll");
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null check keeps a path already set by setCreatePostEntity before onCreate from
        // being replaced with an empty list.
        if (path == null) {
            path = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is a RecyclerView built in code. It is created once and reused on later
        // onCreateView calls.
        if (rootView == null) {
            rootView = new RecyclerView(getContext());
            recyclerView = (RecyclerView) rootView;
            initLayoutManager();
            refreshAdapter();
        }

        final ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Runs on every onCreateView, including when the view is reused. mediaCursor only
        // remembers the newest cursor.
        requestPost();

        return rootView;
    }

    protected void refreshAdapter() {
        // Starts with no cursor; requestPost supplies one afterwards.
        adapter = new AlbumsAdapter(null, 3);
        recyclerView.setAdapter(adapter);
        // Reapplies any selection already in path to the new adapter.
        if (path != null) {
            adapter.setSelectedPath(path);
        }
    }

    public void initLayoutManager() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    //image cursor loader
    protected void requestPost() {
        // A null cursor leaves both the adapter and mediaCursor unchanged.
        final Cursor cursor = MediaStoreProvider.getMedia(Api.context, -1L, -1, false);
        if (cursor != null) {
            adapter.changeCursor(cursor);
            mediaCursor = cursor;
        }
    }

    @Override
    public CreatePostEntity getCreatePostEntity() {
        // Recomputed on every call from the current path. With no entity set, the new entity holds
        // only the converted photo segments.
        List<String> stringList = path;
        List<BaseCreatePostSegment> editPhotoEntities = new UrlToPhotoEntityConverter().convertList(stringList);

        if (createPostEntity != null) {
            createPostEntity.setSegmentList(CreatePostImageEntityHelper.mergePhotoEntity(createPostEntity.getContentEntityList(), editPhotoEntities));
        } else {
            createPostEntity = new CreatePostEntity();
            createPostEntity.setSegmentList(editPhotoEntities);
        }

        return createPostEntity;
    }

    @Override
    public void setCreatePostEntity(final CreatePostEntity createPostEntity) {
        if (createPostEntity != null) {
            this.createPostEntity = createPostEntity;
            // With no scheduler, Observable.from runs synchronously, so path and the adapter
            // selection are updated before this method returns. The subscription is kept only so
            // onDestroyView can cancel it.
            subscription = Observable.from(createPostEntity.getContentEntityList())
                    .filter(new Func1<BaseCreatePostSegment, Boolean>() {
                        @Override
                        public Boolean call(BaseCreatePostSegment baseCreatePostSegment) {
                            return baseCreatePostSegment instanceof CreatePhotoSegment;
                        }
                    }).map(new Func1<BaseCreatePostSegment, String>() {
                        @Override
                        public String call(BaseCreatePostSegment baseCreatePostSegment) {
                            // Photo segment ids become the path entries, which is the same list
                            // getCreatePostEntity converts back into segments.
                            return baseCreatePostSegment.id;
                        }
                    }).toList()
                    .subscribe(new Subscriber<List<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<String> pathList) {
                            path = pathList;
                            // Before onCreateView the adapter is null. path still keeps the list,
                            // and refreshAdapter applies it once the adapter exists.
                            if (adapter != null && pathList != null) {
                                adapter.setSelectedPath(pathList);
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels the subscription only if it is still active.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closed in onDestroy rather than onDestroyView, since a retained rootView keeps its
        // adapter, which may still read the cursor. Nulling it afterwards prevents a second close.
        if (mediaCursor != null && !mediaCursor.isClosed()) {
            mediaCursor.close();
        }
        mediaCursor = null;
    }
}
