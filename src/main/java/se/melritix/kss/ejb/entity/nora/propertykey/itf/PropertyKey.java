/*
 * Remote component interface of the property-key entity: clients read or replace its state as a
 * PropertyKeyBeanData holder, read and set the key number and end date, and call finders by CkeId
 * or ProId; every method may throw RemoteException.
 */
package se.melritix.kss.ejb.entity.nora.propertykey.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyBeanData;

public interface PropertyKey extends EJBObject
{ 
	
 public Collection ejbFindByCkeId(String ckeId)throws RemoteException ;
 
 public Collection ejbFindByProId(String proId)throws RemoteException ;
 
 /* get/set methods */
 public PropertyKeyBeanData getData() throws RemoteException;

 public void setData(PropertyKeyBeanData dataHolder) throws RemoteException;
 public void setPkKeyNo(String keyNo) throws RemoteException ;
 
 public String getPkKeyNo()throws RemoteException ;
 public void setPkEndDate(String endDate) throws RemoteException;
 
 public String getPkEndDate() throws RemoteException;
 
 
}
