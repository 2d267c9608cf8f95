/*
 * Declares note lookups by installation or by customer, plus the lists of note channels and note
 * types, each run on the caller's Connection.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Collection;

public interface SearchNotesDAO {
	/**
	 * Takes two string keys, key and key1, where the customer lookup takes one.
	 */
	public Collection getNotesByInstallation( String key, String key1, Connection conn ) throws DAOException;

    public Collection getNotesByCustomer(String key, Connection conn) throws DAOException;
    
    public Collection getNotesChannelsList( Connection conn );

    public Collection getNotesTypesList( Connection conn );

}
