/*
 * Remote home for the ConsmptPatt entity: create builds one from a ConsmptPattBeanData holder, and
 * findByPrimaryKey locates one by its ConsmptPattPK.
 */
package se.melritix.kss.ejb.entity.consmptpatt.itf;

import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattPK;

public interface ConsmptPattHome extends javax.ejb.EJBHome {

	/**
	 * Global JNDI name; COMP_NAME is the name under the component's java:comp/env context.
	 */
	String JNDI_NAME = "ejb/entity/consmptpatt/ConsmptPatt";
	String COMP_NAME = "java:comp/env/ejb/ConsmptPattBean";
	
	ConsmptPattBean create(ConsmptPattBeanData dataHolder) 
		throws java.rmi.RemoteException, javax.ejb.CreateException;

	ConsmptPattBean findByPrimaryKey(ConsmptPattPK pkObj)
		throws java.rmi.RemoteException, javax.ejb.FinderException;
	
}
