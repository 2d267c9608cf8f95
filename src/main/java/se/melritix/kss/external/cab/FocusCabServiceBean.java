/*
 * Serves external case and metering requests as an EJB session bean. Each operation turns the
 * caller's data into calls on local case-handling, installation, meter-reading, contract and
 * integration services, and most of them mark the transaction rollback-only on failure and wrap
 * unexpected errors in ClientException. Move-in, move-out and disconnection requests first reserve
 * an installation-plus-case-type key in a static concurrent set, so an identical request arriving
 * while the first runs is refused, and they release the key when done. createMoveIn picks the case
 * to create from the installation's status, while destroyContractCase widens its search step by
 * step before cancelling what it finds.
 */
package se.melritix.kss.external.cab;

import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.CollectionUtil;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.norlelor.wms.core.util.servicecache.ShortLivedCacheHandler;
import com.norlelor.wms.ext.container.ServiceContainer;
import com.norlelor.wms.ext.service.CABDeliverySiteIntegrationService;
import com.norlelor.wms.ext.service.CABMeterValueIntegrationService;
import com.norlelor.wms.ext.service.CABWMSIntegrationService;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.ActivationCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.text.ParseException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.log.OracleApplicationLogDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf.MeterChangeServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.cases.rollback.itf.CaseRollbackServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.itf.ConMeasInstrServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceHomeLocal;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;
import se.melritix.kss.ejb.service.notes.itf.NotesServiceHomeLocal;
import se.melritix.kss.ejb.service.notes.itf.NotesServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.external.cab.exception.FocusCABWSException;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Instances keep only the session context and their own cache handler. The duplicate-request
 * registry is static, so it is shared by every instance loaded by the same class loader, and that
 * is what lets it block concurrent requests handled by different bean instances.
 */
public class FocusCabServiceBean implements SessionBean {
    /**
     * Set by the container through setSessionContext. The failure branches use it to mark the
     * current transaction rollback-only, and getMeterReadingInWms uses it to read the caller's
     * principal name.
     */
    public SessionContext objCtxt;
    /**
     * Holds a short-lived cache scope. Most operations call beginCacheLifeCycle on entry and
     * endCacheLifeCycle in a finally block, so the scope is closed on success and on failure
     * alike.
     */
    private ShortLivedCacheHandler handler = new ShortLivedCacheHandler();
    /**
     * Keys of the requests now being processed, backed by a ConcurrentHashMap so that add and
     * remove are atomic across threads. checkCallDuplicity treats a false result from add as a
     * concurrent duplicate, and each creating method removes its key in a finally block when its
     * work ends.
     */
    private static Set<RequestKey> currentlyProcessedRequests = Collections.newSetFromMap(new ConcurrentHashMap<RequestKey, Boolean>());

    /**
     * Identity of an in-flight request. Equality and hashing use only the concatenation of
     * installation id and case type id, while caseTypeId is kept separately so that the
     * duplicate-call error message can name the type.
     */
    private class RequestKey {
        String key;
        String caseTypeId;

        private RequestKey(String installationId, String caseTypeId) {
            key = installationId + caseTypeId;
            this.caseTypeId = caseTypeId;
        }

        /**
         * Both constructors give the same key for the same digits. Installation "A1" with case
         * type "181" or with 181 yields the key "A1181" either way, so string and int callers
         * block each other.
         */
        private RequestKey(String installationId, int caseTypeId) {
            this.caseTypeId = String.valueOf(caseTypeId);
            key = installationId + this.caseTypeId;
        }

        @Override
        public boolean equals(Object o) {
            // The getClass check means that only RequestKey instances can match. Two keys are
            // equal exactly when their concatenated strings are equal.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RequestKey that = (RequestKey) o;

            return key.equals(that.key);

        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }
    }

