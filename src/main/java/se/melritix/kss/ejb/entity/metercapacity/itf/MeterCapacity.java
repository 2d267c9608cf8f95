/*
 * Remote view of a meter capacity entity, which reads and replaces its whole state as one
 * MeterCapacityBeanData holder.
 */
package se.melritix.kss.ejb.entity.metercapacity.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityBeanData;

public interface MeterCapacity
        extends EJBObject {
    public MeterCapacityBeanData getData()
            throws RemoteException;

    public void setData(MeterCapacityBeanData dataholder)
            throws RemoteException;
}
