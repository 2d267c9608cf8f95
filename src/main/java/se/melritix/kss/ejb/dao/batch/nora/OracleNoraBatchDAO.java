package se.melritix.kss.ejb.dao.batch.nora;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class OracleNoraBatchDAO implements NoraBatchDAO {
	
	//
	// DAO Properties
	//
	protected String User        = "";
	protected String Application = "";
	
	
	public OracleNoraBatchDAO() {
	}
	
	/**
	 * Deactivates borrowers whose authorization end date has passed.
	 * @see se.melritix.kss.ejb.dao.batch.nora.NoraBatchDAO#checkAuthDateForBorrower(java.sql.Connection)
	 */	
	public Vector checkAuthDateForBorrower(Connection conn) throws DAOException, ConstraintException {
		Statement conStmt = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		// This is never null. It stays empty when no active borrower has an end date in the past.
		Vector result = new Vector();
		
		try {
			// This statement is prepared once and reused for every id selected below.
			pst = conn.prepareStatement("update nora.nora_borrower set bor_active = 'N' where bor_id = ? ");
			conStmt = conn.createStatement();
			// Only rows still marked 'Y' are selected, so a second run skips borrowers already
			// deactivated. sysdate includes the time of day, so an end date earlier today already
			// counts as passed.
			rs = conStmt.executeQuery("select bor_id from nora.nora_borrower where bor_auth_end_date < sysdate and bor_active = 'Y' ");
			// Updates run while this cursor is still open on the same connection. Nothing here
			// commits.
			while (rs.next()) {
				setActive(pst,rs.getString(1));
				// An id is added only after its update returned without an exception.
				result.add(rs.getString(1));
			}
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid hämtande av användare i Nora.",
				sqlEx.getMessage(), this.getClass().getName()+".checkAuthDateForBorrower()", "AnläggningDatabasen", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid hämtande av användare i Nora.",
				e.getMessage(), this.getClass().getName()+".checkAuthDateForBorrower()","AnläggningDatabasen", e);
		} finally {
			// Each close has its own try, so a failure closing one resource does not leave the
			// others open. Close errors are dropped.
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
			}
			try {
				if (conStmt != null) {
					conStmt.close();
				}
			} catch (Exception ignore) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception ignore) {
			}
		}
		
		return result;
	}
	
	
	/**
	 * Binds borId as the only parameter and leaves the statement open, because the caller owns it.
	 * An id matching no row updates nothing and raises no error.
	 */
	public void setActive(PreparedStatement PreS,String borId) throws Exception {
		try {
			PreS.setString(1,borId);
			PreS.executeUpdate();
			return;
		} catch (SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när en lånerättighet skulle avslutas.",
				sqlEx.getMessage(), this.getClass().getName()+".setActive()", "ANL", sqlEx );
		} catch (Exception e) {
			throw new DAOException(
				"Ett databasfel uppstod när en lånerättighet skulle avslutas.",
				e.getMessage(), this.getClass().getName()+".setActive()", "ANL", e);
		}
	}
	
	
	
	
	/**
	 * <p>Set application</p>
	 * <p></p>
	 * <p>Use this property to set the user application</p>
	 * @param App
	 */
	public void setApplication(String App){
		this.Application = App;
	}
	
	/**
	 * <p>Set user</p>
	 * <p></p>
	 * <p>Use this property to set the current signed in user</p>
	 * @param Usr
	 */
	public void setUser(String Usr){
		this.User = Usr;
	}
	
	/**
	 * <p>Get application</p>
	 * <p></p>
	 * <p>Use this property to get the user application</p>
	 * @return Application
	 */
	public String getApplication(){
		return this.Application;
	}
	
	/**
	 * <p>Get user</p>
	 * <p></p>
	 * <p>Use this property to get the current signed in user</p>
	 * @return User
	 */
	public String getUser(){
		return this.User;
	}
	
}
