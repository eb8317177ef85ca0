/*
 * Form for creating a collection, editing an existing one, or creating one and saving a post into
 * it. The mode comes from the COLLECTION_TYPE extra, which one of the three static config methods
 * writes. onCreate reads the mode, starts a category request whose results fill the spinner
 * through onDataSetChange, attaches text watchers that track the name and description, and in edit
 * mode fills the fields. The confirm button acts when the touch is released: with a valid name it
 * sends the create or edit call in the background, logs an analytics event and finishes. Back and
 * home log a cancel event before finishing.
 */
package se.yo.android.bloglovincore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.api.endPoint.APICategoryEndpoint;
import se.yo.android.bloglovincore.api.endPoint.APIEndpoint;
import se.yo.android.bloglovincore.api.services.BackgroundAPIWrapper;
import se.yo.android.bloglovincore.blvAnalytic.SplunkBackgroundAPIWrapper;
import se.yo.android.bloglovincore.entity.CollectionEntity;
import se.yo.android.bloglovincore.entity.category.Category;
import se.yo.android.bloglovincore.groupController.Group;
import se.yo.android.bloglovincore.groupController.GroupCache;
import se.yo.android.bloglovincore.groupController.GroupController;
import se.yo.android.bloglovincore.ui.DrawableHelper;
import se.yo.android.bloglovincore.utility.InputValidator;

public class CreateOrEditCollectionActivity extends BaseActivity implements View.OnTouchListener, GroupController.GroupControllerCallBack {
    public static final String COLLECTION_ACTIVITY_TYPE = "COLLECTION_TYPE";
    public static final int COLLECTION_ACTIVITY_CREATE = 0;
    public static final int COLLECTION_ACTIVITY_EDIT = 1;
    public static final int COLLECTION_ACTIVITY_CREATE_AND_INSERT = 2;

    /**
     * One of the three COLLECTION_ACTIVITY constants, or -1 when the extra was missing.
     */
    protected int operationType;
    /**
     * Set only in edit mode; its id, post count, image, owner and last-modified values are copied
     * into the edited entity.
     */
    protected CollectionEntity editCollectionEntity;
    protected String blogId;
    protected String postId;
    protected String imageUrl;

    protected EditText etName;
    protected EditText etDescription;
    protected Spinner spnCategory;
    protected String currentName;
    protected String currentDescription;
    /**
     * True only when the name contains a non-whitespace character. The name watcher updates it,
     * and it starts false, so an untouched create form cannot be submitted.
     */
    protected boolean isValidName;
    protected int category;
    protected ArrayAdapter<Category> categoryArrayAdapter;

    APIEndpoint apiEndpoint;
    Group group;
    GroupController<Category> groupController;


    /**
     * Each config method writes the mode extra that getConfig reads, along with that mode's data,
     * and copies the analytics meta into the intent.
     */
    public static void createCollectionConfig(Intent intent,
                                              Map<String, String> splunkMeta) {
        intent.putExtra(COLLECTION_ACTIVITY_TYPE, COLLECTION_ACTIVITY_CREATE);
        BaseActivity.bindSplunkMeta(intent, splunkMeta);
    }

    public static void editCollectionConfig(Intent intent, CollectionEntity collectionEntity,
                                            Map<String, String> splunkMeta) {
        intent.putExtra(COLLECTION_ACTIVITY_TYPE, COLLECTION_ACTIVITY_EDIT);
        intent.putExtra("COLLECTION", collectionEntity);
        BaseActivity.bindSplunkMeta(intent, splunkMeta);
    }

    /**
     * Create-and-insert also carries the post id, blog id and cover image, which are passed to the
     * create call on submission.
     */
    public static void createCollectionAndInsertStoryConfig(Intent intent, String postId, String blogId, String coverImage, Map<String, String> splunkMeta) {
        intent.putExtra(COLLECTION_ACTIVITY_TYPE, COLLECTION_ACTIVITY_CREATE_AND_INSERT);
        intent.putExtra("INTENT_POST_ID", postId);
        intent.putExtra("INTENT_BLOG_ID", blogId);
        intent.putExtra("INTENT_COLLECTION_COVER_IMAGE", coverImage);
        BaseActivity.bindSplunkMeta(intent, splunkMeta);
    }

