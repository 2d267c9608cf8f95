/*
 * Local home with the same lookup and create operations as the remote home, but without
 * RemoteException. It hands back MeterManufCodeLocal views for callers in the same container.
 */
package se.melritix.kss.ejb.entity.metermanufcode.itf;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodePK;

public interface MeterManufCodeHomeLocal extends EJBLocalHome 
{
	/**
	 * Environment-relative and global names for the local binding, kept apart from the remote
	 * ones.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/MeterManufCodeBeanLocal";
	public static final String JNDI_NAME="ejb/entity/metermanufcode/MeterManufCodeLocal";

	public MeterManufCodeLocal findByPrimaryKey(MeterManufCodePK pk) throws FinderException;
	public   MeterManufCodeLocal create(MeterManufCodeBeanData dto) throws EJBException, javax.ejb.CreateException;


}
