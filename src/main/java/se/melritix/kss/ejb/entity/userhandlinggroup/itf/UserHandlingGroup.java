/*
 * Remote view of a user handling group entity. Clients reach it through the home interface, and
 * each call crosses RMI, so every method can throw RemoteException. Fields are exposed as string
 * getters and setters, or moved together as one UserHandlingGroupBeanData.
 */
package se.melritix.kss.ejb.entity.userhandlinggroup.itf;

import se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBeanData;

/**
  * Remote interface for UserHandlingGroupBean
*/
public interface UserHandlingGroup extends javax.ejb.EJBObject
{
    /**
     * Returns all fields in one value object, so one remote call replaces a call per field.
     */
    UserHandlingGroupBeanData getData() throws java.rmi.RemoteException;
    java.lang.String getHandlingGroupId() throws java.rmi.RemoteException;
    java.lang.String getOldSortOrder() throws java.rmi.RemoteException;
    java.lang.String getPreferedContactId() throws java.rmi.RemoteException;
    java.lang.String getSortOrder() throws java.rmi.RemoteException;
    java.lang.String getUserId() throws java.rmi.RemoteException;
    void setData(UserHandlingGroupBeanData beanData ) throws java.rmi.RemoteException;
    void setHandlingGroupId(java.lang.String argValue ) throws java.rmi.RemoteException;
    void setOldSortOrder(java.lang.String argValue ) throws java.rmi.RemoteException;
    void setPreferedContactId(java.lang.String argValue ) throws java.rmi.RemoteException;
    void setSortOrder(java.lang.String argValue ) throws java.rmi.RemoteException;
    void setUserId(java.lang.String argValue ) throws java.rmi.RemoteException;
    /**
     * Takes a whole data object rather than single values. Besides RemoteException it declares
     * EJBException, the unchecked exception EJB uses for container-level failures.
     */
    void storeUserHandlingGroupByOldVal( UserHandlingGroupBeanData beanData ) throws javax.ejb.EJBException, java.rmi.RemoteException;
}
