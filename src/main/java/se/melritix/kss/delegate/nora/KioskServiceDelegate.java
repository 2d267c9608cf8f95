/*
 * Serves one front end with calls spread over three services: property keys, loans and error
 * reports. init creates all three in that order. Every method except init and isActiveBorrower
 * uses exactly one of the three service fields. The error report methods match those of
 * ErrorReportServiceDelegate and use the same lookup name. Failures are converted into
 * ApplicationException the same way, and isActiveBorrower is the one method that calls no service.
 */
package se.melritix.kss.delegate.nora;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.service.nora.errorreport.ErrorReportVO;
import se.melritix.kss.ejb.service.nora.errorreport.InstallationVO;
import se.melritix.kss.ejb.service.nora.errorreport.SearchErrorReportVO;
import se.melritix.kss.ejb.service.nora.errorreport.itf.ErrorReportService;
import se.melritix.kss.ejb.service.nora.errorreport.itf.ErrorReportServiceHome;
import se.melritix.kss.ejb.service.nora.loan.BorrowerLoanVO;
import se.melritix.kss.ejb.service.nora.loan.BorrowerVO;
import se.melritix.kss.ejb.service.nora.loan.itf.LoanService;
import se.melritix.kss.ejb.service.nora.loan.itf.LoanServiceHome;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyVO;
import se.melritix.kss.ejb.service.nora.propertykey.SearchPropertyKeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyService;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceHome;

public class KioskServiceDelegate extends BaseDelegate {

    /**
     * All three fields stay null until init reaches the matching create. If a later lookup fails,
     * the earlier fields remain set even though init throws, so a delegate whose init failed must
     * not be used.
     */
    PropertyKeyService propertyKeyService = null;
    LoanService loanService = null;
    ErrorReportService errorReportService = null;

    /**
     * The base initialisation with the principal runs before any of the three lookups.
     */
    @Override
    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            super.init(principal);

            // The lookups and creates run one after another, and the first failure ends init
            // without attempting the rest.
            PropertyKeyServiceHome home = (PropertyKeyServiceHome) lookUpHome(PropertyKeyServiceHome.class, "ejb/service/propertykey/PropertyKeyService");

            propertyKeyService = home.create();

            LoanServiceHome lhome = (LoanServiceHome) lookUpHome(LoanServiceHome.class, "ejb/service/loan/LoanService");

            loanService = lhome.create();

            ErrorReportServiceHome erhome = (ErrorReportServiceHome) lookUpHome(ErrorReportServiceHome.class, "ejb/service/errorreport/ErrorReportService");

            errorReportService = erhome.create();


        } catch (ClientException e) {
            // A ClientException is rethrown unchanged, so the generic handler below does not wrap
            // it again.
            throw e;
        } catch (Exception e) {
            // The stack trace printed to standard output is what shows which of the three steps
            // failed. The ClientException thrown afterwards carries only the original message.
            e.printStackTrace(System.out);
            throw new ClientException("Exception in KioskServiceDelegate, could not look up KeyServiceHome: " + e.getMessage());
        }
    }

    /**
     * Forwards proId to getPropertyVO on the property key service.
     * ErrorReportServiceDelegate.getProperty goes to the error report service instead.
     */
    public PropertyVO getProperty(String proId) throws ApplicationException {
        try {
            return propertyKeyService.getPropertyVO(proId);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Passes the criteria VO to the property key service and returns its raw collection unchanged.
     */
    public java.util.Collection searchPropertyKey(SearchPropertyKeyVO data) throws ApplicationException {

        try {
            return propertyKeyService.searchPropertyKey(data);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }

    }


    /**
     * Passes orgNo to getBorrowerLoanByPersonalNo on the loan service. Unlike the other methods,
     * each handler here also prints the exception message to standard output before converting it.
     */
    public BorrowerLoanVO getBorrowerLoan(String orgNo) throws ApplicationException {
        try {
            return loanService.getBorrowerLoanByPersonalNo(orgNo);
        } catch (EJBException ejbe) {
            System.out.println("EJBException = " + ejbe.getMessage());
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            System.out.println("re.getMessage() = " + re.getMessage());
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }


    /**
     * propertyNo and addressSeq are forwarded in this order to the error report service. Both are
     * strings, so a swap still compiles.
     */
    public PropertyAddressBeanData getPropertyAddress(String propertyNo, String addressSeq) throws ApplicationException {
        try {
            return errorReportService.getPropertyAddress(propertyNo, addressSeq);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Returns the raw status collection for ersId from the error report service.
     */
    public java.util.Collection getErrorReportStatusList(String ersId) throws ApplicationException {
        try {
            return errorReportService.getErrorReportStatusList(ersId);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Looks up an installation by id through the error report service.
     */
    public InstallationVO getInstallation(String installationId) throws ApplicationException {
        try {
            return errorReportService.getInstallation(installationId);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Looks a borrower up by borrower id through the error report service rather than the loan
     * service.
     */
    public BorrowerVO getBorrower(String borId) throws ApplicationException {
        try {
            return errorReportService.getBorrower(borId);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Looks a borrower up by organisation number through the error report service. Unlike
     * getBorrowerLoan, this does not go to the loan service.
     */
    public BorrowerVO getBorrowerByOrgNo(String orgNo) throws ApplicationException {
        try {
            return errorReportService.getBorrowerByOrgNo(orgNo);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Hands the report to the error report service for saving and returns the service result.
     */
    public ErrorReportVO saveErrorReport(ErrorReportVO data) throws ApplicationException {
        try {
            return errorReportService.saveErrorReport(data);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Loads a report using the VO as the key and returns the VO the service supplies.
     */
    public ErrorReportVO loadErrorReport(ErrorReportVO data) throws ApplicationException {
        try {
            return errorReportService.loadErrorReport(data);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Builds fresh criteria with only borId and ersId set, passing nulls through as they are.
     * Every other criterion keeps the value a new SearchErrorReportVO starts with. For example,
     * searchErrorReports("B1", "S2") sends criteria that carry only those two values.
     */
    public java.util.Collection searchErrorReports(String borId, String ersId) throws ApplicationException {

        SearchErrorReportVO vo = null;

        try {

            vo = new SearchErrorReportVO();
            vo.setBorId(borId);
            vo.setErsId(ersId);

            return errorReportService.searchErrorReport(vo);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * An overload for callers who need more criteria than borrower and status. The object is
     * forwarded unchanged to the same service search.
     */
    public java.util.Collection searchErrorReports(SearchErrorReportVO data) throws ApplicationException {

        try {

            return errorReportService.searchErrorReport(data);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    // Every borrower is treated as active; the login string is not checked.
    public boolean isActiveBorrower(String loginString) throws ApplicationException {
        return true;
    }

}
