/*
 * Local-home counterpart of VoltageTransfManufCodeHome for callers in the same container: the same
 * create and findByPrimaryKey operations return VoltageTransfManufCodeLocal and declare no
 * RemoteException, and both names carry a Local suffix that keeps them apart from the remote
 * bindings.
 */
package se.melritix.kss.ejb.entity.voltagetransfmanufcode.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodePK;

public interface VoltageTransfManufCodeHomeLocal extends EJBLocalHome {
	public static final String COMP_NAME =    "java:comp/env/ejb/VoltageTransfManufCodeBeanLocal";
	public static final String JNDI_NAME =    "ejb/entity/voltagetransfmanufcode/VoltageTransfManufCodeLocal";

	public VoltageTransfManufCodeLocal create(VoltageTransfManufCodeBeanData data) throws EJBException,
			CreateException;

	public VoltageTransfManufCodeLocal findByPrimaryKey(VoltageTransfManufCodePK primaryKey)
			throws FinderException;
}
