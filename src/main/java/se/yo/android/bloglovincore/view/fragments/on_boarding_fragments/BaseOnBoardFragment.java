/*
 * Shared base for the onboarding fragments. On attach it requires the host activity to implement
 * both ISwitchFragment and IOnBoardCounter and keeps it in those two fields, and onCreate fills
 * the page metadata through setUpSplunkPageMeta. Subclasses call initFooterCardView after
 * inflating their layout. A tap on that footer card then asks the host to switch page, with the
 * target chosen by the concrete subclass type.
 */
package se.yo.android.bloglovincore.view.fragments.on_boarding_fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import se.yo.android.bloglovincore.R;
import se.yo.android.bloglovincore.groupController.onBoardableController.IOnBoardCounter;
import se.yo.android.bloglovincore.view.fragments.BaseFragment;

public abstract class BaseOnBoardFragment extends BaseFragment implements View.OnClickListener{

    protected ISwitchFragment ISwitchFragment;
    protected IOnBoardCounter IOnBoardCounter;
    protected TextView tvTitle;
    protected TextView tvTitle2;
    protected TextView tvFooter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both casts target the same activity, and a failure of either is rethrown with a
            // message naming both interfaces.
            ISwitchFragment = (ISwitchFragment) activity;
            IOnBoardCounter = (IOnBoardCounter) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ISwitchFragment and IOnBoardCounter");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpSplunkPageMeta();
    }

    protected void initFooterCardView(View rootView, CharSequence message){
        View v = rootView.findViewById(R.id.footer_card);
        v.setOnClickListener(this);
        TextView footer_condition = (TextView) v.findViewById(R.id.footer_condition);
        footer_condition.setText(message);

        // Raises the card above its siblings, including views a subclass added to the layout
        // before calling this.
        v.bringToFront();
    }

    @Override
    public void onClick(View v) {
        // The search fragment asks for position 1 and the category fragment for position 0, both
        // with inner position 0. Any other subclass ignores the tap.
        if (this instanceof OnBoardSearchFragment){
            ISwitchFragment.goToFragment(1, 0);
        }else if (this instanceof OnBoardCategoryFragment){
            ISwitchFragment.goToFragment(0, 0);
        }
    }
}
