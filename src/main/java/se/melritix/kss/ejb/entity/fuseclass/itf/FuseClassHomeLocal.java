/*
 * Local counterpart of the remote home, with the same create and finder methods returning
 * FuseClassLocal and throwing no RemoteException; its two names refer to the local bean binding.
 */
package se.melritix.kss.ejb.entity.fuseclass.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassPK;

/**
 * FuseClassBean Local Home interface
 *
 */
public interface FuseClassHomeLocal extends EJBLocalHome {
	
	public final static String COMP_NAME = "java:comp/env/ejb/FuseClassBeanLocal";
	public final static String JNDI_NAME = "ejb/entity/fuseclass/FuseClassLocal";
	
	public FuseClassLocal create(FuseClassBeanData pData) throws CreateException;
	public FuseClassLocal findByPrimaryKey(FuseClassPK pPrimKey) throws FinderException;
	public FuseClassLocal findByCode(String fclFuseClassCode) throws FinderException;

}
