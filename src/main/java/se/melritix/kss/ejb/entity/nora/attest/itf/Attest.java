/*
 * Remote component interface of the attest entity bean. Callers can read and write each stored
 * attribute as a String, one remote call per attribute, or move all of them at once as an
 * AttestBeanData through getData and setData.
 */
package se.melritix.kss.ejb.entity.nora.attest.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.nora.attest.AttestBeanData;

public interface Attest
   extends EJBObject
{
   /**
    * Dates and audit stamps come back as Strings, not date types. Every accessor declares
    * RemoteException because each call may cross the network to the container.
    */
   public String getAttLastName() throws RemoteException;
   public String getAttFirstName() throws RemoteException;
   public String getAttDepartment() throws RemoteException;
   public String getAttPhone() throws RemoteException;
   public String getAttMobile() throws RemoteException;
   public String getAttAuthGrantDate() throws RemoteException;
   public String getAttAuthEndDate() throws RemoteException;
   public String getAttChanged() throws RemoteException;
   public String getAttChangedUserId() throws RemoteException;
   public String getAttCreated() throws RemoteException;
   public String getAttCreatedUserId() throws RemoteException;

   public void setAttLastName(String s) throws RemoteException;
   public void setAttFirstName(String s) throws RemoteException;
   public void setAttDepartment(String s) throws RemoteException;
   public void setAttPhone(String s) throws RemoteException;
   public void setAttMobile(String s) throws RemoteException;
   public void setAttAuthGrantDate(String s) throws RemoteException;
   public void setAttAuthEndDate(String s) throws RemoteException;
   public void setAttChanged(String s) throws RemoteException;
   public void setAttChangedUserId(String s) throws RemoteException;
   public void setAttCreated(String s) throws RemoteException;
   public void setAttCreatedUserId(String s) throws RemoteException;

   /**
    * Returns every attribute in one AttestBeanData, so a caller needing several values pays one
    * remote round trip instead of one per getter.
    */
   public AttestBeanData getData () throws RemoteException;
   /**
    * Writes all attributes from the given holder in a single remote call rather than one call per
    * setter.
    */
   public void setData (AttestBeanData dataHolder) throws RemoteException;
}
