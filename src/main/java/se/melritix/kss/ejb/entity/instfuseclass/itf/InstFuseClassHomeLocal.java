/*
 * Declares the local home for InstFuseClass. It offers the same create method and three finders as
 * the remote home, but returns the local component interface and declares no RemoteException, for
 * callers in the same JVM.
 */
package se.melritix.kss.ejb.entity.instfuseclass.itf;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * 
 * The local home interface for the entity bean InstFuseClass 
 * 
 */
public interface InstFuseClassHomeLocal extends javax.ejb.EJBLocalHome  {
		
		/**
		 * These names differ from the remote home's by a Local suffix, so both views can be looked
		 * up side by side.
		 */
		public static final String COMP_NAME="java:comp/env/ejb/InstFuseClassBeanLocal";
		public static final String JNDI_NAME="ejb/entity/instfuseclass/InstFuseClassLocal";
		
    public se.melritix.kss.ejb.entity.instfuseclass.itf.InstFuseClassLocal create(se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData data)
	            throws CreateException;

		public se.melritix.kss.ejb.entity.instfuseclass.itf.InstFuseClassLocal findByPrimaryKey(se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassPK primaryKey)
        throws FinderException;


		public se.melritix.kss.ejb.entity.instfuseclass.itf.InstFuseClassLocal findByAlternativeKey(java.lang.String ifcInstallationId, java.lang.String ifcNetwork, java.lang.String ifcStartDate)
        throws FinderException;


		public se.melritix.kss.ejb.entity.instfuseclass.itf.InstFuseClassLocal findLatest(java.lang.String ifcInstallationId, java.lang.String ifcNetwork)
        throws FinderException;

}
