/*
 * Extends the Rong IM input extension to expose an ImageView with the id my_voice_toggle, looked
 * up in its root view, so callers can reach that button.
 */
package com.drariren.patient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drariren.patient.R;

import io.rong.imkit.RongExtension;

public class MyRongExtension extends RongExtension {
    private ImageView mVoiceView;

    public MyRongExtension(Context context) {
        super(context);
    }

    public MyRongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVoiceView = (ImageView) getRootView().findViewById(R.id.my_voice_toggle);
    }

    /**
     * Returns null after the one-argument constructor, or when no view with that id was found.
     */
    public ImageView getVoiceView() {
        return mVoiceView;
    }
}
