/*
 * Builds, stores and reloads the configuration of a case type. The configuration covers the type
 * itself, its timestamp connections, the event operations attached to each timestamp, and the
 * operations of the "On errand update" method. updateOrCreateCaseType reads the stored state
 * through getCaseBuildComposite and treats a missing type as a creation. It then compares the
 * submitted composite with the stored one and creates, updates or removes rows through the
 * injected DAOs. Finally it reloads the shared caches, writes a build log and reads the composite
 * back. Calls share no state beyond the injected DAOs and the session context.
 */
package com.norlelor.wms.core.service.casehandling.impl;

import com.norlelor.wms.core.casehandling.cache.CaseOperationCache;
import com.norlelor.wms.core.casehandling.service.TemplateTimestampServiceRemote;
import com.norlelor.wms.core.casehandling.service.handling.container.CaseHandlingTemplateContainer;
import com.norlelor.wms.core.casehandling.service.handling.template.TemplateTimestampHandling;
import com.norlelor.wms.core.casehandling.service.util.CaseHandlingVersion;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.service.casehandling.CaseBuildLogDAO;
import com.norlelor.wms.core.service.casehandling.CaseBuildService;
import com.norlelor.wms.core.service.casehandling.CaseTypeRelationDAO;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.cache.CaseEventOperationCache;
import com.lannezo.wms.casehandling.cache.CaseTimestampConnectionCache;
import com.lannezo.wms.casehandling.cache.CustomCaseOperationCacheLoader;
import com.lannezo.wms.casehandling.dao.casetimestampconnection.CaseTimestampConnectionDAO;
import com.lannezo.wms.casehandling.dao.casetype.CaseTypeDAO;
import com.lannezo.wms.casehandling.dao.operation.CaseEventOperationDAO;
import com.lannezo.wms.casehandling.dao.operation.CaseOperationDAO;
import com.lannezo.wms.casehandling.dao.timestampdefaultoperation.TimestampDefaultOperationDAO;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CaseMethodComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CaseTimestampConnectionComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CommentData;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.data.timestampdefaultoperation.TimestampDefaultOperationData;
import com.lannezo.wms.casehandling.handler.TimestampHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.springframework.util.Assert;

import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Stateless session bean with SUPPORTS transactions: it joins the caller's transaction when there
 * is one and otherwise runs without one, so the many DAO writes below are only atomic if the
 * caller opens a transaction.
 */