    /**
     * A missing mode, or edit mode without a collection, calls finish(). finish does not stop
     * onCreate, so the rest of the setup still runs.
     */
    public void getConfig() {
        Intent intent = getIntent();
        operationType = intent.getIntExtra(COLLECTION_ACTIVITY_TYPE, -1);
        if (operationType == -1) {
            finish();
        } else if (operationType == COLLECTION_ACTIVITY_CREATE) {
            SplunkBackgroundAPIWrapper.eventLog("collection_create_intent");
        } else if (operationType == COLLECTION_ACTIVITY_EDIT) {
            editCollectionEntity = (CollectionEntity) intent.getParcelableExtra("COLLECTION");
            SplunkBackgroundAPIWrapper.eventLog("collection_edit_intent");
            if (editCollectionEntity == null) {
                finish();
            }
        } else if (operationType == COLLECTION_ACTIVITY_CREATE_AND_INSERT) {
            blogId = intent.getStringExtra("INTENT_BLOG_ID");
            postId = intent.getStringExtra("INTENT_POST_ID");
            imageUrl = intent.getStringExtra("INTENT_COLLECTION_COVER_IMAGE");
            SplunkBackgroundAPIWrapper.eventLog("collection_create_intent", splunkMeta);
            SplunkBackgroundAPIWrapper.eventLog("post_saved", splunkMeta);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_collection);

        getConfig();

        // The category endpoint takes no id, so an empty string is passed; the spinner is filled
        // later, in onDataSetChange.
        getGroupController("");
        groupController.onRequestPost();

        etName = (EditText) findViewById(R.id.et_collection_name);
        etDescription = (EditText) findViewById(R.id.et_collection_description);
        spnCategory = (Spinner) findViewById(R.id.spn_category);

        initButton();

        // Watchers are registered before bindCollectionEntity, so setting the stored name in edit
        // mode also updates isValidName.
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
                // Example: "   " gives false because trimming leaves zero characters, while " a "
                // gives true.
                isValidName = InputValidator.isNotNullAndNotEmpty(currentName) && currentName.trim().length() > 0;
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

        // The toolbar is set up after getConfig because its title depends on operationType.
        initToolbar();
        initContainer();


        if (operationType == COLLECTION_ACTIVITY_EDIT && editCollectionEntity != null) {
            bindCollectionEntity(editCollectionEntity);
        }
    }

    /**
     * Copies the existing name and description into the form and moves the cursor to the end of
     * the name.
     */
    private void bindCollectionEntity(CollectionEntity editCollectionEntity) {
        etName.setText(editCollectionEntity.name);
        currentName = etName.getText().toString();
        etName.setSelection(etName.getText().length());
        etDescription.setText(editCollectionEntity.description);
        currentDescription = etDescription.getText().toString();
    }

