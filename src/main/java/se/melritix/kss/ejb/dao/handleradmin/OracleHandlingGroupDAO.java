/*
 * Implements HandlingGroupDAO with JDBC against the arendeadm.HANDLING_GROUP table, whose rows tie
 * a case type and a district to a handling group id. Each method works on a Connection supplied by
 * the caller and never commits, rolls back or closes it; it only closes the statements and result
 * sets it opens. Lookups go by case type plus district, while update and delete go by handling
 * group id, which create or load writes into the bean. SQL errors and other exceptions are wrapped
 * in DAOException, apart from the not-found case of findHandlingGroupByPrimaryKey.
 */
package se.melritix.kss.ejb.dao.handleradmin;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupBeanData;
import se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupPK;

public class OracleHandlingGroupDAO
       implements HandlingGroupDAO
{
    /**
     * Finds a HandlingGroup by the primary key.
     *
     * @param key a key holding arendetypid and distriktid.
     * @exception ParameterException, if the passed key or one of its ids is null.
     * @exception DataNotFoundException, if no HandlingGroup is found.
     * @exception DAOException
     */
    @Override
    public HandlingGroupPK findHandlingGroupByPrimaryKey(HandlingGroupPK key, Connection conn)
                           throws ParameterException,
                                  DataNotFoundException,
                                  DAOException
    {
        // The resources start as null so the finally block can tell which of them were actually
        // opened before closing them.
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();

        // Check arguments
        if (key == null || key.getDistrictId() == null || key.getCaseTypeId() == null)
        {
            // A null key, or a key with a null district id or case type id, is rejected before any
            // database work, and the key's string form is put in the message.
            throw new ParameterException("ParameterException in " + getClass().getName() + ".findHandlingGroupByPrimaryKey(), key= " + key);
        }

        // Find handlingGroup
        try
        {
            // Find corresponding Handl_group_ID based on CASETYPE_ID and DISTRICT_ID
            buff.append("select HANDLING_GROUP_ID from arendeadm.HANDLING_GROUP where CASE_TYPE_ID = ? and DISTRICT_ID = ? ");
            // Case type id and district id are bound as strings, so the values reach the database
            // exactly as held in the key.
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, key.getCaseTypeId());
            stmt.setString(2, key.getDistrictId());
            // Only whether a row exists matters: the selected HANDLING_GROUP_ID is never read, and
            // on success the method returns the same key object it was given. No matching row
            // leads to DataNotFoundException.
            rset = stmt.executeQuery();

            // Check if found entry
            if (rset.next())
            {
            }
            else
                throw new DataNotFoundException("Cannot find group: " + key.getCaseTypeId() + ";" + key.getDistrictId());
        }
        catch (SQLException sqlEx)
        {
            // The message joins case type and district with a semicolon; for example, case type 12
            // and district 3 appear as 12;3.
            throw new DAOException("Ett databasfel uppstod vid uppl\u00e4sning av en grupp med id= " + key.getCaseTypeId() + ";" + key.getDistrictId(),
                                   sqlEx.getMessage(), getClass().getName() + ".findHandlingGroupByPrimaryKey()", "ARENDEDB", sqlEx);
        }
        // kastas även för dataNotFoundException
        catch (Exception ex)
        {
            // The DataNotFoundException thrown inside the try also lands in this generic handler,
            // so it is rethrown unchanged; without this check a missing group would reach callers
            // as a DAOException.
            if (ex instanceof DataNotFoundException)
                throw (DataNotFoundException) ex;

            throw new DAOException("Ett databasfel uppstod vid uppl\u00e4sning av grupp med id = " + key.getCaseTypeId() + ";" + key.getDistrictId(),
                                   ex.getMessage(), getClass().getName() + ".findHandlingGroupByPrimaryKey()", "ARENDEDB", ex);
        }
        finally
        {
            // Each close has its own try, so a failure closing the result set still lets the
            // statement be closed, and close errors are swallowed so they do not replace the
            // exception already in flight.
            try
            {
                if (rset != null)
                    rset.close();
            }
            catch (Exception e) {}
            try
            {
                if (stmt != null)
                    stmt.close();
            }
            catch (Exception e) {}
        }
        return key;
    }

    /**
     * Stores a HandlingGroup
     *
     * @param groupData The handlingGroup to sore.
     * @exception DAOException
     * @exception ConstraintException
     */

    @Override
    public void storeHandlingGroup(HandlingGroupBeanData groupData, Connection conn)
                                   throws DAOException, ConstraintException
    {
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer();
        try
        {

            // update the handling_group table with the data in HandlingGroupBeanData
            buff.append("update arendeadm.HANDLING_GROUP set CASE_TYPE_ID = ? ,DISTRICT_ID = ? ");
            buff.append("where HANDLING_GROUP_ID = ? ");

            // The update rewrites case type and district of the row matched by HANDLING_GROUP_ID,
            // so the bean must already hold the id of an existing group.
            stmt = conn.prepareStatement(buff.toString());
            // All three ids are parsed as ints, so each must be a numeric string. A null or
            // non-numeric value makes Integer.parseInt throw NumberFormatException, which the
            // generic catch below turns into a DAOException.
            stmt.setInt(1, Integer.parseInt(groupData.getCaseTypeId()));
            stmt.setInt(2,
            Integer.parseInt(groupData.getDistrictId()));
            stmt.setInt(3,
            Integer.parseInt(groupData.getHandlingGroupId()));

            // Exactly one updated row is accepted. A count of 0 means no group has that id, and it
            // is reported as a failure like any other count.
            int i = stmt.executeUpdate();
            if (i != 1)
            {
                throw new DAOException("Ett databasfel uppstod vid sparande av besiktningen med caseID= ", "executeUpdate", getClass().getName() + ".storeHandlingGroup()",
                                       "ARENDEDB");
            }

        }
        catch (SQLException sqlEx)
        {
            throw new DAOException("Ett databasfel uppstod vid sparande av besiktningen med caseID= ", sqlEx.getMessage(), getClass().getName() + ".storeHandlingGroup()",
                                   "ARENDEDB", sqlEx);
        }
        catch (Exception e)
        {
            throw new DAOException("Ett databasfel uppstod vid sparande av besiktningen med caseID=", e.getMessage(), getClass().getName() + ".storeHandlingGroup()", "ARENDEDB", e);
        }
        finally
        {
            try
            {
                if (stmt != null)
                    stmt.close();
            }
            catch (Exception e) {}
        }
    }

    /**
     * Creates a HandlingGroup with a new id from the sequence
     *
     * @param groupData The handlingGroup to create.
     * @exception DAOException
     */
    @Override
    public void createHandlingGroup(HandlingGroupBeanData groupData, Connection conn)
                              throws DAOException, ConstraintException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();

        // Skapa ett grupp-id
        Statement stmt1 = null;
        StringBuffer buff1 = new StringBuffer();
        try
        {
            // The new id comes from the HANDLING_GROUP_ID_SEQ sequence selected from dual. It is
            // written into groupData before the insert because the insert reads the id back from
            // the bean, and afterwards the caller finds the new id in groupData.
            stmt1 = conn.createStatement();
            buff1.append(" select arendeadm.HANDLING_GROUP_ID_SEQ.nextval from dual ");
            rs = stmt1.executeQuery(buff1.toString());
            if (rs.next())
            {
                // If the sequence query returns no row, the bean keeps whatever id it already
                // held.
                groupData.setHandlingGroupId(String.valueOf(rs.getString(1)));
            }

            // The sequence result set and statement are closed here, before the insert, because
            // the finally block closes only the insert statement.
            if (rs != null)
            {
                rs.close();
            }
            if (stmt1 != null)
            {
                stmt1.close();
            }

            // empty values are stored as null
            buff.append("insert into arendeadm.HANDLING_GROUP(CASE_TYPE_ID, HANDLING_GROUP_ID, DISTRICT_ID) ");
            buff.append("values(?, ?, ?)");
            stmt = conn.prepareStatement(buff.toString());
            // Empty strings are stored as SQL null. A null getter value is not converted: calling
            // equals on it throws NullPointerException, which the generic catch wraps in a
            // DAOException.
            stmt.setString(1, groupData.getCaseTypeId().equals("") ? null : groupData.getCaseTypeId());
            stmt.setString(2, groupData.getHandlingGroupId().equals("") ? null : groupData.getHandlingGroupId());
            stmt.setString(3, groupData.getDistrictId().equals("") ? null : groupData.getDistrictId());
            int i = stmt.executeUpdate();

            // One inserted row is expected; any other count raises a DAOException.
            if (i != 1)
            {
                throw new DAOException("Ett databasfel uppstod vid skapande av besiktning med caseid=", "executeUpdate",
                                       getClass().getName() + ".createHandlingGroup()", "ARENDEDB");
            }
        }
        catch (SQLException sqlEx)
        {
            throw new DAOException("Ett databasfel uppstod vid skapande av besiktning med caseid=", sqlEx.getMessage(),
                                   getClass().getName() + ".storeHandlingGroup()", "ARENDEDB", sqlEx);
        }
        catch (Exception e)
        {
            throw new DAOException("Ett databasfel uppstod vid skapande av besiktning med caseid=", e.getMessage(), getClass().getName() + ".storeHandlingGroup()", "ARENDEDB", e);
        }
        finally
        {
            try
            {
                if (stmt != null)
                    stmt.close();
            }
            catch (Exception e) {}
        }
    }

    /**
     * loads a HandlingGroup
     *
     * @param groupData, The handlingGroup to load.
     * @exception DAOException
     */
    @Override
    public void loadHandlingGroup(HandlingGroupBeanData groupData, Connection conn)
                                  throws DAOException
    {

        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        try
        {

            // read the HANDLING_GROUP_ID for the case type and district in HandlingGroupBeanData
            buff.append("select HANDLING_GROUP_ID ");
            buff.append("from arendeadm.HANDLING_GROUP where CASE_TYPE_ID = ? and DISTRICT_ID = ? ");

            // The lookup uses the same case type and district pair as
            // findHandlingGroupByPrimaryKey, but here the found id is copied into the bean.
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, groupData.getCaseTypeId());
            stmt.setString(2,
            groupData.getDistrictId());

            rset = stmt.executeQuery();
            // Check if found entry
            if (rset.next())
            {
            }
            else
            {
                // Unlike findHandlingGroupByPrimaryKey, a missing group raises DAOException here
                // rather than DataNotFoundException.
                throw new DAOException("Ett databasfel uppstod vid upl\u00e4sning av besiktning med caseid=", "loadHandlingGroup",
                getClass().getName() + ".loadHandlingGroup()", "ARENDEDB");
            }

            // Only the first matching row is read, and a null HANDLING_GROUP_ID is stored in the
            // bean as an empty string.
            groupData.setHandlingGroupId((rset.getString(1) != null) ? rset.getString(1)
            : "");

        }
        catch (SQLException sqlEx)
        {
            throw new DAOException("Ett databasfel uppstod vid skapande av besiktning med caseid=", sqlEx.getMessage(),
            getClass().getName() + ".loadHandlingGroup()", "ARENDEDB", sqlEx);
        }
        catch (Exception e)
        {
            throw new DAOException("Ett databasfel uppstod vid skapande av besiktning med caseid=", e.getMessage(),
            getClass().getName() + ".loadHandlingGroup()", "ARENDEDB", e);
        }
        finally
        {
            try
            {
                if (rset != null)
                    rset.close();
            }
            catch (Exception e) {}
            try
            {
                if (stmt != null)
                    stmt.close();
            }
            catch (Exception e) {}
        }
    }

    /**
     * deletes a HandlingGroup
     *
     * @param groupData The handlingGroup to delete.
     * @exception DAOException
     */
    public void deleteHandlingGroup(HandlingGroupBeanData groupData, Connection conn)
                                   throws DAOException
    {

        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer();

        try
        {
            buff.append("delete ");
            buff.append("arendeadm.HANDLING_GROUP where HANDLING_GROUP_ID = ?");
            stmt = conn.prepareStatement(buff.toString());
            // Deletes by HANDLING_GROUP_ID only, so the bean must already hold an id, such as the
            // one set by createHandlingGroup or loadHandlingGroup.
            stmt.setString(1, groupData.getHandlingGroupId());

            int i = stmt.executeUpdate();

            // Exactly one deleted row is accepted. The exception carries the row count and the
            // statement warnings, so a missing id shows up as count 0.
            if (i != 1)
            {
                throw new DAOException("Det gick inte att ta bort anv\u00e4ndaren ur gruppen", "" + i, "" + stmt.getWarnings(), "OracleHandlingGroupDAO.deleteUserFromHandlignGroup()");

            }
            // On success the statement is closed here and again in finally; under JDBC, closing an
            // already closed statement has no effect.
            if (stmt != null)
                stmt.close();
        }
        catch (SQLException sqlEx)
        {
            throw new DAOException("Ett databasfel uppstod vid skapande av besiktning med caseid=", sqlEx.getMessage(),
            getClass().getName() + ".loadHandlingGroup()", "ARENDEDB", sqlEx);
        }
        catch (Exception e)
        {
            throw new DAOException("Ett databasfel uppstod vid skapande av besiktning med caseid=", e.getMessage(),
                                       getClass().getName() + ".loadHandlingGroup()", "ARENDEDB", e);
        }
        finally
        {
            try
            {
                if (stmt != null)
                    stmt.close();
            }
            catch (Exception e) {}
        }

    }
}
