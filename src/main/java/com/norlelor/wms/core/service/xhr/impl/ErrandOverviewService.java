/*
 * Backs an errand overview with a stateless EJB that receives, forces, resends and signs cases by
 * setting their timestamps, attaches documents to timestamps and rebuilds overview rows through
 * ErrandOverviewDAO. Most write paths load a BaseCaseData with its timestamp list, pick the latest
 * timestamp of a given type, sign it and save it through the local CaseHandlingService. Calls into
 * the case-handling layer are bracketed by CaseHandlingCache.initThreadCache and
 * ThreadConfigHolder.set, with both removed in a finally block when the call ends. Batch methods
 * either collect per-case failures into CRLF-separated text or stop at the first exception.
 * handleErrand walks an errand, its parent and the parent's other children, and creates or updates
 * one overview row per errand.
 */
package com.norlelor.wms.core.service.xhr.impl;

import com.norlelor.utility.model.ErrandMiscData;
import com.norlelor.wms.casehandling.model.CasePhaseInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.electricity.ElectricityErrandMeterInfo;
import com.norlelor.wms.casehandling.service.cache.CaseHandlingCache;
import com.norlelor.wms.casehandling.spi.CasePhaseHandling;
import com.norlelor.wms.core.administration.handlinggroup.service.HandlingGroupServiceRemote;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.casehandling.spi.ejb3.TransactionHandlingService;
import com.norlelor.wms.core.service.acs.AcsUserServiceRemote;
import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.performer.PerformerServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.xhr.CaseOverviewServiceRemote;
import com.norlelor.wms.core.service.xhr.ErrandOverviewDAO;
import com.norlelor.wms.core.service.xhr.ErrandOverviewServiceInterface;
import com.norlelor.wms.core.service.xhr.ErrandOverviewServiceInterfaceRemote;
import com.norlelor.wms.core.service.xhr.data.ErrandOverviewDataHolder;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.ListBoxBeanDataComparator;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupAdministrationComposite;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupVO;
import com.lannezo.wms.casehandling.command.SaveDocumentsOnTimestampCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewData;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewDocQueryFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewQueryFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.document.EmailDocumentData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.hrodberaht.inject.spi.ThreadConfigHolder;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;
import se.melritix.kss.util.ListBoxCacheManager;

