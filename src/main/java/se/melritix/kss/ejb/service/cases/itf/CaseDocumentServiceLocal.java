/*
 * Declares the in-JVM view of the case document service, with the same nine operations and
 * argument types as CaseDocumentService, obtained through CaseDocumentServiceHomeLocal.create().
 * Because it extends EJBLocalObject, its methods declare only ApplicationException and never
 * RemoteException. Local EJB calls pass arguments by reference, so any change the bean makes to an
 * argument object is visible to the caller afterwards, unlike through the remote view.
 */
package se.melritix.kss.ejb.service.cases.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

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

public interface CaseDocumentServiceLocal extends EJBLocalObject {
  CaseDocumentBeanData getDocumentByDocId(String docId) throws ApplicationException;
  
  CompositeAllInstCustomerVO getInstallationCustomerCase(CaseBeanData caseData) throws ApplicationException;
  
  CompositeConCaseVO getCustomerInstallationCases(CaseBeanData caseData) throws ApplicationException;
  
  /**
   * Raw Collection result; callers must cast each element to whatever type the implementation puts
   * in.
   */
  Collection getDocuments(CompositeCaseDocumentVO caseDocument) throws ApplicationException;
  
  /**
   * value1 and value2 are positional Strings in the same order as on the remote method of the same
   * name.
   */
  CompositeCaseDocumentVO getCompositeCaseDocumentVO(CaseBeanData caseData, String value1, String value2) throws ApplicationException;
  
  CompositeServisVO getConServis(ConServisBeanData conServis) throws ApplicationException;
  
  ConInspectionBeanData getConInspection(ConInspectionBeanData conInspection) throws ApplicationException;
  
  CompositeCustomerVO getCompositeCustomerVO(CustomerBeanData customer) throws ApplicationException;
  
  CompositeInstallerVO getCompositeInstallerVO(MainConnectionCase connectionCase) throws ApplicationException;
}
