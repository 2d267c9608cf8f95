/*
 * Declares the remote client view of one InstActor entity, which a client gets from InstActorHome
 * through create, findByPrimaryKey or findByData. Every method is a separate remote call and may
 * throw RemoteException. getData and setData move a whole InstActorBeanData in one round trip,
 * while each per-field accessor costs a call of its own.
 */
package se.melritix.kss.ejb.entity.instactor.itf;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;

/**
 * Remote interface for Enterprise Bean: InstActor
 */
public interface InstActor
 extends javax.ejb.EJBObject
{
//
// Data Interface Methods
//
   public InstActorBeanData getData() throws java.rmi.RemoteException;
   /**
    * Takes the same InstActorBeanData type that getData returns and that InstActorHome.create and
    * findByData accept, so one data object can be read, edited and passed back.
    */
   public void setData(InstActorBeanData pData) throws java.rmi.RemoteException;
//
// Field accessors
//
   public String getIaInstallationId() throws java.rmi.RemoteException;
   /**
    * Start and end dates are typed as String, so the interface fixes no date format and does not
    * require the start to come before the end.
    */
   public String getIaStartDate() throws java.rmi.RemoteException;
   public String getIaEndDate() throws java.rmi.RemoteException;
   public String getIaActorIdBal() throws java.rmi.RemoteException;
   public String getIaRoleIdBal() throws java.rmi.RemoteException;
   public String getIaActorIdNet() throws java.rmi.RemoteException;
   public String getIaRoleIdNet() throws java.rmi.RemoteException;
   public String getIaActorIdDel() throws java.rmi.RemoteException;
   public String getIaRoleIdDel() throws java.rmi.RemoteException;
   public String getIaNetwork() throws java.rmi.RemoteException;
   /**
    * This is the only primitive field, so unlike the String fields it has no null value.
    */
   public boolean getIaChangedFromGui() throws java.rmi.RemoteException;
   public void setIaInstallationId(String pIaInstallationId) throws java.rmi.RemoteException;
   public void setIaStartDate(String pIaStartDate) throws java.rmi.RemoteException;
   public void setIaEndDate(String pIaEndDate) throws java.rmi.RemoteException;
   public void setIaActorIdBal(String pIaActorIdBal) throws java.rmi.RemoteException;
   public void setIaRoleIdBal(String pIaRoleIdBal) throws java.rmi.RemoteException;
   public void setIaActorIdNet(String pIaActorIdNet) throws java.rmi.RemoteException;
   public void setIaRoleIdNet(String pIaRoleIdNet) throws java.rmi.RemoteException;
   public void setIaActorIdDel(String pIaActorIdDel) throws java.rmi.RemoteException;
   public void setIaRoleIdDel(String pIaRoleIdDel) throws java.rmi.RemoteException;
   public void setIaNetwork(String pIaNetwork) throws java.rmi.RemoteException;
   public void setIaChangedFromGui(boolean pIaChangedFromGui) throws java.rmi.RemoteException;
}
