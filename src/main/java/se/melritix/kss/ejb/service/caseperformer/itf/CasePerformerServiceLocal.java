package se.melritix.kss.ejb.service.caseperformer.itf;

import com.lannezo.exception.ApplicationException;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.caseperformer.CompositeCasePerformer;

/**
 * Local counterpart of CasePerformerService with the same operations but without RemoteException.
 * Arguments are shared by reference, so the bean may modify them in place.
 */
public interface CasePerformerServiceLocal extends EJBLocalObject {
  /**
   * CaseType = WO001
   * 
   * @param parentCase
   * @return
   * @throws com.lannezo.exception.ApplicationException
   */
  CaseBeanData createSubCaseWorkOrder(CaseBeanData parentCase) throws ApplicationException;
	
	/**     * CaseType = VO001
	* @param parentCase
	* @return
	* @throws com.lannezo.exception.ApplicationException
	*/
	CaseBeanData createSubCaseVerification(CaseBeanData parentCase) throws ApplicationException;	
  /**
   * CaseType = MASTER
   * 
   * @param parentCase
   * @return
   * @throws com.lannezo.exception.ApplicationException
   */
  CaseBeanData getMasterCaseByParentCaseId(CaseBeanData parentCase) throws ApplicationException;  
  /**
   * CaseType = MASTER
   * 
   * @param parentCase
   * @return
   * @throws com.lannezo.exception.ApplicationException
   */
  CompositeCasePerformer getMasterCaseByParentCaseId(CompositeCasePerformer parentCase) throws ApplicationException;  
  /**
   * CaseType MASTER
   * search for the a case related to the case that we send as input. 
   * Like on telephone number and lastname 
   * @param p_pa The caserelated data in a CaseBeanData object
   * @throws ApplicationException
   */
  public CaseBeanData getMasterSubCase(CaseBeanData p_pa)
      throws ApplicationException;

  /**
   * CaseType MASTER
   * search for the a case related to the case that we send as input. 
   * Like on telephone number and lastname 
   * @param p_pa The caserelated data in a CaseBeanData object
   * @throws ApplicationException
   */
  public CaseBeanData getMasterSubCase(CaseBeanData p_pa,String p_packageId)
      throws ApplicationException;
  /**
   * CaseType MASTER
   * 
   * @param casePerformerVO
   * @return
   * @throws com.lannezo.exception.ApplicationException
   */
  CaseBeanData createMasterSubCase(CaseBeanData casePerformerVO) throws ApplicationException;  

  /**
   * CaseType MASTER
   * 
   * @param casePerformerVO
   * @return
   * @throws com.lannezo.exception.ApplicationException
   */
  CaseBeanData createMasterSubCase(CaseBeanData casePerformerVO,String parentDistrictId) throws ApplicationException;	
  
  /**
   * CaseType WO001 The information about the performer to be alerted about new
   * cases. Name, Address, Phone numbers and cell phone number etc.
   * 
   * @param p_pa
   * @return
   * @throws ApplicationException
   */
  public CaseBeanData getSubCase(CaseBeanData p_pa)
      throws ApplicationException;

  /**
   * CaseType WO001 The information about the performer to be alerted about new
   * cases. Name, Address, Phone numbers and cell phone number etc.
   * 
   * @param p_pa
   * @return
   * @throws ApplicationException
   */
  public CompositeCasePerformer getSubCase(CompositeCasePerformer p_pa)
      throws ApplicationException;
  
  /**
   * CaseType MASTER
   * @param p_pa
   * @return
   * @throws ApplicationException
   */
  public CompositeCasePerformer getMasterCase(CompositeCasePerformer p_pa)
      throws ApplicationException;
  
  /**
   * Carries no doc comment. Same contract as updateSubCase in the remote interface.
   */
  public CompositeCasePerformer updateSubCase(CompositeCasePerformer p_pa)
      throws ApplicationException;

  /**
   *  
   * @param p_pa
   * @return
   * @throws ApplicationException
   */
  public CompositeCasePerformer updateMasterCase(CompositeCasePerformer p_pa)
      throws ApplicationException;
    
  /**
   * Destroys the work order, 
   * sets the the status cd to WA and all the Verification order related to it.
   * @param p_pa
   * @return
   * @throws ApplicationException
   */
  public CompositeCasePerformer destroyWorkOrder(CompositeCasePerformer p_pa) 
      throws ApplicationException;  
  
  /**
   * sends a message to the notifying country based on the Performers phone number
   * and a message with information about the case to notify.
   * @param p_pa
   * @throws ApplicationException
   */
  public void sendMailToPerformer(CaseBeanData p_pa) 
  throws ApplicationException;
}
