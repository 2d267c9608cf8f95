/*
 * Remote home of the ConServis entity. It is looked up through JNDI_NAME, or through COMP_NAME in
 * the java:comp/env context of a component that declares an EJB reference.
 */
package se.melritix.kss.ejb.entity.cases.conservis.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisPK;

public interface ConServisHome extends EJBHome {
	public static final String COMP_NAME = "java:comp/env/ejb/ConServisBean";
	public static final String JNDI_NAME = "ejb/entity/cases/conservis/ConServis";

	public ConServis create(ConServisBeanData data, ConServisPK pk)
			throws RemoteException, CreateException;

	/**
	 * Takes no arguments and returns an untyped Collection; callers cast its elements to
	 * ConServis.
	 */
	public Collection findByCriteria() throws RemoteException, FinderException;

	public ConServis findByPrimaryKey(ConServisPK pk) throws RemoteException,
			FinderException;

}
