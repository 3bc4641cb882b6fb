/*
 * Declares no fields or methods, so its instances hold no data at all.
 */
package com.drariren.patient.model;

public class InviteGdoctorBean {
}
