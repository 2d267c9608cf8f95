/*
 * Remote EJB business interface for CaseNameData records, with create, find by key or by example
 * data, remove, save and update calls. Every method declares both ApplicationException and
 * RemoteException, and results come back as CaseNameData values or a List of them.
 */
package se.melritix.kss.ejb.service.management.itf;

import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.management.CaseNameData;

public interface CaseNameService extends EJBObject
{
  public CaseNameData createCaseName(CaseNameData caseNameData) throws ApplicationException,java.rmi.RemoteException;

  public CaseNameData findCaseNameByPrimaryKey(String caseName) throws ApplicationException,java.rmi.RemoteException;

  public List findCaseNamesByData(CaseNameData caseNameData) throws ApplicationException,java.rmi.RemoteException;

  public void removeCaseName(CaseNameData caseNameData) throws ApplicationException,java.rmi.RemoteException;

  public CaseNameData saveCaseName(CaseNameData caseNameData) throws ApplicationException,java.rmi.RemoteException;

  public CaseNameData updateCaseName(CaseNameData caseNameData) throws ApplicationException,java.rmi.RemoteException;
  }
