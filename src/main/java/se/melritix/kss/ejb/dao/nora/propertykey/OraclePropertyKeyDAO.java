/*
 * Reads and writes rows of nora.nora_property_key, each identified by a cke_id, a propertyno and a
 * pk_start_date. Every method works on a Connection supplied by the caller. It binds values from a
 * PropertyKeyPK or PropertyKeyBeanData into a prepared statement and closes its own statement and
 * result set in finally, leaving the connection and any commit to the caller. Dates travel as text
 * in the 'YYYY-MM-DD HH24:MI:SS' form, converted with to_char when read and with to_date in the
 * update and delete filters. findPropertyKeyByPK and loadPropertyKey return results by writing
 * into the object passed in, and the two collection finders return Vectors of PropertyKeyPK.
 */
package se.melritix.kss.ejb.dao.nora.propertykey;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyBeanData;
import se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyPK;

/**
 * The class declares no user or application accessors itself, so the ones PropertyKeyDAO requires
 * are inherited from BaseDAO, as is printLogg.
 */
public class OraclePropertyKeyDAO extends BaseDAO implements PropertyKeyDAO
{

    public OraclePropertyKeyDAO()
    {
    }

    /**
     * Confirms that a key exists and resolves its start date. With a start date in ejbId, the row
     * must match it exactly to the second. Without one, the pair's latest start date is used, and
     * that row must also have no end date. So a pair whose newest row is ended is not found, even
     * if an older row is still open. On success the found start date is written back into ejbId,
     * letting a caller who gave none learn the current one.
     */
    public void findPropertyKeyByPK(PropertyKeyPK ejbId, Connection con) throws DAOException, DataNotFoundException
    {

        PreparedStatement pst = null;
        ResultSet rset = null;

        String str = "";
        String errorseq = "";

        String query = "";

        try
        {
            //Kontrollerar om PK finns med startdatum
            if (ejbId.getPkStartDate() != null && !ejbId.getPkStartDate().equals(""))
            {
                // The comparison is on formatted text, so the caller's date must use exactly this
                // pattern; a value lacking the seconds part, for instance, matches no row.
                query = "SELECT cke_id," + "to_char(pk_start_date,'YYYY-MM-DD HH24:MI:SS') " + "FROM nora.nora_property_key " + "WHERE propertyno = ?" + " and "
                        + "cke_id = ? " + "and to_char(pk_start_date,'YYYY-MM-DD HH24:MI:SS') = ?";

            } else
            {
                // Kontrollerar om PK finns med senast angivet startdatum
                query = "SELECT pk.cke_id," + "to_char(pk.pk_start_date,'YYYY-MM-DD HH24:MI:SS') " + "FROM nora.nora_property_key pk " + "WHERE pk.propertyno = ?"
                        + " and " + "pk.cke_id = ? " + "and pk.pk_start_date = (select max(pk_start_date) from nora.nora_property_key where cke_id = pk.cke_id and propertyno = pk.propertyno) " + "and pk.pk_end_date is null";

            }
            // Parameters 1 and 2 are the same in both queries, bound in the order the WHERE
            // clauses name them: propertyno first, then cke_id.
            pst = con.prepareStatement(query);
            pst.setString(1, ejbId.getPkProId());
            pst.setString(2, ejbId.getPkCkeId());
            // This test must stay identical to the one that chose the query; binding a third
            // parameter to the second query, or omitting it for the first, makes execution fail.
            if (ejbId.getPkStartDate() != null && !ejbId.getPkStartDate().equals(""))
            {
                pst.setString(3, ejbId.getPkStartDate());
            }

            rset = pst.executeQuery();
            // Only the first row is consulted; any further matching rows are ignored.
            if (rset.next())
            {
                printLogg(null, this.getClass().getName(), "findPropertyKeyByPK", query);
            } else
            {
                // Thrown inside the try so that the dedicated catch below logs it and rethrows it
                // unwrapped.
                throw new DataNotFoundException("PK saknas");
            }

            // Runs after the if, with the cursor still on the first row, and replaces whatever
            // start date ejbId held.
            ejbId.setPkStartDate(rset.getString(2));

        } catch (DataNotFoundException se)
        {
            printLogg(se, this.getClass().getName(), "findPropertyKeyByPK", query);
            // This catch must precede the generic one; otherwise an absent key would be wrapped in
            // DAOException and callers could no longer tell it apart from a database failure.
            throw se;

        } catch (Exception e)
        {
            printLogg(e, this.getClass().getName(), "findPropertyKeyByPK", query);
            // errorseq is never assigned, so the exception always carries an empty string in that
            // position.
            throw new DAOException("Error while trying to find findPropertyKeyByPK", null, errorseq, this.getClass().getName() + ".findPropertyKeyByPK  : - Exception", e);

        } finally
        {
            try
            {
                if (rset != null)
                    rset.close();
                if (pst != null)
                    pst.close();
            } catch (Exception ignore)
            {
            }
        }

    }

