/*
 * Hosts a ChatListMessageFragment in the container_framelayout of the activity_web layout, tagged
 * with the fragment's class name.
 */
package com.drariren.patient.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drariren.patient.R;
import com.drariren.patient.base.BaseActivity;
import com.drariren.patient.fragment.ChatListMessageFragment;

public class ChatListActivity extends BaseActivity {

    private FragmentManager mFragmentManager;
    private ChatListMessageFragment mWebFragment;

    @Override
    public int initLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        mFragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initData() {
        // Each call adds a new fragment instance; the fragment manager is set in initView, so that
        // must run first.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mWebFragment = new ChatListMessageFragment();
        transaction.add(R.id.container_framelayout, mWebFragment, ChatListMessageFragment.class.getName());
        transaction.commit();
    }

    @Override
    public void initListener() {

    }
}
