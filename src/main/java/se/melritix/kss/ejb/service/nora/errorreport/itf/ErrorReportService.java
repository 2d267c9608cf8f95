/*
 * Declares the remote EJB 2.x business view of the error-report service. A client gets it from
 * ErrorReportServiceHome.create(), and every call crosses RMI, so each method declares
 * java.rmi.RemoteException and arguments and results travel as serialized copies.
 * ErrorReportServiceLocal lists the same operations without RemoteException.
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

public interface ErrorReportService extends javax.ejb.EJBObject {
  
  public void deleteErrorReport(String oid) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
  /**
   * Overloaded with the ErrorReportBeanData version below, and Java picks the overload from the
   * argument's compile-time type, so a bare null argument needs a cast to compile. The server
   * works on a copy of the argument, so changes it makes reach the caller only through the
   * returned VO.
   */
  public ErrorReportVO saveErrorReport(ErrorReportVO errorReportVO) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
  public ErrorReportVO loadErrorReport(ErrorReportVO errorReportVO) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
  /**
   * The result is a raw Collection, so the compiler does not check element types and callers must
   * cast each element.
   */
  public java.util.Collection searchErrorReport(SearchErrorReportVO searchErrorReportVO) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException; 
  /**
   * Takes and returns a SearchErrorReportStatisticVO, but over RMI the returned object is always a
   * different instance from the argument.
   */
  public SearchErrorReportStatisticVO searchErrorReportStatistic(SearchErrorReportStatisticVO searchErrorReportStatisticVO) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException; 

  public void saveErrorReport(ErrorReportBeanData data) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
  public void updateOrCreateErrorReport(ErrorReportBeanData data) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

  /**
   * Takes a raw Collection, and its element type is not stated in the signature.
   */
  public void setExternalReplyDate(java.util.Collection errorReports) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

  public PropertyVO getProperty(String oid) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
  public BorrowerVO getBorrower(String oid) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
  public BorrowerVO getBorrowerByOrgNo(String orgNumber) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
  public InstallationVO getInstallation(String oid) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
  /**
   * Unlike most methods here, this declares no ApplicationException, so only RemoteException or an
   * unchecked exception can reach the caller; the same holds for the four methods at the end.
   */
  public java.util.Collection getErrorReportStatusList(String lang) throws java.rmi.RemoteException;

  /**
   * Declares DataNotFoundException alongside ApplicationException, so callers of this and the next
   * method must handle it as well.
   */
  public PropertyAddressBeanData getPropertyAddress(String role, String folkPeoplePropertyExpressionAddressExternalKey) throws com.lannezo.exception.ApplicationException, com.lannezo.exception.DataNotFoundException, java.rmi.RemoteException;
  public PropertyAddressBeanData getPropertyAddressByAddress(String street, String postcode, String city) throws com.lannezo.exception.ApplicationException, com.lannezo.exception.DataNotFoundException, java.rmi.RemoteException;

  public String translateExternalErpName(String externalErpName) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    public java.util.Collection getErrorReportsForPrinter(java.util.Collection errorReports, String printerName) throws java.rmi.RemoteException;

    public Collection getExportReports(String requiredFolkPeopleErrorReportStatusExpressionExternalKey, String typeOfExport) throws java.rmi.RemoteException;

    public Collection getReports(String reportName,String personalnummer, String orgNumber) throws java.rmi.RemoteException;
       public Collection getActarisExportReports() throws java.rmi.RemoteException;
}
