/*
 * Reads and writes rows of arendeadm.case_installation_info keyed by case id, using a Connection
 * that the caller supplies; no method here commits, rolls back or closes that connection. Each
 * method builds one SQL string, prepares it, binds the case id as a parameter, runs it and closes
 * the statement in a finally block. Store and create turn the bean's empty strings into SQL NULL,
 * and load turns NULL back into empty strings, so an unset field stays "" across a save and
 * reload. Find only checks that a row exists, while getNumOfCounters queries the related meter and
 * counter tables. Failures are wrapped in DAOException carrying the method name and the ARENDEDB
 * tag.
 */
package se.melritix.kss.ejb.dao.cases.caseinstallation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;

/**
 * DAO for CaseInstallation.
 */
public class OracleCaseInstallationDAO extends BaseDAO {

    /**
     * Sets up nothing: the class has no fields, so one instance can serve calls on any connection.
     */
    public OracleCaseInstallationDAO() {
    }

    /**
     * Try to locate an CaseInstallation.
     *
     * @param aKey  the primary key (case id) of the CaseInstallation to find
     * @param aConn a valid database connection
     * @return the primary key for the CaseInstallation
     * @throws ParameterException    if any parameter fails
     * @throws DataNotFoundException if entity not found
     * @throws DAOException          if a database error occurs
     */
    public CaseInstallationPK findCaseInstallationByPrimaryKey(CaseInstallationPK aKey, Connection aConn)
            throws ParameterException, DataNotFoundException, DAOException {
        // Declared outside the try so the finally block can still reach and close the statement
        // when preparing or executing fails.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer strC = new StringBuffer();
        //Check parameters
        if ((aKey == null) && ((aKey == null) || (aKey.getCaseId().equals("")))) {
            throw new ParameterException("ParameterException in " + this.getClass().getName()
                    + ".findCaseInstallationByPrimaryKey(), key= " + aKey);
        }//end if parameter check

        try {
            //Build statement
            strC.append("select CASE_ID ");
            strC.append("from arendeadm.CASE_INSTALLATION_INFO ");
            // The case id is bound through the placeholder rather than concatenated, so its text
            // never becomes part of the SQL.
            strC.append("where CASE_ID = ? ");

            //Prepare statement
            pstmt = aConn.prepareStatement(strC.toString());

            //Set parameters for select
            pstmt.setString(1, aKey.getCaseId());

            //Execute query
            rs = pstmt.executeQuery();

            //Extract search result
            if (rs.next()) { // Caseid must exist !
                // ok!
            } else {
                // An empty result means no installation row for the case. The
                // DataNotFoundException is thrown inside the try, so the generic catch below has
                // to pass it through unchanged.
                throw new DataNotFoundException("Cannot find case with id: " + aKey.getCaseId());
            }//end if select result

        } catch (SQLException sqlEx) {
            // Driver errors become DAOException, with the SQL message as detail and the original
            // exception kept as cause.
            throw new DAOException("Ett databasfel uppstod vid uppläsning av anläggningsdata med caseid= " + aKey.getCaseId(), sqlEx.getMessage(), this.getClass().getName() + ".findCaseInstallationByPrimaryKey()", "ARENDEDB", sqlEx);
        } catch (Exception ex) {
            // DataNotFoundException comes from the empty-result branch above. Without this test it
            // would be rewrapped as DAOException, and callers could not tell a missing row from a
            // database failure.
            if (ex instanceof DataNotFoundException) {
                throw (DataNotFoundException) ex;
            } else {
                throw new DAOException("Ett databasfel uppstod vid uppläsning av anläggningsdata med caseid= " + aKey.getCaseId(), ex.getMessage(), this.getClass().getName() + ".findCaseInstallationByPrimaryKey()", "ARENDEDB", ex);
            }
        } finally {
            // Errors from closing are swallowed so they cannot replace the result or the exception
            // already on its way out.
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e2) {
            }
        }//end finally

