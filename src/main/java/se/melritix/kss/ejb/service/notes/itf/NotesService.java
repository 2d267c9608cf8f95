/*
 * Remote EJB interface for a notes service. Clients get it from NotesServiceHome.create() and call
 * it over RMI, so every method declares RemoteException. The channel and type lists take no input.
 * The other methods pass in either a CompositeNotesVO or a single NotesBeanData, and all except
 * createNote and deleteNote return a result of that same type. Business failures are raised as
 * ApplicationException.
 */
package se.melritix.kss.ejb.service.notes.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.notes.NotesBeanData;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;

public interface NotesService extends EJBObject
{
	public Collection getNotesChannelsList() throws java.rmi.RemoteException;
	public Collection getNotesTypesList() throws java.rmi.RemoteException;
	public CompositeNotesVO getNotes(CompositeNotesVO cnVo)
		throws ApplicationException, java.rmi.RemoteException;
	public CompositeNotesVO removeNote(CompositeNotesVO cnVo)
		throws ApplicationException, java.rmi.RemoteException;
	public NotesBeanData getNote(NotesBeanData nData) throws ApplicationException, java.rmi.RemoteException;
	public void createNote(NotesBeanData nData) throws ApplicationException, java.rmi.RemoteException;
	public void deleteNote(NotesBeanData nData) throws ApplicationException, java.rmi.RemoteException;
	public se.melritix.kss.ejb.entity.notes.NotesBeanData updateOrCreateNote(NotesBeanData nData)
		throws ApplicationException, java.rmi.RemoteException;
}
