/*
 * Local home with the same create and find calls as ConsmptPattHome, returning ConsmptPattLocal
 * and declaring no RemoteException, since local calls stay in one JVM.
 */
package se.melritix.kss.ejb.entity.consmptpatt.itf;

import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattPK;

public interface ConsmptPattHomeLocal extends javax.ejb.EJBLocalHome {

	String JNDI_NAME = "ejb/entity/consmptpatt/ConsmptPattLocal";
	String COMP_NAME = "java:comp/env/ejb/ConsmptPattBeanLocal";
	
	ConsmptPattLocal create(ConsmptPattBeanData dataHolder) 
		throws javax.ejb.CreateException;

	ConsmptPattLocal findByPrimaryKey(ConsmptPattPK pkObj)
		throws javax.ejb.FinderException;
	
}
