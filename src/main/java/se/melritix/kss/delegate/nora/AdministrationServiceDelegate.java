/*
 * Gives callers a local entry point to an administration service for four kinds of records
 * (attest, assigner, production key type and production loan type), each with save, search and
 * delete. init must run first. It looks up the service home under a fixed name and stores the
 * created service in the service field, which every other method reads. Each operation is one
 * forwarded call. An EJBException or RemoteException from that call is converted by
 * ExceptionParser.parse into an ApplicationException, so callers handle one checked type for
 * service failures.
 */
package se.melritix.kss.delegate.nora;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.nora.assigner.AssignerBeanData;
import se.melritix.kss.ejb.entity.nora.attest.AttestBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionloantype.ProductionLoanTypeBeanData;
import se.melritix.kss.ejb.service.nora.administration.itf.NoraAdministrationService;
import se.melritix.kss.ejb.service.nora.administration.itf.NoraAdministrationServiceHome;

public class AdministrationServiceDelegate extends BaseDelegate {

    /**
     * Stays null until init succeeds. Any operation called before that throws a
     * NullPointerException, which none of the catch blocks intercepts, so it reaches the caller
     * unconverted.
     */
    NoraAdministrationService service = null;

    /**
     * Runs the base initialisation with the principal before the lookup, so the base state is in
     * place before the service is created. lookUpHome gets both the home interface class and the
     * fixed name, and its result is cast to that interface.
     */
    @Override
    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            super.init(principal);

            NoraAdministrationServiceHome home = (NoraAdministrationServiceHome) lookUpHome(NoraAdministrationServiceHome.class, "ejb/service/administration/NoraAdministrationService");

            service = home.create();

        } catch (ClientException e) {
            // ClientException is caught first and rethrown unchanged, because the broader
            // Exception handler below would otherwise catch it too and wrap it in the lookup
            // message.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a failed lookup, a home of the wrong type in the cast or
            // a failed create, is printed to standard output. It is then replaced by a
            // ClientException, and only the original message is passed on.
            e.printStackTrace(System.out);
            throw new ClientException("Exception in AdministrationServiceDelegate, could not look up NoraAdministrationServiceHome: " + e.getMessage());
        }
    }

    /**
     * Forwards to updateOrCreateAttest and returns the service result as is. EJBException is a
     * runtime type unrelated to RemoteException, so the order of the two handlers does not change
     * which one runs.
     */
    public AttestBeanData saveAttest(AttestBeanData data) throws ApplicationException {
        try {
            return service.updateOrCreateAttest(data);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Passes the bean data as the search criteria and returns the service collection as a raw
     * java.util.Collection. No element type is declared here, so callers must cast each element
     * themselves.
     */
    public java.util.Collection searchAttest(AttestBeanData data) throws ApplicationException {
        try {
            return service.searchAttest(data);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Deletes by the attest id string, which is forwarded even if null. There is no return value,
     * so a thrown ApplicationException is the only sign that the call failed.
     */
    public void deleteAttest(String attId) throws ApplicationException {
        try {
            service.deleteAttest(attId);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Forwards to updateOrCreateAssigner. Runtime exceptions other than EJBException leave this
     * method unconverted.
     */
    public AssignerBeanData saveAssigner(AssignerBeanData data) throws ApplicationException {
        try {
            return service.updateOrCreateAssigner(data);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Searches assigners with the given bean data as criteria. The raw collection comes back
     * untouched.
     */
    public java.util.Collection searchAssigner(AssignerBeanData data) throws ApplicationException {
        try {
            return service.searchAssigner(data);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Removes the assigner with this id. Failures surface only as ApplicationException.
     */
    public void deleteAssigner(String asgId) throws ApplicationException {
        try {
            service.deleteAssigner(asgId);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }


    /**
     * Forwards to updateOrCreateProductionKeyType and returns the service result.
     */
    public ProductionKeyTypeBeanData saveProductionKeyType(ProductionKeyTypeBeanData data) throws ApplicationException {
        try {
            return service.updateOrCreateProductionKeyType(data);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Raw collection of production key types matching the criteria in data.
     */
    public java.util.Collection searchProductionKeyType(ProductionKeyTypeBeanData data) throws ApplicationException {
        try {
            return service.searchProductionKeyType(data);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Deletes by production key type id. There is no result to check.
     */
    public void deleteProductionKeyType(String pktId) throws ApplicationException {
        try {
            service.deleteProductionKeyType(pktId);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }



    /**
     * Forwards to updateOrCreateProductionLoanType and returns the service result.
     */
    public ProductionLoanTypeBeanData saveProductionLoanType(ProductionLoanTypeBeanData data) throws ApplicationException {
        try {
            return service.updateOrCreateProductionLoanType(data);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Raw collection of production loan types matching the criteria in data.
     */
    public java.util.Collection searchProductionLoanType(ProductionLoanTypeBeanData data) throws ApplicationException {
        try {
            return service.searchProductionLoanType(data);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Deletes by production loan type id. Like the other deletes, the only failure signal is the
     * converted ApplicationException.
     */
    public void deleteProductionLoanType(String pltId) throws ApplicationException {
        try {
            service.deleteProductionLoanType(pltId);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }
}
