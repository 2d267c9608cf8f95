/*
 * In-process counterpart of NotesService, obtained from NotesServiceHomeLocal.create(), with the
 * same operations and argument types but no RemoteException. getNote, getNotes, removeNote and
 * updateOrCreateNote return results. createNote and deleteNote return nothing and signal failure
 * only through ApplicationException.
 */
package se.melritix.kss.ejb.service.notes.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.notes.NotesBeanData;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;

public interface NotesServiceLocal extends EJBLocalObject
{
	public Collection getNotesChannelsList();
	public Collection getNotesTypesList();
	public CompositeNotesVO getNotes(CompositeNotesVO cnVo)
		throws ApplicationException;
	public CompositeNotesVO removeNote(CompositeNotesVO cnVo)
		throws ApplicationException;
	public NotesBeanData getNote(NotesBeanData nData) throws ApplicationException;
	public void createNote(NotesBeanData nData) throws ApplicationException;
	public void deleteNote(NotesBeanData nData) throws ApplicationException;
	public NotesBeanData updateOrCreateNote(NotesBeanData nData)
		throws ApplicationException;
}
