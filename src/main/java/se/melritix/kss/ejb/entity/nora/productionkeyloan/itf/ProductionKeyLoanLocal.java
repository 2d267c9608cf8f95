/*
 * Local view of a production key loan, with the same field accessors and getData/setData as the
 * remote interface but without RemoteException. Under EJB local semantics, arguments and results
 * pass by reference. A data object given to setData or returned by getData is therefore the same
 * object on both sides, not a serialized copy.
 */
package se.melritix.kss.ejb.entity.nora.productionkeyloan.itf;

public interface ProductionKeyLoanLocal extends javax.ejb.EJBLocalObject
{
   public String getPklEndDate();
   public String getPklStartDate();
   public String getPklChangedUserId();
   public String getPklChanged();
   public String getPklCreatedUserId();
   public String getPklCreated();
   public String getPklAntiTheftBadge();
   public String getPklKeyNumber();
   public String getPklBorId();
   public String getPklPktId();
   /**
    * One call returns every field, instead of a separate call for each getter below.
    */
   public se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData getData();
   public String getPklAttId();
   public String getPklPltId();
   public void setPklEndDate(String pklEndDate);
   public void setPklStartDate(String pklStartDate);
   public void setPklChangedUserId(String pklChangedUserId);
   public void setPklChanged(String pklChanged);
   public void setPklCreatedUserId(String pklCreatedUserId);
   public void setPklCreated(String pklCreated);
   public void setPklAntiTheftBadge(String pklAntiTheftBadge);
   public void setPklKeyNumber(String pklKeyNumber);
   public void setPklBorId(String pklBorId);
   public void setPklPktId(String pklPktId);
   public void setData(se.melritix.kss.ejb.entity.nora.productionkeyloan.ProductionKeyLoanBeanData dataHolder);
   public void setPklAttId(String pklAttId);
   public String getPklPlannedEndDate();
   public void setPklPltId(String pklPltId);
   public void setPklPlannedEndDate(String pklPlannedEndDate);
}
