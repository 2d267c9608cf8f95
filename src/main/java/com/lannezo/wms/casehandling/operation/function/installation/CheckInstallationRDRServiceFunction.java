/*
 * Checks whether the installation's RDR service status is "Activated" and, when the
 * CHECK_RDR_DISCONNECTED parameter is "1", also requires a disconnect command to report the RDR as
 * disconnected. The outcome selects one of two timestamp ids taken from parameters. The latest
 * timestamp with that id is then set through the case service, either on this case or, when
 * SET_TIMESTAMP_ON_PARENT_CASE is "true", on the main case. The performer unit written to the
 * timestamp comes from the disconnect command when that check fails, and otherwise from the
 * initiating timestamp.
 */
package com.lannezo.wms.casehandling.operation.function.installation;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.command.CheckRDRDisconnectedCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * 
 * <p>Purpose: When this function is executed the rdr serive status will be
 * checked. 
 *
 */
public class CheckInstallationRDRServiceFunction extends WMSBaseCaseFunction {

	/**
	 * The TRUE and FALSE parameters name the timestamp to set for a passed or a failed check, and
	 * a blank value means nothing is set for that outcome.
	 */
	private static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE";
	private static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE";
	private static final String PARAM_CHECK_RDR_DISCONNECTED = "CHECK_RDR_DISCONNECTED";
	private static final String SET_TIMESTAMP_ON_PARENT_CASE = "SET_TIMESTAMP_ON_PARENT_CASE";

	@Override
	public void process( final BaseCaseData caseData, TimestampData initiatedByTimestamp )
			throws ApplicationException {
		String setIfTrue =  getParameter(PARAM_TIMESTAMP_ID_TRUE);
		String setIfFalse =  getParameter(PARAM_TIMESTAMP_ID_FALSE);
		String timestampToSet = null;
		// Only the exact value "1" enables the disconnect check, so a blank value or something
		// like "true" leaves it off.
		boolean checkIfRDRDisconnected = StringUtil.isBlank( getParameter( PARAM_CHECK_RDR_DISCONNECTED) ) ? false : getParameter( PARAM_CHECK_RDR_DISCONNECTED).equals("1");
		// Only the exact lowercase "true" moves the timestamp to the main case; any other value
		// keeps it on this case.
		boolean tsOnMainCase = "true".equals( getParameter( SET_TIMESTAMP_ON_PARENT_CASE ) );
		
		boolean passedCriteria = false;
		if( AmmUtil.getRDRServiceStatus(caseData.getInstallationInfo()).equals("Activated") ){
			passedCriteria = true;
		}
		
		//if passedCriteria so far, and should check for rdr disconnection then do it
		String lastPerformerUnitId = null;
		// The disconnect check runs only when the status is Activated, so a non-activated
		// installation fails without executing the command; when it does run, its result replaces
		// the earlier outcome.
		if( checkIfRDRDisconnected && passedCriteria ){
			CheckRDRDisconnectedCommand command = (CheckRDRDisconnectedCommand) CommandUtil.getCommand( CheckRDRDisconnectedCommand.class );
			command = (CheckRDRDisconnectedCommand) command.setBaseCaseData( caseData ).execute();
			passedCriteria = command.isRDRDisconnected();
			if(!passedCriteria){
				// When the RDR is not disconnected, the performer unit reported by the command is
				// kept for the timestamp.
				lastPerformerUnitId = command.getDisconnectedByPerformerUnitId();
			}
		}
		
		// Falls back to the initiating timestamp's performer unit when the command gave none, and
		// the cast assumes that timestamp is a BaseTimestampData.
		if (lastPerformerUnitId == null
				&& initiatedByTimestamp != null
				&& !StringUtil.isBlank(((BaseTimestampData)initiatedByTimestamp).getPerformerUnitId())) {
			lastPerformerUnitId = ((BaseTimestampData)initiatedByTimestamp).getPerformerUnitId();
		}
		
		//set on parent case if case is sub order and property is set
		BaseCaseData caseDataToSet = caseData;
		if( tsOnMainCase ){
			// Loads the full main case so that the timestamp is looked up and saved there instead
			// of on caseData.
			caseDataToSet = getCaseService().getCaseDataAll( caseData.getMainCaseId() );
		}
		
		//set value depending on set criteria
        if( passedCriteria && !StringUtil.isBlank(setIfTrue) ){
			timestampToSet = setIfTrue;
		}
		else if( !passedCriteria && !StringUtil.isBlank(setIfFalse) ){
			timestampToSet = setIfFalse;
		}
		
		//if a value is to be set then do it
		if( !StringUtil.isBlank(timestampToSet) ){
			// Only the latest timestamp with that id is considered, and if the case has none,
			// nothing is set.
			BaseTimestampData tsToSet = (BaseTimestampData) caseDataToSet.getLatestTimestamp(timestampToSet);
			if( tsToSet != null ){
				// A timestamp that already has a date is left untouched, and the performer unit is
				// overwritten only when one was found.
				if( tsToSet.getTimestampDate() == null ){
					if (lastPerformerUnitId != null)
						tsToSet.setPerformerUnitId(lastPerformerUnitId);
					getCaseService().setTimestamp( caseDataToSet, tsToSet );
				}
			}
		}
	}

}
