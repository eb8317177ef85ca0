/*
 * Three-step post-creation flow that hosts an image picker, an editor and a submission fragment in
 * one container, using FRAGMENT_STATE constants that match their positions in fragments. The
 * fragments are created once in initFragments and reused, and a single CreatePostEntity is passed
 * between them: updateCreatePostEntity pulls it back from the visible fragment before each switch.
 * The step and the entity are saved in onSaveInstanceState and restored in init. Navigation goes
 * through tryGoToFragment from the menu's next item, from back presses and from EventBus
 * ContentEditImageEvent messages, and moving from the editor to submission needs a non-empty
 * title.
 */
package se.yo.android.bloglovincore.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.bus.ContentEditImageEvent;
import se.yo.android.bloglovincore.entity.createPost.CreatePostEntity;
import se.yo.android.bloglovincore.view.fragments.createPostFragment.BaseCreatePostFragment;
import se.yo.android.bloglovincore.view.fragments.createPostFragment.CreatePostEditFragment;
import se.yo.android.bloglovincore.view.fragments.createPostFragment.CreatePostImagePickerFragment;
import se.yo.android.bloglovincore.view.fragments.createPostFragment.submission.CreatePostSubmissionFragment;
import se.yo.android.bloglovincore.view.fragments.createPostFragment.submission.SubmissionPresenter;
import se.yo.android.bloglovincore.view.fragments.dialog_fragment.ExitContentCreationDialogFragment;
import se.yo.android.bloglovincore.view.uiComponents.KeyboardHelper;

public class CreatePostActivity extends BaseActivity {
    private CreatePostEntity createPostEntity;
    /**
     * Starts on the editor step (index 1); a saved step is restored only when a saved entity is
     * also found.
     */
    private int currentFragmentState = FRAGMENT_STATE_18PLUS;
    /**
     * The list order must match the state constants (0 picker, 1 editor, 2 submission), since all
     * lookups index it by state.
     */
    public List<BaseCreatePostFragment> fragments;


    /**
     * Builds the launch intent; init replaces a missing or null entity with an empty
     * CreatePostEntity.
     */
    public static Intent newInstance(Context context, CreatePostEntity createPostEntity) {
        Intent intent = new Intent(context, CreatePostActivity.class);
        intent.putExtra(CREATE_POST, createPostEntity);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so onMessageEvent receives
        // ContentEditImageEvent on the main thread while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_create_post);

        // init has to set the entity and step before initFragments hands that entity to each
        // fragment, and the fragments have to exist before tryGoToFragment indexes into them.
        init(savedInstanceState);
        initToolbar();
        initContainer();
        initFragments();
        tryGoToFragment(currentFragmentState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A fresh launch reads the intent, and a recreated activity reads its saved bundle
        // instead.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                createPostEntity = intent.getParcelableExtra(CREATE_POST);
            }

        } else {
            createPostEntity = savedInstanceState.getParcelable(CREATE_POST);
            if (createPostEntity != null) {
                currentFragmentState = savedInstanceState.getInt(FRAGMENT_INDEX, FRAGMENT_STATE_18PLUS);
            }
        }
        // Fallback so an entity exists before initFragments runs.
        if (createPostEntity == null)
            createPostEntity = new CreatePostEntity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (createPostEntity != null) {
            // Pushes the activity's entity into the visible fragment each time the screen resumes.
            BaseCreatePostFragment baseCreatePostFragment = fragments.get(currentFragmentState);
            if (baseCreatePostFragment != null)
                baseCreatePostFragment.setCreatePostEntity(createPostEntity);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_create_post, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean hasAction = true;
        int id = item.getItemId();
        // Next moves the picker to the editor and the editor to submission after validation, and
        // reports the item as unhandled on the submission step.
        if (id == R.id.menu_action_create_post_next) {

            switch (currentFragmentState) {
                case FRAGMENT_STATE_BACK_IMAGE_PICKER:
                    tryGoToFragment(FRAGMENT_STATE_18PLUS);
                    break;
                case FRAGMENT_STATE_18PLUS:
                    // Checks the activity's current entity; on success any displayed message is
                    // cleared, otherwise a retry prompt is shown.
                    if (CreatePostValidation.validation(FRAGMENT_STATE_18PLUS, createPostEntity)) {
                        tryGoToFragment(FRAGMENT_STATE_SUBMISSION);
                        toastDisplayController.removeMessage();
                    } else
                        toastDisplayController.displayMessage(R.string.please_check_the_content_and_retry);
                    break;
                case FRAGMENT_STATE_SUBMISSION:
                    hasAction = false;
                    break;
                default:
                    break;
            }

        } else if (id == android.R.id.home) {
            // Toolbar home goes through onBackPressed so it follows the same step rules as the
            // back key.
            onBackPressed();
        }

        return hasAction;
    }

