package com.lannezo.wms.casehandling.operation.function.amm.services;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.AMMServiceCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.util.KSSUtil;

/**
 * Gets all AMM Service changes related to this case
 *
 */
public class GetAMMServiceCaseDataFunction extends WMSBaseCaseFunction implements CaseFunction
{
   public GetAMMServiceCaseDataFunction()
   {
      super();
   }

   public GetAMMServiceCaseDataFunction( CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo )
   {
      super( caseServiceHandler, coInfo );
   }

   /**
    * {@inheritDoc}
    * @throws ApplicationException 
    */
   public void process( BaseCaseData caseData, TimestampData initiatedByTimestamp ) throws ApplicationException
   {
      // Any case type other than AMMServiceCase is rejected; the message text names
      // ActivateAMMServiceChangesFunction even though it is thrown here.
      if ( caseData instanceof AMMServiceCase )
      {
         process( ( AMMServiceCase ) caseData, initiatedByTimestamp );
      }
      else
      {
         throw new LogicException( "Funktionen ActivateAMMServiceChangesFunction får bara kopplas på ärenden av typ AmmServiceCase" );
      }
   }

   /**
    * secondary business method that can be overridden to fit other need then this default implementation
    * @param caseData
    * @param initiatedByTimestamp
    * @throws ApplicationException 
    */
   protected void process( AMMServiceCase caseData, TimestampData initiatedByTimestamp ) throws ApplicationException
   {
      //if this is an update of an already existing case. not a new one
      if ( !KSSUtil.isEmpty( caseData.getCaseId() ) )
      {
         //get all services for this case
         caseData.setCaseAmmServiceList( getDatabaseHandler().getCaseAmmServiceList( caseData ) );
      }
   }
}
