/*
 * Starting from a sub case, this loads its main case, empties that case's info text, moves status
 * 3 to 2 and stores it. It then clears a timestamp picked by the sub case type: 70 for type 182,
 * and 76 for types 184 and 185. After that it clears the latest type 25 timestamp. For a type 182
 * sub case started from CAB, it also sets the type 773 timestamp with details from the initiating
 * timestamp. If no main case is found, it returns before any timestamp work, and any
 * ApplicationException rolls back the transaction and is rethrown.
 */
package com.lannezo.wms.casehandling.operation.function.movemanagement;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class RestoreMoveoutCaseFunction extends WMSBaseCaseFunction implements CaseFunction {

    public RestoreMoveoutCaseFunction() {

    }

    public RestoreMoveoutCaseFunction( CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo ) {
        super( caseServiceHandler, coInfo );
    }

    /**
     * Reopens the main move out case of the given sub case and clears its cancel and
     * closed timestamps.
     * 
     * @throws ApplicationException 
     */
    @Override
    public void process( BaseCaseData caseData, TimestampData initiatedByTimestamp ) throws ApplicationException {
        try {

            String moveoutCaseId = caseData.getMainCaseId();
            MoveoutCase moveoutCase = (MoveoutCase) CaseDataFactory.getInstance().getCaseData(
                    181 );
            moveoutCase.setCaseId( moveoutCaseId );

            // The sub case's main case id picks the case to load, and the cast requires that the
            // loaded case is a MoveoutCase.
            moveoutCase =
                (MoveoutCase) getCaseDataAll(caseData.getMainCaseId(), caseData);
            CaseHandlingServiceLocal caseService = getCaseService();

            // When no case is found, the update inside this check and the timestamp steps below
            // are skipped.
            if ( moveoutCase != null ) {
                // The info text is emptied on every reopen, whatever the current status is.
                moveoutCase.setCaseInfo( "" );
                //only perform this change if the main case isn't already opened.
                if ( moveoutCase.getStatusId().equals( "3" ) )
                    moveoutCase.setStatusId( "2" );
                // The case is stored before the timestamp steps, which then work on this same
                // object through the service.
                caseService.updateOrCreateCase( moveoutCase );
            } else {
                return;
            }
            
            TimestampData timeData = null;
            TimestampList tlist = null;
            TimestampData moveOutTimeData = null;
            // The timestamps cleared below are looked up in the list of the loaded main case, not
            // in the passed sub case.
            tlist = moveoutCase.getTimestampList();
            
            //Clear the cancel timestamp matching the type of the passed case, then
            //clear the closed timestamp of the move out case
            if ( caseData.getCaseTypeId().equals( String.valueOf( 182 ) ) ) {

                // For a type 182 sub case, the latest type 70 timestamp is cleared.
                timeData = tlist.getLatestTimestampOfType( "70" );
                caseService.clearTimestamp( moveoutCase, timeData );
                // For a CAB-initiated request, the type 773 timestamp is made visible but not
                // editable in the GUI. Its comment joins the customer id with the initiating note,
                // for example "customer id: 42 Notes: moved back", and it takes the initiating
                // signature before being set.
                if (caseData.isInitiatedFromCAB()) {
                	TimestampData cancelledMoveInTimeStamp = tlist.getLatestTimestampOfType( "773" );
                	cancelledMoveInTimeStamp.setHidden(false);
                	cancelledMoveInTimeStamp.setEnabledGUI(false);
                	cancelledMoveInTimeStamp.setComment("customer id: " + caseData.getCustomerId()
       					+ " Notes: " + initiatedByTimestamp.getComment());
                	cancelledMoveInTimeStamp.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
                	caseService.setTimestamp(moveoutCase, cancelledMoveInTimeStamp);
                }
                
                
            } else if ( caseData.getCaseTypeId().equals( String.valueOf( 184 ) ) || 
                        caseData.getCaseTypeId().equals( String.valueOf( 185 ) ) ) {

                timeData = tlist.getLatestTimestampOfType( "76" );
                // The type 76 timestamp is cleared only when the list contains one.
                if(timeData != null) {
                	caseService.clearTimestamp( moveoutCase, timeData );
                }
            }

            // Type 25 is cleared for every sub case type, including types other than 182, 184 and
            // 185.
            moveOutTimeData = tlist.getLatestTimestampOfType( "25" );
            caseService.clearTimestamp( moveoutCase, moveOutTimeData );
        } catch ( ApplicationException e ) {
            caseServiceHandler.rollbackTransaction();
            throw e;
        }
    }
}
