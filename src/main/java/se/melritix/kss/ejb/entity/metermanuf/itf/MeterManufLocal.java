/*
 * Local client view of the same entity as MeterManuf, with the identical String accessors and
 * getData/setData but without RemoteException. Callers in the same JVM invoke the bean directly
 * through the container rather than over RMI, so none of these calls can fail in remote transport.
 */
package se.melritix.kss.ejb.entity.metermanuf.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;

public interface MeterManufLocal extends EJBLocalObject {
    /**
     * As in the remote view, getData and setData exchange the data as one MeterManufBeanData,
     * while each Mm-prefixed setter changes a single field per call.
     */
    public MeterManufBeanData getData();

    public void setMmTypeName(String string);

    public void setData(MeterManufBeanData meterManufBeanData);

    public void setMmTrafo(String string);

    public String getMmCurrentLimit();

    public String getMmPhaseNo();

    public String getMmCounter();

    public String getMmTypeName();

    public void setMmClass(String string);

    public void setMmMeterType(String string);

    public String getMmHighVoltage();

    public String getMmManufCode();

    public void setMmPhaseNo(String string);

    public String getMmMeterSort();

    public void setMmCurrentLimit(String string);

    public void setMmTerminalManuf(String string);

    public void setMmCounter(String string);

    public void setMmBaseCurrent(String string);

    public String getMmClass();

    public void setMmManufCode(String string);

    public String getMmExternalTypeId();

    public void setMmHighVoltage(String string);

    public void setMmMeterSort(String string);

    public String getMmBaseCurrent();

    public void setMmExternalTypeId(String string);

    public String getMmTrafo();

    public String getMmMeterType();

    public String getMmTerminalManuf();

    public String getMmMeterReading();

    public void setMmMeterReading(String string);
}
