/*
 * Covers two picture screens. ActivityImagePreview is opened through AppManager.imagePreview with
 * a URL list, and its index label is checked while paging. SealPicturePagerActivity is opened by
 * the chat's picture action with an ImageMessage, and its long-press menu must save the picture.
 * The test writes four bytes into ImageLoader's disk cache under the URL and expects exactly one
 * saved file of those four bytes. For a URL never cached, the long press must show no dialog at
 * all.
 */
package com.drariren.patient;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drariren.patient.activity.ActivityImagePreview;
import com.drariren.patient.activity.SealPicturePagerActivity;
import com.drariren.patient.manager.AppManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture preview pages through a message's images; the chat picture viewer saves a picture to the album. */
public class ImagePreviewTest extends ImScreens {

    @Test
    public void previewPagesThroughImages() {
        // A bare Activity is enough as host: only the intent it is asked to start is checked.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppManager.getInstance().imagePreview(host, new ArrayList<>(Arrays.asList(
                server.url() + "/static/p1.png", server.url() + "/static/p2.png", server.url() + "/static/p3.png")));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityImagePreview.class.getName(), intent.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(ActivityImagePreview.class, intent).setup().get();
        TextView index = preview.findViewById(R.id.tv_index);
        // The label is the 1-based page over the count: page 0 of 3 shows 1/3, and
        // setCurrentItem(2) shows 3/3.
        assertEquals("1/3", index.getText().toString());
        ((ViewPager) preview.findViewById(R.id.image_preview)).setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
    }

    @Test
    public void longPressSavesPictureAndIgnoresMissingOne() throws Exception {
        String url = server.url() + "/static/chat/1.jpg";
        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity viewer = openViewer(url);
        // the picture as the viewer's download leaves it in the image cache
        ImageLoader.getInstance().getDiskCache().save(url, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        // The long press goes to the first child of the content view; performLongClick returns
        // true only if a listener handled it.
        assertTrue(((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0).performLongClick());
        Dialog options = ShadowDialog.getLatestDialog();
        ListView list = findList(options.getWindow().getDecorView());
        assertEquals("保存图片", list.getAdapter().getItem(0));
        // A null view with position 0 selects the first option, 保存图片.
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // listFiles is read from the save path, and its length is one file holding exactly the
        // four cached bytes.
        File[] saved = new File(RongUtils.getImageSavePath(viewer)).listFiles();
        assertEquals(1, saved.length);
        assertEquals(4, saved[0].length());

        // a picture that never reached the cache: the long press offers nothing
        ShadowDialog.reset();
        Activity other = openViewer(server.url() + "/static/chat/missing.jpg");
        assertTrue(((android.view.ViewGroup) other.findViewById(android.R.id.content)).getChildAt(0).performLongClick());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Opens the viewer as the chat's picture bubble does: its action, with the message. */
    private static Activity openViewer(String url) {
        // Only the remote URI is set on the message; both URIs passed to obtain are null.
        ImageMessage image = ImageMessage.obtain(null, null);
        image.setRemoteUri(Uri.parse(url));
        // The intent is bound to the app's own package, so resolveActivity checks that the app's
        // manifest routes this action to SealPicturePagerActivity.
        Intent intent = new Intent("io.rong.imkit.intent.action.picturepagerview");
        intent.setPackage(MyApplication.getApplication().getPackageName());
        intent.putExtra("message", Message.obtain("2001", Conversation.ConversationType.PRIVATE, image));
        assertEquals(SealPicturePagerActivity.class.getName(), MyApplication.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(SealPicturePagerActivity.class, intent).setup().get();
    }

    /**
     * Searches the view tree depth-first and returns the first ListView found, or null if there is
     * none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
