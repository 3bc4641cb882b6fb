/*
 * INetHandler whose success, error, progress and update callbacks all have empty bodies, so
 * nothing reacts to network events through it.
 */
package com.drariren.patient.net;

import com.lib.net.callback.INetHandler;
import com.lib.net.error.Error;

import java.util.Map;

public class SimpleNetHandler implements INetHandler {

    public SimpleNetHandler() {

    }

    @Override
    public void handleSuccess(Map<String, String> obj) {

    }

    @Override
    public void handleError(Error response, Map<String, String> obj) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void stopProgress() {

    }

    /**
     * Transfer totals, current bytes and percent are received and discarded.
     */
    @Override
    public void update(long total, long current, float percent, String urlPath) {


    }
}
