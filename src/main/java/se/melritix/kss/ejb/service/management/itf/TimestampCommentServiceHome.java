/*
 * Remote home for the timestamp comment service; a lookup under COMP_NAME or JNDI_NAME yields this
 * home, whose create() returns a remote TimestampCommentService.
 */
package se.melritix.kss.ejb.service.management.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface TimestampCommentServiceHome extends EJBHome {

	public final static String COMP_NAME = "java:comp/env/ejb/TimestampCommentServiceBean";
	public final static String JNDI_NAME = "ejb/service/management/TimestampCommentService";

	public TimestampCommentService create()
			throws CreateException, RemoteException;
}
