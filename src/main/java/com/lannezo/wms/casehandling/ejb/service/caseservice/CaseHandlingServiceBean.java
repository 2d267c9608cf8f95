package com.lannezo.wms.casehandling.ejb.service.caseservice;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.dao.CaseDatabaseHandler;
import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandlerFactory;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.handler.WMSCaseHandlerFactory;
import com.lannezo.wms.casehandling.handler.WMSCaseServiceHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 *  Session bean giving access to casehandling.
 *  Several methods delegate to the ServiceLocator method calls which target the same basic functions.
 *  Example: ServiceLocator.getLocalService(CaseHandlingService.class).setTimestamp(caseData, timestampData);
 *
 */
public class CaseHandlingServiceBean implements SessionBean {

	public SessionContext
        objCtxt;

    public SimpleCaseData clearTimestamp(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {
        return ServiceLocator.getLocalService(CaseHandlingService.class).clearTimestamp(caseData, timestampData);
    }
    private void setMDC(BaseCaseData caseData, String user){
        BaseLogHandler.setMDC("caseId", caseData.getCaseId());
        BaseLogHandler.setMDC("installationId", caseData.getInstallationId());
        BaseLogHandler.setMDC("customerId", caseData.getCustomerId());
        BaseLogHandler.setMDC("sign",user);        
    }

    public SimpleCaseData setTimestamp(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {
        return ServiceLocator.getLocalService(CaseHandlingService.class).setTimestamp(caseData, timestampData);
    }

    public void fastSetTimestamp(String caseId, String caseTypeId, String timestampId, String user, Date date) throws ApplicationException {
        fastSetTimestamp(caseId, caseTypeId, timestampId, user, date, null);
    }

    public void fastSetTimestampInNewTransaction(String caseId, String caseTypeId, String timestampId, String user,
                                Date date) throws ApplicationException {
        // Same as fastSetTimestamp without a comment. The new transaction comes from the bean's
        // transaction attribute for this method name, not from this code.
        fastSetTimestamp(caseId, caseTypeId, timestampId, user, date, null);
    }
    public void fastSetTimestamp(String caseId, String caseTypeId, String timestampId, String user,
                            Date date, String comment) throws ApplicationException {
        try {
            BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(caseTypeId);
            // The handler is picked from an empty case object of the given type, because only the
            // case id is known here and the case is not loaded.
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, user, "Focus", objCtxt);
            handler._fastSetTimestamp(caseId, caseTypeId, timestampId, user, date, comment);
        } catch (ApplicationException e) {
            // An ApplicationException is an application error that the container does not roll
            // back by itself, so the transaction is marked rollback only before rethrowing. Any
            // other exception is wrapped in EJBException, which the container treats as a system
            // error that rolls the transaction back.
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

	public void fastSetTimestampInNewTransaction(String caseId, String caseTypeId, String timestampId, String user,Date date, String comment) throws ApplicationException {
		try {
			BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(caseTypeId);
			CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData,user, "Focus", objCtxt);
			handler._fastSetTimestamp(caseId, caseTypeId, timestampId, user,date, comment);
		} catch (ApplicationException e) {
		    objCtxt.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}
    
    public SimpleCaseData updateTimestampInNewTX(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {
        return updateTimestampFromNewTx(caseData, timestampData);
    }

    private SimpleCaseData updateTimestampFromNewTx(SimpleCaseData incomingCaseData, TimestampData incomingTimestamp) throws ApplicationException {
        try {
            // The case references must be linked before the handler runs so that it sees the
            // move-in case or the sub cases as related cases.
            updateCaseReferences(incomingCaseData);
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(incomingCaseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData)incomingCaseData, handler.getUser());
            ((BaseCaseData)incomingCaseData).getTimestampList().replaceTimestamp(incomingTimestamp);

            incomingCaseData = handler._updateTimestampFromNewTx(incomingCaseData, incomingTimestamp, false);
            // The handler may add relations while it runs, so they are reloaded from the database
            // after the update.
            updateCaseRelations(incomingCaseData, handler);
            return incomingCaseData;
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }


    public SimpleCaseData updateTimestamp(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {
        try {
            updateCaseReferences(caseData);
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData)caseData,  handler.getUser());
            ((BaseCaseData)caseData).getTimestampList().replaceTimestamp(timestampData);

            caseData = handler._updateTimestamp(caseData, timestampData);
            updateCaseRelations(caseData, handler);
            return caseData;
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    public SimpleCaseData setTimestamp(SimpleCaseData caseData, String timestampId, Date timestampDate) throws ApplicationException {
        return ServiceLocator.getLocalService(CaseHandlingService.class).setTimestamp(caseData,
                                                                                                   timestampId, timestampDate);
    }

    private void setTimstampOnOldCaseType(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseServiceLocal caseService = ((se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal)hFact.
                                                   lookUpLocalHome(se.melritix.kss.ejb.service.cases.itf.
                    CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal")).create();
            TimeStampBeanData ts = new TimeStampBeanData();
            ts.setCaseId(caseData.getCaseId());
            // Missing date and signature default to now and the caller. The incoming TimestampData
            // is changed in place, so the caller sees these defaults afterwards.
            if (timestampData.getTimestampDate() == null) {
                timestampData.setTimestampDate(new Date());
            }
            if (timestampData.getTimestampSignature() == null || timestampData.getTimestampSignature().equals("")) {
                timestampData.setTimestampSignature(objCtxt.getCallerPrincipal().getName());
            }
            // A comment is passed on only when it is non-empty, because the older service has a
            // separate overload without a comment.
            if (timestampData.getComment() != null && !timestampData.getComment().equals(""))
                caseService.setTimeStampValue(timestampData.getTimestampId(),
                                              timestampData.getTimestampSignature(),
                                              KSSUtil.getDateAsString(timestampData.getTimestampDate()),
                                              timestampData.getComment(), ts);
            else
                caseService.setTimeStampValue(timestampData.getTimestampId(),
                                              timestampData.getTimestampSignature(),
                                              KSSUtil.getDateAsString(timestampData.getTimestampDate()),
                                              ts);
        } catch (ApplicationException e) {
            throw e;
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    public SimpleCaseData setTimestampList(SimpleCaseData caseData, TimestampList timestampList) throws ApplicationException {
        try {
            updateCaseReferences(caseData);
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData)caseData, handler.getUser());
            caseData = handler._setTimestampList(caseData, timestampList);
            updateCaseRelations(caseData, handler);
            return caseData;
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    public SimpleCaseData setTimestampInNewTransaction(SimpleCaseData caseData, TimestampData timestampData) throws ApplicationException {
        return ServiceLocator.getLocalService(CaseHandlingService.class).setTimestampInNewTransaction(caseData, timestampData);
    }

    public SimpleCaseData setTimestampListInNewTransaction(SimpleCaseData caseData, TimestampList timestampList) throws ApplicationException {
        try {
            // setTimestampList below links the references again. addRelatedCase is expected to
            // accept the same case twice.
            updateCaseReferences(caseData);
            caseData = setTimestampList(caseData, timestampList);
            return caseData;
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    public SimpleCaseData updateOrCreateCaseInNewTX(SimpleCaseData caseData) throws ApplicationException {
        updateCaseReferences(caseData);
        return updateOrCreateCase(caseData);
    }    
    /**
     * Creates or updates a case and returns only its case id.
     *
     * @param caseData
     * @return the case id
     * @throws ApplicationException
     */
    public String updateOrCreateCaseInNewTXWOReturn(SimpleCaseData caseData) throws ApplicationException {
        return updateOrCreateCaseWOReturn(caseData);
    }

    /**
     * Removes a case.
     *
     * @param caseData
     * @throws ApplicationException
     */
    public void removeCase(SimpleCaseData caseData) throws ApplicationException {
        // This runs outside the try block, so an ApplicationException from here does not mark the
        // transaction for rollback.
        updateCaseReferences(caseData);
        BaseLogHandler.debug(this.getClass().getName(), "removeCase", "Incoming call");
        try {
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData)caseData, handler.getUser());            
            handler._removeCase(caseData);
        } catch (ApplicationException e) {
            BaseLogHandler.log(this.getClass().getName(), "removeCase", "Exception", e);
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "removeCase", "Exception", e);
            throw new EJBException(e);
        }
    }

    /**
     * Updates a case and its caseinfo. If the case has sub cases,
     * the caseinfo field will be updated on them as well.
     *
     * @param caseData
     * @return
     * @throws ApplicationException
     */
    public SimpleCaseData updateOrCreateCaseAndCaseInfo(SimpleCaseData caseData) throws ApplicationException {

         /**
          * Adding updating of caseinfo in work orders if they exists
          */
         try {
             FocusGetCaseFilter filter = new FocusGetCaseFilter();
             filter.setGetWorkorders(true);
             Collection subCases = getSubCases(caseData.getCaseId(), filter);

             Iterator subIt = subCases.iterator();
             while(subIt.hasNext()){
                 BaseCaseData wo = (BaseCaseData)subIt.next();
                 // Work orders are updated only when the main case has a non-empty case info. A
                 // blank value is never copied down, so it cannot wipe the work orders' case info.
                 if (((BaseCaseData)caseData).getCaseInfo() != null && !((BaseCaseData)caseData).getCaseInfo().equals("")) {
                     wo.setCaseInfo(((BaseCaseData)caseData).getCaseInfo());
                     updateOrCreateCase(wo);
                 }
             }
         }catch(EJBException e){
             throw e;
         }catch (ApplicationException e) {
             BaseLogHandler.log(this.getClass().getName(),"callUpdateOrCreateCase", "Encountered an unexpected error. Rollback has been made. ", e);
             objCtxt.setRollbackOnly();
             throw e;

         }catch (Exception e) {
             // Anything other than ApplicationException and EJBException is only logged, and the
             // transaction is not marked for rollback.
             BaseLogHandler.log(this.getClass().getName(),"callUpdateOrCreateCase", "Could not update the case info down to work orders. Ignoring. ", e);
         }
         // The main case is saved even when copying the case info to the work orders failed with
         // an unexpected exception. An ApplicationException or EJBException from the sub cases
         // stops the method before the main case is saved.
         return updateOrCreateCase(caseData);
    }

    
    public SimpleCaseData updateOrCreateCase(SimpleCaseData caseData) throws ApplicationException {
        return ServiceLocator.getLocalService(CaseHandlingService.class).updateOrCreateCase(caseData);
    }


    public void updateOrCreateCaseMiscInfo(SimpleCaseData caseData) throws ApplicationException{
        try {
            BaseLogHandler.debug(this.getClass().getName(), "updateOrCreateCaseMiscInfo", "Incoming call");
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData)caseData, handler.getUser());
            ((WMSCaseServiceHandler)handler).updateOrCreateCaseMiscInfo((BaseCaseData)caseData);
        } catch (ApplicationException e) {
            BaseLogHandler.log(this.getClass().getName(), "updateOrCreateCaseMiscInfo", "Exception", e);
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            BaseLogHandler.log(this.getClass().getName(), "updateOrCreateCaseMiscInfo", "Exception", e);
            throw new EJBException(e);
        }
    }

    public String updateOrCreateCaseWOReturn(SimpleCaseData caseData) throws ApplicationException {
        try {
            updateCaseReferences(caseData);
            // The free memory figures are logged before and after the save to trace memory use on
            // large cases.
            BaseLogHandler.debug(this.getClass().getName(), "updateOrCreateCase", "Incoming call, freemem: " + java.lang.Runtime.getRuntime().freeMemory());
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData,objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData)caseData, handler.getUser());            
            caseData = handler._updateOrCreateCase(caseData);
            BaseLogHandler.debug(this.getClass().getName(), "updateOrCreateCase", "Finished, freemem: " + java.lang.Runtime.getRuntime().freeMemory());
            return caseData.getCaseId();
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    /**
     * Fetches a SimpleCaseData version of a case, with only
     * BaseCaseData fields.
     *
     * @param caseId String
     * @throws ApplicationException
     * @return SimpleCaseData
     */
    public SimpleCaseData getSimpleCaseData(String caseId) throws ApplicationException{
        CaseDatabaseHandler dbHandler = WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler();

        // Set the log MDC
        BaseLogHandler.setMDC("caseId", caseId);

        return dbHandler.getBaseCaseData(caseId);
    }

    /**
     * Fetches a BaseCaseData/CaseData (use instanceof) with
     * relations, work orders, time stamps and timestamplist.
     *
     * @param caseId String
     * @throws ApplicationException
     * @return BaseCaseData
     */
    public BaseCaseData getCaseDataAll(String caseId) throws ApplicationException{
        return getCaseDataAll(caseId, null);
    }

    /**
     * See getCaseDataAll(String caseId).
     * @param caseId String
     * @throws ApplicationException
     * @return BaseCaseData
     */
    public BaseCaseData getCaseDataAllInNewTx(String caseId) throws ApplicationException{
        return getCaseDataAll(caseId, null);
    }

    /**
     * Fetches a BaseCaseData/CaseData (use instanceof) with
     * relations, work orders, time stamps and timestamplist.
     * <p>If a requesting case is given, a check will be made if
     * the requesting case already has the case loaded as related case.
     * If that is the case, the case object will be fetched from the
     * requesting case, instead of fetched directly from the database.
     * <p>If a new case is fetched from the database, then
     * the new case is added to the requesting case's related cases.
     * Also, the requesting case is added to the new case's related cases.
     *
     * @param caseId String
     * @param requestingCase BaseCaseData
     * @throws ApplicationException
     * @return BaseCaseData
     */
    public BaseCaseData getCaseDataAll(String caseId,
                                   BaseCaseData requestingCase) throws ApplicationException {
        // A case already linked to the requesting case is returned as is, with no database read
        // and no MDC update. This keeps one object per case id inside a case graph, so changes
        // made through either reference are seen by both.
        if(requestingCase != null){
            // Check if the requesting case already has a loaded sub case with this id
            if(requestingCase.getRelatedCase(caseId) != null)
                return (BaseCaseData)requestingCase.getRelatedCase(caseId);
        }
        
        CaseDatabaseHandler dbHandler = WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler();
        BaseCaseData baseCaseData = (BaseCaseData)dbHandler.getBaseCaseData(caseId);

        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(baseCaseData,objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        setMDC(baseCaseData, handler.getUser());
        
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetAll();

        baseCaseData = (BaseCaseData)handler._getCaseData(baseCaseData, filter);

        // The link goes both ways so that a later lookup from either case finds the other without
        // another database read.
        if(requestingCase != null){
            // Adding new case to requesting case as sub case
            requestingCase.addRelatedCase(baseCaseData);
            // Adding requesting case to new case as sub case
            baseCaseData.addRelatedCase(requestingCase);
        }

        return baseCaseData;
    }

    /**
     * Used to create an empty case data object. CaseFields is populateed.
     * The CaseData object is populated from the given SimpleCaseData object.
     *
     * @param caseData SimpleCaseData
     * @throws ApplicationException
     * @return BaseCaseData
     */
    public BaseCaseData getEmptyCaseData(SimpleCaseData caseData) throws ApplicationException{
        
        BaseCaseData baseCaseData = CaseDataFactory.getInstance().getCaseData(caseData.getCaseTypeId());

        baseCaseData.setBaseCaseData(caseData);
        
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(baseCaseData,objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        setMDC((BaseCaseData)caseData, handler.getUser());        
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetAll();

        return (BaseCaseData)handler._getCaseData(baseCaseData, filter);
    }

    /**
     * Used to create an empty case data object. CaseFields is populateed
     * An empty CaseData object is created.
     *
     * @param caseTypeId String
     * @throws ApplicationException
     * @return SimpleCaseData
     */
    public SimpleCaseData getEmptyCaseData(String caseTypeId) throws ApplicationException{
        
        BaseCaseData baseCaseData = CaseDataFactory.getInstance().getCaseData(caseTypeId);

        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(baseCaseData,objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);

        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetAll();

        return handler._getCaseData(baseCaseData, filter);


    }

    /**
     * Fetches a SimpleCaseData/CaseData (use instanceof) based on the
     * FocusGetCaseFilter filter parameters.
     *
     * @param caseId String
     * @param filter FocusGetCaseFilter
     * @throws ApplicationException
     * @return SimpleCaseData
     */
    public SimpleCaseData getCaseData(String caseId, FocusGetCaseFilter filter) throws ApplicationException{
        return getCaseData(caseId, filter, null);
    }

    /**
     * Fetches a SimpleCaseData/CaseData (use instanceof) based on the
     * FocusGetCaseFilter filter parameters.
     * <p>If a requesting case is given, a check will be made if
     * the requesting case already has the case loaded as related case.
     * If that is the case, the case object will be fetched from the
     * requesting case, instead of fetched directly from the database.
     * <p>If a new case is fetched from the database and the filter fetches all,
     * the new case is added to the requesting case's related cases.
     * Also, the requesting case is added to the new case's related cases.
     *
     * @param caseId String
     * @param filter FocusGetCaseFilter
     * @param requestingCase BaseCaseData
     * @throws ApplicationException
     * @return SimpleCaseData
     */
    public SimpleCaseData getCaseData(String caseId,
                                      FocusGetCaseFilter filter,
                                      BaseCaseData requestingCase) throws ApplicationException {
        if(requestingCase != null){
            // Check if the requesting case already has a loaded sub case with this id
            if(requestingCase.getRelatedCase(caseId) != null)
                return (BaseCaseData)requestingCase.getRelatedCase(caseId);
        }

        CaseDatabaseHandler dbHandler = WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler();
        BaseCaseData baseCaseData = (BaseCaseData)dbHandler.getBaseCaseData(caseId);



        // Unlike getCaseDataAll, the two cases are linked only when the filter fetches everything,
        // so a partially loaded case is never cached on the requesting case. The link is made
        // before _getCaseData, on the base object read from the database, so the returned object
        // may not be the one that was linked.
        if(requestingCase != null && filter.doGetAll()){
            // Adding new case to requesting case as sub case
            requestingCase.addRelatedCase(baseCaseData);
            // Adding requesting case to new case as sub case
            baseCaseData.addRelatedCase(requestingCase);
        }
        
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(baseCaseData,objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        setMDC(baseCaseData, handler.getUser());        
        return handler._getCaseData(baseCaseData, filter);
    }

    public BaseCaseData getNewCaseData(SimpleCaseData baseCaseData) throws ApplicationException {
        
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(baseCaseData,objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        setMDC((BaseCaseData)baseCaseData, handler.getUser());     
        FocusGetCaseFilter filter = new FocusGetCaseFilter();

        // Version 4 case types are loaded in full. Older types get only relations and the
        // timestamp list, and setGetNone clears every other fetch flag before these two are set.
        if(CaseUtil.isCaseHandlingVersion4CaseType(baseCaseData)) {
            filter.setGetAll();
        }
        else {
            // Older case types only need relations and the timestamp list
            filter.setGetNone();
            filter.setGetRelations(true);
            filter.setGetTimestampList(true);

        }
        return (BaseCaseData)handler._getCaseData(baseCaseData, filter);
    }

    /**
     * Fetches a SimpleCaseData/CaseData (use instanceof) based on the
     * FocusGetCaseFilter filter parameters for all sub cases of the main case.
     * <p>Method do not call itselv to fetch work orders of work orders.
     *
     * @param caseId String
     * @param getCasefilter FocusGetCaseFilter
     * @throws ApplicationException
     * @return Collection of SimpleCaseData objects
     */
    public Collection<SimpleCaseData> getSubCases(String caseId,
                                   FocusGetCaseFilter getCasefilter) throws ApplicationException {
        //Set the Mapped Diagnostic Context - caseId
        BaseLogHandler.setMDC("caseId", caseId);

        // A null case type gives a generic search object. Limiting it by main case id returns the
        // sub cases and possibly the main case itself.
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        filter.setMainCaseId(caseId);

        //Lets make sure to only fetch the sub case cases
        Collection list = searchCase(filter);
        List<SimpleCaseData> result = new ArrayList<SimpleCaseData>();

        // A null search result gives an empty list, never null.
        if(list == null){
            // No sub cases,
            return result;
        }

        // Just get all sub cases...
        for(Iterator it = list.iterator(); it.hasNext();){
            BaseSearchCaseData sData = (BaseSearchCaseData)it.next();

            // Skip the main case itself
            if(sData.getCaseId().equals(caseId))
                continue;

            result.add(getCaseData(sData.getCaseId(),
                                              getCasefilter));
        }

        return result;

    }

    /**
     * Will return all sub cases to the main case except the work orders.
     * @param caseId
     * @param getCasefilter
     * @return
     * @throws ApplicationException
     */
    public Collection getSubCasesWithoutWorkOrder(String caseId,
                                   FocusGetCaseFilter getCasefilter) throws ApplicationException {
        //Set the Mapped Diagnostic Context - caseId
        BaseLogHandler.setMDC("caseId", caseId);

        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        filter.setMainCaseId(caseId);
        // Limits the search to case type group "4", which is how work orders are left out here.
        filter.setCaseTypeGroupId("4");

        //Lets make sure to only fetch the sub case cases
        Collection list = searchCase(filter);
        List result = new ArrayList();

        if(list == null){
            // No sub cases,
            return result;
        }

        // Just get all sub cases...
        for(Iterator it = list.iterator(); it.hasNext();){
            BaseSearchCaseData sData = (BaseSearchCaseData)it.next();

            // Skip the main case itself
            if(sData.getCaseId().equals(caseId))
                continue;

            result.add(getCaseData(sData.getCaseId(),
                                              getCasefilter));
        }

        return result;

    }

    /**
     * Activates the database search mechanism for the given
     * SimpleCaseData filter. The result consists of a collection
     * with SimpleCaseData object conditioned by the filter.
     *
     * @param filter BaseSearchCaseData
     * @throws ApplicationException
     * @return Collection
     */
    public Collection searchCase(BaseSearchCaseData filter) throws ApplicationException{

        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(filter,objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);

        // The filter keeps its group id after this, and an unknown group id (null group) leaves
        // the case type filter as it was.
        if(filter.getWorkOrderGroupId()!=null) {
            // Add the work order types of the group to the case type filter
            WorkOrderGroup wog = CaseUtil.getWOGroupById(filter.getWorkOrderGroupId());
            if (wog != null) {
                String s=filter.getCaseTypeId();
                // Builds a comma separated case type list from the group's work order ids.
                // Example: case type "12" and ids 5 and 7 give "12,5,7"; a blank case type and the
                // same ids give "5,7". The filter object passed in is changed, so a second search
                // with the same filter appends the ids again.
                for (Integer id : wog.getWorkOrderIds()) {
                    if (StringUtil.isBlank(s)) {
                        s=String.valueOf(id);
                    }else {
                        s+=","+id;
                    }
                }
                filter.setCaseTypeId(s);
            }
        }

        return handler.searchCase(filter,null);

    }
    
    /**
     * Returnerar antal ärenden som matchar den sökmask som skickas in
     * i filtret.
     *
     * @param filter BaseSearchCaseData
     * @throws ApplicationException
     * @return int
     */
    public int countCasesBySearch(BaseSearchCaseData filter) throws ApplicationException{
    	CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(filter,objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        return handler.countCasesBySearch(filter,null);
    }

    public SimpleCaseData runOperationInNewTransaction(SimpleCaseData caseData, CaseOperation operation) throws ApplicationException {
        return runOperation(caseData, operation);
    }

    public SimpleCaseData runOperationInNewTransaction(SimpleCaseData caseData, CaseOperation operation,
                                                   TimestampData initiatedByTimestamp) throws ApplicationException {
        return runOperation(caseData, operation, initiatedByTimestamp);
    }

    public SimpleCaseData runOperationsInNewTransaction(SimpleCaseData caseData, Collection operations,
                                                    TimestampData initiatedByTimestamp) throws ApplicationException {
        try {
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            handler._runOperations(caseData, initiatedByTimestamp, operations);
            return caseData;
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    /**
     * Run a caseOperation (standard up/down/changead...)
     *
     * @param caseData SimpleCaseData
     * @param operation CaseOperation
     * @throws ApplicationException
     * @return SimpleCaseData
     */
    public SimpleCaseData runOperation(SimpleCaseData caseData, CaseOperation operation) throws ApplicationException {
        return runOperation(caseData, operation, null);
    }
    public SimpleCaseData runOperation(SimpleCaseData caseData, CaseOperation operation, TimestampData initiatedByTimestamp) throws ApplicationException {
        try {
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            handler._runOperation(caseData, initiatedByTimestamp, operation);
            return caseData;
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    /**
     * Instantiates the operation class by name and runs it on the case.
     * A missing class is only logged.
     *
     * @param caseData SimpleCaseData
     * @param className String
     * @param coInfo CaseOperationInfo
     * @throws ApplicationException
     */
    public void runOperationByClassName(SimpleCaseData caseData,
                                         String className,
                                         CaseOperationInfo coInfo) throws ApplicationException {
        try {
            // The class must be public and have a public no-argument constructor. A class that
            // cannot be found is only logged and the operation is silently skipped. Any other
            // failure, including an ApplicationException thrown by the operation, is rethrown as a
            // ClientException.
            Class c = Class.forName(className);
            CaseOperation caseOp = (CaseOperation)c.newInstance();
            caseOp.setCaseOperationInfo(coInfo);

            runOperation(caseData, caseOp);
        }catch (ClassNotFoundException e) {
            XDINLogger logger =
                    BaseLogHandler.getLogger(this.getClass().getName(), "getCaseOperations");
            logger.warn("ClassNotFoundException during loading of Operation", e);
        }catch (Exception e) {
            throw new ClientException("Kunde inte ladda operation: " + className, "", "", "", e);
        }
    }

    public void runOperationByClassNameInNewTx(SimpleCaseData caseData,
                                         String className,
                                         CaseOperationInfo coInfo) throws ApplicationException {
        runOperationByClassName(caseData, className, coInfo);
    }

    public void runOperationByClassName(SimpleCaseData caseData, String className)
    throws ApplicationException {
        runOperationByClassName(caseData, className, null);
    }

    public SimpleCaseData closeCase(SimpleCaseData caseData) throws ApplicationException {
        try {
            updateCaseReferences(caseData);
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData)caseData, handler.getUser());            
            // Closing, cancelling and rolling back are all done by setting the handler's matching
            // timestamp. A null date leaves the date for the handler to choose.
            handler._setTimestamp(caseData, handler.TIMESTAMP_CLOSED(), null);
            return caseData;
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    public SimpleCaseData cancelCase(SimpleCaseData caseData) throws ApplicationException {
        try {
            updateCaseReferences(caseData);
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData)caseData, handler.getUser());
            handler._setTimestamp(caseData, handler.TIMESTAMP_CANCEL(), null);
            return caseData;
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    public SimpleCaseData rollbackCase(SimpleCaseData caseData) throws ApplicationException {
        try {
            updateCaseReferences(caseData);
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData)caseData, handler.getUser());            
            caseData = handler._setTimestamp(caseData, handler.TIMESTAMP_ROLLBACK(), null);
            return caseData;
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            throw new EJBException(e);
        }

    }

    public DocumentData updateOrCreateDocument(SimpleCaseData caseData, DocumentData documentData) throws ApplicationException {
        try {
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData)caseData, handler.getUser());            
            handler._updateOrCreateDocument(caseData, documentData);
            return documentData;
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            throw new EJBException(e);
        }

    }
    public DocumentData removeDocument(SimpleCaseData caseData, DocumentData documentData) throws ApplicationException {
        try {
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            setMDC((BaseCaseData)caseData, handler.getUser());
            
            handler._removeDocument(documentData);
            return documentData;
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (Exception e) {
            throw new EJBException(e);
        }

    }

    public DocumentData getDocument(SimpleCaseData caseData, DocumentData documentData) throws ApplicationException {
        CaseServiceHandler handler =
            WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData,
                                                                           objCtxt.getCallerPrincipal().getName(),
                                                                           "Focus", objCtxt);      

        return handler._getDocument(documentData);
    }

    /**
     * Updates a single case field directly in the database and clears
     * its changed flag on the case object.
     *
     * @param caseData SimpleCaseData
     * @param dbFieldName String
     * @param value String
     * @throws ApplicationException
     */
    public void updateCaseFieldInDB(SimpleCaseData caseData,
                                    String dbFieldName, String value) throws ApplicationException {
        String caseId = caseData.getCaseId();

        // The database is written first and the changed flag is cleared afterwards. If the write
        // fails, the field stays marked as changed so that a later save still writes it.
        updateCaseFieldInDB(caseId, dbFieldName, value);
        
        //Clear field from changedFields
        if(caseData instanceof BaseCaseData){
            ((BaseCaseData)caseData).clearChangedFieldsFlag(dbFieldName);
        }
    }
    
    public void updateCaseFieldInDBInNewTx(SimpleCaseData caseData,
                                           String dbFieldName,
                                           String value) throws ApplicationException {

        updateCaseFieldInDB(caseData, dbFieldName, value);
    }
    
    /**
     * Updates a single case field directly in the database.
     *
     * @param caseId String
     * @param dbFieldName String
     * @param value String
     * @throws ApplicationException
     */
    public void updateCaseFieldInDB(String caseId,
                                    String dbFieldName, String value) throws ApplicationException {

        // A handler built without a case is enough here, because the update only needs the case
        // id.
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(null, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        BaseLogHandler.setMDC("caseId", caseId);
        BaseLogHandler.debug(this.getClass().getName(), "updateCaseFieldInDB", "Updating field: " + dbFieldName + ", value: " + value + " on " + "caseid: " + caseId);
        handler.updateCaseFieldInDB(caseId, dbFieldName, value);

    }

    public void updateCaseFieldInDBInNewTX(String caseId,
                                           String dbFieldName,
                                           String value) throws ApplicationException {
        updateCaseFieldInDB(caseId, dbFieldName, value);
        
    }

    public SimpleCaseData convertCase(SimpleCaseData caseData,
                                      String caseTypeId) throws ApplicationException {
        // The second debug line shows the case type after conversion, so both ends of the
        // conversion can be seen in the log.
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "convertCase");

        WMSCaseServiceHandler handler = (WMSCaseServiceHandler)WMSCaseHandlerFactory.getInstance().getCaseHandler(null, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);

        logger.debug("Convert case START! Converting case id " + caseData.getCaseId() + " from case type " + caseData.getCaseTypeId() + " to case type " + caseTypeId);
        // The converted case can be a different object from the one passed in, so callers must use
        // the returned value.
        caseData = handler.convertCase(caseData, caseTypeId);
        logger.debug("Convert case END! Converting case id " + caseData.getCaseId() + " from case type " + caseData.getCaseTypeId() + " to case type " + caseTypeId);

        return caseData;
    }


    //*******************   Private Methods  *****************

    /**
     * Reloads a case's relations from the database.
     *
     * @param incomingCaseData SimpleCaseData
     * @param handler CaseServiceHandler
     * @throws ApplicationException
     */
    private void updateCaseRelations(SimpleCaseData incomingCaseData, CaseServiceHandler handler)
    throws ApplicationException{
        //Subcase relations are added from WorkOrders
        // Add new relations introduced during operation
        if(incomingCaseData instanceof BaseCaseData &&
           ((BaseCaseData)incomingCaseData).getRelations() != null &&
           ((BaseCaseData)incomingCaseData).getRelations().size() > 0
           ){

            ((BaseCaseData)incomingCaseData).setRelations(((WMSCaseDatabaseHandler)handler.getDbHandler()).getSubRelationsForCase((BaseCaseData)incomingCaseData, true));
            
            // Relation type "3" rows are not part of the sub relations reloaded above, so they are
            // appended separately when the case was created through that relation type. This only
            // runs when the case already had at least one relation, because the whole block is
            // skipped for a null or empty relation list.
            if ("3".equals(((BaseCaseData) incomingCaseData).getCreatedRelation())){
                // Check for TS connection relation
                CaseTimestampRelationData filter = new CaseTimestampRelationData();
                // CaseId2 is set to the sub case so we can find its case timestamp relation
                filter.setCaseId2(incomingCaseData.getCaseId());
                filter.setCaseRelationTypeId("3");

                ((BaseCaseData)incomingCaseData).getRelations().addAll(((WMSCaseDatabaseHandler)handler.getDbHandler()).getCaseTimestampRelations(filter));

            }

        }

    }

    private void updateCaseReferences(SimpleCaseData incomingCaseData) throws ApplicationException{
        // Check the moveoutcase and add its movein case as a related case.
        if(incomingCaseData instanceof MoveoutCase){
            // The move-out case and its move-in case are linked both ways so that a save of either
            // one can reach the other as a related case.
            if(((MoveoutCase)incomingCaseData).getMoveinCase() != null){
                MoveoutCase moveoutCase = (MoveoutCase)incomingCaseData;
                moveoutCase.addRelatedCase(moveoutCase.getMoveinCase());
                moveoutCase.getMoveinCase().addRelatedCase(moveoutCase);
            }
        }

        // Check the subcases and add them as related cases to the main case.
        if(incomingCaseData instanceof MainCase){
            // Each sub case is linked to the main case in both directions. A null or empty sub
            // case list links nothing.
            if(((MainCase)incomingCaseData).getSubCases() != null &&
                ((MainCase)incomingCaseData).getSubCases().size() > 0){
                MainCase mainCase = (MainCase)incomingCaseData;
                for(Iterator it = mainCase.getSubCases().iterator(); it.hasNext();){
                    SimpleCaseData subCase = (SimpleCaseData)it.next();
                    subCase.addRelatedCase(mainCase);
                    mainCase.addRelatedCase(subCase);
                }
            }
        }
    }

    public WMSBaseCaseFunction getCaseFunction(Class funcClass) throws ApplicationException {
        try {
            CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(null, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
            // The class must be a WMSBaseCaseFunction with a public no-argument constructor. Any
            // failure, including a wrong class, is turned into a ClientException.
            WMSBaseCaseFunction caseFunc = (WMSBaseCaseFunction) funcClass.newInstance();
            caseFunc.setCaseServiceHandler(handler);
            caseFunc.setCaseOperationInfo(null);
            return caseFunc;
        } catch (Exception e) {
            throw new ClientException("Fel n\u00ef\u00bf\u00bdr WMSBaseCaseFunction skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
        }
    }

    public void ejbActivate() throws EJBException, RemoteException {}

    public void ejbPassivate() throws EJBException, RemoteException {}

    public void ejbRemove() throws EJBException, RemoteException {}

    /**
     * The container calls this before any business method, and every method below depends on this
     * context for the caller and for rollback.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        objCtxt = sessionContext;
    }
    
    public Map getCaseMiscInfoMap(BaseCaseData caseData) throws ApplicationException {
        CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(null, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
        BaseLogHandler.setMDC("caseId", caseData.getCaseId());
        BaseLogHandler.debug(this.getClass().getName(), "getCaseMiscInfoMap", "caseid: " + caseData.getCaseId());
        return ((WMSCaseServiceHandler)handler).getCaseMiscInfoMap(caseData);
    }
    
    /**
     * Creates a clone of the timestamp on the case.
     * Dates and signature are not copied from the original.
     * 
     * @param caseData
     * @param tsToClone
     * @return
     * @throws ApplicationException
     */
    public TimestampData cloneTimestamp(BaseCaseData caseData, TimestampData tsToClone) throws ApplicationException {
        CaseServiceHandler handler =
            WMSCaseHandlerFactory.getInstance().getCaseHandler(null,
                                                                           objCtxt.getCallerPrincipal().getName(),
                                                                           "Focus", objCtxt);

        // Dates and signature are left unset, so the clone starts as a timestamp that has not been
        // set.
        TimestampData newTS = TimestampDataFactory.getInstance().getTimestampData(null);
        newTS.setCaseId(caseData.getCaseId());
        newTS.setEnabledBusinessLogic(tsToClone.isEnabledBusinessLogic());
        newTS.setEnabledClearTimestamp(tsToClone.isEnabledClearTimestamp());
        newTS.setEnabledGUI(tsToClone.isEnabledGUI());
        newTS.setEnabledSignatureChange(tsToClone.isEnabledSignatureChange());
        newTS.setGroupId(tsToClone.getGroupId());
        newTS.setHidden(tsToClone.isHidden());
        newTS.setTimestampId(tsToClone.getTimestampId());
        newTS.setGroupName(tsToClone.getGroupName());
        // A timestamp whose case timestamp id equals its parent id is its own root, so the clone
        // gets no parent. Otherwise the clone hangs under the same parent as the original, not
        // under the original itself. A null case timestamp id on the original throws
        // NullPointerException here.
        if (!tsToClone.getCaseTimestampId().equals(tsToClone.getParentCaseTimestampId())){
            newTS.setParentCaseTimestampId(tsToClone.getParentCaseTimestampId());
        }

        return handler._createNewTimestamp(caseData, newTS);
    }
    
    /**
     * Based on the timestamp configuration, creates a case timestamp.
     * Returns null if the timestamp is not configured for dynamic creation.
     * 
     * @param caseData
     * @param timestampId
     * @throws ApplicationException
     */
	public TimestampData createDynamicTimestamp(BaseCaseData caseData, String timestampId) throws ApplicationException {

        //	Load configured timestamps into a map
        Map<String,CaseTimestampConnectionData> connectionDataMap = new CaseConfigHandler().getCaseTimestamps(caseData);
        // Get the specified timestamp connection data from the map
        CaseTimestampConnectionData ctcData = connectionDataMap.get(timestampId);
        
        // Only timestamps configured with dynamic create "1" are created. An unknown timestamp id
        // or any other value gives null, and nothing is written.
        if(ctcData != null && "1".equals(ctcData.getDynamicCreate())){
        	
        	TimestampData newTimestamp = TimestampDataFactory.getInstance().getTimestampData(null);
        	newTimestamp.setCaseId(caseData.getCaseId());
        	newTimestamp.setTimestampId(timestampId);
        	
        	// The configuration stores these flags as strings, and only "1" counts as true. Null
        	// or any other value gives false.
        	newTimestamp.setEnabledBusinessLogic("1".equals(ctcData.getEnableBusinessLogic()));
        	newTimestamp.setEnabledClearTimestamp("1".equals(ctcData.getEnableClear()));
        	newTimestamp.setEnabledGUI("1".equals(ctcData.getEnableGui()));
        	newTimestamp.setEnabledSignatureChange("1".equals(ctcData.getEnableSignatureChange()));
        	newTimestamp.setHidden("1".equals(ctcData.getTimestampHidden()));
        	
            CaseServiceHandler handler =
                WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData,
                                                                               objCtxt.getCallerPrincipal().getName(),
                                                                               "Focus", objCtxt);    	
        	
            return handler._createNewTimestamp(caseData, newTimestamp);
        }
        return null;
    }
}
