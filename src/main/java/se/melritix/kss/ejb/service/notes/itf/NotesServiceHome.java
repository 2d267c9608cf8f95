/*
 * Remote home whose create() yields a NotesService proxy; the constants hold its
 * component-environment and global JNDI lookup names.
 */
package se.melritix.kss.ejb.service.notes.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface NotesServiceHome extends EJBHome
{
	public static final String COMP_NAME = "java:comp/env/ejb/NotesServiceBean";
	public static final String JNDI_NAME = "ejb/service/notes/NotesService";

	public NotesService create() throws CreateException, java.rmi.RemoteException;
}
