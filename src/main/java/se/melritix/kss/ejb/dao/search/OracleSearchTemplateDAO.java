/*
 * Reads and writes rows of arendeadm.search_template, where a template is identified by the three
 * columns sign, type and name and carries its content in search_xml. Every method runs one
 * prepared statement on a Connection the caller supplies and closes only that statement in its
 * finally block, so the caller keeps ownership of the connection and its transaction. The two
 * finders work with SearchTemplatePK keys, while load, store, create and delete read or fill
 * SearchTemplateBeanData. SQL NULL is read back as an empty string and an empty search_xml is
 * written as NULL, so an empty template comes back as "" after a store and load.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.searchtemplate.SearchTemplateBeanData;
import se.melritix.kss.ejb.entity.searchtemplate.SearchTemplatePK;

/**
 * Declares no fields of its own; each call keeps its statement, result set and buffer in locals.
 */
public class OracleSearchTemplateDAO extends  BaseDAO {
    public OracleSearchTemplateDAO() {
    }

    /**
     * Checks that a template with all three key parts exists and, if so, hands back the same key
     * object it was given; the columns of the matching row are not read. No match ends in
     * DataNotFoundException naming the three values, and any other failure, including a null key,
     * becomes a DAOException.
     */
    public SearchTemplatePK findSearchTemplateByPrimaryKey(SearchTemplatePK key, Connection conn)throws ParameterException, DataNotFoundException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();

        try {
            buff.append("select sign, type, name from arendeadm.search_template where sign=? and type=? and name=? ");
            stmt = conn.prepareStatement(buff.toString());

            stmt.setString(1, key.getSign());
            stmt.setString(2, key.getType());
            stmt.setString(3, key.getName());

            rset = stmt.executeQuery();

            // Only the presence of a row matters here, so the matching branch is empty and the
            // else branch carries the not-found case.
            if (rset.next()) {
                ;
            } else {
                throw new DataNotFoundException("Kan inte hitta s\u00F6kmall sign: " + key.getSign()+ " type:" + key.getType() +" name: " + key.getName());
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid uppl\u00E4sning s\u00F6kmall", sqlEx.getMessage(), getClass().getName() + ".findSearchTemplateByPrimaryKey()", "ARENDEDB", sqlEx);
        } catch (Exception ex) {
            // The DataNotFoundException thrown inside the try would otherwise be wrapped by this
            // catch-all, so it is passed on unchanged to keep the not-found case distinct for
            // callers.
            if(ex instanceof DataNotFoundException) throw (DataNotFoundException) ex;
            throw new DAOException("Ett databasfel uppstod vid uppl\u00E4sning s\u00F6kmall", ex.getMessage(), getClass().getName() + ".findSearchTemplateByPrimaryKey()", "ARENDEDB", ex);
        } finally {
            // Errors from closing are ignored so they cannot replace the result or the exception
            // already in flight.
            try { if (stmt != null) stmt.close(); } catch (Exception e) {}
        }

        return key;
    }

    /**
     * Lists every template for one sign and type as SearchTemplatePK keys in name order. No
     * matching rows gives an empty Vector rather than an exception, so callers must check the size
     * instead of catching DataNotFoundException.
     */
    public Collection findSearchTemplatesBySignAndType(String sign, String type, Connection conn)
            throws ParameterException, DataNotFoundException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String tmpstr = null;
        SearchTemplatePK key = null;
        Vector keys = new Vector(0);
        StringBuffer buff = new StringBuffer();

        // Only sign is validated before the database is touched: null or "" gives
        // ParameterException, while type is bound as given.
        if (sign == null || sign.equals("")) {
            throw new ParameterException("ParameterException in " + getClass().getName() + ".findSearchTemplatesBySignAndType(), sign= " + sign);
        }

