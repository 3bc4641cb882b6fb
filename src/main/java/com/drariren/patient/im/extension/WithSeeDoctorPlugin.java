/*
 * Provides a chat plugin entry whose icon and title come from app resources, and whose click
 * starts the intent that HolderActivity.of builds for CreateImGroupFragment.
 */
package com.drariren.patient.im.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.drariren.patient.R;
import com.drariren.patient.activity.HolderActivity;
import com.drariren.patient.fragment.CreateImGroupFragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class WithSeeDoctorPlugin implements IPluginModule {
    private Context mContext;

    public WithSeeDoctorPlugin(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.ic_im_withd);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.with_doctor);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        // The launch uses the Context saved at construction, not the clicked fragment or
        // extension, so that Context must still be usable when the user taps the entry.
        Intent intent = HolderActivity.of(mContext, CreateImGroupFragment.class);
        mContext.startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
