/*
 * Declares the remote client view of one performer-group-user entity, where every call may fail
 * with RemoteException. Data moves either as a whole PerformerGroupUserBeanData through getData
 * and setData, or one field at a time through the paired getters and setters.
 * PerformerGroupUserLocal offers the same operations without RemoteException.
 */
package se.melritix.kss.ejb.entity.performergroupuser.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;

public interface PerformerGroupUser extends EJBObject {
  /**
   * The returned PerformerGroupUserBeanData is Serializable, so it can cross the remote boundary.
   */
  public PerformerGroupUserBeanData getData() throws RemoteException;

  public void setData(PerformerGroupUserBeanData data) throws RemoteException;

  public String getDistrictId() throws RemoteException;
  public String getCaseTypeId() throws RemoteException;
  public String getPerformerUnitId() throws RemoteException;
  public String getUserId() throws RemoteException;
  public String getSortOrder() throws RemoteException;
  public String getOldSortOrder() throws RemoteException;
  public String getPreferedContactId() throws RemoteException;


  public void setDistrictId(String value) throws RemoteException;
  public void setCaseTypeId(String value) throws RemoteException;
  public void setPerformerUnitId(String value) throws RemoteException;
  public void setUserId(String value) throws RemoteException;
  public void setSortOrder(String value) throws RemoteException;
  public void setOldSortOrder(String value) throws RemoteException;
  public void setPreferedContactId(String value) throws RemoteException;

 /**
  * Stores the PerformerGroupUser data from the given data object.
  *
  * @param   pData - A PerformerGroupUserBeanData DO.
  * @throws  RemoteException
  * @throws  EJBException
  */
  public void storePerformerGroupUserByOldVal(PerformerGroupUserBeanData pData)
                                            throws RemoteException, EJBException;
}
