/*
 * Covers the patient-friends screens against the test server, with content providers registered
 * for the contacts authority in place of the phone's address book. Contacts and TwoMobiles answer
 * with MatrixCursors: one contact with id 1, and its numbers from a second query. tokenOf logs a
 * user in straight through the API, so other accounts can exist and send friend requests before
 * the app user logs in. The main test walks through permission denial and grant, accepting
 * requests, applying to a contact, local and remote phone search, and the return to the list to
 * open a chat.
 */
package com.drariren.patient;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.drariren.patient.activity.AddPatientFriendsActivity;
import com.drariren.patient.activity.PatientFriendsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lib.config.UrlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patient friends list and chat, address-book matches, apply, accept and search by phone. */
public class PatientFriendsTest extends ImScreens {

    /** The phone's address book: one contact, a number written with spaces. */
    public static class Contacts extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The contacts URI returns the single contact, and any other URI is answered as the
            // phone-number query.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                c.addRow(new Object[]{"1", "小李"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // Numbers come back only when the selection is exactly CONTACT_ID=1, so a query built
            // any other way finds no number.
            if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=1").equals(selection)) {
                // The spaces must be removed for this contact to match 13800000009, the number the
                // address-book request is checked for below.
                c.addRow(new Object[]{"138 0000 0009"});
            }
            return c;
        }
    }

    /** The same contact with two mobiles: 李华's, then one nobody uses. */
    public static class TwoMobiles extends Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                return super.query(uri, projection, selection, args, sort);
            }
            // The selection is ignored and two numbers are returned. The expected row 李华 shows
            // that the first one, 13800000002, is the one matched.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[]{"13800000002"});
            c.addRow(new Object[]{"138 0000 0004"});
            return c;
        }
    }

    /** Someone logs in on their own phone (straight to the backend); returns their session token. */
    private static String tokenOf(String mobile) {
        // Requests an SMS code, then logs in with the code the server recorded for that number;
        // the null token means no session is sent.
        post(UrlConfig.SMS_SEND, "{\"mobile\":\"" + mobile + "\"}", null);
        String body = post(UrlConfig.LOGIN, "{\"loginType\":\"1\",\"mobile\":\"" + mobile + "\",\"code\":\""
                + server.smsCodeFor(mobile) + "\"}", null);
        // Takes data.token from the login response envelope.
        return new Gson().fromJson(body, JsonObject.class).getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void addFromContactsAcceptAppliesThenChatWithFriend() {
        // Creates the 0009 account so the address-book number belongs to a user; its token is not
        // needed.
        tokenOf("13800000009");
        // An application from 13800000002 to user 1001 that appears below as 李华's pending request.
        post("/api/user/userFriend/apply", "{\"friendUserId\":\"1001\"}", tokenOf("13800000002"));
        login("13800000001");
        // Registered before any screen reads contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ActivityController<PatientFriendsActivity> friendsScreen = Robolectric.buildActivity(PatientFriendsActivity.class).setup();
        PatientFriendsActivity friends = friendsScreen.get();
        // With no friends yet, the empty-state view becomes visible.
        waitUntil(() -> friends.findViewById(R.id.ll_pnoData).getVisibility() == View.VISIBLE);

        // contacts permission asked before the add screen opens: denied, it stays closed
        click(friends.findViewById(R.id.tv_addPFriends));
        ShadowActivity.PermissionsRequest asked = shadowOf(friends).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // The denial is delivered by hand, because the shadow records the permission request but
        // does not answer it.
        friends.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitUntil(() -> "权限授予失败".equals(ShadowToast.getTextOfLatestToast()));
        // The permission request itself counts as a started activity. After it the queue is empty,
        // so the add screen was not opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(friends).getNextStartedActivity().getAction());
        assertNull(shadowOf(friends).getNextStartedActivity());
        // After the grant, the second tap opens the add screen without asking again.
        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(friends.findViewById(R.id.tv_addPFriends));
        Intent next = shadowOf(friends).getNextStartedActivity();
        assertEquals(AddPatientFriendsActivity.class.getName(), next.getComponent().getClassName());
        // Builds the add screen from the recorded intent so that any extras carry over.
        Activity add = Robolectric.buildActivity(AddPatientFriendsActivity.class, next).setup().get();
        RecyclerView applies = add.findViewById(R.id.rlv_patientList);
        RecyclerView contacts = add.findViewById(R.id.rlv_hideFriend);
        // Each row is compared as its texts joined with newlines. Both lists load asynchronously,
        // so they are awaited together, and the contact shows as 用户0009 with the 添加 button.
        waitUntil(() -> rows(applies).equals("王芳\n接受\n李华\n接受\n") && rows(contacts).equals("用户0009\n添加\n"));
        // The address-book upload must carry the number without spaces.
        assertTrue(server.lastBody("/api/user/userFriend/listAddressBook").contains("13800000009"));

        // accept both requests, apply to the one found in the address book
        click(row(applies, 0).findViewById(R.id.tv_applyCstatus));
        // Accepting changes the row's label to 已添加 in place.
        waitUntil(() -> rows(applies).startsWith("王芳\n已添加"));
        assertEquals("接受成功", ShadowToast.getTextOfLatestToast());
        click(row(applies, 1).findViewById(R.id.tv_applyCstatus));
        waitUntil(() -> rows(applies).equals("王芳\n已添加\n李华\n已添加\n"));
        click(row(contacts, 0).findViewById(R.id.tv_applyCstatus));
        waitUntil(() -> rows(contacts).contains("用户0009\n已添加"));
        assertEquals("发送申请成功", ShadowToast.getTextOfLatestToast());

        // search: a 12-digit number is refused locally, an 11-digit one shows the user found
        EditText phone = add.findViewById(R.id.et_cGroupName);
        // Twelve digits are refused before any request is sent.
        phone.setText("138000000099");
        click(add.findViewById(R.id.tv_searchUser));
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000009");
        click(add.findViewById(R.id.tv_searchUser));
        // A successful search hides the apply list and shows the result in a popup, marked 已申请
        // because an application was just sent.
        waitUntil(() -> applies.getVisibility() == View.GONE);
        PopupWindow found = shadowOf(MyApplication.getApplication()).getLatestPopupWindow();
        assertTrue(found.isShowing());
        assertTrue(texts(found.getContentView()).contains("用户0009\n已申请"));

        // back on the list: both are friends now; 李华's chat button opens the private chat
        friendsScreen.pause().stop().restart().start().resume();
        RecyclerView list = friends.findViewById(R.id.rlv_patientList);
        // 李华 must come first, because row 0's chat button is tapped next.
        waitUntil(() -> rows(list).startsWith("李华\n") && rows(list).contains("王芳"));
        click(row(list, 0).findViewById(R.id.iv_pSendContract));
        Uri chat = shadowOf(friends).getNextStartedActivity().getData();
        // The chat opens by URI with 李华's user id, 1002, as the targetId.
        assertEquals("1002", chat.getQueryParameter("targetId"));
        assertEquals("/conversation/private", chat.getPath());
    }

    @Test
    public void contactWithTwoMobilesIsMatchedOnTheFirst() {
        login("13800000001");
        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(TwoMobiles.class, ContactsContract.AUTHORITY);
        Activity add = Robolectric.buildActivity(AddPatientFriendsActivity.class).setup().get();
        RecyclerView contacts = add.findViewById(R.id.rlv_hideFriend);
        // A single row means only the contact's first number was matched.
        waitForAnswers();
        assertEquals("李华\n添加\n", rows(contacts));
    }
}
