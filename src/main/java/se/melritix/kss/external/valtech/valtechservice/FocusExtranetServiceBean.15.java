package se.melritix.kss.external.valtech.valtechservice;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.external.valtech.ExistingCaseException;

public class FocusExtranetServiceBean implements SessionBean {
    public SessionContext sessionCtx;

    /**
     * Checks the existence of cases with the same case data as the one
     * creating of of the same type (caseTypeId). If an open case of the same
     * type exists an ExistingCaseException is thrown
     *
     * @param caseService The case service to use
     * @param caseTypeId The id of the case type to use
     * @exception ApplicationException
     */
    private void checkCaseExistence(CaseServiceLocal caseService, String caseTypeId, String installationId, String network) throws ApplicationException {
        CaseBeanData searchCB = new CaseBeanData();
        searchCB.setCaseTypeId(caseTypeId);
        searchCB.setIInstallationId(installationId);
        searchCB.setINetwork(network);
        Collection coll = null;

        // Status ids 1 and 2 are searched, one query each; status 3 and above are never checked,
        // so a case in any other status does not block creation.
        for (int caseStatus = 1; caseStatus < 3; caseStatus++) {
            searchCB.setStatusId(String.valueOf(caseStatus));
            coll = caseService.searchCase(searchCB);
            // Stops at the first status that has a match, so a status-1 case is reported before
            // any status-2 case is searched.
            if (coll != null && coll.size() > 0) {
                // Throw an exception to indicate that an active case exists.
                CaseBeanData alreadyExisting = (CaseBeanData) (coll.iterator().next());
                // The existing case id is passed separately from the message so callers can read
                // it without parsing the text.
                throw new ExistingCaseException("Active case with type: " + caseTypeId + " already exists. Existing caseId: " + alreadyExisting.getCaseId(), alreadyExisting.getCaseId());
            }
        }
    }

    /**
     * Returns true if any performer group matching both district and case type has the
     * directly-to-performer flag set to "Y"; an empty or null search result gives false.
     */
    private boolean doSendCustomerCaseDirectlyToPerformer(String districtId, String caseTypeId, EJBHomeFactory hFact) throws HomeFactoryException, CreateException, ApplicationException {
        PerformerServiceHomeLocal psHome = null;
        PerformerServiceLocal psBean = null;
        PerformerGroupBeanData performerData = new PerformerGroupBeanData();
        performerData.setDistrictId(districtId);
        performerData.setCaseTypeId(caseTypeId);

        psHome = (PerformerServiceHomeLocal) hFact.lookUpLocalHome(PerformerServiceHomeLocal.class, "java:comp/env/ejb/PerformerServiceBeanLocal");
        psBean = psHome.create();

        Collection performerUnitVec = psBean.searchExistingPerformerGroups(performerData);

        if (performerUnitVec != null && performerUnitVec.size() > 0) {

            for (Iterator i = performerUnitVec.iterator(); i.hasNext();) {
                // Reuses the search template variable for each result; the template is no longer
                // needed once the search has run.
                performerData = (PerformerGroupBeanData) i.next();

                // The flag is compared case-sensitively, so "y" or "YES" count as false.
                if (performerData.getDirectlyToPerformer() != null && performerData.getDirectlyToPerformer().equals("Y")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the product with given id and returns it
     *
     * @param productId The id of the product
     * @exception HomeFactoryException
     * @exception CreateException
     * @exception ObjectNotFoundException
     * @exception ApplicationException
     */

    private ProductBeanData getProduct(String productId) throws HomeFactoryException, CreateException, ObjectNotFoundException, ApplicationException {
        // A fresh home lookup and bean creation happens on every call; nothing is cached in this
        // bean.
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        ProductServiceHomeLocal productService = (ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
        // Lookup or creation failures propagate as checked exceptions here, unlike
        // getCaseHandlingService, which wraps them.
        return productService.create().getProduct(productId);
    }

    /**
     * Looks up and returns the case handling service local interface.
     * Lookup and creation failures are wrapped in an EJBException.
     */
    private CaseHandlingServiceLocal getCaseHandlingService() {

        try {
            // Look-up the case handling service.
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseHandlingServiceHomeLocal csHome =
                (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
                                                                     "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
            CaseHandlingServiceLocal caseService = csHome.create();
            return caseService;
        }
        catch (HomeFactoryException hfe) {
            // Wrapping in EJBException turns the checked failures into a system exception, so the
            // method signature stays free of checked exceptions.
            throw new EJBException(hfe);
        }
        catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    public void ejbActivate() throws EJBException {}

    public void ejbPassivate() throws EJBException {}
    public void ejbRemove() throws EJBException {}

    public void setSessionContext(SessionContext sessionContext) throws EJBException {
        this.sessionCtx = sessionContext;
    }

    /**
     * Method for getting the main address ("HA") of the given customer
     * @param customerId id of the customer
     * @return Adress of corresponding customer, or an address with a blank
     *         street if the customer has none
     */
    public AddressBeanData getAddress(String customerId) throws HomeFactoryException, RemoteException, CreateException, ApplicationException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        CustomerServiceLocal custService = ((CustomerServiceHomeLocal)hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal")).create();
        // "HA" selects the main address type; only the first entry of the returned list is used,
        // even if several exist.
        Vector mainAddressList = custService.getAddresses(customerId, "HA");
        // Starts from an empty address so the method never returns null.
        AddressBeanData mainAddress = new AddressBeanData();
        if (mainAddressList != null && mainAddressList.size() > 0)
            mainAddress = (AddressBeanData) mainAddressList.get(0);
        else
            mainAddress.setAStreet(" ");
        return mainAddress;
    }

}
