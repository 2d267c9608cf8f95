/*
 * Declares the remote client view of one production key loan: a getter and a setter for each
 * string field, each a separate remote call that may throw RemoteException, plus getData and
 * setData, which move the whole record as one ProductionKeyLoanBeanData. ProductionKeyLoanHome
 * hands out instances of this type through its create and findByPrimaryKey methods.
 */
package se.melritix.kss.ejb.entity.nora.productionkeyloan.itf;

public interface ProductionKeyLoan extends javax.ejb.EJBObject
{
   public String getPklEndDate() throws java.rmi.RemoteException;
   public String getPklStartDate() throws java.rmi.RemoteException;
   public String getPklChangedUserId() throws java.rmi.RemoteException;
   public String getPklChanged() throws java.rmi.RemoteException;
   public String getPklCreatedUserId() throws java.rmi.RemoteException;
   public String getPklCreated() throws java.rmi.RemoteException;
   public String getPklAntiTheftBadge() throws java.rmi.RemoteException;
   public String getPklKeyNumber() throws java.rmi.RemoteException;
   public String getPklPltId() throws java.rmi.RemoteException;
   /**
    * Returns all fields in one data object, so a client reading several values makes one remote
    * call instead of one call per getter.
    */
   public se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData getData() throws java.rmi.RemoteException;
   public String getPklAttId() throws java.rmi.RemoteException;
   public void setPklEndDate(String pklEndDate) throws java.rmi.RemoteException;
   public void setPklStartDate(String pklStartDate) throws java.rmi.RemoteException;
   public void setPklChangedUserId(String pklChangedUserId) throws java.rmi.RemoteException;
   public void setPklChanged(String pklChanged) throws java.rmi.RemoteException;
   public void setPklCreatedUserId(String pklCreatedUserId) throws java.rmi.RemoteException;
   public void setPklCreated(String pklCreated) throws java.rmi.RemoteException;
   public void setPklAntiTheftBadge(String pklAntiTheftBadge) throws java.rmi.RemoteException;
   public void setPklKeyNumber(String pklKeyNumber) throws java.rmi.RemoteException;
   public void setPklPltId(String pklPltId) throws java.rmi.RemoteException;
   /**
    * Takes the whole record as one data object, so several changed values cross the network in a
    * single call rather than one call per setter.
    */
   public void setData(se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData dataHolder) throws java.rmi.RemoteException;
   public void setPklAttId(String pklAttId) throws java.rmi.RemoteException;
   public void setPklPlannedEndDate(String plannedEndDate) throws java.rmi.RemoteException;
   public String getPklPlannedEndDate() throws java.rmi.RemoteException;
   public String getPklBorId() throws java.rmi.RemoteException;
   public void setPklBorId(String pklBorId) throws java.rmi.RemoteException;
   public String getPklPktId() throws java.rmi.RemoteException;
   public void setPklPktId(String pklPktId) throws java.rmi.RemoteException;
}
