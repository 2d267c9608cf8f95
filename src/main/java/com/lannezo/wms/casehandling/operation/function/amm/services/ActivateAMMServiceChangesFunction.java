package com.lannezo.wms.casehandling.operation.function.amm.services;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.dsm.data.ammservice.InstAmmServiceConfigData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.amm.command.ammservice.GetAmmServicesForInstallationCommand;
import com.lannezo.wms.amm.command.ammservice.UpdateOrCreateAmmServiceOnInstallationCommand;
import com.lannezo.wms.casehandling.data.caseammservice.CaseAmmServiceData;
import com.lannezo.wms.casehandling.data.cases.AMMServiceCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.operation.function.installation.changes.MoveInstallationDataToCaseFunction;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Iterator;

/**
 * This function will take the changes made to the AMM Services on the case and
 * end the given services and create the new config
 */
@SuppressWarnings( { "unchecked" })
public class ActivateAMMServiceChangesFunction extends WMSBaseCaseFunction implements CaseFunction
{
   public ActivateAMMServiceChangesFunction()
   {
      super();
   }

   public ActivateAMMServiceChangesFunction( CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo )
   {
      super( caseServiceHandler, coInfo );
   }

   /**
    * {@inheritDoc}
    * @throws ApplicationException 
    */
   public void process( BaseCaseData caseData, TimestampData initiatedByTimestamp ) throws ApplicationException
   {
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
      // Ended services are written before added ones, so a service that is both ended and re-added
      // on the same case gets its old config closed before the new config is created.
      saveEndedServiceConfigs( caseData );
      saveAddedServiceConfig( caseData );
      
      // move the present installation data to the case
      MoveInstallationDataToCaseFunction func = new MoveInstallationDataToCaseFunction( caseServiceHandler, null );
      // The cast assumes every AMMServiceCase is also an InstallationChangeCase; if it is not,
      // this throws ClassCastException after the service configs have already been written.
      func.moveInstallationDataToCase( ( InstallationChangeCase )caseData, "PRESENT" );

      // put all "active" services on case
      GetAmmServicesForInstallationCommand getServicesCommand = ( GetAmmServicesForInstallationCommand )
            WMSEJBCommandBase.getInstance( GetAmmServicesForInstallationCommand.class, 1, 1, caseServiceHandler.getUser() );

      // The active list is re-read after the writes, so the case ends up holding the
      // post-activation state: added services are present and ended ones (status 0) are gone.
      getServicesCommand.setInstallationId( caseData.getInstallationId() );
      getServicesCommand = ( GetAmmServicesForInstallationCommand ) CommandManagerProvider.getDefaultCommandManager().executeCommand( getServicesCommand );
      caseData.setActiveAmmServiceList( getServicesCommand.getServices() );
   }

   /**
    * Will save(create) the new config for the service
    * @param caseData
    * @throws ApplicationException 
    */
   private void saveAddedServiceConfig( AMMServiceCase caseData ) throws ApplicationException
   {
      // Added services always get a fresh config; an existing config for the same service id is
      // not looked up here, so whether this updates or duplicates is up to the command.
      Iterator it = caseData.getCaseAmmServiceListAdded().iterator();
      CaseAmmServiceData caseAmmService;
      InstAmmServiceConfigData serviceToAdd;

      //create the config for each new service for this installation, 
      while( it.hasNext() )
      {
         caseAmmService = ( CaseAmmServiceData ) it.next();
         serviceToAdd = new InstAmmServiceConfigData();
         serviceToAdd.setAmmServiceId( caseAmmService.getAmmServiceId() );
         serviceToAdd.setInstallationId( caseData.getInstallationId() );
         // The start date is the case date, the same value that saveEndedServiceConfigs uses as
         // the end date, so an ended service and its replacement meet on one day.
         serviceToAdd.setStartDate( caseData.getCaseDate() );
         // Status "1" marks the config as active; saveEndedServiceConfigs writes "0" when ending
         // one.
         serviceToAdd.setStatusId( String.valueOf( 1 ) );
         updateOrCreateAmmServiceConfig( serviceToAdd );
      }
   }

   /**
    * Will just set the enddate for the list of ended services
    * @param caseData
    * @throws ApplicationException 
    */
   protected void saveEndedServiceConfigs( AMMServiceCase caseData ) throws ApplicationException
   {
      // An ended service is looked up in the case's active list, which must already be filled, for
      // example by InitiateAmmServiceCaseFunction.createOriginalData, or nothing will be ended.
      Iterator it = caseData.getCaseAmmServiceListEnded().iterator();
      CaseAmmServiceData caseAmmService;
      InstAmmServiceConfigData serviceToEnd;

      //create the correct enddate for each service
      while( it.hasNext() )
      {
         caseAmmService = ( CaseAmmServiceData ) it.next();

         //get the correct service by id from the active list
         serviceToEnd = caseData.getActiveAmmServiceData( caseAmmService.getAmmServiceId() );

         //place the enddate on the installations service
         if ( serviceToEnd != null )
         {
            // The rollback finds this config again by service id plus this exact end date, so the
            // case date must not change between activation and rollback.
            serviceToEnd.setEndDate( caseData.getCaseDate() );
            serviceToEnd.setStatusId( String.valueOf( 0 ) );
            updateOrCreateAmmServiceConfig( serviceToEnd );
         }
      }
   }

   /**
    * Will pass the services configuration data to the avior with the correct command
    * @param service
    * @throws ApplicationException 
    */
   protected void updateOrCreateAmmServiceConfig( InstAmmServiceConfigData service ) throws ApplicationException
   {
      // A new command instance is obtained for each call and run at once, so every service gets
      // its own update rather than one batched update.
      UpdateOrCreateAmmServiceOnInstallationCommand updateCommand = ( UpdateOrCreateAmmServiceOnInstallationCommand )
            WMSEJBCommandBase.getInstance( UpdateOrCreateAmmServiceOnInstallationCommand.class, 1, 1, caseServiceHandler.getUser() );
      updateCommand.setData( service );
      CommandManagerProvider.getDefaultCommandManager().executeCommand( updateCommand );
   }
}
