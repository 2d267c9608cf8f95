package se.melritix.kss.ejb.service.caseperformer.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.caseperformer.CompositeCasePerformer;

/**
 * Remote view of the case performer service. The overloads that take CompositeCasePerformer return
 * the whole composite, so the caller should use the returned object rather than its own argument.
 */
public interface CasePerformerService extends EJBObject {
  /**
   * CaseType = WO001
   * 
   * @param parentCase
   * @return
   * @throws com.lannezo.exception.ApplicationException
   * @throws RemoteException
   */
  CaseBeanData createSubCaseWorkOrder(CaseBeanData parentCase) throws ApplicationException, RemoteException;

  /**
   * CaseType = VO001
   * 
   * @param parentCase
   * @return
   * @throws com.lannezo.exception.ApplicationException
   * @throws RemoteException
   */
  CaseBeanData createSubCaseVerification(CaseBeanData parentCase) throws ApplicationException, RemoteException;
  /**
   * CaseType = MASTER
   * 
   * @param parentCase
   * @return
   * @throws com.lannezo.exception.ApplicationException
   * @throws RemoteException
   */
  CaseBeanData getMasterCaseByParentCaseId(CaseBeanData parentCase) throws ApplicationException, RemoteException;
  /**
   * CaseType = MASTER
   * 
   * @param compCase
   * @return
   * @throws com.lannezo.exception.ApplicationException
   * @throws RemoteException
   */
  CompositeCasePerformer getMasterCaseByParentCaseId(CompositeCasePerformer compCase) throws ApplicationException, RemoteException;  

  /**
   * CaseType MASTER
   * search for the a case related to the case that we send as input. 
   * Like on telephone number and lastname 
   * @param p_pa The caserelated data in a CaseBeanData object
   * @throws ApplicationException
   */
  public CaseBeanData getMasterSubCase(CaseBeanData p_pa)
      throws ApplicationException, RemoteException;

  /**
   * CaseType MASTER
   * search for the a case related to the case that we send as input. 
   * Like on telephone number and lastname 
   * @param p_pa The caserelated data in a CaseBeanData object
   * @throws ApplicationException
   */
  public CaseBeanData getMasterSubCase(CaseBeanData p_pa,String p_packageId)
      throws ApplicationException, RemoteException;
  
  
  /**
   * CaseType MASTER
   * 
   * @param casePerformerVO
   * @return
   * @throws com.lannezo.exception.ApplicationException
   * @throws RemoteException
   */
  CaseBeanData createMasterSubCase(CaseBeanData casePerformerVO) throws ApplicationException, RemoteException;  

  /**
   * CaseType MASTER
   * 
   * @param casePerformerVO
   * @return
   * @throws com.lannezo.exception.ApplicationException
   * @throws RemoteException
   */
  CaseBeanData createMasterSubCase(CaseBeanData casePerformerVO,String parentDistrictId) throws ApplicationException, RemoteException;    
  
  /**
   * CaseType WO001 The information about the performer to be alerted about new
   * cases. Name, Address, Phone numbers and cell phone number etc.
   * 
   * @param p_pa
   * @return
   * @throws ApplicationException
   */
  public CaseBeanData getSubCase(CaseBeanData p_pa)
      throws ApplicationException, RemoteException;

  /**
   * CaseType WO001 The information about the performer to be alerted about new
   * cases. Name, Address, Phone numbers and cell phone number etc.
   * 
   * @param p_pa
   * @return
   * @throws ApplicationException
   */
  public CompositeCasePerformer getSubCase(CompositeCasePerformer p_pa)
      throws ApplicationException, RemoteException;
  
  /**
   * CaseType MASTER
   * @param p_pa
   * @return
   * @throws ApplicationException,RemoteException
   */
  public CompositeCasePerformer getMasterCase(CompositeCasePerformer p_pa)
      throws ApplicationException, RemoteException;
  
  /**
   * Carries no doc comment, unlike its neighbours. The result is the composite as returned by the
   * service.
   */
  public CompositeCasePerformer updateSubCase(CompositeCasePerformer p_pa)
      throws ApplicationException, RemoteException;

  /**
   *  
   * @param p_pa
   * @return
   * @throws ApplicationException
   */
  public CompositeCasePerformer updateMasterCase(CompositeCasePerformer p_pa)
      throws ApplicationException, RemoteException;   

  /**
   * Destroys the work order, 
   * sets the the status cd to WA and all the Verification order related to it.
   * @param p_pa
   * @return
   * @throws ApplicationException,RemoteException
   */
  public CompositeCasePerformer destroyWorkOrder(CompositeCasePerformer p_pa) 
      throws ApplicationException, RemoteException;  
  
  /**
   * sends a message to the notifying country based on the Performers phone number
   * and a message with information about the case to notify.
   * @param p_pa
   * @throws ApplicationException,RemoteException
   */
  public void sendMailToPerformer(CaseBeanData p_pa) 
  throws ApplicationException, RemoteException;    
}
