/*
 * Reads the device address book through the contacts provider. For each contact it runs a second
 * query for that contact's phone rows. Spaces and a leading plus are removed from each number, and
 * only 11-digit numbers starting with "1" are kept. Each kept number becomes a name-and-mobile
 * item, so a contact can appear once per number or not at all.
 */
package com.drariren.patient.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.drariren.patient.model.AddressBookItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录的工具类
 */
public class PhoneContractUtils {

    private static String TAG = "PhoneContractUtils";

    public static List<AddressBookItem> readAllContacts(Context context) {
        List<AddressBookItem> contactsList = new ArrayList<AddressBookItem>();
        //1.获得联系人的ID
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        String contactId = null;
        String contactsName = null;

        //2.获得联系人的姓名
        int idColumn = 0;
        int nameColumn = 0;
        int phoneColumn = 0;

        // The column indexes are read only when rows exist; with zero rows the loop below never
        // runs.
        if (cursor.getCount() > 0) {
            //2.1.获得_ID字段的列索引值和Display_name字段的列索引值
            idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            nameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        }
        while (cursor.moveToNext()) {
            //2.2.通过_ID字段值来获得指定字段的值
            contactId = cursor.getString(idColumn);
            contactsName = cursor.getString(nameColumn);

            //4.获得联系人的每一个phone值
            Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

            // If a phone query returns null, the contacts cursor is closed and the items collected
            // so far are returned.
            if (phones == null) {
                cursor.close();
                return contactsList;
            }

            //3.2.获得电话号码的表头索引
            if (phones.getCount() > 0) {
                // phoneColumn keeps its last value across contacts; it is only read when this
                // contact's cursor has rows.
                phoneColumn = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            }

            while (phones.moveToNext()) {
                String phoneNumber = phones.getString(phoneColumn);
                // Spaces are removed before any length check.
                phoneNumber = phoneNumber.replaceAll(" ", "");//有的电话号码有空格

                // The length check runs before the plus is stripped, so "+13800000000" (12
                // characters) passes and becomes "13800000000".
                if (phoneNumber.length() < 11) continue;//11位电话号码

                if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.startsWith("+") && phoneNumber.length() > 10) {//去掉+前缀
                    phoneNumber = phoneNumber.substring(1, phoneNumber.length());
                }

                //4.1.以1开头的11位手机号
                if (phoneNumber.startsWith("1") && phoneNumber.length() == 11) {
                    // A number such as "8613800000000" is dropped because it is not exactly 11
                    // digits. The name is set only when non-empty.
                    AddressBookItem mobileItem = new AddressBookItem();
                    if (!TextUtils.isEmpty(contactsName)) {
                        mobileItem.setName(contactsName);
                    }
                    mobileItem.setMobile(phoneNumber);
                    contactsList.add(mobileItem);
                }
            }
            // Each per-contact phone cursor is closed before moving to the next contact.
            phones.close();
        }
        cursor.close();
        return contactsList;
    }
}
