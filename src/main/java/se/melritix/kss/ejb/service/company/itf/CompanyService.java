/*
 * Remote EJB component interface for company operations: save a company, load one by contact id,
 * run a full or a simple search, and delete a contact connection, exchanging CompositeCompanyVO
 * objects. Every method can fail with ApplicationException or RemoteException, and clients get an
 * instance from CompanyServiceHome.create().
 */
package se.melritix.kss.ejb.service.company.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.company.CompositeCompanyVO;
import se.melritix.kss.ejb.service.company.ContactConnectionVO;

public interface CompanyService extends EJBObject {
  public CompositeCompanyVO saveCompany(CompositeCompanyVO companyVO) throws ApplicationException, RemoteException;

  public CompositeCompanyVO getCompany(String contactId) throws ApplicationException, RemoteException;

  /**
   * The result is a raw Collection; its element type is not declared here.
   */
  public Collection searchCompany(CompositeCompanyVO searchCriteria) throws ApplicationException, RemoteException;

  public CompositeCompanyVO deleteContactConnection(ContactConnectionVO contactConnectionVO) throws ApplicationException, RemoteException;

  public Collection simpleSearchCompany(CompositeCompanyVO searchCriteria) throws ApplicationException, RemoteException;
}
