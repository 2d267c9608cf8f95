/*
 * Local counterpart of NotesHome: it creates and finds notes as NotesLocal references, and
 * CreateException and FinderException are the only checked failures.
 */
package se.melritix.kss.ejb.entity.notes.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.notes.NotesBeanData;
import se.melritix.kss.ejb.entity.notes.NotesPK;

/**
 * Local Home interface for Notes Entity bean.
 */
public interface NotesLocalHome extends EJBLocalHome {
  /**
   * These names differ from the NotesHome names, so the local and remote views are bound and
   * looked up separately.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/NotesBeanLocal";
  public static final String JNDI_NAME = "ejb/entity/notes/NotesLocal";

  public NotesLocal create(NotesBeanData pData) throws CreateException;

  public NotesLocal findByPrimaryKey(NotesPK pKey) throws FinderException;

  public NotesLocal findByData(NotesBeanData pData) throws FinderException;

}
