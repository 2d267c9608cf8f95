package se.melritix.kss.ejb.entity.cases.casemeter.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterPK;

/**
 * Local home: create and the finders return CaseMeterLocal and fail only with the declared checked
 * exceptions.
 */
public interface CaseMeterLocalHome extends EJBLocalHome {
	/**
	 * Name relative to the environment, for callers that declare a local ejb-ref.
	 */
	final String COMP_NAME = "java:comp/env/ejb/CaseMeterBeanLocal";

	/**
	 * Differs from CaseMeterHome.JNDI_NAME only by the Local suffix. Looking up the other name
	 * gives the remote home, and a cast to this interface fails.
	 */
	final String JNDI_NAME = "ejb/entity/cases/casemeter/CaseMeterLocal";
	
	
	/**
	 * Creates a new record in persistent store using the arguments and returns
	 * an interface to the entity bean
	 * @param dataBean bean data
	 * @return case meter interface
	 * @exception CreateException create failed
	 */
	public CaseMeterLocal create(CaseMeterBeanData dataBean) throws CreateException;
	
	/**
	 * Finds an entity in persistent store from primary key and returns an
	 * interface to it
	 * @param pk primary key
	 * @return case meter interface
	 * @exception FinderException find failed
	 */
	public CaseMeterLocal findByPrimaryKey(CaseMeterPK pk) throws FinderException;
	
	/**
	 * Find meters connected to a case
	 * @param anCaseId case id
	 * @return connected meters
	 * @exception FinderException find failed
	 */
	public Collection findByCaseId(String anCaseId) throws FinderException;

	
	/**
	 * Find a meter connected to a case by its present flag.
	 * @param anCaseId case id
	 * @param anPresent present flag
	 * @return connected meter
	 * @exception FinderException find failed
	 */
	public CaseMeterLocal findByCaseIdAndPresent(String anCaseId, String anPresent) throws FinderException;
	
}
