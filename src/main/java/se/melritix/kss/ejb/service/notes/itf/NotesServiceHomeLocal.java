/*
 * Local home whose create() yields a NotesServiceLocal with no RemoteException; the constants give
 * its component-environment and global JNDI names.
 */
package se.melritix.kss.ejb.service.notes.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface NotesServiceHomeLocal extends EJBLocalHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/NotesServiceBeanLocal";
	public static final String JNDI_NAME = "ejb/service/notes/NotesServiceLocal";

	public NotesServiceLocal create() throws CreateException;
}
