/*
 * Links the edit-profile screen and its presenter: the presenter fills the view through bindData,
 * and the view returns edited fields through submitData, then expects onSubmitDataComplete or
 * showError.
 */
package se.yo.android.bloglovincore.view.fragments.editMyProfileFragment;

import java.util.List;

import se.yo.android.bloglovincore.BasePresenter;
import se.yo.android.bloglovincore.entity.EditMyProfileEntity;

public interface EditMyProfileContract {
    interface View {
        void bindData(List<EditMyProfileEntity> editMyProfileEntities);
        void showError(String errorMessage);
        void onSubmitDataComplete();
    }

    interface Presenter extends BasePresenter{
        void submitData(List<EditMyProfileEntity> editMyProfileEntities);
    }
}
