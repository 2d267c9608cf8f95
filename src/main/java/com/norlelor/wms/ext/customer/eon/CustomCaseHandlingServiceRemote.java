package com.norlelor.wms.ext.customer.eon;

import java.util.Collection;

import javax.ejb.Remote;

/**
 * CaseHandlingService for custom purposes in Eon
 */
@Remote
public interface CustomCaseHandlingServiceRemote {

    /**
     * Search for case based on given misc data. Will search case by type and value mentioned
     * @param type
     *            The misc data type
     * @param value
     *            The misc data value
     */
    Collection<Integer> searchCaseByMiscData(String type, String value);

}
