/*
 * Remote home of the fuse class bean: create builds one from a FuseClassBeanData, and the finders
 * look one up by a FuseClassPK or by its code string. COMP_NAME is the lookup name in the
 * component environment, JNDI_NAME the global binding name.
 */
package se.melritix.kss.ejb.entity.fuseclass.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.entity.fuseclass.FuseClassPK;

/**
 * FuseClassBean Remote Home interface
 *
 * 
 */
public interface FuseClassHome extends EJBHome {
	
	public final static String COMP_NAME = "java:comp/env/ejb/FuseClassBean";
	public final static String JNDI_NAME = "ejb/entity/fuseclass/FuseClass";
	
	public FuseClass create(FuseClassBeanData pData) throws RemoteException, CreateException;
	public FuseClass findByPrimaryKey(FuseClassPK pPrimKey) throws RemoteException, FinderException;
	public FuseClass findByCode(String fclFuseClassCode) throws RemoteException, FinderException;

}
