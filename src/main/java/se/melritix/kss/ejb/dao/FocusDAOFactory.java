/*
 * Picks and configures a data-access object according to which customer database the invoice setup
 * says is active. getDAO reads the WMSConfig invoice property and the CABControllerFactory flags.
 * It then calls one of the three abstract hooks a subclass supplies. If the result is a
 * BaseCustomerAccessDAOItf, it sets the customer database name and the CAB flag on it. Callers
 * first get a concrete factory from one of the getInstance methods and then call getDAO on it.
 */
package se.melritix.kss.ejb.dao;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.properties.WMSConfig;

import se.melritix.kss.ejb.dao.cases.CaseDAOFactory;
import se.melritix.kss.ejb.dao.contract.ContractDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressCountryCodeDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressPostCodeDAOFactory;
import se.melritix.kss.ejb.dao.customer.CommunicationDAOFactory;
import se.melritix.kss.ejb.dao.customer.CustomerDAOFactory;
import se.melritix.kss.ejb.dao.customer.CustomerUtilDAOFactory;
import se.melritix.kss.ejb.dao.customer.ExportPomaxDAOFactory;
import se.melritix.kss.ejb.dao.customer.InvoiceInfoElegansDAOFactory;
import se.melritix.kss.ejb.dao.management.ManagementDAOFactory;
import se.melritix.kss.ejb.dao.search.SearchCustomerDAOFactory;
import se.melritix.kss.ejb.dao.search.SearchInstCustDAOFactory;
import se.melritix.kss.external.cab.client.CABControllerFactory;

public abstract class FocusDAOFactory {
    public static final int ELEGANS_DAO = 1;
    public static final int CAB_DAO = 2;

    /**
     * Keys accepted by getInstance(String), each mapped to one subclass; the lookup uses equals,
     * so a key must match exactly, including case.
     */
    public static final String CASE_DAO_FACTORY = "CASE_DAO_FACTORY";
    public static final String SEARCH_CUSTOMER_DAO_FACTORY = "SEARCH_CUSTOMER_DAO_FACTORY";
    public static final String SEARCH_INST_CUST_DAO_FACTORY = "SEARCH_INST_CUST_DAO_FACTORY";
    public static final String CUSTOMER_DAO_FACTORY = "CUSTOMER_DAO_FACTORY";
    public static final String ADDRESS_DAO_FACTORY = "ADDRESS_DAO_FACTORY";
    public static final String COMMUNICATION_DAO_FACTORY = "COMMUNICATION_DAO_FACTORY";
    public static final String ADDRESS_COUNTRY_CODE_DAO_FACTORY = "ADDRESS_COUNTRY_CODE_DAO_FACTORY";
    public static final String ADDRESS_POST_CODE_DAO_FACTORY = "ADDRESS_POST_CODE_DAO_FACTORY";
    public static final String MANAGEMENT_DAO_FACTORY = "MANAGEMENT_DAO_FACTORY";
    public static final String CUSTOMER_UTIL_DAO_FACTORY = "CUSTOMER_UTIL_DAO_FACTORY";
    public static final String INVOICE_INFO_ELEGANS_DAO_FACTORY = "INVOICE_INFO_ELEGANS_DAO_FACTORY";
    public static final String CONTRACT_DAO_FACTORY = "CONTRACT_DAO_FACTORY";
    public static final String EXPORT_POMAX_DAO_FACTORY = "EXPORT_POMAX_DAO_FACTORY";

