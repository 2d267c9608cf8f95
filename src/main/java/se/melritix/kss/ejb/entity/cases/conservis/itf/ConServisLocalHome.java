/*
 * Local home of the ConServis entity, reached through COMP_NAME or JNDI_NAME. It creates
 * ConServisLocal objects from a ConServisBeanData and a ConServisPK, or finds them by key or
 * through findByCriteria, whose Collection callers cast to ConServisLocal.
 */
package se.melritix.kss.ejb.entity.cases.conservis.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisPK;

public interface ConServisLocalHome extends EJBLocalHome {
	public static final String COMP_NAME = "java:comp/env/ejb/ConServisBeanLocal";
	public static final String JNDI_NAME = "ejb/entity/cases/conservis/ConServisLocal";

	
	public ConServisLocal create(ConServisBeanData data, ConServisPK pk) throws CreateException;

	public Collection findByCriteria() throws FinderException;

	public ConServisLocal findByPrimaryKey(ConServisPK pk) throws FinderException;

}
