/*
 * Declares the remote view of the case document service as nine operations. Each takes case,
 * document, service, inspection, customer or connection-case data and returns bean data or a
 * composite value object. A client gets it from CaseDocumentServiceHome.create(). Because it
 * extends EJBObject, every method declares RemoteException as well as ApplicationException. Remote
 * EJB calls pass arguments and results by value, so they travel serialized and a change the bean
 * makes to an argument does not reach the caller.
 */
package se.melritix.kss.ejb.service.cases.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.cases.CompositeAllInstCustomerVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseDocumentVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;

public interface CaseDocumentService extends EJBObject {
  public CompositeConCaseVO getCustomerInstallationCases(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public CompositeAllInstCustomerVO getInstallationCustomerCase(CaseBeanData caseData) throws ApplicationException, RemoteException;
  
  public CaseDocumentBeanData getDocumentByDocId(String docId) throws ApplicationException, RemoteException;
  
  /**
   * Returns a raw Collection, so the element type is fixed only by the implementation and callers
   * must cast each element.
   */
  public Collection getDocuments(CompositeCaseDocumentVO caseDocument) throws ApplicationException, RemoteException;
  
  /**
   * The two Strings are positional and named only value1 and value2; swapping them still compiles,
   * so callers must keep the implementation's order.
   */
  public CompositeCaseDocumentVO getCompositeCaseDocumentVO(CaseBeanData caseData, String value1, String value2) throws ApplicationException, RemoteException;
  
  public CompositeServisVO getConServis(ConServisBeanData conServis) throws ApplicationException, RemoteException;
  
  public ConInspectionBeanData getConInspection(ConInspectionBeanData conInspection) throws ApplicationException, RemoteException;
  
  public CompositeCustomerVO getCompositeCustomerVO(CustomerBeanData customer) throws RemoteException, ApplicationException;
  
  public CompositeInstallerVO getCompositeInstallerVO(MainConnectionCase connectionCase) throws RemoteException, ApplicationException;
}