        try {
                buff.append("select sign, type, name from arendeadm.search_template where sign=? and type=? order by name");
                stmt = conn.prepareStatement(buff.toString());

                stmt.setString(1, sign);
                stmt.setString(2, type);

                rset = stmt.executeQuery();

                while (rset.next()) {
                    key = new SearchTemplatePK();

                    tmpstr = rset.getString(1);
                    // A NULL column becomes "", so every returned key has three non-null parts;
                    // wasNull must be asked right after the getString it refers to.
                    key.setSign(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(2);
                    key.setType(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(3);
                    key.setName(rset.wasNull() ? "" : tmpstr);

                    keys.add(key);
                }

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid uppl\u00E4sning s\u00F6kmall", sqlEx.getMessage(), getClass().getName() + ".findSearchTemplatesBySignAndType()", "ARENDEDB", sqlEx);
        } catch (Exception ex) {
            if(ex instanceof DataNotFoundException) throw (DataNotFoundException) ex;
            throw new DAOException("Ett databasfel uppstod vid uppl\u00E4sning s\u00F6kmall", ex.getMessage(), getClass().getName() + ".findSearchTemplatesBySignAndType()", "ARENDEDB", ex);
        } finally {
            try { if (stmt != null) stmt.close(); } catch (Exception e) {}
        }

        return keys;
    }

    /**
     * Replaces the search_xml of the template matched by sign, type and name; the key columns
     * themselves are never changed. Exactly one row must be updated, so a key with no stored
     * template (0 rows) ends in DAOException.
     */
    public void storeSearchTemplate(SearchTemplateBeanData data, Connection conn)
            throws DAOException, ConstraintException {

        PreparedStatement stmt = null;
        int i;
        int j;
        StringBuffer buff = new StringBuffer();

        try {
            buff.append("update arendeadm.search_template set search_xml= ? ");
            buff.append("where sign=? and type=? and name=? ");

            stmt = conn.prepareStatement(buff.toString());

            // The counter hands out parameter indexes in the order of the SQL text: search_xml is
            // 1, then sign 2, type 3 and name 4.
            i = 0;
            // An empty XML string is written as NULL; a null XML throws NullPointerException here,
            // which the generic catch turns into DAOException.
            if (!data.getSearchXML().equals("")) {
                stmt.setString(++i, data.getSearchXML());
            } else {
                stmt.setNull(++i, java.sql.Types.VARCHAR);
            }

            stmt.setString(++i, data.getSign());
            stmt.setString(++i, data.getType());
            stmt.setString(++i, data.getName());

            j = stmt.executeUpdate();
            if (j != 1) {
                throw new DAOException("Ett databasfel uppstod vid sparande av s\u00F6kmall ", "storeSearchTemplate", getClass().getName() + ".storeSearchTemplate()", "ARENDEDB");
            }
        }  catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid sparande av s\u00F6kmall", sqlEx.getMessage(), getClass().getName() + ".storeCaseClock()", "ARENDEDB", sqlEx);
        }  catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid sparande av s\u00F6kmall", e.getMessage(), getClass().getName() + ".storeCaseClock()", "ARENDEDB", e);
        } finally {
            try { if (stmt != null) stmt.close(); } catch (Exception e) {}
        }
    }

    /**
     * Inserts one template row from the bean's four fields. Any SQLException from the insert, and
     * an update count other than 1, end in DAOException.
     */
    public void createSearchTemplate(SearchTemplateBeanData data, Connection conn)
                throws DAOException, ConstraintException {

        PreparedStatement stmt = null;
        int i;
        StringBuffer buff = new StringBuffer();

        try {
            buff.append("insert into arendeadm.search_template(sign, type, name, search_xml) ");
            buff.append("values(?, ?, ?, ?)");

            stmt = conn.prepareStatement(buff.toString());

            // Empty values are stored as null
            if (data.getSign().equals("")) stmt.setNull(1, java.sql.Types.VARCHAR); else stmt.setString(1, data.getSign());
            // A null field, unlike an empty one, throws NullPointerException on equals and is
            // reported as DAOException by the generic catch.
            if (data.getType().equals("")) stmt.setNull(2, java.sql.Types.VARCHAR); else stmt.setString(2, data.getType());
            if (data.getName().equals("")) stmt.setNull(3, java.sql.Types.VARCHAR); else stmt.setString(3, data.getName());
            if (data.getSearchXML().equals("")) stmt.setNull(4, java.sql.Types.VARCHAR); else stmt.setString(4, data.getSearchXML());

            i = stmt.executeUpdate();
            if (i != 1) {
                throw new DAOException("Ett databasfel uppstod vid skapande av s\u00F6kmall", "executeUpdate", getClass().getName() + ".createSearchTemplate()", "ARENDEDB");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid skapande av s\u00F6kmall", sqlEx.getMessage(), getClass().getName() + ".createSearchTemplate()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid skapande av s\u00F6kmall", e.getMessage(), getClass().getName() + ".createSearchTemplate()", "ARENDEDB", e);
        } finally {
            try { if (stmt != null) stmt.close(); } catch (Exception e) {}
        }

    }

    /**
     * Fills searchXML of the given bean from the row matched by its sign, type and name, changing
     * the bean instead of returning a new one. A NULL column is set as "", the reverse of how
     * storeSearchTemplate and createSearchTemplate write "" as NULL; a missing row ends in
     * DAOException rather than DataNotFoundException.
     */
    public void loadSearchTemplate(SearchTemplateBeanData data, Connection conn)
            throws DAOException {

        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;

        try {
            buff.append("select search_xml ");
            buff.append("from arendeadm.search_template where sign=? and type=? and name=? ");

            stmt = conn.prepareStatement(buff.toString());
            
            stmt.setString(1, data.getSign());
            stmt.setString(2, data.getType());
            stmt.setString(3, data.getName());

            rset = stmt.executeQuery();

            if (rset.next()) {

                tmpstr = rset.getString(1);
                data.setSearchXML(rset.wasNull() ? "" : tmpstr);

            } else {
                throw new DAOException("Ett databasfel uppstod vid uppl\u00E4sning av s\u00F6kmall", "loadCaseClock", getClass().getName() + ".loadSearchTemplate()", "ARENDEDB");
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid uppl\u00E4sning av s\u00F6kmall", sqlEx.getMessage(), getClass().getName() + ".loadSearchTemplate()", "ARENDEDB", sqlEx);
        }  catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid uppl\u00E4sning av s\u00F6kmall", e.getMessage(), getClass().getName() + ".loadSearchTemplate()", "ARENDEDB", e);
        } finally {
            try { if (stmt != null) stmt.close(); } catch (Exception e) {}
        }
    }

    /**
     * Deletes the template matched by sign, type and name and requires exactly one deleted row, so
     * deleting an absent template (0 rows) fails with DAOException.
     */
    public void deleteSearchTemplate(SearchTemplateBeanData data, Connection conn) throws DAOException,
            ConstraintException {

        int retval = 0;
        PreparedStatement pstmt = null;

        try {
            pstmt = conn.prepareStatement("DELETE FROM ARENDEADM.SEARCH_TEMPLATE WHERE sign=? and type=? and name=? ");
            pstmt.setString(1, data.getSign());
            pstmt.setString(2, data.getType());
            pstmt.setString(3, data.getName());

            retval = pstmt.executeUpdate();

            if (retval != 1) {
                throw new DAOException("Ett databasfel uppstod vid borttagning av post i search_template", "executeUpdate", getClass().getName() + ".deleteSearchTemplate()", "ARENDEDB");
            }
        }  catch (DAOException daoe)  {
            throw daoe;   
        }  catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod vid borttagning av post i search_template", sqlEx.getMessage(), getClass().getName() + ".deleteSearchTemplate()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid borttagning av post i search_template", e.getMessage(), getClass().getName() + ".deleteSearchTemplate()", "ARENDEDB", e);
        } finally {
            try { if (pstmt != null) pstmt.close(); } catch (Exception e) {}
        }
    }


}
