/*
 * Creates, loads, updates, deletes and searches rows of arendeadm.performer_unit over a JDBC
 * connection supplied by the caller, and maps each row to a PerformerUnitBeanData. Ids travel as
 * strings in beans and keys and are parsed to int for the SQL. validateKey and validateName check
 * input before any try block, so their ParameterException reaches callers unwrapped. Database and
 * other failures inside the try blocks are rethrown as DAOException. Methods that open statements
 * close them in finally blocks but never close or commit the connection. getPerformerUnitList
 * builds on searchPerformerUnit, and findPerformerUnitByPK builds on loadPerformerUnit.
 */
package se.melritix.kss.ejb.dao.performer;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.performerunit.PerformerUnitBeanData;
import se.melritix.kss.ejb.entity.performerunit.PerformerUnitPK;

/**
 * A DAO class for the PerformerUnit entity
 */
public class OraclePerformerUnitDAO extends BaseDAO {

	/**
	 * Draws the next value from performer_unit_id_seq and inserts the row with it. It then writes
	 * that id back into the passed bean and returns that same bean.
	 */
	public PerformerUnitBeanData createPerformerUnit(PerformerUnitBeanData newPerformerUnit, Connection caseConn) throws DAOException, ParameterException{

		PreparedStatement selectNextIdPstmt = null;
		ResultSet selectNextIdRs = null;
		PreparedStatement createNewPerfUnitPstmt = null;
		
		
		String selectNextIdSql= "select arendeadm.performer_unit_id_seq.nextval from dual";
		// The INSERT lists no columns, so the three bound values must follow the table's column
		// order: id, name, description.
		String insertNewPerfUnitSql= "INSERT INTO arendeadm.performer_unit values(?, ?, ?)";
				
				
		// Runs before the try block, so an empty name reaches the caller as a ParameterException
		// and not as a DAOException.
		validateName(newPerformerUnit);
		
		try{
			selectNextIdPstmt = caseConn.prepareStatement(selectNextIdSql);
			
			selectNextIdRs = selectNextIdPstmt.executeQuery();
			int newPerformerUnitId = 0;
			if(selectNextIdRs.next()){
				newPerformerUnitId = selectNextIdRs.getInt(1);
			}else{
				// Thrown inside the try, so the handlers below catch it and rethrow it wrapped in
				// a new DAOException.
				throw new DAOException("Det gick inte att få ett nytt ID från databasen för att skapa utförarenheten.", 
						"Databas", getClass().getName()+".createPerformerUnit()", "ARENDEDB");
			}
			
			createNewPerfUnitPstmt = caseConn.prepareStatement(insertNewPerfUnitSql);
			createNewPerfUnitPstmt.setInt(1, newPerformerUnitId);
			createNewPerfUnitPstmt.setString(2, newPerformerUnit.getName());
			createNewPerfUnitPstmt.setString(3, newPerformerUnit.getDescription());
			createNewPerfUnitPstmt.executeUpdate();
			// The bean keeps ids as strings, so a sequence value of 42 is stored as "42".
			newPerformerUnit.setPerformerUnitId(String.valueOf(newPerformerUnitId));
			
			return newPerformerUnit;
		} catch (SQLException e) {
			throw new DAOException("Ett databasfel uppstod när en ny utförarenhet skulle skapas.", 
					e.getMessage(), getClass().getName()+".createPerformerUnit()", "Ärendedatabasen", e);
		} catch (Exception e) {
			throw new DAOException("Ett oväntat fel uppstod när en ny utförarenhet skulle skapas.", 
					e.getMessage(), getClass().getName()+".createPerformerUnit()", "Ärendedatabasen", e);
		}finally{
			// Each close is guarded on its own, so a failing close neither skips the others nor
			// replaces the exception already propagating.
			try { if (selectNextIdRs != null) selectNextIdRs.close(); } catch (Exception e) {};
			try { if (selectNextIdPstmt != null) selectNextIdPstmt.close(); } catch (Exception e) {};
			try { if (createNewPerfUnitPstmt != null) createNewPerfUnitPstmt.close(); } catch (Exception e) {};
		}	
		
	}

