package se.melritix.kss.ejb.entity.cases.caserelation.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationBeanData;

/**
 * <p><strong>CaseRelation</strong> Remote interface for the case relation entity bean.</p>
 */
public interface CaseRelation extends EJBObject
{
  /**
   * Method setData
   *
   *
   * @param dataHolder
   *
   * @throws RemoteException
   *
   */
  void setData(CaseRelationBeanData dataHolder)
    throws RemoteException;

  /**
   * Method getData
   *
   *
  * @return CaseRelationBeanData
   *
   *
   * @throws RemoteException
   *
   */
  CaseRelationBeanData getData()
    throws RemoteException;

  /**
   * Method getCaseId1
   *
   *
  * @return String
   *
   *
   * @throws RemoteException
   *
   */
  String getCaseId1()
    throws RemoteException;

  /**
   * Method getCaseId2
   *
   *
  * @return String
   *
   *
   * @throws RemoteException
   *
   */
  String getCaseId2()
    throws RemoteException;

  /**
   * Method getCreatedOnTimestamp
   *
   *
   * @return String
   *
   *
   * @throws RemoteException
   *
   */
  String getCreatedOnTimestamp()
    throws RemoteException;

  /**
   * Method getCaseRelationTypeId
   *
   *
   * @return String
   *
   *
   * @throws RemoteException
   *
   */
  String getCaseRelationTypeId()
    throws RemoteException;

  /**
   * Method getOnClose1
   *
   *
   * @return String
   *
   *
   * @throws RemoteException
   *
   */
  String getOnClose1()
    throws RemoteException;

  /**
   * Method getOnCancel1
   *
   *
   * @return String
   *
   *
   * @throws RemoteException
   *
   */
  String getOnCancel1()
    throws RemoteException;

  /**
   * Method getOnClose2
   *
   *
   * @return String
   *
   *
   * @throws RemoteException
   *
   */
  String getOnClose2()
    throws RemoteException;

  /**
   * Method getOnCancel2
   *
   *
   * @return String
   *
   *
   * @throws RemoteException
   *
   */
  String getOnCancel2()
    throws RemoteException;

  /**
   * Method setCaseId1
   *
   *
   * @param caseId1
   *
   *
   * @throws RemoteException
   *
   */
  void setCaseId1(String caseId1)
    throws RemoteException;

  /**
   * Method setCaseId2
   *
   *
   * @param caseId2
   *
   *
   * @throws RemoteException
   *
   */
  void setCaseId2(String caseId2)
      throws RemoteException;

  /**
   * Method setCreatedOnTimestamp
   *
   *
   * @param createdOnTimestamp
   *
   *
   * @throws RemoteException
   *
   */
  void setCreatedOnTimestamp(String createdOnTimestamp)
      throws RemoteException;

  /**
   * Method setCaseRelationTypeId
   *
   *
   * @param caseRelationTypeId
   *
   *
   * @throws RemoteException
   *
   */
  void setCaseRelationTypeId(String caseRelationTypeId)
      throws RemoteException;

  /**
   * Method setOnClose1
   *
   *
   * @param onClose1
   *
   *
   * @throws RemoteException
   *
   */
  void setOnClose1(String onClose1)
    throws RemoteException;

  /**
   * Method setOnCancel1
   *
   *
   * @param onCancel1
   *
   *
   * @throws RemoteException
   *
   */
  void setOnCancel1(String onCancel1)
    throws RemoteException;

  /**
   * Method setOnClose2
   *
   *
   * @param onClose2
   *
   *
   * @throws RemoteException
   *
   */
  void setOnClose2(String onClose2)
    throws RemoteException;

  /**
   * Method setOnCancel2
   *
   *
   * @param onCancel2
   *
   *
   * @throws RemoteException
   *
   */
  void setOnCancel2(String onCancel2)
    throws RemoteException;
}
