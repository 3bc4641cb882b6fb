/*
 * Binds HomeFragment's view pager and tab segment from R.id.pager and R.id.tabs in the given
 * source view, throwing if either id is missing or has another type. unbind() nulls both fields,
 * and a second call throws IllegalStateException.
 */
package com.drariren.patient.fragment.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabSegment'", QMUITabSegment.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabSegment = null;
  }
}
