/*
 * Declares the local EJB view of the error-report service for callers in the same JVM. It lists
 * the same operations as ErrorReportService but without RemoteException. Under local-view
 * semantics the container passes arguments and results by reference, so the caller and the bean
 * work on the same objects. It is obtained from ErrorReportServiceHomeLocal.create().
 */
package se.melritix.kss.ejb.service.nora.errorreport.itf;

import java.util.Collection;

import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.service.nora.errorreport.ErrorReportVO;
import se.melritix.kss.ejb.service.nora.errorreport.InstallationVO;
import se.melritix.kss.ejb.service.nora.errorreport.SearchErrorReportStatisticVO;
import se.melritix.kss.ejb.service.nora.errorreport.SearchErrorReportVO;
import se.melritix.kss.ejb.service.nora.loan.BorrowerVO;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyVO;

public interface ErrorReportServiceLocal extends javax.ejb.EJBLocalObject {

    public void deleteErrorReport(String oid) throws com.lannezo.exception.ApplicationException;

    /**
     * The container makes no copy on a local call, so any change the bean makes to errorReportVO
     * is visible to the caller as well as in the returned VO. The ErrorReportBeanData overload is
     * chosen by the argument's compile-time type.
     */
    public ErrorReportVO saveErrorReport(ErrorReportVO errorReportVO) throws com.lannezo.exception.ApplicationException;

    public ErrorReportVO loadErrorReport(ErrorReportVO errorReportVO) throws com.lannezo.exception.ApplicationException;

    /**
     * Returns a raw Collection; the compiler does not check element types, so callers cast.
     */
    public Collection searchErrorReport(SearchErrorReportVO searchErrorReportVO) throws com.lannezo.exception.ApplicationException;
    public SearchErrorReportStatisticVO searchErrorReportStatistic(SearchErrorReportStatisticVO searchErrorReportStatisticVO) throws com.lannezo.exception.ApplicationException;

    public void saveErrorReport(ErrorReportBeanData data) throws com.lannezo.exception.ApplicationException;

    public void updateOrCreateErrorReport(ErrorReportBeanData data) throws com.lannezo.exception.ApplicationException;

    public void setExternalReplyDate(Collection errorReports) throws com.lannezo.exception.ApplicationException;

    public PropertyVO getProperty(String oid) throws com.lannezo.exception.ApplicationException;

    public BorrowerVO getBorrower(String oid) throws com.lannezo.exception.ApplicationException;

    public BorrowerVO getBorrowerByOrgNo(String orgNumber) throws com.lannezo.exception.ApplicationException;

    public InstallationVO getInstallation(String oid) throws com.lannezo.exception.ApplicationException;

    /**
     * Declares no checked exception, so failures reach the caller only as unchecked exceptions;
     * the same is true of the four methods at the end.
     */
    public Collection getErrorReportStatusList(String lang);

    /**
     * Declares DataNotFoundException besides ApplicationException, as getPropertyAddressByAddress
     * does, so callers handle both.
     */
    public PropertyAddressBeanData getPropertyAddress(String role, String folkPeoplePropertyExpressionAddressExternalKey) throws com.lannezo.exception.ApplicationException, com.lannezo.exception.DataNotFoundException;

    public PropertyAddressBeanData getPropertyAddressByAddress(String street, String postcode, String city) throws com.lannezo.exception.ApplicationException, com.lannezo.exception.DataNotFoundException;

    public String translateExternalErpName(String externalErpName) throws com.lannezo.exception.ApplicationException;

    public Collection getErrorReportsForPrinter(Collection errorReports, String printerName);

    public Collection getExportReports(String requiredFolkPeopleErrorReportStatusExpressionExternalKey, String typeOfExport);

    public Collection getReports(String reportName,String WhereClause, String typeOfNation);

    public Collection getActarisExportReports();


}