        // Returns the same key object that was passed in, not one built from the result set; the
        // query only proves that the row exists.
        return aKey;
    }//end findCaseInstallationByPrimaryKey

    /**
     * Update an CaseInstallation.
     *
     * @param aData an object containing the details to use for the entity bean
     * @param aConn a valid database connection
     * @throws DAOException if a database error occurs
     */
    public void storeCaseInstallation(CaseInstallationBeanData aData, Connection aConn)
            throws DAOException, ConstraintException {
        // Kept outside the try so the finally block can close it on every path.
        PreparedStatement pstmt = null;
        StringBuffer strC = new StringBuffer();

        try {
            // Overwrites every data column of the row from the bean in a single update. The SET
            // list has 30 placeholders and the WHERE clause adds a 31st, and the binding blocks
            // below must follow exactly this column order.
            strC.append("update arendeadm.case_installation_info set ");
            strC.append("calculation_method= ?, reading_method= ?, ");
            strC.append("measure_method= ?, reading_interval= ?, fuse= ?, fuse_class=?, ");
            strC.append("thread= ?, tariff= ?, meter_board= ?, ");
            strC.append("meter_placement= ?, meter_street= ?, meter_streetno= ?, meter_letter=?, ");
            strC.append("meter_stairs= ?, ");
            strC.append("meter_entrance = ?, terminal_id = ?, ");
            strC.append("terminal_owner = ?, terminal_phone_owner = ?, ");
            strC.append("NETCONTRACT_MAIL = ?, verification_id = ?, ");
            strC.append("street= ?, streetno= ?, letter=?, stairs= ?, entrance= ?, apartmentno= ?, phaseno= ?, self_reading= ?, apartment_exemption=?, apartment_fuse_exemption=? ");
            
            strC.append("where case_id= ? ");

            pstmt = aConn.prepareStatement(strC.toString());

            // i is the running 1-based JDBC parameter index. Each block increments it exactly
            // once, whether it binds a value or NULL, so the n-th block always fills placeholder
            // n. Example: fuse_class is the sixth block and binds index 6, thread the seventh and
            // binds 7.
            int i = 0;
            // An empty string means no value and is written as SQL NULL. A null getter result
            // would throw NullPointerException here, which the generic catch turns into
            // DAOException before the update runs.
            if (!aData.getCalculationMethod().equals("")) {
                i++;
                pstmt.setString(i, aData.getCalculationMethod());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            // Reading method is parsed and bound as an int, so "3" binds 3. Non-numeric text
            // throws NumberFormatException, which is reported as DAOException before anything is
            // written.
            if (!aData.getReadingMethod().equals("")) {
                i++;
                pstmt.setInt(i, Integer.parseInt(aData.getReadingMethod()));
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.INTEGER);
            }
            if (!aData.getMeasureMethod().equals("")) {
                i++;
                pstmt.setString(i, aData.getMeasureMethod());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            // Reading interval follows the same int parsing as reading method. An empty value
            // binds a NULL typed INTEGER.
            if (!aData.getReadingInterval().equals("")) {
                i++;
                pstmt.setInt(i, Integer.parseInt(aData.getReadingInterval()));
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.INTEGER);
            }
            if (!aData.getFuse().equals("")) {
                i++;
                pstmt.setString(i, aData.getFuse());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getFuseClass().equals("")) {
                i++;
                pstmt.setString(i, aData.getFuseClass());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getThread().equals("")) {
                i++;
                pstmt.setString(i, aData.getThread());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getTariff().equals("")) {
                i++;
                pstmt.setString(i, aData.getTariff());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getMeterboard().equals("")) {
                i++;
                pstmt.setString(i, aData.getMeterboard());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getMeterPlacement().equals("")) {
                i++;
                pstmt.setString(i, aData.getMeterPlacement());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getMeterStreet().equals("")) {
                i++;
                pstmt.setString(i, aData.getMeterStreet());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getMeterStreetNo().equals("")) {
                i++;
                pstmt.setString(i, aData.getMeterStreetNo());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getMeterLetter().equals("")) {
                i++;
                pstmt.setString(i, aData.getMeterLetter());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getMeterStairs().equals("")) {
                i++;
                pstmt.setString(i, aData.getMeterStairs());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getMeterEntrance().equals("")) {
                i++;
                pstmt.setString(i, aData.getMeterEntrance());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getTerminalId().equals("")) {
                i++;
                pstmt.setString(i, aData.getTerminalId());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getTerminalOwner().equals("")) {
                i++;
                pstmt.setString(i, aData.getTerminalOwner());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getTerminalPhoneOwner().equals("")) {
                i++;
                pstmt.setString(i, aData.getTerminalPhoneOwner());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getNetcontractMail().equals("")) {
                i++;
                pstmt.setString(i, aData.getNetcontractMail());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            // A present verification id is bound as text with setString, while an empty one binds
            // a NULL typed INTEGER.
            if (!aData.getVerificationId().equals("")) {
                i++;
                pstmt.setString(i, aData.getVerificationId());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.INTEGER);
            }
            if (!aData.getStreet().equals("")) {
                i++;
                pstmt.setString(i, aData.getStreet());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getStreetNo().equals("")) {
                i++;
                pstmt.setString(i, aData.getStreetNo());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getLetter().equals("")) {
                i++;
                pstmt.setString(i, aData.getLetter());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }

            if (!aData.getStairs().equals("")) {
                i++;
                pstmt.setString(i, aData.getStairs());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getEntrance().equals("")) {
                i++;
                pstmt.setString(i, aData.getEntrance());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            if (!aData.getApartmentNo().equals("")) {
                i++;
                pstmt.setString(i, aData.getApartmentNo());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }

            // Phase number is bound as text when present and as a NULL typed INTEGER when empty,
            // the same pattern as verification id.
            if (!aData.getPhaseNo().equals("")) {
                i++;
                pstmt.setString(i, aData.getPhaseNo());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.INTEGER);
            }

            if (!aData.getSelfReading().equals("")) {
                i++;
                pstmt.setString(i, aData.getSelfReading());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            
            if (!aData.getApartmentExemption().equals("")) {
                i++;
                pstmt.setString(i, aData.getApartmentExemption());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            
            if (!aData.getApartmentFuseExemption().equals("")) {
                i++;
                pstmt.setString(i, aData.getApartmentFuseExemption());
            } else {
                i++;
                pstmt.setNull(i, java.sql.Types.VARCHAR);
            }
            
            // After the 30 SET blocks the counter reaches 31, the WHERE placeholder. The case id
            // is parsed to int, so "42" binds 42, and an empty or non-numeric id raises
            // NumberFormatException, which ends as DAOException.
            i++;
            pstmt.setInt(i, Integer.parseInt(aData.getCaseId()));

            // Execute the update
            int numupdated = pstmt.executeUpdate();

            // Exactly one row must be affected. Zero means no installation row exists for the
            // case, because this method never inserts, and any count other than one is reported as
            // DAOException.
            if (numupdated != 1) {
                throw new DAOException("Ett databasfel uppstod vid sparande av anläggningsdata med caseID= " + aData.getCaseId(), "executeUpdate", this.getClass().getName() + ".storeCaseInstallation()", "ARENDEDB");
            }
        } catch (SQLException sqlEx) {
            // Driver errors are wrapped with the SQL message and the original exception as cause.
            throw new DAOException("Ett databasfel uppstod vid sparande av anläggningsdata med caseID= " + aData.getCaseId(), sqlEx.getMessage(), this.getClass().getName() + ".storeCaseInstallation()", "ARENDEDB", sqlEx);
        } catch (Exception ex) {
            // Covers the parse and null-pointer failures from the binding blocks, with the
            // exception's own message as detail.
            throw new DAOException("Ett databasfel uppstod vid sparande av anläggningsdata med caseID=" + aData.getCaseId(), ex.getMessage(), this.getClass().getName() + ".storeCaseInstallation()", "ARENDEDB", ex);
        } finally {
            // Errors from closing are ignored so they cannot hide the outcome of the update.
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e2) {
            }
        }//end finally
    }//end storeCaseInstallation

    /**
     * create new CaseInstallation.
     *
     * @param aData an object containing the details to use for the entity bean
     * @param aConn a valid database connection
     * @throws DAOException if a database error occurs
     */
    public void createCaseInstallation(CaseInstallationBeanData aData, Connection aConn)
            throws DAOException, ConstraintException {
        // Kept outside the try so the finally block can close it.
        PreparedStatement stmt = null;
        StringBuffer strC = new StringBuffer();

        try {
            // Inserts a complete row. Here case_id is the first column, while in the update it is
            // the last parameter.
            strC.append("insert into arendeadm.case_installation_info(case_id, calculation_method, reading_method, ");
            strC.append("measure_method, reading_interval, fuse, fuse_class, ");
            strC.append("thread, tariff, meter_board, ");
            strC.append("meter_placement, meter_street, meter_streetno, meter_letter, meter_stairs,  ");
            strC.append("meter_entrance, terminal_id, terminal_owner, ");
            strC.append("terminal_phone_owner, NETCONTRACT_MAIL, verification_id, ");
            strC.append("street, streetno, letter, stairs, entrance, apartmentno, phaseno, self_reading, apartment_exemption, apartment_fuse_exemption) ");
            strC.append("values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            // Prepare statement
            stmt = aConn.prepareStatement(strC.toString());

            // Bind the values in column order, empty values as null
            String[] values = {aData.getCaseId(), aData.getCalculationMethod(), aData.getReadingMethod(),
                    aData.getMeasureMethod(), aData.getReadingInterval(), aData.getFuse(), aData.getFuseClass(),
                    aData.getThread(), aData.getTariff(), aData.getMeterboard(),
                    aData.getMeterPlacement(), aData.getMeterStreet(), aData.getMeterStreetNo(), aData.getMeterLetter(), aData.getMeterStairs(),
                    aData.getMeterEntrance(), aData.getTerminalId(), aData.getTerminalOwner(),
                    aData.getTerminalPhoneOwner(), aData.getNetcontractMail(), aData.getVerificationId(),
                    aData.getStreet(), aData.getStreetNo(), aData.getLetter(), aData.getStairs(), aData.getEntrance(),
                    aData.getApartmentNo(), aData.getPhaseNo(), aData.getSelfReading(), aData.getApartmentExemption(),
                    aData.getApartmentFuseExemption()};
            // Every value, the case id and numeric columns included, is bound with setString or as
            // a NULL typed VARCHAR, so no int parsing happens here, unlike store. i + 1 turns the
            // array position into JDBC's 1-based index: values[0], the case id, binds parameter 1.
            for (int i = 0; i < values.length; i++) {
                // Empty strings become SQL NULL. A null array entry throws NullPointerException
                // here, which the generic catch turns into DAOException.
                if (values[i].equals("")) {
                    stmt.setNull(i + 1, java.sql.Types.VARCHAR);
                } else {
                    stmt.setString(i + 1, values[i]);
                }
            }

            // Execute the update
            int numupdated = stmt.executeUpdate();

            // An insert that does not report exactly one new row is treated as a failure.
            if (numupdated != 1) {
                throw new DAOException("Ett databasfel uppstod vid skapande av anläggningsdata med caseid=" + aData.getCaseId(), "executeUpdate", this.getClass().getName() + ".createCaseInstallation()", "ARENDEDB");
            }
        }//end try
        catch (SQLException sqlEx) {
            // Driver errors, such as a rejected duplicate case id, are wrapped with the SQL
            // message and kept as cause.
            throw new DAOException("Ett databasfel uppstod vid skapande av anläggningsdata med caseid=" + aData.getCaseId(), sqlEx.getMessage(), this.getClass().getName() + ".storeCaseInstallation()", "ARENDEDB", sqlEx);
        } catch (Exception ex) {
            // Covers the null-pointer case from the binding loop and any other runtime failure.
            throw new DAOException("Ett databasfel uppstod vid skapande av anläggningsdata med caseid=" + aData.getCaseId(), ex.getMessage(), this.getClass().getName() + ".storeCaseInstallation()", "ARENDEDB", ex);
        } finally {
            // Errors from closing are swallowed so they cannot mask the insert's outcome.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e2) {
            }
        }//end finally
    }//end createCaseInstallation

    /**
     * Load an CaseInstallation.
     *
     * @param aData an object containing the details to use for the entity bean
     *              to be loaded from the database
     * @param aConn a valid database connection
     * @throws DAOException if a database error occurs
     */
    public void loadCaseInstallation(CaseInstallationBeanData aData, Connection aConn)
            throws DAOException {
        // Kept outside the try so the finally block can close it.
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        StringBuffer strC = new StringBuffer();
        // Holds each column value between the getString call and the wasNull check.
        String tmpstr = null;
        try {
            // Build statement
            strC.append("select calculation_method, reading_method, measure_method, ");
            strC.append("reading_interval, fuse, thread, ");
            strC.append("tariff, meter_board, meter_placement, ");
            strC.append("meter_street, meter_streetno, meter_letter, meter_stairs, ");
            strC.append("meter_entrance, terminal_id, ");
            strC.append("terminal_owner, terminal_phone_owner, ");
            strC.append("NETCONTRACT_MAIL, verification_id, ");
            strC.append("street, streetno, letter, stairs, entrance, apartmentno, phaseno, self_reading, fuse_class, apartment_exemption, apartment_fuse_exemption ");
            strC.append("from arendeadm.case_installation_info ");
            strC.append("where case_id = ? ");

            //Prepare statement
            pstmt = aConn.prepareStatement(strC.toString());
            // The case id is bound as a string here, while store binds it as a parsed int.
            pstmt.setString(1, aData.getCaseId());

            //Execute query
            rset = pstmt.executeQuery();

            //Extract search result
            if (rset.next()) {
                // getString must come before wasNull, because wasNull reports only on the column
                // read last. SQL NULL becomes "", which matches the empty-means-null rule that
                // store and create apply when writing.
                tmpstr = rset.getString(1);
                aData.setCalculationMethod(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(2);
                aData.setReadingMethod(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(3);
                aData.setMeasureMethod(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(4);
                aData.setReadingInterval(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(5);
                aData.setFuse(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(6);
                aData.setThread(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(7);
                aData.setTariff(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(8);
                aData.setMeterboard(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(9);
                aData.setMeterPlacement(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(10);
                aData.setMeterStreet(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(11);
                aData.setMeterStreetNo(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(12);
                aData.setMeterLetter(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(13);
                aData.setMeterStairs(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(14);
                aData.setMeterEntrance(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(15);
                aData.setTerminalId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(16);
                aData.setTerminalOwner(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(17);
                aData.setTerminalPhoneOwner(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(18);
                aData.setNetcontractMail(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(19);
                // verification_id is read back as text, whatever its column type, because the bean
                // holds strings.
                aData.setVerificationId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(20);
                aData.setStreet(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(21);
                aData.setStreetNo(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(22);
                aData.setLetter(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(23);
                aData.setStairs(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(24);
                aData.setEntrance(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(25);
                aData.setApartmentNo(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(26);
                // phaseno is likewise read as text into the bean.
                aData.setPhaseNo(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(27);
                aData.setSelfReading(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(28);
                // Index 28 is fuse_class, because of where it sits in the select list.
                aData.setFuseClass(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(29);
                aData.setApartmentExemption(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(30);
                aData.setApartmentFuseExemption(rset.wasNull() ? "" : tmpstr);
            } else {
                // A missing row is reported as DAOException, not as DataNotFoundException as in
                // find, so callers see it the same way as a database failure.
                throw new DAOException("Ett databasfel uppstod vid upläsning av anläggningsdata med caseid=" + aData.getCaseId(), "loadCaseInstallation", this.getClass().getName() + ".loadCaseInstallation()", "ARENDEDB");
            }
        } catch (SQLException sqlEx) {
            // Driver errors during the query or while reading columns are wrapped with the SQL
            // message.
            throw new DAOException("Ett databasfel uppstod vid upläsning av anläggningsdata med caseid=" + aData.getCaseId(), sqlEx.getMessage(), this.getClass().getName() + ".loadCaseInstallation()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            // Any other runtime failure, such as a null bean, is wrapped the same way.
            throw new DAOException("Ett databasfel uppstod vid upläsning av anläggningsdata med caseid=" + aData.getCaseId(), e.getMessage(), this.getClass().getName() + ".loadCaseInstallation()", "ARENDEDB", e);
        } finally {
            // Errors from closing are ignored so they cannot replace a loaded result or a thrown
            // exception.
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e2) {
            }
        }
    }//end loadCaseInstallation

    /**
     * Delete a CaseInstallation.
     *
     * @param aData an object holding the case id of the CaseInstallation to delete
     * @param aConn a valid database connection
     * @throws ParameterException    if any parameter fails
     * @throws DataNotFoundException if entity not found
     * @throws DAOException          if a database error occurs
     */
    public void deleteCaseInstallation(CaseInstallationBeanData aData, Connection aConn)
            throws ParameterException, DataNotFoundException, DAOException {
        // Kept outside the try so the finally block can close it.
        PreparedStatement pstmt = null;
        StringBuffer strC = new StringBuffer();

        try {
            //Build statement
            strC.append("delete arendeadm.CASE_INSTALLATION_INFO ");
            strC.append("where CASE_ID = ? ");

            // Only the installation row keyed by the case id is targeted; the statement names no
            // other table.
            pstmt = aConn.prepareStatement(strC.toString());
            //Set parameters for deletion
            pstmt.setString(1, aData.getCaseId());
            // The affected-row count is not checked, so deleting a case that has no installation
            // row finishes without an exception.
            pstmt.executeUpdate();
        } catch (SQLException sqlEx) {
            // Driver errors are wrapped with the SQL message and the original exception as cause.
            throw new DAOException("Ett databasfel uppstod vid radering av ärendedata med ärendeid= " + aData.getCaseId(), sqlEx.getMessage(), this.getClass().getName() + ".deleteCaseInstallation()", "ARENDEDB", sqlEx);
        } catch (Exception ex) {
            // Passes DataNotFoundException through unchanged and wraps every other exception as
            // DAOException.
            if (ex instanceof DataNotFoundException) {
                throw (DataNotFoundException) ex;
            } else {
                throw new DAOException("Ett databasfel uppstod vid radering av ärendedata med ärendeid= " + aData.getCaseId(), ex.getMessage(), this.getClass().getName() + ".deleteCaseInstallation()", "ARENDEDB", ex);
            }
        } finally {
            // Errors from closing are swallowed so they cannot mask the delete's outcome.
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e2) {
            }
        }//end finally
    }//end delete

    /**
     * Count the counters with a start reading on the meters of a case.
     */
    public int getNumOfCounters(String caseId, Connection aConn)
            throws ParameterException, DataNotFoundException, DAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer strC = new StringBuffer();
        // Stays 0 unless the query returns a value.
        int numOfCounters = 0;
        
        // A null or empty case id is rejected with ParameterException before any statement is
        // prepared.
        if (caseId == null || caseId.equals("")) {
            throw new ParameterException("ParameterException in " + this.getClass().getName()
                    + ".findCaseCounterByCaseId(), caseId= " + caseId);
        }//end if parameter check
        
        try {
            //Build statement
            strC.append("select count(*) ");
            // Joins meter and counter rows on case id, meter number and function id. Only counter
            // rows whose start reading is set are counted, and the case filter is applied on the
            // meter side.
            strC.append("from arendeadm.case_meter_info cm, arendeadm.case_counter_info cc ");
            strC.append("where cm.CASE_ID = cc.CASE_ID ");
            strC.append("and cm.METERNO = cc.METERNO ");
            strC.append("and cm.FUNCTION_ID = cc.FUNCTION_ID ");
            strC.append("and cc.START_READING is not null ");
            strC.append("and cm.CASE_ID = ? ");
            
            //Prepare statement
            pstmt = aConn.prepareStatement(strC.toString());
            
            //Set parameters for select
            pstmt.setString(1, caseId);
            
            //Execute query
            rs = pstmt.executeQuery();

            // count(*) yields exactly one row, with 0 when nothing matches, so the loop runs once
            // and stores that count.
            while(rs.next()) {
                numOfCounters = rs.getInt(1);
            }

        } catch (SQLException sqlEx) {
            // Driver errors are wrapped with the SQL message, tagged with this method's name.
            throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + caseId, sqlEx.getMessage(), this.getClass().getName() + ".getNumOfCounters()", "ARENDEDB", sqlEx);
        } catch (Exception ex) {
            if (ex instanceof DataNotFoundException) {
                throw (DataNotFoundException) ex;
            } else {
                // Any other runtime failure is wrapped as DAOException the same way.
                throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + caseId, ex.getMessage(), this.getClass().getName() + ".getNumOfCounters()", "ARENDEDB", ex);
            }
        } finally {
            // Errors from closing are ignored so they cannot replace the count or a thrown
            // exception.
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e2) {
            }
        }//end finally
        
        // Returns the count, or 0 when no counter with a start reading matches the case.
        return numOfCounters;
    }
}