@Stateless(name = "ejb3/ErrandOverviewService")
public class ErrandOverviewService implements ErrandOverviewServiceInterface,
                                              ErrandOverviewServiceInterfaceRemote
{

    /**
     * This field holds the core EJB service. Several methods instead fetch
     * com.norlelor.wms.casehandling.CaseHandlingService from CaseHandlingServiceLocator into a
     * local variable with the same simple name, which hides this field inside those methods.
     */
    @EJB
    private CaseHandlingService          caseHandlingService;

    @EJB
    private CaseOverviewServiceRemote    caseOverviewService;

    @EJB
    private PerformerServiceRemote       performerService;

    @EJB
    private AcsUserServiceRemote         acsUserService;

    @EJB
    private HandlingGroupServiceRemote   handlingGroupService;

    /**
     * The DAO finds, creates and updates the overview rows that handleErrand builds, keyed by the
     * errand id set on the holder.
     */
    @EJB
    private ErrandOverviewDAO            errandOverviewDAO;
    
    /**
     * For each selected case, every source timestamp type in the map that is set on the case leads
     * to its paired target type's latest timestamp being set with the given signature. A failure
     * while setting a target is caught for that case and pair and added to the result as "CaseId
     * <id> <message>" plus CRLF; an empty string means no failures. A failure while loading the
     * case itself is not caught and ends the whole call.
     */
    public String forceErrands(String[] selectedCaseIDs, String signature)
        throws ApplicationException {
        // Keys are source timestamp type ids and values are the target type to set. Two sources
        // share one target, so a case with both of those sources set has that target set twice.
        // HashMap gives no fixed order, so the order in which pairs are tried is not defined.
        Map<String, String> timestampPairs = new HashMap<String, String>();
        timestampPairs.put("833", "858");
        timestampPairs.put("835", "859");
        timestampPairs.put("261", "858");
        timestampPairs.put("966", "964");
        timestampPairs.put("967", "963");
        StringBuffer errors = new StringBuffer();
        BaseTimestampData tsData = null;

        FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
        BaseCaseData bCaseData = null;

        // The filter asks for the timestamp list, which getLatestTimestamp reads below.
        filter.setGetTimestampList(true);
        for (String id : selectedCaseIDs) {
            bCaseData = (BaseCaseData) caseHandlingService.getCaseData(id, filter);
            for (Map.Entry<String, String> i : timestampPairs.entrySet()) {
                tsData = (BaseTimestampData) bCaseData.getLatestTimestamp(i.getKey());
                // Both checks must pass: a source timestamp that exists but is not set according
                // to CaseUtil.isTimestampSet leaves the target untouched.
                if (tsData != null) {
                    if (CaseUtil.isTimestampSet(tsData)) {
                        try {
                            // The target timestamp is looked up again. A case that lacks the
                            // target type is skipped.
                            TimestampData target = bCaseData.getLatestTimestamp(i.getValue());
                            if (target != null) {
                                // setTimestamp overwrites the target's signature with the one
                                // passed in before saving it.
                                setTimestamp(bCaseData, target, signature);
                            }
                        } catch (ApplicationException ae) {
                            errors.append("CaseId " + id + " " + ae.getMessage() + "\r\n");
                        }
                    }
                }
           }
        }
        if (errors.length() > 0) {
            return errors.toString();
        } else {
            return "";
        }
    }

    
    /**
     * Runs with no transaction of its own. receiveCases does the receiving and returns the changed
     * cases. Then, on a JEE6 container, each received errand is reloaded from the locator's
     * case-handling service, queued for an UPDATE phase and persisted. Exceptions from
     * receiveCases propagate to the caller.
     */
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public String receiveSelectedCases(String[] selectedCaseIDs, String selectedTabName,String signature)
      throws ApplicationException {
      // Calling through the locally looked-up bean, rather than this.receiveCases, lets the
      // container apply receiveCases' REQUIRED attribute. The receive work therefore runs in a
      // transaction of its own, which ends before the phase handling below starts.
      List<BaseCaseData> receivedCases =
          ServiceLocator.getLocalService(ErrandOverviewService.class).receiveCases(
              selectedCaseIDs, selectedTabName, signature);
      if (WMSConfig.getServerProperty().isJee6Container()){
        try
        {
          // The thread cache and config must be in place before the locator's services are used
          // here. The finally block removes them whether or not the loop completes.
          CaseHandlingCache.initThreadCache();
          ThreadConfigHolder.set(CaseHandlingServiceLocator.getConfig());

          CasePhaseHandling phaseService =
              CaseHandlingServiceLocator.getService(CasePhaseHandling.class);

          com.norlelor.wms.casehandling.CaseHandlingService caseHandlingService =
              CaseHandlingServiceLocator.getService();

          for (BaseCaseData bCaseData : receivedCases) {
            // Each errand is loaded by its case id parsed as a Long, so a non-numeric id makes
            // Long.valueOf throw.
            ErrandInfo errand = caseHandlingService.getErrand(Long.valueOf(bCaseData.getCaseId()));
            phaseService.enqueuePhase(new CasePhaseInfo(errand, CasePhaseInfo.Phase.UPDATE));
            caseHandlingService.persistErrand(errand);
          }
        }
        catch (Throwable t)
        {
          return "OK";
        }
        finally
        {
          CaseHandlingCache.destroyThreadCache();
          ThreadConfigHolder.remove();
        }
      }
      return "OK";
    }
    
    /**
     * Receives each selected case in order and returns the updated cases. On the
     * WO_OVERVIEW_PERFORMER tab, a case whose work order group is 152 and whose status is "6" gets
     * timestamp type 614 set with the caller's signature. Every other case gets timestamp type 2
     * set unless that timestamp already has a date, in which case a LogicException naming the case
     * is thrown. The first exception ends the loop, so later ids are not processed.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public List<BaseCaseData> receiveCases(String[] selectedCaseIDs, String selectedTabName,String signature)
          throws ApplicationException {
          BaseTimestampData tsData = null;
          BaseCaseData bCaseData = null;
          // This lookup hides the injected caseOverviewService field within this method.
          CaseOverviewServiceRemote caseOverviewService =
          ServiceLocator.getService(CaseOverviewServiceRemote.class);

          FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
          filter.setGetTimestampList(true);
          String workorderPerformerName=null;
          List<BaseCaseData> resultList = new ArrayList<BaseCaseData>();
          for (int i = 0; i < selectedCaseIDs.length; i++) {
              bCaseData = (BaseCaseData) ServiceLocator.getLocalService(
                  CaseHandlingService.class).getCaseData(selectedCaseIDs[i], filter);
              // Example: on the "WO_OVERVIEW_PERFORMER" tab, a case in work order group 152 with
              // status "6" takes this branch. The same case on any other tab, or with status "5",
              // takes the type 2 path instead.
              if ("WO_OVERVIEW_PERFORMER".equals(selectedTabName)
                  && CaseUtil.getWOGroupByCaseTypeId(bCaseData.getCaseTypeId()).getId()
                      .equals(152L) && bCaseData.getStatusId().equals("6")) {
                  tsData = (BaseTimestampData) bCaseData.getLatestTimestamp("614");
                  // bCaseData is replaced with what setTimestamp returns, so the result list holds
                  // each case as the service returned it after saving.
                  bCaseData = (BaseCaseData) setTimestamp(bCaseData, tsData,signature);
              } else {
                  tsData = (BaseTimestampData) bCaseData.getLatestTimestamp("2");
                  // The case must carry a type 2 timestamp. A date already on it means the case
                  // was received before, and the case is refused.
                  if (tsData.getTimestampDate() != null) {
                      throw new LogicException(
                          Lang.getText("Work order") + " " + bCaseData.getCaseId()
                                  + " " + Lang.getText("was already received by someone."));
                  } else
                  {
                    String receiveSignature = signature;
                    // Only a case whose id differs from its main case id tries to use the stored
                    // work order performer name in place of the caller's signature. A case that is
                    // its own main case is signed with the signature passed in.
                    if (!bCaseData.getCaseId().equals(bCaseData.getMainCaseId()))
                    {
                      workorderPerformerName = null;
                      try
                      {
                        // The lookup uses the timestamp's case id. Any exception, including a
                        // non-numeric id, is swallowed and leaves the name null, so the caller's
                        // signature is kept.
                        workorderPerformerName = caseOverviewService.getWorkorderPerformerName(Long.parseLong(tsData.getCaseId()));
                      }
                      catch(Exception e)
                      {
                        // performer name lookup is optional
                      }
                      // A performer name that is found is written on the timestamp and also passed
                      // on as the signature, because setTimestamp overwrites the timestamp
                      // signature with the one it is given.
                      if (!StringUtil.isBlank(workorderPerformerName))
                      {
                        tsData.setTimestampSignature(workorderPerformerName);
                        receiveSignature = workorderPerformerName;
                      }
                    }
                  try
                  {
                    bCaseData = (BaseCaseData) setTimestamp(bCaseData,tsData,receiveSignature);
                  }
                  catch(ConstraintException ce)
                  {
                    // Each String argument of the constraint is replaced in the same array by its
                    // Lang.getText translation, and other argument types are left as they are. The
                    // localized message and arguments are then rethrown as a LogicException.
                    Object[] args = ce.getArgs();
                    for (int x = 0; x < args.length; x++) {
                        if (args[x] instanceof String) {
                            args[x] = Lang
                                .getText((String) args[x]);
                        }
                    }
                    throw new LogicException(ce.getLocalizedMessage(),args);
                  }
                  
                  }
              }
              resultList.add(bCaseData);
          }
          return resultList;
      }
    
    /**
     * Sets the latest timestamp of type 336 on each selected case with the given signature,
     * loading every case with getCaseDataAll. Cases without that timestamp are skipped with no
     * error. A failure while setting the timestamp is recorded as "CaseId <id> <message>" plus
     * CRLF and the loop continues, while a failure while loading a case ends the call. An empty
     * string means no setting failed.
     */
    public String resendBlockedErrands(String[] selectedCaseIDs, String signature)
        throws ApplicationException {
         StringBuffer errors = new StringBuffer();
         String id = null;
         BaseCaseData baseCaseData = null;
         BaseTimestampData timestampData = null;
      
        for (int i = 0; i < selectedCaseIDs.length; i++) {
          id = selectedCaseIDs[i];
          baseCaseData =
              caseHandlingService.getCaseDataAll(selectedCaseIDs[i]);
              timestampData =
             (BaseTimestampData) baseCaseData.getLatestTimestamp("336");
          try {
              if (timestampData != null) {
                  setTimestamp(baseCaseData, timestampData,signature);
              }
          } catch (ApplicationException ae) {
              errors.append("CaseId " + id + " " + ae.getMessage() + "\r\n");
          }
      }
      if (errors.length() > 0) {
          return errors.toString();
      } else {
          return "";
      }
      }
   

    /**
     * Asks the case overview service for documents attached to a case. Only on the REVENUE_ERRAND
     * tab is the filter narrowed to certain timestamp types and a document name prefix, chosen by
     * case type and performer unit. Every other tab, and any case matching neither rule, is
     * queried by case id alone. selectedTabName must not be null.
     */
    public Collection showAttachedDocuments(String selectedTabName, String caseId)
        throws ApplicationException {
        CaseOverviewDocQueryFilter docQueryFilter = new CaseOverviewDocQueryFilter();
        docQueryFilter.setCaseId(caseId);
        if (selectedTabName.equals("REVENUE_ERRAND")) {
            FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
            // No timestamp list is needed here; only the case type and performer unit are read.
            filter.setGetTimestampList(false);
            BaseCaseData bCaseData =
                (BaseCaseData) caseHandlingService.getCaseData(caseId, filter);
            String caseTypeID = bCaseData.getCaseTypeId();
            String performerUnitId = bCaseData.getPerformerUnitId();
            // Example: case type "152" with performer unit "21" restricts the query to timestamp
            // types 118 and 615 and the first prefix. Type "176" with unit "31" restricts it to
            // type 596 and the second prefix. Type "152" with unit "31" matches neither rule and
            // adds no restriction.
            if (caseTypeID.equals(Integer.toString(152))
                && (performerUnitId.equals("1") || performerUnitId.equals("21") || performerUnitId
                    .equals("30"))) {
                ArrayList timestampIds = new ArrayList();
                timestampIds.add("118");
                timestampIds.add("615");
                docQueryFilter.setTimestampIDs(timestampIds);
                timestampIds.clear();
                timestampIds.add("PG%");
                docQueryFilter.setDocumentNamePrefix(timestampIds);

            } else if ((caseTypeID.equals(Integer.toString(175))
                    || caseTypeID.equals(Integer.toString(176)) || caseTypeID
                    .equals(Integer.toString(177)))
                    && (performerUnitId.equals("1") || performerUnitId.equals("31")))

            {
                ArrayList timestampIds = new ArrayList();
                timestampIds.add("596");
                docQueryFilter.setTimestampIDs(timestampIds);
                timestampIds.clear();
                timestampIds.add("Färdiganmällan%");
                docQueryFilter.setDocumentNamePrefix(timestampIds);
            }
        }
        // The filter holds the case id in every case, plus whatever restrictions the branches
        // above added.
        return caseOverviewService.showAttachedDocuments(docQueryFilter);
    }

    /**
     * Passes the query filter straight to the case overview service and returns its result
     * unchanged.
     */
    public Collection getCaseOverview(CaseOverviewQueryFilter querySFilter)
        throws ApplicationException {
        return caseOverviewService.getCaseOverview(querySFilter);
    }

    /**
     * Left-pads the parent case id, case id and work order id of each row with spaces up to
     * maxLength, so that digit strings of equal length sort as text in numeric order. Values
     * already at or over maxLength are left as they are. Rows are changed in place, the same
     * collection is returned, and none of the three ids may be null.
     */
    private Collection correctLinksSortedAsInt(Collection cases, int maxLength) {
        for (Object aCase : cases) {
            CaseOverviewData data = (CaseOverviewData) aCase;
            if (maxLength > data.getParentCaseId().length()) {
                data.setParentCaseId(addSpacesBefore(data.getParentCaseId(),
                    (maxLength - data.getParentCaseId().length())));
            }
            if (maxLength > data.getCaseId().length()) {
                data.setCaseId(addSpacesBefore(data.getCaseId(),
                    (maxLength - data.getCaseId().length())));
            }
            if (maxLength > data.getWorkorderId().length()) {
                data.setWorkorderId(addSpacesBefore(data.getWorkorderId(),
                    (maxLength - data.getWorkorderId().length())));
            }
        }
        return cases;

    }

    /**
     * Prepends one space per count. For example, text "42" with a count of 3 becomes "   42". A
     * count of zero or less returns the text unchanged.
     */
    private String addSpacesBefore(String text, int numberOfScpacesToAdd) {
        for (int i = 0; i < numberOfScpacesToAdd; i++) {
            text = " " + text;
        }
        return text;
    }

    /**
     * Loads the case with its timestamp list, takes its latest timestamp of timestampId and saves
     * it with the signature through the overload below. Every exception, an ApplicationException
     * included, is wrapped in a new ApplicationException.
     */
    public SimpleCaseData setTimestamp(String caseId, String timestampId, String signature)
        throws ApplicationException {
        try {
            BaseCaseData caseData = getBaseCaseData(caseId);
            return setTimestamp(caseData, caseData.getLatestTimestamp(timestampId),signature);
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
    }

    /**
     * The signature passed in always overwrites the timestamp signature, so receiveCases passes
     * any performer name it found as the signature. The thread cache and config are set up and
     * torn down around the call, even when it throws.
     */
    public SimpleCaseData setTimestamp(SimpleCaseData caseData, TimestampData timestampData, String signature)
          throws ApplicationException
      {
          try {
              CaseHandlingCache.initThreadCache();
              ThreadConfigHolder.set(CaseHandlingServiceLocator.getConfig());
              timestampData.setTimestampSignature(signature);
              // The timestamp object was changed before the save, so the caller's instance carries
              // the new signature even when the save throws.
              return ServiceLocator.getLocalService(CaseHandlingService.class)
                      .setTimestamp(caseData, timestampData);
          } finally {
              CaseHandlingCache.destroyThreadCache();
              ThreadConfigHolder.remove();
          }
      }
    
    /**
     * Sets the latest timestamp of the given type only when it exists and has no date yet, so a
     * timestamp that is already dated is left untouched and no error is raised. The save goes
     * through TransactionHandlingService using the errand from the locator's case-handling
     * service. Both ids must be numeric, or Long.valueOf or Integer.valueOf throws.
     */
    public void setCaseTimestamp(String caseId, String timestampTypeId, String signature) throws ApplicationException
    {
      try
      {
        CaseHandlingCache.initThreadCache();
        ThreadConfigHolder.set(CaseHandlingServiceLocator.getConfig());

        ErrandInfo errandInfo =
            CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(caseId));
        ErrandTimestampInfo targetTimestamp =
            errandInfo.getLatestTimestamp(Integer.valueOf(timestampTypeId));

        if (targetTimestamp != null) {
          if (targetTimestamp.getTimestampDate() == null) {
            targetTimestamp.setTimestampSignature(signature);
            ServiceLocator.getLocalService(TransactionHandlingService.class).setTimestamp(
                errandInfo, targetTimestamp); 
          }
        }

      }finally
      {
        CaseHandlingCache.destroyThreadCache();
        ThreadConfigHolder.remove();
      }
    }
    
 /**
  * The signature is stored on the passed case as its external user, changing that object in place,
  * before the core service updates or creates the case.
  */
 public SimpleCaseData updateOrCreateCase(SimpleCaseData caseData,String signature) throws ApplicationException
 {
   try
     {
       CaseHandlingCache.initThreadCache();
       ThreadConfigHolder.set(CaseHandlingServiceLocator.getConfig());
       caseData.setExternalUser(signature);
       return ServiceLocator.getLocalService(CaseHandlingService.class).updateOrCreateCase(caseData);
     } 
    finally {
         CaseHandlingCache.destroyThreadCache();
         ThreadConfigHolder.remove();
       }
   }


    /**
     * Turns a named list box cache entry into a list sorted by ListBoxBeanDataComparator. A Map
     * entry becomes a new list of pairs, built from each key's toString and String.valueOf of its
     * value. A List entry is sorted and returned as it is. A missing cache entry returns null.
     */
    public List<ListBoxBeanData> getCacheList(String cacheName) {
        Object cacheContent = ListBoxCacheManager.getInstance().getCachedObject(cacheName);
        if (cacheContent != null) {
            List<ListBoxBeanData> formattedCacheContent = null;
            if (cacheContent instanceof Map) {
                Map cacheContentMap = (Map) cacheContent;
                formattedCacheContent = new ArrayList<ListBoxBeanData>();
                for (Object key : cacheContentMap.keySet()) {
                    Object value = cacheContentMap.get(key);
                    formattedCacheContent.add(new ListBoxBeanData(String.valueOf(key.toString()),
                        String.valueOf(value)));
                }
            }
            if (cacheContent instanceof List) {
                formattedCacheContent = (List) cacheContent;
            }
            Collections.sort(formattedCacheContent, new ListBoxBeanDataComparator());
            return formattedCacheContent;
        } else {
            return null;
        }
    }

    /**
     * Update the performer name on the given workOrders
     *
     * @param workOrderIds
     * @param performerName
     * @throws ApplicationException
     */
    public void updateWorkorderPerformerName(String[] workOrderIds, String performerName)
        throws ApplicationException {
        // Nothing happens when the id array is null or the name is blank. For each work order
        // whose type 2 timestamp is set, that timestamp is re-signed with the name, and so is the
        // main case's type 107 timestamp when it is set. The overview service is then given the
        // new name for every work order, whether or not it was signed. Any exception stops the
        // loop and is wrapped in an ApplicationException.
        try {
            if (workOrderIds != null && !StringUtil.isBlank(performerName)) {
                BaseCaseData workOrder = null;
                BaseCaseData mainCase = null;
                
                for (String workOrderId : workOrderIds) {
                    // Each work order is loaded with its timestamp list, because
                    // CaseUtil.isTimestampSet and the re-signing read it.
                    workOrder = this.getBaseCaseData(workOrderId);
                    if (CaseUtil.isTimestampSet("2", workOrder)) {
                        // sign work order
                        this.updatePerformerNameOnTimestamp(workOrder, "2", performerName);

                        // sign main case
                        mainCase = this.getBaseCaseData(workOrder.getMainCaseId());
                        if (CaseUtil.isTimestampSet("107", mainCase)) {
                            this.updatePerformerNameOnTimestamp(mainCase, "107", performerName);
                        }
                    }
                    caseOverviewService.updateWorkorderPerformerName(Long.parseLong(workOrderId),
                        performerName);
                }
            }
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
    }

    /**
     * Retrieves possible handlers for given caseId
     *
     * @param caseId The caseId of the case
     * @return A collection of CompositePerformerVO objects
     * @throws ApplicationException
     */
    public Collection<CompositePerformerVO> getPerformerGroupUsersForGroup(String caseId)
        throws ApplicationException
    {
        BaseCaseData caseData = (BaseCaseData) caseHandlingService.getSimpleCaseData(caseId);
        // A null case, or one with a blank performer unit or district, raises an
        // ApplicationException rather than returning an empty result. Otherwise the performer
        // service is queried by unit, district and main case type.
        if (caseData != null && !StringUtil.isBlank(caseData.getPerformerUnitId())
            && !StringUtil.isBlank(caseData.getDistrictId()))
        {
            return performerService
                .getPerformerGroupUsersForGroup(caseData.getPerformerUnitId(), caseData
                    .getDistrictId(), caseData.getMainCaseTypeId());
        } else {
            throw new ApplicationException("Missing PerformerUnitId or DistrictId for caseId " + caseId);
        }
    }

    /**
     * Update the performer name on the given caseData's timestamp
     *
     * @param caseData
     * @param timestampId
     * @param performerName
     * @throws Exception
     */
    private String updatePerformerNameOnTimestamp(BaseCaseData caseData, String timestampId, String performerName)
        throws Exception
    {
      try
      {
        CaseHandlingCache.initThreadCache();
        ThreadConfigHolder.set(CaseHandlingServiceLocator.getConfig());

        // Returns the signature the timestamp had before, or null when no timestamp of that type
        // exists or the name is blank; in both of those cases nothing is saved.
        String previousPerformerName = null;
        BaseTimestampData tsData = (BaseTimestampData) caseData.getLatestTimestamp(timestampId);
        if (tsData != null && !StringUtil.isBlank(performerName)) {
            previousPerformerName = tsData.getTimestampSignature();
            tsData.setTimestampSignature(performerName);
            caseHandlingService.setTimestamp(caseData, tsData);
        }
        return previousPerformerName;
      }finally
      {
        CaseHandlingCache.destroyThreadCache();
        ThreadConfigHolder.remove();
      }
    }

    /**
     * Set the reassigned performer timestamp with the previous performer as comment
     *
     * @param caseData
     * @param currentPerformer
     * @throws Exception
     */
    private void resendWorkOrder(BaseCaseData caseData, String currentPerformer) throws Exception {
        // Lang.getText fills {0} with currentPerformer for the comment. A case without a type 947
        // timestamp is not saved.
        BaseTimestampData tsReassignedPerformer =
            (BaseTimestampData) caseData.getLatestTimestamp("947");
        if (tsReassignedPerformer != null) {
            tsReassignedPerformer.setComment(Lang.getText("Previous performer: {0}",
                new Object[] { currentPerformer }));
            caseHandlingService.setTimestamp(caseData, tsReassignedPerformer);
        }
    }

    /**
     * Get Case Data specified by caseId
     *
     * @param caseId
     * @return
     * @throws Exception
     */
    private BaseCaseData getBaseCaseData(String caseId) throws Exception {
        // The filter adds the timestamp list, which every caller reads through getLatestTimestamp
        // or CaseUtil.isTimestampSet.
        FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
        filter.setGetTimestampList(true);

        return (BaseCaseData) caseHandlingService.getCaseData(caseId, filter);
    }

    /**
     * Attaches one file to a timestamp of the main case. The work order named by the trimmed
     * caseId leads to its main case, and the timestamp is picked by
     * getLatestTimestampOfTypeAndParent from timestampId and the work order's created-on-case
     * timestamp. The save runs as a SaveDocumentsOnTimestampCommand built for the signature, and
     * the setTimestamp flag is passed to the command.
     */
    public void saveDocumentOnTimestamp(String caseId, String timestampId, byte[] fileData,
                                        String fileName, boolean setTimestamp, String signature)
        throws ApplicationException {
        // get the work order case from DB
        BaseCaseData woCaseData = caseHandlingService.getCaseDataAll(caseId.trim());
        // get the main case from DB
        BaseCaseData mainCaseData =caseHandlingService.getCaseDataAll(woCaseData.getMainCaseId());
    
        //get timestamp data from the main case
        TimestampData parentTimestamp =
            mainCaseData.getTimestampList().getLatestTimestampOfTypeAndParent(timestampId,
                woCaseData.getCreatedOnCaseTimestamp());
     
       //create attachments
        EmailDocumentData data = new EmailDocumentData();
        data.setName(fileName);
        data.setContent(fileData);
        // The command takes an array, so the single file is wrapped as a one-element attachment
        // list.
        EmailDocumentData[] attachments = { data }; 
      
        //prepare & create the command
        SaveDocumentsOnTimestampCommand command =
            (SaveDocumentsOnTimestampCommand) CommandUtil.getCommand(SaveDocumentsOnTimestampCommand.class,
                signature);
      
        //configure the command
        command.setCaseId(mainCaseData.getCaseId());
        // The command targets the main case's id, not the work order's.
        command.setSetTimestamp(setTimestamp);
        command.setAttachments(attachments);
        command.setTimestampData(parentTimestamp);
        command.setSignature(signature);
      
        //execute the command
        command.execute();
    }

    /**
     * 
     * Handle errand data updates
     * 
     * Collect all relevant errand data for the errand and the other children
     * of its parent errand and create or update the overview rows.
     * 
     * 
     * @param errandInfo reference to errand
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public void handleErrand(ErrandInfo errandInfo) {
        // Every errand load in this method goes through the locator's service held in this local
        // variable, which hides the injected field.
        final com.norlelor.wms.casehandling.CaseHandlingService caseHandlingService = CaseHandlingServiceLocator.getService();
        // Example: a work order whose parent is an errand with no parent resolves to that errand.
        // An errand with no parent resolves to itself.
        ErrandInfo parentErrand = getParentErrand(errandInfo);

        // All children of the parent are listed, so a change to one errand refreshes the rows of
        // all its siblings.
        Collection<ErrandInfo> childErrands = caseHandlingService
                .getChildErrands(parentErrand.getId());

        // The errand passed in comes first, and a child with the same id is dropped so that errand
        // is not handled twice. When the errand is the parent itself, it is handled together with
        // its children.
        Collection<ErrandInfo> errands = new ArrayList<ErrandInfo>();
        errands.add(errandInfo);
        for (ErrandInfo childErrand : childErrands) {
            if (!errandInfo.getId().equals(childErrand.getId())) {
                errands.add(childErrand);
            }
        }

        for (ErrandInfo errand : errands) {
            // An errand without timestamps gets no row update.
            if (errand.getErrandTimestampList() == null) {
                // no timestamps -> no data to handle
                continue;
            }
            // The row is looked up by errand id. A found row is reused, so columns not set below
            // keep their stored values, and whether a row was found decides between create and
            // update at the end.
            ErrandOverviewDataHolder errandOverviewDataHolder = new ErrandOverviewDataHolder();
            errandOverviewDataHolder.setId(errand.getId());
            ErrandOverviewDataHolder foundRow = errandOverviewDAO.find(errandOverviewDataHolder);
            if (foundRow != null){
                errandOverviewDataHolder = foundRow;
            }
            errandOverviewDataHolder.setErrandId(errand.getId()); 
            errandOverviewDataHolder.setParentErrandId(parentErrand.getId());
            errandOverviewDataHolder.setErrandDate(errand.getErrandDate());
            // Type names come from the CASE_TYPE_LIST_ALL cache, keyed by the type id as a string.
            // Each lookup expects that key to be present.
            errandOverviewDataHolder.setErrandType(((ListBoxBeanData) ListBoxCacheManager
                    .getInstance().getCachedObjectAsHash("CASE_TYPE_LIST_ALL").get(errand
                    .getErrandTypeId().toString())).getName());
            errandOverviewDataHolder.setParentErrandType(((ListBoxBeanData) ListBoxCacheManager
                    .getInstance().getCachedObjectAsHash("CASE_TYPE_LIST_ALL").get(parentErrand
                    .getErrandTypeId().toString())).getName());
            errandOverviewDataHolder.setErrandTypeId(errand.getErrandTypeId());
            // The group id comes from CaseUtil by type id and then serves as the key for the group
            // name lookup that follows, so it must be set first.
            errandOverviewDataHolder.setErrandTypeGroupId(Integer.valueOf(CaseUtil
                    .getCaseTypeGroupId(errand.getErrandTypeId().toString())));
            errandOverviewDataHolder.setErrandTypeGroup(((ListBoxBeanData) ListBoxCacheManager
                    .getInstance().getCachedObjectAsHash("CASE_TYPE_GROUP_LIST_ALL").get(
                            errandOverviewDataHolder.getErrandTypeGroupId().toString())).getName());

            // The project number is always read from the parent errand's misc data of type "51".
            // Without that data, the field keeps whatever the row already held.
            ErrandMiscData miscData = parentErrand.getMiscDataByType("51");
            if (miscData != null){
                errandOverviewDataHolder.setProjectNo(miscData.getValue());
            }
           
            ErrandServiceDeliveryPoint serviceDeliveryPoint = null;

            // Work order rows (group 6) show the parent errand's type, id, date and timestamps in
            // the errand columns and the work order's own values in the work order columns. The
            // row keeps the work order's id as its key.
            if (6 == errandOverviewDataHolder.getErrandTypeGroupId().intValue()) { // work order
                errandOverviewDataHolder.setReason(parentErrand.getReason()); 
                // The delivery point comes from the parent errand, reloaded by id, not from the
                // work order.
                serviceDeliveryPoint = caseHandlingService
                        .getErrand(parentErrand.getId()).getOriginalData(ErrandServiceDeliveryPoint.class); 
                errandOverviewDataHolder.setDistrict(((ListBoxBeanData) ListBoxCacheManager
                        .getInstance().getCachedObjectAsHash("DISTRICT_LIST").get(
                                errand.getDistrictId().toString()))
                        .getName());
                
                errandOverviewDataHolder.setErrandStatus(((ListBoxBeanData) ListBoxCacheManager
                        .getInstance().getCachedObjectAsHash("CASE_STATUS_LIST").get(
                        errand.getStatus())).getName());
                // The status string is parsed as an Integer, so it must be numeric.
                errandOverviewDataHolder.setErrandStatusId(Integer.valueOf(errand.getStatus()));

                // A work order without a performer unit gets no unit name here. Unless the reused
                // row already has one, the row is skipped before saving.
                if (errand.getPerformerUnitId() != null) {
                    errandOverviewDataHolder.setPerformerUnit(((ListBoxBeanData) ListBoxCacheManager
                            .getInstance().getCachedObjectAsHash("PERFORMER_UNIT_LIST").get(errand
                            .getPerformerUnitId().toString())).getName());
                }

                // These errand-level dates come from the parent errand's latest timestamps of each
                // type, and a missing timestamp gives null.
                errandOverviewDataHolder.setReadyToAdministrate(getTimestampDate(parentErrand,
                        Integer.valueOf("611")));

                errandOverviewDataHolder.setAdministrationStarted(getTimestampDate(parentErrand,
                        Integer.valueOf("612")));
                errandOverviewDataHolder.setAdministrationDone(getTimestampDate(parentErrand,
                        Integer.valueOf("613")));

                errandOverviewDataHolder.setMeterActivated(getTimestampDate(parentErrand, Integer
                        .valueOf("20")));
                errandOverviewDataHolder.setMeterNotOperational(getTimestampDate(parentErrand,
                        Integer
                        .valueOf("42")));
                errandOverviewDataHolder.setInvoicePaid(getTimestampDate(parentErrand, Integer
                        .valueOf("12")));
                errandOverviewDataHolder.setErrandReceived(getTimestampDate(parentErrand, Integer
                        .valueOf("2")));
                errandOverviewDataHolder.setAnswerToCustomer(getTimestampDate(parentErrand,
                        Integer.valueOf("29")));

                // fill in errand data from parent errand
                errandOverviewDataHolder.setErrandType(((ListBoxBeanData) ListBoxCacheManager
                        .getInstance().getCachedObjectAsHash("CASE_TYPE_LIST_ALL").get(parentErrand
                                .getErrandTypeId().toString())).getName());
                // Together with the type name set just above, these replace the values set earlier
                // for every row with the parent's values, so in a work order row errandId and
                // parentErrandId both hold the parent id.
                errandOverviewDataHolder.setErrandTypeId(parentErrand.getErrandTypeId());
                errandOverviewDataHolder.setErrandId(parentErrand.getId());
                errandOverviewDataHolder.setParentErrandId(parentErrand.getId());
                errandOverviewDataHolder.setErrandDate(parentErrand.getErrandDate());

                // InspectionOK is taken from the work order errand timestamp
                errandOverviewDataHolder.setInspectionOK(getTimestampDate(errand, Integer
                        .valueOf("481")));

                // fill in Work Order data
                errandOverviewDataHolder.setWorkOrderNotPerformed(getTimestampDate(errand, Integer
                        .valueOf("444")));
                // The work order columns come from the work order errand's own timestamps, type
                // and date.
                errandOverviewDataHolder.setWorkOrderClosed(getTimestampDate(errand, Integer
                        .valueOf("25")));

                errandOverviewDataHolder.setWorkOrderErrandReceived(getTimestampDate(errand,
                        Integer.valueOf("2")));
                errandOverviewDataHolder.setWorkOrderErrandDate(errand.getErrandDate());
                errandOverviewDataHolder.setWorkOrderId(errand.getId());
                errandOverviewDataHolder.setWorkOrderTypeId(errand.getErrandTypeId());
                errandOverviewDataHolder.setWorkOrderType(((ListBoxBeanData) ListBoxCacheManager
                        .getInstance().getCachedObjectAsHash("CASE_TYPE_LIST_ALL").get(errand
                                .getErrandTypeId().toString())).getName());
                errandOverviewDataHolder.setWorkOrderCreated(getTimestampDate(errand, Integer
                        .valueOf("1")));

                // Administrator names are resolved through the user service from the signature on
                // each errand's type 2 timestamp: the parent's fills the errand column and the
                // work order's fills the work order column.
                errandOverviewDataHolder.setAdministratorErrand(getTimestampUser(parentErrand,
                        Integer.valueOf("2")));
                errandOverviewDataHolder.setAdministratorWorkOrder(getTimestampUser(errand, Integer
                        .valueOf("2")));

                // Example: if the work order's type 2 timestamp has no signature, or its signer is
                // not found as a user, the signer of its type 614 timestamp is used instead.
                if (StringUtil.isBlank(errandOverviewDataHolder.getAdministratorWorkOrder())) {
                    errandOverviewDataHolder.setAdministratorWorkOrder(getTimestampUser(errand,
                            Integer
                            .valueOf("614")));
                }

                errandOverviewDataHolder.setWorkOrderStatusId(Integer.valueOf(errand.getStatus()));
                errandOverviewDataHolder.setWorkOrderStatus(((ListBoxBeanData) ListBoxCacheManager
                        .getInstance().getCachedObjectAsHash("CASE_STATUS_LIST").get(errand
                        .getStatus())).getName());
                // The work order counts for the performer overview (1) until its status equals
                // CaseStatus.CLOSED, and then it counts as 0.
                if (errand.getStatus().equals(CaseStatus.CLOSED.getStatusIdAsString())) {
                    errandOverviewDataHolder.setWoOverviewPerformer(0);
                } else {
                    errandOverviewDataHolder.setWoOverviewPerformer(1);
                }                           
             
                // Unlike the administrator columns, the performer name is the raw signature of the
                // set type 2 timestamp, not a looked-up full name. When that timestamp is not set,
                // the stored name is left as it was.
                if (errand.getErrandTimestampList() != null
                        && CaseUtil.isTimestampSet(errand.getLatestTimestamp(Integer.valueOf(2)))) {
                    errandOverviewDataHolder.setWoPerformerName(errand.getLatestTimestamp(Integer
                            .valueOf(2)).getTimestampSignature());
                }
            } else {
                // Rows outside group 6 use the errand's own delivery point, status and timestamps.
                serviceDeliveryPoint = caseHandlingService.getErrand(
                        errand.getId()).getOriginalData(ErrandServiceDeliveryPoint.class);
                errandOverviewDataHolder.setErrandStatus(((ListBoxBeanData) ListBoxCacheManager
                        .getInstance().getCachedObjectAsHash("CASE_STATUS_LIST").get(errand
                        .getStatus())).getName());
                errandOverviewDataHolder.setErrandStatusId(Integer.valueOf(errand.getStatus()));
                errandOverviewDataHolder.setReadyToAdministrate(getTimestampDate(errand, Integer
                        .valueOf("611")));

                errandOverviewDataHolder.setAdministrationStarted(getTimestampDate(errand, Integer
                        .valueOf("612")));
                errandOverviewDataHolder.setAdministrationDone(getTimestampDate(errand, Integer
                        .valueOf("613")));

                errandOverviewDataHolder.setMeterActivated(getTimestampDate(errand, Integer
                        .valueOf("20")));
                errandOverviewDataHolder.setMeterNotOperational(getTimestampDate(errand, Integer
                        .valueOf("42")));
                errandOverviewDataHolder.setInvoicePaid(getTimestampDate(errand,
                        Integer.valueOf("12")));
                errandOverviewDataHolder.setErrandReceived(getTimestampDate(errand, Integer
                        .valueOf("2")));
                errandOverviewDataHolder.setAnswerToCustomer(getTimestampDate(errand, Integer
                        .valueOf("29")));
                errandOverviewDataHolder.setInspectionOK(getTimestampDate(errand, Integer
                        .valueOf("481")));
                // The administrator and created date are read from the errand whose row is being
                // built.
                errandOverviewDataHolder.setAdministratorErrand(errand.getHandlerUser());
                errandOverviewDataHolder.setErrandId(errand.getId());
                errandOverviewDataHolder.setErrandCreated(getTimestampDate(errand, Integer
                        .valueOf("1")));
                // Rows outside group 6 never count for the performer overview. Their administrator
                // group is the handling group name, or empty when there is none.
                errandOverviewDataHolder.setWoOverviewPerformer(0);
                errandOverviewDataHolder.setAdministratorGroup(getAdministratorGroup(errand));
            }
            // These five flags are reset to 0 for every row, found or new, on each pass.
            errandOverviewDataHolder.setConnectionErrandAdministrator(0);
            errandOverviewDataHolder.setConnectionErrandWO(0);
            errandOverviewDataHolder.setSalesErrand(0);
            errandOverviewDataHolder.setRevenueErrand(0);
            errandOverviewDataHolder.setCustomerContactErrand(0);
           
            // Without a delivery point, the address, fuse, placement, interval and meter columns
            // are not touched, so a reused row keeps its old values for them.
            if (serviceDeliveryPoint != null) {
                errandOverviewDataHolder.setServiceDeliveryPointId(serviceDeliveryPoint.getDeliverySiteId()); 
                if (serviceDeliveryPoint.getAddress() != null) {
                    errandOverviewDataHolder.setZipCode(serviceDeliveryPoint.getAddress().getZipCode());
                    // Street, number, letter and city each pass through StringUtil.nullToEmpty and
                    // are joined with single spaces, so the separators remain even when a part is
                    // missing.
                    errandOverviewDataHolder.setServiceDeliveryPointAddress(StringUtil
                            .nullToEmpty(serviceDeliveryPoint.getAddress().getStreet())
                            + " "
                            + StringUtil.nullToEmpty(serviceDeliveryPoint.getAddress()
                                    .getStreetNo())
                            + " "
                            + StringUtil
                                    .nullToEmpty(serviceDeliveryPoint.getAddress().getStreetLetter())
                            + " "
                            + StringUtil.nullToEmpty(serviceDeliveryPoint.getAddress().getCity()));
                }
                if (serviceDeliveryPoint.getFuse() != null) {
                    errandOverviewDataHolder.setMeterFuse(String.valueOf(serviceDeliveryPoint.getFuse()));
                }
                errandOverviewDataHolder.setMeterPlacement(serviceDeliveryPoint.getMeterPlacement());
                errandOverviewDataHolder.setReadingInterval(serviceDeliveryPoint.getReadingInterval());
         
                // Only the first meter the collection's iterator returns is shown, and it must be
                // an ElectricityErrandMeterInfo.
                if (serviceDeliveryPoint.getMeters() != null
                        && !serviceDeliveryPoint.getMeters().isEmpty()) {
                    errandOverviewDataHolder.setMeterNo(((ElectricityErrandMeterInfo) serviceDeliveryPoint
                            .getMeters().iterator().next()).getMeterNo());
                }
            } 
           
            // A work order row with no performer unit name, whether set now or kept from a reused
            // row, is neither created nor updated.
            if (errandOverviewDataHolder.getErrandTypeGroupId().intValue() == 6 && StringUtil.isBlank(errandOverviewDataHolder.getPerformerUnit())) {
                continue;
            }
        
            if (foundRow == null){
                errandOverviewDAO.create(errandOverviewDataHolder);
            } else {
                errandOverviewDAO.update(errandOverviewDataHolder);
            }
       }
    }

    /**
     * Returns the name of the first handling group in the composite loaded for the errand's
     * handling group id. It returns an empty string when the errand has no group id, nothing is
     * loaded, the iterator is empty, the first entry is null or the load throws an
     * ApplicationException.
     */
    private String getAdministratorGroup(ErrandInfo errand) {
        String administratorGroupName = "";
        if (errand.getHandlingGroupId() != null) {
            try {
                HandlingGroupAdministrationComposite composite = handlingGroupService
                        .loadHandlingGroupAdministrationComposite(
                                String.valueOf(errand.getHandlingGroupId()), false);
                if (composite != null && composite.getHandlingGroupVOs().hasNext()) {
                    HandlingGroupVO handlingGroup = (HandlingGroupVO) composite.getHandlingGroupVOs().next();
                    if (handlingGroup != null) {
                        administratorGroupName = handlingGroup.getName();
                    }
                }
            } catch (ApplicationException e) {
                return administratorGroupName;
            }
        }
        return administratorGroupName;
    }

    /**
     * Returns null when the errand or its timestamp list is null, or when no timestamp of that
     * type exists. Otherwise it returns the latest timestamp's date, which may itself be null.
     */
    private Date getTimestampDate(ErrandInfo errandInfo, Integer timestampTypeId) {
        if (errandInfo != null && errandInfo.getErrandTimestampList() != null) {
            ErrandTimestampInfo latestTimestamp = errandInfo.getLatestTimestamp(timestampTypeId);
            if (latestTimestamp == null) {
                return null;
            }
            return latestTimestamp.getTimestampDate(); 
        }
        return null;
    }

    /**
     * Treats the latest timestamp's signature as a user name, loads that user through the user
     * service and returns the trimmed first and last names joined by one space. It returns null
     * when the errand or its list is null, no such timestamp exists, the signature is blank or no
     * user is found.
     */
    private String getTimestampUser(ErrandInfo errandInfo, Integer timestampTypeId) {
        if (errandInfo != null && errandInfo.getErrandTimestampList() != null) {
            ErrandTimestampInfo latestTimestamp = errandInfo.getLatestTimestamp(timestampTypeId);

            if (latestTimestamp == null || StringUtil.isBlank(latestTimestamp.getTimestampSignature())) {
                return null;
            } else {
                AcsUserBeanData acsUserBeanData = new AcsUserBeanData();
                acsUserBeanData.setUserName(latestTimestamp.getTimestampSignature());
                AcsUserBeanData foundUser = acsUserService.loadUserByUserName(acsUserBeanData);  
                if (foundUser == null) {
                    return null;
                } else {
                    return StringUtil.trim(foundUser.getFirstName()) +" "+ StringUtil.trim(foundUser.getLastName());
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Example: a work order W whose parent P has no parent loads P and returns it. If P has a
     * parent G, G is loaded and returned, so at most two levels are climbed. An errand whose
     * parent id is null is returned as it is, and one whose parent id equals its own id is
     * reloaded and returned.
     */
    private ErrandInfo getParentErrand(ErrandInfo errandInfo) {
        com.norlelor.wms.casehandling.CaseHandlingService caseHandlingService = CaseHandlingServiceLocator.getService();
        if (errandInfo.getParentId() != null && !errandInfo.getParentId().equals(errandInfo.getId())){
            errandInfo = caseHandlingService.getErrand(errandInfo.getParentId());
        }
        
        if (errandInfo.getParentId() == null) {
            return errandInfo; 
        }
        return caseHandlingService.getErrand(errandInfo.getParentId());
     }
}
