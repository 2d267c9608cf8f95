package se.melritix.kss.ejb.entity.customersnicode.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.customersnicode.CustomerSniCodeBeanData;
import se.melritix.kss.ejb.entity.customersnicode.CustomerSniCodePK;

/**
 * Local home for the SNI code entity. Its names differ from the remote home's, so the two bindings
 * do not clash.
 */
public interface CustomerSniCodeLocalHome extends EJBLocalHome
{
	/**
	* Find value for specific instance in database
	*
	*/
	CustomerSniCodeLocal findByPrimaryKey(CustomerSniCodePK key)
	throws FinderException;

	/**
	* Create new instance in database with data from beandata
	*
	*/
	CustomerSniCodeLocal create(CustomerSniCodeBeanData beandata)
	throws CreateException;

	/**
	 * Keep these in step with the local reference and binding set up at deployment.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/CustomerSniCodeBeanLocal";
	public static final String JNDI_NAME="ejb/entity/customersnicode/CustomerSniCodeLocal";
}
