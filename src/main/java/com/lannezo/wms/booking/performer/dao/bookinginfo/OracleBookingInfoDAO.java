/*
 * Persists booking records in the Oracle table WMS_BOOKING_INFO and runs read-only searches that
 * join cases, reservations, fixed slots and performers into result objects. Create, update, find
 * and remove each work on one booking row, keyed by the id that createBookingInfo draws from a
 * database sequence. The list searches build one result per case. The date-ranged and case-keyed
 * ones depend on ORDER BY case_id, so that all rows of a case arrive together and can be folded
 * into one composite. saveInstallationMove swaps the slot links between the reservations of two
 * installations, using private helpers that look up the reservation, read its slots, delete its
 * links and insert new ones. Every method uses the Connection it is given and closes only the
 * statements and result sets it opened; none of them commits, rolls back or closes the connection.
 */
package com.lannezo.wms.booking.performer.dao.bookinginfo;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.data.BookingResultComposite;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.util.KSSUtil;

/**
 * OracleBookingInfoDAO is used to make an object persistent and in Oracle this DAO is used.
 *
 */
public class OracleBookingInfoDAO extends BaseDAO implements BookingInfoDAO {
	/**
	 * Inserts a new booking row and returns the same data object, now carrying the id taken from
	 * the sequence. The three reminder-day columns are not part of the insert, so they keep
	 * whatever the table gives them until updateBookingInfo writes them.
	 */
	public BookingInfoData createBookingInfo(BookingInfoData data,Connection conn) throws DAOException,LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();
			
			int retval;
			
			// The sequence value is fetched and stored in data before the caseId check below. If
			// that check fails, the sequence value is used up and data already holds the new id.
			rs = stmt.executeQuery("select arendeadm.WMS_BOOKING_INFO_SEQ.NEXTVAL from DUAL");
			if (rs.next()) {
				data.setBookingInfoId(rs.getInt(1));
			} else {
				throw new DAOException("Could not create a new BookingInfo since a new id could not be retrieved.","DatabaseError",(this.getClass().getName())+".createBookingInfo()","ArendeDB");
			}
			
			// Rejects a null or whitespace-only caseId. A caseId that is present but not numeric
			// gets past this check and fails later at Integer.parseInt, which ends up as the
			// generic technical DAOException.
			if (data.getCaseId() == null || data.getCaseId().trim().length() == 0) {
				throw new DAOException("Could not create a new BookingInfo since caseId is null.", "DatabaseError", (this.getClass().getName()) + ".createBookingInfo()", "ArendeDB");
			}
			
			StringBuffer sql = new StringBuffer("insert into arendeadm.WMS_BOOKING_INFO (");
				sql.append("BOOKING_ID");
				sql.append(", CASE_ID");
				sql.append(", NAME");				
				sql.append(", STATE");
				sql.append(", START_DATE");
				sql.append(", END_DATE");
				
			sql.append(") values (");
				sql.append("?"); 			//bookingInfoId
				sql.append(", ?"); 			//caseId	
				sql.append(", ?"); 			//name
				sql.append(", ?")	; 		//state
				sql.append(", ?"); 			//startTime
				sql.append(", ?")	;  		//endTime
				
			sql.append(")");
		
