/*
 * Local component interface with the same methods as the remote Voltage interface but without
 * RemoteException, for callers in the same container.
 */
package se.melritix.kss.ejb.entity.voltage.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;

public interface VoltageLocal extends EJBLocalObject {

     VoltageBeanData getData();

     String getVVoltage();

     void setData(VoltageBeanData dataHolder);

     void setVVoltage(String pVVoltage);

     String getVVoltageName();

     String getVVoltageType();

     void setVVoltageType(String pVVoltageType);


}
