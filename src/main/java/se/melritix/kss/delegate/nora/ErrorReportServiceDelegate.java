/*
 * Wraps an error report service: it loads, saves and searches error reports, fetches statistics
 * and printable reports, and looks up borrowers, properties, addresses, installations and status
 * lists. init looks up the home under "ejb/service/errorreport/ErrorReportService" and stores the
 * created service in errorReportService, which every later method reads, so init must succeed
 * before any other call. Each method forwards its arguments unchanged and in the same order, then
 * returns the service result. EJBException and RemoteException become ApplicationException through
 * ExceptionParser.parse, and other runtime exceptions pass through untouched.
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
import se.melritix.kss.ejb.service.nora.errorreport.SearchErrorReportStatisticVO;
import se.melritix.kss.ejb.service.nora.errorreport.SearchErrorReportVO;
import se.melritix.kss.ejb.service.nora.errorreport.itf.ErrorReportService;
import se.melritix.kss.ejb.service.nora.errorreport.itf.ErrorReportServiceHome;
import se.melritix.kss.ejb.service.nora.loan.BorrowerVO;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyVO;

public class ErrorReportServiceDelegate extends BaseDelegate {

    /**
     * Null until init completes. Calling a method earlier gives a NullPointerException that no
     * handler here converts.
     */
    ErrorReportService errorReportService = null;

    /**
     * Performs the base initialisation with the principal first, then resolves and creates the
     * error report service.
     */
    @Override
    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            super.init(principal);

            ErrorReportServiceHome home = (ErrorReportServiceHome) lookUpHome(ErrorReportServiceHome.class, "ejb/service/errorreport/ErrorReportService");

            errorReportService = home.create();

        } catch (ClientException e) {
            // Rethrown as is, so the generic Exception handler below does not wrap a
            // ClientException a second time.
            throw e;
        } catch (Exception e) {
            // Any other lookup, cast or create failure is printed to standard output. It is then
            // turned into a ClientException carrying only the original message.
            e.printStackTrace(System.out);
            throw new ClientException("Exception in KioskServiceDelegate, could not look up KeyServiceHome: " + e.getMessage());
        }
    }

    /**
     * The VO argument serves as the key for loading. The returned VO comes from the service, and
     * this method does not change the argument.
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
     * Looks a borrower up by borrower id. No fallback to the organisation number lookup is tried
     * here.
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
     * A separate service call that looks a borrower up by organisation number. It is independent
     * of getBorrower.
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
     * Passes the report to the service for saving and returns the VO the service hands back.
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
     * Fetches the property for a property number.
     */
    public PropertyVO getProperty(String propertyNo) throws ApplicationException {
        try {
            return errorReportService.getProperty(propertyNo);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Both arguments are strings and are passed in this order. Swapping propertyNo and addressSeq
     * would still compile, so callers must keep the order.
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
     * Fetches one installation by its id.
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
     * Returns the raw collection the service gives for ersId. Elements are untyped here.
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
     * Passes the three ids in the order arcId, ertId, ersId. All are strings, so a wrong order is
     * not caught by the compiler.
     */
    public java.util.Collection getReports(String arcId, String ertId, String ersId) throws ApplicationException {
        try {
            return errorReportService.getReports(arcId, ertId, ersId);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Forwards the complete search criteria object. KioskServiceDelegate offers a shortcut that
     * fills only two of its fields.
     */
    public java.util.Collection searchErrorReport(SearchErrorReportVO errVO) throws ApplicationException {
        try {
            return errorReportService.searchErrorReport(errVO);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * rowIdColl is forwarded as a raw collection, so the element type the service expects is not
     * checked here. ertId travels alongside it.
     */
    public java.util.Collection getErrorReportsForPrinter(java.util.Collection rowIdColl, String ertId) throws ApplicationException {
        try {
            return errorReportService.getErrorReportsForPrinter(rowIdColl, ertId);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * The same VO type carries the criteria in and the statistics out. Whatever the service
     * returns is handed back.
     */
    public SearchErrorReportStatisticVO searchErrorReportStatistic(SearchErrorReportStatisticVO errVO) throws ApplicationException {
        try {
            return errorReportService.searchErrorReportStatistic(errVO);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }
}