    /**
     * Inserts a new row whose start date is the database clock, not any value in pkEjbData, and
     * does not write that start date back. A caller needing the full key must look it up
     * afterwards, for example with findPropertyKeyByPK and no start date, which only succeeds when
     * the end date was left null.
     */
    public void createPropertyKey(PropertyKeyBeanData pkEjbData, Connection con) throws DAOException
    {
        PreparedStatement stmt = null;
        String errorseq = "";
        StringBuffer buff = new StringBuffer();

        try
        {

            buff.append("INSERT INTO nora.nora_property_key(" + "cke_id," + "propertyno," + "pk_start_date," + "pk_end_date," + "pk_key_no" + ")" + "VALUES(");
            buff.append("?,");
            buff.append("?,");
            // Oracle DATE values hold whole seconds, so two inserts for the same pair within one
            // second give rows that the key-based methods cannot tell apart.
            buff.append("sysdate,");
            buff.append("?,");
            buff.append("?");
            buff.append(")");

            stmt = con.prepareStatement(buff.toString());
            stmt.setString(1, pkEjbData.getPkCkeId());
            stmt.setString(2, pkEjbData.getPkProId());
            // The end date is bound as plain text without to_date, unlike in storePropertyKey, so
            // its conversion is left to the database's default date handling.
            stmt.setString(3, pkEjbData.getPkEndDate());
            stmt.setString(4, pkEjbData.getPkKeyNo());

            stmt.executeUpdate();
            printLogg(null, this.getClass().getName(), "createPropertyKey", buff.toString());

        } catch (Exception e)
        {
            printLogg(e, this.getClass().getName(), "createPropertyKey", buff.toString());
            throw new DAOException("Error while trying to create new PropertyKey", null, errorseq, this.getClass().getName() + ".createPropertyKey: - Exception", e);
        } finally
        {
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
            } catch (Exception ignore)
            {
            }
        }

    }

    /**
     * Fills pkEjbData from the row matching its cke_id, propertyno and start date. All three must
     * already be set, with the start date in the formatted text form. Every column that is null in
     * the database becomes an empty string, so an open key comes back with pkEndDate equal to "".
     */
    public void loadPropertyKey(PropertyKeyBeanData pkEjbData, Connection con) throws DAOException,
            DataNotFoundException
    {

        ResultSet rs = null;
        PreparedStatement pstmt = null;

        StringBuffer buff = new StringBuffer();
        String errorseq = "";
        int i = 0;

        try
        {

            buff.append("SELECT cke_id," + "propertyno," + "to_char(pk_start_date,'YYYY-MM-DD HH24:MI:SS')," + "to_char(pk_end_date,'YYYY-MM-DD HH24:MI:SS')," + "pk_key_no ");
            buff.append("FROM nora.nora_property_key ");
            buff.append("WHERE cke_id=?");
            buff.append(" and " + "propertyno=?");
            buff.append(" and to_char(pk_start_date,'YYYY-MM-DD HH24:MI:SS')=?");

            pstmt = con.prepareStatement(buff.toString());
            pstmt.setString(1, pkEjbData.getPkCkeId());
            pstmt.setString(2, pkEjbData.getPkProId());
            pstmt.setString(3, pkEjbData.getPkStartDate());
            rs = pstmt.executeQuery();

            // An absent row is signalled before any field is touched, so pkEjbData keeps its input
            // values when DataNotFoundException is thrown.
            if (!rs.next())
            {
                throw new DataNotFoundException("Objektet saknas.");
            }

            i = 0;
            // getString(++i) advances i and tests the column, then getString(i) reads the same
            // column again. The five lines must stay in the order of the select list, columns 1 to
            // 5.
            pkEjbData.setPkCkeId(rs.getString(++i) != null ? rs.getString(i) : "");
            pkEjbData.setPkProId(rs.getString(++i) != null ? rs.getString(i) : "");
            pkEjbData.setPkStartDate(rs.getString(++i) != null ? rs.getString(i) : "");
            pkEjbData.setPkEndDate(rs.getString(++i) != null ? rs.getString(i) : "");
            pkEjbData.setPkKeyNo(rs.getString(++i) != null ? rs.getString(i) : "");
            printLogg(null, this.getClass().getName(), "loadPropertyKey", buff.toString());

        } catch (DataNotFoundException se)
        {
            printLogg(se, this.getClass().getName(), "loadPropertyKey", buff.toString());

            throw se;
        } catch (Exception e)
        {
            printLogg(e, this.getClass().getName(), "loadPropertyKey", buff.toString());

            throw new DAOException("Error while trying to load PropertyKey", null, String.valueOf(errorseq), this.getClass().getName() + ".loadPropertyKey: - Exception", e);

        } finally
        {
            try
            {
                if (rs != null)
                {
                    rs.close();
                }
            } catch (Exception ignore1)
            {
            }
            try
            {
                if (pstmt != null)
                {
                    pstmt.close();
                }
            } catch (Exception ignore2)
            {
            }
        }

    }

    /**
     * Updates the key number and end date of the row named by cke_id, propertyno and start date.
     * The start and end dates are parsed with to_date, so both must be in the 'YYYY-MM-DD
     * HH24:MI:SS' form that loadPropertyKey produces.
     */
    public void storePropertyKey(PropertyKeyBeanData ejbData, Connection con) throws DAOException,
            DataNotFoundException
    {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        String errorseq = "";

        try
        {
            buff.append("UPDATE nora.nora_property_key SET ").append("pk_key_no=?").append(",pk_end_date=to_date(?,'YYYY-MM-DD HH24:MI:SS')");
            buff.append(" WHERE cke_id=?");
            buff.append(" AND propertyno=?");
            buff.append(" AND pk_start_date=to_date(?,'YYYY-MM-DD HH24:MI:SS')");

            System.out.println("buff = " + buff.toString());

            stmt = con.prepareStatement(buff.toString());
            stmt.setString(1, ejbData.getPkKeyNo());
            stmt.setString(2, ejbData.getPkEndDate());
            stmt.setString(3, ejbData.getPkCkeId());
            stmt.setString(4, ejbData.getPkProId());
            stmt.setString(5, ejbData.getPkStartDate());
            int j = stmt.executeUpdate();

            // Any count other than one is reported as not found: zero when no row has that key,
            // and also more than one. In that case the rows are already updated, and undoing them
            // is left to the caller's transaction.
            if (j != 1)
            {
                throw new DataNotFoundException("Cannot store a PropertyKey with propertyno: " + ejbData.getPkProId()
                        + " and cke_id = " + ejbData.getPkCkeId());
            }
            printLogg(null, this.getClass().getName(), "storePropertyKey", buff.toString());

        } catch (DataNotFoundException se)
        {
            printLogg(se, this.getClass().getName(), "storePropertyKey", buff.toString());
            throw se;
        } catch (Exception e)
        {
            printLogg(e, this.getClass().getName(), "storePropertyKey", buff.toString());

            throw new DAOException("Error while trying to store PropertyKey", null, String.valueOf(errorseq), this.getClass().getName() + ".storePropertyKey: - Exception", e);

        } finally
        {
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
            } catch (Exception ignore)
            {
            }
        }

    }

    /**
     * Only the three key fields of ejbKey are used. Any number of deleted rows above zero counts
     * as success; zero raises DataNotFoundException.
     */
    public void deletePropertyKey(PropertyKeyBeanData ejbKey, Connection con) throws DataNotFoundException,
            DAOException
    {

        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();

        String errorseq = "";
        String query = "";

        try
        {

            query = "delete nora.nora_property_key where propertyno = ? and cke_id = ? and pk_start_date=to_date(?,'YYYY-MM-DD HH24:MI:SS') ";

            stmt = con.prepareStatement(query);
            stmt.setString(1, ejbKey.getPkProId());
            stmt.setString(2, ejbKey.getPkCkeId());
            stmt.setString(3, ejbKey.getPkStartDate());
            int result = stmt.executeUpdate();

            if (result == 0)
            {
                throw new DataNotFoundException("Cannot delete a PropertyKey with propertyno: "
                        + ejbKey.getPkProId() + " and cke_id:" + ejbKey.getPkCkeId());
            }

            printLogg(null, this.getClass().getName(), "deletePropertyKey", query);

        } catch (DataNotFoundException se)
        {
            printLogg(se, this.getClass().getName(), "deletePropertyKey", query);
            throw se;
        } catch (Exception e)
        {
            printLogg(e, this.getClass().getName(), "deletePropertyKey", query);

            throw new DAOException("Error while trying to load PropertyKey", null, String.valueOf(errorseq), this.getClass().getName() + ".deletePropertyKey: - Exception", e);

        } finally
        {
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
            } catch (Exception ignore)
            {
            }
        }

    }

    /**
     * For each property linked to ckeId, returns the key of that pair's latest row, but only when
     * that row has no end date. A pair whose newest row is ended contributes nothing, even if an
     * older row is open. The result is an empty Vector when nothing qualifies, and each element is
     * a PropertyKeyPK with a formatted start date.
     */
    public Collection findPropertyKeyByCkeId(String ckeId, Connection con) throws DAOException
    {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(200);
        Vector keys = new Vector();

        try
        {
            // The end date is selected unformatted because it is only tested for null or empty
            // below.
            buff.append("select pk.cke_id, pk.propertyno, to_char(pk.pk_start_date,'YYYY-MM-DD HH24:MI:SS'), pk.pk_end_date ");
            buff.append("from nora.nora_property_key pk ");
            buff.append("where pk.cke_id = ?");
            // The correlated subquery keeps the maximum start date per cke_id and propertyno pair,
            // so at most one row per property survives unless two rows share that start date.
            buff.append(" and pk.pk_start_date = (select max(pk_start_date) from nora.nora_property_key where cke_id = pk.cke_id and propertyno = pk.propertyno)");

            stmt = con.prepareStatement(buff.toString());
            stmt.setString(1, ckeId);
            rset = stmt.executeQuery();
                                    
            while (rset.next())
            {
                PropertyKeyPK pkPK = new PropertyKeyPK();
                int i = 0;
                pkPK.setPkCkeId(rset.getString(++i) != null ? rset.getString(i) : "");
                pkPK.setPkProId(rset.getString(++i) != null ? rset.getString(i) : "");
                pkPK.setPkStartDate(rset.getString(++i) != null ? rset.getString(i) : "");
                // Only keys without an end date are returned
                if(rset.getString(++i) == null || rset.getString(i).equals(""))
                	keys.add(pkPK);
            }

            printLogg(null, this.getClass().getName(), "findPropertyKeyByCkeId", buff.toString());

        } catch (SQLException sqle)
        {
            printLogg(sqle, this.getClass().getName(), "findPropertyKeyByCkeId", buff.toString());
            // Both catch blocks build the same exception from the original message and the method
            // name, so SQL errors and other failures look alike to the caller.
            throw new DAOException("Ett databasfel uppstod när en sökning efter fastighetsid skulle utföras.",
                    sqle.getMessage(), this.getClass().getName() + ".findPropertyKeyByCkeId()", "ANL", sqle);
        } catch (Exception sqle)
        {
            printLogg(sqle, this.getClass().getName(), "findPropertyKeyByCkeId", buff.toString());
            throw new DAOException("Ett databasfel uppstod när en sökning efter fastighetsid skulle utföras.",
                    sqle.getMessage(), this.getClass().getName() + ".findPropertyKeyByCkeId()", "ANL", sqle);
        } finally
        {
            try
            {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore1)
            {
            }
            try
            {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore2)
            {
            }
        }
        // Reached only when no exception escaped; the Vector may be empty.
        return keys;
    }
    /**
     * Returns the key of every row for proId that has no end date, not just the latest per cke_id.
     * For example, if a pair has an open older row and a newer ended one, this method returns the
     * older row, while findPropertyKeyByCkeId returns nothing for that pair.
     */
    public Collection findPropertyKeyByProId(String proId, Connection con) throws DAOException
    {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(200);
        Vector keys = new Vector();

        try
        {
            buff.append("select pk.cke_id, pk.propertyno, to_char(pk.pk_start_date,'YYYY-MM-DD HH24:MI:SS') ");
            buff.append("from nora.nora_property_key pk ");
            buff.append("where pk.propertyno = ?");
            buff.append(" and pk.pk_end_date is null ");

            stmt = con.prepareStatement(buff.toString());
            stmt.setString(1, proId);
            rset = stmt.executeQuery();
                                    
            // Rows are added in whatever order the database returns them, since the query has no
            // ORDER BY.
            while (rset.next())
            {
                PropertyKeyPK pkPK = new PropertyKeyPK();         
                int i = 0;
                pkPK.setPkCkeId(rset.getString(++i) != null ? rset.getString(i) : "");
                pkPK.setPkProId(rset.getString(++i) != null ? rset.getString(i) : "");
                pkPK.setPkStartDate(rset.getString(++i) != null ? rset.getString(i) : "");
                keys.add(pkPK);
            }

            printLogg(null, this.getClass().getName(), "findPropertyKeyByProId", buff.toString());

        } catch (SQLException sqle)
        {
            printLogg(sqle, this.getClass().getName(), "findPropertyKeyByProId", buff.toString());
            throw new DAOException("Ett databasfel uppstod när en sökning efter fastighetsid skulle utföras.",
                    sqle.getMessage(), this.getClass().getName() + ".findPropertyKeyByProId()", "ANL", sqle);
        } catch (Exception sqle)
        {
            printLogg(sqle, this.getClass().getName(), "findPropertyKeyByProId", buff.toString());
            throw new DAOException("Ett databasfel uppstod när en sökning efter fastighetsid skulle utföras.",
                    sqle.getMessage(), this.getClass().getName() + ".findPropertyKeyByProId()", "ANL", sqle);
        } finally
        {
            try
            {
                if (rset != null)
                    rset.close();
            } catch (Exception ignore1)
            {
            }
            try
            {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore2)
            {
            }
        }
        return keys;
    }

}
