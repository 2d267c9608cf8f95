/*
 * Counts rows that match a customer or installation id, using a connection that the caller
 * supplies and keeps. Each method checks its parameters first and throws a ParameterException,
 * which its own catch turns into a DAOException. It then runs one parameterised count(*) query,
 * and in finally it closes the statement but not the connection. Four methods return the raw
 * count; isCurrentMarketActor turns the count into a boolean. No state is kept between calls, so
 * the methods can run in any order.
 */
package com.lannezo.wms.customercommunication.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Oracle customer communication dao impl class.
 *
 */
public class OracleCustomerCommunicationDAO extends BaseDAO implements CustomerCommunicationDAO{

    /**
     * @param customerId
     * @param conn
     * @return antal rader
     * @throws DAOException
     * @throws LogicException
     */
    public int getNumberOfCustomersForCommunicationCategory11(String customerId, Connection conn)
            throws DAOException, LogicException {

        // Declared before try so that finally can close whatever was opened.
        PreparedStatement    pstmt = null;
        ResultSet            rs    = null;

        // Stays 0 if the query returns no row.
        int resultInt = 0;

        try {

            Vector missingParameterVector = new Vector();

            // Null and the empty string both count as missing; a string of spaces does not.
            if (customerId == null || customerId.equals("")) {
                missingParameterVector.add("Kundid (customerId) saknas!");
            }

            if (
                missingParameterVector != null &&
                missingParameterVector.size() > 0

            ) {
                // This is thrown inside the try, so the catch below wraps it in a DAOException and
                // callers never receive the ParameterException itself.
                throw new ParameterException("Parameters is missing in request to "
                                               + this.getClass().getName() +
                        " getNumberOfCustomersForCommunicationCategory11()." , missingParameterVector);
            }

            StringBuffer sql = new StringBuffer();
            // Queries the arendeadm schema, while every other method here queries anladm.
            sql.append("select count(*) from arendeadm.WMS_CommunicationCategory11 ");
            sql.append(" where CUSTOMER_ID = ?");

            // The connection belongs to the caller; this method never closes or commits it.
            pstmt =  conn.prepareStatement(sql.toString());

            int i = 1;
            // i starts at 1 because JDBC parameter indexes are one-based.
            pstmt.setString(i++  , NVL(customerId));

            ResultSet resultSet = pstmt.executeQuery();
            // count(*) yields one row, so next() normally succeeds and the value is the number of
            // rows for the customer id, possibly 0.
            if (resultSet.next()) {
                resultInt = resultSet.getInt(1);
            }

        } catch (Exception e) {
            // Any failure, including the parameter check, surfaces as a DAOException carrying the
            // cause's message, the method name, the ArendeDB label and the cause itself.
            throw new DAOException("A technical error occurred when a search "
                                     + "for WMS_CommunicationCategory11 was made.",
                                   e.getMessage(),
                                   this.getClass().getName() +
                                   ".getNumberOfCustomersForCommunicationCategory11()",
                                   "ArendeDB",  e);

        } finally {
            // Errors on close are swallowed so they cannot replace the result or the exception
            // already being thrown.
            try{if(rs!=null)rs.close();}catch(Exception ignore){}
            try{if(pstmt!=null)pstmt.close();}catch(Exception ignore){}
        }

      return resultInt;


    }



    /**
     *
     * @param installationId
     * @param actorId
     * @param conn
     * @return true om antal rader är 1
     * @throws DAOException
     * @throws LogicException
     */

