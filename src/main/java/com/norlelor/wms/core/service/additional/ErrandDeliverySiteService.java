/*
 * Local contract that starts or updates a delivery-site process from a CompositeInstallationVO and
 * sets the ready-for-inspection date for a roId. Every method returns the affected BaseCaseData
 * and declares CreateException as well as ApplicationException.
 */
package com.norlelor.wms.core.service.additional;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import javax.ejb.CreateException;
import javax.ejb.Local;

import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;

@Local
public interface ErrandDeliverySiteService {
    BaseCaseData createNewDeliverySiteProcess(CompositeInstallationVO installationVO) throws ApplicationException, CreateException;

    BaseCaseData updateNewDeliverySiteProcess(CompositeInstallationVO installationVO) throws ApplicationException, CreateException;

    /**
     * Both dates are passed as Strings, so their format is a contract with the implementation that
     * the compiler does not check.
     */
    BaseCaseData setOrUpdateReadyForInspectionDate(String roId, String orderDate, String inspectionDate) throws ApplicationException, CreateException;
}
