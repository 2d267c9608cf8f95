/*
 * Declares the remote home through which clients create InstFuseClass entities from an
 * InstFuseClassBeanData and find them by primary key, by installation, network and start date, or
 * by installation and network alone. Each method returns the remote component interface.
 */
package se.melritix.kss.ejb.entity.instfuseclass.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * 
 * The home interface for the entity bean InstFuseClass 
 * 
 */
public interface InstFuseClassHome extends javax.ejb.EJBHome  {
		
		/**
		 * COMP_NAME is the name inside a component's environment namespace, and JNDI_NAME is the
		 * global lookup name.
		 */
		public static final String COMP_NAME="java:comp/env/ejb/InstFuseClassBean";
		public static final String JNDI_NAME="ejb/entity/instfuseclass/InstFuseClass";
		
    public se.melritix.kss.ejb.entity.instfuseclass.itf.InstFuseClass create(se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData data)
	            throws RemoteException, CreateException;

		public se.melritix.kss.ejb.entity.instfuseclass.itf.InstFuseClass findByPrimaryKey(se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK primaryKey)
        throws RemoteException, FinderException;


		/**
		 * Takes the same parameters as ejbFindByAlternativeKey on the component interface but
		 * returns the entity rather than its key.
		 */
		public se.melritix.kss.ejb.entity.instfuseclass.itf.InstFuseClass findByAlternativeKey(java.lang.String ifcInstallationId, java.lang.String ifcNetwork, java.lang.String ifcStartDate)
        throws RemoteException, FinderException;


		public se.melritix.kss.ejb.entity.instfuseclass.itf.InstFuseClass findLatest(java.lang.String ifcInstallationId, java.lang.String ifcNetwork)
        throws RemoteException, FinderException;

}
