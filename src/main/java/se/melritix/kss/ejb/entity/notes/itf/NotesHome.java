/*
 * Remote factory and finder for Notes entities: create takes the initial field values, and the
 * lookups go by NotesPK or by a NotesBeanData.
 */
package se.melritix.kss.ejb.entity.notes.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.notes.NotesBeanData;
import se.melritix.kss.ejb.entity.notes.NotesPK;

/**
 * Home interface for Notes Entity bean.
 */
public interface NotesHome extends EJBHome {
  /**
   * COMP_NAME is resolved in the calling component's own environment, while JNDI_NAME is a name in
   * the server's naming tree.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/NotesBean";
  public static final String JNDI_NAME = "ejb/entity/notes/Notes";

  public Notes create(NotesBeanData pData) throws CreateException, RemoteException;

  public Notes findByPrimaryKey(NotesPK pKey) throws FinderException, RemoteException;

  public Notes findByData(NotesBeanData pData) throws FinderException, RemoteException;

}
