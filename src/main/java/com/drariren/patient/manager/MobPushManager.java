/*
 * Keeps one MobPushManager, created lazily, and lets it register a MobPush receiver. The receiver
 * prints custom messages, notification arrivals, notification taps and tag and alias results to
 * standard output. init keeps the application context, not the one passed in. Each call to init
 * adds another receiver.
 */
package com.drariren.patient.manager;

import android.content.Context;
import android.os.Message;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

public class MobPushManager {

    /**
     * volatile lets other threads see a fully built instance in the double-checked getInstance.
     */
    private volatile static MobPushManager instance;
    private Context context;

    private MobPushManager() {
    }

    public static MobPushManager getInstance() {
        if (null == instance) {
            synchronized (MobPushManager.class) {
                if (null == instance) {
                    instance = new MobPushManager();
                }
            }
        }
        return instance;
    }

    public void init(Context ctx) {
        // The application context outlives any single activity.
        this.context = ctx.getApplicationContext();
        MobPush.addPushReceiver(new MobPushReceiver() {
            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {
                System.out.println("onCustomMessageReceive:" + message.toString());
            }

            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {

                System.out.println("MobPush onNotifyMessageReceive:" + message.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "Message Receive:" + message.toString();
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
                System.out.println("MobPush onNotifyMessageOpenedReceive:" + message.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "Click Message:" + message.toString();
            }

            @Override
            public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
                // operation and errorCode are printed as raw numbers.
                System.out.println("onTagsCallback:" + operation + "  " + errorCode);
                //标签增删改查操作的回调
            }

            @Override
            public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
                // The alias is printed together with the raw operation and error codes.
                System.out.println("onAliasCallback:" + alias + "  " + operation + "  " + errorCode);
                //别名增删改查操作的回调
            }
        });
    }


}
