package com.drariren.patient.fragment.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drariren.patient.R;
import com.drariren.patient.view.MyRongExtension;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * RongIM conversation screen of a group consultation (ConversationGroupActivity), with the app's
 * input extension, which the activity hides while the consultation waits or after it has ended.
 */
public class ConversationFragmentGx extends ConversationFragment {

    private MyRongExtension rongExtension;
    // The activity may hide the input before this fragment has a view; the last request is kept
    // and applied once the view exists.
    private Boolean pendingHideExtension;
    private boolean pendingHideInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(R.color.transparent));
        rongExtension = (MyRongExtension) view.findViewById(R.id.rc_extension);
        if (pendingHideExtension != null) {
            hideExtension(pendingHideExtension);
        }
        if (pendingHideInput) {
            hideInput(true);
        }
        return view;
    }

    //隐藏输入栏
    public void hideInput(boolean isHide) {
        // As in ConversationFragmentEx, hideInput(true) only collapses the board.
        if (rongExtension == null) {
            pendingHideInput = isHide;
            return;
        }
        if (isHide) {
            rongExtension.collapseExtension();
        } else {
            rongExtension.setVisibility(View.VISIBLE);
        }
    }

    public void hideExtension(boolean isHide) {
        if (rongExtension == null) {
            pendingHideExtension = isHide;
            return;
        }
        if (isHide) {
            rongExtension.setVisibility(View.GONE);
            rongExtension.collapseExtension();
        } else {
            rongExtension.setVisibility(View.VISIBLE);
        }
    }
}
