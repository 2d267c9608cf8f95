/*
 * Same-JVM counterpart of the remote interface with the same operations. Calls do not go through
 * RMI, so no method declares RemoteException.
 */
package se.melritix.kss.ejb.entity.userhandlinggroup.itf;

import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;

/**
  * Local interface for UserHandlingGroupBean
*/
public interface UserHandlingGroupLocal extends javax.ejb.EJBLocalObject
{
    /**
     * Returns all fields at once as a UserHandlingGroupBeanData.
     */
    UserHandlingGroupBeanData getData();
    java.lang.String getHandlingGroupId();
    java.lang.String getOldSortOrder();
    java.lang.String getPreferedContactId();
    java.lang.String getSortOrder();
    java.lang.String getUserId();
    void setData(UserHandlingGroupBeanData beanData );
    void setHandlingGroupId(java.lang.String argValue );
    void setOldSortOrder(java.lang.String argValue );
    void setPreferedContactId(java.lang.String argValue );
    void setSortOrder(java.lang.String argValue );
    void setUserId(java.lang.String argValue );
    /**
     * The only failure declared is the unchecked EJBException.
     */
    void storeUserHandlingGroupByOldVal( UserHandlingGroupBeanData beanData ) throws javax.ejb.EJBException;
}
