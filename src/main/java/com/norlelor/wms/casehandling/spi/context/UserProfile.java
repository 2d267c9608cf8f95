package com.norlelor.wms.casehandling.spi.context;

/**
 * The user on whose behalf the case engine works.
 */
public interface UserProfile {

    /**
     * The signature of the user the engine acts for.
     */
    String getUserSignature();

}
