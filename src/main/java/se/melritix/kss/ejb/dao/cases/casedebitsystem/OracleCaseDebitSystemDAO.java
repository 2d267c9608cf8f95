/*
 * Reads and writes rows of arendeadm.CASE_DEBIT_SYSTEM_INFO, keyed by case id plus call order,
 * over a JDBC Connection that the caller supplies and keeps open. The two finders return key
 * objects, while load, store, create and delete move the call name between a
 * CaseDebitSystemBeanData and its row. Each method prepares its own statement, closes it in a
 * finally block, and turns SQL or other failures into a DAOException carrying the method name and
 * the ARENDEDB marker. The write and read paths keep to one mapping: empty strings go to the
 * database as NULL, and NULL columns come back as empty strings. No method commits or rolls back,
 * so transaction control stays with the owner of the connection.
 */
package se.melritix.kss.ejb.dao.cases.casedebitsystem;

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
import se.melritix.kss.ejb.entity.cases.casedebitsystem.CaseDebitSystemBeanData;
import se.melritix.kss.ejb.entity.cases.casedebitsystem.CaseDebitSystemPK;

public class OracleCaseDebitSystemDAO extends BaseDAO {

    /**
     * Checks only that a row with both key parts exists. It reads no column and returns the same
     * key object it was given, so a caller can use it as an existence test that throws
     * DataNotFoundException on a miss.
     */
    public CaseDebitSystemPK findCaseDebitSystemByPrimaryKey(CaseDebitSystemPK key, Connection conn)
        throws ParameterException, DataNotFoundException, DAOException
    {
        PreparedStatement stmt = null;
        ResultSet         rset = null;
        StringBuffer      buff = new StringBuffer();

        //Kolla in parameterfel
        if(key == null || (key == null && key.getCaseId().equals("")))
            throw new ParameterException("ParameterException in " + this.getClass().getName() +
                                         ".findCaseDebitSystemByPrimaryKey(), key= " + key);

        // Both key parts are bound as strings here, whereas store and delete parse them to
        // integers before binding.
        try {
            buff.append("select CASE_ID, ");
            buff.append("CALL_ORDER ");
            buff.append("from arendeadm.CASE_DEBIT_SYSTEM_INFO where CASE_ID = ? and CALL_ORDER = ? ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1,key.getCaseId());
            stmt.setString(2, key.getCallOrder());

            rset = stmt.executeQuery();

            // The branch for a found row is empty on purpose, because reaching it is the whole
            // result.
            if(rset.next()) {

            } else {
                throw new DataNotFoundException("Cannot find case with caseId: " + key.getCaseId() + " clockId:" + key.getCallOrder());
            }

        }catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid uppl\u00e4sning av m\u00e4tardata med caseid= " + key.getCaseId(),
                                   sqlEx.getMessage(),
                                   this.getClass().getName()+".findCaseDebitSystemByPrimaryKey()",
                                   "ARENDEDB", sqlEx);
        }catch(Exception ex) {
            // The DataNotFoundException thrown above lands in this general handler, so it is
            // rethrown unchanged; without this test a missing row would surface as a DAOException
            // instead.
            if(ex instanceof DataNotFoundException)
                throw (DataNotFoundException) ex;
            else
                throw new DAOException("Ett databasfel uppstod vid uppl\u00e4sning av m\u00e4tardata med caseid= " + key.getCaseId(),
                                       ex.getMessage(),
                                       this.getClass().getName()+".findCaseDebitSystemByPrimaryKey()",
                                       "ARENDEDB", ex);
        }finally{
            // Errors while closing are swallowed so they cannot hide the result or the exception
            // already on its way out.
            try {if(stmt!=null) stmt.close();
            } catch(Exception e) { }
        }
        // The returned key is the caller's own object, unchanged.
        return key;
    }

    /**
     * Lists every call-order key for one case, in the order the query returns them. A null or
     * empty case id is rejected before any SQL runs.
     */
    public Collection findCaseDebitSystemByCaseId(String caseId, Connection conn)
        throws ParameterException, DataNotFoundException, DAOException
    {
        PreparedStatement              stmt = null;
        ResultSet                      rset = null;
        String                         tmpstr = null;
        // The vector starts with capacity zero and grows per row. A case with no rows yields an
        // empty collection, not DataNotFoundException.
        Vector<CaseDebitSystemPK>      keys = new Vector<CaseDebitSystemPK>(0);
        CaseDebitSystemPK              key = null;
        StringBuffer                   buff = new StringBuffer();

        //Kolla in parameterfel
        if(caseId == null || (caseId != null && caseId.equals("")))
            throw new ParameterException("ParameterException in " + this.getClass().getName() +
                                         ".findCaseDebitSystemByCaseId(), caseId= " + caseId);

        try {
            buff.append("select CASE_ID, ");
            buff.append("CALL_ORDER ");
            buff.append("from arendeadm.CASE_DEBIT_SYSTEM_INFO where CASE_ID = ? ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, caseId);

            rset = stmt.executeQuery();

            while(rset.next()) {
                key = new CaseDebitSystemPK();

                tmpstr = rset.getString(1);
                // A NULL column becomes an empty string, so keys built here never hold null parts.
                // For example, a row (12, NULL) gives caseId "12" and callOrder "".
                key.setCaseId(rset.wasNull() ? "" : tmpstr);

                tmpstr = rset.getString(2);
                key.setCallOrder(rset.wasNull() ? "" : tmpstr);

                keys.add(key);
            }

        }catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid uppl\u00e4sning av m\u00e4tardata med caseid= " + caseId,
                                   sqlEx.getMessage(),
                                   this.getClass().getName()+".findCaseDebitSystemByPrimaryKey()",
                                   "ARENDEDB", sqlEx);
        }catch(Exception ex) {
            // Nothing in this try throws DataNotFoundException, so in practice every non-SQL
            // failure ends in the DAOException branch.
            if(ex instanceof DataNotFoundException)
                throw (DataNotFoundException) ex;
            else
                throw new DAOException("Ett databasfel uppstod vid uppl\u00e4sning av m\u00e4tardata med caseid= " + caseId,
                                       ex.getMessage(),
                                       this.getClass().getName()+".findCaseDebitSystemByPrimaryKey()",
                                       "ARENDEDB", ex);
        }finally{
            try {if(stmt!=null) stmt.close();
            } catch(Exception e) { }
        }
        return keys;
    }

    /**
     * Rewrites the call name of one existing row, found by case id and call order. The update must
     * touch exactly one row, otherwise a DAOException is raised.
     */
    public void storeCaseDebitSystem(CaseDebitSystemBeanData data, Connection conn)
        throws DAOException, ConstraintException
    {
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer();

        try {
            buff.append("update arendeadm.CASE_DEBIT_SYSTEM_INFO set call_name= ? ");
            buff.append("where case_id= ? and call_order = ? ");
            stmt = conn.prepareStatement(buff.toString());

            // The running index fixes the bind order to match the SQL text: call_name is 1,
            // case_id is 2, call_order is 3.
            int i = 0;

            //CALL_NAME
            if(!data.getCallName().equals("")) {
                i++;
                stmt.setString(i, data.getCallName());
            } else {
                // An empty call name is written as SQL NULL, which matches how loadCaseDebitSystem
                // turns NULL back into "".
                i++;
                stmt.setNull(i, Types.VARCHAR);
            }

            i++;
            // Both key parts must be decimal integer text. "123" binds as 123, while "" or "12a"
            // throws NumberFormatException, which the general handler wraps as a DAOException.
            stmt.setInt(i,Integer.parseInt(data.getCaseId()));
            i++;
            stmt.setInt(i,Integer.parseInt(data.getCallOrder()));

            int j = stmt.executeUpdate();

            // Zero means no such row, and more than one means the key matched duplicates; both are
            // treated as failures.
            if(j != 1)
                throw new DAOException("Ett databasfel uppstod vid sparande av m\u00e4tardata med caseID= " + data.getCaseId(),
                                       "executeUpdate",
                                       this.getClass().getName()+".storeCaseDebitSystem()",
                                       "ARENDEDB");
        }catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid sparande av m\u00e4tardata med caseID= " + data.getCaseId(),
                                   sqlEx.getMessage(),
                                   this.getClass().getName()+".storeCaseDebitSystem()",
                                   "ARENDEDB", sqlEx);
        }catch(Exception e) {
            // This handler also catches a NullPointerException from a null call name or key field,
            // and reports it as a database error.
            throw new DAOException("Ett databasfel uppstod vid sparande av m\u00e4tardata med caseID=" + data.getCaseId(),
                                   e.getMessage(),
                                   this.getClass().getName()+".storeCaseDebitSystem()",
                                   "ARENDEDB", e);
        }finally{
            try {if(stmt!=null) stmt.close();
            } catch(Exception e) { }

        }
    }

    /**
     * Inserts one new row from the bean's three fields. Key uniqueness is left to the database,
     * and a rejected insert comes back as an SQLException wrapped in DAOException.
     */
    public void createCaseDebitSystem(CaseDebitSystemBeanData data, Connection conn)
        throws DAOException, ConstraintException
    {
        PreparedStatement stmt = null;
        StringBuffer      buff = new StringBuffer();

        try {
             buff.append("insert into arendeadm.CASE_DEBIT_SYSTEM_INFO(case_id, call_order, call_name) ");
             buff.append("values(?,?,?)");

             stmt = conn.prepareStatement(buff.toString());

             // Empty values are stored as null
             if(data.getCaseId().equals("")) stmt.setNull(1, Types.VARCHAR); else stmt.setString(1, data.getCaseId());
             // The same empty-to-NULL rule applies to the key columns here, so an empty call order
             // is stored as NULL rather than rejected.
             if(data.getCallOrder().equals("")) stmt.setNull(2, Types.VARCHAR); else stmt.setString(2, data.getCallOrder());
             if(data.getCallName().equals("")) stmt.setNull(3, Types.VARCHAR); else stmt.setString(3, data.getCallName());

             // An insert that does not report exactly one new row is treated as an error.
             int i =  stmt.executeUpdate();

            if(i == 1) {
            } else {
                throw new DAOException("Ett databasfel uppstod vid skapande av m\u00e4tardata med caseid=" + data.getCaseId(),
                                       "executeUpdate",
                                       this.getClass().getName()+".createCaseDebitSystem()",
                                       "ARENDEDB");
            }

        }catch (SQLException sqlEx) {
            // The reported method name in both handlers is the store method's, so log searches for
            // create failures have to look under that name.
            throw new DAOException("Ett databasfel uppstod vid skapande av m\u00e4tardata med caseid=" + data.getCaseId(),
                                   sqlEx.getMessage(),
                                   this.getClass().getName()+".storeCaseDebitSystem()",
                                   "ARENDEDB", sqlEx);
        }catch(Exception e) {
            throw new DAOException("Ett databasfel uppstod vid skapande av m\u00e4tardata med caseid=" + data.getCaseId(),
                                   e.getMessage(),
                                   this.getClass().getName()+".storeCaseDebitSystem()",
                                   "ARENDEDB", e);
        }finally{
            try {if(stmt!=null) stmt.close();
            } catch(Exception e) { }
        }
    }

    /**
     * Fills the call name of the given bean in place, using the case id and call order it already
     * holds. The bean is therefore both input and output.
     */
    public void loadCaseDebitSystem(CaseDebitSystemBeanData data, Connection conn)
        throws DAOException
    {
        PreparedStatement stmt = null;
        ResultSet         rset = null;
        StringBuffer buff      = new StringBuffer();
        String            tmpstr = null;

        try {
            buff.append("select call_name ");
            buff.append("from arendeadm.CASE_DEBIT_SYSTEM_INFO where case_id = ? and call_order = ? ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, data.getCaseId());
            stmt.setString(2, data.getCallOrder());
            rset = stmt.executeQuery();

            // Only the first matching row is read. A missing row is reported as DAOException
            // rather than DataNotFoundException, unlike the finder by primary key.
            if(rset.next()) {
                tmpstr = rset.getString(1);
                // A NULL call name becomes "", so after loading, getCallName never returns null
                // for a found row.
                data.setCallName(rset.wasNull() ? "" : tmpstr);
            } else {
                // This DAOException is thrown inside the try and passes through the general
                // handler, which wraps it once more.
                throw new DAOException("Ett databasfel uppstod vid upl\u00e4sning av m\u00e4tardata med caseid=" + data.getCaseId(), "loadCaseDebitSystem",
                                   this.getClass().getName() + ".loadCaseDebitSystem()",
                                   "ARENDEDB");
            }

        }catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid upl\u00e4sning av m\u00e4tardata med caseid=" + data.getCaseId(), sqlEx.getMessage(),
                                   this.getClass().getName()+".loadCaseDebitSystem()",
                                   "ARENDEDB", sqlEx);
        }catch(Exception e) {
            throw new DAOException("Ett databasfel uppstod vid upl\u00e4sning av m\u00e4tardata med caseid=" + data.getCaseId(), e.getMessage(),
                                   this.getClass().getName()+".loadCaseDebitSystem()",
                                   "ARENDEDB", e);
        }finally{
            try {if(stmt!=null) stmt.close();
            } catch(Exception e) { }
        }
    }


        /**
         * Removes the single row matching the bean's case id and call order. Both key parts are
         * parsed to integers first, so non-numeric text fails before any SQL is sent.
         */
        public void deleteCaseDebitSystem(CaseDebitSystemBeanData data, Connection conn) throws DAOException, ConstraintException{
            PreparedStatement pstmt = null;
            try {
                         pstmt =
                        conn.prepareStatement("DELETE FROM ARENDEADM.CASE_DEBIT_SYSTEM_INFO WHERE CASE_ID=? AND CALL_ORDER=? ");
                pstmt.setInt(1, Integer.parseInt(data.getCaseId()));
                pstmt.setInt(2, Integer.parseInt(data.getCallOrder()));

                int retval = pstmt.executeUpdate();
                // Deleting nothing or more than one row counts as a failure. Any rows already
                // removed stay uncommitted with the caller's transaction.
                if(retval != 1) {
                    throw new DAOException("Ett databasfel uppstod vid borttagning av post i case_meter_info", "executeUpdate",
                                           this.getClass().getName() + ".deleteCaseDebitSystem()",
                                          "ARENDEDB");
                }
            }
            catch (DAOException daoe) {
                // This DAOException is rethrown as it is, so the general handler below does not
                // wrap it a second time.
                throw daoe;
                }catch (SQLException sqlEx) {
                    throw new DAOException("Ett databasfel uppstod vid radera m\u00e4tardata med caseID= " + data.getCaseId(), sqlEx.getMessage(),
                                                        this.getClass().getName()+".deleteCaseDebitSystem()",
                                                        "ARENDEDB", sqlEx);
                }catch(Exception e) {
                    // This handler catches the NumberFormatException from a non-numeric key, along
                    // with any other non-SQL failure.
                    throw new DAOException("Ett databasfel uppstod vid radera m\u00e4tardata med caseID=" + data.getCaseId(), e.getMessage(),
                                                        this.getClass().getName()+".deleteCaseDebitSystem()",
                                                        "ARENDEDB", e);
                }
                finally {
                    // The close is guarded separately so that a close error does not replace the
                    // exception already being thrown.
                    try {
                        if (pstmt != null)
                            pstmt.close();
                    } catch (Exception e) {
                    }
                }
        }


}
