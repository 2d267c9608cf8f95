/*
 * Reads installation actors from ANLADM.ACTOR_ROLE, where each row pairs an actor with one role.
 * The two lookup methods take the caller's Connection, select one column for an actor/role pair,
 * and return "" when there is no row or the column is NULL. getActors instead opens its own
 * "InstallationDB" connection through ConnectionFactory, merges all rows per actor into Actor
 * objects, and releases the statement and connection itself.
 */
package com.lannezo.dsm.dao.installation;

import com.lannezo.dsm.data.actor.Actor;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * This class provides the Oracle version of the DAO (Data Access Object) pattern.
 * </p>
 */
public class OracleInstActorDAO extends BaseDAO implements InstActorDAO {
    /*
     * @see com.lannezo.dsm.dao.installation.InstActorDAO#getInstActorEmailAddress(java.lang.String,
     * java.lang.String, java.sql.Connection)
     */
    public String getInstActorEmailAddress(String instActorID, String instActorRoleID, Connection conn)
            throws DAOException, LogicException {
        // Default result when no row matches or the EMAIL column is NULL.
        String emailAddress = "";

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            StringBuffer sql = new StringBuffer("select AR.EMAIL ");
            sql.append("from ANLADM.ACTOR_ROLE AR   ");
            sql.append("where AR.ACTOR_ID = ? ");
            sql.append("and AR.ROLE_ID = ? ");

            pstmt = conn.prepareStatement(sql.toString());
            // Both parameters are bound as strings in the order of the WHERE conditions: actor id
            // first, then role id.
            pstmt.setString(1, instActorID);
            pstmt.setString(2, instActorRoleID);

            rs = pstmt.executeQuery();

            // Only the first row is used, so if several rows match the pair, the one the database
            // returns first wins.
            if (rs.next()) {
                emailAddress = rs.getString(1) != null ? rs.getString(1) : "";
            }
        } catch (SQLException sqlEx) {
            // Only SQLException is wrapped. The Connection is left open for the caller.
            throw new DAOException("Ett databasfel uppstod när en sökning efter aktörer skulle utföras.", sqlEx
                    .getMessage(), getClass().getName(), "InstallationDB", sqlEx);
        }
        finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception e) {
            }

            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception e) {
            }

        }

        return emailAddress;
    }

    /*
     * @see com.lannezo.dsm.dao.installation.InstActorDAO#getInstActorName(java.lang.String,
     * java.lang.String, java.sql.Connection)
     */
    public String getInstActorName(String instActorID, String instActorRoleID, Connection conn)
            throws DAOException, LogicException {
        // Same query and rules as getInstActorEmailAddress, but it reads NAME: "" when there is no
        // row or a NULL value, and the first row wins.
        String actorName = "";

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            StringBuffer sql = new StringBuffer("select AR.NAME ");
            sql.append("from ANLADM.ACTOR_ROLE AR   ");
            sql.append("where AR.ACTOR_ID = ? ");
            sql.append("and AR.ROLE_ID = ? ");

            pstmt = conn.prepareStatement(sql.toString());
            pstmt.setString(1, instActorID);
            pstmt.setString(2, instActorRoleID);

            rs = pstmt.executeQuery();

            if (rs.next()) {

                actorName = rs.getString(1) != null ? rs.getString(1) : "";
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter aktörer skulle utföras.", sqlEx
                    .getMessage(), getClass().getName(), "InstallationDB", sqlEx);
        }
        finally {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception e) {
            }
            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception e) {
            }

        }

        return actorName;
    }



    /**
     * Returns all actors, each with the roles it has.
     */
    public Collection getActors() throws DAOException {
        // Builds one Actor per distinct actor_id, collecting every role id found for it into the
        // actor's roles map.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        // Keyed by actor_id, so rows for the same actor merge into one Actor.
        Map actors = new HashMap();

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT ar.actor_id, ar.role_id, ar.name, ar.orgnr, ar.svkid, address, zip, country ");
        sql.append("FROM anladm.actor_role ar");

        try {
            // Unlike the lookup methods, this one obtains its own connection, so a failure to get
            // it is wrapped as DAOException.
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            pstmt = conn.prepareStatement(sql.toString());
            rs = pstmt.executeQuery();

            while (rs.next()) {
                String actorId = rs.getString("actor_id");

                // The first row seen for an actor sets all its fields; later rows only add roles.
                // For example, rows (A,r1), (A,r2), (B,r1) give actor A with roles r1 and r2 and
                // actor B with role r1, with A's details taken from its first row.
                if (!actors.containsKey(actorId)) {
                    Actor actor = new Actor();
                    actor.setActorId(actorId);
                    actor.setName(rs.getString("name"));
                    actor.setAddress(rs.getString("address"));
                    actor.setOrgNr(rs.getString("orgnr"));
                    actor.setSvkId(rs.getString("svkid"));
                    actor.setZipCode(rs.getString("zip"));
                    actor.setCountry(rs.getString("country"));
                    // Roles are stored as map keys with the marker value "1", so a repeated role
                    // id is kept only once.
                    actor.getRoles().put(rs.getString("role_id"), "1");
                    actors.put(actor.getActorId(), actor);
                } else {
                    Actor actor = (Actor) actors.get(actorId);
                    actor.getRoles().put(rs.getString("role_id"), "1");
                }
            }

            // The order of the returned actors is HashMap order, not query order.
            return new ArrayList(actors.values());
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException e) {
            throw new DAOException(e);
        } finally {
            // The statement and the connection opened above are handed to closeSocket on every
            // path, including after a return or a thrown DAOException.
            closeSocket(pstmt, conn);
        }
    }

}
