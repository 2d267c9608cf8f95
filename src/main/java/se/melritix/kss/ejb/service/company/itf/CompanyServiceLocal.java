/*
 * Local, in-process view of the company service with the same save, get, search and
 * delete-connection operations as CompanyService, but without RemoteException. simpleSearchCompany
 * is declared only on the remote interface, so local callers cannot reach it through this view.
 */
package se.melritix.kss.ejb.service.company.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.company.CompositeCompanyVO;
import se.melritix.kss.ejb.service.company.ContactConnectionVO;

public interface CompanyServiceLocal extends EJBLocalObject {

  public CompositeCompanyVO saveCompany(CompositeCompanyVO companyVO)
      throws ApplicationException;

  public CompositeCompanyVO getCompany(String contactId)
      throws ApplicationException;

  public Collection searchCompany(CompositeCompanyVO searchCriteria)
      throws ApplicationException;

  public CompositeCompanyVO deleteContactConnection(ContactConnectionVO contactConnection) throws ApplicationException;
}
