/*
 * Local view of one entity, with the same operations as the remote interface: key fields and end
 * date, an end-date setter, and whole-record copy through a data holder.
 */
package se.melritix.kss.ejb.entity.metercurrenttransf.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;

public interface MeterCurrentTransfLocal extends EJBLocalObject
{
   public String getMctMeterNo();
   public String getMctCurrentTransfId();
   public String getMctStartDate();
   public String getMctEndDate();
   public void setMctEndDate(String newValue);
   public void setData(MeterCurrentTransfBeanData dataHolder);
   public MeterCurrentTransfBeanData getData();

}