	/**
	 * Returns a new bean holding the key's id and the row's name and description, with SQL nulls
	 * turned into empty strings.
	 */
	public PerformerUnitBeanData loadPerformerUnit(PerformerUnitPK key, Connection caseConn) throws DataNotFoundException,
																								    ParameterException,	DAOException {
		PreparedStatement loadPstmt = null;
		ResultSet loadRs = null;
		
		validateKey(key);
		
		try {
			String loadSql="select name, description from arendeadm.PERFORMER_UNIT where PERFORMER_UNIT_ID = ? ";
	
			loadPstmt = caseConn.prepareStatement(loadSql);
			
			// validateKey has already shown that the id parses as an int, so this parse succeeds.
			loadPstmt.setInt(1, Integer.parseInt(key.getPerformerUnitId()));
			loadRs = loadPstmt.executeQuery();
			PerformerUnitBeanData loadedData = new PerformerUnitBeanData();
			
			if (loadRs.next()){			
				loadedData.setPerformerUnitId(key.getPerformerUnitId());
				loadedData.setName(loadRs.getString(1)!=null?loadRs.getString(1):"");
				loadedData.setDescription(loadRs.getString(2)!=null?loadRs.getString(2):"");				
			}else{
				// Raised inside the try, so the handlers below catch it and the caller receives it
				// inside a DAOException.
				throw new DataNotFoundException("Det finns ingen utförarenhet med id " + key.getPerformerUnitId() + ".");
			}
			return loadedData;
			
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när utförarenheten skulle laddas från databasen.", 
					sqlEx.getMessage(), getClass().getName()+".loadPerformerUnit()", "Ärendedatabasen", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett oväntat fel uppstod när utförarenheten skulle laddas från databasen.", 
					e.getMessage(), getClass().getName()+".loadPerformerUnit()", "Ärendedatabasen", e);
		} finally{
			try { if (loadRs != null) loadRs.close(); } catch (Exception e) {};
			try { if (loadPstmt != null) loadPstmt.close(); } catch (Exception e) {};
		}
	}

	/**
	 * Deletes by id and treats any affected-row count other than exactly one as a failure, for
	 * example 0 when no unit has that id.
	 */
	public void deletePerformerUnit(PerformerUnitPK key, Connection caseConn) throws ParameterException,
			  DAOException {
		PreparedStatement stmt = null;
		
		String deleteSql = "DELETE FROM arendeadm.performer_unit WHERE performer_unit_id = ?";
		
		validateKey(key);		
		
		try {
			stmt = caseConn.prepareStatement(deleteSql);
			stmt.setInt(1, Integer.parseInt(key.getPerformerUnitId()));
			int i = stmt.executeUpdate();
			// The DAOException built here is also caught by the handlers below and wrapped again.
			if (i != 1)
				throw new DAOException("Det gick inte att ta bort utförarenheten.",
						"Antal rader som påverkades: "+i, stmt.getWarnings().toString(), 
						getClass().getName()+".deletePerformerUnit()");
		}catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när utförarenheten skulle tas bort.", 
					sqlEx.getMessage(), getClass().getName() + ".deletePerformerUnit()", "Ärendedatabasen", sqlEx);
		}catch (Exception e) {
			throw new DAOException("Ett oväntat fel uppstod utförarenheten skulle tas bort.", 
					e.getMessage(), getClass().getName() + ".deletePerformerUnit()", "Ärendedatabasen", e);
		}finally{
			try {if(stmt != null)stmt.close();} catch (Exception e) {}
		}
		
	}
	
	/**
	 * Overwrites the name and description of the row with the bean's id. The id is not run through
	 * validateKey, so a non-numeric id fails in parseInt and surfaces through the generic handler
	 * as a DAOException.
	 */
	public void storePerformerUnit(PerformerUnitBeanData objState, Connection caseConn) throws DAOException, ParameterException {
		PreparedStatement updatePstmt = null;
		String updateSql = "UPDATE ARENDEADM.PERFORMER_UNIT SET "	+ 
						   "name = ?, "						    	+
						   "description = ? "						 	+
						   "WHERE performer_unit_id = ?";	
		
		validateName(objState);
		
		try {
			updatePstmt = caseConn.prepareStatement(updateSql);
				
			updatePstmt.setString(1, objState.getName());
			updatePstmt.setString(2, objState.getDescription());
			updatePstmt.setInt(3, Integer.parseInt(objState.getPerformerUnitId()));				
				
			int i = updatePstmt.executeUpdate();			
			
			// A count of zero means no unit has that id.
			if (i != 1)
				throw new DAOException("Ett databasfel uppstod vid sparande av utförarehenten med id  " + objState.getPerformerUnitId() + ".",
					 "Uppdatering",
					 getClass().getName() + ".storePerformerUnit()", "Ärendedatabasen" );						
		}catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid sparande av besiktningen med caseID= ", 
					sqlEx.getMessage(), getClass().getName() + ".storePerformerUnit()", "Ärendedatabasen", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid sparande av besiktningen med caseID=", 
					e.getMessage(), getClass().getName() + ".storePerformerUnit()", "Ärendedatabasen", e);
		} finally {
			try { if (updatePstmt != null) updatePstmt.close(); } catch (Exception e) {}

		}		
	}
	
	/**
	 * Loads the row only to prove it exists, discards the loaded data and returns the key it was
	 * given.
	 */
	public PerformerUnitPK findPerformerUnitByPK(PerformerUnitPK key, Connection conn) throws DataNotFoundException,
		  ParameterException, DAOException{

			loadPerformerUnit(key, conn);
			return key;
	}

	/**
	 * Turns the search result into ListBoxBeanData entries carrying id, name and description, in
	 * the search's name order; an empty result yields an empty Vector.
	 */
	public Vector getPerformerUnitList(PerformerUnitBeanData data, Connection caseConn) throws DAOException{

		Collection searchColl = searchPerformerUnit(data, caseConn);
		
		Vector listboxVector = new Vector();
		
		if(searchColl != null && searchColl.size() > 0){
			listboxVector = new Vector(searchColl.size());
			
			Iterator iterator = searchColl.iterator();
			
			while (iterator.hasNext()) {
				PerformerUnitBeanData performerUnitBeanData = (PerformerUnitBeanData) iterator.next();
				ListBoxBeanData lbbd = new ListBoxBeanData();
			
				lbbd.setId(performerUnitBeanData.getPerformerUnitId());
				lbbd.setName(performerUnitBeanData.getName());
				lbbd.setDescription(performerUnitBeanData.getDescription());
								
				listboxVector.add(lbbd);

			}	
		}
		return listboxVector;
	}	
	
	/**
	 * Adds a condition for each criterion that the bean holds; the leading 1=1 lets every optional
	 * condition begin with AND.
	 */
	public Collection searchPerformerUnit(PerformerUnitBeanData searchCriteria, Connection caseConn) throws DAOException {
			
		PreparedStatement searchPstmt = null;
		ResultSet searchRs = null;
		ArrayList foundPerformerUnitsList = null;
		
		try {
			StringBuffer searchSql = new StringBuffer("select performer_unit_id, name, description from arendeadm.PERFORMER_UNIT where 1=1");
		
			// Collects the criterion values in the order the conditions are appended;
			// addAllValuesToSql binds them after the statement is prepared, so conditions and
			// values must stay in the same order.
			Vector fields = new Vector(6);
		
			addIntFieldToSql(searchSql, fields, " AND PERFORMER_UNIT_ID = ? ", searchCriteria.getPerformerUnitId());
			addStringFieldToSql(searchSql, fields, " AND UPPER(NAME) LIKE UPPER(%?%) ", searchCriteria.getName());
			addStringFieldToSql(searchSql, fields, " AND UPPER(DESCRIPTION) LIKE UPPER(%?%) ", searchCriteria.getDescription());
		
			searchSql.append(" ORDER BY NAME ASC");
			
			searchPstmt = caseConn.prepareStatement(searchSql.toString());
		
			addAllValuesToSql(searchPstmt, fields);
		
			searchRs = searchPstmt.executeQuery();
		
			foundPerformerUnitsList = new ArrayList();
			while (searchRs.next()) {
				PerformerUnitBeanData foundPerformerUnit = new PerformerUnitBeanData();		

				// Null columns become empty strings, so the returned beans carry no null fields.
				foundPerformerUnit.setPerformerUnitId(searchRs.getString(1)!=null?searchRs.getString(1):"");
				foundPerformerUnit.setName(searchRs.getString(2)!=null?searchRs.getString(2):"");
				foundPerformerUnit.setDescription(searchRs.getString(3)!=null?searchRs.getString(3):"");

				foundPerformerUnitsList.add(foundPerformerUnit);
			}
		}catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när sökning efter utförarenhet skulle utföras.", 
						sqlEx.getMessage(), getClass().getName() + ".searchPerformerUnit()", "Ärendedatabasen", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett oväntat fel uppstod när sökning efter utförarenhet skulle utföras.", 
					e.getMessage(), getClass().getName() + ".searchPerformerUnit()", "Ärendedatabasen", e);
		} finally{
			try { if (searchRs != null) searchRs.close(); } catch (Exception e) {};
			try { if (searchPstmt != null) searchPstmt.close(); } catch (Exception e) {};
		}	
		return foundPerformerUnitsList != null ? foundPerformerUnitsList : new ArrayList(0);		
	}

			
	
	//----------------------- Private methods -------------------------
	
	private void validateKey(PerformerUnitPK key) throws ParameterException {
		
		// Rejects a missing key or an empty id first, then any id that is not an int, so "7"
		// passes while "7a" raises the second ParameterException.
		if (key == null || key.getPerformerUnitId() == null || key.getPerformerUnitId().equalsIgnoreCase("")){ 				
			throw new ParameterException("Utförarenhetens id får inte vara tomt.");
		}
		try{
			Integer.parseInt(key.getPerformerUnitId());
			
		}catch(NumberFormatException e){
			throw new ParameterException("Utförarenhetens id måste vara ett heltal.");
		}
	}

	private void validateName(PerformerUnitBeanData newPerformerUnit) throws ParameterException {
		// Only the name is required; the description may be null or empty.
		if (newPerformerUnit.getName() == null || newPerformerUnit.getName().equalsIgnoreCase("")){ 				
			throw new ParameterException("Utförarenhetens namn får inte vara tomt.");
		}
		
	}
		
}
