/*
 * Remote component interface through which clients read and update a voltage record, either whole
 * as VoltageBeanData or one property at a time; every call can fail with RemoteException.
 */
package se.melritix.kss.ejb.entity.voltage.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;

public interface Voltage extends EJBObject {

     VoltageBeanData getData() throws RemoteException;	
     String getVVoltage() throws RemoteException;	

     void setData(VoltageBeanData dataHolder)     
     	throws RemoteException;	

     void setVVoltage(String pVVoltage)     
     	throws RemoteException;	

     String getVVoltageName() throws RemoteException;	

     String getVVoltageType() throws RemoteException;	

     void setVVoltageType(String pVVoltageType)     
     	throws RemoteException;	

}