			pstmt = conn.prepareStatement(sql.toString());
			// i counts the placeholders from 1 in the same order as the column list above. Adding
			// a column means adding a "?" and a setter at the same position.
			int i = 1;
				pstmt.setInt(i++,data.getBookingInfoId());
				// The caseId string is parsed to an int before it is bound, so "42" binds 42,
				// while "42a" throws NumberFormatException and is caught by the last catch block.
				setRef(pstmt,i++,Integer.parseInt(data.getCaseId()));
				pstmt.setString(i++, NVL(data.getName()));
				pstmt.setInt(i++,data.getState());
				// Both times must be non-null. A null start or end time raises a
				// NullPointerException here, which is wrapped as a technical DAOException.
				pstmt.setDate(i++,new java.sql.Date(data.getStartTime().getTime()));
				pstmt.setDate(i++, new java.sql.Date(data.getEndTime().getTime()));				
			retval = pstmt.executeUpdate();
			// An insert that reports any count other than one row is treated as a failure, even
			// though no SQLException was raised.
			if (retval == 1) {
				return data;
			} else {
				throw new DAOException("A new BookingInfo could not be created for an unknown reason.","createBookingInfo",(this.getClass().getName())+".createBookingInfo()","ArendeDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (SQLException sqlEx) {
			// Oracle reports a unique-constraint violation with error code 1. That case is turned
			// into a LogicException for the caller, and every other SQL error becomes a
			// DAOException that keeps the original as its cause.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException("A BookingInfo with the same id already exists!");
			} else {
				throw new DAOException("An error occurred when a new BookingInfo was about to be created." ,sqlEx.getMessage(),(this.getClass().getName())+".createBookingInfo()","ArendeDB" ,sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new BookingInfo was about to be created." ,e.getMessage(),(this.getClass().getName())+".createBookingInfo()","ArendeDB" ,e);
		} finally {
			// Each close has its own try, so a failure closing one resource does not stop the
			// others from being closed.
			try {if (rs != null)rs.close();}catch(Exception ignore11) {}
			try {if (stmt != null)stmt.close();}catch(Exception ignore11) {}
			try {if (pstmt != null)pstmt.close();}catch(Exception ignore11) {}
		}
	}
	
   /**
    * Overwrites every editable column of the row whose BOOKING_ID equals data's bookingInfoId,
    * including the three reminder-day counts, and returns the same object it was given. Unlike
    * createBookingInfo, there is no blank-caseId check, so a null caseId fails inside parseInt and
    * surfaces as the technical DAOException.
    */
   public BookingInfoData updateBookingInfo(BookingInfoData data,Connection conn) throws DAOException,LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			stmt = conn.createStatement();
			FormatDate formatDate = new FormatDate();
			StringBuffer sql = new StringBuffer("update arendeadm.WMS_BOOKING_INFO set ");
				sql.append("NAME = ?");				
				sql.append(", CASE_ID = ?");				
				sql.append(", STATE = ?");				
				sql.append(", START_DATE = ?");
				sql.append(", END_DATE = ?");
				sql.append(", DAYS_BEFORE_L1 = ?");
				sql.append(", DAYS_BEFORE_L2 = ?");
				sql.append(", DAYS_BEFORE_REMINDER = ?");
				sql.append(" where BOOKING_ID = ?");	
			
			pstmt = conn.prepareStatement(sql.toString());
				int i = 1;			
				pstmt.setString(i++, NVL(data.getName()));					
				// CASE_ID is bound as a parsed int, just as in createBookingInfo, so a caseId of
				// "42" and one of " 42" behave differently: the leading space makes parseInt
				// throw.
				setRef(pstmt,i++,Integer.parseInt(data.getCaseId()));
				pstmt.setInt(i++, data.getState());
				pstmt.setDate(i++, new java.sql.Date(data.getStartTime().getTime()));
				pstmt.setDate(i++, new java.sql.Date(data.getEndTime().getTime()));
				// The reminder-day counts are bound as ints here, while
				// findBookingInfoByPrimaryKey reads the same columns back as strings.
				pstmt.setInt(i++, data.getSendLetter1DaysBefore());
				pstmt.setInt(i++, data.getSendLetter2DaysBefore());
				pstmt.setInt(i++, data.getSendReminderDaysBefore());
				pstmt.setInt(i++,data.getBookingInfoId());
			int retval = pstmt.executeUpdate();
			// Zero updated rows means no booking has this id. That raises a DAOException here,
			// which the catch below passes through unchanged.
			if (retval != 1) {
				throw new DAOException("The BookingInfo could not be updated for an unknown reason.","updateBookingInfo",(this.getClass().getName())+".updateBookingInfo()","ArendeDB");
			}
			return data;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a BookingInfo was about to be updated." ,e.getMessage(),(this.getClass().getName())+".updateBookingInfo()","ArendeDB" ,e);
		} finally {
			try {if (rs != null)rs.close();}catch(Exception ignore11) {}
			try {if (stmt != null)stmt.close();}catch(Exception ignore11) {}
			try {if (pstmt != null)pstmt.close();}catch(Exception ignore11) {}
		}
	}

	/**
	 * Loads one booking by id into a new BookingInfoData object. A missing row is reported with
	 * DataNotFoundException, never with a null return.
	 */
	public BookingInfoData findBookingInfoByPrimaryKey(int id,Connection conn) throws ParameterException, DAOException, DataNotFoundException {

		Statement stmt = null;
		ResultSet rs = null;
		BookingInfoData data= new BookingInfoData();
		try {
			// Only negative ids are rejected. Zero is not rejected and is sent to the query, where
			// it normally yields DataNotFoundException.
			if  (id < 0) {
				throw new ParameterException("id saknas");
			}
			StringBuffer sql = new StringBuffer("select ");
				sql.append("BOOKING_ID");
				sql.append(", CASE_ID");
				sql.append(", NAME");
				sql.append(", STATE");
				sql.append(", START_DATE");
				sql.append(", END_DATE");	
				sql.append(", DAYS_BEFORE_L1");	
				sql.append(", DAYS_BEFORE_L2");	
				sql.append(", DAYS_BEFORE_REMINDER");
				
				sql.append(" from arendeadm.WMS_BOOKING_INFO where");
				// The int id is written into the SQL text as a quoted literal rather than bound as
				// a parameter, so each different id produces a different statement text.
				sql.append(" BOOKING_ID = '" + id + "'");
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql.toString());
			// If the query returns no row, the DataNotFoundException is rethrown as is by the
			// matching catch, so callers can tell "not found" apart from database errors.
			if (!rs.next()) {
				throw new DataNotFoundException("Could not  find a BookingInfo with primary keyr " + id + ".","Data not found.",this.getClass().getName()+".findBookingInfoByPrimaryKey()","ArendeDB");
			}
			// The column index is pre-incremented, so the first getter reads column 1 (BOOKING_ID)
			// and the ninth reads DAYS_BEFORE_REMINDER. The setter order must follow the select
			// list exactly.
			int i = 0;
				data.setBookingInfoId(rs.getInt(++i));
				data.setCaseId(rs.getString(++i));				
				// A null NAME is stored as an empty string. The second getString(i) re-reads the
				// same column, because i was already advanced by ++i in the test.
				data.setName(rs.getString(++i) != null ? rs.getString(i) : "");				
				data.setState(rs.getInt(++i));	
				data.setStartTime(rs.getDate(++i));
				data.setEndTime(rs.getDate(++i));
				// The three reminder-day columns are read as strings and handed to setters that
				// take strings.
				data.setSendLetter1DaysBefore(rs.getString(++i));
				data.setSendLetter2DaysBefore(rs.getString(++i));				
				data.setSendReminderDaysBefore(rs.getString(++i));				
				
		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			// Every other failure is wrapped in DAOException, using the constructor that takes
			// only the cause.
			throw new DAOException(e);
		} finally {
			try {if (rs != null)rs.close();}catch(Exception ignore) {}
			try {if (stmt != null)stmt.close();}catch(Exception ignore) {}
		}
		return data;
	}
	
	/**
	 * Deletes the booking whose BOOKING_ID matches data's bookingInfoId. No other field of data is
	 * used.
	 */
	public void removeBookingInfo(BookingInfoData data,Connection conn) throws ParameterException,DAOException,DataNotFoundException {
		Statement stmt = null;
		try {
				StringBuffer sql = new StringBuffer("delete from arendeadm.WMS_BOOKING_INFO where ");
				sql.append("BOOKING_ID = '" + data.getBookingInfoId()+ "'");
	
			stmt = conn.createStatement();
			int i = stmt.executeUpdate(sql.toString());
			// Deleting nothing counts as an error, so removing an id that is already gone throws a
			// DAOException rather than succeeding silently.
			if (i == 0) {
				throw new DAOException("The BookingInfo could not be removed for an unknown reason.","removeBookingInfo",(this.getClass().getName())+".removeBookingInfo()","ArendeDB");
			}
		} catch (DAOException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException(e);
		} finally {
			try {if (stmt != null)stmt.close();}catch(Exception ignore) {}
		}
	}
	
	
	
	/**
	 * Search method which filters information and returns searchresult.
	 * 
	 */
	public Collection searchBookingInfoList(PlanRollOutListData pruld, Connection arende_conn)
		throws DAOException {
		
		PreparedStatement stmtCaseList = null;
		ResultSet rset = null;
		
		PreparedStatement pstmtWorkorderInfo = null;
		PreparedStatement pstmtWorkorderError = null;
		
		ResultSet rsetWorkorderInfo = null;
		ResultSet rsetWorkorderError = null;
	
		PreparedStatement pstmtInvestigationCase = null;
		ResultSet rsetInvestigationCase = null;
		
		Collection resultList = new ArrayList();
	
		try {
			// The status filter is on only when a status is given and it is not "0". Both null and
			// "0" leave it off, while a value such as "2" adds an extra table, two join conditions
			// and a second bound parameter.
			boolean getStatus = pruld.getRollOutStatus() != null 
								&& !pruld.getRollOutStatus().equalsIgnoreCase("0");
			
			// SQL String for getting the installation cases
			StringBuffer caseListSql = new StringBuffer("select "
					+"distinct ci.case_id , \n"
					+"ci.status_id, \n"
					+"ci.installation_id,   \n"
				    +"ci.network, \n"
				    +"ci.case_info, \n"
				    +"tt.timestamp_name, \n"
				    +"ct.TIMESTAMP_SIGN,  \n"
				    +"res.RESERVATION_STATE state");
	
				// The WMS_CASE_MISC_INFO table is listed only when the status filter is on;
				// otherwise its columns would not be joined and would multiply the rows.
				caseListSql.append( 	    
				    " from arendeadm.case_info ci, \n"
				    + ( !getStatus ? "" : "arendeadm.WMS_CASE_MISC_INFO wcmi,   \n")
				    + "arendeadm.timestamp_type tt, \n"
				    + "arendeadm.case_timestamp ct, \n"
				    + "arendeadm.WMS_BOOKING_RESERVATION res \n"
				    );
			
				// Only cases of type 157 under the parent case bound to the first placeholder are
				// listed.
				caseListSql.append( " where ci.case_type_id = 157");
				caseListSql.append( "\n and ci.parent_case_id = ?");
			
				//check for possible reservation
				caseListSql.append( "\n  and ci.case_id = res.SUB_CASE_ID (+)  and res.RESERVATION_STATE(+) <> 0 ");
				
				//check for status te.g BOOKED, NOTBOOKED
				if (getStatus) {
					// The join adds the condition that the misc-info row of type 10001 holds the
					// value bound to the second placeholder.
					caseListSql.append( "\n and ci.case_id = wcmi.CASE_ID ");
					caseListSql.append( "\n and wcmi.CASE_MISC_INFO_TYPE = 10001");
					caseListSql.append(	"\n and wcmi.VALUE = ?"); 
				}
			
				//latest asset timestamp
				caseListSql.append(	"\n and ct.CASE_TIMESTAMP_ID = ( "); 
				// The correlated subquery picks the timestamp row of this case whose date equals
				// the case's latest date. The rownum = 1 keeps a single row when several
				// timestamps share that date.
				caseListSql.append( " select ct2.CASE_TIMESTAMP_ID   ");
				caseListSql.append( " from arendeadm.CASE_TIMESTAMP ct2 ");
				caseListSql.append( " where ct2.CASE_ID = ci.CASE_ID  ");
				caseListSql.append( " and ct2.TIMESTAMP_DATE = " +
			               						"(select max(TIMESTAMP_DATE) ");
				caseListSql.append( " from arendeadm.CASE_TIMESTAMP ");
				caseListSql.append( " where CASE_ID = ci.CASE_ID ");

				// to_char and to_number of a null date give null, and NVL turns that into 0, so
				// timestamps without a date are left out when the maximum is taken.
				caseListSql.append( " and (NVL(to_number(to_char(TIMESTAMP_DATE,'YYYYMMDD')),0) != 0)) and rownum = 1) ");
				
				// Because of the exact-match subquery above, a case that has no dated timestamp
				// gets no row at all and drops out of the list.
				caseListSql.append( "\n and tt.TIMESTAMP_ID = ct.TIMESTAMP_ID ");
				
				//Om iPBA Asset
				caseListSql.append( "\n AND ci.case_reason_id in ('73','72')");
			
			
				
				
			   // SQL String for getting the workorder information
				StringBuffer workorderInfoSql = new StringBuffer( "  select ao.case_id, ao.status_id");
			   	// Child cases of type 151 are sorted by case_id descending, so the first row
			   	// fetched is the one with the highest id.
			   	workorderInfoSql.append(" from arendeadm.case_info ao ");
			   	workorderInfoSql.append(" where ao.PARENT_CASE_ID = ? ");
			   	workorderInfoSql.append(" and ao.CASE_TYPE_ID = 151");
			   	workorderInfoSql.append(" order by ao.case_id desc ");
			
			   // SQL String for getting the roll-out error timestamp 
			   StringBuffer workorderErrorSql = new StringBuffer(  "  select ct_error.TIMESTAMP_COMMENT, ct_error.TIMESTAMP_COMMENT_ID ");
			   	workorderErrorSql.append(" from arendeadm.case_info ao, arendeadm.case_timestamp ct_error ");
			   	// This query looks only at timestamps of type 1150 that belong to the given case,
			   	// and only if the case is of type 157.
			   	workorderErrorSql.append(" where ao.CASE_ID = ?  and ct_error.TIMESTAMP_ID in (1150) and ao.case_id = ct_error.CASE_ID  ");
			   	workorderErrorSql.append(" and ao.CASE_TYPE_ID = 157 order by ao.case_id desc ");

				
				// SQL String for getting the case_id of investigation case
				StringBuffer investigationCaseSql = new StringBuffer(" select ctr.CASE_ID2 ");
				investigationCaseSql.append(" from arendeadm.case_timestamp_relation ctr  ");
				// Relation rows of type 4 that have a creating timestamp link the case in CASE_ID1
				// to the related case returned from CASE_ID2.
				investigationCaseSql.append(" where ctr.CASE_ID1 = ? ");
				investigationCaseSql.append(" and ctr.CREATED_ON_CASE_TIMESTAMP is not NULL ");
				investigationCaseSql.append(" and ctr.CASE_RELATION_TYPE_ID = 4 ");
				
				// The three detail statements are prepared once, before the loop, and then
				// re-executed for each result row with a new parameter.
				pstmtWorkorderInfo = arende_conn.prepareStatement(workorderInfoSql.toString());
				pstmtWorkorderError = arende_conn.prepareStatement(workorderErrorSql.toString());
				
				pstmtInvestigationCase = arende_conn.prepareStatement(investigationCaseSql.toString());
						
				stmtCaseList = arende_conn.prepareStatement(caseListSql.toString());
				// The bind order follows the placeholder order in the SQL: the parent case id
				// always goes first, and the roll-out status goes second only when getStatus is
				// true.
				int paramIndex = 1;
				stmtCaseList.setString(paramIndex++, String.valueOf(pruld.getCaseId()));
				if (getStatus) {
					stmtCaseList.setString(paramIndex++, pruld.getRollOutStatus());
				}
				rset = stmtCaseList.executeQuery();
				while (rset.next()) {
					// i indexes the select list. The value 8 is reached by the state column, which
					// is the eighth item after the seven text columns.
					int i=0;
					PlanRollOutSearchResultData resultData = new PlanRollOutSearchResultData();
					resultData.setCaseId((rset.getString(++i)) != null ? rset
							.getString(i) : "");
					resultData.setStatusId((rset.getString(++i)) != null ? rset
							.getString(i) : "");
					resultData.setInstallationId((rset.getString(++i)) != null ? rset
							.getString(i) : "");
					resultData.setNetwork((rset.getString(++i)) != null ? rset
							.getString(i) : "");
					resultData.setCaseInfo((rset.getString(++i)) != null ? rset
							.getString(i) : "");	
					resultData.setLatestTimestampName((rset.getString(++i)) != null ? rset
							.getString(i) : "");
					resultData.setResponsibleSignature((rset.getString(++i)) != null ? rset
							.getString(i) : "");
					//BookingStateId
					String resstate = rset.getString(++i);
					// Because of the (+) outer join, a case without a reservation whose state is
					// non-zero gets a null state. It then keeps a null booking state and no booked
					// status id.
					resultData.setBookingStateId(resstate);
					//BookedStatusId
					if (!StringUtil.isBlank(resstate) && "2".equals(resstate)){
						resultData.setBookedStatusId("1141");
					}else if (!StringUtil.isBlank(resstate) && "3".equals(resstate)){
						resultData.setBookedStatusId("1142");
					}
					
					
					//Check if workorder exists for installation
					if (!resultData.getCaseId().equalsIgnoreCase("")){
						// The three detail lookups run only for rows with a non-empty case id,
						// which a null case_id turns into "" above.
						pstmtWorkorderInfo.setString(1, resultData.getCaseId());  
						rsetWorkorderInfo=pstmtWorkorderInfo.executeQuery();
						//Only the latest workorder for each installation is used
						if (rsetWorkorderInfo.next()) {
						        // Only the first row, which is the highest child case id, is
						        // copied. If there is no row, the work-order fields keep their
						        // defaults.
						        i=0;
							resultData.setWorkOrderId((rsetWorkorderInfo.getString(++i)) != null ? rsetWorkorderInfo.getString(i) : "");
							resultData.setWorkOrderStatusId((rsetWorkorderInfo.getString(++i)) != null ? rsetWorkorderInfo.getString(i) : "");	
						}
						//Check if error timestamp exists for installation
						pstmtWorkorderError.setString(1, resultData.getCaseId());  
						// Only the first matching error timestamp is used, and its comment and
						// comment id become the error message and error id.
						rsetWorkorderError=pstmtWorkorderError.executeQuery();
						if (rsetWorkorderError.next()) {
						        i=0;
						        resultData.setRolloutErrorMessage((rsetWorkorderError.getString(++i)) != null ? rsetWorkorderError.getString(i) : "");
						        resultData.setRolloutErrorId((rsetWorkorderError.getString(++i)) != null ? rsetWorkorderError.getString(i) : "");
						} 
						
						//Get Investigation case_id
						pstmtInvestigationCase.setString(1, resultData.getCaseId()); 
						// Runs once per row, so the number of extra queries is three times the
						// number of listed cases.
						rsetInvestigationCase=pstmtInvestigationCase.executeQuery();
						//Only the first investigation case for each installation is used
						if (rsetInvestigationCase.next()) {
							i=0;
							resultData.setRelatedCaseId((rsetInvestigationCase.getString(++i)) != null ? rsetInvestigationCase.getString(i) : "");
						}
						
					}
					// Every row is added, whether or not any of the detail lookups found data.
					resultList.add(resultData);
				}
				return resultList;
		} catch (Exception e) {
			// Any failure throws away the rows collected so far and surfaces as one DAOException.
			throw new DAOException(e);
		} finally {
			// The result sets and statements are closed whether the search returned normally or
			// threw.
			closeSocket(rset);
			closeSocket(stmtCaseList);
			
			closeSocket(pstmtWorkorderInfo);
			closeSocket(rsetWorkorderInfo);
			
			closeSocket(pstmtInvestigationCase);
			closeSocket(rsetInvestigationCase);
			
			closeSocket(rsetWorkorderError);
			closeSocket(pstmtWorkorderError);

		}
	}


	/**
	 * Each entry in moves has the form "installationA:installationB", for example "101:202". For
	 * each pair, the slot links of A's reservation under caseId are swapped with those of B's, and
	 * the pairs are handled in array order.
	 */
	public void saveInstallationMove(String[] moves,String caseId, Connection conn) throws DAOException {
		try {
			for (int i = 0; i < moves.length; i++) {
				// Only the first two parts of the split are used. An entry without a colon makes
				// move[1] throw, and a non-numeric part makes parseLong throw; both end as the
				// DAOException below.
				String[] move = moves[i].split(":");
				//1. Hitta reservationen för installation, installation1
				String resId1 = reservationForInstallation(Long.parseLong(move[0]),caseId,conn);
				//2. Hitta reservationen för installation, installation2
				String resId2 = reservationForInstallation(Long.parseLong(move[1]),caseId,conn);
				//3. Hitta tider for installation1
				Collection slots1 = slotsForReservation(Long.parseLong(resId1),conn);
				//4. Hitta tider for installation2
				Collection slots2 = slotsForReservation(Long.parseLong(resId2),conn);
				//5. Jämför
				if (slots1.equals(slots2)){
					// ArrayList.equals compares elements in order, so the swap is refused only
					// when both reservations list the same slot ids in the same order. Two empty
					// slot lists also count as equal.
					throw new SQLException("Same Slotdata");
				}
				//6. Ta bort ass
				removeSlotRelation(resId1,conn);
				// Both link sets are deleted before either is recreated. removeSlotRelation throws
				// when nothing is deleted, so a reservation with no slots stops the move at this
				// point.
				removeSlotRelation(resId2,conn);
				//7. skapa ny ass
				createSlotsRelation(slots1,resId2,conn);
				// slots1 now goes to reservation B and slots2 to reservation A, which completes
				// the exchange. Earlier pairs have already been written on the caller's
				// connection.
				createSlotsRelation(slots2,resId1,conn);
				
			}
			
		} catch (Exception e) {
			// Every failure in any pair is reported as a single DAOException that wraps the cause.
			throw new DAOException("Ett fel uppstod n"+"\u00ef\u00bf\u00bd"+"r 2 Installationer skulle byta plats",e.getMessage(),(this.getClass().getName())+".saveInstallationMove()","AREDB",e);
		}
	}
	
	private void isSlotsEqual(Collection slots1, Collection slots2) {
		
	}

	/**
	 * Deletes all slot links of one reservation and throws SQLException if no row was removed.
	 */
	private void removeSlotRelation(String resId, Connection conn) throws SQLException {
		PreparedStatement pstmt = null;
		try {
			String sql = "delete from arendeadm.WMS_BOOKING_RESERVATION_ASS where RESERVATION_ID = ?" ;
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, resId);
			int res = pstmt.executeUpdate();
			if (res == 0) throw new SQLException("Data not removed");
		} finally{
			closeSocket(pstmt);
		}
		
	}

	/**
	 * Inserts one link row per slot id, reusing one prepared statement. The collection must hold
	 * Strings, because any other element type causes a ClassCastException.
	 */
	private void createSlotsRelation(Collection slots, String newResId, Connection conn) throws SQLException {
		PreparedStatement pstmt = null;
		try {
			String sql = "insert into arendeadm.WMS_BOOKING_RESERVATION_ASS(RESERVATION_ID, SLOT_ID) values (?, ?)" ;
			pstmt = conn.prepareStatement(sql);
			for (Iterator i = slots.iterator(); i.hasNext();) {
				String id = (String)i.next();
				pstmt.setString(1,newResId);
				pstmt.setString(2,id);
				int res = pstmt.executeUpdate();
				if (res == 0) throw new SQLException("Data not created");
			}
		} finally{
			closeSocket(pstmt);
		}
		
	}

	/**
	 * Looks up the reservation id of the case that has this installation id under the given parent
	 * case. It returns the first row and throws SQLException when there is none.
	 */
	private String reservationForInstallation(long installation, String caseId, Connection conn) throws SQLException {
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			String sql = "select RESERVATION_ID  from arendeadm.case_info ci, arendeadm.WMS_BOOKING_RESERVATION br " +
					"where ci.installation_id = " + installation + " and ci.case_id = br.sub_case_id and ci.parent_case_id = ?";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, caseId);
			rs = stmt.executeQuery();
			if (!rs.next()){
				throw new SQLException("Data not found, installation:" + installation);
			}
			// If several reservations match, the one returned is whichever row the database yields
			// first, since the query has no ORDER BY.
			return rs.getString("RESERVATION_ID");
		}finally{
			closeSocket(rs);
			closeSocket(stmt);
		}
	}
	
	/**
	 * Collects the slot ids linked to a reservation in the order the database returns them. A
	 * reservation without links gives an empty list.
	 */
	private Collection slotsForReservation(long reservationId, Connection conn) throws SQLException {
		ResultSet rs = null;
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			Collection slots = new ArrayList();
			String sql = "select SLOT_ID  from arendeadm.WMS_BOOKING_RESERVATION_ASS " +
					" where RESERVATION_ID = '" + reservationId + "'";
			rs = stmt.executeQuery(sql);
			while (rs.next()){
				slots.add(rs.getString("SLOT_ID"));
			}
			return slots;
		}finally{
			closeSocket(rs);
			closeSocket(stmt);
		}
	}
	
	
	
	
	/**
	 * Returns the booked installations of a case with their performer and booked times.
	 * 
	 */
	public Collection searchBookingInfoList(int caseId, Connection arende_conn, Connection kund_conn)
		throws DAOException {
		
		Collection resultList = new ArrayList();
		Statement stmt = null;
		ResultSet rs = null;
		
		try {
			// SQL String for getting the booked installations
			 String sql =  
					"select ci.case_id , \n"
					+"ci.status_id, \n"
					+"ci.installation_id,   \n"
				    +"ci.network, \n"
				    +"ci.customer_id, \n"
				    +"bs.start_time,\n"
				    +"bs.end_time,\n"
				    +"au.userid, \n"
				    +"au.username, \n"
				    +"au.firstname,\n"
				    +"au.lastname,\n"
				    +"pu.PERFORMER_UNIT_ID,\n"
				    +"pu.name,\n"
				    +"pu.description\n"				   
				    + "\n FROM arendeadm.case_info ci \n"
				    + ", arendeadm.WMS_BOOKING_SLOT_FIXED bs \n"
				    + ", arendeadm.WMS_BOOKING_RESERVATION br \n"				    
				    + ", arendeadm.WMS_BOOKING_RESERVATION_ASS bra\n"
				    + ", arendeadm.WMS_BOOKING_PERFORMER_RESOURCE bpr\n"
				    + ", arendeadm.PERFORMER_UNIT pu\n"
				    + ", arendeadm.acs_user au\n"
				    + " where ci.case_type_id = 157"			
				    + " and ci.parent_case_id = " + caseId
				    + " and ci.case_id = br.sub_case_id "
				    + " \n and br.RESERVATION_ID = bra.RESERVATION_ID " 
				    + " \n and bs.FIXED_SLOT_ID = bra.SLOT_ID\n"
				    + " and bs.PERFORMER_RESOURCE_ID = bpr.PERFORMER_RESOURCE_ID\n"
				    + " and bpr.PERFORMER_ID = au.userid\n"
				    + " and bpr.PERFORMER_UNIT_ID = pu.PERFORMER_UNIT_ID\n"
				    + " \n"		
				    + "order by case_id"
				    ;
			// The case id is put into the SQL text, and only arende_conn is used to run the query.
			stmt = arende_conn.createStatement();
			rs = stmt.executeQuery(sql);
			// resultData holds the composite of the case currently being folded. Because rows are
			// sorted by case_id, a change of id means the previous case is complete.
			BookingResultComposite resultData = null;
			while (rs.next()) {
				long id = rs.getLong("case_id");
				Date start = rs.getTimestamp("start_time");
				Date end = rs.getTimestamp("end_time");
				
				// Another slot row for the same case widens the range and records the start. For
				// example, slots 09:00–10:00 and 13:00–14:00 produce start 09:00, end 14:00, and
				// two dates.
				if (resultData != null && id == resultData.getCaseId()){
					if (resultData.getStartDate().after(start)) {
						resultData.setStartDate(start);
					}
					if (resultData.getEndDate().before(end)) {
						resultData.setEndDate(end);
					}
					resultData.getDates().add(start);
					continue;
				}
					// The first row of a new case creates the composite and adds it to the list
					// right away; later rows of that case only change this same object.
					resultData = new BookingResultComposite();
				
					resultData.setCaseId(id);
					resultData.getInstallation().setIInstallationId(rs.getString("installation_id")); 
					// Performer and installation details come from the first row of each case
					// only. If the slots of one case belong to different performers, only the
					// first performer is kept.
					resultData.getPerformer().setFirstName(rs.getString("firstname"));
					resultData.getPerformer().setLastName(rs.getString("lastname"));
					resultData.getPerformer().setUserName(rs.getString("username"));	
					resultData.getPerformer().setUserId(rs.getString("userid"));
					resultData.getPerformer().setPerformerUnitId(rs.getString("PERFORMER_UNIT_ID"));
					
					// A fresh CustomerBeanData is attached before the customer id is set, because
					// the getter chain on the next line needs it.
					resultData.getCustomer().setCustomerBeanData(new CustomerBeanData());	
					resultData.getCustomer().getCustomerBeanData().setCCustomerId(rs.getString("customer_id"));
					resultData.setStartDate(start);
					resultData.setEndDate(end);
					resultData.getDates().add(start);
					resultList.add(resultData);
			}			
		} catch (Exception e) {
			throw new DAOException("Ett fel uppstod n"+"\u00ef\u00bf\u00bd"+"r en s"+"\u00ef\u00bf\u00bd"+"kning efter bokningsresultat skulle utf"+"\u00ef\u00bf\u00bd"+"ras." ,e.getMessage(),(this.getClass().getName())+".searchSitesForRollOut()","AREDB" ,e);
		} finally {
			closeSocket(rs);			
			closeSocket(stmt);
			}
		// When no rows match, an empty list is returned. The list is returned only when no
		// exception was raised.
		return resultList;
	}
	
	
	/**
	 * Returns the booked installations whose booking starts within the given period.
	 * 
	 */
	public Collection searchFirstLetterList(Date fromDate, Date toDate, Connection arende_conn, Connection kund_conn)
		throws DAOException {
		
		// The upper bound is the day after toDate, compared with <, so every time on toDate itself
		// is included. For example, a toDate of day 10 gives the condition "< day 11".
		Calendar cal = Calendar.getInstance();
		cal.setTime(toDate);
		cal.add(Calendar.DAY_OF_MONTH, 1);		
		Collection resultList = new ArrayList();
		Statement stmt = null;
		ResultSet rs = null;
		
		try {
			// SQL String for getting the booked installations
			 String sql =  
					"select ci.case_id , "
					+"ci.status_id, "
					+"ci.installation_id,   "
				    +"ci.network, "
				    +"ci.customer_id, "
				    +"bi.start_date, "
				    +"bi.end_date, "
				    +"bi.DAYS_BEFORE_L1, "
				    +"bi.DAYS_BEFORE_L2, "
				    +"bi.DAYS_BEFORE_REMINDER, "
				    +"ct.TIMESTAMP_comment comment_text "				   				    			  
				    + " FROM arendeadm.case_info ci "
				    + ", arendeadm.case_info ci2 "
				    + ", arendeadm.case_timestamp ct"
				    + ", arendeadm.case_timestamp ct2"
				    + ", arendeadm.WMS_BOOKING_RESERVATION br " 
				    + ", arendeadm.WMS_BOOKING_INFO bi "			    
				    + " WHERE ci.case_type_id = 157"			
				    + " and ci.case_id = + ct.case_id "
				    + " and ct.TIMESTAMP_ID = + 1141"
				    + " and ci.case_id = + ct2.case_id "
				    + " and ct2.TIMESTAMP_ID = + 1140"
				    + " and ct2.timestamp_sign is null "				        
				    + " and bi.start_date >= to_date('" + KSSUtil.formatDate(fromDate) + "', 'YYYY-MM-DD')" + " "
				    + " and bi.start_date <  to_date('" + KSSUtil.formatDate(cal.getTime()) + "', 'YYYY-MM-DD')"
				    + " and br.RESERVATION_STATE <> " + 0 
				    + " and ci.parent_case_id = ci2.case_id"
				    + " and ci.case_id = br.sub_case_id"
				    + " and bi.case_id = ci2.case_id"
				    + " order by case_id"
				    ;
			// Start and end come from the booking row (bi), not from slots, so the values are the
			// booking's period rather than the times of a slot.
			stmt = arende_conn.createStatement();
			rs = stmt.executeQuery(sql);
			BookingResultComposite resultData = null;
			while (rs.next()) {
				long id = rs.getLong("case_id");
				Date start = rs.getTimestamp("start_date");
				Date end = rs.getTimestamp("end_date");
				
				// Only the first row of each case is kept and later rows are skipped. The date
				// range is not widened here, unlike in the other two searches.
				if (resultData != null && id == resultData.getCaseId()){
					continue;
				}
					resultData = new BookingResultComposite();
				
					resultData.setCaseId(id);
					resultData.getInstallation().setIInstallationId(rs.getString("installation_id")); 
										
					resultData.getCustomer().setCustomerBeanData(new CustomerBeanData());	
					resultData.getCustomer().getCustomerBeanData().setCCustomerId(rs.getString("customer_id"));
					// The comment is taken from the type 1141 timestamp. A case must also have a
					// type 1140 timestamp without a sign to appear at all.
					resultData.setComment(rs.getString("comment_text"));
					resultData.setStartDate(start);
					resultData.setEndDate(end);
					
					// The reminder-day counts are copied from the booking as strings, for the
					// caller to use when working out when letters are due.
					resultData.getBookingInfo().setSendLetter1DaysBefore(rs.getString("DAYS_BEFORE_L1"));
					resultData.getBookingInfo().setSendLetter2DaysBefore(rs.getString("DAYS_BEFORE_L2"));
					resultData.getBookingInfo().setSendReminderDaysBefore(rs.getString("DAYS_BEFORE_REMINDER"));
					
					resultList.add(resultData);
			}			
		} catch (Exception e) {
			throw new DAOException("Ett fel uppstod n"+"\u00ef\u00bf\u00bd"+"r en s"+"\u00ef\u00bf\u00bd"+"kning efter bokningsresultat skulle utf"+"\u00ef\u00bf\u00bd"+"ras." ,e.getMessage(),(this.getClass().getName())+".newMethod()","AREDB" ,e);
		} finally {
			closeSocket(rs);			
			closeSocket(stmt);
			}
		return resultList;
	}
	
	
	/**
	 * Returns the booked installations with performer and booked times within the given period.
	 * 
	 */
	public Collection searchBookingInfoList(Date fromDate, Date toDate, Connection arende_conn, Connection kund_conn)
		throws DAOException {
		
		// The same exclusive next-day bound as in searchFirstLetterList, but here it is applied to
		// the slot start time rather than the booking start date.
		Calendar cal = Calendar.getInstance();
		cal.setTime(toDate);
		cal.add(Calendar.DAY_OF_MONTH, 1);		
		Collection resultList = new ArrayList();
		Statement stmt = null;
		ResultSet rs = null;
		
		try {
			// SQL String for getting the booked installations
			 String sql =  
					"select ci.case_id , "
					+"ci.status_id, "
					+"ci.installation_id,   "
				    +"ci.network, "
				    +"ci.customer_id, "
				    +"bs.start_time,"
				    +"bs.end_time,"
				    +"au.userid, "
				    +"au.username, "
				    +"au.firstname,"
				    +"au.lastname,"
				    +"pu.PERFORMER_UNIT_ID,"
				    +"pu.name,"
				    +"pu.description,"
				    +"bi.DAYS_BEFORE_L1," 
				    +"bi.DAYS_BEFORE_L2,"
				    +"bi.DAYS_BEFORE_REMINDER,"
				    +"ct.TIMESTAMP_comment comment_text"
				    				   				    			  
				    + " FROM arendeadm.case_info ci "
				    + ", arendeadm.case_timestamp ct"
				    + ", arendeadm.WMS_BOOKING_SLOT_FIXED bs "
				    + ", arendeadm.WMS_BOOKING_RESERVATION br " 				    
				    + ", arendeadm.WMS_BOOKING_RESERVATION_ASS bra"
				    + ", arendeadm.WMS_BOOKING_PERFORMER_RESOURCE bpr"
				    + ", arendeadm.PERFORMER_UNIT pu"
				    + ", arendeadm.acs_user au"
				    + ", arendeadm.WMS_BOOKING_INFO bi "
				    
				    + " WHERE ci.case_type_id = 157"			
				    + " and ci.case_id = ct.case_id "
				    + " and ct.TIMESTAMP_ID = 1141"				        
				    + " and bs.start_time >= to_date('" + KSSUtil.formatDate(fromDate) + "', 'YYYY-MM-DD')" + " "
				    + " and bs.start_time <  to_date('" + KSSUtil.formatDate(cal.getTime()) + "', 'YYYY-MM-DD')"
				    + " and br.RESERVATION_STATE <> " + 0 
				   
				    + " and ci.case_id = br.sub_case_id "
				    + " and br.RESERVATION_ID = bra.RESERVATION_ID " 
				    + " and bs.FIXED_SLOT_ID = bra.SLOT_ID"
				    + " and bs.PERFORMER_RESOURCE_ID = bpr.PERFORMER_RESOURCE_ID"
				    + " and bpr.PERFORMER_ID = au.userid"
				    + " and bpr.PERFORMER_UNIT_ID = pu.PERFORMER_UNIT_ID"
				    
				    + " and bi.BOOKING_ID = br.BOOKING_INFO_ID"
				    + " and bi.BOOKING_ID = bpr.BOOKING_INFO_ID"
				    + " and bi.case_id = ci.parent_case_id"
				    
				    
				    + " order by case_id"
				    ;
			// Joins through the reservation, its slot links, the slot's performer resource and the
			// booking row. A case appears only if all of these links exist and the booking belongs
			// to the parent case.
			stmt = arende_conn.createStatement();
			rs = stmt.executeQuery(sql);
			BookingResultComposite resultData = null;
			while (rs.next()) {
				long id = rs.getLong("case_id");
				Date start = rs.getTimestamp("start_time");
				Date end = rs.getTimestamp("end_time");
				
				// Same fold as the case-keyed search: the earliest start, the latest end and every
				// slot start are collected into the first composite of the case.
				if (resultData != null && id == resultData.getCaseId()){
					if (resultData.getStartDate().after(start)) {
						resultData.setStartDate(start);
					}
					if (resultData.getEndDate().before(end)) {
						resultData.setEndDate(end);
					}
					resultData.getDates().add(start);
					continue;
				}
					resultData = new BookingResultComposite();
				
					resultData.setCaseId(id);
					resultData.getInstallation().setIInstallationId(rs.getString("installation_id")); 
					resultData.getPerformer().setFirstName(rs.getString("firstname"));
					resultData.getPerformer().setLastName(rs.getString("lastname"));
					resultData.getPerformer().setUserName(rs.getString("username"));	
					resultData.getPerformer().setUserId(rs.getString("userid"));
					resultData.getPerformer().setPerformerUnitId(rs.getString("PERFORMER_UNIT_ID"));
					
					resultData.getCustomer().setCustomerBeanData(new CustomerBeanData());	
					resultData.getCustomer().getCustomerBeanData().setCCustomerId(rs.getString("customer_id"));
					resultData.setComment(rs.getString("comment_text"));
					resultData.setStartDate(start);
					resultData.setEndDate(end);
					resultData.getDates().add(start);
					
					// The reminder-day counts and the comment come from the first row of each case
					// only.
					resultData.getBookingInfo().setSendLetter1DaysBefore(rs.getString("DAYS_BEFORE_L1"));
					resultData.getBookingInfo().setSendLetter2DaysBefore(rs.getString("DAYS_BEFORE_L2"));
					resultData.getBookingInfo().setSendReminderDaysBefore(rs.getString("DAYS_BEFORE_REMINDER"));
					
					resultList.add(resultData);
			}			
		} catch (Exception e) {
			throw new DAOException("Ett fel uppstod n"+"\u00ef\u00bf\u00bd"+"r en s"+"\u00ef\u00bf\u00bd"+"kning efter bokningsresultat skulle utf"+"\u00ef\u00bf\u00bd"+"ras." ,e.getMessage(),(this.getClass().getName())+".newMethod()","AREDB" ,e);
		} finally {
			closeSocket(rs);			
			closeSocket(stmt);
			}
		return resultList;
	}
	
	
	
	
	/**
	 * Returns full BookingInfoData objects for bookings that involve the given performer, filtered
	 * by the dates passed in as strings.
	 */
	public Collection getBookingsForPerformer(String performerId, String startDate, String endDate, String selectedDate, Connection conn) throws DAOException{
		PreparedStatement stat = null;
		ResultSet rs = null;
		try {
			Collection result = new ArrayList();
			Vector fields = new Vector();
			StringBuffer sql = new StringBuffer(
			" select bi.booking_id from arendeadm.wms_booking_info bi inner join arendeadm.wms_booking_performer_resource bpr on bi.booking_id=bpr.booking_info_id inner join arendeadm.case_info ci on bi.case_id=ci.case_id "+
			" where 1=1 "+
			" and ci.status_id not in (3,4)");//visa ej avbokade
			
			// The fields vector is shared by each addStringFieldToSql call and by
			// addAllValuesToSql below, so the order of these calls sets the order in which the
			// values are bound.
			addStringFieldToSql(sql,fields," and performer_id=?",performerId);
			// Together with the next condition, this selects bookings that overlap the requested
			// range. For example, a booking from 1 to 5 overlaps a request from 4 to 9, because 1
			// <= 9 and 5 >= 4.
			addStringFieldToSql(sql,fields," and bi.start_date<=?",endDate);//ta asser som slutar efter starttid
			addStringFieldToSql(sql,fields," and bi.end_date>=?",startDate);//ta asser som startat innan sluttid
			// These two conditions with the same selectedDate keep only bookings whose period
			// contains that date.
			addStringFieldToSql(sql,fields," and bi.start_date<=?",selectedDate);
			addStringFieldToSql(sql,fields," and bi.end_date>=?",selectedDate);
			
			stat = conn.prepareStatement(sql.toString());
			addAllValuesToSql(stat,fields);
			rs = stat.executeQuery();
			// Each id found triggers a separate primary-key lookup on the same connection. A
			// booking linked to the performer through more than one resource row appears once per
			// such row.
			while (rs.next()){
				result.add(findBookingInfoByPrimaryKey(rs.getInt("booking_id"),conn));
			}
			
			
			return result; 
		} catch (Exception e) {
			// Failures in the search or in any of the lookups, including DataNotFoundException,
			// are wrapped into one DAOException.
			throw new DAOException("Ett fel uppstod n"+"\u00ef\u00bf\u00bd"+"r en s"+"\u00ef\u00bf\u00bd"+"kning efter bokningsresultat skulle utf"+"\u00ef\u00bf\u00bd"+"ras." ,e.getMessage(),(this.getClass().getName())+".getBookingsForPerformer()","AREDB" ,e);
		} finally{
			closeSocket(rs);
			closeSocket(stat);
		}
	}
}
