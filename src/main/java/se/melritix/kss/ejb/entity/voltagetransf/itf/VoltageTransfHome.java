/*
 * Remote home of the voltage transformer entity. JNDI_NAME is the global lookup name and COMP_NAME
 * is the name under the caller's java:comp/env environment. Its two methods create a record from a
 * data holder or find one by its key.
 */
package se.melritix.kss.ejb.entity.voltagetransf.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;

public interface VoltageTransfHome extends EJBHome {
    public static final String JNDI_NAME = "ejb/entity/voltagetransf/VoltageTransf";
    public static final String COMP_NAME = "java:comp/env/ejb/VoltageTransfBean";
    VoltageTransf create(VoltageTransfBeanData dataHolder) throws EJBException, RemoteException, CreateException;
    VoltageTransf findByPrimaryKey(VoltageTransfPK pk) throws FinderException, RemoteException;
}
