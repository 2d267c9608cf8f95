/*
 * Declares the remote client view of one note entity. Clients read or replace the whole record
 * through getData and setData with the serializable NotesBeanData, or work one field at a time
 * through getter and setter pairs that match the NotesBeanData fields. Every method can throw
 * RemoteException, so any call may fail in transport as well as in the bean.
 */
package se.melritix.kss.ejb.entity.notes.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.notes.NotesBeanData;
import se.melritix.kss.ejb.entity.notes.NotesPK;

/**
 * Remote interface for Notes Entity bean.
 */
public interface Notes extends EJBObject {

  /* Business methods. */

  public NotesPK ejbFindByData(NotesBeanData pData) throws RemoteException;

  /**
   * The result reaches the caller as a serialized copy, so changes made to it on the client reach
   * the entity only when passed back through setData.
   */
  public NotesBeanData getData() throws RemoteException;

  public void setData(NotesBeanData pData) throws RemoteException;


  /* Getters and setters. */

  public String getNNotesId() throws RemoteException;

  public void setNNotesId(String nNotesId) throws RemoteException;

  public String getNInstallationId() throws RemoteException;

  public void setNInstallationId(String nInstallationId) throws RemoteException;

  public String getNNetwork() throws RemoteException;

  public void setNNetwork(String nNetwork) throws RemoteException;

  public String getNCustomerId() throws RemoteException;

  public void setNCustomerId(String nCustomerId) throws RemoteException;

  public String getNSubject() throws RemoteException;

  public void setNSubject(String nSubject) throws RemoteException;

  public String getNNote() throws RemoteException;

  public void setNNote(String nNote) throws RemoteException;

  public String getNCaseId() throws RemoteException;

  public void setNCaseId(String nCaseId) throws RemoteException;

  public String getNRecDate() throws RemoteException;

  public void setNRecDate(String nRecDate) throws RemoteException;

  public String getNUserId() throws RemoteException;

  public void setNUserId(String nUserId) throws RemoteException;

  public String getNChannel() throws RemoteException;

  public void setNChannel(String nChannel) throws RemoteException;

  public String getNNoteType() throws RemoteException;

  public void setNNoteType(String nNoteType) throws RemoteException;

}