    /**
     * Updates the annual consumption for the HL counter and, if present, the LL counter.
     *
     * If the stored consumption has no from date, or the new from date compares as matching
     * the stored one, a new entry is inserted; otherwise the existing entry is updated.
     *
     * @param installationId
     * @param network
     * @param cabACVO
     * @return CabAnnualConsumptionVO
     * @throws com.lannezo.exception.ApplicationException
     */
    public CabAnnualConsumptionVO updateAnnualConsumption(String installationId, String network,
                                                          CabAnnualConsumptionVO cabACVO) throws ApplicationException {
        // Builds a configuration query that carries only the installation id and network. The
        // meter-reading service returns from it the configuration whose function counters and
        // current consumptions are read below.
        CompositeMeterReadingVO compositeVO = new CompositeMeterReadingVO();
        InstallationBeanData installation = new InstallationBeanData();
        installation.setIInstallationId(installationId);
        installation.setINetwork(network);
        compositeVO.setInstBean(installation);
        try {
            // The cache scope opened here is closed in the finally block at the end of the method,
            // whichever exit the method takes.
            handler.beginCacheLifeCycle();
            // The meter-reading bean is looked up and created directly here. A lookup failure
            // arrives as HomeFactoryException and a create failure as CreateException, and each is
            // handled in its own catch branch below.
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            MeterReadingServicesHomeLocal readingSvHome = (MeterReadingServicesHomeLocal) hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal");
            MeterReadingServicesLocal readingSv = readingSvHome.create();

            // get configuration
            CompositeMeterReadingVO instReadingComposite = readingSv.getMeterReadingConfiguration(compositeVO);

            // get current consumptions
            Hashtable currentConsumptions = readingSv.getLatestAnnualConsumptionsFull(instReadingComposite);

            Hashtable consumptionsForUpdate = null;
            // get HL/LL countertypeid/counterid
            Hashtable<String, FunctionCounterVO> functionCounters = instReadingComposite.getFunctionCounters();
            Iterator it = functionCounters.values().iterator();
            String counterId = null;
            String counterIdLL = null;
            String counterType = null;
            String counterTypeLL = null;
            boolean foundOne = false;
            // Scans the counters for the request's HL code and its LL code. foundOne records the
            // first match of either kind, and the second match stops the scan. With HL in the
            // first entry and LL in the second, the loop ends after two entries. If the same code
            // matches twice, the second match overwrites the first id before the loop breaks.
            while (it.hasNext()) {
                FunctionCounterVO fcVO = (FunctionCounterVO) it.next();
                if (fcVO.getCountersBean().getCouCounterCode().equals(cabACVO.getCounterType())) {
                    counterId = fcVO.getFunctionCounterBean().getFcCounterNo();
                    counterType = fcVO.getCountersBean().getCouCounterCode();
                    if (!foundOne) {
                        foundOne = true;
                    } else {
                        break;
                    }
                } else if (fcVO.getCountersBean().getCouCounterCode().equals(cabACVO.getCounterTypeLL())) {
                    counterIdLL = fcVO.getFunctionCounterBean().getFcCounterNo();
                    counterTypeLL = fcVO.getCountersBean().getCouCounterCode();
                    if (!foundOne) {
                        foundOne = true;
                    } else {
                        break;
                    }
                }
            }
            // Only the HL side has this fallback. counterIdLL stays null when it is taken, so no
            // LL value is written afterwards.
            if (counterId == null && functionCounters.size() == 1) {
                // Fallback when the meter has a single counter that did not match the given counter type
                FunctionCounterVO fcVO = functionCounters.values().iterator().next();
                counterId = fcVO.getFunctionCounterBean().getFcCounterNo();
                counterType = fcVO.getCountersBean().getCouCounterCode();
            }

            // Holds plain yearly values in the update branch and AnnualConsumptionVO objects in
            // the insert branch, each keyed by counter id.
            consumptionsForUpdate = new Hashtable(currentConsumptions.size());

            // Gets the stored consumption for the chosen HL counter. Its from date decides between
            // updating that entry and inserting a new one.
            AnnualConsumptionVO acToChange = (AnnualConsumptionVO) currentConsumptions.get(counterId);
            String newAnnualConsumptionFromDate = null;
            String oldAnnualConsumtionFromDate = null;
            boolean update = true;
            try {
                // The request's value date is normalised through KSSUtil.formatDate before any
                // comparison. A date that cannot be parsed is rejected as a ParameterException
                // before anything is written.
                newAnnualConsumptionFromDate = KSSUtil.formatDate(cabACVO.getValueDate());
            } catch (NotValidDateException e) {
                throw new ParameterException("Årsförbrukningsdatum från: " + cabACVO.getValueDate() + " är ogiltigt" + " " + e.getMessage());
            }

            // Check dates of consumption in database
            // Case when there is date in annualconsumption table for this counter
            if (!StringUtil.isBlank(acToChange.getFromDate())) {
                // Normalises the stored from date in the same way, so that both dates reach
                // KSSUtil.compareDate in one format. A stored date that cannot be parsed is
                // reported as a ClientException against the database.
                try {
                    oldAnnualConsumtionFromDate = KSSUtil.formatDate(acToChange.getFromDate());
                } catch (NotValidDateException e) {
                    throw new ClientException("Ogiltigt årsförbrukningsvärde i databasen: " + acToChange.getFromDate(),
                            "Databas",
                            this.getClass().getName() + ".updateAnnualConsumption()",
                            "???",
                            e);
                }

                try {
                    // A true result from compareDate switches to inserting a new entry. A false
                    // result keeps update set, so the existing entry is overwritten with the new
                    // values.
                    if (KSSUtil.compareDate(newAnnualConsumptionFromDate, oldAnnualConsumtionFromDate)) {
                        update = false;
                    }
                } catch (ParseException e) {
                    throw new ClientException("Ogiltigt årsförbrukningsvärde i databasen: " + acToChange.getFromDate(),
                            "Databas",
                            this.getClass().getName() + ".updateAnnualConsumption()",
                            "???",
                            e);
                }
            } else {
                // case when there is no date in annualconsumption table
                update = false;
            }

            // The update flag sets both the shape of consumptionsForUpdate here and which service
            // call is made further down. The two if blocks must stay in agreement.
            if (update) {
                // Update
                // HL consumption
                consumptionsForUpdate.put(counterId, cabACVO.getYearlyConsumption());
                // LL consumption if existing
                if (counterIdLL != null && !counterIdLL.equals("")) {
                    // The LL value is written only when the scan found an LL counter.
                    consumptionsForUpdate.put(counterIdLL, cabACVO.getYearlyConsumptionLL());
                }
            } else {
                // Reuse the current consumption objects with the new values for a new entry
                AnnualConsumptionVO oldAnnualConsumptionVO = null;

                // HL consumption
                oldAnnualConsumptionVO = (AnnualConsumptionVO) currentConsumptions.get(counterId);
                // Reuses the stored HL object as the template for the new row. Its consumption,
                // from date and counter code are replaced, and it is tagged with the external
                // system name CAB.
                oldAnnualConsumptionVO.setConsumption(cabACVO.getYearlyConsumption());
                oldAnnualConsumptionVO.setFromDate(newAnnualConsumptionFromDate);
                oldAnnualConsumptionVO.setSvkCode(counterType);
                oldAnnualConsumptionVO.setExternalSystemName("CAB");
                consumptionsForUpdate.put(counterId, oldAnnualConsumptionVO);

                // LL consumption if existing
                if (counterIdLL != null && !counterIdLL.equals("")) {
                    // The LL object gets the same new date and its own value, but its external
                    // system name is left as it was read.
                    oldAnnualConsumptionVO = (AnnualConsumptionVO) currentConsumptions.get(counterIdLL);
                    oldAnnualConsumptionVO.setConsumption(cabACVO.getYearlyConsumptionLL());
                    oldAnnualConsumptionVO.setFromDate(newAnnualConsumptionFromDate);
                    oldAnnualConsumptionVO.setSvkCode(counterTypeLL);
                    consumptionsForUpdate.put(counterIdLL, oldAnnualConsumptionVO);
                }
            }

            if (update) {
                // Update path: sends the full configuration, the yearly values keyed by counter
                // id, the new from date and the request's creating user.
                readingSv.updateAnnualConsumptionEntry(instReadingComposite,
                        consumptionsForUpdate,
                        newAnnualConsumptionFromDate,
                        cabACVO.getCreatedByUser());
            } else {
                // Insert path: creates a row set for the installation and network at the new from
                // date, built from the prepared consumption objects.
                readingSv.insertAnnualConsumption(installationId,
                        network,
                        newAnnualConsumptionFromDate,
                        consumptionsForUpdate.values(),
                        cabACVO.getCreatedByUser());
            }

        } catch (CreateException e) {
            // Failures to create or look up the meter-reading service mark the transaction
            // rollback-only and are reported as ClientException with the same user message.
            objCtxt.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
                    this.getClass().getName() + ".updateAnnualConsumption()", "CreateException", e);
        } catch (HomeFactoryException hfe) {
            objCtxt.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
                    this.getClass().getName() + ".updateAnnualConsumption()", "CAB", hfe);
        } catch (ApplicationException e) {
            // Application errors, including the ParameterException and ClientException raised
            // above, roll back the transaction and pass through unchanged.
            objCtxt.setRollbackOnly();
            throw e;
        } finally {
            handler.endCacheLifeCycle();
        }
        // Returns the request object unchanged, so callers get no database ids or dates back from
        // this call.
        return cabACVO;
    }

    /**
     * Search for lines in application log according to specified criteria
     *
     * @param focusTxId transaction id in focus
     * @param extTxId   external transaction id (i.e. the one from CAB)
     * @return Collection of log lines that were found for specified criteria
     * @throws com.lannezo.exception.ApplicationException
     */
    public Collection searchLogLines(String focusTxId, String extTxId) throws ApplicationException {
        // Reads from the connection named ArendeDB. Only a connection failure is wrapped here;
        // exceptions from the DAO search propagate as they are.
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            OracleApplicationLogDAO logDAO = new OracleApplicationLogDAO();
            return logDAO.searchLogLines(focusTxId, extTxId, conn);
        } catch (ConnectionFactoryException e) {
            throw new ClientException("Systemet kunde inte komma åt ärendeabasen.",
                    "Databas",
                    this.getClass().getName() + ".searchLogLines()",
                    "Ärendedatabasen", e);
        } finally {
            // Closing is best effort. Any error is swallowed, including the one raised when no
            // connection was obtained, so that it cannot replace the method's own result or
            // exception.
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Creates or updates a case of the given disconnection case type for the installation
     *
     * @param caseData case data from CAB
     * @return CaseBeanData
     * @throws com.lannezo.exception.ApplicationException
     */
    public CaseBeanData createDisconnectionAgreementFailureCase(CaseBeanData caseData) throws ApplicationException {
        // Runs under the guard on installation plus case type. It then fails if an open case of
        // the same type exists, and otherwise saves a case of the caller's type built from the
        // request.
        try {
            RequestKey requestKey = new RequestKey(caseData.getIInstallationId(), caseData.getCaseTypeId());
            // The duplicate check adds the key in one atomic step, so only one of two concurrent
            // threads can go on to process the same key.
            checkCallDuplicity(requestKey);
            // Repeats the insertion already made by checkCallDuplicity. Adding an element that is
            // already present leaves the set unchanged.
            currentlyProcessedRequests.add(requestKey);
            // This inner try starts only after the key is owned. If checkCallDuplicity throws, the
            // finally below is skipped and the other caller's key stays registered.
            try {

                //Begin cacheing mechanism
                handler.beginCacheLifeCycle();

                checkCaseExistence(caseData.getCaseTypeId(), caseData.getIInstallationId()); // check active case of the same type exists
                // Chooses the case data class by the caller's case type, fills it from the
                // request, marks it as coming from CAB with the caller's signature, and sets case
                // reason 70.
                BaseCaseData disCase = CaseDataFactory.getInstance().getCaseData(caseData.getCaseTypeId());
                DataObjectConverter.populateFocusCaseData(disCase, caseData);
                disCase.setCaseTypeId(String.valueOf(caseData.getCaseTypeId()));
                disCase.setInitiatedFromCAB(true);
                disCase.setExternalUser(caseData.getExternalSignature());
                disCase.setCaseReasonId("70");

                // Saves with updateOrCreateCase, not with the updateOrCreateCaseInNewTX call that
                // the move-in and move-out flows use.
                return DataObjectConverter.getCaseBeanData((BaseCaseData) getCaseHandlingService().updateOrCreateCase(disCase));

            } finally {
                // Releases the key on every exit once it was owned, including exceptions, so a
                // failed request can be sent again.
                currentlyProcessedRequests.remove(requestKey);
            } //end duplicity check
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            // An EJBException is wrapped without calling setRollbackOnly, unlike the application
            // and generic exception branches.
            throw new ClientException("Ohanterat fel när frånkopplingsärende skulle skapas.", "Applikationsfel", this.getClass().getName() + ".createDisconnectionAgreementFailureCase()", "WMS", ejbe);
        } catch (Exception e) {
            objCtxt.setRollbackOnly();
            throw new ClientException("Ohanterat fel: " + e.getMessage());
        } finally {
            handler.endCacheLifeCycle();
        }
    }

    /**
     * Creates or updates CaseMoveOut
     * Returns the new/updated CaseMoveOut
     *
     * @param moveOutCAB CaseBeanData
     * @return CaseBeanData
     * @throws com.lannezo.exception.ApplicationException
     */
    public CaseBeanData createMoveOut(CaseBeanData moveOutCAB) throws ApplicationException {
        // Move-outs are guarded with the fixed case type 181, whatever type the request carries,
        // so two concurrent move-out requests for one installation cannot both proceed.
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "createMoveOut");
        try {
            RequestKey requestKey = new RequestKey(moveOutCAB.getIInstallationId(), 181);
            checkCallDuplicity(requestKey);
            currentlyProcessedRequests.add(requestKey);
            try {

                //Begin cacheing mechanism
                handler.beginCacheLifeCycle();

                // Adds the current time of day to the requested date. The equal-case search and
                // the contract end date below both work from this adjusted value.
                moveOutCAB.setCaseDateTime(DateUtil.addCurrentTimeToDate(moveOutCAB.getCaseDateTime()));

                // Creates a CaseService bean and does not keep it; a lookup or create failure
                // stops the request at this point.
                getCaseServiceHome().create();

                // A repeated request for the same installation, type and date finds the case
                // already stored. checkEqualCaseExistence has copied that case's id into
                // moveOutCAB, and the stored case is returned instead of a new one being created.
                if (checkEqualCaseExistence(moveOutCAB)) {
                    logger.debug("Creating move out contract that already exists (no contract created).");
                    MoveoutCase moveoutCase = (MoveoutCase) getCaseHandlingService().getCaseDataAll(moveOutCAB.getCaseId());
                    return DataObjectConverter.getCaseBeanData(moveoutCase);
                }

                logger.debug("checkCaseExistence");
                checkCaseExistence(String.valueOf(181), moveOutCAB.getIInstallationId()); // check active case of the same type exists

                // A non-blank result is the start date of the latest active meter, which blocks
                // the move-out. The request is refused with code 8, and the message names that
                // date.
                String tmpMeterStartDate = checkMeterChange(moveOutCAB);
                if (tmpMeterStartDate != null && !"".equals(tmpMeterStartDate)) {
                    throw new FocusCABWSException("Avflytt kan inte ske före " + tmpMeterStartDate + " på grund av mätarbyte!", 8);
                }

                logger.debug("getInstallation " + moveOutCAB.getIInstallationId() + " - " + moveOutCAB.getINetwork());
                InstallationBeanData inst = new InstallationBeanData();
                inst.setIInstallationId(moveOutCAB.getIInstallationId());
                inst.setINetwork(moveOutCAB.getINetwork());
                inst = getInstallationServiceHome().create().getInstallation(inst);
                // An installation whose status text starts with this prefix cannot take a
                // move-out; the request is refused with code 6.
                if (inst.getIStatus().startsWith("Från.")) {
                    throw new FocusCABWSException("Anläggningen är frånkopplad, avflytten kan ej utföras", 6);
                }
                logger.debug("populate MoveoutCase");
                MoveoutCase moveout = (MoveoutCase) CaseDataFactory.getInstance().getCaseData(181);
                DataObjectConverter.populateFocusCaseData(moveout, moveOutCAB);
                moveout.setCaseTypeId(String.valueOf(181));
                moveout.setInitiatedFromCAB(true);
                moveout.setExternalUser(moveOutCAB.getExternalSignature());

                logger.debug("set CaseContractInfoData");
                CaseContractInfoData moveoutContract = new CaseContractInfoData();
                // The contract ends one day before the move-out date. A move-out dated the 15th
                // gives a contract end on the 14th.
                moveoutContract.setEndDate(DateUtil.formatDateTime(DateUtil.rollDays(moveout.getCaseDateTime(), -1)));
                moveout.setCaseContract(moveoutContract);

                // Sets misc info type 56 to CAB for the first save only. The case is then saved
                // again with that value cleared, so the stored case ends with a null value for it.
                moveout.setCaseMiscInfoMap(new HashMap<String, CaseMiscInfoData>());
                CaseMiscInfoData caseMiscInfoData = new CaseMiscInfoData();
                caseMiscInfoData.setCaseMiscInfoType("56");
                caseMiscInfoData.setValue("CAB"); // set temporary
                moveout.getCaseMiscInfoMap().put("56", caseMiscInfoData);

                logger.debug("Update or create MoveoutCase");
                BaseCaseData moveOutCase = (BaseCaseData) getCaseHandlingService().updateOrCreateCaseInNewTX(moveout);
                // Reads the entry from the case returned by the first save, not from moveout, so
                // the second save starts from the stored state.
                moveOutCase.getCaseMiscInfoMap().get("56").setValue(null);
                moveOutCase = (BaseCaseData) getCaseHandlingService().updateOrCreateCaseInNewTX(moveOutCase);
                return DataObjectConverter.getCaseBeanData(moveOutCase);
            } finally {
                currentlyProcessedRequests.remove(requestKey);
            } //end duplicity check
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            throw new ClientException("Unexpected error occurred while move-out case was created",
                    "Unhandled Error",
                    this.getClass().getName() + ".createMoveOut()",
                    this.getClass().getName(), ejbe);
        } catch (Exception e) {
            objCtxt.setRollbackOnly();
            throw new ClientException("Unhandled Error: " + e.getMessage(), "", "", "", e);
        } finally {
            handler.endCacheLifeCycle();
        }
    }

    /**
     * Creates a reconnection through the move in logic, without product change
     *
     * @param caseData       case data from CAB
     * @param debitMoveInFee whether the move in fee should be debited
     * @return CaseBeanData
     * @throws com.lannezo.exception.ApplicationException
     */
    public CaseBeanData createReconnectionAgreementFailureCase(CaseBeanData caseData, boolean debitMoveInFee) throws ApplicationException {
        // Passes no product, so the product checks in createMoveIn are skipped. Which case gets
        // created depends only on the installation status, and the request shares the move-in
        // duplicate key 182.
        return createMoveIn(caseData, null, debitMoveInFee);
    }

    /**
     * Creates the cases for a move in depending on the installation status:
     * an activation, a reconnection or a move in attached to a new or existing move out.
     * Returns the created case, or the already existing one for the same date.
     *
     * @param moveIn
     * @param caseInstallation
     * @param debitMoveInFee
     * @return CaseBeanData
     * @throws com.lannezo.exception.ApplicationException
     */
    public CaseBeanData createMoveIn(CaseBeanData moveIn, CaseInstallationBeanData caseInstallation, boolean debitMoveInFee) throws ApplicationException {
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "createMoveIn");
        try {
            // Guards every path with the fixed case type 182, including the activation and
            // reconnection cases built further down.
            RequestKey requestKey = new RequestKey(moveIn.getIInstallationId(), 182);
            checkCallDuplicity(requestKey);
            currentlyProcessedRequests.add(requestKey);
            try {

                //Begin cacheing mechanism
                handler.beginCacheLifeCycle();

                moveIn.setCaseDateTime(DateUtil.addCurrentTimeToDate(moveIn.getCaseDateTime()));

                // The CaseService bean created here is not kept; only a failure to get it has an
                // effect.
                getCaseServiceHome().create();

                InstallationServiceLocal iBean = getInstallationServiceHome().create();
                InstallationBeanData inst = new InstallationBeanData();
                inst.setIInstallationId(moveIn.getIInstallationId());
                inst.setINetwork(moveIn.getINetwork());
                // The installation status read here drives both the pre-checks and the choice of
                // case to create. It is read once and is not refreshed between the two steps.
                inst = iBean.getInstallation(inst);

                logger.debug("Check equal case existence.");
                // A request that matches a stored case of the same type and date-time returns that
                // case. When a product is also given, its tariff id must equal the stored
                // contract's product id, or a ParameterException is raised instead.
                if (checkEqualCaseExistence(moveIn)) {
                    logger.debug("Creating move in contract that already exists (no contract created).");
                    ContractCase moveinCase = (ContractCase) getCaseHandlingService().getCaseDataAll(moveIn.getCaseId());

                    if (caseInstallation != null) {
                        String tariffId = findTariffIdForProductCode(caseInstallation);
                        if (!moveinCase.getCaseContract().getProductId().equals(tariffId)) {
                            throw new ParameterException("Move in case already exist on this date but with another product.");
                        }
                    }

                    return DataObjectConverter.getCaseBeanData(moveinCase);
                }

                logger.debug("Check meter change.");
                String tmpMeterStartDate = checkMeterChange(moveIn);
                if (tmpMeterStartDate != null && !"".equals(tmpMeterStartDate)) {
                    throw new FocusCABWSException("Inflytt kan inte ske före " + tmpMeterStartDate + " på grund av mätarbyte!", 8);
                }

                logger.debug("Check exting cases.");
                // Pre-checks by status. Active: only an open move-in (182) blocks. Contract less:
                // an open 187 blocks. Contractual breach or credit control: the caller must be the
                // active customer, no product may be given, and an open 186 blocks. Optional: the
                // same customer and product rules, with an open 188 blocking. Other statuses go
                // straight on.
                if (InstallationStatusLangComparator.compare(inst.getIStatus(), "Active")) {
                    checkCaseExistence(String.valueOf(182), moveIn.getIInstallationId()); // check active case of the same type exists

                } else if (InstallationStatusLangComparator.compare(inst.getIStatus(),"Discon. Contract less")) {
                    checkCaseExistence(String.valueOf(187), moveIn.getIInstallationId()); // check active case of the same type exists
                    Date caseDate = moveIn.getCaseDateTime();
                    // The status date string is turned into a Date for the comparison, and a
                    // missing case date counts as too early. With a status date on the 10th, a
                    // case dated the 9th is rejected and one dated the 10th is not, because before
                    // is strict. This rule applies only when the server uses internal resources.
                    Date iStatusDate = KSSUtil.formatStringToDate(inst.getIStatusDate());
                    if ((caseDate == null || caseDate.before(iStatusDate)) && WMSConfig.getServerProperty().getUseInternalResources()) {
                        throw new LogicException("Inflytten (" + moveIn.getCaseDate() + ") måste vara på ett datum efter frånkopplingen (" + inst.getIStatusDate() + ")!");
                    }

                } else if (InstallationStatusLangComparator.compare(inst.getIStatus(), "Discon. Contractual breach") ||
                        InstallationStatusLangComparator.compare(inst.getIStatus(), "Dis.cred.control")) {

                    InstCustomerBeanData criteria = new InstCustomerBeanData();
                    criteria.setIcInstallationId(moveIn.getIInstallationId());
                    criteria.setIcNetwork(moveIn.getINetwork());
                    InstCustomerBeanData activeCustomer = iBean.getInstCustomer(criteria);
                    // A missing active customer, or a different customer id, blocks the
                    // reconnection with code 1.
                    if (activeCustomer == null || !activeCustomer.getIcCustomerId().equals(moveIn.getCCustomerId())) {
                        throw new FocusCABWSException("Anläggningen är frånkopplad på grund av avtalsbrott. Nytt kontrakt kan ej " +
                                "skapas innan anläggningen är återinkopplad.", 1);
                    }

                    if (caseInstallation != null) {
                        throw new LogicException("Kan inte ändra produkt på en återinkoppling");
                    }
                    checkCaseExistence(String.valueOf(186), moveIn.getIInstallationId()); // check active case of the same type exists
                    // Overwrites the request's case type before the request is copied into the new
                    // case data below; the Optional branch does the same with 136.
                    moveIn.setCaseTypeId("16");

                } else if (InstallationStatusLangComparator.compare(inst.getIStatus(), "Discon. Optional")) {
                    InstCustomerBeanData criteria = new InstCustomerBeanData();
                    criteria.setIcInstallationId(moveIn.getIInstallationId());
                    criteria.setIcNetwork(moveIn.getINetwork());
                    InstCustomerBeanData activeCustomer = iBean.getInstCustomer(criteria);
                    if (activeCustomer == null || !activeCustomer.getIcCustomerId().equals(moveIn.getCCustomerId())) {
                        // another customer is active on the installation
                        throw new FocusCABWSException("Kund med id: " + activeCustomer.getIcCustomerId() + " är redan aktiv på anläggningen", 2);
                    }
                    if (caseInstallation != null) {
                        throw new LogicException("Kan inte ändra produkt på en återinkoppling");
                    }
                    //this is a re-activation of the installation
                    checkCaseExistence(String.valueOf(188), moveIn.getIInstallationId()); // check active case of the same type exists
                    moveIn.setCaseTypeId("136");
                }


                logger.debug("Populate new move in.");
                // Builds the move-in case for every status, with its contract start equal to the
                // adjusted case date. The 187, 188 and move-out paths reuse it, while the 186 path
                // builds its own case from the request.
                ContractCase moveinCase = (ContractCase) CaseDataFactory.getInstance().getCaseData(182);
                DataObjectConverter.populateFocusCaseData(moveinCase, moveIn);
                moveinCase.setInitiatedFromCAB(true);

                CaseContractInfoData moveinContract = new CaseContractInfoData();
                moveinContract.setStartDate(DateUtil.formatDateTime(moveinCase.getCaseDateTime()));
                moveinCase.setCaseContract(moveinContract);

                // Converts the requested product code to a tariff id through the cached tariff
                // list. An unknown code is rejected; a known one replaces the code on
                // caseInstallation and becomes the contract's product id.
                if (caseInstallation != null) { // a product was requested for the contract
                    String tariffId = findTariffIdForProductCode(caseInstallation);

                    if (tariffId == null) {
                        throw new LogicException("Produktkod: '" + caseInstallation.getTariff() + "' existerar ej!");
                    }
                    caseInstallation.setTariff(tariffId);
                    moveinContract.setProductId(tariffId);
                }

                logger.debug("Create new case.");
                // Creation follows the same status tests as the pre-checks. Active, and any status
                // not listed, falls through to the move-out path at the end.
                CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();

                // Contract less: wraps the move-in data in an ActivationCase of type 187 that
                // shares its contract and the move-in fee flag. That activation is saved and
                // returned.
                if (InstallationStatusLangComparator.compare(inst.getIStatus(), "Discon. Contract less")) {
                    //create Activation case from MoveIn case!
                    ActivationCase actCase = (ActivationCase) CaseDataFactory.getInstance().getCaseData(187);
                    actCase.setBaseCaseData(moveinCase);
                    actCase.setCaseContract(moveinCase.getCaseContract());
                    actCase.setDebitMoveInFee(debitMoveInFee);
                    actCase.setCaseTypeId(String.valueOf(187));
                    actCase.setExternalUser(moveinCase.getExternalUser());
                    actCase = (ActivationCase) caseHandlingService.updateOrCreateCaseInNewTX(actCase);
                    return DataObjectConverter.getCaseBeanData(actCase);

                } else if (InstallationStatusLangComparator.compare(inst.getIStatus(), "Discon. Optional")) {
                    // reconnection supply switch
                    ActivationCase actCase = (ActivationCase) CaseDataFactory.getInstance().getCaseData(188);
                    // Optional disconnection: wraps the data in the same way as above, with type
                    // 188.
                    actCase.setBaseCaseData(moveinCase);
                    actCase.setCaseContract(moveinCase.getCaseContract());
                    actCase.setDebitMoveInFee(debitMoveInFee);
                    actCase.setCaseTypeId(String.valueOf(188));
                    actCase.setExternalUser(moveinCase.getExternalUser());
                    actCase = (ActivationCase) caseHandlingService.updateOrCreateCaseInNewTX(actCase);
                    return DataObjectConverter.getCaseBeanData(actCase);

                } else if (InstallationStatusLangComparator.compare(inst.getIStatus(), "Discon. Contractual breach") ||
                        InstallationStatusLangComparator.compare(inst.getIStatus(), "Dis.cred.control")) {
                    //create CaseActivation (reconnection agreement)
                    ActivationCase activationCase = (ActivationCase) CaseDataFactory.getInstance().getCaseData(186);
                    // Reconnection after breach or credit control: fills a separate type 186 case
                    // from the request itself, with its own contract starting on the case date.
                    // The prepared move-in case and the move-in fee flag are not used on this
                    // path.
                    DataObjectConverter.populateFocusCaseData(activationCase, moveIn);
                    activationCase.setInitiatedFromCAB(true);
                    CaseContractInfoData activationContract = new CaseContractInfoData();
                    activationContract.setStartDate(DateUtil.formatDateTime(activationCase.getCaseDateTime()));
                    activationCase.setCaseContract(activationContract);
                    activationCase.setCaseTypeId(String.valueOf(186));
                    activationCase = (ActivationCase) caseHandlingService.updateOrCreateCaseInNewTX(activationCase);
                    return DataObjectConverter.getCaseBeanData(activationCase);

                } else {
                    // Active and other statuses: the move-in is attached to a move-out. Open
                    // move-outs of types 4 and 181 are searched, leaving out statuses 3 and 4. Any
                    // type 4 hit stops the request; otherwise the id of the last 181 hit is kept.
                    logger.debug("Search for existing move out.");
                    BaseSearchCaseData moveoutSearch = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
                    moveoutSearch.setCaseTypeId("4,181");
                    moveoutSearch.setCaseStatusNotIn("3,4");
                    moveoutSearch.setInstallationId(moveIn.getIInstallationId());

                    Collection moveoutList = caseHandlingService.searchCase(moveoutSearch);
                    Iterator moveoutIt = moveoutList.iterator();
                    String moveoutCaseId = null;
                    while (moveoutIt.hasNext()) {
                        moveoutSearch = (BaseSearchCaseData) moveoutIt.next();
                        if (moveoutSearch.getCaseTypeId().equals("4")) {
                            throw new LogicException("Kan ej skapa WMS inflyttning på avflytt av gammal typ");
                        } else {
                            moveoutCaseId = moveoutSearch.getCaseId();
                        }
                    }
                    MoveoutCase moveoutCase;
                    // Without an open move-out, builds a new type 181 for the currently active
                    // customer, with its contract ending the day before the move-in. Before that
                    // it checks that no open 181 exists and that the installation is not
                    // disconnected.
                    if (moveoutCaseId != null) {
                        //There is an existing move out
                        logger.debug("Found existing move out with case id: " + moveoutCaseId);
                        moveoutCase = (MoveoutCase) caseHandlingService.getCaseDataAll(moveoutCaseId);
                    } else {
                        logger.debug("Create new move out for move in.");
                        moveoutCase = (MoveoutCase) CaseDataFactory.getInstance().getCaseData(181);
                        DataObjectConverter.populateFocusCaseData(moveoutCase, moveIn);
                        //need to get the customer id
                        InstCustomerBeanData criteria = new InstCustomerBeanData();
                        criteria.setIcInstallationId(moveIn.getIInstallationId());
                        criteria.setIcNetwork(moveIn.getINetwork());
                        InstCustomerBeanData activeCustomer = iBean.getInstCustomer(criteria);
                        moveoutCase.setCustomerId(activeCustomer.getIcCustomerId());
                        moveoutCase.setInitiatedFromCAB(true);
                        moveoutCase.setCaseTypeId(String.valueOf(181));
                        CaseContractInfoData moveoutContract = new CaseContractInfoData();
                        moveoutContract.setEndDate(DateUtil.formatDateTime(DateUtil.rollDays(moveIn.getCaseDateTime(), -1)));
                        moveoutCase.setCaseContract(moveoutContract);
                        checkCaseExistence(String.valueOf(181), moveIn.getIInstallationId()); // check active case of the same type exists
                        if (inst.getIStatus().startsWith("Från.")) {
                            throw new FocusCABWSException("Anläggningen är frånkopplad, avflytten kan ej utföras", 6);
                        }
                    }

                    // The move-in travels inside the move-out. Saving the move-out creates or
                    // updates both cases, and the caller receives the move-in taken from the
                    // returned move-out.
                    moveoutCase.setMoveinCase(moveinCase);
                    moveinCase.setCaseTypeId(String.valueOf(182));
                    moveinCase.setDebitMoveInFee(debitMoveInFee);
                    logger.debug("Create or update Move in case");
                    moveoutCase = (MoveoutCase) caseHandlingService.updateOrCreateCaseInNewTX(moveoutCase);
                    return DataObjectConverter.getCaseBeanData(moveoutCase.getMoveinCase());
                }
            } finally {
                currentlyProcessedRequests.remove(requestKey);
            } //end duplicity check
        } catch (ApplicationException ae) {

            objCtxt.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            throw new ClientException("Unexpected error occurred while move-in case was created",
                    "Unhandled Error",
                    this.getClass().getName() + ".createMoveIn()",
                    this.getClass().getName(), ejbe);
        } catch (Exception e) {
            objCtxt.setRollbackOnly();
            throw new ClientException("Unhandled error: " + e.getMessage());
        } finally {
            handler.endCacheLifeCycle();
        }

    }

    /**
     * The atomic add both tests for the key and reserves it. A false result means another request
     * already holds this installation and case type, which is reported with code 3.
     */
    private void checkCallDuplicity(RequestKey requestKey) throws FocusCABWSException {
        if (!currentlyProcessedRequests.add(requestKey))
            throw new FocusCABWSException("This is duplicate call. Case with type: " + requestKey.caseTypeId + " is already being created.", 3);
    }

    /**
     * Scans the cached TARIFF_LIST for an entry whose name equals the trimmed code and returns
     * that entry's id. The scan does not stop at a hit, so with duplicate names the last one wins;
     * no hit gives null. The trimmed code is written back to caseInstallation.
     */
    private String findTariffIdForProductCode(CaseInstallationBeanData caseInstallation) {
        Vector v = (Vector) ListBoxCacheManager.getInstance().getCachedObject("TARIFF_LIST");
        Iterator it = v.iterator();
        String tariffId = null;
        caseInstallation.setTariff(caseInstallation.getTariff().trim());
        while (it.hasNext()) {
            ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
            if (lbbd.getName().equals(caseInstallation.getTariff())) {
                tariffId = lbbd.getId();
            }
        }
        return tariffId;
    }

    /**
     * Creates or updates contract for installation + customer
     *
     * @param contractArray contracts to write
     * @throws com.lannezo.exception.ApplicationException
     *
     */
    public void writeContractArray(CABContractVO[] contractArray) throws ApplicationException {
        try {
            handler.beginCacheLifeCycle();
            BaseLogHandler.getLogger(this.getClass().getName(), "writeContractArray");
            // Writes contracts one by one, in array order, through the integration service. The
            // first ApplicationException stops the loop, marks the transaction rollback-only and
            // is rethrown, so later entries are not attempted.
            for (CABContractVO vo : contractArray) {
                ServiceLocator.getLocalService(CABWMSIntegrationService.class).writeContract(vo);
            }
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } finally {
            handler.endCacheLifeCycle();
        }
    }

    /**
     * Creates a product switch case for the installation
     *
     * @param cbData      case data from CAB
     * @param productFrom date the new product is valid from
     * @param tariffCode  product code of the new tariff
     * @param onlyCreate  if false, the case is also processed
     * @return CaseBeanData
     * @throws com.lannezo.exception.ApplicationException
     */
    public CaseBeanData changeTariff(CaseBeanData cbData, String productFrom,
                                     String tariffCode, boolean onlyCreate) throws ApplicationException {
        try {
            handler.beginCacheLifeCycle();
            ManagementServiceLocal mgmtService = getManagementServiceHomeLocal().create();
            CaseHandlingServiceLocal caseService = getCaseHandlingService();

            String externalSignature = cbData.getExternalSignature();

            // Builds a product switch case of type 199 from the request and dates it productFrom
            // plus the current time of day.
            InstallationChangeCase icCase = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(199);
            DataObjectConverter.populateFocusCaseData(icCase, cbData);
            icCase.setCaseTypeId(String.valueOf(199));
            Date caseDate = DateUtil.parseSimpleDate(productFrom);

            caseDate = DateUtil.addCurrentTimeToDate(caseDate);
            icCase.setCaseDateTime(caseDate);

            ProductBeanData tCriteria = new ProductBeanData();
            tCriteria.setPrProductCode(tariffCode);
            // Looks up the tariff by product code. No result is refused with code 4; with several
            // results the first one returned is used.
            Collection tariffColl = mgmtService.getTariffList(tCriteria);

            if (tariffColl == null || tariffColl.size() == 0) {
                throw new FocusCABWSException("Tariff with code: " + tariffCode + "  is not found in WMS", 4);
            }

            ProductBeanData tbd = (ProductBeanData) tariffColl.iterator().next();
            // Stores the product id, not the product code, on the case's CHANGED installation
            // info.
            icCase.getCaseInstallationInfo("CHANGED").setTariff(tbd.getPrProductId());
            icCase.setExternalUser(externalSignature);
            icCase = (InstallationChangeCase) caseService.updateOrCreateCaseInNewTX(icCase);

            // After the save, the stored case's latest timestamp of type 1 gets the request's case
            // info as its comment and is written back separately.
            TimestampData tsData = icCase.getTimestampList().getLatestTimestampOfType("1");
            tsData.setComment(cbData.getCaseInfo());
            caseService.updateTimestamp(icCase, tsData);

            // When processing is requested, forceItems adjusts the case items and timestamp 336 is
            // set to now. A failure in that step is rethrown only when the server uses internal
            // resources; otherwise the created case is still returned.
            if (!onlyCreate) {
                forceItems(icCase);
                try {
                    caseService.setTimestamp(icCase, "336", new Date());
                } catch (Exception e) {
                    if (WMSConfig.getServerProperty().getUseInternalResources()) throw e;
                }

            }
            return DataObjectConverter.getCaseBeanData(icCase);
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            throw new ClientException("Ohanterat fel när tariff skulle ändras.", "Applikationsfel", this.getClass().getName() + ".changeTariff()", "WMS", ejbe);
        } catch (Exception e) {
            objCtxt.setRollbackOnly();
            throw new ClientException("Ohanterat fel: " + e.getMessage());
        } finally {
            handler.endCacheLifeCycle();
        }
    }

    /**
     * Regrets a tariff change
     *
     * @param tariffCase the product switch case to regret
     * @throws com.lannezo.exception.ApplicationException
     */

    private void regretTariffChange(CaseBeanData tariffCase) throws ApplicationException {
        // Loads the full case by id and records the external signature on it. A case with status 3
        // first gets timestamp 457, then every case gets 456, both with the current time, in that
        // order.
        try {
            CaseHandlingServiceLocal caseService = getCaseHandlingService();
            InstallationChangeCase icCase = (InstallationChangeCase) caseService.getCaseDataAll(tariffCase.getCaseId());
            icCase.setExternalUser(tariffCase.getExternalSignature());
            if (tariffCase.getStatusId().equals("3")) {
                caseService.setTimestamp(icCase, "457", new Date());
            }
            caseService.setTimestamp(icCase, "456", new Date());
        } catch (ApplicationException e) {
            objCtxt.setRollbackOnly();
            throw e;
        } catch (EJBException ejbe) {
            throw new ClientException("Ohanterat fel när tariffbyte skulle ångras.",
                    "Applikationsfel", this.getClass().getName() + ".regretTariffChange()",
                    "WMS", ejbe);
        } catch (Exception e) {
            objCtxt.setRollbackOnly();
            throw new ClientException("Ohanterat fel: " + e.getMessage());
        }
    }

    /**
     * Destroys a move in
     *
     * @param moveIn the move in to destroy
     * @throws com.lannezo.exception.ApplicationException
     */
    public void destroyMoveIn(CaseBeanData moveIn) throws ApplicationException {
        // Move-ins and move-outs share one cancellation routine, where the request's case type
        // steers the search.
        destroyContractCase(moveIn);
    }

    /**
     * Destroys a move out
     *
     * @param moveOut the move out to destroy
     * @throws com.lannezo.exception.ApplicationException
     */
    public void destroyMoveOut(CaseBeanData moveOut) throws ApplicationException {
        destroyContractCase(moveOut);
    }

    /**
     * Deletes the latest meter reading
     *
     * @param deleteMeterReading MeterReadingVO object
     * @return CabMeterReadingResultVO
     * @throws com.lannezo.exception.ApplicationException
     */
    public CabMeterReadingResultVO deleteLatestMeterReading(MeterReadingVO deleteMeterReading) throws ApplicationException {
        // Delegates to the meter value integration service inside a cache scope. Nothing is marked
        // rollback-only here, and exceptions reach the caller as thrown.
        try {
            handler.beginCacheLifeCycle();
            CABMeterValueIntegrationService delSvc = ServiceContainer.get(CABMeterValueIntegrationService.class);
            return delSvc.deleteLatestMeterReading(deleteMeterReading);
        } finally {
            handler.endCacheLifeCycle();
        }
    }

    /**
     * Rejects readings that have a fractional part and rewrites whole ones without a decimal
     * point: "12.0" becomes "12", while "12.5" fails with code 13 (code 14 for LL). "-3.2" fails
     * too, since its floor is -4. Blank values are left alone, and text that is not a number makes
     * Double.parseDouble throw NumberFormatException. A value above Integer.MAX_VALUE fails the
     * check, because the int cast stops at that maximum.
     */
    public void checkDecimals(MeterReadingVO meterReading) throws FocusCABWSException {
        String mrString = meterReading.getMeterReading();

        if (!StringUtil.isBlank(mrString)) {
            double mrDouble = Double.parseDouble(mrString);
            int mr = (int) Math.floor(mrDouble);
            if (mrDouble > mr) {
                throw new FocusCABWSException("Meter reading for HL contains decimals", 13);
            }
            meterReading.setMeterReading(String.valueOf(mr));
        }

        if (!StringUtil.isBlank(meterReading.getMeterReadingLL())) {
            String mrStringLL = meterReading.getMeterReadingLL();
            double mrDoubleLL = Double.parseDouble(mrStringLL);
            int mrLL = (int) Math.floor(mrDoubleLL);
            if (mrDoubleLL > mrLL) {
                throw new FocusCABWSException("Meter reading for LL contains decimals", 14);
            }
            meterReading.setMeterReadingLL(String.valueOf(mrLL));
        }
    }

    /**
     * Saves a meter reading
     *
     * @param meterReading MeterReadingVO object
     * @return CabMeterReadingResultVO
     * @throws com.lannezo.exception.ApplicationException
     */
    public CabMeterReadingResultVO saveMeterReading(MeterReadingVO meterReading) throws ApplicationException {
        // Uses the same delegation pattern as deleteLatestMeterReading, calling saveMeterValue on
        // the integration service.
        try {
            handler.beginCacheLifeCycle();
            CABMeterValueIntegrationService service = ServiceContainer.get(CABMeterValueIntegrationService.class);
            return service.saveMeterValue(meterReading);
        } finally {
            handler.endCacheLifeCycle();
        }
    }

    /**
     * Fills in the meter number only when neither a measurand id nor a meter number is present.
     * The installation's meter is requested with a null third argument; when no meter or no meter
     * data comes back, the reading is left without a meter number.
     */
    protected void populateMeterNumber(MeterReadingVO meterReading) throws ApplicationException {
        if (!StringUtil.isBlank(meterReading.getMeasurandId()) ||
                !StringUtil.isBlank(meterReading.getMeterNo())) {
            return;
        }
        InstallationMeterServiceInterface installationMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
        CompositeMeter compositeMeter = installationMeterService.getInstMeter(meterReading.getInstallationId(),
                meterReading.getNetwork(),
                null);
        if (compositeMeter != null && compositeMeter.getMeterBeanData() != null) {
            meterReading.setMeterNo(compositeMeter.getMeterBeanData().getMMeterNo());
        }
    }

    /**
     * Obtains information on meter in installation
     *
     * @param installationId
     * @param network
     * @return SimpleMeterVO
     * @throws com.lannezo.exception.ApplicationException
     */
    public SimpleMeterVO getCABMeterInfo(String installationId, String network) throws ApplicationException {
        // Opens an InstallationDB connection for the DAO lookup and rethrows any failure, checked
        // or not, as EJBException. Closing in the finally swallows errors, including the one from
        // a connection that was never obtained.
        Connection instConn = null;
        try {
            instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            SearchInstallationDAO dao = new OracleSearchInstallationDAO();
            return dao.getCABMeterInfo(installationId, network, instConn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                instConn.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * An installation id takes precedence over a customer id when both are given. With neither,
     * the ParameterException is raised inside the try and is wrapped, like every other failure,
     * into an ApplicationException.
     */
    public Collection getNotes(String customerId, String installationId) throws ApplicationException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            NotesServiceLocal noteServ = ((NotesServiceHomeLocal)
                    hfty.lookUpLocalHome(NotesServiceHomeLocal.class,
                            "java:comp/env/ejb/NotesServiceBeanLocal")).create();
            //first create the CompositeNotesVO used to get the notes
            CompositeNotesVO compNotes = new CompositeNotesVO();
            //check what method should be used
            if (installationId != null && installationId.length() > 0) {
                compNotes.setInstallationId(installationId);
                compNotes.setChoice("installation");
            } else if (customerId != null && customerId.length() > 0) {
                compNotes.setCustomerId(customerId);
                compNotes.setChoice("customer");

            } else {//throw exception
                throw new ParameterException("customerId or installationId must be specified");
            }
            CompositeNotesVO result = noteServ.getNotes(compNotes);
            return result.getNotes();
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
    }

    /**
     * Applies seven fixed forceItem calls to the case; changeTariff runs this before it sets
     * timestamp 336.
     */
    private void forceItems(BaseCaseData icCase) {
        icCase.forceItem(2, 1);
        icCase.forceItem(5, 2);
        icCase.forceItem(10, 2);
        icCase.forceItem(1, 2);
        icCase.forceItem(22, 2);
        icCase.forceItem(7, 2);
        icCase.forceItem(8, 2);
    }

    public void destroyContractCase(CaseBeanData caseIn) throws ApplicationException {
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "destroyContractCase");
        CaseServiceLocal caseServiceOld = null; //for the findCases and getCase
        CustomerCaseServiceLocal ccBean = null;
        String tmpCaseType = caseIn.getCaseTypeId();
        try {

            //Begin cacheing mechanism
            handler.beginCacheLifeCycle();

            // caseServiceOld provides getCase for the search hit, and ccBean destroys cases of the
            // old types 4, 5 and 7.
            caseServiceOld = getCaseServiceHome().create();
            CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
            ccBean = getCustomerCaseHome().create();

            // The base filter holds the installation, network, customer, case type and the
            // request's case date-time.
            BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            caseFilter.setInstallationId(caseIn.getIInstallationId());
            caseFilter.setNetwork(caseIn.getINetwork());
            caseFilter.setCustomerId(caseIn.getCCustomerId());
            caseFilter.setCaseTypeId(caseIn.getCaseTypeId());
            // Searches old and current types together. A request of type 5 or 182 searches 5,182,
            // and one of type 4 or 181 searches 4,181.
            if (caseFilter.getCaseTypeId().equals("5") || caseFilter.getCaseTypeId().equals(String.valueOf(182))) {
                caseFilter.setCaseTypeId("5,182");
            }
            if (caseFilter.getCaseTypeId().equals("4") || caseFilter.getCaseTypeId().equals(String.valueOf(181))) {
                caseFilter.setCaseTypeId("4,181");
            }
            caseFilter.setCaseDateTime(caseIn.getCaseDateTime());
            caseFilter.setCaseStatusNotIn("4");  // closed cases are included as well
            // Ordering by status_id puts the case with the lowest status id first.
            caseFilter.setOrderBySQL(" status_id");
            Collection coll = caseHandlingService.searchCase(caseFilter);
            if (coll == null || coll.size() == 0) {// try to regret another case
                caseFilter.setCaseTypeId("7,187");
                coll = caseHandlingService.searchCase(caseFilter);
            }
            // Fallback chain for when nothing has matched yet. For a type 182 request dated D it
            // searches 5,182 at D, then 7,187 at D, then 182 alone at D minus one day, then 7,187
            // at D minus one day, and finally 199 at D. The day-before search uses the request
            // type as given, without widening it.
            if (coll == null || coll.size() == 0) {//try also for the nearest previous date for active cases!
                caseFilter.setCaseTypeId(tmpCaseType);
                caseFilter.setCaseDateTime(DateUtil.rollDays(caseIn.getCaseDateTime(), -1));
                coll = caseHandlingService.searchCase(caseFilter);
                if (coll == null || coll.size() == 0) {// try to regret another case
                    caseFilter.setCaseTypeId("7,187");
                    coll = caseHandlingService.searchCase(caseFilter);
                }
            }

            if (coll == null || coll.size() == 0) {//try product switch
                caseFilter.setCaseDateTime(caseIn.getCaseDateTime());
                caseFilter.setCaseTypeId(String.valueOf(199));
                coll = caseHandlingService.searchCase(caseFilter);
            }

            // Treats a missing case as success, so repeated cancellation requests do not fail.
            if (coll == null || coll.size() == 0) {
                //do nothing!!
                logger.info("Case that should be destroyed doesn`t exist - returning OK!!");
                return;
            }

            // Only the first search hit is cancelled. It is reloaded through the older case
            // service, and its case type there drives the dispatch below.
            BaseSearchCaseData caseToDestroySearch = (BaseSearchCaseData) coll.iterator().next();
            CaseBeanData caseToDestroy = caseServiceOld.getCase(caseToDestroySearch.getCaseId());

            if (caseToDestroy == null) {
                //do nothing!!
                logger.info("Case that should be destroyed doesn`t exist - returning OK!!");
                return;
            }

            // Overwrites the found case's date and signature with the request's before it is
            // passed on. For a hit from the day-before search, this puts the request's date on it.
            caseToDestroy.setCaseDateTime(caseIn.getCaseDateTime());
            caseToDestroy.setExternalSignature(caseIn.getExternalSignature());

            // Dispatches by the found case's type. Types 41 and 199 go through regretTariffChange,
            // which marks rollback and rethrows on its own; types 4, 5 and 7 are destroyed by the
            // customer case service.
            if (caseToDestroy.getCaseTypeId().equals("41")
                    || caseToDestroy.getCaseTypeId().equals(String.valueOf(199))) {
                regretTariffChange(caseToDestroy);
            } else if (caseToDestroy.getCaseTypeId().equals("4") || caseToDestroy.getCaseTypeId().equals("5")
                    || caseToDestroy.getCaseTypeId().equals("7")) {
                ccBean.destroyCase(caseToDestroy, true);
            } else if (caseToDestroy.getCaseTypeId().equals(String.valueOf(181))) {
                //get the case dataAll
                BaseCaseData moveOut = getCaseHandlingService().getCaseDataAll(caseToDestroy.getCaseId());
                moveOut.setInitiatedFromCAB(true);
                moveOut.setExternalUser(caseIn.getExternalSignature());

                // A move-out can be cancelled only while it or one of its subcases is still open,
                // meaning a status other than 3. An empty result is reported as a closed move-in.
                BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
                filter.setMainCaseId(moveOut.getCaseId());
                filter.setCaseStatusNotIn("3");
                Collection<BaseSearchCaseData> openMoveOutOrItsSubcases = getCaseHandlingService().searchCase(filter);
                if (CollectionUtil.isEmpty(openMoveOutOrItsSubcases)) {
                    throw new ParameterException("Can not destroy move out - there is a closed move in");
                }

                // Sets timestamp 457 on the move-out when timestamp 486 carries a date, and 456
                // otherwise.
                if (moveOut.getTimestampList().getLatestTimestampOfType("486") != null &&
                        moveOut.getTimestampList().getLatestTimestampOfType("486").getTimestampDate() != null) {
                    getCaseHandlingService().setTimestamp(moveOut, moveOut.getTimestampList().getLatestTimestampOfType("457"));
                } else {
                    getCaseHandlingService().setTimestamp(moveOut, moveOut.getTimestampList().getLatestTimestampOfType("456"));
                }

            } else if (caseToDestroy.getCaseTypeId().equals(String.valueOf(182))) {
                //get the case dataAll
                BaseCaseData caseData = getCaseHandlingService().getCaseDataAll(caseToDestroy.getCaseId());
                caseData.setInitiatedFromCAB(true);
                caseData.setExternalUser(caseIn.getExternalSignature());
                // Cancels a move-in by setting its latest 496 timestamp, with the request's case
                // info as the comment.
                TimestampData tsRemoveCase = caseData.getTimestampList().getLatestTimestampOfType("496");
                tsRemoveCase.setComment(caseIn.getCaseInfo());
                getCaseHandlingService().setTimestamp(caseData, tsRemoveCase);
            } else {
                // Rejects any remaining type that is not 187.
                if (!CaseUtil.caseTypeEquals(187, caseToDestroy.getCaseTypeId())) {
                    throw new ParameterException("Can not destroy case with type: " + caseToDestroy.getCaseTypeId());
                }
                //get the case dataAll
                BaseCaseData caseData = getCaseHandlingService().getCaseDataAll(caseToDestroy.getCaseId());
                caseData.setInitiatedFromCAB(true);
                caseData.setExternalUser(caseIn.getExternalSignature());
                // For an activation with timestamp 495 set: timestamp 772 is set, and the
                // cancelled move-in timestamp is written on the activation and on the latest
                // earlier move-out if one exists. That move-out's timestamp 70 is then cleared.
                // Without 495, the activation only gets 456.
                if (CaseUtil.isTimestampSet("495", caseData)) {
                    caseHandlingService.setTimestamp(caseData, caseData.getTimestampList().getLatestTimestampOfType("772"));
                    setCancelledMoveInTimestamp(caseData, caseData, caseIn.getExternalSignature());
                    //also set the same timestamp on the previous move out, if any
                    BaseCaseData moveOutCase = getMoveOutCase(caseIn);
                    if (moveOutCase != null) {
                        setCancelledMoveInTimestamp(caseData, moveOutCase, caseIn.getExternalSignature());
                        caseHandlingService.clearTimestamp(moveOutCase, moveOutCase.getTimestampList().getLatestTimestampOfType("70"));
                    }
                } else {
                    getCaseHandlingService().setTimestamp(caseData, caseData.getTimestampList().getLatestTimestampOfType("456"));
                }
            }
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            throw new ClientException("Ohanterat fel när ärende skulle makuleras.", "Applikationsfel", this.getClass().getName() + ".destroyContractCase()", "WMS", ejbe);
        } catch (Exception e) {
            objCtxt.setRollbackOnly();
            throw new ClientException("Ohanterat fel: " + e.getMessage());
        } finally {
            handler.endCacheLifeCycle();
        }
    }

    /**
     * Finds the move-out of type 181, with a status other than 4, on the same installation and
     * network and dated before the request's case date. Ordering by case id descending makes the
     * highest id the first hit, whose full data is returned; null when nothing matches.
     */
    private BaseCaseData getMoveOutCase(CaseBeanData caseIn) throws ApplicationException {
        BaseSearchCaseData moveOutFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        moveOutFilter.setCaseTypeId(String.valueOf(181));
        moveOutFilter.setCaseStatusNotIn("4");
        moveOutFilter.setInstallationId(caseIn.getIInstallationId());
        moveOutFilter.setNetwork(caseIn.getINetwork());
        moveOutFilter.setOrderBySQL(" case_id desc ");
        moveOutFilter.setCaseDateBefore(caseIn.getCaseDate(), true);
        Collection moveOuts = getCaseHandlingService().searchCase(moveOutFilter);
        if (moveOuts != null && moveOuts.size() > 0) {
            BaseSearchCaseData foundMoveOut = (BaseSearchCaseData) moveOuts.iterator().next();
            return getCaseHandlingService().getCaseDataAll(foundMoveOut.getCaseId());
        } else {
            return null;
        }
    }

    /**
     * Takes the customer names from one case and puts the timestamp on another, so one activation
     * can label both its own timestamp and the earlier move-out's. First name "First", last name
     * "Last" and id "42" give "customer First Last, id: 42 Notes: ". The signature falls back to
     * CAB when the external signature is blank, and nothing is written when the target has no 773
     * timestamp.
     */
    private void setCancelledMoveInTimestamp(BaseCaseData caseDataForTheCustomerInfo, BaseCaseData caseDataForTheTimestamp, String externalSignature) throws ApplicationException {
        String signature;
        if (!StringUtil.isBlank(externalSignature)) {
            signature = externalSignature;
        } else {
            signature = "CAB";
        }
        String comment = String.format("customer %s %s, id: %s Notes: ", caseDataForTheCustomerInfo.getCustomerInfo().getCFirstName(),
                caseDataForTheCustomerInfo.getCustomerInfo().getCLastName(), caseDataForTheCustomerInfo.getCustomerId());
        TimestampData cancelledMoveInTimestamp = caseDataForTheTimestamp.getTimestampList().getLatestTimestampOfType("773");
        if (cancelledMoveInTimestamp != null) {
            cancelledMoveInTimestamp.setHidden(false);
            cancelledMoveInTimestamp.setEnabledGUI(false);
            cancelledMoveInTimestamp.setTimestampSignature(signature);
            cancelledMoveInTimestamp.setComment(comment);
            getCaseHandlingService().setTimestamp(caseDataForTheTimestamp, cancelledMoveInTimestamp);
        }
    }

    /**
     * Passes the installation id, network, Del actor id, start date and Bal actor id to the
     * contract service, with null in the fourth and sixth positions. Nothing is marked
     * rollback-only here.
     */
    public void changeExternalSuppliers(InstActorBeanData instActor, String callSignature) throws ApplicationException {
        try {
            handler.beginCacheLifeCycle();
            ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
            BaseLogHandler.debug(this.getClass().getName(), "changeExternalSuppliers", "Calling changeExternalSuppliers in CAB WS Controller for installation " + instActor.getIaInstallationId());
            contractServiceExt.changeExternalSuppliers(instActor.getIaInstallationId(),
                    instActor.getIaNetwork(),
                    instActor.getIaActorIdDel(),
                    null,
                    instActor.getIaStartDate(),
                    null,
                    instActor.getIaActorIdBal());
        } finally {
            handler.endCacheLifeCycle();
        }
    }

    /**
     * Mirrors changeExternalSuppliers but sends no Bal actor id.
     */
    public void regretChangeExternalSuppliers(InstActorBeanData instActor, String callSignature) throws ApplicationException {
        try {
            handler.beginCacheLifeCycle();
            ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
            BaseLogHandler.debug(this.getClass().getName(), "regretChangeExternalSuppliers", "Calling regretChangeExternalSuppliers in CAB WS Controller for installation " + instActor.getIaInstallationId());
            contractServiceExt.regretChangeExternalSuppliers(instActor.getIaInstallationId(),
                    instActor.getIaNetwork(),
                    instActor.getIaActorIdDel(),
                    null,
                    instActor.getIaStartDate(),
                    null);
        } finally {
            handler.endCacheLifeCycle();
        }
    }

    /**
     * Works like changeExternalSuppliers, except that the sixth argument carries the end date.
     */
    public void endExternalSupplier(InstActorBeanData instActor, String callSignature) throws ApplicationException {
        try {
            handler.beginCacheLifeCycle();
            ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
            BaseLogHandler.debug(this.getClass().getName(), "endExternalSupplier", "Calling endExternalSupplier in CAB WS Controller for installation " + instActor.getIaInstallationId());
            contractServiceExt.endExternalSupplier(instActor.getIaInstallationId(),
                    instActor.getIaNetwork(),
                    instActor.getIaActorIdDel(),
                    null,
                    instActor.getIaStartDate(),
                    instActor.getIaEndDate(),
                    instActor.getIaActorIdBal());
        } finally {
            handler.endCacheLifeCycle();
        }
    }


    /**
     * Writes delivery site
     *
     * @param installationToWrite
     * @return the installation written
     * @throws com.lannezo.exception.ApplicationException
     */
    public InstallationBeanData writeDeliverySite(InstallationBeanData installationToWrite) throws ApplicationException {
        // Runs without a cache scope. An EJBException is wrapped without rollback marking, while
        // any other exception marks the transaction rollback-only and is rewrapped with only its
        // message.
        try {

            CABDeliverySiteIntegrationService service = ServiceContainer.get(CABDeliverySiteIntegrationService.class);
            return service.writeDeliverySite(installationToWrite);

        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod i CabServiceDelegate.writeDeliverySite.",
                    "Oväntat fel", "CabServiceDelegate.writeDeliverySite", "FOCUS", ejbe);
        } catch (Exception e) {
            objCtxt.setRollbackOnly();
            throw new ClientException("Ohanterat fel: " + e.getMessage());
        }
    }

    /**
     * Only initialises Log4J logging through BaseLogHandler.
     */
    public void initiateFocus() throws ApplicationException {
        BaseLogHandler.initLog4J();
    }

    /**
     * Copies the HL measurand id from key 1 of the configuration's measurand map and, when
     * present, the LL id from key 2. With no map, the reading is left as it is.
     */
    protected void getMeasurandInfo(MeterReadingVO meterReading, CompositeMeterReadingVO cmrVO) {
        if (cmrVO.getInstMeasurands() != null) {

            InstMeasurandBeanData measurand = (InstMeasurandBeanData) cmrVO.getInstMeasurands().get("1");
            InstMeasurandBeanData measurandLL = (InstMeasurandBeanData) cmrVO.getInstMeasurands().get("2");
            meterReading.setMeasurandId(measurand.getImdMeasurandId());
            if (measurandLL != null) {
                meterReading.setMeasurandIdLL(measurandLL.getImdMeasurandId());
            }

        }
    }

    /**
     * Builds the same installation-only query as updateAnnualConsumption and returns the
     * meter-reading configuration for it; create and lookup failures propagate.
     */
    protected CompositeMeterReadingVO getCompositeMeterReadingVO(String installationId, String network) throws Exception {
        MeterReadingServicesLocal mrService = getMeterReadingServicesHomeLocal().create();
        CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
        InstallationBeanData installation = new InstallationBeanData();
        installation.setIInstallationId(installationId);
        installation.setINetwork(network);
        readingConfiguration.setInstBean(installation);
        return mrService.getMeterReadingConfiguration(readingConfiguration);
    }

    /**
     * Copies the identity, date, measurand and reader fields into a new reading of type B. The
     * source's meter reason object is copied, while its reason id is replaced by 1.
     */
    protected MeterReadingVO getMeterReadingCopyForEstimation(MeterReadingVO org) {
        MeterReadingVO copy = new MeterReadingVO();
        copy.setCreatedBy(org.getCreatedBy());
        copy.setExternalReadBySign(org.getExternalReadBySign());
        copy.setExternalSystemId(org.getExternalSystemId());
        copy.setExternalSystemName(org.getExternalSystemName());
        copy.setFromDt(org.getFromDt());
        copy.setIdReadingType("B");
        copy.setInstallationId(org.getInstallationId());
        copy.setMeasurandId(org.getMeasurandId());
        copy.setMeasurandIdLL(org.getMeasurandIdLL());
        copy.setMeterReason(org.getMeterReason());
        copy.setNetwork(org.getNetwork());
        copy.setReadBy(org.getReadBy());
        copy.setReadDt(org.getReadDt());
        copy.setIdMeterReason("1");//estimation
        return copy;
    }

    /**
     * Looks for a case of the given type or types on the installation with status 1 or 2, and
     * fails with code 3 naming the first one found. Network is not part of the filter.
     */
    private void checkCaseExistence(String caseTypeId, String installationId) throws ApplicationException {
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setInstallationId(installationId);
        caseFilter.setCaseTypeId(caseTypeId);
        caseFilter.setStatusId("1,2");
        Collection<BaseSearchCaseData> foundCases = getCaseHandlingService().searchCase(caseFilter);
        if (foundCases != null && foundCases.size() > 0) {
            throw new FocusCABWSException("Active case with type: " + caseTypeId + " already exists. Existing caseId: " +
                    foundCases.iterator().next().getCaseId(), 3);

        }
    }

    /**
     * Searches cases with status 1, 2 or 3 that share the installation, type and case date-time,
     * mapping the old types 4 and 5 to 181 and 182. On a hit it writes the found case id into
     * caseData, and the callers then use that id to load the case.
     */
    private boolean checkEqualCaseExistence(CaseBeanData caseData) throws ApplicationException {
        String caseTypeId = caseData.getCaseTypeId();
        //map old move out and move in types to the current ones
        if (caseData.getCaseTypeId().equals("4")) {
            caseTypeId = String.valueOf(181);
        } else if (caseData.getCaseTypeId().equals("5")) {
            caseTypeId = String.valueOf(182);
        }

        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        caseFilter.setInstallationId(caseData.getIInstallationId());
        caseFilter.setCaseTypeId(caseTypeId);
        caseFilter.setStatusId("1,2,3");
        caseFilter.setCaseDateTime(caseData.getCaseDateTime());
        Collection<BaseSearchCaseData> foundCases = getCaseHandlingService().searchCase(caseFilter);
        if (foundCases != null && foundCases.size() > 0) {
            caseData.setCaseId(foundCases.iterator().next().getCaseId());
            return true;

        }
        return false;
    }

    /**
     * Returns the latest active meter's start date when KSSUtil.compareDate(startDate, caseDate)
     * is true. It returns null when there is no meter, the start date is blank, the comparison is
     * false or anything fails, including getting the connection. Callers block only on a non-blank
     * result.
     */
    private String checkMeterChange(CaseBeanData caseData) {
        Connection instConn = null;
        try {
            instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            SearchInstallationDAO dao = new OracleSearchInstallationDAO();
            InstMeterBeanData imbd = new InstMeterBeanData();
            imbd.setImInstallationId(caseData.getIInstallationId());
            imbd.setImNetwork(caseData.getINetwork());
            Vector v = (Vector) dao.searchLatestActiveInstMeters(imbd, instConn);
            if (v != null && v.size() > 0) {
                imbd = (InstMeterBeanData) v.get(0);
                if (imbd.getImStartDate() == null || imbd.getImStartDate().equals("")) {
                    //no meter changes here
                    return null;
                } else if (KSSUtil.compareDate(imbd.getImStartDate(), caseData.getCaseDate())) {
                    //the meter was changed after the case date
                    return imbd.getImStartDate();
                }
            }
        } catch (Exception ce) {
            //ignore and continue
            return null;
        } finally {
            try {
                if (instConn != null) {
                    instConn.close();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Helper method to fetch MR in WMS
     *
     * @param meterReading mr value object
     * @return MeterReading database object
     * @throws com.lannezo.exception.ApplicationException
     */
    protected MeterReadingVO getMeterReadingInWms(MeterReadingVO meterReading) throws ApplicationException {
        // Gets the DAO from SimpleContainer and stamps it with the caller principal's name and the
        // application name Focus. It then fetches the reading for the measurand id and read date.
        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
        dao.setUser(objCtxt.getCallerPrincipal().getName());
        dao.setApplication("Focus");
        return dao.getMeterReading(meterReading.getMeasurandId(), meterReading.getReadDt());
    }

    /**
     * Helper method to tell if 2 meter readings are equal
     *
     * @param meterReading
     * @param meterReadingInWms
     * @return true if MR are the equal
     * @throws com.lannezo.exception.ApplicationException
     *
     * @throws javax.ejb.CreateException
     */
    protected boolean isEqualMeterReading(MeterReadingVO meterReading, MeterReadingVO meterReadingInWms) throws ApplicationException, CreateException {
        // Two readings are equal when they share the read date, the reading value and the reason.
        // The incoming reason id is first converted with getMeterReasonWmsId, so that it can be
        // compared with the stored WMS reason id.
        boolean isTheSameDay = meterReading.getReadDt().equals(meterReadingInWms.getReadDt());
        boolean isTheSameMeterValue = meterReading.getMeterReading().equals(meterReadingInWms.getMeterReading());
        String meterReasonWmsId = getMeterReasonWmsId(meterReading.getIdMeterReason());
        boolean isTheSameMeterReadingReason = meterReasonWmsId.equals(meterReadingInWms.getIdMeterReason());

        return (isTheSameDay && isTheSameMeterReadingReason && isTheSameMeterValue);
    }

    /**
     * Converts an external reason id to the WMS id through a measurand service bean created anew
     * on each call.
     */
    private String getMeterReasonWmsId(String idMeterReason) throws ApplicationException, CreateException {
        MeasurandServiceLocal measService = getMeasurandServiceHomeLocal().create();
        return measService.getMeterReasonConv(idMeterReason);
    }


    /**
     * Each home getter looks the bean up by its java:comp/env name and turns HomeFactoryException
     * into ClientException. The homes are not cached, so every call repeats the lookup.
     */
    private CustomerCaseServiceHomeLocal getCustomerCaseHome() throws ClientException {

        CustomerCaseServiceHomeLocal customerCaseServiceHome;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            customerCaseServiceHome = (CustomerCaseServiceHomeLocal) hfty.lookUpLocalHome(CustomerCaseServiceHomeLocal.class, "java:comp/env/ejb/CustomerCaseServiceBeanLocal");
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getCustomerCaseManagerHome()", "KSS", hfe);
        }
        return customerCaseServiceHome;
    }

    private CaseServiceHomeLocal getCaseServiceHome() throws ClientException {
        CaseServiceHomeLocal caseHome;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            caseHome = (CaseServiceHomeLocal) hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal");
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getCaseServiceHome()", "KSS", hfe);
        }
        return caseHome;
    }

    protected InstallationServiceHomeLocal getInstallationServiceHome() throws ClientException {
        InstallationServiceHomeLocal home;
        try {

            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            home = (InstallationServiceHomeLocal) hfty.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".InstallationServiceHomeLocal()", "Kss", hfe);
        }
        return home;
    }

    private MeterChangeServiceHomeLocal getMeterChangeServiceHome() throws ClientException {
        MeterChangeServiceHomeLocal home;
        try {

            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            home = (MeterChangeServiceHomeLocal) hfty.lookUpLocalHome(MeterChangeServiceHomeLocal.class, "java:comp/env/ejb/MeterChangeServiceBeanLocal");
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".MeterChangeServiceHomeLocal()", "Kss", hfe);
        }
        return home;

    }

    private ConMeasInstrServiceHomeLocal getConMeasInstrServiceHomeLocal() throws ClientException {
        ConMeasInstrServiceHomeLocal home;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            home = (ConMeasInstrServiceHomeLocal) hfty.lookUpLocalHome(ConMeasInstrServiceHomeLocal.class, "java:comp/env/ejb/ConMeasInstrServiceBeanLocal");
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".ConMeasInstrServiceHomeLocal()", "Kss", hfe);
        }
        return home;
    }

    private ManagementServiceHomeLocal getManagementServiceHomeLocal() throws ClientException {
        ManagementServiceHomeLocal home;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            home = (ManagementServiceHomeLocal) hfty.lookUpLocalHome(ManagementServiceHomeLocal.class, "java:comp/env/ejb/ManagementServiceBeanLocal");
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".ManagementServiceHomeLocal()", "Kss", hfe);
        }
        return home;
    }

    protected ImportsManagerHomeLocal getImportsManagerHomeLocal() throws ClientException {
        ImportsManagerHomeLocal home;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            home = (ImportsManagerHomeLocal) hfty.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".ImportsManagerHomeLocal()", "Kss", hfe);
        }
        return home;

    }

    protected MeterReadingServicesHomeLocal getMeterReadingServicesHomeLocal() throws ClientException {
        MeterReadingServicesHomeLocal home;
        try {

            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            home = (MeterReadingServicesHomeLocal) hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal");
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".MeterReadingServicesHomeLocal()", "Kss", hfe);
        }
        return home;

    }

    protected MeasurandServiceHomeLocal getMeasurandServiceHomeLocal() throws ClientException {
        MeasurandServiceHomeLocal home;
        try {

            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            home = (MeasurandServiceHomeLocal) hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal");
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".MeasurandServiceHomeLocal()", "Kss", hfe);
        }
        return home;

    }

    private CaseRollbackServiceHomeLocal getCaseRollbackServiceHomeLocal() throws ClientException {
        CaseRollbackServiceHomeLocal home;
        try {

            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            home = (CaseRollbackServiceHomeLocal) hfty.lookUpLocalHome(CaseRollbackServiceHomeLocal.class, "java:comp/env/ejb/CaseRollbackServiceBeanLocal");
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getCaseRollbackServiceHomeLocal()", "Kss", hfe);
        }
        return home;

    }

    /**
     * Unlike the home getters, returns a created bean and wraps any exception, create failures
     * included, in ClientException.
     */
    private ProductServiceLocal getProductService() throws ClientException {
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            ProductServiceHomeLocal home = (ProductServiceHomeLocal) hfty.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
            return (home.create());

        } catch (Exception hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getProductService()", "Kss", hfe);
        }
    }

    /**
     * Called afresh at each use above, so every call repeats the lookup and creates a bean; any
     * failure becomes a ClientException.
     */
    protected CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseHandlingServiceHomeLocal home =
                    (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(
                            CaseHandlingServiceHomeLocal.class,
                            "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
            return home.create();

        } catch (Exception e) {
            throw new ClientException(
                    "Fel när CaseHandlingService skulle hämtas",
                    "",
                    this.getClass().getName() + ".getCaseHandlingService()",
                    "",
                    e);
        }
    }

    public FocusCabServiceBean() {
    }

    /**
     * The stored context is the one the failure branches use for setRollbackOnly.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        objCtxt = sessionContext;
    }

    /**
     * Nothing is released or restored on removal, activation or passivation.
     */
    public void ejbRemove() throws EJBException, RemoteException {

    }

    public void ejbActivate() throws EJBException, RemoteException {
    }

    public void ejbPassivate() throws EJBException, RemoteException {
    }

}
