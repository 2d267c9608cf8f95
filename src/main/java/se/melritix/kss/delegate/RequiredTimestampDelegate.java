/*
 * Gives callers a local front for the remote required-timestamp service. init looks up the service
 * home through BaseDelegate, creates the remote object and keeps it in service, and each other
 * instance method forwards one call to it and returns the result unchanged. service starts as
 * null, so init must run before any other instance method. EJBException becomes a ClientException
 * with message, title, method label and module name, while RemoteException goes to ExceptionParser
 * for the ApplicationException that is thrown.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.management.RequiredTimestampData;
import se.melritix.kss.ejb.service.management.ViewFilterTimestampComposite;
import se.melritix.kss.ejb.service.management.itf.RequiredTimestampService;
import se.melritix.kss.ejb.service.management.itf.RequiredTimestampServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class RequiredTimestampDelegate extends BaseDelegate {

    /**
     * The EJBObject to which all invocations are delegated
     */
    RequiredTimestampService service = null;

    /**
     * Called only once per instance
     *
     * @param pPrincipal
     * @throws ClientException
     */
    public void init(FortumGenericPrincipal pPrincipal) throws ClientException {
        try {
            // The principal reaches BaseDelegate before the inherited lookUpHome is used below.
            super.init(pPrincipal);
            RequiredTimestampServiceHome serviceHome =
                    (RequiredTimestampServiceHome)lookUpHome(RequiredTimestampServiceHome.class,
                            "ejb/service/management/RequiredTimestampService");
            // If the lookup or create fails, service stays null.
            service = serviceHome.create();
        }
        catch (ClientException e) {
            // ClientException is caught ahead of the general Exception clause so it is logged and
            // rethrown as is rather than wrapped a second time.
            BaseLogHandler.error("se.melritix.kss.delegate.RequiredTimestampDelegate", true, e);
            throw e;
        }
        catch (Exception ex) {
            // Any other failure during lookup or create is logged and replaced by a
            // ClientException built only from a text that ends with the cause's message.
            BaseLogHandler.error("se.melritix.kss.delegate.RequiredTimestampDelegate", true, ex);
            throw new ClientException("Exception in RequiredTimestampDelegate, could not look up RequiredTimestampDelegateService: " + ex.getMessage());
        }
    }

    /**
     * createRequiredTimestamp
     */
    public RequiredTimestampData createRequiredTimestamp(RequiredTimestampData data) throws ApplicationException {
        try {
            // The returned object comes from the service, not the argument passed in.
            return service.createRequiredTimestamp(data);
        }
        catch (EJBException ejbe) {
            // The label is the class name followed directly by the method name with no separator,
            // so it reads as the class name immediately followed by createRequiredTimestamp().
            throw new ClientException("An unexpected error occurred when a RequiredTimestamp was about to be created", "Unexpected Error", getClass().getName() + "createRequiredTimestamp()", "FocusRegisterHantering", ejbe);
        }
        catch (RemoteException ex) {
            ApplicationException e = ExceptionParser.parse(ex);
            throw e;
        }
    }

    /**
     * updateRequiredTimestamp
     */
    public void updateRequiredTimestamp(List dataList) throws ApplicationException {
        try {
            // The whole raw list goes to the service in one remote call without the delegate
            // checking its elements.
            service.updateRequiredTimestamp(dataList);
        }
        catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred when a RequiredTimestamp was about to be updated", "Unexpected Error", getClass().getName() + "updateRequiredTimestamp()", "FocusRegisterHantering", ejbe);
        }
        catch (RemoteException ex) {
            ApplicationException e = ExceptionParser.parse(ex);
            throw e;
        }
    }

    /**
     * findRequiredTimestampByPrimaryKey
     */
    public RequiredTimestampData findRequiredTimestampByPrimaryKey(String primaryKey) throws ApplicationException {
        try {
            // The key is also concatenated into the error message, so a null key shows there as
            // the text null.
            return service.findRequiredTimestampByPrimaryKey(primaryKey);
        }
        catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred when a search for the RequiredTimestamp with primary key '" + primaryKey + "' was made", "Unexpected Error", getClass().getName() + "findRequiredTimestampByPrimaryKey()", "FocusRegisterHantering", ejbe);
        }
        catch (RemoteException ex) {
            ApplicationException e = ExceptionParser.parse(ex);
            throw e;
        }
    }

    /**
     * findRequiredTimestampByData
     */
    public List findRequiredTimestampByData(RequiredTimestampData data) throws ApplicationException {
        try {
            return service.findRequiredTimestampsByData(data);
        }
        catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred when a search for RequiredTimestamps was made", "Unexpected Error", getClass().getName() + "findRequiredTimestampByData()", "FocusRegisterHantering", ejbe);
        }
        catch (RemoteException ex) {
            ApplicationException e = ExceptionParser.parse(ex);
            throw e;
        }
    }

    /**
     * Same pattern as findRequiredTimestampByData, but forwards to the service's
     * findRequiredTimestampsByDataAndTimestampConnection with the same data object as its only
     * input.
     */
    public List findRequiredTimestampsByDataAndTimestampConnection(RequiredTimestampData data) throws ApplicationException {
        try {
            return service.findRequiredTimestampsByDataAndTimestampConnection(data);
        }
        catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred when a search for RequiredTimestamps was made", "Unexpected Error", getClass().getName() + "findRequiredTimestampByData()", "FocusRegisterHantering", ejbe);
        }
        catch (RemoteException ex) {
            ApplicationException e = ExceptionParser.parse(ex);
            throw e;
        }
    }

    /**
     * removeRequiredTimestamp
     */
    public void removeRequiredTimestamp(RequiredTimestampData data) throws ApplicationException {
        try {
            // The data object is passed as given; the service decides which record it removes.
            service.removeRequiredTimestamp(data);
        }
        catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred when a RequiredTimestamp was about to be removed", "Unexpected Error", getClass().getName() + "removeRequiredTimestamp()", "FocusRegisterHantering", ejbe);
        }
        catch (RemoteException ex) {
            ApplicationException e = ExceptionParser.parse(ex);
            throw e;
        }
    }

    /**
     getViewFilterForTimestamps
     */
    public ViewFilterTimestampComposite getViewFilterForTimestamps() throws ApplicationException {
        try {
            return service.getViewFilterForTimestamps();
        }
        catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred when a search for ViewFilterForTimestamps was made", "Unexpected Error", getClass().getName() + "getViewFilterForTimestamps()", "FocusRegisterHantering", ejbe);
        }
        catch (RemoteException ex) {
            ApplicationException e = ExceptionParser.parse(ex);
            throw e;
        }
    }

    /**
     * Standalone entry point that never calls init and works with the case service instead of the
     * required-timestamp service.
     */
    public static void main(String[] args) throws Exception {
        // Environment entries for the initial context factory, the provider URL, the security
        // principal and credentials, and a dedicated.rmicontext flag.
        Hashtable env = new Hashtable();
        env.put("java.naming.factory.initial", "com.evermind.server.ApplicationClientInitialContextFactory");
        env.put("java.naming.provider.url", "ormi://localhost:25791/Fortum");
        env.put("java.naming.security.principal", "testuser");
        env.put("java.naming.security.credentials", "PASSWORD_PLACEHOLDER");
        env.put("dedicated.rmicontext", "true");

        // Copying the entries into the JVM system properties lets the no-argument InitialContext
        // below pick up the java.naming settings.
        Properties p = System.getProperties();
        p.putAll(env);
        System.setProperties(p);

        new InitialContext();

        // A principal for the same user carries the same environment, and EJBHomeFactory uses it
        // for the home lookup.
        FortumGenericPrincipal p2 = new FortumGenericPrincipal("testuser", "*****");
        p2.setProperties(env);
        EJBHomeFactory homeFactory = new EJBHomeFactory(p2);

        CaseServiceHome home = (CaseServiceHome) homeFactory.lookUpHome(CaseServiceHome.class, "ejb/service/cases/CaseService");
        CaseService servicesObj= home.create();

        // The query object is filled with a case id and a case type id as strings before
        // getTimeStamp is called on the case service.
        TimeStampBeanData ts = new TimeStampBeanData();
        ts.setCaseId("314969");
        ts.setCaseTypeId("36");
        ts=servicesObj.getTimeStamp(ts);
    }

}
