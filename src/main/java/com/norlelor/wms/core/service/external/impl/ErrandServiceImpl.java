package com.norlelor.wms.core.service.external.impl;

import com.norlelor.wms.casehandling.CaseHandlingService;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.service.additional.ErrandService;
import com.norlelor.wms.core.service.internal.dao.errand.ErrandServiceDAO;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.service.cases.DistrictVO;

@Stateless(name="ejb3/ErrandService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class ErrandServiceImpl implements ErrandService {
    
    @EJB
    private CaseHandlingServiceHomeLocal caseHandlingService;
    @EJB
    private ErrandServiceDAO errandDAO;
    
    /** {@inheritDoc}  */
    public BaseCaseData updateOrCreateCase(BaseCaseData caseData) throws ApplicationException, CreateException {
        return (BaseCaseData) caseHandlingService.create().updateOrCreateCase(caseData);
    }

    /** {@inheritDoc}  */
    public SimpleCaseData setTimestamp(BaseCaseData caseData, TimestampData timestampData)
        throws ApplicationException, CreateException {
        return caseHandlingService.create().setTimestamp(caseData, timestampData);
    }

    /** {@inheritDoc}  */
    public SimpleCaseData createWorkOrder(BaseCaseData caseData, TimestampData createWOTimestamp)
        throws ApplicationException, CreateException
    {
        // Workorders in the same workorder group as the requested type decide whether a new one is
        // created. A timestamp is set on the errand only if none of them blocks it.
        CaseHandlingServiceLocal caseService = caseHandlingService.create();
        Collection<BaseCaseData> workOrderList = caseData.getWorkorderList();
        
        //first check if there is already active workorder created for same workorder group for errand. If exists do not create new one
        if (workOrderList != null) {
            for (BaseCaseData workOrder : workOrderList) {
                if (CaseUtil.checkCaseNotClosed(workOrder.getStatusId())) {
                    // The cast means the given timestamp must be a BaseTimestampData, or this
                    // throws ClassCastException.
                    BaseTimestampData createTimestamp = (BaseTimestampData) createWOTimestamp;
                    if (CaseUtil.getWorkorderGroupByCaseType(workOrder.getCaseTypeId()).equals(
                        CaseUtil.getWorkorderGroupByCaseType(String.valueOf(createTimestamp.getWorkOrderTypeId())))) {
                        
                        // An open workorder of exactly the requested type always blocks creation.
                        if (workOrder.getCaseTypeId().equals(String.valueOf(createTimestamp.getWorkOrderTypeId())))
                            return caseData; //workorder with same type already exists, do not create new one
                        else {
                            //not closed workorder from same workorder group exists
                            workOrder = caseService.getCaseDataAll(workOrder.getCaseId()); //workOrderList doesn't contain timestamp data
                            // An open workorder in the same group with no creation timestamp "2"
                            // gets the auto-close timestamp "470". The loop then goes on, so the
                            // new workorder can still be created.
                            if (!CaseUtil.isTimestampSet(workOrder.getLatestTimestamp("2"))) //case should have the case creation timestamp
                                caseService.setTimestamp(workOrder, "470", new Date()); //set auto close timestamp over workorder without case creation timestamp (invalid WO's)
                            else
                                return caseData; //workorder with another type in same workorder group exists, do not create new one
                        }
                    }
                }
            }
        }
        
        return caseService.setTimestamp(caseData, createWOTimestamp);
    }
    
    /** {@inheritDoc}  */
    public ErrandInfo createWorkOrder(ErrandInfo errandInfo, TimestampInfo createWOTimestamp)
        throws ApplicationException
    {
        CaseHandlingService caseService = CaseHandlingServiceLocator.getService();
        TransactionHandlingService transactionHandlingService = CaseHandlingServiceLocator.getService(TransactionHandlingService.class);
        
        // Children are reloaded instead of trusting what the caller passed in.
        errandInfo.setChildren(caseService.getChildErrands(errandInfo.getId()));
        Collection<ErrandInfo> workOrderList = errandInfo.getChildren();
        
        //first check if there is already active workorder created for same workorder group for errand. If exists do not create new one
        if (workOrderList != null) {
            for (ErrandInfo workOrder : workOrderList) {
                if (CaseUtil.checkCaseNotClosed(workOrder.getStatus())) {
                    if (CaseUtil.getWorkorderGroupByCaseType(String.valueOf(workOrder.getErrandTypeId())).equals(
                        CaseUtil.getWorkorderGroupByCaseType(String.valueOf(createWOTimestamp.getWorkOrderTypeId())))) {
                        
                        // Unlike the other overload, any open workorder in the same group blocks
                        // creation, whatever its type or timestamps.
                        return errandInfo; 
                    }
                }
            }
        }

        try{
            transactionHandlingService.setTimestamp(errandInfo, createWOTimestamp);
            // Children are reloaded so the returned errand includes the workorder just created.
            errandInfo.setChildren(caseService.getChildErrands(errandInfo.getId())); //should contain new case after set timestamp node
            return errandInfo;
        }
        catch(Exception e) {
            // Any failure, checked or not, is wrapped so callers only have to handle
            // ApplicationException.
            throw new ApplicationException(e);
        }
    }

    /** {@inheritDoc} */
    public Collection<BaseSearchCaseData> searchCase(BaseSearchCaseData baseSearchCaseData) 
        throws ApplicationException, CreateException {
        return caseHandlingService.create().searchCase(baseSearchCaseData);
    }
    
    public List<DistrictVO> getDistrictListByRegion(DistrictVO dvo) {
        return errandDAO.getDistrictListByRegion(dvo);
    }
}
