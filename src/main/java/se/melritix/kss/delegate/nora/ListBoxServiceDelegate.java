/*
 * Gives callers the lookup lists held by a remote management service, each returned as a
 * Collection. init must run first: it initialises the base delegate with the caller's principal,
 * looks up the service's home interface under a fixed name and creates the service, which it keeps
 * in a field that every getter shares. Each getter forwards one call to that service and turns an
 * EJBException or RemoteException into an ApplicationException through ExceptionParser, so callers
 * handle one checked exception type. Other runtime exceptions pass through unchanged.
 */
package se.melritix.kss.delegate.nora;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.nora.management.itf.NoraManagementService;
import se.melritix.kss.ejb.service.nora.management.itf.NoraManagementServiceHome;

public class ListBoxServiceDelegate extends BaseDelegate {

    /**
     * Set only by init and null until init succeeds, so a getter called before that throws
     * NullPointerException rather than an ApplicationException.
     */
    NoraManagementService managementService = null;

    /**
     * Must complete before any getter is used; calling it again replaces the stored service with a
     * newly created one.
     */
    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            super.init(principal);
            // The cast needs lookUpHome to return the requested home type; a mismatch raises
            // ClassCastException, which the generic catch below wraps.
            NoraManagementServiceHome noraManagementServiceHome = (NoraManagementServiceHome) lookUpHome(NoraManagementServiceHome.class, "ejb/service/management/NoraManagementService");
            // A failure here leaves managementService unchanged, so on a first init it stays null.
            this.managementService = noraManagementServiceHome.create();
        } catch (ClientException ce) {
            // Rethrown as it is, because the Exception catch below would otherwise wrap an
            // existing ClientException a second time.
            throw ce;
        } catch (Exception ex) {
            // The stack trace is printed here because the ClientException thrown next carries only
            // the message text and not the original exception as its cause.
            ex.printStackTrace(System.out);
            throw new ClientException("Exception in ListBoxServiceDelegate, could not look up NoraManagementServiceHome: " + ex.getMessage());
        }
    }

    public Collection getBorrowerList() throws ApplicationException {

        try {

            // The service's result is returned directly, with no null check, so a null from the
            // service reaches the caller.
            return managementService.getBorrowerList();
        } catch (EJBException ejbe) {
            // EJBException is unchecked, so this catch is what keeps it from escaping past the
            // declared ApplicationException.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            // RemoteException is the checked failure of the remote call; it is parsed the same
            // way.
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }


    public Collection getAssignerList() throws ApplicationException {

        try {


            // Same forward-and-convert pattern as getBorrowerList; only the service method called
            // differs.
            return managementService.getAssignerList();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    public Collection getAttestList() throws ApplicationException {

        try {

            // Any runtime exception other than EJBException propagates unconverted.
            return managementService.getAttestList();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }



    public Collection getProductionKeyTypeList() throws ApplicationException {

        try {

            // The parsed exception is thrown at once, so nothing is returned on failure.
            return managementService.getProductionKeyTypeList();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    public Collection getProductionLoanTypeList() throws ApplicationException {

        try {

            // Declared to return a raw Collection, so callers must cast the elements themselves.
            return managementService.getProductionLoanTypeList();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    public Collection getAreaCodeList() throws ApplicationException {

        try {

            // Each call goes to the remote service; nothing is cached in this delegate.
            return managementService.getAreaCodeList();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    public Collection getCountryCodeList() throws ApplicationException {

        try {

            // Every call goes through the one service instance that init created.
            return managementService.getCountryCodeList();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    public Collection getMunicipalityList() throws ApplicationException {

        try {

            // Both catch blocks rely on ExceptionParser returning a non-null ApplicationException
            // to throw.
            return managementService.getMunicipalityList();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    public Collection getErrorReportTypeList() throws ApplicationException {

        try {

            // The error-report getters follow the same pattern and differ only in the service
            // method called.
            return managementService.getErrorReportTypeList();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    public Collection getErrorReportPurposeList() throws ApplicationException {

        try {

            return managementService.getErrorReportPurposeList();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    public Collection getErrorReportSourceList() throws ApplicationException {

        try {

            // No arguments are passed, so the result depends only on the service.
            return managementService.getErrorReportSourceList();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    public Collection getErrorReportStatusList() throws ApplicationException {

        try {

            // A RemoteException here is converted just like an EJBException.
            return managementService.getErrorReportStatusList();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    public Collection getCreateErrorReportUserList() throws ApplicationException {

        try {

            // Last of the forwarding getters; a new list needs the same two catch blocks to keep
            // the exception contract.
            return managementService.getCreateErrorReportUserList();
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }
}
