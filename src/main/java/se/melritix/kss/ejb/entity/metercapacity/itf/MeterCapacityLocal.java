/*
 * In-process view of a meter capacity entity, which exchanges its state as one data holder without
 * RemoteException.
 */
package se.melritix.kss.ejb.entity.metercapacity.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityBeanData;

public interface MeterCapacityLocal
        extends EJBLocalObject {
    public MeterCapacityBeanData getData();

    public void setData(MeterCapacityBeanData dataholder);
}
