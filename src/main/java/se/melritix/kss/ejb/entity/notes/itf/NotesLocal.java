/*
 * Mirrors the Notes remote interface for callers in the same JVM. It offers the same whole-record
 * and per-field operations, and no method throws RemoteException.
 */
package se.melritix.kss.ejb.entity.notes.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.notes.NotesBeanData;
import se.melritix.kss.ejb.entity.notes.NotesPK;

/**
 * Local interface for Notes Entity bean.
 */
public interface NotesLocal extends EJBLocalObject {

  /* Business methods. */

  public NotesPK ejbFindByData(NotesBeanData pData);

  /**
   * Local EJB calls pass arguments and results by reference, not as the serialized copies the
   * remote Notes interface uses.
   */
  public NotesBeanData getData();

  public void setData(NotesBeanData pData);


  /* Getters and setters. */

  public String getNNotesId();

  public void setNNotesId(String nNotesId);

  public String getNInstallationId();

  public void setNInstallationId(String nInstallationId);

  public String getNNetwork();

  public void setNNetwork(String nNetwork);

  public String getNCustomerId();

  public void setNCustomerId(String nCustomerId);

  public String getNSubject();

  public void setNSubject(String nSubject);

  public String getNNote();

  public void setNNote(String nNote);

  public String getNCaseId();

  public void setNCaseId(String nCaseId);

  public String getNRecDate();

  public void setNRecDate(String nRecDate);

  public String getNUserId();

  public void setNUserId(String nUserId);

  public String getNChannel();

  public void setNChannel(String nChannel);

  public String getNNoteType();

  public void setNNoteType(String nNoteType);

}
