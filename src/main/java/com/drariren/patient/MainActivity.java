package com.drariren.patient;

import android.content.Intent;

import com.drariren.patient.base.BaseFragmentActivity;
import com.drariren.patient.fragment.home.HomeFragment;
import com.lib.net.callback.INetHandler;
import com.lib.net.error.Error;
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;

import java.util.Map;

/**
 * Main screen: hosts HomeFragment with its four tabs. It is singleTask, so a push or a "go home"
 * reopens this instance; the extras it is started with (e.g. JPush's) replace the old intent.
 * Dialogs and adapters living in it use it as their INetHandler, which shows the loading dialog.
 */
@DefaultFirstFragment(HomeFragment.class)
public class MainActivity extends BaseFragmentActivity implements INetHandler {

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void handleSuccess(Map<String, String> obj) {

    }

    @Override
    public void handleError(Error response, Map<String, String> obj) {

    }

    @Override
    public void update(long total, long current, float percent, String urlPath) {

    }
}
