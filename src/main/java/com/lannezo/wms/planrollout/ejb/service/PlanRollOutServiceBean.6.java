package com.lannezo.wms.planrollout.ejb.service;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.amm.data.ammregion.AmmRegionData;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceHomeLocal;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceLocal;
import com.lannezo.wms.casehandling.dao.caseamminfo.CaseAmmInfoDAO;
import com.lannezo.wms.casehandling.dao.caseamminfo.OracleCaseAmmInfoDAO;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceHomeLocal;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceLocal;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;
import java.sql.Connection;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyBeanData;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.nora.order.OrderKeyVO;
import se.melritix.kss.ejb.service.nora.order.OrderVO;
import se.melritix.kss.ejb.service.nora.order.itf.OrderServiceHomeLocal;
import se.melritix.kss.ejb.service.nora.order.itf.OrderServiceLocal;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyKeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceHomeLocal;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.util.KSSUtil;

public class PlanRollOutServiceBean implements SessionBean {

    public SessionContext objCtxt;

    /**
     * Saves a <b>key order</b> for the open sub cases of the given batch case.
     * 
     */

    public void saveKeyOrder(String caseId, String deliveryDate, String borId) throws ApplicationException {
        CaseHandlingServiceLocal caseHandlingService = null;
        OrderServiceLocal keyOrderService = null;
        PropertyKeyServiceLocal propertyKeyService = null;
        InstallationServiceLocal installationService = null;
        OrderVO keyOrder = null;
        OrderKeyVO key = null;
        OrderKeyBeanData keyData = null;
        Collection keys = null;
        Collection caseColl = null;
        Iterator caseIter = null;
        Iterator propertyKeyIter = null;
        BaseSearchCaseData caseData = null;
        PropertyKeyVO propertyKey = null;
        AMMBatchCase batchCase = null;
        InstallationBeanData installation = null;
        boolean newOrder = true;
        Date earliestDeliveryDate = null;
        Map doubleCheckMap = null;
        Date presentDeliveryDate = null;

        try {

            caseHandlingService = getCaseHandlingService();

            keyOrderService = getKeyOrderService();
            propertyKeyService = getPropertyKeyService();
            installationService = getInstallationService();

            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetTimestampList(true);
            filter.setGetRelations(false);
            filter.setGetWorkorders(false);
            filter.setGetSubCases(false);
            filter.setGetCaseDocuments(false);
            batchCase = (AMMBatchCase) caseHandlingService.getCaseData(caseId, filter);

            // Find out if a key order was already made
            if (batchCase.getKeyOrderId() != null && !batchCase.getKeyOrderId().equals("")) {
                newOrder = false;
                keyOrder = keyOrderService.loadOrder(batchCase.getKeyOrderId());
                // refuse changes when less than 28 days are left until delivery
                presentDeliveryDate = KSSUtil.formatStringToDate(KSSUtil.rollDateString(keyOrder.getOrderBeanData().getOrdDeliveryDate(), -28));
                // A null result from the date parsing skips the check, so an order with an
                // unparseable delivery date can still be changed.
                if (presentDeliveryDate != null && (new Date()).after(presentDeliveryDate))
                    throw new LogicException("Denna rekvisition kan inte modifieras eftersom det är mindre än 28 dagar till leverans.");
            }

            // Apparently trying to save but forgot to fill in borId
            if (newOrder && borId == null) {
                throw new LogicException("Låntagare saknas.");
            } else if (!newOrder && borId == null) {
                // An existing order keeps its stored borrower when none is passed in.
                borId = keyOrder.getOrderBeanData().getOrdBorId();
            }

            // Apparently trying to save but forgot to fill in delivery date
            if (newOrder && deliveryDate == null) {
                throw new LogicException("Leveransdatum saknas.");
            } else if (!newOrder && deliveryDate != null) {
                // check that delivery date is more than 28 days away
                earliestDeliveryDate = KSSUtil.formatStringToDate(KSSUtil.rollDateString(deliveryDate, -28));
                // Repeats the rule for a changed delivery date. This branch runs only for an
                // existing order, so a first order is never checked against the 28 day limit here.
                if (!newOrder && (new Date()).after(earliestDeliveryDate))
                    throw new LogicException("Nycklar måste beställas 28 dagar före leverans.");

                // check that delivery date is not after the case date
                if (KSSUtil.formatStringToDate(deliveryDate).after(KSSUtil.formatStringToDate(batchCase.getCaseDate())))
                    throw new LogicException("Nycklarna måste hämtas innan arbetet skall utföras(" + batchCase.getCaseDate() + ").");
            } else if (!newOrder && deliveryDate == null) {
                // An existing order keeps its stored delivery date when none is passed in.
                deliveryDate = keyOrder.getOrderBeanData().getOrdDeliveryDate();
            }

            // Creates/updates the order object as needed
            keyOrder = this.getKeyOrderData(batchCase, borId, deliveryDate);

            // get subcases
            BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);

            caseFilter.setMainCaseId(caseId);
            caseFilter.setCaseTypeId(String.valueOf(157));
            caseFilter.setStatusId("1,2,3");
            caseFilter.setCaseReasonId("72");
            TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
            timestampSearchData.setTimestampId("494");
            // Picks only sub cases whose latest "494" timestamp is not yet set, so sub cases
            // already stamped by an earlier run are left out of a repeated call.
            timestampSearchData.setLatestTimestampMustNotBeSet(true);
            caseFilter.addTimestampSearchData(timestampSearchData);
            caseColl = caseHandlingService.searchCase(caseFilter);

            // Refuses with a message when no open sub case is found, before anything is saved.
            if (caseColl.size() == 0) { // Nothing to order.
                throw new LogicException("Det finns inga ärenden att beställa nycklar för!");
            }

            // Shared across all sub cases so that a key serving several installations on one
            // property is ordered once.
            doubleCheckMap = new HashMap();
            keys = new Vector();

            caseIter = caseColl.iterator();
            while (caseIter.hasNext()) {
                caseData = (BaseSearchCaseData) caseIter.next();

                // fetch subcase
				InstallationChangeCase subCase = (InstallationChangeCase) caseHandlingService.getCaseDataAll(caseData.getCaseId());

                // collect the property keys of the installation
				this.getKeyForSubCase(installationService, subCase, propertyKeyService, doubleCheckMap, keys, keyOrder, caseHandlingService);
            } // subcases

            // Sub cases were found, but all their keys were already in the map or their properties
            // had no keys.
            if (keys.size() == 0) { // Nothing to order.
                throw new LogicException("Inga nycklar behöver beställas för dessa anläggningar!");
            }

            // Runs only after both empty checks, so an order is saved, and the batch case stamped,
            // only when there is at least one sub case and at least one key to order.
            this.doAfterSaveKeyOrderForBatch(keyOrderService, keyOrder, newOrder, batchCase, caseHandlingService, keys, deliveryDate);

        } catch (EJBException ejbe) {
            ApplicationException appe;
            appe = ExceptionParser.parse(ejbe);
            // EJB exceptions are turned back into ApplicationException for the caller; any other
            // exception, including the LogicException messages above, is wrapped in an
            // EJBException.
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Persists the order, links a new order to the batch case and signs the batch case's "493"
     * timestamp.
     */
    private void doAfterSaveKeyOrderForBatch(OrderServiceLocal keyOrderService, OrderVO keyOrder, boolean newOrder, AMMBatchCase batchCase, CaseHandlingServiceLocal caseHandlingService, Collection keys, String deliveryDate)
            throws ApplicationException {
        // Finally persist the order.
        keyOrder = keyOrderService.saveOrder(keyOrder);

        // If this was a new key order, assign orderId to batchCase.
        if (newOrder) {
            batchCase.setKeyOrderId(keyOrder.getOrderBeanData().getOrdId());
            // Only a new order changes the batch case, since an existing order's id is already
            // stored on it.
            caseHandlingService.updateOrCreateCase(batchCase);
        }

        // set timestamp to say that keys have been ordered
        BaseTimestampData ts = (BaseTimestampData) batchCase.getTimestampList().getLatestTimestampOfType("493");

        // if value not set, this timestamp has not been signed earlier
        if (ts.getTimestampSignature().equals("")) {
            ts.setTimestampSignature(objCtxt.getCallerPrincipal().getName());
            ts.setTimestampDate(new Date());
        }

        // The comment is rewritten on every save with the current key count and delivery date.
        ts.setComment(keys.size() + " nycklar är beställda hos nyckelservice. Skall hämtas " + deliveryDate + ".");

        caseHandlingService.setTimestamp(batchCase, ts);

    }

    // add the property keys of the sub case's installation to the order and stamp the sub case
    private void getKeyForSubCase(InstallationServiceLocal installationService, InstallationChangeCase caseData, PropertyKeyServiceLocal propertyKeyService, Map doubleCheckMap, Collection keys, OrderVO keyOrder,
            CaseHandlingServiceLocal caseHandlingService) throws ApplicationException, FinderException {
        OrderKeyBeanData keyData;

        InstallationBeanData installation = installationService.getInstallation(caseData.getInstallationId(), caseData.getNetwork());

        // keys of the installation's property
        Iterator propertyKeyIter = propertyKeyService.getPropertyKeys(installation.getIPropertyNo()).iterator();
        while (propertyKeyIter.hasNext()) {
            PropertyKeyVO propertyKey = (PropertyKeyVO) propertyKeyIter.next();
            OrderKeyVO key = new OrderKeyVO();
            keyData = new OrderKeyBeanData();
            // The check comes after the new objects are created, so a duplicate only skips adding
            // them.
            if (doubleCheckMap.containsKey(propertyKey.getCustomerKeyBeanData().getCkeId()))
                continue; // key is already ordered

            keyData.setCkeId(propertyKey.getCustomerKeyBeanData().getCkeId());
            key.setOrderKeyBeanData(keyData);
            keys.add(key);
            doubleCheckMap.put(propertyKey.getCustomerKeyBeanData().getCkeId(), "dummy"); // Add to temporary list to prevent ordering duplicate of one key.
        }

        // Sets the same growing collection on the order after every sub case, so the order always
        // holds the keys of all sub cases handled so far.
        keyOrder.setOrderKeys(keys); // Sets the keys to the order.

        // Set timestamp on the sub case in a new transaction.
        TimestampData keyOrderTS = caseData.getTimestampList().getLatestTimestampOfType("494");

        // Runs in its own transaction, so the sub case stamp is kept even if a later step of
        // saveKeyOrder throws.
        caseHandlingService.setTimestampInNewTransaction(caseData, keyOrderTS);

    }

    /**
     * Each lookup here wraps a lookup or create failure in an unchecked EJBException.
     */
    private CaseHandlingServiceLocal getCaseHandlingService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private CustomerCommunicationServiceLocal getCustomerCommunicationService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((CustomerCommunicationServiceHomeLocal) hFact.lookUpLocalHome(CustomerCommunicationServiceHomeLocal.class, "java:comp/env/ejb/CustomerCommunicationServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private InstallationServiceLocal getInstallationService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private ContractServiceLocal getContractService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private AmmServiceLocal getAmmService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((AmmServiceHomeLocal) hFact.lookUpLocalHome(AmmServiceHomeLocal.class, "java:comp/env/ejb/AmmServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private SendMailServicesLocal getSendMailService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((SendMailServicesHomeLocal) hFact.lookUpLocalHome(SendMailServicesHomeLocal.class, "java:comp/env/ejb/SendMailServicesBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private AcsUserServicesLocal getAcsUserService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((AcsUserServicesHomeLocal) hFact.lookUpLocalHome(AcsUserServicesHomeLocal.class, "java:comp/env/ejb/AcsUserServicesBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private OrderServiceLocal getKeyOrderService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((OrderServiceHomeLocal) hFact.lookUpLocalHome(OrderServiceHomeLocal.class, "java:comp/env/ejb/OrderServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private PropertyKeyServiceLocal getPropertyKeyService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((PropertyKeyServiceHomeLocal) hFact.lookUpLocalHome(PropertyKeyServiceHomeLocal.class, "java:comp/env/ejb/PropertyKeyServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    private PlanRollOutServiceLocal getPlanRollOutService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            return ((PlanRollOutServiceHomeLocal) hFact.lookUpLocalHome(PlanRollOutServiceHomeLocal.class, "java:comp/env/ejb/PlanRollOutServiceBeanLocal")).create();

        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Create amm information
     */
    public PlanRollOutListData createCaseAmmInfoInNewTx(PlanRollOutListData data) throws ApplicationException {
        return createCaseAmmInfo(data);
    }

    /**
     * Create a CaseAmmInfo. If region string from PlanRollOutListData does not
     * exist in DB it will be created.
     * 
     * @param data
     * @return PlanRollOutListData Updated information for PlanRollOutListData.
     * @throws ApplicationException
     */
    public PlanRollOutListData createCaseAmmInfo(PlanRollOutListData data) throws ApplicationException {

        CaseAmmInfoData amm_data = null;
        CaseAmmInfoDAO dao = null;
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseAmmInfoDAO();

            AmmRegionData region_data = new AmmRegionData();
            Collection test_regions = loadAmmRegions(region_data);
            boolean regionExists = false;

            Iterator it = test_regions.iterator();
            while (it.hasNext()) {
                AmmRegionData region = (AmmRegionData) it.next();
                // The region name is matched without regard to case; when names differ only in
                // case, the last match in the list is used.
                if (region.getName().equalsIgnoreCase(data.getRegion())) {
                    regionExists = true;
                    region_data = region;
                }

            }

            if (!regionExists) {
                // A region missing from the list is created from the given name before the area is
                // saved.
                region_data = createAmmRegion(data.getRegion());
            }

            CaseAmmInfoData check_amminfo = new CaseAmmInfoData(); // checks if name already exists in db
            check_amminfo.setAmmArea(data.getAmmArea());

            Collection result_amm_check = dao.findCaseAmmInfosByData(check_amminfo, conn);

            // Area names must be unique; an existing area with the same name stops the creation
            // and nothing is written.
            if (result_amm_check.size() > 0)
                throw new ParameterException("Namnet på AMM området finns redan.");
            else {

                amm_data = new CaseAmmInfoData();

                // Stores the name of the matched region, so the stored spelling may differ in case
                // from the input.
                amm_data.setRegion(region_data.getName());
                amm_data.setAmmArea(data.getAmmArea());
                amm_data.setNetworks(data.getNetWorks());
                amm_data.setPostcodes(data.getPostCodes());
                amm_data.setReadingAreas(data.getReadingAreas());
                amm_data.setManuallyEdited(data.isManuallyEdited());
                amm_data.setInfoLetterSchduleDate(data.getInfoLetterScheduleDate());

                amm_data.setPeriodFrom(data.getPeriodFrom());
                amm_data.setPeriodTo(data.getPeriodTo());
                amm_data.setPredefinedInstallations(data.getPredefinedInstallations());

                amm_data = dao.createCaseAmmInfo(amm_data, conn);

                // The passed-in object is updated with the new id and returned, not a copy.
                data.setCaseAmmInfoId(amm_data.getCaseAmmInfoId());

                return data;
            }

        } catch (DAOException daoe) {

            // Only the DAO message text is kept; the DAO exception itself is not attached as a
            // cause.
            throw new EJBException(daoe.toString());
        } catch (EJBException ejbe) {

            ApplicationException appe;

            appe = ExceptionParser.parse(ejbe);

            throw appe;

        } catch (Exception ce) {

            throw new EJBException(ce);
        } finally {

            // Closing errors are ignored so they cannot hide the result or the original exception.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Find amm-areas based on network, reading area or postcode.
     * 
     * @return Collection of AmmArea-objects
     * @throws ApplicationException when error occurs
     */
    public Collection findAmmAreas(String network, String readingArea, String postCode) throws ApplicationException {

        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            OracleCaseAmmInfoDAO dao = new OracleCaseAmmInfoDAO();
            return dao.findAmmAreas(network, readingArea, postCode, conn);

        } catch (ApplicationException e) {
            // no need to wrap to ClientException
            throw e;

        } catch (Exception e) {
            throw new ClientException("Fel uppstod vid sökning av AMM-områden", "", "", "", e);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }
    }

}