    /**
     * The three branches are tested in order and at most one runs. When CAB is active and the
     * Elegans database flag is also set, none matches and null is returned. None matches either
     * when neither is active and the internal customer database is off.
     */
    public BaseDAOItf getDAO() throws ApplicationException{
        BaseDAOItf rs = null;

        //Set the DB-name to be used if ELEGANS=false
        if (WMSConfig.getInvoiceSystemProperty().getUseWMSInternalCustomerDB() && !CABControllerFactory.cabIsActiveInvoiceSystem() && !CABControllerFactory.getInstance().useElegansDB()){
            // Internal database case: the DAO points at CustomerCABDB with the CAB flag off.
            rs = getInternalDAO();
            if (rs instanceof BaseCustomerAccessDAOItf){
                ((BaseCustomerAccessDAOItf)rs).setCustomerDBName("CustomerCABDB"); //Internal customerdb in DB=CABController
                ((BaseCustomerAccessDAOItf)rs).setCabDAO(false);
                // The view-user check comes after the name and flag are set, so this branch only
                // returns a customer-access DAO whose view user is present.
                if (((BaseCustomerAccessDAOItf)rs).getCABViewUser() == null){
                    throw new BackendException("Property wms.InvoiceSystem.dbViewUser is missing", "", "", "FocusDAOFactory");
                }
            }
        } else if (CABControllerFactory.cabIsActiveInvoiceSystem() && !CABControllerFactory.getInstance().useElegansDB()){
            rs = getCABDAO();
            if (rs instanceof BaseCustomerAccessDAOItf){
                ((BaseCustomerAccessDAOItf)rs).setCustomerDBName("CustomerCABDB"); //Otherwise set the DBName to be used to CustomerCABDB if ELEGANS=false
                // CAB is the invoice system here, but when the internal customer database is also
                // on, the DAO from getCABDAO is still flagged as non-CAB.
                if (WMSConfig.getInvoiceSystemProperty().getUseWMSInternalCustomerDB()){
                    ((BaseCustomerAccessDAOItf)rs).setCabDAO(false);
                } else {
                    ((BaseCustomerAccessDAOItf)rs).setCabDAO(true);
                }

                if (((BaseCustomerAccessDAOItf)rs).getCABViewUser() == null){
                    throw new BackendException("Property wms.InvoiceSystem.dbViewUser is missing", "", "", "FocusDAOFactory");
                }
            }
        } else if (!CABControllerFactory.cabIsActiveInvoiceSystem() && CABControllerFactory.getInstance().useElegansDB()){
            // The Elegans case uses CustomerDB and has no view-user check, unlike the two branches
            // above.
            rs = getElegansDAO();
            if (rs instanceof BaseCustomerAccessDAOItf){
                ((BaseCustomerAccessDAO)rs).setCustomerDBName("CustomerDB"); //Elegans customer DB
                ((BaseCustomerAccessDAO)rs).setCabDAO(false);
            }
        }

        // A DAO that is not a BaseCustomerAccessDAOItf is returned exactly as the hook produced
        // it.
        return rs;
    }

    /**
     * Builds a new factory on each call and never caches one. A null key and an unrecognised key
     * both end in LogicException.
     */
    public static FocusDAOFactory getInstance(String daoFactoryType) throws LogicException {
        if(daoFactoryType == null)
            throw new LogicException("daoFactoryType=null is not valid");

        if (daoFactoryType.equals(CASE_DAO_FACTORY)){
            return new CaseDAOFactory();
        } else if (daoFactoryType.equals(SEARCH_CUSTOMER_DAO_FACTORY)){
            return new SearchCustomerDAOFactory();
        } else if (daoFactoryType.equals(SEARCH_INST_CUST_DAO_FACTORY)){
            return new SearchInstCustDAOFactory();
        } else if (daoFactoryType.equals(CUSTOMER_DAO_FACTORY)){
            return new CustomerDAOFactory();
        } else if (daoFactoryType.equals(ADDRESS_DAO_FACTORY)){
            return new AddressDAOFactory();
        } else if (daoFactoryType.equals(COMMUNICATION_DAO_FACTORY)){
            return new CommunicationDAOFactory();
        } else if (daoFactoryType.equals(ADDRESS_COUNTRY_CODE_DAO_FACTORY)){
            return new AddressCountryCodeDAOFactory();
        } else if (daoFactoryType.equals(ADDRESS_POST_CODE_DAO_FACTORY)){
            return new AddressPostCodeDAOFactory();
        } else if (daoFactoryType.equals(MANAGEMENT_DAO_FACTORY)){
            return new ManagementDAOFactory();
        } else if (daoFactoryType.equals(CUSTOMER_UTIL_DAO_FACTORY)){
            return new CustomerUtilDAOFactory();
        } else if (daoFactoryType.equals(INVOICE_INFO_ELEGANS_DAO_FACTORY)){
            return new InvoiceInfoElegansDAOFactory();
        } else if (daoFactoryType.equals(CONTRACT_DAO_FACTORY)){
            return new ContractDAOFactory();
        } else if (daoFactoryType.equals(EXPORT_POMAX_DAO_FACTORY)){
            return new ExportPomaxDAOFactory();
        } else {
            throw new LogicException("daoFactoryType: "+daoFactoryType+" is not supported");
        }
    }

    /**
     * Reflective alternative to the string lookup. The class needs an accessible no-argument
     * constructor, and the new object must be a FocusDAOFactory.
     */
    public static FocusDAOFactory getInstance(Class daoFactoryClass) throws LogicException
    {
        try
        {
            FocusDAOFactory temp = (FocusDAOFactory)daoFactoryClass.newInstance();
            return temp;
        }
        catch(Exception e)
        {
            // Any failure, including the cast to FocusDAOFactory, becomes a LogicException. Its
            // message holds the class name and the cause's message.
            throw new LogicException("Could not instantiate factory: " + daoFactoryClass.getName() + " " + e.getMessage());
        }
    }

    /**
     * getDAO calls this hook in its first branch, when the internal customer database is used; the
     * next two hooks serve the CAB and Elegans branches.
     */
    protected abstract BaseDAOItf getInternalDAO();
    protected abstract BaseDAOItf getCABDAO();
    protected abstract BaseDAOItf getElegansDAO();

    public static void main(String[] args) {
    }
}
