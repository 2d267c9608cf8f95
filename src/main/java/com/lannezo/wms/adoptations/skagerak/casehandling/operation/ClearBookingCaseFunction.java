/*
 * Clears and redoes the booking of a bookable case and then resets its phone timestamps. process
 * may first add a hidden customer cancellation timestamp (type "1143"), then adds a new visible
 * 1141 timestamp. It clears the booking and creates a reservation tied to the new 1141, using a
 * connection that is always closed. Last, it blanks timestamps 309, 310 and 311 and keeps their
 * old values in the comment text. New sort orders count up from the initiating timestamp.
 */
package com.lannezo.wms.adoptations.skagerak.casehandling.operation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.util.DateUtil;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.booking.performer.handler.WMSBookingHandlerFactory;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.sql.Connection;

import javax.ejb.EJBException;

import se.melritix.kss.util.ListBoxCacheManager;

public class ClearBookingCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

	public ClearBookingCaseFunction() {
		super();
	}
	
	public ClearBookingCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		// Without an initiating timestamp, the latest 1142 is used; one must exist.
		if (initiatedByTimestamp==null)
			initiatedByTimestamp = caseData.getTimestampList().getLatestTimestampOfType("1142");
			
		// Example: an initiating sort order of 7 gives a 1143 at 8 and the new 1141 at 9. When
		// 1140 is not set, the 1141 gets 8.
		int sortOrder = initiatedByTimestamp.getSortOrder() + 1;
		
		TimestampData tsc = caseData.getTimestampList().getLatestTimestampOfType("1140");
		if(CaseUtil.isTimestampSet(tsc)){
			TimestampData parentGroupTS = caseData.getTimestampList().getLatestTimestampOfType("1141");
			// The 1143 is created before the new 1141, so its parent is the 1141 that was latest
			// before this call.
			createTimestampAsChild(caseData, parentGroupTS, sortOrder++, "1143", true);
		}		
		/* ********************************************
		 * Clear booking reservation TS
		 * ******************************************** */
		TimestampData ts = createTimestamp(caseData, initiatedByTimestamp, sortOrder++, "1141",true);
		
		// Book Res--------->
		Connection conn = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            // The booking is cleared before the new reservation is made. The new 1141 already
            // exists when this runs, even if booking then fails. A case that is not a BookableCase
            // fails here on the cast.
            WMSBookingHandlerFactory.getInstance(conn).clearBooking((BookableCase) caseData);
            WMSBookingHandlerFactory.getInstance(conn).createReservation((BookableCase) caseData,ts,3);
            
		} catch (Exception ce) {
			// Every failure, including an ApplicationException, leaves as an EJBException.
			throw new EJBException(ce);
		} finally {
			ConnectionFactory.closeConnection( conn);
		}		
		// <---------Book Res
		clearPhoneTimestamps(caseData);
	}
	/**
	 * Clears the timestamps 309, 310 and 311 and keeps their information in the comment.
	 * 
	 * @param caseData
	 * @throws ApplicationException
	 */
	private void clearPhoneTimestamps(BaseCaseData caseData) throws ApplicationException{
		TimestampList tsList = caseData.getTimestampList();
		BaseTimestampData ts;
		
		// Each of 309, 310 and 311 must exist, since saveAndClearTimestamp dereferences the
		// timestamp without a check.
		ts = (BaseTimestampData)tsList.getLatestTimestampOfType("309");
		saveAndClearTimestamp(caseData, ts);
		
		ts = (BaseTimestampData)tsList.getLatestTimestampOfType("310");
		saveAndClearTimestamp(caseData, ts);

		ts = (BaseTimestampData)tsList.getLatestTimestampOfType("311");
		saveAndClearTimestamp(caseData, ts);		
	}
	
	/**
	 * Saves the information of the timestamp into its comment. The timestamp is cleared.
	 * Saved in format:
	 * date, fixed comment (commentId), old comment
	 * the fixed comment is fetched from its cache
	 * 
	 * @param caseData
	 * @param ts
	 * @throws ApplicationException
	 */
	private void saveAndClearTimestamp(BaseCaseData caseData, BaseTimestampData ts) throws ApplicationException{
		String date = DateUtil.getInstance().formatDateTime(ts.getTimestampDate());
		// The cached name is looked up before commentId is cleared below; a blank comment id gives
		// no name.
		String comment = (StringUtil.isBlank(ts.getCommentId())) ? null : ListBoxCacheManager.getInstance().getSelectedNameFromCachList("TIMESTAMP_COMMENT_LIST", ts.getCommentId());
		String oldcomment = ts.getComment();
		
		// With date D, cached name N, comment id C and old comment O, the result is D, a newline,
		// N(C), a blank line, then O. Parts that are missing or blank are left out.
		ts.setComment(((date!=null) ? date : "") + ((comment!=null) ?  "\n"+comment + "("+ts.getCommentId()+")" : "" ) + (!StringUtil.isBlank(oldcomment) ?  "\n\n"+oldcomment: ""));
		ts.setTimestampDate(null);
		ts.setTimestampSignature(null);
		ts.setCommentId(null);
		// Saves the cleared date, signature and comment id together with the rebuilt comment.
		this.caseServiceHandler._updateTimestamp(caseData, ts);
	}
	
	/**
	 * Unlike createTimestampAsChild, sets no parent case timestamp id and leaves the timestamp
	 * visible; only the group comes from the given timestamp.
	 */
	private BaseTimestampData createTimestamp(BaseCaseData caseData, TimestampData initiatedByTimestamp, int sortOrder, 
			String timestampId, boolean enabledGUI) throws ApplicationException {
		BaseTimestampData newTS = TimestampDataFactory.getInstance().getTimestampData(null);
		newTS.setCaseId(caseData.getCaseId());
		newTS.setEnabledBusinessLogic(true);
		newTS.setEnabledClearTimestamp(false);
		newTS.setEnabledGUI(enabledGUI);
		newTS.setEnabledSignatureChange(false);
		newTS.setGroupId(initiatedByTimestamp.getGroupId());
		newTS.setGroupName(initiatedByTimestamp.getGroupName());
		newTS.setHidden(false);
		newTS.setSortOrder(sortOrder);
		newTS.setTimestampId(timestampId);
		newTS = (BaseTimestampData) caseServiceHandler._createNewTimestamp(caseData, newTS);
		return newTS;
	}	
	/**
	 * Same as createTimestamp, except that the new timestamp is hidden and records the given
	 * timestamp's case timestamp id as its parent.
	 */
	private BaseTimestampData createTimestampAsChild(BaseCaseData caseData, TimestampData initiatedByTimestamp, int sortOrder, 
			String timestampId, boolean enabledGUI) throws ApplicationException {
		BaseTimestampData newTS = TimestampDataFactory.getInstance().getTimestampData(null);
		newTS.setCaseId(caseData.getCaseId());
		newTS.setEnabledBusinessLogic(true);
		newTS.setEnabledClearTimestamp(false);
		newTS.setEnabledGUI(enabledGUI);
		newTS.setEnabledSignatureChange(false);
		newTS.setGroupId(initiatedByTimestamp.getGroupId());
		newTS.setGroupName(initiatedByTimestamp.getGroupName());
		newTS.setHidden(true);
		newTS.setSortOrder(sortOrder);
		newTS.setTimestampId(timestampId);
		newTS.setParentCaseTimestampId(initiatedByTimestamp.getCaseTimestampId());
		newTS = (BaseTimestampData) caseServiceHandler._createNewTimestamp(caseData, newTS);
		return newTS;
	}
}
