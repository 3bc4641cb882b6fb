package com.drariren.patient;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drariren.patient.activity.PersonalInfoSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J7: the profile from USER_FIND; a gallery picture goes to the Qiniu upload with a token from the backend.
 * (Qiniu's own cloud, where the SDK puts the file, can't be reached here: the test stops at the upload request.)
 */
public class PersonalInfoTest extends AppTestBase {

    @Test
    public void profileShownAndGalleryPictureRequestsUpload() throws IOException {
        login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity a = Robolectric.buildActivity(PersonalInfoSetActivity.class).setup().get();
        waitUntil(() -> texts(a).contains("张明"));
        assertTrue(texts(a), texts(a).contains("13800000001\n") && texts(a).contains("已婚"));

        a.findViewById(R.id.ll_btn_personal_head).performClick();
        idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1080, sheet.getMeasuredHeight());
        assertTrue(texts(sheet).contains("相机"));
        View gallery = findByText(sheet, "图库");
        ((View) gallery.getParent()).performClick();
        idle();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        File picture = new File(a.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> server.lastBody("/api/base/qiniu/uploadToken") != null);
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findByText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
