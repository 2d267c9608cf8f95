package se.melritix.kss.ejb.entity.cases.casemeter.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterPK;

/**
 * This is the home interface for the EJB
 */
public interface CaseMeterHome extends EJBHome
{
	/**
	 * Lookup through the caller's ejb-ref. It resolves only in a component whose deployment
	 * descriptor declares that reference.
	 */
	final String COMP_NAME="java:comp/env/ejb/CaseMeterBean"; // Include java:comp/env/

	/**
	 * Global name of the remote home, for lookups made outside a component environment.
	 * CaseMeterLocalHome binds under a different name, so the two must not be mixed up.
	 */
	final String JNDI_NAME="ejb/entity/cases/casemeter/CaseMeter"; // Exclude java:comp/env/
	
	
	/**
	 * Creates a new record in persistent store using the arguments and returns
	 * an interface to the entity bean
	 * @param anCaseMeterBeanData bean data
	 * @return case meter interface
	 * @exception CreateException create failed
	 */
	public CaseMeter create(CaseMeterBeanData anCaseMeterBeanData) throws RemoteException, CreateException;

	/**
	 * Finds an entity in persistent store from primary key and returns an
	 * interface to it
	 * @param anCaseMeterPK primary key
	 * @return case meter interface
	 * @exception FinderException find failed
	 */
	public CaseMeter findByPrimaryKey(CaseMeterPK anCaseMeterPK) throws RemoteException, FinderException;
	
	/**
	 * Finds the meters connected to a case
	 * @param anCaseId case id
	 * @return meters connected to the case
	 * @exception FinderException find failed
	 */
	public Collection findByCaseId(String anCaseId) throws RemoteException, FinderException;

	/**
	 * Finds a meter at a case by its present flag
	 * @param anCaseId case id
	 * @param anPresent present flag
	 * @return case meter interface
	 * @exception FinderException find failed
	 */
	public CaseMeter findByCaseIdAndPresent(String anCaseId, String anPresent) throws RemoteException, FinderException;
}