    /**
     * A null list hides the spinner; onDataSetChange calls this only with a non-empty list.
     */
    private void initSpinner(List<Category> categories) {
        if (categories != null) {
            categoryArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categories.toArray(new Category[categories.size()]));
            categoryArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnCategory.setAdapter(categoryArrayAdapter);
        } else {
            spnCategory.setVisibility(View.GONE);
        }
    }

    /**
     * The label follows the mode, and an unknown mode keeps the layout's label. A touch listener,
     * not a click listener, drives both the pressed drawable and submission.
     */
    private void initButton() {
        Button btnConfirm = (Button) findViewById(R.id.btn_create_collection);
        if (operationType == COLLECTION_ACTIVITY_CREATE || operationType == COLLECTION_ACTIVITY_CREATE_AND_INSERT) {
            btnConfirm.setText(getText(R.string.btn_create_collection));
        } else if (operationType == COLLECTION_ACTIVITY_EDIT) {
            btnConfirm.setText(getText(R.string.btn_edit_collection));
        }
        DrawableHelper.setDrawable(btnConfirm, R.drawable.btn_follow_blue_normal, this);
        btnConfirm.setOnTouchListener(this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (operationType == COLLECTION_ACTIVITY_CREATE || operationType == COLLECTION_ACTIVITY_CREATE_AND_INSERT) {
                actionBar.setTitle(getString(R.string.title_create_collection));
            } else if (operationType == COLLECTION_ACTIVITY_EDIT) {
                actionBar.setTitle(getString(R.string.title_edit_collection));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.support.design.R.id.home || id == android.R.id.home) {
            cancelCreateOrEditCollection();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN shows the pressed drawable, ACTION_UP submits, and ACTION_CANCEL only
        // restores the normal look. Returning true consumes every event, so the button receives
        // the whole gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            DrawableHelper.setDrawable(v, R.drawable.btn_follow_blue_pressed, this);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isValidName) {
                // Null when categories have not loaded or nothing is selected; the null is passed
                // on to the create call.
                String categoryId = getCurrentCategoryId(spnCategory);
                if (operationType == COLLECTION_ACTIVITY_CREATE) {
                    BackgroundAPIWrapper.v2CreateCollection(currentName, currentDescription, categoryId, splunkMeta);
                    SplunkBackgroundAPIWrapper.eventLog("collection_created");
                } else if (operationType == COLLECTION_ACTIVITY_EDIT) {
                    if (editCollectionEntity != null) {
                        // The edited entity keeps the old id, post count, image, owner and
                        // last-modified values and takes the new name, description and category;
                        // it goes back to the caller as the COLLECTION result with RESULT_OK.
                        CollectionEntity entity = new CollectionEntity(editCollectionEntity.id, currentName, editCollectionEntity.postCount, editCollectionEntity.imageUrl, currentDescription, editCollectionEntity.uid, editCollectionEntity.lastModified, getCurrentCategoryId(spnCategory));
                        BackgroundAPIWrapper.v2EditCollection(entity);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("COLLECTION", entity);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        SplunkBackgroundAPIWrapper.collectionEdited("collection_edited", editCollectionEntity.id);
                    }
                } else if (operationType == COLLECTION_ACTIVITY_CREATE_AND_INSERT) {
                    SplunkBackgroundAPIWrapper.eventLog("collection_created", splunkMeta);
                    BackgroundAPIWrapper.v2CreateCollection(currentName, currentDescription, categoryId, postId, blogId, imageUrl, splunkMeta);
                    String message = String.format(getText(R.string.collection_saved_message).toString(), currentName);
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
                // Closes after any valid submission; an invalid name instead shows an error toast
                // and keeps the form open.
                finish();
            } else {
                Toast.makeText(this, R.string.collection_empty_name_error, Toast.LENGTH_SHORT).show();
            }
            // Restores the normal drawable after release, whether or not the submission went
            // through.
            DrawableHelper.setDrawable(v, R.drawable.btn_follow_blue_normal, this);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            DrawableHelper.setDrawable(v, R.drawable.btn_follow_blue_normal, this);
        }
        return true;
    }

    @Nullable
    public String getCurrentCategoryId(Spinner spnCategory) {
        if (spnCategory != null) {
            Object object = spnCategory.getSelectedItem();
            if (object != null && object instanceof Category) {
                return ((Category) object).id;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the cancel event is logged.
        super.onBackPressed();
        cancelCreateOrEditCollection();
    }

    /**
     * Only the create and edit modes log a cancel event, and edit reports "0" when the collection
     * is missing; create-and-insert only finishes.
     */
    private void cancelCreateOrEditCollection() {
        if (operationType == COLLECTION_ACTIVITY_CREATE) {
            SplunkBackgroundAPIWrapper.eventLog("collection_create_canceled");
        } else if (operationType == COLLECTION_ACTIVITY_EDIT) {
            SplunkBackgroundAPIWrapper.collectionEdited("collection_edit_canceled", editCollectionEntity != null ? editCollectionEntity.id : "0");
        }
        finish();
    }

    @Override
    public void onNetworkRequestStart(GroupController groupController) {

    }

    @Override
    public void onNetworkRequestFinish(GroupController groupController) {

    }

    @Override
    public void onCachedRequestStart(GroupController groupController) {

    }

    @Override
    public void onCachedRequestFinish(GroupController groupController) {

    }

    @Override
    public void onDataSetChange(GroupController groupController) {
        List<Category> categories = groupController.getArrayList();
        if (categories.size() > 0) {
            initSpinner(categories);
            if (operationType == COLLECTION_ACTIVITY_EDIT && editCollectionEntity != null && categoryArrayAdapter != null) {
                int position = 0;
                String categoryId = editCollectionEntity.categoryId;
                for (int i = 0; i < categories.size(); i++) {
                    Category category = categories.get(i);
                    if (category.id.equalsIgnoreCase(categoryId)) {
                        position = i;
                        break;
                    }
                }
                spnCategory.setSelection(position);
            }
        }
    }

    @Override
    public void releaseGroupControllerCallBack() {
        if (groupController != null) {
            groupController.onReleaseGroupController();
        }
        groupController = null;
        group = null;
        apiEndpoint = null;
    }

    @Override
    public void getGroupController(String id) {
        apiEndpoint = new APICategoryEndpoint();
        group = GroupCache.newOrExistingGroupForEndpoint(apiEndpoint);
        groupController = new GroupController<>(this, group);
    }
}
