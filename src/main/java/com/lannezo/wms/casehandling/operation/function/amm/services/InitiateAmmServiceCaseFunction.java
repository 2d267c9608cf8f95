package com.lannezo.wms.casehandling.operation.function.amm.services;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.dsm.cache.AmmServiceLibraryCacheLoader;
import com.lannezo.dsm.data.ammservice.AmmServiceLibraryData;
import com.lannezo.dsm.data.ammservice.InstAmmServiceConfigData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.amm.command.ammservice.CheckServiceEligibilityCommand;
import com.lannezo.wms.amm.command.ammservice.GetAmmServicesForInstallationCommand;
import com.lannezo.wms.casehandling.data.caseammservice.CaseAmmServiceData;
import com.lannezo.wms.casehandling.data.cases.AMMServiceCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Iterator;

import se.melritix.kss.util.KSSUtil;

/**
 * Only for AmmServiceCase, do not use it as connector on other case types.
 * this function will create everything a AmmServiceCase needs to be valid.
 */
public class InitiateAmmServiceCaseFunction extends WMSBaseCaseFunction
{
   public InitiateAmmServiceCaseFunction()
   {
      super();
   }

   public InitiateAmmServiceCaseFunction( CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo )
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
         throw new LogicException( "Funktionen InitiateAmmServiceCaseFunction måste vara kopplad på ett AMM-tjänstärende" );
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
      // set the case change cause to default if none is given
      if ( KSSUtil.isEmpty( caseData.getAMMServiceChangeCause() ) )
      {
         // Cause "1" is the default; it is written to the database straight away because
         // updateCaseAmmServiceList below does not save it.
         caseData.setAMMServiceChangeCause( String.valueOf( 1 ) );
         getDatabaseHandler().updateCaseMiscInfoMap( caseData );
      }

