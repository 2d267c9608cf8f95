/*
 * A background job that counts the installations matching plan roll-out search criteria. init
 * reads the PlanRollOutListData placed in the job data under resultData and names the run after
 * its AMM area. execute passes the same object and the monitor to the service delegate, logs the
 * count and stores it under numberOfSitesInSearch for the caller to read.
 */
package com.lannezo.wms.planrollout.web.action;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.delegate.PlanRollOutServicesDelegate;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutService;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Handles the search for installations which match specified search criteria.
 */
public class PlanOutBackgroundJob extends BackgroundJobVO
{

   public PlanOutBackgroundJob()
   {
      super();
   }

   /**
    * Initializes run name
    */
   public void init( BackgroundJobData jobData )
   {
      PlanRollOutListData data = ( PlanRollOutListData ) jobData.getData( "resultData" );
      StringBuffer b = new StringBuffer();
      // With an empty AMM area the generic text is used, and trim removes its trailing space.
      if ( !data.getAmmArea().equalsIgnoreCase( "" ) )
      {
         b.append( "Söker anläggningar i " + data.getAmmArea() + " AMM området." );
      }
      else
      {
         b.append( "Söker anläggningar i ett område. " );
      }
      setName( b.toString().trim() );

   }

   /**
    * Executes the search
    */
   public void execute( BackgroundJobMonitor monitor, BackgroundJobData jobData )
         throws Exception
   {

      PlanRollOutListData c = ( PlanRollOutListData ) jobData.getData( "resultData" );

      PlanRollOutServicesDelegate delegate = ( PlanRollOutServicesDelegate ) getDelegate( PlanRollOutServicesDelegate.class );
      int result = delegate.countSitesInSearch( c, monitor );

      monitor.logMessage( "Sökningen gav " + result + " träffar." );
      // The count is boxed as an Integer because
      // PlanRollOutBackgroundActionManager.afterBackgroundProcess casts the entry back to Integer;
      // any other type there would fail with ClassCastException.
      jobData.addData( "numberOfSitesInSearch", new Integer( result ) );

   }

   /**
    * @return Returns an PlanRollOutService remote interface
    * @throws HomeFactoryException
    * @throws CreateException
    * @throws RemoteException
    */
   private PlanRollOutService getPlanRollService() throws HomeFactoryException,
         CreateException, RemoteException
   {
      // Looks up the service home and creates a new remote service instance on each call.
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      PlanRollOutServiceHome serviceHome = ( PlanRollOutServiceHome ) hFact.lookUpHome(
            PlanRollOutServiceHome.class, "ejb/service/PlanRollOutService" );
      PlanRollOutService service = serviceHome.create();
      return service;
   }

}
