/*
 * Singleton wrapper over the SPManager store named "AppPreferenceManager". It keeps the hospital
 * name, invite code, an existing-patient flag and map location values. Each accessor fetches the
 * named store and reads or writes one key. The instance is created lazily on first getInstance
 * call.
 */
package com.drariren.patient.manager;

import com.lib.utils.SPManager;

public class AppPreferenceManager {

    private static String sp_name = "AppPreferenceManager";

    private static AppPreferenceManager sQDPreferenceManager = null;

    private static String HOSPITAL = "doctor_hospital";
    private static String INVITECODE = "inviteCode";

    private AppPreferenceManager() {
    }

    public static final AppPreferenceManager getInstance() {
        if (sQDPreferenceManager == null) {
            sQDPreferenceManager = new AppPreferenceManager();
        }
        return sQDPreferenceManager;
    }

    public String getHospital() {
        return SPManager.get(sp_name).getString(HOSPITAL);
    }

    public void setHospital(String name) {
        SPManager.get(sp_name).putString(HOSPITAL, name);
    }

    public static String EXISTPATIENT = "SP_EXISTPATIENT";

    public boolean isExistPatient() {
        // Returns false until setExistPatient has stored a value.
        return SPManager.get(sp_name).getBoolean(EXISTPATIENT, false);
    }

    public void setExistPatient(boolean exist) {
        SPManager.get(sp_name).putBoolean(EXISTPATIENT, exist);
    }


    public String getInviteCode() {
        return SPManager.get(sp_name).getString(INVITECODE);
    }

    public void setInviteCode(String name) {
        SPManager.get(sp_name).putString(INVITECODE, name);
    }

    /**
     * The location values are stored as strings; this class has no getters for them.
     */
    public void setAmapLat(String lat) {
        SPManager.get(sp_name).putString("amap_lat", lat);
    }

    public void setAmapLng(String lng) {
        SPManager.get(sp_name).putString("amap_lng", lng);
    }

    public void setAmapCode(String json) {
        SPManager.get(sp_name).putString("amap_code", json);
    }
}
