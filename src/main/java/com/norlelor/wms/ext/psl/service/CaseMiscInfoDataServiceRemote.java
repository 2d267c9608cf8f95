package com.norlelor.wms.ext.psl.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;

import java.util.Collection;
import java.util.Map;

import javax.ejb.Remote;

/**
 * Remote service for accessing CaseMiscInfoData.
 */
@Remote
public interface CaseMiscInfoDataServiceRemote {

    /**
     * Retrieves the map of CaseMiscInfo attributes based on the given caseMiscInfoData object.
     * @param caseMiscInfoData CaseMiscInfoData object
     * @return the map of attributes, mapped by attribute name.
     * @throws ApplicationException
     */
    Map<String, CaseMiscInfoData> getCaseMiscInfoMap(CaseMiscInfoData caseMiscInfoData) throws ApplicationException;

    /**
     * Retrieves the map of CaseMiscInfo attributes based on the given collection of attribute objects.
     * @param caseMiscInfoData collection of attribute objects.
     * @return the map of attributes, mapped by attribute name.
     * @throws ApplicationException
     */
    Map<String, CaseMiscInfoData> getCaseMiscInfoMap(Collection<CaseMiscInfoData> caseMiscInfoData)
            throws ApplicationException;
}