    @Override
    protected void initContainer() {
        container = (FrameLayout) findViewById(R.id.activity_container);

    }

    /**
     * The picker and the editor are each handed createPostEntity directly, while the submission
     * fragment gets it through a SubmissionPresenter.
     */
    protected void initFragments() {
        fragments = new ArrayList<>();

        BaseCreatePostFragment baseFragment = CreatePostImagePickerFragment.newInstance(splunkMeta);
        baseFragment.setCreatePostEntity(createPostEntity);
        fragments.add(baseFragment);

        baseFragment = CreatePostEditFragment.newInstance(splunkMeta);
        baseFragment.setCreatePostEntity(createPostEntity);
        fragments.add(baseFragment);

        CreatePostSubmissionFragment submissionFragment = CreatePostSubmissionFragment.newInstance(splunkMeta);
        SubmissionPresenter submissionPresenter = new SubmissionPresenter(submissionFragment, createPostEntity);
        submissionFragment.setPresenter(submissionPresenter);
        fragments.add(submissionFragment);
    }

    public void tryGoToFragment(int action) {
        // hide keyboard
        KeyboardHelper.hideKeyboard(getCurrentFocus());
        FragmentManager fragmentManager = getSupportFragmentManager();
        switch (action) {
            case FRAGMENT_STATE_BACK_IMAGE_PICKER:
                tryGoToImagePicker(fragmentManager);
                break;
            case FRAGMENT_STATE_18PLUS:
                tryGoToPostEdit(fragmentManager);
                break;
            case FRAGMENT_STATE_SUBMISSION:
                tryGotoPostSubmit(fragmentManager);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // From the picker and from submission, back returns to the editor; from the editor it asks
        // to exit through a dialog instead of closing.
        switch (currentFragmentState) {
            case FRAGMENT_STATE_BACK_IMAGE_PICKER:
                tryGoToFragment(FRAGMENT_STATE_18PLUS);
                break;
            case FRAGMENT_STATE_18PLUS:
                tryExit();
                break;
            case FRAGMENT_STATE_SUBMISSION:
                tryGoToFragment(FRAGMENT_STATE_18PLUS);
                break;
            default:
                super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContentEditImageEvent event) {
        // Type 0 copies the entity from the editor into the picker and opens the picker; type 1
        // shows the upload error formatted with the literal 10.
        if (event.type == 0) {
            BaseCreatePostFragment baseCreatePostFragment = fragments.get(FRAGMENT_STATE_18PLUS);
            CreatePostEntity createPostEntity = baseCreatePostFragment.getCreatePostEntity();

            baseCreatePostFragment = fragments.get(FRAGMENT_STATE_BACK_IMAGE_PICKER);
            baseCreatePostFragment.setCreatePostEntity(createPostEntity);
            tryGoToFragment(FRAGMENT_STATE_BACK_IMAGE_PICKER);
        } else if (event.type == 1) {
            toastDisplayController.displayMessage(String.format(getString(R.string.image_upload_error), 10));
        }
    }

    /**
     * These values are indexes into fragments.
     */
    private static final int FRAGMENT_STATE_BACK_IMAGE_PICKER = 0;
    private static final int FRAGMENT_STATE_18PLUS = 1;
    private static final int FRAGMENT_STATE_SUBMISSION = 2;

    protected static final String CREATE_POST = "CREATE_POST";
    protected static final String FRAGMENT_INDEX = "FRAGMENT_INDEX";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The step and the visible fragment's entity are stored under the keys that init reads
        // back.
        outState.putInt(FRAGMENT_INDEX, currentFragmentState);
        BaseCreatePostFragment baseCreatePostFragment = fragments.get(currentFragmentState);
        CreatePostEntity createPostEntity = baseCreatePostFragment.getCreatePostEntity();
        outState.putParcelable(CREATE_POST, createPostEntity);
    }

    @Override
    public void setUpSplunkPageMeta() {
        super.setUpSplunkPageMeta();
        // Adds page_type content_creation to the base page metadata.
        splunkMeta.put("page_type", "content_creation");
    }

    /**
     * Per-step checks keyed by the same state constants; a null entity or an unknown index fails.
     */
    private static class CreatePostValidation {
        static boolean validation(int fragmentIndex, CreatePostEntity createPostEntity) {
            boolean result = false;
            if (createPostEntity != null) {
                switch (fragmentIndex) {
                    case FRAGMENT_STATE_BACK_IMAGE_PICKER:
                        result = validateImagePicker();
                        break;
                    case FRAGMENT_STATE_18PLUS:
                        result = validatePostEdit(createPostEntity);
                        break;
                    case FRAGMENT_STATE_SUBMISSION:
                        result = validateSubmission(createPostEntity);
                        break;
                }
            }
            return result;
        }

        /**
         * The picker step has no requirement and always passes.
         */
        static private boolean validateImagePicker() {
            boolean checkResult = true;

            return checkResult;
        }

        /**
         * Example: a title of "" gives false and "Hi" gives true; a null entity gives true here,
         * but validation already rejects null before calling this.
         */
        static private boolean validatePostEdit(CreatePostEntity createPostEntity) {
            boolean checkResult = true;
            if (createPostEntity != null) {
                String title = createPostEntity.getTitle();
                if (title.isEmpty()) {
                    checkResult = false;
                }
            }
            return checkResult;
        }

        /**
         * Submission uses the same rule as the editor.
         */
        static private boolean validateSubmission(CreatePostEntity createPostEntity) {
            return validatePostEdit(createPostEntity);
        }

    }

    /**
     * Called before every switch so changes made in the outgoing fragment carry over to the next
     * one.
     */
    public void updateCreatePostEntity() {
        BaseCreatePostFragment baseCreatePostFragment = fragments.get(currentFragmentState);
        this.createPostEntity = baseCreatePostFragment.getCreatePostEntity();
    }

    public void tryGoToImagePicker(FragmentManager fragmentManager) {
        updateCreatePostEntity();
        // commitNow applies the replacement at once, so the state and the title change only after
        // the new fragment is in place.
        fragmentManager.beginTransaction().replace(R.id.activity_container, fragments.get(FRAGMENT_STATE_BACK_IMAGE_PICKER)).commitNow();
        currentFragmentState = FRAGMENT_STATE_BACK_IMAGE_PICKER;
        setActionBarTitle(getString(R.string.add_photos));
    }

    public void tryGoToPostEdit(FragmentManager fragmentManager) {
        updateCreatePostEntity();
        fragmentManager.beginTransaction().replace(R.id.activity_container, fragments.get(FRAGMENT_STATE_18PLUS)).commitNow();
        currentFragmentState = FRAGMENT_STATE_18PLUS;
        // The editor step shows an empty title.
        setActionBarTitle("");
    }

    /**
     * Sets no title, so the previous one stays.
     */
    public void tryGotoPostSubmit(FragmentManager fragmentManager) {
        updateCreatePostEntity();
        fragmentManager.beginTransaction().replace(R.id.activity_container, fragments.get(FRAGMENT_STATE_SUBMISSION)).commitNow();
        currentFragmentState = FRAGMENT_STATE_SUBMISSION;
    }

    /**
     * Leaving is left to the dialog; this only shows it and logs the exit attempt with splunkMeta.
     */
    public void tryExit() {
        ExitContentCreationDialogFragment dialogFragment = ExitContentCreationDialogFragment.newInstance();
        dialogFragment.show(getSupportFragmentManager(), "ExitDialog");
        SplunkBackgroundAPIWrapper.eventLog("cc_exit_attempt",splunkMeta);
    }
}
