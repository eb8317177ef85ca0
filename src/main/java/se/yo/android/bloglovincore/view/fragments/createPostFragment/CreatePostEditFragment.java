/*
 * Shows the post being edited as a vertical RecyclerView of segments, with a bold/italic/link
 * formatting bar and a camera button. The bar is shown only while a FormattingBarFocusChangeEvent
 * reports a focused formattable view. The camera button asks for storage read permission, and a
 * grant posts a ContentEditImageEvent. While the fragment is resumed, both it and its adapter are
 * registered on the default EventBus. Each resume pushes the entity and the signed-in user into
 * the adapter.
 */
package se.yo.android.bloglovincore.view.fragments.createPostFragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.entity.bus.ContentEditImageEvent;
import se.yo.android.bloglovincore.entity.bus.FormattingBarFocusChangeEvent;
import se.yo.android.bloglovincore.entity.createPost.CreatePostEntity;
import se.yo.android.bloglovincore.entity.person.User;
import se.yo.android.bloglovincore.singleton.BloglovinUser;
import se.yo.android.bloglovincore.view.Activatable;
import se.yo.android.bloglovincore.view.adaptor.recyclerViewAdapter.RVCreatePostAdapter;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.PermissionDialogFragment;
import se.yo.android.bloglovincore.view.uiComponents.UIHelper;
import se.yo.android.bloglovincore.view.uiComponents.formatListener.FormattingButtonOnActivateListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.recyclerViewListener.HideKeyBoardScrollListener;
import se.yo.android.bloglovincore.view.uiComponents.listener.recyclerViewListener.HideKeyFormattingBarScrollListener;
import se.yo.android.bloglovincore.R;

public class CreatePostEditFragment extends BaseCreatePostFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private View llFormatting;
    private RVCreatePostAdapter adapter;
    private CreatePostEntity createPostEntity;

    private View ivBold;
    private View ivItalic;
    private View ivLink;
    private View ivCamera;

    /**
     * Bottom padding taken from the layout at inflation. It is restored while the formatting bar
     * is visible and replaced by 0 while the bar is hidden.
     */
    private int paddingBotton;

    /**
     * Puts the referral from splunkMeta and the page type native_post_edit into the arguments
     * bundle.
     */
    public static CreatePostEditFragment newInstance(final Map<String, String> splunkMeta) {
        final CreatePostEditFragment fragment = new CreatePostEditFragment();

        final Bundle b = new Bundle();
        SplunkUtil.injectReferral(splunkMeta, b);
        b.putString("INTENT_SPLUNK_PAGE_TYPE", "native_post_edit");
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflates and wires the views only while rootView is still null. Otherwise the existing
        // tree, adapter and listeners are reused unchanged.
        if (rootView == null) {
            final int layoutId = R.layout.fragment_edit_post;
            rootView = inflater.inflate(layoutId, container, false);
            rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

            recyclerView = (RecyclerView) rootView.findViewById(R.id.container);
            paddingBotton = recyclerView.getPaddingBottom();

            // Bold and italic share one listener. Both views must implement Activatable, or the
            // casts throw ClassCastException.
            final FormattingButtonOnActivateListener activateListener = new FormattingButtonOnActivateListener();
            ivBold = rootView.findViewById(R.id.iv_bold);
            ((Activatable) ivBold).setActivateOnChangeListener(activateListener);

            ivItalic = rootView.findViewById(R.id.iv_italic);
            ((Activatable) ivItalic).setActivateOnChangeListener(activateListener);

            ivLink = rootView.findViewById(R.id.iv_link);

            ivCamera = rootView.findViewById(R.id.iv_camera);
            ivCamera.setOnClickListener(this);

            llFormatting = rootView.findViewById(R.id.ll_formatting);
            // The bar starts hidden and waits for a focus event before it appears.
            UIHelper.setVisibility(llFormatting, View.GONE);

            initLayoutManager();
            initOnScrollListener();

            // Must come after the findViewById calls, because the adapter is built with the bold,
            // italic and link views and is set on recyclerView.
            refreshAdapter();
        }

        // A reused rootView may still be attached to its earlier container. Detaching it keeps the
        // framework from failing when it adds the view again.
        final ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public CreatePostEntity getCreatePostEntity() {
        return createPostEntity;
    }

    @Override
    public void setCreatePostEntity(final CreatePostEntity createPostEntity) {
        this.createPostEntity = createPostEntity;
        // The adapter is null until the first onCreateView, so the notify is skipped then. The
        // entity itself reaches the adapter through setData in onEditPostEntityUpdate.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs adapter, so it can only run after onCreateView. onResume calls it on every resume.
     */
    public void onEditPostEntityUpdate() {
        final User user = BloglovinUser.getUser();
        adapter.setData(createPostEntity, user);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration pairs with the unregister calls in onPause, so neither object is registered
        // twice. The adapter receives bus events only while the fragment is resumed.
        EventBus.getDefault().register(this);
        EventBus.getDefault().register(adapter);

        onEditPostEntityUpdate();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(adapter);
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * MAIN thread mode is needed because the handler changes view visibility and padding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final FormattingBarFocusChangeEvent event) {
        if (event.isFormattableViewFocused) {
            showFormattableView();
        } else {
            hideFormattableView();
        }
    }

    private void showFormattableView() {
        UIHelper.setVisibility(llFormatting, View.VISIBLE);
        recyclerView.setPadding(0, 0, 0, paddingBotton);
    }

    private void hideFormattableView() {
        UIHelper.setVisibility(llFormatting, View.GONE);
        recyclerView.setPadding(0, 0, 0, 0);
    }

    /**
     * Builds a fresh adapter around the formatting button views and the splunk metadata, replacing
     * any adapter already on recyclerView.
     */
    protected void refreshAdapter() {
        adapter = new RVCreatePostAdapter(splunkMeta, ivBold, ivItalic, ivLink);
        recyclerView.setAdapter(adapter);
    }

    public void initOnScrollListener() {
        // Both listeners are added on top of any already attached, so calling this twice would
        // attach them twice.
        recyclerView.addOnScrollListener(new HideKeyBoardScrollListener());
        recyclerView.addOnScrollListener(new HideKeyFormattingBarScrollListener());
    }

    public void initLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    ////////////////////////////////above is recycle and layout

    /////////////////////////////below is on click for upload image
    @Override
    public void onClick(final View v) {
        // Only ivCamera has this listener. Request code 1 is the value onRequestPermissionsResult
        // checks.
        requestPermissions(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 1);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // The length check guards the index. Only a granted storage read permission in the
            // first slot posts ContentEditImageEvent(0) and returns early.
            if (permissions.length > 0 && permissions[0].equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { // permission granted when requested
                    EventBus.getDefault().post(new ContentEditImageEvent(0));
                    return;
                }
            }

            // Reached on denial or cancellation. If the system says a rationale should be shown, a
            // toast explains it. When it returns false, for example after the user chose not to be
            // asked again, PermissionDialogFragment is shown instead.
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                toastDisplayController.displayMessage(R.string.create_post_storage_permission_rationale);
            } else {
                (new PermissionDialogFragment()).show(getFragmentManager(), "");
            }
        }
    }
}
