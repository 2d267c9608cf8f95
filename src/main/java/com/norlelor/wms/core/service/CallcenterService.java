package com.norlelor.wms.core.service;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.callcenter.CompositeCallcenterVO;

/**
 * Local EJB view of the call center lookups. Every call may throw ApplicationException.
 */
@Local
public interface CallcenterService {

	/**
	 * Returns a raw Collection, so callers must cast the elements themselves.
	 */
	Collection searchInstallationById(InstallationBeanData instBean) throws ApplicationException;
	
    /**
     * Söker ut all customer data för en installation.
     *
     * @param callcenterVO
     */
	CompositeCallcenterVO getCompositeCallcenterVO(CompositeCallcenterVO callcenterVO) throws ApplicationException;

    /**
     * Söker upp informationen som finns lagrad kring en installation bara utifrån ett serienummer
     *
     * @param serial Serienumret
     */
    CompositeCallcenterVO getCompositeCallcenterVOByMeterNo(String serial) throws ApplicationException;
}
