/*
 * Immutable result of checking a login form, holding either Integer error values for phone and
 * code or a validity flag.
 */
package com.drariren.patient.model;

public class LoginFormState {
    private Integer phoneError;
    private Integer codeError;
    private boolean isDataValid;

    /**
     * The second argument is stored as codeError. This constructor always marks the data as
     * invalid.
     */
    public LoginFormState(Integer phoneError, Integer pwdError) {
        this.phoneError = phoneError;
        this.codeError = pwdError;
        this.isDataValid = false;
    }

    /**
     * Leaves both error values null, so this is the only constructor that can make isDataValid
     * true.
     */
    public LoginFormState(boolean isDataValid) {
        this.phoneError = null;
        this.codeError = null;
        this.isDataValid = isDataValid;
    }

    public Integer getPhoneError() {
        return phoneError;
    }

    public Integer getCodeError() {
        return codeError;
    }

    public boolean isDataValid() {
        return isDataValid;
    }
}
