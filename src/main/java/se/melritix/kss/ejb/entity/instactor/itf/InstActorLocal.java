/*
 * Declares the same field accessors and bean-data methods as the remote InstActor, for callers
 * that reach the bean through InstActorLocalHome. None of its methods declares RemoteException.
 */
package se.melritix.kss.ejb.entity.instactor.itf;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;

/**
 * Local interface for Enterprise Bean: InstActor
 */
public interface InstActorLocal   extends javax.ejb.EJBLocalObject
{
   public String getIaInstallationId();
   public String getIaStartDate();
   public String getIaEndDate();
   public String getIaActorIdBal();
   public String getIaRoleIdBal();
   public String getIaActorIdNet();
   public String getIaRoleIdNet();
   public String getIaActorIdDel();
   public String getIaRoleIdDel();
   public String getIaNetwork();
   /**
    * This flag is a primitive boolean, so unlike the String fields it cannot be null.
    */
   public boolean getIaChangedFromGui();
   public void setIaInstallationId( String pIaInstallationId) ;
   public void setIaStartDate( String pIaStartDate) ;
   public void setIaEndDate( String pIaEndDate) ;
   public void setIaActorIdBal( String pIaActorIdBal) ;
   public void setIaRoleIdBal( String pIaRoleIdBal) ;
   public void setIaActorIdNet( String pIaActorIdNet) ;
   public void setIaRoleIdNet( String pIaRoleIdNet) ;
   public void setIaActorIdDel( String pIaActorIdDel) ;
   public void setIaRoleIdDel( String pIaRoleIdDel) ;
   public void setIaNetwork( String pIaNetwork) ;
   public void setIaChangedFromGui( boolean pIaChangedFromGui) ;

//
// Data Interface Methods
//
   public InstActorBeanData getData() ;
   /**
    * Takes the InstActorBeanData that getData returns and that InstActorLocalHome.create and
    * findByData accept.
    */
   public void setData(InstActorBeanData pData) ;
}
