/*
 * Local component interface of the attest entity bean, mirroring Attest attribute by attribute but
 * without RemoteException. Calls come from the same container as local invocations, and arguments
 * are not serialized.
 */
package se.melritix.kss.ejb.entity.nora.attest.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.nora.attest.AttestBeanData;

public interface AttestLocal
   extends EJBLocalObject
{
   /**
    * Same String attributes as Attest; dates and audit fields are carried as text, not date types.
    */
   public String getAttLastName();
   public String getAttFirstName();
   public String getAttDepartment();
   public String getAttPhone();
   public String getAttMobile();
   public String getAttAuthGrantDate();
   public String getAttAuthEndDate();
   public String getAttChanged();
   public String getAttChangedUserId();
   public String getAttCreated();
   public String getAttCreatedUserId();

   public void setAttLastName(String s);
   public void setAttFirstName(String s);
   public void setAttDepartment(String s);
   public void setAttPhone(String s);
   public void setAttMobile(String s);
   public void setAttAuthGrantDate(String s);
   public void setAttAuthEndDate(String s);
   public void setAttChanged(String s);
   public void setAttChangedUserId(String s);
   public void setAttCreated(String s);
   public void setAttCreatedUserId(String s);

   /**
    * Bulk accessors: one call returns or replaces all attributes through an AttestBeanData instead
    * of going field by field.
    */
   public AttestBeanData getData ();
   public void setData (AttestBeanData dataHolder);
}
