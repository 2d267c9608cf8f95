/*
 * Stores the AMM extension of a booking info record in arendeadm.WMS_BOOKING_INFO_AMM, keyed by
 * BOOKING_ID and holding a CASE_AMM_INFO_ID reference. Creating writes the base booking info
 * through OracleBookingInfoDAO first and then the extension row, so the extension uses the booking
 * id held on the data object once the base insert has run; update, find and remove touch only the
 * extension table. All four methods work on a Connection supplied by the caller, which they never
 * commit or close. Each wraps unexpected failures in DAOException and passes DAOException and its
 * declared domain exceptions through unchanged.
 */
package com.lannezo.wms.adoptations.skagerak.amm.dao.ammbookinginfo;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.adoptations.skagerak.amm.data.BookingInfoAmmData;
import com.lannezo.wms.booking.performer.dao.bookinginfo.OracleBookingInfoDAO;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * Class that contains database handling for the class BookingInfoAmm for the Oracle
 * database
 *
 */
public class OracleBookingInfoAmmDAO extends BaseDAO implements
    BookingInfoAmmDAO {

    /**
     * Creates a new BookingInfoAmm in the persistent store
     *
     * @param bookingInfoAmmData BookingInfoAmmData object containing the values
     *            to be stored in persistent storage
     */
    public BookingInfoAmmData createBookingInfoAmm(BookingInfoAmmData bookingInfoAmmData, Connection conn)
        throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

        	// A bookinginfo must exist
        	OracleBookingInfoDAO dao = new OracleBookingInfoDAO();
        	// The base booking info is inserted first on the same connection. If it fails, the
        	// catch blocks below handle the failure and the extension row is never inserted.
        	dao.createBookingInfo(bookingInfoAmmData, conn);

            // Then a booking info amm

            StringBuffer sql = new StringBuffer();
            sql.append("insert into arendeadm.WMS_BOOKING_INFO_AMM (");
            sql.append("BOOKING_ID");
            sql.append(", CASE_AMM_INFO_ID");
            sql.append(") values (");
            sql.append("?");
            sql.append(", ?");
            sql.append(")");
            

            // Bind positions start at 1 and i is bumped with each bind, so BOOKING_ID takes
            // position 1 and CASE_AMM_INFO_ID takes position 2.
            int i =1;
            pstmt = conn.prepareStatement(sql.toString());

            // The booking id is read from the data object only after the base insert has run on
            // it.
            setRef(pstmt, i++, bookingInfoAmmData.getBookingInfoId());
            // CASE_AMM_INFO_ID is a string on the data object but is stored as a number. Null or
            // empty binds NULL, and text that Integer.parseInt rejects also binds NULL instead of
            // failing the insert; for example "42" binds 42, while "4x" binds NULL.
            if (bookingInfoAmmData.getCaseAmmInfoId() != null && !bookingInfoAmmData.getCaseAmmInfoId().equals("")) {
                try {
                	// If parseInt throws, the i++ inside setInt is never evaluated, so the catch
                	// still binds position 2.
                	int bookingIdInt = Integer.parseInt(bookingInfoAmmData.getCaseAmmInfoId());
                    pstmt.setInt(i++, bookingIdInt);
                } catch (Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }


            int retval = pstmt.executeUpdate();

            // A single insert should report exactly one affected row; any other count is treated
            // as a failure.
            if ( retval != 1 ) {
                throw new DAOException("A new BookingInfoAmm could not be created " +
                        "for an unknown reason."
                        , "createBookingInfoAmm"
                        , getClass().getName() + ".createBookingInfoAmm()"
                        , "ArendeDB" );
            }

            return bookingInfoAmmData;
        }
        catch (DAOException daoe) {
            // Rethrown as is so that the generic Exception catch below does not wrap it a second
            // time.
            throw daoe;
        }
        catch (SQLException sqlEx) {

            // Oracle error code 1 is the unique-constraint violation. It is reported as a
            // LogicException so callers can tell a duplicate key from a technical failure, and
            // because it is thrown inside a catch clause it leaves the method directly.
            if (sqlEx.getErrorCode() == 1) {
              throw new LogicException("A BookingInfoAmm with the same id already exists.");
            }
            else {

                throw new DAOException( "An error occurred when a new BookingInfoAmm was about " +
                                         "to be created."
                                        , sqlEx.getMessage()
                                        , getClass().getName() + ".createBookingInfoAmm()"
                                        , "ArendeDB"
                                        , sqlEx );

            }
        }
        catch (Exception e) {
            // Everything else, including runtime errors and failures from the base insert other
            // than DAOException, becomes a DAOException that carries the cause.
            throw new DAOException( "A technical error occurred when a new " +
                                   "BookingInfoAmm was about to be created."
                                    , e.getMessage()
                                    , getClass().getName() + ".createBookingInfoAmm()"
                                    , "ArendeDB"
                                    , e );
        }
        finally {
            // Each close sits in its own try, so a failing close is swallowed and the remaining
            // closes still run.
            try { if (rs != null )      rs.close(); }      catch (Exception e) {}
            try { if ( stmt != null )   stmt.close(); }    catch (Exception e) {}
            try { if ( pstmt != null )  pstmt.close(); }   catch (Exception e) {}
        }

    }



    /**
     * Updates a BookingInfoAmm in persistent storage
     *
     * @param bookingInfoAmmData BookingInfoAmmData object containing the
     *            values to be stored in persistent storage
     */
    public BookingInfoAmmData updateBookingInfoAmm(
        BookingInfoAmmData bookingInfoAmmData,
        Connection conn)
    throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.createStatement();
            FormatDate dateFormatter = new FormatDate();

            /* Update the case AMM info reference */
            StringBuffer sql =
                new StringBuffer("update arendeadm.WMS_BOOKING_INFO_AMM set ");
            sql.append("CASE_AMM_INFO_ID = ?");
            sql.append(" where BOOKING_ID = ?");

            pstmt = conn.prepareStatement(sql.toString());

            
            int i =1;
            // Same conversion as on create: a missing or non-numeric id clears the reference to
            // NULL rather than raising an error.
            if (bookingInfoAmmData.getCaseAmmInfoId() != null && !bookingInfoAmmData.getCaseAmmInfoId().equals("")) {
                try {
                	int bookingInfoIdInt = Integer.parseInt(bookingInfoAmmData.getCaseAmmInfoId());
                    pstmt.setInt(i++, bookingInfoIdInt);
                } catch (Exception e) {
                    pstmt.setNull(i++, Types.DECIMAL);
                }
            } else {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            
            // After the first bind i is 2, so the booking id fills the placeholder in the WHERE
            // clause.
            pstmt.setInt(i, bookingInfoAmmData.getBookingInfoId());

            int retval = pstmt.executeUpdate();
            // Zero rows means there is no extension row for that BOOKING_ID. That case is reported
            // as a DAOException here, not as DataNotFoundException.
            if ( retval != 1 ) {
                throw new DAOException("The BookingInfoAmm could not be updated for an unknown reason."
                        , "updateBookingInfoAmm"
                        , getClass().getName() + ".updateBookingInfoAmm()"
                        , "ArendeDB" );
            }

            return bookingInfoAmmData;

        }
        catch (DAOException daoe) {
          throw daoe;
        }
        catch (Exception e) {
            // Any SQLException also lands here. Unlike create, a duplicate key gets no separate
            // handling.
            throw new DAOException( "A technical error occurred when a BookingInfoAmm was about " +
                                    "to be updated."
                                   , e.getMessage()
                                   , getClass().getName() +  ".updateBookingInfoAmm()"
                                   , "ArendeDB"
                                   , e );
        }
        finally {
            try { if (rs != null )      rs.close(); }      catch (Exception e) {}
            try { if ( stmt != null )   stmt.close(); }    catch (Exception e) {}
            try { if ( pstmt != null )  pstmt.close(); }   catch (Exception e) {}

        }
    }


    /**
     * Retrieves all data for a BookingInfoAmm
     *
     * @param id The primary key for the BookingInfoAmm in persistent
     *            storage
     */
    public BookingInfoAmmData findBookingInfoAmmByPrimaryKey(
                                                             int id,
                                                       Connection conn)
			throws ParameterException,
			DAOException,
			DataNotFoundException {

  		Statement stmt = null;
		ResultSet rs = null;

		BookingInfoAmmData data = new BookingInfoAmmData();

        try {
			// Zero and negative ids are rejected before the database is queried.
			if ( id <= 0 ) {
				throw new ParameterException("id saknas");
			}

            StringBuffer sql = new StringBuffer();

            sql.append("select ");
            sql.append("BOOKING_ID");
            sql.append(", CASE_AMM_INFO_ID");
            sql.append(", START_DATE");
            sql.append(", END_DATE");
            sql.append(" from arendeadm.WMS_BOOKING_INFO_AMM where");
            // The id is an int, so only its decimal form is placed into the SQL text.
            sql.append(" BOOKING_ID = " + id + "");

            stmt = conn.createStatement();
            
            rs = stmt.executeQuery(sql.toString());
            
            // Only the first row is read; any further rows with the same BOOKING_ID are ignored.
            if ( rs.next() ) {
            	
                // Columns are read by position with a pre-incremented counter, so the select list
                // must keep this order: 1 BOOKING_ID, 2 CASE_AMM_INFO_ID, 3 START_DATE, 4
                // END_DATE.
                int i = 0;

                data.setBookingInfoId(rs.getInt(++i));
                // The second getString(i) rereads column 2 after the null check. A NULL reference
                // becomes an empty string, which matches the empty default on BookingInfoAmmData.
                data.setCaseAmmInfoId(rs.getString(++i) == null ? "" : rs.getString(i));
                Date startTime, endTime;
                startTime = rs.getDate(++i);
                endTime = rs.getDate(++i);
                // Null dates are skipped, so the data object keeps whatever start and end times it
                // had when it was constructed.
                if( startTime != null )
                	data.setStartTime(startTime);
                if( endTime != null )
                	data.setEndTime(endTime);
            }
            else {
				// A missing row becomes a DataNotFoundException, which the catch below rethrows
				// without wrapping.
				throw new DataNotFoundException(
					"Could not  find a BookingInfoAmm with primary keyr " + id + "."
					, "Data not found."
					, getClass().getName() + ".findBookingInfoAmmByPrimaryKey()"
					, "ArendeDB"
					, new Object[0]
					);
            }

        }
		catch (ParameterException pe){
			throw pe;
		}
		catch (DataNotFoundException dnfe) {
			throw dnfe;
		}
        catch (Exception e) {
            throw new DAOException( "A technical error occurred when a search for " +
                                    "a BookingInfoAmm with primary key " + id + "."
                                   , e.getMessage()
                                   , getClass().getName() + ".findBookingInfoAmmByPrimaryKey()"
                                   , "ArendeDB"
                                   , e );
        }
        finally {
	        try { if (rs != null ) rs.close(); } catch (Exception ignore) {}
	        try { if ( stmt != null ) stmt.close(); } catch (Exception ignore) {}
        }

        // This is reached only when a row was found; every other path has already thrown.
        return data;
    }



    /**
     * Removes a BookingInfoAmm from persistent storage
     *
     * @param data BookingInfoAmmData object with primary key field
     *            set
     */
	public void removeBookingInfoAmm(BookingInfoAmmData data, Connection con)
			throws ParameterException, DAOException, DataNotFoundException {

		Statement stmt = null;

        try {
            StringBuffer sql = new StringBuffer();

            sql.append("delete from arendeadm.WMS_BOOKING_INFO_AMM where ");
            // Deletes by the booking id on the data object and touches only the AMM table, not the
            // base booking info.
            sql.append("BOOKING_ID = " + data.getBookingInfoId() + "");

            stmt = con.createStatement();

            int i = stmt.executeUpdate(sql.toString());

            // A delete that removes no row is reported as a DAOException; any count above zero is
            // accepted.
            if (i == 0) {
                throw new DAOException("The BookingInfoAmm could not be removed for an unknown reason."
                                      , "removeBookingInfoAmm"
                                      , getClass().getName() + ".removeBookingInfoAmm()"
                                      , "ArendeDB");
            }


        }
        catch (DAOException daoe) {
          throw daoe;
        }
        catch (Exception e) {
        	// Any SQL or runtime failure is wrapped in a DAOException together with its cause.
        	throw new DAOException("A technical error occurred when a new BookingInfoAmm " +
                                    "was about to be removed."
                                  , e.getMessage()
                                  , getClass().getName() + ".removeBookingInfoAmm()"
                                  , "ArendeDB"
                                  , e );
        }
        finally {
	          try {
	            if ( stmt != null ) stmt.close();
	          }
	          catch (Exception ignore) {}
        }

	}
   }
