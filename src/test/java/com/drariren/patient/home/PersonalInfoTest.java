/*
 * Walks the profile edit flow from the 我的 tab through SettingActivity into
 * PersonalInfoSetActivity, then replaces the avatar twice: once from a camera capture and once
 * from a gallery pick. choose taps the avatar row and a bottom-sheet item and returns the picker
 * intent started for a result. The test then plays the picker by writing bytes and calling
 * receiveResult with that intent. assertNewAvatar reads the URL handed to Glide and checks it
 * against USER_FIND's avatar and the bytes the server serves. A second test installs a media
 * provider whose row has no path and checks that nothing is saved.
 */
package com.drariren.patient.home;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.SingleRequest;
import com.drariren.patient.MainActivity;
import com.drariren.patient.R;
import com.drariren.patient.activity.PersonalInfoSetActivity;
import com.drariren.patient.activity.SettingActivity;
import com.drariren.patient.fragment.home.MeController;
import com.lib.config.UrlConfig;
import com.lib.other.UserUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 → 设置 → the account row opens the profile from USER_FIND; a camera photo and a gallery picture each go
 * through the Qiniu upload (the stand-in's), USRE_UPDATE saves the new avatar and 我的 shows it.
 */
public class PersonalInfoTest extends HomeScreens {

    /**
     * The activities this flow starts are not launched by Robolectric, so each one is built by
     * hand from the intent the previous screen started.
     */
    @Test
    public void accountRowShowsProfileAndPhotosBecomeTheAvatar() throws Exception {
        MainActivity main = startMain();
        // Camera and storage permissions are granted up front; the test never answers a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        idle();
        MeController me = find(main.getWindow().getDecorView(), MeController.class);
        View settingsList = me.findViewById(R.id.rv_set);
        // Two rows must be present; the second one opens SettingActivity.
        waitUntil(() -> adapter(settingsList).getItemCount() == 2);
        click(row(settingsList, 1));
        Activity settings = Robolectric.buildActivity(SettingActivity.class, next(main)).setup().get();
        click(settings.findViewById(R.id.set_btn_account));
        Intent account = next(settings);
        assertEquals(PersonalInfoSetActivity.class.getName(), account.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(PersonalInfoSetActivity.class, account).setup().get();
        waitUntil(() -> texts(a).contains("张明"));
        // Phone and marital status come from USER_FIND; texts(a) is passed as the failure message
        // so a mismatch shows everything on screen.
        assertTrue(texts(a), texts(a).contains("13800000001\n") && texts(a).contains("已婚"));

        Intent capture = choose(a, "相机");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Five bytes whose middle byte differs from the gallery picture's, so each upload's stored
        // content can be told apart.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9};
        // Plays the camera app: the bytes go to the Uri the capture intent named in EXTRA_OUTPUT.
        try (OutputStream out = a.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(photo);                                  // the camera app writes through the content Uri
        }
        // Null result data, as from a capture; the picture can only be read from the output Uri
        // written above.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        assertNewAvatar(me, photo);

        Intent pick = choose(a, "图库");
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The gallery result is a file Uri to a picture in the activity's cache directory.
        File picture = new File(a.getCacheDir(), "avatar.jpg");
        byte[] chosen = {(byte) 0xFF, (byte) 0xD8, 2, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), chosen);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertNewAvatar(me, chosen);
    }

    /** The gallery of Android 10 and later: a picture's row has no file path. */
    public static class NoPathMedia extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{null});
            return c;
        }
    }

    @Test
    public void galleryPictureWithoutFilePathLeavesTheAvatarAlone() {
        // Logs in without the main screen; the profile activity is built directly with no intent.
        login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the provider under MediaStore.AUTHORITY, so resolver queries for media Uris
        // reach NoPathMedia.
        Robolectric.setupContentProvider(NoPathMedia.class, MediaStore.AUTHORITY);
        Activity a = Robolectric.buildActivity(PersonalInfoSetActivity.class).setup().get();
        waitUntil(() -> texts(a).contains("张明"));
        Intent pick = choose(a, "图库");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7)));
        waitForAnswers();
        // After every pending answer, USRE_UPDATE has received no request body, so no avatar was
        // saved.
        assertNull(server.lastBody(UrlConfig.USRE_UPDATE));
        assertTrue(texts(a), texts(a).contains("张明"));
    }

    /** Taps the avatar row and the sheet's item; returns the picker the app starts. */
    private static Intent choose(Activity a, String item) {
        // Each call reopens the sheet by clicking the avatar row.
        a.findViewById(R.id.ll_btn_personal_head).performClick();
        idle();
        // reduce keeps the last bottom sheet shown, because the sheets from earlier picks stay in
        // ShadowDialog's list.
        View sheet = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof QMUIBottomSheet)
                .reduce((first, last) -> last).get().getWindow().getDecorView();
        // Measures and lays out the sheet by hand at 1080 wide, so its item views exist in the
        // tree before findByText walks it.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1080, sheet.getMeasuredHeight());
        ((View) findByText(sheet, item).getParent()).performClick();
        idle();
        // Taken from the started-for-result record, because receiveResult needs this same intent
        // to route the result back.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** 我的 shows a new avatar, the one the backend saved, and it is the stored picture. */
    private static void assertNewAvatar(MeController me, byte[] bytes) throws Exception {
        // Waits on the profile tab's avatar, not the edit screen's, so the change must propagate
        // back to 我的.
        ImageView avatar = me.findViewById(R.id.iv_user_img);
        // The URL shown before the change; the wait ends only once Glide has been given a
        // different one.
        String before = shown(avatar);
        waitUntil(() -> !before.equals(shown(avatar)));
        String url = shown(avatar);
        // The test server serves uploaded files under /files/.
        assertTrue(url, url.startsWith(server.url() + "/files/"));
        // Asks USER_FIND with the stored token, so the backend's saved avatar must equal the URL
        // shown.
        assertTrue(post(UrlConfig.USER_FIND, "{}", UserUtil.getInstance().getToken()).contains("\"avatar\":\"" + url + "\""));
        try (InputStream in = new URL(url).openStream()) {
            // Downloads the URL; the stored file must hold exactly the bytes the camera or gallery
            // produced.
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    /** The address Glide was asked to show in the view. */
    private static String shown(ImageView view) {
        try {
            // Glide keeps its request as the view's tag under glide_custom_view_target_tag, and
            // the request's private model field holds the address it loads.
            Field model = SingleRequest.class.getDeclaredField("model");
            model.setAccessible(true);
            return String.valueOf(model.get(view.getTag(R.id.glide_custom_view_target_tag)));
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so callers and lambdas need not handle
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static View findByText(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals the given string,
        // compared as characters, so styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view runs no iterations and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findByText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null when nothing matches; choose dereferences the result at once, so an absent item
        // fails there.
        return null;
    }
}
