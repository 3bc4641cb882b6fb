package com.drariren.patient.db.model;

/**
 * Row of the consult table: whether an address was already sent for the consult.
 */
public class ConsultEntity {
    private String consult_id;
    private boolean sendAddress;

    public String getConsult_id() {
        return consult_id;
    }

    public void setConsult_id(String consult_id) {
        this.consult_id = consult_id;
    }

    public boolean isSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(boolean sendAddress) {
        this.sendAddress = sendAddress;
    }
}
