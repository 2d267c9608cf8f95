/*
 * Local component interface of the property-key entity, with the same methods as the remote
 * PropertyKey but without RemoteException: data holder get and set, key number and end date
 * accessors, and finders by CkeId or ProId that return a Collection.
 */
package se.melritix.kss.ejb.entity.nora.propertykey.itf;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyBeanData;

public interface PropertyKeyLocal extends EJBLocalObject
{ 
 public Collection ejbFindByCkeId(String strCkeId);
 public Collection ejbFindByProId(String strProId);
 
 /* get/set methods */
 public PropertyKeyBeanData getData();
 public void setData(PropertyKeyBeanData dataHolder);
 public void setPkKeyNo(String nPkKeyNo) ;
 
 public String getPkKeyNo();
 public void setPkEndDate(String nPkEndDate);
 
 public String getPkEndDate();
 
 
}
