package com.lannezo.wms.planrollout.ejb.service;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO;
import com.lannezo.dsm.dao.planrollout.PlanRollOutDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.casehandling.dao.caseamminfo.CaseAmmInfoDAO;
import com.lannezo.wms.casehandling.dao.caseamminfo.OracleCaseAmmInfoDAO;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceLocal;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.planrollout.data.searchcriterias.BaseCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.CaseTypeId;
import com.lannezo.wms.planrollout.data.searchcriterias.CaseTypeStatusId;
import com.lannezo.wms.planrollout.data.searchcriterias.CustomerFirstAndLastName;
import com.lannezo.wms.planrollout.data.searchcriterias.CustomerFirstName;
import com.lannezo.wms.planrollout.data.searchcriterias.CustomerLastNameOrCompanyName;
import com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaData;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaXMLData;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;
import com.lannezo.wms.planrollout.util.XMLParser;
import com.lannezo.wms.tests.performance.logging.PerformanceLogHandler;
import com.lannezo.wms.tests.performance.logging.PerformanceStopWatch;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.nora.order.OrderVO;
import se.melritix.kss.ejb.service.nora.order.itf.OrderServiceLocal;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

public class PlanRollOutServiceBean implements SessionBean {

    /**
     * Saves a search criteria built from the form data. Each filled-in field wraps the criteria in
     * one more decorator, so the class name of the outermost decorator and the XML of the whole
     * chain are what get stored. The name is upper-cased before use, and that upper-case name is
     * written back into the passed data object.
     */
    public PlanRolloutSearchCriteria saveSpecifiedSearchCriteria(SpecifySearchCriteriaData data) throws ApplicationException {
        Connection conn = null;
        PlanRollOutDAO dao = null;

        try {
            conn = getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();
            data.setCriteriaName(data.getCriteriaName().toUpperCase()); //store as uppercase
            PlanRolloutSearchCriteria criteria = new BaseCriteria();
            criteria.setName(data.getCriteriaName());
            criteria.setTargetListId(data.getTargetListId());

            // When both names are empty this concatenation is empty and the single-name branches
            // are checked. If either name is filled in, the combined first-and-last-name decorator
            // is used, even when one of the two is empty. These checks throw NullPointerException
            // on null names, and the final catch wraps it in an EJBException.
            if (!(data.getSearchFirstName() + data.getSearchLastNameOrCompany()).equalsIgnoreCase("")) {
                criteria = new CustomerFirstAndLastName(criteria);
                criteria.setCustomerFirstName(data.getSearchFirstName());
                criteria.setCustomerLastNameOrCompanyName(data.getSearchLastNameOrCompany());

            } else if (!data.getSearchFirstName().equalsIgnoreCase("")) {
                criteria = new CustomerFirstName(criteria);
                criteria.setCustomerFirstName(data.getSearchFirstName());

            } else if (!data.getSearchLastNameOrCompany().equalsIgnoreCase("")) {
                criteria = new CustomerLastNameOrCompanyName(criteria);
                criteria.setCustomerLastNameOrCompanyName(data.getSearchLastNameOrCompany());
            }

            if (!data.getCaseTypeId().equalsIgnoreCase("")) {
                criteria = new CaseTypeId(criteria);
                criteria.setCaseTypeId(data.getCaseTypeId());
            }

            if ((data.getCaseStatusId() != null) && (data.getCaseStatusId().length > 0)) {
                criteria = new CaseTypeStatusId(criteria);
                String[] stringArray = data.getCaseStatusId();
                StringBuffer caseStaus = new StringBuffer();
                String comma = ",";

                // Joins the status ids with commas and no trailing comma, for example
                // {"1","4","7"} becomes "1,4,7".
                for (int i = 0; i < stringArray.length; i++) {
                    if (i == (stringArray.length - 1)) {
                        comma = "";
                    }

                    caseStaus.append(stringArray[i] + comma);
                }

                criteria.setCaseStatusId(caseStaus.toString());

            }

            SpecifySearchCriteriaXMLData dataXML = new SpecifySearchCriteriaXMLData();
            dataXML.setName(data.getCriteriaName());
            dataXML.setClassName(criteria.getClass().getName());
            dataXML.setXml(XMLParser.criteriaToXML(criteria));

            dataXML = dao.saveSpecifiedSearchCriteria(dataXML, conn);

            // The predefined criteria list box cache is reloaded only after the save succeeds, so
            // that the new name appears in it.
            ListBoxCacheManager.getInstance().reloadCacheInstance("WMS_PREDEFINED_SEARCH_CRITERIAS");
            criteria.setId(dataXML.getId());

            return criteria;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public Collection addSearchCriteriaToList(String searchCriteriaId) throws ApplicationException {
        Connection conn = null;
        PlanRollOutDAO dao = null;

        try {
            conn = getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();

            return dao.addSearchCriteriaToList(searchCriteriaId, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public Collection removeSearchCriteriaFromList(Collection listOfSearchCriteriaIds) throws ApplicationException {
        Connection conn = null;
        PlanRollOutDAO dao = null;

        try {
            conn = getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();

            return dao.removeSearchCriteriaFromList(listOfSearchCriteriaIds, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public PlanRolloutSearchCriteria loadSpecifiedSearchCriteria(
            SpecifySearchCriteriaData data) throws ApplicationException {
        Connection conn = null;
        PlanRollOutDAO dao = null;

        try {
            conn = getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();

            return dao.loadSpecifiedSearchCriteria(data, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public Collection getSelectedSearchCriteriaList()
            throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        PlanRollOutDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();

            return dao.getSelectedSearchCriteriaList(conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.",
                    "DatabaseError",
                    this.getClass().getName() +
                    ".getSelectedSearchCriteriaList()", "ArendeDB", cfe);
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (EJBException ejbe) {
            // EJBExceptions from the DAO are turned back into application exceptions by
            // ExceptionParser. The Constraint and DAO exceptions above are wrapped with only their
            // toString text, so their causes are lost.
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public List getPredefinedSearchCriteriaList() throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        PlanRollOutDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OraclePlanRollOutDAO();

            return dao.getPredefinedSearchCriteriaList(conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.",
                    "DatabaseError",
                    this.getClass().getName() +
                    ".getPredefinedSearchCriteriaList()", "ArendeDB", cfe);
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns rollout statistics for exactly one CASE_AMM_INFO row that matches the given data.
     * The period and the service operation come from the request, not from the stored row, and
     * each of the three connections is closed on its own so that a failed close does not keep the
     * others open.
     */
    public CaseAmmInfoData getFollowUpStatistics(CaseAmmInfoData casedata)
            throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection connArende = null;
        Connection connCust = null;
        Connection connInst = null;
        PlanRollOutDAO dao = null;
        CaseAmmInfoDAO ammInfoDAO = null;
        CaseAmmInfoData data = null;

        try {
            BaseLogHandler.debug(this.getClass().getName(),
                    "getFollowUpRollOutStatistics", "Start");
            connFty = ConnectionFactory.getFactory();

            connArende = connFty.getConnection("ArendeDB");
            connCust = connFty.getConnection("CustomerCABDB");
            connInst = connFty.getConnection("InstallationDB");

            dao = new OraclePlanRollOutDAO();
            BaseLogHandler.debug(this.getClass().getName(),
                    "getFollowUpRollOutStatistics", "1");

            String fromDate = casedata.getPeriodFrom();
            String toDate = casedata.getPeriodTo();
            ammInfoDAO = new OracleCaseAmmInfoDAO();

            List list = ammInfoDAO.findCaseAmmInfosByData(casedata, connArende);

            // More than one match is treated as a database error. No match makes the next() call
            // throw NoSuchElementException, which ends up wrapped as an EJBException.
            if (list.size() > 1) {
                throw new ApplicationException(
                        "Fel i databasen. F\u00f6r m\u00e5nga CASE_AMM_INFOs hittades");
            }

            data = (CaseAmmInfoData) list.iterator().next();

            data.setPeriodFrom(fromDate);
            data.setPeriodTo(toDate);

            // Service operation must be "1" or "2"; the message names them OPERATION or ROLL_OUT.
            // Null and any other value are rejected before the statistics query runs.
            if ((casedata.getServiceOpertion() == null) ||
                    (!casedata.getServiceOpertion().equalsIgnoreCase("2") &&
                    !casedata.getServiceOpertion().equalsIgnoreCase("1"))) {
                throw new ParameterException(
                        "Du m\u00e5ste v\u00e4lja OPERATION eller ROLL_OUT");
            }

            data.setServiceOpertion(casedata.getServiceOpertion());

            BaseLogHandler.debug(this.getClass().getName(),
                    "getFollowUpRollOutStatistics", "Finish");
            return dao.getFollowUpRollOutStatistics(data, connArende, connCust,
                connInst);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("The system could not contact it's database.",
                    "DatabaseError",
                    this.getClass().getName() +
                    ".getFollowUpRollOutStatistics()", "ArendeDB", cfe);
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (connArende != null) {
                    connArende.close();
                }
            } catch (Exception e) {
            }

            try {
                if (connCust != null) {
                    connCust.close();
                }
            } catch (Exception e) {
            }

            try {
                if (connInst != null) {
                    connInst.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Delivers every installation in the planned list of a batch case: moves the batch to the
     * given performer unit and rollout date, optionally creates or updates one key order for the
     * whole batch, then updates each sub case in its own transaction. A failure on one
     * installation is logged and the loop moves on, so the returned data can report the batch as
     * delivered even when some sub cases failed.
     */
    public PlanRollOutListData deliverBatch(PlanRollOutListData data,
                                            boolean getKeys,
                                            String keyDeliveryDate,
                                            String keyBorId,
                                            BackgroundJobMonitor monitor)
            throws ApplicationException {
        BaseLogHandler.debug(this.getClass().getName(), "deliverBatch", "Start");
        PlanRollOutSearchResultData siteData = null;
        CaseHandlingServiceLocal caseHandlingService = null;
        AMMBatchCase mainCase = null;
        PlanRollOutServiceLocal planRollOutService = null;
        Date customerMailDate = null;
        boolean newKeyOrder = true; // Förmodat läge
        OrderVO keyOrder = null;
        OrderServiceLocal keyOrderService = null;

        PerformanceStopWatch stopWatch = new PerformanceStopWatch(true);

        // The planned list is always reloaded from the batch case here, so any planned list the
        // caller put into data is replaced before the empty check.
        Collection plannedList = this.loadRollOutBatchList("72",
                data.getCaseId());

        data.setPlannedList(plannedList);

        // An empty or null planned list stops the call before any case, key order or timestamp is
        // touched.
        if ((data.getPlannedList() == null) ||
                (data.getPlannedList().size() == 0)) {
            throw new LogicException("Det finns inga anl\u00e4ggingar i planerade listan.");
        }

        try {
            caseHandlingService = this.getCaseHandlingService();

            // The cast assumes the case id names an AMM batch case; any other case type raises
            // ClassCastException, which the final catch wraps in an EJBException.
            mainCase = (AMMBatchCase) caseHandlingService.getCaseDataAll(data.getCaseId());
            mainCase.setPerformerUnitId(data.getPerformerUnitId());
            mainCase.setCaseDate(data.getRolloutDate()); // Utförandedatum

            // Byt till nya enheten
            this.getCaseHandlingService()
                    .updateOrCreateCase(mainCase);

            BaseLogHandler.debug(this.getClass().getName(), "deliverBatch", "1");

            // Hantera nycklar
            if (getKeys) {
                keyOrderService = this.getKeyOrderService();

                if ((mainCase.getKeyOrderId() != null) &&
                        !mainCase.getKeyOrderId()
                                         .equals("")) {
                    // Nyckelbeställning finns redan
                    newKeyOrder = false;
                    // An existing key order id means the batch already has a key order, so it is
                    // loaded and modified instead of a new one being created.
                    keyOrder = keyOrderService.loadOrder(mainCase.getKeyOrderId());

                    // Fram till 28 dagar före leverans kan rekvisitionen modifieras
                    Date presentDeliveryDate = KSSUtil.formatStringToDate(KSSUtil.rollDateString(
                                keyOrder.getOrderBeanData()
                                        .getOrdDeliveryDate(), -28));

                    // The existing order may only be changed until 28 days before its stored
                    // delivery date. Example: a delivery date of the 30th gives a cutoff of the
                    // 2nd, and any call after the cutoff is rejected. A null cutoff date skips the
                    // check.
                    if ((presentDeliveryDate != null) &&
                            (new Date()).after(presentDeliveryDate)) {
                        throw new LogicException(
                                "Denna rekvisition kan inte modifieras eftersom det \u00e4r mindre \u00e4n 28 dagar till leverans.");
                    }
                }

                // Kontrollera mandatoryfälten
                if (newKeyOrder && (keyBorId == null)) {
                    throw new LogicException("L\u00e5ntagare saknas.");
                }

                // For an existing order a missing borrower id is taken from the order, while a new
                // order requires the caller to supply one.
                if (!newKeyOrder && (keyBorId == null)) {
                    keyBorId = keyOrder.getOrderBeanData()
                                       .getOrdBorId();
                }

                if (newKeyOrder && (keyDeliveryDate == null)) {
                    throw new LogicException("Leveransdatum saknas.");
                }

                // A new delivery date for an existing order must still be at least 28 days away
                // and must not fall after the batch case date, since keys have to be collected
                // before the work is done. The case date compared here is the rollout date set a
                // few lines above.
                if (!newKeyOrder && (keyDeliveryDate != null)) {
                    Date earliestDeliveryDate = KSSUtil.formatStringToDate(KSSUtil.rollDateString(
                                keyDeliveryDate, -28));

                    if (!newKeyOrder &&
                            (new Date()).after(earliestDeliveryDate)) {
                        throw new LogicException(
                                "Nycklar m\u00e5ste best\u00e4llas 28 dagar f\u00f6re leverans.");
                    } else if (KSSUtil.formatStringToDate(keyDeliveryDate)
                                      .after(KSSUtil.formatStringToDate(
                                    mainCase.getCaseDate()))) {
                        throw new LogicException(
                                "Nycklarna m\u00e5ste h\u00e4mtas innan arbetet skall utf\u00f6ras(" +
                                mainCase.getCaseDate() + ").");
                    }
                } else if (!newKeyOrder && (keyDeliveryDate == null)) {
                    keyDeliveryDate = keyOrder.getOrderBeanData()
                                              .getOrdDeliveryDate();
                }

                keyOrder = this.getKeyOrderData(mainCase, keyBorId,
                        keyDeliveryDate);

                // Only a newly created order id has to be written back to the batch case; an
                // existing order id is already stored there.
                if (newKeyOrder) {
                    mainCase.setKeyOrderId(keyOrder.getOrderBeanData()
                                                   .getOrdId());
                    caseHandlingService.updateOrCreateCase(mainCase);
                }
            }

            // The mail date is worked out once for the batch, and the same date is then copied to
            // every sub case and used in the batch timestamp comment.
            customerMailDate = this.getCustomerMailDate(mainCase,
                    data.getInfoLetterScheduleDate());

            if (monitor != null) {

                // Ett steg per anläggning som levereras
                monitor.setMax(data.getPlannedList()
                                   .size());
            }

            Iterator itCase = data.getPlannedList()
                                  .iterator();

            BaseLogHandler.debug(this.getClass().getName(), "deliverBatch", "2");
            // Summering per 100
            int counter = 0;
            long time = System.currentTimeMillis();

            // Hantera nycklar
            Map doubleCheckMap = new HashMap();
            Collection keys = new ArrayList();
            InstallationServiceLocal installationService = this.getInstallationService();
            PropertyKeyServiceLocal propertyKeyService = this.getPropertyKeyService();
            planRollOutService = this.getPlanRollOutService();

            InstallationChangeCase subCase = null;

            CustomerCommunicationServiceLocal customerCommunicationService = this.getCustomerCommunicationService();

            while (itCase.hasNext()) {
                try {
                    siteData = (PlanRollOutSearchResultData) itCase.next();

                    // Reload, need newest timestamps etc
                    subCase = this.getPlanRollOutService()
                                  .getCaseDataInNewTX(siteData.getCaseId());

                    // The relation to the batch case exists only while this sub case is saved;
                    // both sides are cleared at the end of the iteration so relations do not build
                    // up across installations.
                    subCase.addRelatedCase(mainCase);

                    subCase.setPerformerUnitId(data.getPerformerUnitId());
                    subCase.setCaseDate(data.getRolloutDate());

                    // Överspridning av infobrevsdatum
                    subCase.putCaseParameter("CUSTOMER_MAIL_DATE", customerMailDate);

                    CompositeCustomerVO compositeCustomerVO = new CompositeCustomerVO();
                    CustomerBeanData customerBeanData = new CustomerBeanData();
                    customerBeanData.setCCustomerId(siteData.getCustomerId());
                    compositeCustomerVO.setCustomerBeanData(customerBeanData);
                    String customerCommunicationType = customerCommunicationService.getCustomerCommunicationType(compositeCustomerVO,
                            siteData.getInstallationId());

                    // Only communication type "11" is copied to the sub case as its AMM customer
                    // category; other types leave the category as loaded.
                    if (customerCommunicationType.equals("11")) {
                        subCase.setAmmCustomerCategory(customerCommunicationType);
                    }

                    // Uppdatera arbetsordern med alla förändringar
                    caseHandlingService.updateOrCreateCaseInNewTXWOReturn(subCase);

                    // =================================
                    // Sätt leveransdatum
                    // =================================
                    TimestampData delWOTS = subCase.getTimestampList()
                                                   .getLatestTimestampOfType("518");

                    // The latest timestamp of type "518" is set in its own transaction after the
                    // sub case update has been saved.
                    caseHandlingService.setTimestampInNewTransaction(subCase,
                        delWOTS);

                    // Hantera nyckel
                    if (getKeys) {
                        this.getKeyForSubCase(installationService, subCase,
                            propertyKeyService, doubleCheckMap, keys, keyOrder,
                            caseHandlingService);
                    }

                    this.setCustomerLetterSentTimestamp(siteData.getCustomerId(),
                        subCase, customerCommunicationService, customerMailDate,
                        caseHandlingService);

                    if (monitor != null) {
                        monitor.incrementProgress();
                    }

                    // Summering per 100
                    if (++counter > 100) {
                        if (monitor != null) {
                            monitor.logMessage("Processar: Batch:" +
                                mainCase.getCaseId() +
                                " 100 arbetsordrar har skickats. ");
                        }

                        // time holds the elapsed milliseconds since the last summary and is then
                        // restarted from now.
                        time = System.currentTimeMillis() - time;

                        BaseLogHandler.debug(this.getClass().getName(),
                            "deliverBatch",
                            "Batch id: " + mainCase.getCaseId() +
                            " 100 has been delivered " + time + " msec.");

                        counter = 0;
                        time = System.currentTimeMillis();
                    }

                    // Släpp relationerna innan nästa fall bearbetas
                    subCase.clearRelatedCases();
                    mainCase.clearRelatedCases();
                } catch (Exception e) {
                    // Logga och fortsätt
                    planRollOutService.logErrorInNewTx(subCase, "DELIVER BATCH",
                        e);
                }
            }

            // The key order is finished once, after the loop, using the keys collected from all
            // sub cases, including the new-or-existing flag and the delivery date chosen above.
            if (getKeys) {
                this.doAfterSaveKeyOrderForBatch(keyOrderService, keyOrder,
                    newKeyOrder, mainCase, caseHandlingService, keys,
                    keyDeliveryDate);
            }

            BaseTimestampData tsData = null;

            try {
                BaseLogHandler.debug(this.getClass().getName(), "deliverBatch",
                    "7");

                tsData = (BaseTimestampData) mainCase.getTimestampList()
                                                     .getLatestTimestampOfType("232");

                // The batch timestamp of type "232" is set only while it is unsigned or has no
                // date, so a timestamp that was already set stays untouched when the batch is
                // delivered again. A null tsData ends in the catch and is only logged.
                if ("".equals(tsData.getTimestampSignature()) ||
                        ((tsData.getTimestampDate() == null))) {
                    tsData.setComment("Kundbrev schedulerade f\u00f6r utskick " +
                        customerMailDate);
                    caseHandlingService.setTimestampInNewTransaction(mainCase,
                        tsData);
                }
            } catch (Exception e) {
                planRollOutService.logErrorInNewTx(mainCase, "DELIVER BATCH", e);
            }

            try {
                BaseLogHandler.debug(this.getClass().getName(), "deliverBatch",
                    "9");

                // The timestamp of type "471" is set every time without a condition. Errors here
                // and in the search criteria update are logged and do not stop the delivery.
                tsData = (BaseTimestampData) mainCase.getTimestampList()
                                                     .getLatestTimestampOfType("471");
                caseHandlingService.setTimestampInNewTransaction(mainCase,
                    tsData);
            } catch (Exception e) {
                planRollOutService.logErrorInNewTx(mainCase, "DELIVER BATCH", e);
            }

            BaseLogHandler.debug(this.getClass().getName(), "deliverBatch",
                "10");
            data.setDelivered(true);

            data.setInfoLetterScheduleDate(XDINUtil.formatDate(
                    customerMailDate));

            data.setCaseAmmInfoId(mainCase.getCaseAMMInfoId());

            try {
                planRollOutService.updateSearchCriteria(data);
            } catch (Exception e) {
                planRollOutService.logErrorInNewTx(mainCase, "DELIVER BATCH", e);
            }

            data.setRollOutStatus("Planeringsdata skickad");
            BaseLogHandler.debug(this.getClass().getName(), "deliverBatch",
                "Finish");

            stopWatch.end();

            PerformanceLogHandler.logCall("Leverera batch",
                this.getClass().getName() + ".deliverBatch",
                stopWatch.getStartTimeInMillis(),
                stopWatch.getEndTimeInMillis(),
                stopWatch.getDurationInMillis());

            return data;
        } catch (DataNotFoundException daoex) {
            throw daoex;
        } catch (EJBException ejbe) {
            BaseLogHandler.log(this.getClass().getName(), "deliverBatch",
                "Exception", ejbe);

            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

}