    public boolean isCurrentMarketActor(String installationId,
                                        String actorId,
                                        Connection conn)
            throws DAOException, LogicException {

        PreparedStatement pstmt = null;
        ResultSet         rs    = null;

        // Stays false unless exactly one matching row is counted.
        boolean resultBoolean = false;

        // Built once and passed as the location to DAOException.
        String currentMethod = this.getClass().getName() + ".isCurrentMarketActor()";

        try {
            // Both ids are checked before anything is thrown, so a call with both missing reports
            // two messages in one exception.
            Vector missingParameterVector = new Vector();

            if (installationId == null || installationId.equals("")) {
                missingParameterVector.add("Installations id (installationId) saknas!");
            }
            if (actorId == null || actorId.equals("")) {
                missingParameterVector.add("ActorId saknas!");
            }

            if (missingParameterVector != null && missingParameterVector.size() > 0) {
                throw new ParameterException("Parameters is missing in request to " + getClass().getName() + " isCurrentMarketActor().", missingParameterVector);
            }

            StringBuffer sql = new StringBuffer();
            sql.append("select count(*) from anladm.WMS_CurrentMarketActor ");
            // A row counts only when both the installation id and the actor id column match.
            sql.append(" where INSTALLATION_ID  = ? and ACTOR_ID_DEL = ?");

            pstmt =  conn.prepareStatement(sql.toString());

            int i = 1;

            // Bind order must follow the placeholders: installation id first, actor id second.
            pstmt.setString(i++ , NVL(installationId));
            pstmt.setString(i++ , NVL(actorId));

            ResultSet resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                // A count of 1 gives true. A count of 0 gives false, and so does a count of 2 or
                // more, such as two rows for the same pair.
                resultBoolean  = (resultSet.getInt(1) == 1);    
            }

        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search "
                                     + "for isCurrentMarketActor was made.", e.getMessage(),
                                     currentMethod, "InstallationDB",  e);
        } finally {
            try{if(rs!=null)rs.close();}catch(Exception ignore){}
            try{if(pstmt!=null)pstmt.close();}catch(Exception ignore){}
        }

        return resultBoolean;
    }


    /**
     * @param installationId
     * @param conn
     * @return antal rader
     * @throws DAOException
     * @throws LogicException
     */
    public int getNumberOfCommunicationCategory1_2(String installationId, Connection conn)
            throws DAOException, LogicException {

        PreparedStatement    pstmt = null;
        ResultSet            rs    = null;

        int resultInt = 0;

        try {

            Vector missingParameterVector = new Vector();

            // Only null or empty is rejected; any other string reaches the query unchanged apart
            // from NVL.
            if (installationId == null || installationId.equals("")) {
                missingParameterVector.add("installationId saknas!");
            }

            if (
                missingParameterVector != null &&
                missingParameterVector.size() > 0

            ) {
                throw new ParameterException("Parameters is missing in request to "
                                               + this.getClass().getName() +
                        " getNumberOfCommunicationCategory1_2()." , missingParameterVector);
            }

            StringBuffer sql = new StringBuffer();
            // One placeholder, filtered on INSTALLATION_ID alone.
            sql.append("select count(*) from anladm.WMS_CommunicationCategory1_2 ");
            sql.append(" where INSTALLATION_ID = ?");

            pstmt =  conn.prepareStatement(sql.toString());

            int i = 1;
            pstmt.setString(i++  , NVL(installationId));

            ResultSet resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                // For example, three matching rows give 3, and an unknown installation id gives 0
                // rather than an exception.
                resultInt = resultSet.getInt(1);
            }

        } catch (Exception e) {
            // Errors carry the InstallationDB label rather than the ArendeDB label used by the
            // customer count.
            throw new DAOException("A technical error occurred when a search "
                                     + "for getNumberOfCommunicationCategory1_2 was made.",
                                   e.getMessage(),
                                   this.getClass().getName() +
                                   ".getNumberOfCommunicationCategory1_2()",
                                   "InstallationDB",  e);

        } finally {
            try{if(rs!=null)rs.close();}catch(Exception ignore){}
            try{if(pstmt!=null)pstmt.close();}catch(Exception ignore){}
        }

      return resultInt;

    }

    /**
     * @param installationId
     * @param conn
     * @return antal rader
     * @throws DAOException
     * @throws LogicException
     */
    public int getNumberOfCommunicationCategory3_4(String installationId, Connection conn)
            throws DAOException, LogicException {

        PreparedStatement    pstmt = null;
        ResultSet            rs    = null;

        int resultInt = 0;

        try {

            Vector missingParameterVector = new Vector();

            if (installationId == null || installationId.equals("")) {
                missingParameterVector.add("installationId saknas!");
            }

            if (
                missingParameterVector != null &&
                missingParameterVector.size() > 0

            ) {
                throw new ParameterException("Parameters is missing in request to "
                                               + this.getClass().getName() +
                        " getNumberOfCommunicationCategory3_4()." , missingParameterVector);
            }

            StringBuffer sql = new StringBuffer();
            // Differs from the other installation counts only in the object queried; the
            // placeholder and binding are the same.
            sql.append("select count(*) from anladm.WMS_CommunicationCategory3_4 ");
            sql.append(" where INSTALLATION_ID = ?");

            pstmt =  conn.prepareStatement(sql.toString());

            int i = 1;
            pstmt.setString(i++  , NVL(installationId));

            ResultSet resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                resultInt = resultSet.getInt(1);
            }

        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search "
                                     + "for getNumberOfCommunicationCategory3_4 was made.",
                                   e.getMessage(),
                                   this.getClass().getName() +
                                   ".getNumberOfCommunicationCategory3_4()",
                                   "InstallationDB",  e);

        } finally {
            // The statement is closed on both success and failure, and the connection stays open
            // for the caller's next query.
            try{if(rs!=null)rs.close();}catch(Exception ignore){}
            try{if(pstmt!=null)pstmt.close();}catch(Exception ignore){}
        }

      return resultInt;

    }



    /**
     * @param installationId
     * @param conn
     * @return antal rader
     * @throws DAOException
     * @throws LogicException
     */
    public int getNumberOfCommunicationCategory5_6(String installationId, Connection conn)
            throws DAOException, LogicException {

        PreparedStatement    pstmt = null;
        ResultSet            rs    = null;

        int resultInt = 0;

        try {

            Vector missingParameterVector = new Vector();

            if (installationId == null || installationId.equals("")) {
                missingParameterVector.add("installationId saknas!");
            }

            if (
                missingParameterVector != null &&
                missingParameterVector.size() > 0

            ) {
                throw new ParameterException("Parameters is missing in request to "
                                               + this.getClass().getName() +
                        " getNumberOfCommunicationCategory5_6()." , missingParameterVector);
            }

            StringBuffer sql = new StringBuffer();
            // Category 5_6 object in anladm, filtered on INSTALLATION_ID only.
            sql.append("select count(*) from anladm.WMS_CommunicationCategory5_6 ");
            sql.append(" where INSTALLATION_ID = ?");

            pstmt =  conn.prepareStatement(sql.toString());

            int i = 1;
            pstmt.setString(i++  , NVL(installationId));

            ResultSet resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                // A row holding a count of 0 gives the same result as a missing row.
                resultInt = resultSet.getInt(1);
            }

        } catch (Exception e) {
            // The original exception is passed as cause, so its stack trace is kept.
            throw new DAOException("A technical error occurred when a search "
                                     + "for getNumberOfCommunicationCategory5_6 was made.",
                                   e.getMessage(),
                                   this.getClass().getName() +
                                   ".getNumberOfCommunicationCategory5_6()",
                                   "InstallationDB",  e);

        } finally {
            try{if(rs!=null)rs.close();}catch(Exception ignore){}
            try{if(pstmt!=null)pstmt.close();}catch(Exception ignore){}
        }

      return resultInt;

    }




    /**
     * @param installationId
     * @param conn
     * @return antal rader
     * @throws DAOException
     * @throws LogicException
     */
    public int getNumberOfCommunicationCategory7_8(String installationId, Connection conn)
            throws DAOException, LogicException {

        PreparedStatement    pstmt = null;
        ResultSet            rs    = null;

        int resultInt = 0;

        try {

            Vector missingParameterVector = new Vector();

            if (installationId == null || installationId.equals("")) {
                missingParameterVector.add("installationId saknas!");
            }

            if (
                missingParameterVector != null &&
                missingParameterVector.size() > 0

            ) {
                // With a null or empty installationId this throws before any statement is
                // prepared, so no database call is made.
                throw new ParameterException("Parameters is missing in request to "
                                               + this.getClass().getName() +
                        " getNumberOfCommunicationCategory7_8()." , missingParameterVector);
            }

            StringBuffer sql = new StringBuffer();
            // Each category pair is a separate query, so a caller that needs all four pairs makes
            // four round trips.
            sql.append("select count(*) from anladm.WMS_CommunicationCategory7_8 ");
            sql.append(" where INSTALLATION_ID = ?");

            pstmt =  conn.prepareStatement(sql.toString());

            int i = 1;
            pstmt.setString(i++  , NVL(installationId));

            ResultSet resultSet = pstmt.executeQuery();
            if (resultSet.next()) {
                // Only the first column of the single row is read.
                resultInt = resultSet.getInt(1);
            }

        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search "
                                     + "for getNumberOfCommunicationCategory7_8 was made.",
                                   e.getMessage(),
                                   this.getClass().getName() +
                                   ".getNumberOfCommunicationCategory7_8()",
                                   "InstallationDB",  e);

        } finally {
            try{if(rs!=null)rs.close();}catch(Exception ignore){}
            // Closing the statement last releases its database resources after the count has been
            // copied into resultInt.
            try{if(pstmt!=null)pstmt.close();}catch(Exception ignore){}
        }

      return resultInt;

    }




}
