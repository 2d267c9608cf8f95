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
import com.lannezo.wms.amm.command.ammservice.RemoveAmmServiceOnInstallationCommand;
import com.lannezo.wms.amm.command.ammservice.UpdateOrCreateAmmServiceOnInstallationCommand;
import com.lannezo.wms.casehandling.data.caseammservice.CaseAmmServiceData;
import com.lannezo.wms.casehandling.data.cases.AMMServiceCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Collection;
import java.util.Iterator;

/**
 * This function will roll back the changes made to the AMM Services on the case:
 * added services are removed and ended services are reopened
 */
public class RollbackAMMServiceChangesFunction extends WMSBaseCaseFunction implements CaseFunction
{
   public RollbackAMMServiceChangesFunction()
   {
      super();
   }

   public RollbackAMMServiceChangesFunction( CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo )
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
      // Added services are removed first, then ended ones are reopened, which undoes the
      // activation in reverse order.
      rollbackAddedServiceConfigs( caseData );
      rollbackEndedServiceConfigs( caseData );
   }

   /**
    * Will delete the config for the service and remove it from the actual activeservice list on case
    * @param caseData
    * @throws ApplicationException 
    */
   protected void rollbackAddedServiceConfigs( AMMServiceCase caseData ) throws ApplicationException
   {
      Iterator it = caseData.getCaseAmmServiceListAdded().iterator();
      CaseAmmServiceData caseAmmService;
      InstAmmServiceConfigData addedServiceToRemove;

      //remove the config of each added service for this installation, 
      while ( it.hasNext() )
      {
         caseAmmService = ( CaseAmmServiceData ) it.next();

         //get the correct service by id from the active list
         addedServiceToRemove = caseData.getActiveAmmServiceData( caseAmmService.getAmmServiceId() );

         //remove the installations service and drop it from the active list
         if ( addedServiceToRemove != null )
         {
            removeAmmServiceConfig( addedServiceToRemove );
            // The entry is also dropped from the case's active list, so the case stays consistent
            // with the installation.
            caseData.getActiveAmmServiceList().remove( addedServiceToRemove );
         }
      }
   }

   /**
    * Will reopen the services on the installation.
    * @param caseData
    * @throws ApplicationException 
    */
   protected void rollbackEndedServiceConfigs( AMMServiceCase caseData ) throws ApplicationException
   {
      InstAmmServiceConfigData serviceToReopen;
      Iterator it = caseData.getCaseAmmServiceListEnded().iterator();
      CaseAmmServiceData caseAmmService;

      // get all services from that installation, inactive ones included
      GetAmmServicesForInstallationCommand getServicesCommand = ( GetAmmServicesForInstallationCommand )
            WMSEJBCommandBase.getInstance( GetAmmServicesForInstallationCommand.class, 1, 1, caseServiceHandler.getUser() );

      getServicesCommand.setInstallationId( caseData.getInstallationId() );
      // Inactive configs are included because ended services carry status 0 and would otherwise
      // not be returned.
      getServicesCommand.setGetNoneActive( true );
      getServicesCommand = ( GetAmmServicesForInstallationCommand ) CommandManagerProvider.getDefaultCommandManager().executeCommand( getServicesCommand );

      Collection allServicesOnInstallation = getServicesCommand.getServices();

      //reopen each ended service
      while ( it.hasNext() )
      {
         caseAmmService = ( CaseAmmServiceData ) it.next();

         //get the service by id that was ended on the case date
         serviceToReopen = this.findServiceConfigByServiceIdAndEndDate( allServicesOnInstallation, caseAmmService.getAmmServiceId(),
               caseData.getCaseDate() );

         //clear the enddate on the installations service
         if ( serviceToReopen == null )
         {
            throw new LogicException( "Kan inte rulla tillbaka ärende, hittar ej tjänst att öppna" );
         }
         else
         {
            serviceToReopen.setStatusId( String.valueOf( 1 ) );
            // The end date is cleared with an empty string rather than null.
            serviceToReopen.setEndDate( "" );
            updateOrCreateAmmServiceConfig( serviceToReopen );
         }
      }
   }

   /**
    * will find the correct config for the installation from the collection by ammServiceId and endDate
    * @param ammServiceList
    * @param ammServiceId
    * @param endDate
    * @return the matching config, or null if none is found
    */
   protected InstAmmServiceConfigData findServiceConfigByServiceIdAndEndDate( Collection ammServiceList, String ammServiceId, String endDate )
   {
      InstAmmServiceConfigData data;
      Iterator it = ammServiceList.iterator();
      while ( it.hasNext() )
      {
         data = ( InstAmmServiceConfigData ) it.next();
         // Only the first config with this service id and end date is returned; endDate must be
         // non-null, while a null end date on a config just fails the match.
         if ( data.getAmmServiceId().equals( ammServiceId ) && endDate.equals( data.getEndDate() ) )
         {
            return data;
         }
      }
      return null;
   }

   /**
    * Will pass the services configuration data to the avior with the correct command
    * @param service
    * @throws ApplicationException 
    */
   protected void removeAmmServiceConfig( InstAmmServiceConfigData service ) throws ApplicationException
   {
      RemoveAmmServiceOnInstallationCommand removeCommand = ( RemoveAmmServiceOnInstallationCommand )
            WMSEJBCommandBase.getInstance( RemoveAmmServiceOnInstallationCommand.class, 1, 1, caseServiceHandler.getUser() );
      removeCommand.setData( service );
      CommandManagerProvider.getDefaultCommandManager().executeCommand( removeCommand );
   }

   /**
    * Will pass the services configuration data to the avior with the correct command
    * @param service
    * @throws ApplicationException 
    */
   protected void updateOrCreateAmmServiceConfig( InstAmmServiceConfigData service ) throws ApplicationException
   {
      UpdateOrCreateAmmServiceOnInstallationCommand updateCommand = ( UpdateOrCreateAmmServiceOnInstallationCommand )
            WMSEJBCommandBase.getInstance( UpdateOrCreateAmmServiceOnInstallationCommand.class, 1, 1, caseServiceHandler.getUser() );
      updateCommand.setData( service );
      CommandManagerProvider.getDefaultCommandManager().executeCommand( updateCommand );
   }
}
