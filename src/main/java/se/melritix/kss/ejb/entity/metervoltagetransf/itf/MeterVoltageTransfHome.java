/*
 * Remote home for the meter voltage transformer entity. It creates an entity from a
 * MeterVoltageTransfBeanData holder and finds entities by primary key, by meter number, or by
 * meter number and end date. Every call can fail with RemoteException.
 */
package se.melritix.kss.ejb.entity.metervoltagetransf.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfPK;

public interface MeterVoltageTransfHome extends EJBHome {

    /**
     * Name resolved relative to the client's own EJB environment references, while JNDI_NAME is
     * the global binding.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/MeterVoltageTransfBean";

    public static final String JNDI_NAME = "ejb/entity/metervoltagetransf/MeterVoltageTransf";

    public MeterVoltageTransf create(MeterVoltageTransfBeanData data) throws RemoteException, CreateException;

    public Collection findByMeterNo(String meterno) throws RemoteException, FinderException;

    public Collection findByMeterNoAndDate(String meterno, String dateend) throws RemoteException, FinderException;

    public MeterVoltageTransf findByPrimaryKey(MeterVoltageTransfPK primaryKey) throws RemoteException, FinderException;

}
