/*
 * Shared base for the onboarding pages. When attached, it takes the host activity as both the page
 * switcher and the follow counter. On creation it fills in the page's analytics metadata, and it
 * wires a footer card whose tap asks the host to switch page. The click handler is this fragment
 * itself, so subclasses call initFooterCardView while building their views.
 */
package se.yo.android.bloglovincore.fragments.on_boarding_fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import se.yo.android.bloglovin.R;
import se.yo.android.bloglovincore.fragments.BaseFragment;
import se.yo.android.bloglovincore.groupController.onBoardableController.IOnBoardCounter;

public abstract class BaseOnBoardFragment extends BaseFragment implements View.OnClickListener{
    protected TextView tvTitle;
    protected TextView tvTitle2;
    protected TextView tvFooter;
    protected IOnBoardCounter IOnBoardCounter;
    protected ISwitchFragment ISwitchFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both casts share one try, so a host that lacks either interface fails at attach time
            // with a message naming both, not on first use.
            ISwitchFragment = (se.yo.android.bloglovincore.fragments.on_boarding_fragments.ISwitchFragment) activity;
            IOnBoardCounter = (IOnBoardCounter) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ISwitchFragment and IOnBoardCounter");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses override setUpSplunkPageMeta. Calling it here fills the metadata before
        // onCreateView logs the view-load event with it.
        setUpSplunkPageMeta();
    }


    protected void initFooterCardView(View rootView, CharSequence message){
        View v = rootView.findViewById(R.id.footer_card);
        v.setOnClickListener(this);
        ((TextView)v.findViewById(R.id.tv_footer)).setText(message);
        // bringToFront draws the card above siblings added earlier, such as the category grid
        // added just before this call.
        v.bringToFront();
    }

    @Override
    public void onClick(View v) {
        // The target index depends only on the concrete subclass: search asks for 1, category for
        // 0, and any other subclass ignores the tap.
        if(this instanceof OnBoardSearchFragment){
            ISwitchFragment.goToFragment(1);
        }else if(this instanceof  OnBoardCategoryFragment){
            ISwitchFragment.goToFragment(0);
        }
    }
}
