/*
 * Reads and writes rows of arendeadm.CASE_RELATION, each identified by four key columns: case_id1,
 * case_id2, created_on_timestamp and case_relation_type_id. Every method takes a Connection from
 * the caller, builds one prepared statement, binds values in column order, and closes only the
 * statement, leaving commit and connection handling to the caller. findByPrimaryKey checks that a
 * key exists, findByData searches on any supplied fields, load fills the four on_cancel and
 * on_close fields of a bean, and create, store and delete change a single row. On write an empty
 * string becomes SQL NULL, and on read a NULL comes back as an empty string.
 */
package se.melritix.kss.ejb.dao.cases.caserelation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationBeanData;
import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationPK;

/**
 * Has no fields of its own, so callers can share one instance; each call keeps its statement in
 * local variables.
 */
public class OracleCaseRelationDAO extends BaseDAO {

    /**
     * Checks that a row with all four key values exists and returns the same key object it was
     * given, not a new one built from the row.
     */
    public CaseRelationPK findByPrimaryKey(CaseRelationPK key, Connection conn)
            throws ParameterException, DataNotFoundException, DAOException {

        PreparedStatement stmt = null;
        ResultSet rset = null;
        
        StringBuffer buff = new StringBuffer();
        try {
            buff.append("select CASE_ID1 from arendeadm.CASE_RELATION ");
            buff.append("where CASE_ID1 = ? AND CASE_ID2 = ? AND CREATED_ON_TIMESTAMP = ? AND CASE_RELATION_TYPE_ID = ? ");
            
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, key.getCaseId1());
            stmt.setString(2, key.getCaseId2());
            stmt.setString(3, key.getCreatedOnTimestamp());
            stmt.setString(4, key.getCaseRelationTypeId());
            rset = stmt.executeQuery();

            // A missing row becomes DataNotFoundException, which callers can tell apart from
            // database errors.
            if (!rset.next()) {
                throw new DataNotFoundException("Cannot find primary key");
            }

        } catch(SQLException sqlEx){
                throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelationer med id= "
                        + key, sqlEx.getMessage(), getClass().getName() + ".findByPrimaryKey()", "ARENDEDB", sqlEx);
        } catch(Exception ex){
                // DataNotFoundException is rethrown unchanged here because this generic catch
                // would otherwise wrap it in DAOException. A null key fails with
                // NullPointerException and is wrapped.
                if(ex instanceof DataNotFoundException)throw (DataNotFoundException)ex;
                throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelationer med id= "
                        + key, ex.getMessage(), getClass().getName() + ".findByPrimaryKey()", "ARENDEDB", ex);
        } finally {
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
        }
        
		return key;
    }

    /**
     * Returns the keys of every row that matches all of the non-key and key criteria applied by
     * the BaseDAO helpers below. It returns an empty Vector, not DataNotFoundException, when
     * nothing matches.
     */
    public Collection findByData(CaseRelationBeanData data, Connection conn)	throws ParameterException, DataNotFoundException, DAOException {

        PreparedStatement stmt = null;
        ResultSet rset = null;

        StringBuffer buff = new StringBuffer();
        Vector keys = new Vector(0);
        try {
            // Collects the bind values in the order their placeholders are added, so
            // addAllValuesToSql can bind them to positions 1, 2, 3 and so on.
            Vector fields = new Vector(6);
            buff.append("select CASE_ID1, CASE_ID2, CREATED_ON_TIMESTAMP, CASE_RELATION_TYPE_ID ");
            buff.append("from arendeadm.CASE_RELATION ");
            // The always-true condition lets every optional criterion start with " and " whether
            // or not an earlier one was added.
            buff.append("where 1=1 ");
 
            addStringFieldToSql(buff, fields, 		" and case_id1 = ? ", 				data.getCaseId1());
            addStringFieldToSql(buff, fields, 		" and case_id2 = ? ", 				data.getCaseId2());
            addStringFieldToSql(buff, fields, 		" and created_on_timestamp = ? ", 	data.getCreatedOnTimestamp());
            addStringFieldToSql(buff, fields, 		" and case_relation_type_id = ? ", 	data.getCaseRelationTypeId());
            addStringFieldToSql(buff, fields, 		" and on_cancel1 = ? ", 			data.getOnCancel1());
            addStringFieldToSql(buff, fields, 		" and on_cancel2 = ? ", 			data.getOnCancel2());
            addStringFieldToSql(buff, fields, 		" and on_close1 = ? ", 				data.getOnClose1());
            addStringFieldToSql(buff, fields, 		" and on_close2 = ? ", 				data.getOnClose2());

            buff.append(" order by case_id1, created_on_timestamp, case_id2");

            // If no criterion was recorded, the search is refused instead of returning the whole
            // table. The plain Exception is caught below and reaches the caller as a DAOException.
            if (fields.isEmpty()) {
                throw new Exception("Inga värden angavs!" + 					getClass().getName() + ".findByData()");
            }
            stmt = conn.prepareStatement(buff.toString());

            addAllValuesToSql(stmt, fields);
            rset = stmt.executeQuery();

            // Each row becomes a key, with a NULL column mapped to an empty string so later
            // equals("") checks and string handling do not meet null.
            while (rset.next()) {
                CaseRelationPK key = new CaseRelationPK();
                String tmpstr = rset.getString(1);
                key.setCaseId1((rset.wasNull()) ? "": tmpstr);
                tmpstr = rset.getString(2);
                key.setCaseId2((rset.wasNull()) ? "": tmpstr);
                tmpstr = rset.getString(3);
                key.setCreatedOnTimestamp((rset.wasNull()) ? "": tmpstr);
                tmpstr = rset.getString(4);
                key.setCaseRelationTypeId((rset.wasNull()) ? "": tmpstr);
                
                
                keys.add(key);
            }
        } catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelationer: " + data, sqlEx.getMessage(), getClass().getName() + ".findByData()", "ARENDEDB", sqlEx);

        } catch (Exception ex) {
			if (ex instanceof DataNotFoundException)
				throw (DataNotFoundException) ex;
			throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelationer: " + data, ex.getMessage(),getClass().getName() + ".findByData()", "ARENDEDB", ex);

        } finally {
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
        }

        return keys;
    }

    /**
     * Updates the four on_cancel and on_close columns of the row with the bean's key. The key
     * columns themselves are never changed.
     */
    public void store(CaseRelationBeanData data, Connection conn) throws DAOException, ConstraintException {
    
        PreparedStatement stmt = null;

        StringBuffer buff = new StringBuffer();

        try {
            buff.append("update arendeadm.CASE_RELATION ");
            buff.append("set on_cancel1= ?, on_cancel2= ?, ");
            buff.append("on_close1= ?, on_close2=? ");
            buff.append("where case_id1= ? and case_id2= ? and created_on_timestamp= ? and case_relation_type_id= ? ");
            			                
            stmt = conn.prepareStatement(buff.toString());
            // The counter is pre-incremented before each bind, so the binds must follow the
            // placeholder order in the SQL. The four set values come first, and the four key
            // values take positions 5 to 8.
            int i = 0;

            // An empty field is written as NULL. For example, with onCancel1 "" and onCancel2 "5",
            // position 1 gets NULL and position 2 gets "5". A null getter value throws
            // NullPointerException, which is wrapped in DAOException.
            if (!data.getOnCancel1().equals(""))
                stmt.setString(++i, data.getOnCancel1());
            else
                stmt.setNull(++i, Types.INTEGER);

            if (!data.getOnCancel2().equals(""))
                stmt.setString(++i, data.getOnCancel2());
            else
                stmt.setNull(++i, Types.INTEGER);

            if (!data.getOnClose1().equals(""))
                stmt.setString(++i, data.getOnClose1());
            else
                stmt.setNull(++i, Types.VARCHAR);

            if (!data.getOnClose2().equals(""))
                stmt.setString(++i, data.getOnClose2());
            else
                stmt.setNull(++i, Types.VARCHAR);




			// Key fields case_id1 and case_relation_type_id are bound here with parseInt, so they
			// must be decimal integer strings. A non-numeric or empty value
			// throws NumberFormatException before the update runs, and it is wrapped in
			// DAOException.
			stmt.setInt(++i, Integer.parseInt(data.getCaseId1()));

			stmt.setString(++i, data.getCaseId2());

			stmt.setString(++i, data.getCreatedOnTimestamp());

			stmt.setInt(++i, Integer.parseInt(data.getCaseRelationTypeId()));


            // Zero rows means no row had this key, and more than one means the key matched several
            // rows. Both are reported as a failure.
            int j = stmt.executeUpdate();

            if (j != 1) {
                throw new DAOException("Ett databasfel uppstod vid sparande av ärendetypsrelationer: " + data, "executeUpdate", getClass().getName()	+ ".store()", "ARENDEDB");
            }

        } catch(DAOException daoe) {

            throw daoe;

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid sparande av ärendetypsrelationer: " + data, sqlEx.getMessage(), getClass().getName()	+ ".store()", "ARENDEDB", sqlEx);

        } catch (Exception e) {

            throw new DAOException("Ett databasfel uppstod vid sparande av ärendetypsrelationer: " + data, e.getMessage(), getClass().getName()		+ ".store()", "ARENDEDB", e);


        } finally {
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
        }
    }

    /**
     * Inserts one row with all eight columns, taking every value from the bean.
     */
    public void create(CaseRelationBeanData data, Connection conn) throws DAOException, ConstraintException {
    
		PreparedStatement stmt = null;

		StringBuffer buff = new StringBuffer();

        try {
            buff.append("insert into arendeadm.CASE_RELATION(case_id1, case_id2, created_on_timestamp, case_relation_type_id, on_cancel1, on_cancel2, on_close1, on_close2) ");
            buff.append("values(?, ?, ?, ?, ?, ?, ?, ?)");
            stmt = conn.prepareStatement(buff.toString());
            // The array order must match the column list in the insert, because element k is bound
            // to placeholder k + 1.
            String[] values = { data.getCaseId1(), data.getCaseId2(), data.getCreatedOnTimestamp(),
                    data.getCaseRelationTypeId(), data.getOnCancel1(), data.getOnCancel2(),
                    data.getOnClose1(), data.getOnClose2() };
//Exkluderar eller inkluderar fält beroende på om värde finns eller ej
            for (int k = 0; k < values.length; k++) {
                // For example, an empty onClose2 at index 7 binds NULL to placeholder 8. A null
                // element throws NullPointerException, which the generic catch wraps.
                if (values[k].equals(""))
                    stmt.setNull(k + 1, Types.VARCHAR);
                else
                    stmt.setString(k + 1, values[k]);
            }

            int i = stmt.executeUpdate();

            // This DAOException is thrown inside the try, so the generic Exception catch wraps it
            // again, and the caller receives a DAOException whose cause is this one.
            if (i != 1) 
            	throw new DAOException("Ett databasfel uppstod vid skapande av ärendetypsrelationer: " + data, "store", getClass().getName() + ".create()", "ARENDEDB");
            
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid skapande av ärendetypsrelationer: " + data, sqlEx.getMessage(), getClass().getName() + ".create()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid skapande av ärendetypsrelationer: " + data, e.getMessage(), getClass().getName() + ".create()", "ARENDEDB", e);

        } finally {
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
        }
    }

    /**
     * Fills the bean's four on_cancel and on_close fields from the row that matches its key. The
     * key fields must already be set, and the bean is changed in place.
     */
    public void load(CaseRelationBeanData data, Connection conn) throws DAOException {

    	    PreparedStatement stmt = null;
    	    ResultSet rset = null;
		

		StringBuffer buff = new StringBuffer();
		String tmpstr = null;

		try {
			buff.append("select on_cancel1, on_cancel2, on_close1, on_close2 ");
			buff.append("from arendeadm.CASE_RELATION ");
			buff.append("where case_id1= ? and case_id2= ? and created_on_timestamp= ? and case_relation_type_id= ? ");

			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, data.getCaseId1());
			stmt.setString(2, data.getCaseId2());
			stmt.setString(3, data.getCreatedOnTimestamp());
			stmt.setString(4, data.getCaseRelationTypeId());

			rset = stmt.executeQuery();

			// Only the first matching row is read. If no row exists, the thrown DAOException is
			// wrapped again by the generic catch below.
			if (rset.next()) {

				tmpstr = rset.getString(1);
				data.setOnCancel1((rset.wasNull()) ? "" : tmpstr);
				tmpstr = rset.getString(2);
				data.setOnCancel2((rset.wasNull()) ? "" : tmpstr);
				tmpstr = rset.getString(3);
				data.setOnClose1((rset.wasNull()) ? "" : tmpstr);
				tmpstr = rset.getString(4);
				data.setOnClose2((rset.wasNull()) ? "" : tmpstr);
			} else {
				throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelation: " + data, "load", getClass().getName()	+ ".loadCaseMeterReading()", "ARENDEDB");
			}

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelation: " + data, sqlEx.getMessage(), getClass().getName() + ".load()", "ARENDEDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelation: " + data, e.getMessage(), getClass().getName()		+ ".load()", "ARENDEDB", e);
		} finally {
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
		}
}

