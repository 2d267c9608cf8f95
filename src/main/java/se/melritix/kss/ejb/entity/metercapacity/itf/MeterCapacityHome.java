/*
 * Remote home for meter capacity entities. It creates an entity from a data holder or finds one by
 * its two-field MeterCapacityPK, and returns the remote MeterCapacity view.
 */
package se.melritix.kss.ejb.entity.metercapacity.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityBeanData;
import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityPK;

public interface MeterCapacityHome
        extends EJBHome {
    /**
     * Environment-relative name for lookups inside a component; JNDI_NAME is the global binding.
     */
    String COMP_NAME = "java:comp/env/ejb/MeterCapacityBean";
    String JNDI_NAME = "ejb/entity/metercapacity/MeterCapacity";

    MeterCapacity create(MeterCapacityBeanData dataholder)
            throws RemoteException, CreateException;

    MeterCapacity findByPrimaryKey(MeterCapacityPK primaryKey)
            throws RemoteException, FinderException;
}
