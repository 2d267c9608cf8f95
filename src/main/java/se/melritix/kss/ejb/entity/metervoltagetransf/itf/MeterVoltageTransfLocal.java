/*
 * Local component interface with the same accessors as the remote MeterVoltageTransf but without
 * RemoteException, used to read values, swap the data holder or set the end date.
 */
package se.melritix.kss.ejb.entity.metervoltagetransf.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;

public interface MeterVoltageTransfLocal extends EJBLocalObject {

    public MeterVoltageTransfBeanData getData();

    public String getMvtEndDate();

    public String getMvtMeterNo();

    public String getMvtStartDate();

    public String getMvtVoltageTransfId();

    public void setData(MeterVoltageTransfBeanData dataHolder);

    public void setMvtEndDate(String mvtEndDate);

}
