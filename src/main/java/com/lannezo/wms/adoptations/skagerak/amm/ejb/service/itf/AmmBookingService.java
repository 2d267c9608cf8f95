/*
 * Declares the remote business interface of the AMM booking session bean, which clients obtain
 * through AmmBookingServiceHome.create. It covers booking info and case updates, creating and
 * delivering batch cases, CRUD on AMM case info, status updates for delivery orders, candidate
 * lists for sub-cases, sending messages and letters, and moving installations between batches.
 * Apart from moveInstallationManually, every method declares RemoteException in addition to
 * ApplicationException, as remote EJB calls require.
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

import javax.ejb.EJBObject;

/**
 * Data objects cross the remote boundary by value, so changes a caller makes to a returned object
 * are not seen by the bean unless passed back in a later call.
 */
public interface AmmBookingService extends EJBObject  {
    public BookingInfoAmmData createAMMBookingInfoAndUpdateCase(BookingInfoAmmData info) throws ApplicationException, RemoteException;
    public AMMBatchCase createBatch(CaseAmmInfoData in) throws ApplicationException, RemoteException;
    public AMMBatchCase deliverBatch(String batchCaseId) throws ApplicationException, RemoteException;
    public CaseAmmInfoData findCaseAmmInfoByPrimaryKey(String caseAmmInfoId) throws ApplicationException, RemoteException;
    public void iscuWOupdate(String delorderId,int status,String message) throws ApplicationException, RemoteException;
    public Collection loadAmmSubCaseCandidateList(String caseId) throws ApplicationException, RemoteException;
    /**
     * The second overload builds the candidate list from a given set of installation ids instead
     * of a case id; the element type of both returned collections is not fixed by this interface.
     */
    public Collection loadAmmSubCaseCandidateList(Collection installationIds,String iAmmMcId,boolean isPhysicalRead) throws ApplicationException, RemoteException;
    public void manualSendMessage(String installationId,String messageType) throws ApplicationException, RemoteException;
    public void removeCaseAmmInfo(CaseAmmInfoData caseData) throws ApplicationException, RemoteException;
    public void testSendLetter(String installationId,String letterTyp) throws ApplicationException, RemoteException;
    public CaseAmmInfoData updateCaseAmmInfo(CaseAmmInfoData in) throws ApplicationException, RemoteException;
    /**
     * Declares only ApplicationException and takes the caller's local case-handling service and
     * base case directly as parameters.
     */
    public void moveInstallationManually(PlanRollOutSearchResultData newBatch,
            EditBatchManuallyData editData, 
            CaseHandlingServiceLocal caseHandlingService,
            BaseCaseData baseCase,
            Collection messageProperties) throws ApplicationException ;
    public InstallationChangeCase addInstallationToBatch(String removeInstallationId,String addInstallationId) throws ApplicationException, RemoteException ;
    public PlanRollOutListData moveInstallationsManually(
            PlanRollOutListData selectedRows,
            EditBatchManuallyData editData) throws ApplicationException, RemoteException;
}
