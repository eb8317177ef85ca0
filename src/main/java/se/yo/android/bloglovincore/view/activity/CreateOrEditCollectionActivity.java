/*
 * Screen that creates a new collection, edits an existing one, or creates one and saves a post
 * into it, with the mode chosen by an int extra that one of the three static config helpers
 * writes. onCreate reads the extras through getConfig, asks a category GroupController for data,
 * and attaches text watchers that keep currentName, currentDescription and isValidName in step
 * with the fields. The controller's onDataSetChange callback later fills the category spinner and,
 * when editing, preselects the entity's category. The confirm button's touch listener does the
 * work on ACTION_UP: for a valid name it calls the matching BackgroundAPIWrapper method, logs an
 * analytics event and finishes, and in edit mode it also returns the edited entity as the activity
 * result. Back and home both go through cancelCreateOrEditCollection, which logs a cancel event
 * for create and edit and closes the screen.
 */
package se.yo.android.bloglovincore.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkUtil;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.category.Category;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.model.api.endPoint.APICategoryEndpoint;
import se.yo.android.bloglovincore.model.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.model.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.utility.InputValidator;
import se.yo.android.bloglovincore.view.uiComponents.DrawableHelper;

public class CreateOrEditCollectionActivity extends BaseActivity implements View.OnTouchListener, GroupController.GroupControllerCallBack {
    /**
     * SOURCE retention makes this a lint-only check on operationType, so at runtime getConfig
     * still has to handle the raw extra value, including the -1 default.
     */
    @IntDef({OPTION_TYPE_CREATE, OPTION_TYPE_EDIT, OPTION_TYPE_CREATE_AND_INSERT_STORY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationIntType {
    }

    public final static int OPTION_TYPE_CREATE = 0;
    public final static int OPTION_TYPE_EDIT = 1;
    public final static int OPTION_TYPE_CREATE_AND_INSERT_STORY = 2;

    /**
     * Extra keys shared by the static config helpers and getConfig; both sides must use these same
     * constants.
     */
    private final static String COLLECTION_TYPE = "COLLECTION_TYPE";
    private final static String COLLECTION = "COLLECTION";
    private final static String INTENT_POST_ID = "INTENT_POST_ID";
    private final static String INTENT_BLOG_ID = "INTENT_BLOG_ID";
    private final static String INTENT_COLLECTION_COVER_IMAGE = "INTENT_COLLECTION_COVER_IMAGE";

    /**
     * Fills a caller-built Intent for plain create mode; the caller sets the target and starts it,
     * and the analytics metadata is carried over through SplunkUtil.copySplunkMeta.
     */
    public static void createCollectionConfig(Intent intent, Map<String, String> splunkMeta) {
        intent.putExtra(COLLECTION_TYPE, OPTION_TYPE_CREATE);
        SplunkUtil.copySplunkMeta(splunkMeta, intent);
    }

    /**
     * Edit mode depends on the parcelled entity, because getConfig finishes the screen when it
     * comes back null.
     */
    public static void editCollectionConfig(Intent intent, CollectionEntity collectionEntity, Map<String, String> splunkMeta) {
        intent.putExtra(COLLECTION_TYPE, OPTION_TYPE_EDIT);
        intent.putExtra(COLLECTION, collectionEntity);
        SplunkUtil.copySplunkMeta(splunkMeta, intent);
    }

    /**
     * The post id, blog id and cover image are read back in getConfig and sent along with the
     * create call on confirm.
     */
    public static void createCollectionAndInsertStoryConfig(Intent intent, String postId, String blogId, String coverImage, Map<String, String> splunkMeta) {
        intent.putExtra(COLLECTION_TYPE, OPTION_TYPE_CREATE_AND_INSERT_STORY);
        intent.putExtra(INTENT_POST_ID, postId);
        intent.putExtra(INTENT_BLOG_ID, blogId);
        intent.putExtra(INTENT_COLLECTION_COVER_IMAGE, coverImage);
        SplunkUtil.copySplunkMeta(splunkMeta, intent);
    }

    /**
     * Filled only in CREATE_AND_INSERT_STORY mode and null otherwise.
     */
    protected String postId;
    protected String blogId;
    protected String imageUrl;

    // view
    public RelativeLayout container;
    protected Spinner spnCategory;

    protected EditText etName;
    protected EditText etDescription;
    protected ArrayAdapter<Category> categoryArrayAdapter;

    // normal
    protected boolean isValidName;
    /**
     * What confirm sends is this copy kept by the watchers, not the field's text read at tap time;
     * isValidName is updated in the same watcher.
     */
    protected String currentName;
    protected String currentDescription;

    /**
     * Set only in edit mode; on confirm its id, postCount, imageUrl, uid and lastModified are
     * carried into the new entity unchanged.
     */
    protected CollectionEntity editCollectionEntity;
    @OperationIntType
    protected int operationType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_collection_search);
        // getConfig has to run before initButton and initToolbar because both read operationType
        // for the button text and the title; if it calls finish, onCreate still goes on to build
        // the views.
        getConfig();
        // The id argument is not used; the controller is built over the category endpoint, and
        // onRequestPost's results arrive later through onDataSetChange.
        getGroupController("");
        groupController.onRequestPost();

        etName = (EditText) findViewById(R.id.activity_create_collection_et_name);
        etDescription = (EditText) findViewById(R.id.activity_create_collection_et_describe);
        spnCategory = (Spinner) findViewById(R.id.activity_create_collection_spn_category);
        initButton();
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                currentName = s.toString();
                // Example: "   " is neither null nor empty but trims to length 0, so it is
                // invalid, while " a" is valid; the name is still sent untrimmed.
                isValidName = InputValidator.isNotNullAndNotEmpty(currentName) && (currentName.trim().length() > 0);
            }
        });
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                currentDescription = s.toString();
            }
        });
        initToolbar();
        initContainer();
        // The watchers are attached above, so the setText calls in bindCollectionEntity also go
        // through them and set isValidName for the prefilled name.
        if (operationType == OPTION_TYPE_EDIT && editCollectionEntity != null)
            bindCollectionEntity(editCollectionEntity);
    }

    @Override
    protected void initContainer() {
        container = (RelativeLayout) findViewById(R.id.activity_container);
    }

    public void getConfig() {
        Intent intent = getIntent();
        // -1 marks a missing extra; finish only schedules closing, so getConfig returns normally
        // and onCreate continues.
        operationType = intent.getIntExtra(COLLECTION_TYPE, -1);
        if (operationType == -1)
            finish();
        else if (operationType == OPTION_TYPE_CREATE) {
            SplunkBackgroundAPIWrapper.eventLog("collection_create_intent");
        } else if (operationType == OPTION_TYPE_EDIT) {
            // A missing or unreadable entity also leads to finish below.
            editCollectionEntity = intent.getParcelableExtra(COLLECTION);
            SplunkBackgroundAPIWrapper.eventLog("collection_edit_intent");
            if (editCollectionEntity == null)
                finish();
        } else if (operationType == OPTION_TYPE_CREATE_AND_INSERT_STORY) {
            blogId = intent.getStringExtra(INTENT_BLOG_ID);
            postId = intent.getStringExtra(INTENT_POST_ID);
            imageUrl = intent.getStringExtra(INTENT_COLLECTION_COVER_IMAGE);
            // Only this mode passes splunkMeta when it logs, and it logs both the create intent
            // and post_saved as soon as the screen opens.
            SplunkBackgroundAPIWrapper.eventLog("collection_create_intent",splunkMeta);
            SplunkBackgroundAPIWrapper.eventLog("post_saved",splunkMeta);
        }
    }


    private void bindCollectionEntity(CollectionEntity editCollectionEntity) {
        etName.setText(editCollectionEntity.name);
        currentName = etName.getText().toString();
        // Moves the cursor to the end of the prefilled name.
        etName.setSelection(etName.getText().length());
        etDescription.setText(editCollectionEntity.description);
        currentDescription = etDescription.getText().toString();
    }

    /**
     * Copies the list into an array for a plain ArrayAdapter, which shows each Category through
     * its toString; a null list hides the spinner instead.
     */
    private void initSpinner(List<Category> categories) {
        if (categories != null) {
            categoryArrayAdapter = new ArrayAdapter<Category>(this, android.R.layout.simple_spinner_item, categories.toArray(new Category[categories.size()]));
            categoryArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnCategory.setAdapter(categoryArrayAdapter);
        } else {
            spnCategory.setVisibility(View.GONE);
        }
    }

    private void initButton() {
        Button btnConfirm = (Button) findViewById(R.id.activity_create_collection_btn_confirm);
        if (operationType == OPTION_TYPE_CREATE || operationType == OPTION_TYPE_CREATE_AND_INSERT_STORY) {
            btnConfirm.setText(getText(R.string.create_collection));
        } else if (operationType == OPTION_TYPE_EDIT) {
            btnConfirm.setText(getText(R.string.edit_collection));
        }
        // Resting background; onTouch swaps in the tap drawable on press and restores this one on
        // release or cancel.
        DrawableHelper.setDrawable(btnConfirm, R.drawable.btn_round_background);
        // A touch listener is used rather than a click listener, so every action happens in
        // onTouch on ACTION_UP.
        btnConfirm.setOnTouchListener(this);
    }

    /**
     * Set by getGroupController; the Category type parameter matches the list that onDataSetChange
     * reads back.
     */
    APIEndpoint apiEndpoint;
    Group group;
    GroupController<Category> groupController;

    public void getGroupController(String id) {
        apiEndpoint = new APICategoryEndpoint();

        group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);
        groupController = new GroupController<>(this, group);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (operationType == OPTION_TYPE_CREATE || operationType == OPTION_TYPE_CREATE_AND_INSERT_STORY)
                actionBar.setTitle(getString(R.string.create_collection_title));
            else if (operationType == OPTION_TYPE_EDIT)
                actionBar.setTitle(getString(R.string.edit_collection_title));
        }
    }


    /**
     * Returns true without inflating anything, so no menu items appear; the home button still
     * reaches onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        boolean hasHandle;
        // Both the app's own R.id.home and the platform android.R.id.home are treated as cancel.
        if (id == R.id.home || id == android.R.id.home) {
            cancelCreateOrEditCollection();
            hasHandle = true;
        } else
            hasHandle = super.onOptionsItemSelected(item);
        return hasHandle;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press only changes the button's look; nothing is sent until release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            DrawableHelper.setDrawable(v, R.drawable.btn_round_background_tap);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isValidName) {
                // Falls back to "0" when no category has been loaded or selected.
                String categoryId = getCurrentCategoryId(spnCategory);
                if (operationType == OPTION_TYPE_CREATE) {
                    BackgroundAPIWrapper.v2CreateCollection(currentName, currentDescription, categoryId,splunkMeta);
                    SplunkBackgroundAPIWrapper.eventLog("collection_created");
                } else if (operationType == OPTION_TYPE_EDIT) {
                    if (editCollectionEntity != null) {
                        // Name, description and category come from the form, and all other fields
                        // are copied from the original entity.
                        CollectionEntity editCollection = new CollectionEntity(editCollectionEntity.id, currentName, editCollectionEntity.postCount, editCollectionEntity.imageUrl, currentDescription, editCollectionEntity.uid, editCollectionEntity.lastModified, getCurrentCategoryId(spnCategory));

                        BackgroundAPIWrapper.v2EditCollection(editCollection);

                        // The edited entity is returned under the COLLECTION key so the starting
                        // screen can read it from the result Intent.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(COLLECTION, editCollection);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);


                        // Logged with the original entity's id, which the edit keeps unchanged.
                        SplunkBackgroundAPIWrapper.collectionEdited("collection_edited",editCollectionEntity.id);
                    }
                } else if (operationType == OPTION_TYPE_CREATE_AND_INSERT_STORY) {
                    SplunkBackgroundAPIWrapper.eventLog("collection_created",splunkMeta);
                    BackgroundAPIWrapper.v2CreateCollection(currentName, currentDescription, categoryId, postId, blogId, imageUrl,splunkMeta);
                    // The save_story_to_collection text is a format string filled with the new
                    // collection's name.
                    Toast.makeText(this, String.format(getText(R.string.save_story_to_collection).toString(), currentName), Toast.LENGTH_SHORT).show();
                }

                // The screen closes for every mode once the name is valid; in edit mode with a
                // null entity nothing is sent and no result is set.
                finish();
            } else {
                // An invalid name keeps the screen open and shows a message.
                Toast.makeText(CreateOrEditCollectionActivity.this, R.string.invalid_collection_name, Toast.LENGTH_SHORT).show();
            }
            DrawableHelper.setDrawable(v, R.drawable.btn_round_background);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            DrawableHelper.setDrawable(v, R.drawable.btn_round_background);
        }
        // Consuming every event means the view's own touch handling, including click handling,
        // never runs for this button.
        return true;
    }

    public String getCurrentCategoryId(Spinner spnCategory) {
        // "0" is returned when the spinner is missing, has no adapter yet, or its selection is not
        // a Category.
        String categoryId = "0";
        if (spnCategory != null) {
            Object obj = spnCategory.getSelectedItem();
            if (obj != null && obj instanceof Category) {
                categoryId = ((Category) obj).id;
            }
        }
        return categoryId;
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed closes the screen first; the cancel helper then logs the cancel
        // event.
        super.onBackPressed();
        cancelCreateOrEditCollection();
    }

    private void cancelCreateOrEditCollection() {
        // CREATE_AND_INSERT_STORY mode logs nothing on cancel and only finishes.
        if(operationType==OPTION_TYPE_CREATE) {
            SplunkBackgroundAPIWrapper.eventLog("collection_create_canceled");
        }else if(operationType == OPTION_TYPE_EDIT){
            // Uses "0" as the id when there is no entity to edit.
            SplunkBackgroundAPIWrapper.collectionEdited("collection_edit_canceled",
                    editCollectionEntity!=null? editCollectionEntity.id :"0");
        }
        finish();
    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        List<Category> categories = groupController.getArrayList();
        // An empty list leaves the spinner without an adapter, so getCurrentCategoryId keeps
        // returning "0".
        if (categories.size() > 0) {
            initSpinner(categories);
            if (operationType == OPTION_TYPE_EDIT && editCollectionEntity != null && categoryArrayAdapter != null) {
                // Defaults to the first entry. Example: categories with ids a, B, c and an entity
                // categoryId of "b" select index 1 because the match ignores case, while an
                // unknown id selects index 0.
                int index = 0;
                String categoryId = editCollectionEntity.categoryId;
                for (int i = 0; i < categories.size(); i++) {
                    Category category = categories.get(i);
                    if (category.id.equalsIgnoreCase(categoryId)) {
                        index = i;
                        break;
                    }
                }
                spnCategory.setSelection(index);
            }

        }
    }
}
