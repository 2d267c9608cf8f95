package se.melritix.kss.ejb.entity.clockmanufcode.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodePK;

/**
 * Local home of the clock manufacturer code entity (ClockManufCodeBean), for callers in the same
 * container.
 */
public interface ClockManufCodeHomeLocal extends EJBLocalHome
{
	/**
	 * COMP_NAME is looked up inside a component's own java:comp/env environment; JNDI_NAME is the
	 * global name the bean is bound under.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/ClockManufCodeBeanLocal";
	public static final String JNDI_NAME="ejb/entity/clockmanufcode/ClockManufCodeLocal";

	/**
	 * Per the EJB contract, a key with no matching entity ends in ObjectNotFoundException, a
	 * FinderException.
	 */
	public ClockManufCodeLocal findByPrimaryKey(ClockManufCodePK pk) throws FinderException;
	public ClockManufCodeLocal create(ClockManufCodeBeanData dto) throws CreateException;
}
