/*
 * Local counterpart of the remote home, with the same create and finder methods but no
 * RemoteException. It hands out MeterVoltageTransfLocal objects for callers in the same container.
 */
package se.melritix.kss.ejb.entity.metervoltagetransf.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfPK;

public interface MeterVoltageTransfHomeLocal extends EJBLocalHome {

    /**
     * Differs from the remote home's COMP_NAME and JNDI_NAME values only by the trailing Local.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/MeterVoltageTransfBeanLocal";

    public static final String JNDI_NAME = "ejb/entity/metervoltagetransf/MeterVoltageTransfLocal";

    public MeterVoltageTransfLocal create(MeterVoltageTransfBeanData data) throws CreateException;

    public Collection findByMeterNo(String meterno) throws FinderException;

    public Collection findByMeterNoAndDate(String meterno, String dateend) throws FinderException;

    public MeterVoltageTransfLocal findByPrimaryKey(MeterVoltageTransfPK primaryKey) throws FinderException;

}
