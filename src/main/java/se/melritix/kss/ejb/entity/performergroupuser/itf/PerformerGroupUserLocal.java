/*
 * Mirrors PerformerGroupUser for callers in the same container. It offers the same getters,
 * setters, getData, setData and storePerformerGroupUserByOldVal, but as an EJBLocalObject whose
 * methods declare no RemoteException.
 */
package se.melritix.kss.ejb.entity.performergroupuser.itf;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.performergroupuser.PerformerGroupUserBeanData;

public interface PerformerGroupUserLocal extends EJBLocalObject{

  public PerformerGroupUserBeanData getData();

  /**
   * Takes a whole data object as the counterpart of getData, instead of going through the seven
   * single-field setters below.
   */
  public void setData(PerformerGroupUserBeanData data);

  public String getDistrictId();
  public String getCaseTypeId();
  public String getPerformerUnitId();
  public String getUserId();
  public String getSortOrder();
  public String getOldSortOrder();
  public String getPreferedContactId();


  public void setDistrictId(String value);
  public void setCaseTypeId(String value);
  public void setPerformerUnitId(String value);
  public void setUserId(String value);
  public void setSortOrder(String value);
  public void setOldSortOrder(String value);
  public void setPreferedContactId(String value);

 /**
  * Stores the PerformerGroupUser data from the given data object.
  *
  * @param   pData - A PerformerGroupUserBeanData DO.
  * @throws  EJBException
  */
  public void storePerformerGroupUserByOldVal(PerformerGroupUserBeanData pData)
                                              throws EJBException;

}