@Stateless(name = "ejb3/CaseBuildService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class CaseBuildServiceImpl implements CaseBuildService {

    /**
     * Each DAO is injected by bean name, and init checks every one of them, so changing a bean
     * name shows up as a startup failure rather than a null pointer on the first call.
     */
    @EJB(beanName = "ejb3/XmlCaseTimestampConnectionDAO")
    private CaseTimestampConnectionDAO timestampConnectionDAO;
    @EJB(beanName = "ejb3/XmlCaseEventOperationDAO")
    private CaseEventOperationDAO caseEventOperationDAO;
    @EJB(beanName = "ejb3/GenericCaseOperationDAO")
    private CaseOperationDAO caseOperationDAO;
    @EJB(beanName = "ejb3/GenericTimestampDefaultOperationDAO")
    private TimestampDefaultOperationDAO timestampDefaultOperationDAO;
    @EJB(beanName = "ejb3/GenericCaseTypeDAO")
    private CaseTypeDAO caseTypeDAO;
    @EJB(beanName = "ejb3/GenericCaseTypeRelationDAO")
    private CaseTypeRelationDAO caseTypeRelationDAO;
    @EJB(beanName = "ejb3/GenericCaseBuildLogDAO")
    private CaseBuildLogDAO caseBuildLogDAO;
    @Resource
    private SessionContext objCtxt;

    /**
     * Spring's Assert.notNull throws IllegalArgumentException on a null, which makes bean creation
     * fail fast when any injection is missing.
     */
    @PostConstruct
    public void init() {
        Assert.notNull(timestampConnectionDAO);
        Assert.notNull(caseEventOperationDAO);
        Assert.notNull(caseOperationDAO);
        Assert.notNull(caseTypeDAO);
        Assert.notNull(timestampDefaultOperationDAO);
        Assert.notNull(caseBuildLogDAO);
        Assert.notNull(caseTypeRelationDAO);
        Assert.notNull(objCtxt);
    }

    /**
     * @return updated CaseBuildComposite instance
     */
    public CaseBuildComposite updateOrCreateCaseType(CaseBuildComposite cbComp) throws ApplicationException {
        // createNew ends up true whenever no stored composite could be loaded, and oldCBComp stays
        // null in exactly that case, which later branches rely on.
        boolean createNew = false;
        CaseBuildComposite oldCBComp = null;

        // Get old CaseType if stored
        try {
            // A null or empty id is turned into DataNotFoundException so that it reaches the same
            // catch as a lookup that finds nothing. Either way the type is treated as new, while
            // any other ApplicationException from the lookup propagates.
            if (cbComp.getCaseTypeData().getCaseTypeId() == null || cbComp.getCaseTypeData().getCaseTypeId().equals("")) {
                throw new DataNotFoundException();
            }
            oldCBComp = getCaseBuildComposite(cbComp.getCaseTypeData().getCaseTypeId());
        } catch (DataNotFoundException dnfEx) {
            // Ignore
        }
        if (oldCBComp == null) {
            createNew = true;
        }

        // CaseType
        if (createNew) {
            // A new type starts with four visible connections, each seeded with its default
            // operations. The pairs are (timestampId, order): ("1","1"), ("2","10"), ("456","20")
            // and ("25","30").
            caseTypeDAO.createCaseType(cbComp.getCaseTypeData(), null);

            // Create default timestamps
            createDefaultTimestamp(cbComp.getCaseTypeData().getCaseTypeId(), "1", "1");
            // Default operations are looked up by timestamp id and skipped for version 5 types, so
            // the version must already be set on the submitted CaseTypeData.
            createDefaultOperationsOnTimestamp("1", cbComp.getCaseTypeData().getCaseTypeId(), cbComp.getCaseTypeData().getCaseHandlingVersion());

            createDefaultTimestamp(cbComp.getCaseTypeData().getCaseTypeId(), "2", "10");
            createDefaultOperationsOnTimestamp("2", cbComp.getCaseTypeData().getCaseTypeId(), cbComp.getCaseTypeData().getCaseHandlingVersion());

            createDefaultTimestamp(cbComp.getCaseTypeData().getCaseTypeId(), "456", "20");
            createDefaultOperationsOnTimestamp("456", cbComp.getCaseTypeData().getCaseTypeId(), cbComp.getCaseTypeData().getCaseHandlingVersion());

            createDefaultTimestamp(cbComp.getCaseTypeData().getCaseTypeId(), "25", "30");
            createDefaultOperationsOnTimestamp("25", cbComp.getCaseTypeData().getCaseTypeId(), cbComp.getCaseTypeData().getCaseHandlingVersion());

            // Reload corresponding list box caches
            ListBoxCacheManager.getInstance().reloadCacheInstance("CASE_TYPE_CASE_TYPE_GROUP");
            // These list box caches are reloaded only in the create branch, so a newly created
            // type appears in the lists that name case types.
            ListBoxCacheManager.getInstance().reloadCacheInstance("CASE_TYPE_LIST");
            ListBoxCacheManager.getInstance().reloadCacheInstance("CASE_TYPE_LIST_ALL");
            ListBoxCacheManager.getInstance().reloadCacheInstance("SUPERVISE_CASE_TYPE_LIST");
        } else {
            // Update CaseType
            caseTypeDAO.updateCaseType(cbComp.getCaseTypeData(), null);
        }
        // CaseTimestampConnection
        Map removedCTCMap = new HashMap();
        // Old connections are indexed by caseTypeId + "#" + timestampId, e.g. "CT1#25". Entries
        // still in the map after the next loop are the connections the caller dropped and must be
        // deleted.
        if (!createNew) {
            Iterator it = oldCBComp.getCaseTimestampConnections().iterator();
            while (it.hasNext()) {
                CaseTimestampConnectionComposite ctcData = (CaseTimestampConnectionComposite) it.next();
                removedCTCMap.put(ctcData.getCtcData().getCaseTypeId() + "#" + ctcData.getCtcData().getTimestampId(), ctcData);
            }
        }
        // Each submitted connection is either new (no key match) and created with its operations,
        // or existing and compared with the stored copy.
        Iterator it = cbComp.getCaseTimestampConnections().iterator();
        while (it.hasNext()) {
            CaseTimestampConnectionComposite ctcData = (CaseTimestampConnectionComposite) it.next();
            CaseTimestampConnectionComposite oldCTCData = (CaseTimestampConnectionComposite) removedCTCMap.get(ctcData.getCtcData().getCaseTypeId() + "#" + ctcData.getCtcData().getTimestampId());
            if (oldCTCData == null) {
                // A blank group id is filled in from TimestampHandler based on the timestamp id
                // before the row is stored.
                if (ctcData.getCtcData().getCaseTimestampGroupId() == null || ctcData.getCtcData().getCaseTimestampGroupId().equals("")) {
                    ctcData.getCtcData().setCaseTimestampGroupId(TimestampHandler.getInstance().getCaseTimestampGroup(ctcData.getCtcData().getTimestampId()));
                }

                // Create CaseTimestampConnection
                timestampConnectionDAO.createCaseTimestampConnection(ctcData.getCtcData());
               
                // If this timestamp creates a workorder, create the hidden workorder finished timestamp as well
                if (TimestampHandler.getInstance().isCreateWorkorderTimestamp(ctcData.getCtcData().getTimestampId()) && ctcData.getCtcData().getTemplateId()==null) {
                    // Timestamp
                    CaseTimestampConnectionData newCTC = new CaseTimestampConnectionData();
                    // A workorder-creating timestamp without a template gets a hidden companion
                    // connection. It has business logic on, GUI, clear and signature change off,
                    // and the same order as its parent.
                    newCTC.setCaseTypeId(ctcData.getCtcData().getCaseTypeId());
                    newCTC.setEnableBusinessLogic(("1"));
                    newCTC.setEnableClear("0");
                    newCTC.setEnableGui("0");
                    newCTC.setEnableSignatureChange("0");
                    newCTC.setTimestampHidden("1");
                    newCTC.setDynamicCreate("0");
                    // The companion's timestamp id comes from TimestampHandler's mapping for the
                    // parent timestamp, and its default operations are created right after it.
                    newCTC.setTimestampId(TimestampHandler.getInstance().getCorrespondingWorkorderFinishedTimestampId(ctcData.getCtcData().getTimestampId()));
                    newCTC.setTimestampOrder(ctcData.getCtcData().getTimestampOrder());
                    timestampConnectionDAO.createCaseTimestampConnection(newCTC);
                    // Default operations for hidden timestamp
                    createDefaultOperationsOnTimestamp(newCTC.getTimestampId(), cbComp.getCaseTypeData().getCaseTypeId(), cbComp.getCaseTypeData().getCaseHandlingVersion());

                    // If timestamp 455 is not connected, create it as a hidden timestamp
                    CaseTimestampConnectionData filter = new CaseTimestampConnectionData();
                    // Connection "455" is searched per case type after earlier creations in this
                    // same loop. So even with several workorder timestamps it is created at most
                    // once.
                    filter.setCaseTypeId(cbComp.getCaseTypeData().getCaseTypeId());
                    filter.setTimestampId("455");
                    List tmpList = timestampConnectionDAO.findCaseTimestampConnectionsByData(filter);
                    if (tmpList == null || tmpList.size() == 0) {
                        // Timestamp
                        newCTC = new CaseTimestampConnectionData();
                        newCTC.setCaseTypeId(ctcData.getCtcData().getCaseTypeId());
                        newCTC.setEnableBusinessLogic("1");
                        newCTC.setEnableClear("0");
                        newCTC.setEnableGui("0");
                        newCTC.setEnableSignatureChange("0");
                        newCTC.setTimestampHidden("1");
                        newCTC.setDynamicCreate("0");
                        newCTC.setTimestampId("455");
                        // The hidden "455" connection always gets order "19", regardless of the
                        // order of the timestamp that triggered it.
                        newCTC.setTimestampOrder("19");
                        timestampConnectionDAO.createCaseTimestampConnection(newCTC);
                        // Default operations for hidden timestamp
                        createDefaultOperationsOnTimestamp(newCTC.getTimestampId(), cbComp.getCaseTypeData().getCaseTypeId(), cbComp.getCaseTypeData().getCaseHandlingVersion());
                    }
                }
                // Template-bound connections receive no default operations. For every new
                // connection the operations listed in the submitted composite are then created as
                // well.
                if(ctcData.getCtcData().getTemplateId() == null){
                    createDefaultOperationsOnTimestamp(ctcData.getCtcData().getTimestampId(), cbComp.getCaseTypeData().getCaseTypeId(), cbComp.getCaseTypeData().getCaseHandlingVersion());
                }
                // Create CaseEventOperations
                createOrUpdateOrRemoveCaseEventOperations(ctcData, null);
            } else {
                // Update the CaseTimestampConnection entity if necessary
                if (oldCTCData.getCtcData() != null && !oldCTCData.getCtcData().equals(ctcData.getCtcData())) {
                    // The stored row is written only when equals reports a difference, so
                    // unchanged connections cause no DAO update.
                    timestampConnectionDAO.updateCaseTimestampConnection(ctcData.getCtcData());
                }
                // Update CaseEventOperations
                createOrUpdateOrRemoveCaseEventOperations(ctcData, oldCTCData);
                // Removing the key marks the old connection as kept, so the deletion loop below
                // leaves it alone.
                removedCTCMap.remove(ctcData.getCtcData().getCaseTypeId() + "#" + ctcData.getCtcData().getTimestampId());
            }
        }
        // CaseTimestampConnections and their operations which were not updated/created, must be removed now
        it = removedCTCMap.values().iterator();
        // Operations are removed before their connection, so no event operation is left pointing
        // at a connection that is already gone.
        while (it.hasNext()) {
            CaseTimestampConnectionComposite ctcOld = (CaseTimestampConnectionComposite) it.next();
            createOrUpdateOrRemoveCaseEventOperations(null, ctcOld);
            timestampConnectionDAO.removeCaseTimestampConnection(ctcOld.getCtcData());
        }

        // Method On errand update
        CaseMethodComposite oldCMComp = new CaseMethodComposite();
        // For a new type a fresh CaseMethodComposite serves as the old method, so every submitted
        // update-method operation falls into the create path.
        if (oldCBComp != null) {
            oldCMComp = oldCBComp.getUpdateMethod();
        }
        // The arguments' static type selects the CaseMethodComposite overload, which matches
        // operations by operation id plus template id rather than by id alone.
        createOrUpdateOrRemoveCaseEventOperations(cbComp.getUpdateMethod(), oldCMComp);

        // Reload the CaseTimestampConnectionCache which is used by the servers to know related case timestamps - must be done after all CaseTimestampConnections been stored. Do not remove.
        CaseTimestampConnectionCache.initReload();

        // Reload the CaseEventOperationCache which is used by the servers to know related case event operations - must be done after all CaseEventOperations been stored. Do not remove.
        CaseEventOperationCache.initReload();

        // Build log
        this.logToDB(cbComp);

        // Return the newly stored CaseBuildComposite instance
        return this.getCaseBuildComposite(cbComp.getCaseTypeData().getCaseTypeId());
    }

    /**
     * @return the CaseBuildComposite instance for the CaseType specified by caseTypeId
     *         The returned instance will also include a list of all available CaseOperations
     */
    public CaseBuildComposite getCaseBuildComposite(String caseTypeId) throws ApplicationException {
        // Assembles the full read model of one case type: connections with their sign and clear
        // operations, the update method, template data, relations and check list.
        CaseBuildComposite cbComp = new CaseBuildComposite();

        // Get the CaseType
        CaseTypeData ctData = caseTypeDAO.findCaseTypeByPrimaryKey(caseTypeId, null);
        // The case type is loaded first because its id and case handling version drive every later
        // lookup in this method.
        cbComp.setCaseTypeData(ctData);

        // Get all related CaseTimestampConnections
        CaseTimestampConnectionData ctcFilter = new CaseTimestampConnectionData();
        ctcFilter.setCaseTypeId(ctData.getCaseTypeId());
        // The filter sets only the case type id, so every connection of the type is returned,
        // hidden ones included.
        List ctcList = timestampConnectionDAO.findCaseTimestampConnectionsByData(ctcFilter);
        cbComp.setCaseTimestampConnections(new ArrayList());
        // The operation catalogue depends on the type's case handling version, so types of
        // different versions are offered different operations.
        cbComp.setCaseOperationList(CaseOperationCache.INSTANCE.getOperationListForVersion(ctData.getCaseHandlingVersion()));
        // Add the list of custom operations to the composite
        cbComp.setCustomCaseOperationList(Cache.getInstance().getCacheList(CustomCaseOperationCacheLoader.class));
    
        Iterator it = ctcList.iterator();
        while (it.hasNext()) {
            // The composite is added to the list before it is filled; it is the same object, so
            // the filling below still lands in the result.
            CaseTimestampConnectionComposite ctcComp = new CaseTimestampConnectionComposite();
            cbComp.getCaseTimestampConnections().add(ctcComp);
            CaseTimestampConnectionData ctcData = (CaseTimestampConnectionData) it.next();
            ctcComp.setCtcData(ctcData);

            // Operations run when the timestamp is signed
            CaseEventOperationData ceoFilter = new CaseEventOperationData();
            ceoFilter.setCaseTypeId(ctData.getCaseTypeId());
            // Event names join a prefix and the timestamp id, e.g. timestamp "25" gives "TSS:25"
            // for sign operations and "TSC:25" for clear operations.
            ceoFilter.setEventName("TSS:" + ctcData.getTimestampId());
            ctcComp.setOperationList(caseEventOperationDAO.findCaseEventOperationsByData(ceoFilter));

            // Operations run when the timestamp is cleared
            ceoFilter = new CaseEventOperationData();
            ceoFilter.setCaseTypeId(ctData.getCaseTypeId());
            ceoFilter.setEventName("TSC:" + ctcData.getTimestampId());
            // Clear operations are appended to the list the DAO returned for sign operations, so
            // that list must accept additions. Both kinds end up in one operation list per
            // connection.
            ctcComp.getOperationList().addAll(caseEventOperationDAO.findCaseEventOperationsByData(ceoFilter));
        }

        // Get On errand update
        CaseMethodComposite cmComp = new CaseMethodComposite();
        cmComp.setName("On errand update");
        cbComp.setUpdateMethod(cmComp);
        CaseEventOperationData ceoFilter = new CaseEventOperationData();
        ceoFilter.setCaseTypeId(ctData.getCaseTypeId());
        // Update-method operations are stored under the fixed event name
        // "MTD:_updateOrCreateCase", which ties them to this method rather than to any timestamp.
        ceoFilter.setEventName("MTD:_updateOrCreateCase");
        cmComp.setOperationList(caseEventOperationDAO.findCaseEventOperationsByData(ceoFilter));

        //include the templates into the CaseBuildComposite
        TemplateTimestampServiceRemote templateService = ServiceLocator.getService(TemplateTimestampServiceRemote.class);
        //update the caseBuildComposite with the neccessary information from the templates
        appendTemplateConfig(cbComp, templateService);

        // Get all related CaseTypeRelations
        CaseTypeRelationBeanData ctrFilter = new CaseTypeRelationBeanData();
        // Only relations where this type is the first side are loaded.
        ctrFilter.setCaseTypeId1(ctData.getCaseTypeId());
        cbComp.setCaseTypeRelations(caseTypeRelationDAO.findByData(ctrFilter, null));
        
        // Get all relations
        cbComp.setCaseTypeInCheckList(caseTypeDAO.getCaseTypeInCheckList(ctData.getCaseTypeId(), null));
        
        // The date-check flag is copied from CaseTypeData onto the composite so callers can read
        // it there directly.
        cbComp.setCaseDateCheck(ctData.isCaseDateCheck());
        
        return cbComp;
    }

    /**
     * @return all CaseOperations for the provided filter
     */
    public Collection getOperations(CaseOperationData filter) throws ApplicationException {
        // Thin pass-through to the DAO, with null as its second argument, the same convention the
        // other DAO calls here use.
        return caseOperationDAO.findCaseOperationsByData(filter, null);
    }

    /**
     * Creates a default CaseTimestampConnection on a CaseType.
     */
    private void createDefaultTimestamp(String caseTypeId, String timestampId, String timestampOrderId) throws LogicException, DAOException {
        // Default connections are visible: GUI and business logic on, clear and signature change
        // off, not hidden. The hidden companions built in updateOrCreateCaseType differ in exactly
        // that.
        CaseTimestampConnectionData ctcData = new CaseTimestampConnectionData();
        ctcData.setCaseTypeId(caseTypeId);
        ctcData.setTimestampId(timestampId);
        ctcData.setTimestampOrder(timestampOrderId);
        ctcData.setEnableBusinessLogic("1");
        ctcData.setEnableClear("0");
        ctcData.setEnableGui("1");
        ctcData.setEnableSignatureChange("0");
        ctcData.setTimestampHidden("0");
        ctcData.setDynamicCreate("0");
        timestampConnectionDAO.createCaseTimestampConnection(ctcData);
    }

    /**
     * Log the build action to db
     */
    protected void logToDB(CaseBuildComposite cbComp) {
        // Every exception is caught and printed, so a failing log write never aborts an update
        // whose data has already been written.
        try {
            String userName = getUserName();
            if (StringUtil.isBlank(cbComp.getLogInfo())) {
                // A blank log message is replaced with fixed text before storing, so the stored
                // log entry never has blank info.
                cbComp.setLogInfo("Empty message !!");
            }
            caseBuildLogDAO.createCaseBuildLog(cbComp, userName);
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    /**
     * Same handling for a CommentData entry, without the blank-message substitution.
     */
    protected void logToDB(CommentData comment) {
        try {
            String userName = getUserName();
            caseBuildLogDAO.createCaseBuildLog(comment, userName);
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    /**
     * Uses the null arguments to tell cases apart: no old composite means creating all new
     * operations, and no new composite means removing all old ones. Otherwise the two lists are
     * compared by CaseEventOperationId.
     */
    private void createOrUpdateOrRemoveCaseEventOperations(CaseTimestampConnectionComposite ctcComp, CaseTimestampConnectionComposite ctcCompOld) throws ApplicationException {
        if (ctcCompOld == null) {
            // CaseTimestampConnection will be created
            Iterator it = ctcComp.getOperationList().iterator();
            while (it.hasNext()) {
                caseEventOperationDAO.createCaseEventOperation((CaseEventOperationData) it.next());
            }
        } else if (ctcComp == null) {
            // CaseTimestampConnection will be removed
            Iterator it = ctcCompOld.getOperationList().iterator();
            while (it.hasNext()) {
                caseEventOperationDAO.removeCaseEventOperation((CaseEventOperationData) it.next());
            }
        } else {
            // Operations on the CaseTimestampConnection will be updated, created or removed
            Map removedCEOMap = new HashMap();
            Iterator it = ctcCompOld.getOperationList().iterator();
            while (it.hasNext()) {
                CaseEventOperationData ceoData = (CaseEventOperationData) it.next();
                // The key is the operation id alone, so two old operations sharing an id collapse
                // into one map entry and only the last of them can be removed.
                removedCEOMap.put(ceoData.getCaseEventOperationId(), ceoData);
            }
            // Create and update CaseEventOperations
            it = ctcComp.getOperationList().iterator();
            while (it.hasNext()) {
                CaseEventOperationData ceoData = (CaseEventOperationData) it.next();
                CaseEventOperationData oldCEOData = (CaseEventOperationData) removedCEOMap.get(ceoData.getCaseEventOperationId());
                // A submitted operation whose id is not in the old map is created. A submitted
                // operation with a null id is also created, unless an old entry was stored under a
                // null key.
                if (oldCEOData == null) {
                    // Create
                    caseEventOperationDAO.createCaseEventOperation(ceoData);
                } else if (!oldCEOData.equals(ceoData)) {
                    // Update
                    caseEventOperationDAO.updateCaseEventOperation(ceoData);
                    // Both the updated and the unchanged branch remove the key. What stays in the
                    // map afterwards is exactly the set of operations missing from the new list.
                    removedCEOMap.remove(ceoData.getCaseEventOperationId());
                } else {
                    removedCEOMap.remove(ceoData.getCaseEventOperationId());
                }
            }

            // Remove the CaseEventOperations that still exist in this map
            it = removedCEOMap.values().iterator();
            // Leftover old operations are deleted. This runs only after all creates and updates.
            while (it.hasNext()) {
                caseEventOperationDAO.removeCaseEventOperation((CaseEventOperationData) it.next());
            }
        }
    }

    /**
     * Method On errand update Create, update or remove
     */
    private void createOrUpdateOrRemoveCaseEventOperations(CaseMethodComposite cmComp, CaseMethodComposite oldCMComp) throws ApplicationException {
        // Same create, update and remove comparison as the connection overload, but keyed by
        // getCEOUniqueKey. The same operation id under two templates therefore counts as two
        // operations.
        Map<String, CaseEventOperationData> removedCEOMap = new HashMap();
        CaseEventOperationData ceoData;

        // Load old list of CaseEventOperations into map. Key is combo of CaseEventOperationId and TemplateId
        List<CaseEventOperationData> oldOperationList = oldCMComp.getOperationList();
        for (Iterator<CaseEventOperationData> iterator = oldOperationList.iterator();iterator.hasNext();) {
            ceoData = iterator.next();
            // Built from the old method's operation list. Every key still present after the next
            // loop is an operation to delete.
            String ceoKey = getCEOUniqueKey(ceoData);
            removedCEOMap.put(ceoKey, ceoData);
        }

        // Create and update CaseEventOperations
        List<CaseEventOperationData> newCEOList = cmComp.getOperationList();
        for (Iterator<CaseEventOperationData> it = newCEOList.iterator();it.hasNext();) {
            ceoData = it.next();
            String ceoKey = getCEOUniqueKey(ceoData);
            CaseEventOperationData oldCEOData = removedCEOMap.get(ceoKey);
            if (oldCEOData == null) {
                // Create
                caseEventOperationDAO.createCaseEventOperation(ceoData);
            } else if (!oldCEOData.equals(ceoData)) {
                // Update
                caseEventOperationDAO.updateCaseEventOperation(ceoData);
                removedCEOMap.remove(ceoKey);
            } else {
                removedCEOMap.remove(ceoKey);
            }
        }

        /**
         * Remove the CaseEventOperations that still exist in this map
         */
        for (Iterator<String> iterator = removedCEOMap.keySet().iterator();iterator.hasNext();) {
            // The remaining keys are looked up again to remove each leftover old operation.
            caseEventOperationDAO.removeCaseEventOperation(removedCEOMap.get(iterator.next()));
        }
    }

    /**
     * Builds the comparison key for update-method operations, e.g. id "7" with template "T3" gives
     * "7_T3", id "7" without a template gives "7", and a null operation gives null.
     */
    protected String getCEOUniqueKey(CaseEventOperationData ceoData) {
        if (ceoData != null) {
            if (ceoData.getTemplateId() != null) {
                return ceoData.getCaseEventOperationId() + "_" + ceoData.getTemplateId();
            }
            else {
                return ceoData.getCaseEventOperationId();
            }
        }
        return null;
    }

    /**
     * If there are pre-defined operations associated with this timestamp, create them
     * in the case event operation table.
     */
    private void createDefaultOperationsOnTimestamp(String timestampId, String caseTypeId, Integer caseHandlingVersion) throws ApplicationException {

        // Version 5 case types never receive default operations, neither for the initial
        // timestamps nor for hidden companions or newly connected timestamps.
        if(CaseHandlingVersion.VERSION_5.getValue() == caseHandlingVersion) {
            // No default operations are created for version 5 case types
            return;
        }

        TimestampDefaultOperationData filter = new TimestampDefaultOperationData();
        filter.setTimestampId(timestampId);

        // Default operations on the current timestamp
        List list = timestampDefaultOperationDAO.findTimestampDefaultOperationsByData(filter, null);
        // A null result ends the method; an empty list simply creates nothing.
        if (list == null) {
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TimestampDefaultOperationData tdoData = (TimestampDefaultOperationData) it.next();
            CaseEventOperationData ceoData = new CaseEventOperationData();
            ceoData.setCaseOperationId(tdoData.getCaseOperationId());
            ceoData.setCaseTypeId(caseTypeId);

            // An onClear value of "1" attaches the copy to the clear event, any other value to the
            // sign event. E.g. timestamp "2" gives "TSC:2" or "TSS:2", the same names
            // getCaseBuildComposite queries.
            if ("1".equals(tdoData.getOnClear())) {
                ceoData.setEventName("TSC:" + timestampId);
            } else {
                ceoData.setEventName("TSS:" + timestampId);
            }
            // Execution order, fail-on-error and parameters are copied unchanged from the default
            // definition, so each case type starts with the same settings.
            ceoData.setExecutionOrder(tdoData.getExecutionOrder());
            ceoData.setFailOnError(tdoData.getFailOnError());
            ceoData.setParameters(tdoData.getParameters());
            caseEventOperationDAO.createCaseEventOperation(ceoData);
        }
    }

    /**
     * Each template linked to the case type is handed to the TemplateTimestampHandling instance
     * from CaseHandlingTemplateContainer, together with the composite being built.
     */
    private void appendTemplateConfig(CaseBuildComposite caseBuildComposite, TemplateTimestampServiceRemote templateService) {
        Collection<Template> templates = templateService.findTemplatesForCaseType(caseBuildComposite.getCaseTypeData().getCaseTypeId());
        for (Template template : templates) {
            TemplateTimestampHandling templateTimestampHandler = CaseHandlingTemplateContainer.get(TemplateTimestampHandling.class);
            caseBuildComposite = templateTimestampHandler.add(template, caseBuildComposite);
        }
    }

    /**
     * Returns the caller principal's name, or null without one; logToDB passes that null straight
     * to the log DAO.
     */
    protected String getUserName() {
        if (objCtxt.getCallerPrincipal() != null) {
            return objCtxt.getCallerPrincipal().getName();
        }
        return null;
    }
}
