/*
 * Supplies a chat-extension plugin entry whose icon and title come from app resources, looked up
 * through the Context the toolkit passes in, and keeps the id given at construction in a
 * package-visible field.
 */
package com.drariren.patient.im.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.drariren.patient.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class ApplyDrugPlugin implements IPluginModule {

    String Id;
    String patientName;

    public ApplyDrugPlugin(String Id) {
        this.Id = Id;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        // The drawable is resolved through the caller's Context on each call, so nothing is cached
        // between calls.
        return context.getResources().getDrawable(R.mipmap.ic_apply_drug);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.shenqingyongyao);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
