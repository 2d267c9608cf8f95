/*
 * Local home for the timestamp comment service under its own local names; create() returns
 * TimestampCommentServiceLocal and declares only CreateException.
 */
package se.melritix.kss.ejb.service.management.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface TimestampCommentServiceHomeLocal extends EJBLocalHome {

	public final static String COMP_NAME = "java:comp/env/ejb/TimestampCommentServiceBeanLocal";
	public final static String JNDI_NAME = "ejb/service/management/TimestampCommentServiceLocal";

	public TimestampCommentServiceLocal create()
			throws CreateException;
}
