/*
 * Maps each fragment class hosted by HolderActivity to a numeric id and back, holding one hash map
 * per direction. The constructor registers thirteen classes under ids 100 to 112 and puts every
 * pair into both maps, so each lookup is the inverse of the other. Unknown ids give null and
 * unknown classes give -1.
 */
package com.drariren.patient.activity;

import com.drariren.patient.fragment.ArticleCenterListFragment;
import com.drariren.patient.fragment.ChatFragment;
import com.drariren.patient.fragment.ClinicHomeFragment;
import com.drariren.patient.fragment.ClinicIndexDoctorFragment;
import com.drariren.patient.fragment.CouponListFragment;
import com.drariren.patient.fragment.CreateImGroupFragment;
import com.drariren.patient.fragment.FeedBackFragment;
import com.drariren.patient.fragment.HealthArticleListFragment;
import com.drariren.patient.fragment.HospitalHomeFragment;
import com.drariren.patient.fragment.ServiceManageFragment;
import com.drariren.patient.fragment.WebExplorerFragment;
import com.drariren.patient.fragment.home.HomeFragment;
import com.drariren.patient.fragment.im.SystemMsgFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;

import java.util.HashMap;
import java.util.Map;

public class HolderActivity_FragmentFinder implements FirstFragmentFinder {
  /**
   * Lets getIdByFragmentClass find a numeric id from a fragment class.
   */
  private Map<Class<? extends QMUIFragment>, Integer> mClassToIdMap = new HashMap<>();
  /**
   * Lets getFragmentClassById find a fragment class from its numeric id.
   */
  private Map<Integer, Class<? extends QMUIFragment>> mIdToClassMap = new HashMap<>();

  /**
   * A new fragment needs a put into both maps with an id that is not yet used; a clash would make
   * the two directions disagree.
   */
  public HolderActivity_FragmentFinder() {
    mClassToIdMap.put(HomeFragment.class, 100);
    mIdToClassMap.put(100, HomeFragment.class);
    mClassToIdMap.put(WebExplorerFragment.class, 101);
    mIdToClassMap.put(101, WebExplorerFragment.class);
    mClassToIdMap.put(ServiceManageFragment.class, 102);
    mIdToClassMap.put(102, ServiceManageFragment.class);
    mClassToIdMap.put(SystemMsgFragment.class, 103);
    mIdToClassMap.put(103, SystemMsgFragment.class);
    mClassToIdMap.put(ClinicHomeFragment.class, 104);
    mIdToClassMap.put(104, ClinicHomeFragment.class);
    mClassToIdMap.put(ClinicIndexDoctorFragment.class, 105);
    mIdToClassMap.put(105, ClinicIndexDoctorFragment.class);
    mClassToIdMap.put(HealthArticleListFragment.class, 106);
    mIdToClassMap.put(106, HealthArticleListFragment.class);
    mClassToIdMap.put(HospitalHomeFragment.class, 107);
    mIdToClassMap.put(107, HospitalHomeFragment.class);
    mClassToIdMap.put(CouponListFragment.class, 108);
    mIdToClassMap.put(108, CouponListFragment.class);
    mClassToIdMap.put(FeedBackFragment.class, 109);
    mIdToClassMap.put(109, FeedBackFragment.class);
    mClassToIdMap.put(CreateImGroupFragment.class, 110);
    mIdToClassMap.put(110, CreateImGroupFragment.class);
    mClassToIdMap.put(ArticleCenterListFragment.class, 111);
    mIdToClassMap.put(111, ArticleCenterListFragment.class);
    mClassToIdMap.put(ChatFragment.class, 112);
    mIdToClassMap.put(112, ChatFragment.class);
  }

  @Override
  public Class<? extends QMUIFragment> getFragmentClassById(int id) {
    // Returns null for an id that was never registered, for example 99 or 113.
    return mIdToClassMap.get(id);
  }

  @Override
  public int getIdByFragmentClass(Class<? extends QMUIFragment> fragmentClass) {
    Integer id = mClassToIdMap.get(fragmentClass);
    // The null check avoids unboxing a missing entry, which would throw; unregistered classes
    // report -1 instead.
    return id == null ? -1 : id;
  }
}
