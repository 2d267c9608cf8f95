/*
 * Remote home for tariff alternative entities: create builds one from a data object and
 * findByPrimaryKey looks one up by its tariff-id and start-date key, both returning the remote
 * interface.
 */
package se.melritix.kss.ejb.entity.tariffalternative.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativePK;

/** Home interface for TariffAlternativeBean. */
public interface TariffAlternativeHome extends EJBHome {

	/**
	 * Global lookup name; COMP_NAME is the name under the component's java:comp/env environment.
	 */
	public final String JNDI_NAME = "ejb/entity/tariffalternative/TariffAlternative";
	public final String COMP_NAME = "java:comp/env/ejb/TariffAlternativeBean";

	public TariffAlternative create(TariffAlternativeBeanData data) throws 
	EJBException, RemoteException, CreateException;
	
	public 
	se.melritix.kss.ejb.entity.tariffalternative.itf.TariffAlternative findByPrimaryKey(TariffAlternativePK primaryKey)
 		throws RemoteException, FinderException;
	
}
