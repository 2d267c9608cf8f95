/*
 * Extends the InstActorBeanData actor record with the previous balancer and supplier ids, their
 * valid-from dates and a customer id, so one object carries both the inherited actor data and the
 * values it replaced.
 */
package com.lannezo.dsm.data.installation;

import java.io.Serializable;
import java.sql.Date;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;

public class ChangedActorVO extends InstActorBeanData implements Serializable {

   /**
    * Every added field starts as null, so null here means the value was never set.
    */
   private String oldBalancerId = null;
   private String oldSupplierId = null;
   private String customerId = null;
   /**
    * The two dates are java.sql.Date values rather than java.util.Date.
    */
   private Date oldBalValidFrom = null;
   private Date oldSupValidFrom = null;

   public String getOldBalancerId() {
      return oldBalancerId;
   }

   public void setOldBalancerId(String oldBalancerId) {
      this.oldBalancerId = oldBalancerId;
   }

   public String getOldSupplierId() {
      return oldSupplierId;
   }

   public void setOldSupplierId(String oldSupplierId) {
      this.oldSupplierId = oldSupplierId;
   }

   public String getCustomerId() {
      return customerId;
   }

   public void setCustomerId(String customerId) {
      this.customerId = customerId;
   }

   public Date getOldBalValidFrom() {
      return oldBalValidFrom;
   }

   public void setOldBalValidFrom(Date oldBalValidFrom) {
      this.oldBalValidFrom = oldBalValidFrom;
   }

   public Date getOldSupValidFrom() {
      return oldSupValidFrom;
   }

   public void setOldSupValidFrom(Date oldSupValidFrom) {
      this.oldSupValidFrom = oldSupValidFrom;
   }
}
