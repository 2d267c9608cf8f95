/*
 * Declares the local business interface of the AMM booking session bean, created through
 * AmmBookingServiceHomeLocal.create for callers in the same container. It mirrors the remote
 * interface method for method, with the same arguments and return types. Local calls pass objects
 * by reference, so data objects handed in or returned are shared with the bean rather than copied.
 */
package com.lannezo.wms.adoptations.skagerak.amm.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.adoptations.skagerak.amm.data.BookingInfoAmmData;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.planrollout.data.EditBatchManuallyData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Most methods drop RemoteException here, since local calls do not go over RMI.
 */
public interface AmmBookingServiceLocal extends EJBLocalObject  {
    public BookingInfoAmmData createAMMBookingInfoAndUpdateCase(BookingInfoAmmData info) throws ApplicationException;
    public AMMBatchCase createBatch(CaseAmmInfoData in) throws ApplicationException;
    public AMMBatchCase deliverBatch(String batchCaseId) throws ApplicationException;
    public CaseAmmInfoData findCaseAmmInfoByPrimaryKey(String caseAmmInfoId) throws ApplicationException;
    public void iscuWOupdate(String delorderId,int status,String message) throws ApplicationException;
    public Collection loadAmmSubCaseCandidateList(String caseId) throws ApplicationException;
    public Collection loadAmmSubCaseCandidateList(Collection installationIds,String iAmmMcId,boolean isPhysicalRead) throws ApplicationException;
    public void manualSendMessage(String installationId,String messageType) throws ApplicationException;
    public void removeCaseAmmInfo(CaseAmmInfoData caseData) throws ApplicationException;
    public void testSendLetter(String installationId,String letterTyp) throws ApplicationException;
    public CaseAmmInfoData updateCaseAmmInfo(CaseAmmInfoData in) throws ApplicationException;
    /**
     * Takes the caller's CaseHandlingServiceLocal and base case, so it is meant to be called from
     * within an existing case-handling flow.
     */
    public void moveInstallationManually(PlanRollOutSearchResultData newBatch,
			EditBatchManuallyData editData, 
			CaseHandlingServiceLocal caseHandlingService,
			BaseCaseData baseCase,
			Collection messageProperties) throws ApplicationException ;
    /**
     * Unlike the other methods of this interface, this one and moveInstallationsManually still
     * declare RemoteException, so local callers must handle it.
     */
    public InstallationChangeCase addInstallationToBatch(String removeInstallationId,String addInstallationId) throws ApplicationException, RemoteException ;
    public PlanRollOutListData moveInstallationsManually(
            PlanRollOutListData selectedRows,
            EditBatchManuallyData editData) throws ApplicationException, RemoteException;

}