      //put the services currently on the installation on the case
      createOriginalData( caseData );
      //check if we need to add or remove someone to the list by casereason
      checkServicesByCaseReason( caseData );
      //check that the services are no duplicates
      validateChangedServices( caseData );
      //dont add a service if installation is not allowed to have it
      checkIfAddedServicesAreAvailable( caseData );
      //the list can now be saved
      getDatabaseHandler().updateCaseAmmServiceList( caseData );
   }

   /**
    * will just check if the services that are applied in this case
    * for the installation are available to choose
    * @param caseData
    * @throws ApplicationException
    */
   protected void checkIfAddedServicesAreAvailable( AMMServiceCase caseData ) throws ApplicationException
   {
      CheckServiceEligibilityCommand command;
      CaseAmmServiceData caseASData;
      AmmServiceLibraryData ammService;

      Iterator it = caseData.getCaseAmmServiceListAdded().iterator();

      while ( it.hasNext() )
      {
         caseASData = ( CaseAmmServiceData ) it.next();
         // The arguments 3, 1 differ from the 1, 1 used by the other commands in these files.
         command = ( CheckServiceEligibilityCommand ) WMSEJBCommandBase.getInstance( CheckServiceEligibilityCommand.class,
               3, 1, caseServiceHandler.getUser() );
         command.setInstallationId( caseData.getInstallationId() );
         command.setAmmServiceId( caseASData.getAmmServiceId() );
         command = ( CheckServiceEligibilityCommand ) CommandManagerProvider.getDefaultCommandManager().executeCommand( command );

         if ( !command.isEligible() )
         {
            // The library cache is only read for the error message; a missing entry gets its own
            // message naming the raw id.
            ammService = ( AmmServiceLibraryData ) Cache.getInstance().getCachedItem( AmmServiceLibraryCacheLoader.class,
                  caseASData.getAmmServiceId() );

            if ( ammService == null )
            {
               throw new LogicException( "Det finns ingen AMM-tjänst med ID: " + caseASData.getAmmServiceId() );
            }
            else
            {
               throw new LogicException( "Tjänst: " + ammService.getName() + " med ID: " + ammService.getExternalId()
                     + " är ej tillåten för anläggning: " + caseData.getInstallationId() );
            }
         }
      }

   }

   /**
    * Will make sure that the changes that are done to the case are valid and will message the user
    * if a service to add is already active or a service to end is not connected to the installation
    * @param caseData
    * @throws ApplicationException
    */
   protected void validateChangedServices( AMMServiceCase caseData ) throws ApplicationException
   {
      CaseAmmServiceData caseASData;
      AmmServiceLibraryData ammService;
      Iterator it;

      //check if services we need to add are already existing
      it = caseData.getCaseAmmServiceListAdded().iterator();

      while ( it.hasNext() )
      {
         caseASData = ( CaseAmmServiceData ) it.next();
         //look among the services that were on the installation when the case was created
         if ( caseData.getCaseAmmServiceData( caseASData.getAmmServiceId(), 0 ) != null )
         {
            //the correct externalId need to be sent to the user.
            ammService = ( AmmServiceLibraryData ) Cache.getInstance().getCachedItem( AmmServiceLibraryCacheLoader.class,
                  caseASData.getAmmServiceId() );
            throw new LogicException( "Tjänst: " + ammService.getName() + " med ID: " + ammService.getExternalId()
                  + " är redan aktiv för anläggning: " + caseData.getInstallationId() );
         }
      }

      //check if services we need to deactivate is already non existing
      it = caseData.getCaseAmmServiceListEnded().iterator();

      while ( it.hasNext() )
      {
         caseASData = ( CaseAmmServiceData ) it.next();

         //look among the services that were on the installation when the case was created
         if ( caseData.getCaseAmmServiceData( caseASData.getAmmServiceId(), 0 ) == null )
         {
            //the correct externalId need to be sent to the user.
            ammService = ( AmmServiceLibraryData ) Cache.getInstance().getCachedItem( AmmServiceLibraryCacheLoader.class,
                  caseASData.getAmmServiceId() );
            throw new LogicException( "Kan ej deaktivera tjänst: " + ammService.getName() + " med ID: " + ammService.getExternalId()
                  + ". Tjänsten är ej kopplad på anläggning: " + caseData.getInstallationId() );
         }
      }
   }

   /**
    * Will add services to the lists depending of what case reason that is chosen
    * @param caseData
    */
   protected void checkServicesByCaseReason( AMMServiceCase caseData ) throws ApplicationException
   {
      // These case reasons add service "1" to the list automatically; any other reason leaves the
      // lists unchanged.
      String CASEREASON_ELSTALLNING = "75";
      String CASEREASON_ELAVSTALLNING = "76";
      String choosenServiceId;

      //the installation gets power: the service needs to be activated
      if ( CASEREASON_ELSTALLNING.equals( caseData.getCaseReasonId() ) == true )
      {
         choosenServiceId = "1";

         //start a new service
         CaseAmmServiceData caseASData = caseData.getCaseAmmServiceData( choosenServiceId, 1 );
         if ( caseASData == null )
         {
            caseASData = new CaseAmmServiceData();
            caseASData.setAction( String.valueOf( 1 ) );
            caseASData.setAmmServiceId( choosenServiceId );
            caseASData.setBeforeChange( "0" );
            caseASData.setCaseId( caseData.getCaseId() );
            caseData.getCaseAmmServiceListAll().add( caseASData );
         }

         // Each reason stamps the case with its own timestamp code, "555" for this one and "556"
         // for the other.
         getCaseService().setTimestamp( caseData, caseData.getLatestTimestamp( "555" ) );
      }
      else if ( CASEREASON_ELAVSTALLNING.equals( caseData.getCaseReasonId() ) == true )
      {
         choosenServiceId = "1";

         //end the chosen service
         CaseAmmServiceData caseASData = new CaseAmmServiceData();
         caseASData.setAction( String.valueOf( 3 ) );
         caseASData.setAmmServiceId( choosenServiceId );
         caseASData.setBeforeChange( "0" );
         caseASData.setCaseId( caseData.getCaseId() );
         caseData.getCaseAmmServiceListAll().add( caseASData );

         getCaseService().setTimestamp( caseData, caseData.getLatestTimestamp( "556" ) );
      }
   }

   /**
    * will collect all active services that the installation is assigned to
    * and puts them in the caselist's original part
    * @param caseData
    * @throws ApplicationException
    */
   protected void createOriginalData( AMMServiceCase caseData ) throws ApplicationException
   {
      CaseAmmServiceData caseASData;

      // get all "active" services from that installation, 
      GetAmmServicesForInstallationCommand getServicesCommand = ( GetAmmServicesForInstallationCommand )
            WMSEJBCommandBase.getInstance( GetAmmServicesForInstallationCommand.class, 1, 1, caseServiceHandler.getUser() );

      getServicesCommand.setInstallationId( caseData.getInstallationId() );
      getServicesCommand = ( GetAmmServicesForInstallationCommand ) CommandManagerProvider.getDefaultCommandManager().executeCommand( getServicesCommand );

      // create the common list for all services in. this is also needed if application would need to roll back
      caseData.setActiveAmmServiceList( getServicesCommand.getServices() );

      InstAmmServiceConfigData iascData;
      Iterator it = caseData.getActiveAmmServiceList().iterator();
      while ( it.hasNext() )
      {
         iascData = ( InstAmmServiceConfigData ) it.next();
         caseASData = new CaseAmmServiceData();
         // Action "0" with beforeChange "1" marks an unchanged original entry, as opposed to
         // action "1" (add) and action "3" (end) set in checkServicesByCaseReason.
         caseASData.setAction( String.valueOf( 0 ) );
         caseASData.setAmmServiceId( iascData.getAmmServiceId() );
         caseASData.setBeforeChange( "1" );
         caseASData.setCaseId( caseData.getCaseId() );
         caseData.getCaseAmmServiceListAll().add( caseASData );

      }
   }
}
