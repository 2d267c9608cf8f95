/*
 * Contract for Nora batch access, implemented by OracleNoraBatchDAO: one check run on a
 * caller-supplied Connection, plus application and user properties.
 */
package se.melritix.kss.ejb.dao.batch.nora;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.util.Vector;

/**
 * <p>Batch DAO interface for Nora</p>
 *
 */
public interface NoraBatchDAO {
	 /**
	  * OracleNoraBatchDAO returns the bor_id values it has just set to inactive.
	  */
	 public Vector checkAuthDateForBorrower(Connection conn) throws DAOException, ConstraintException;
	 
	 //
	 // Set properties
	 //
	 public void   setApplication(String Application);
	 public void   setUser(String User);
	 
	 //
	 // Get properties
	 //
	 public String getApplication();
	 public String getUser();

}
