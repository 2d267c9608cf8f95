/*
 * Local counterpart of VoltageTransfHome for callers in the same JVM, with its own JNDI and
 * environment names. It hands out VoltageTransfLocal objects and, unlike the remote home, declares
 * no RemoteException.
 */
package se.melritix.kss.ejb.entity.voltagetransf.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;

public interface VoltageTransfHomeLocal extends EJBLocalHome {
    public static final String JNDI_NAME = "ejb/entity/voltagetransf/VoltageTransfLocal";
    public static final String COMP_NAME = "java:comp/env/ejb/VoltageTransfBeanLocal";
    VoltageTransfLocal create(VoltageTransfBeanData dataHolder) throws EJBException, CreateException;
    VoltageTransfLocal findByPrimaryKey(VoltageTransfPK pk) throws FinderException;
}