/**
 * Removes the single row with the bean's key and fails unless exactly one row is deleted.
 */
public void delete(CaseRelationBeanData data, Connection conn) throws DAOException, ConstraintException{
    PreparedStatement pstmt = null;
    try {
        pstmt = conn.prepareStatement("DELETE FROM ARENDEADM.CASE_RELATION WHERE CASE_ID1=? AND CASE_ID2=? AND CREATED_ON_TIMESTAMP=? AND CASE_RELATION_TYPE_ID=? ");
        // case_id1 is bound as an integer, so a non-numeric or empty value throws
        // NumberFormatException before the delete runs, and that exception is wrapped in
        // DAOException.
        pstmt.setInt(1, Integer.parseInt(data.getCaseId1()));
    	pstmt.setString(2, data.getCaseId2());
    	pstmt.setString(3, data.getCreatedOnTimestamp());
    	pstmt.setString(4, data.getCaseRelationTypeId());
        int retval = pstmt.executeUpdate();
        // A count of 0, meaning no such row, is reported the same way as a count above 1.
        if (retval != 1) {
            throw new DAOException("Ett databasfel uppstod vid borttagning av post i CASE_RELATION", "executeUpdate", getClass().getName() + ".delete()", "ARENDEDB");
        }
            
    } catch(DAOException daoe) {
            throw daoe;

    } catch (SQLException sqlEx) {

            throw new DAOException("Ett databasfel uppstod vid borttagning av post i CASE_RELATION", sqlEx.getMessage(),getClass().getName() + ".delete()", "ARENDEDB", sqlEx);
    } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid borttagning av post i CASE_RELATION", e.getMessage(), getClass().getName() + ".delete()", "ARENDEDB", e);
    } finally {
    		try { if (pstmt != null) pstmt.close();	} catch (Exception e) {}
    }

	}

}
