package com.lannezo.wms.planrollout.web.action;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.planrollout.delegate.PlanRollOutServicesDelegate;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutService;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHome;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.CreateException;

/**
 * Background job that runs all search criteria on every rollout area and returns the selected
 * criteria list.
 */
public class PlanRollOutSearchAllRolloutAreasJob extends BackgroundJobVO
{

   /**
    * Executes the backgroundJob. Runs the search criterias on all rollout
    * areas and sets the selected search criteria list back in jobData, data
    * will be retrieved in
    * {@link PlanRollOutSearchAllBatchesBackgroundActionManager#afterBackgroundProcess(BackgroundJobData, org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)}
    */
   @Override
   public void execute( BackgroundJobMonitor monitor, BackgroundJobData jobData ) throws Exception
   {
      PlanRollOutServicesDelegate delegate = (PlanRollOutServicesDelegate) getDelegate( PlanRollOutServicesDelegate.class );
      // The search must run before the list is read, because the list is taken from the delegate
      // after the run.
      delegate.runSearchCriteriasOnAllRolloutAreas( monitor );
      // The cast requires the delegate to return an ArrayList; any other Collection type causes a
      // ClassCastException.
      ArrayList searchList = (ArrayList)delegate.getSelectedSearchCriteriaList();
      

      monitor.logMessage( "Sökningen är klar" );

      jobData.addData( "searchList", searchList );

   }

   /**
    * @see com.lannezo.wms.background.BackgroundJobVO#init(com.lannezo.wms.background.BackgroundJobData)
    */
   @Override
   public void init( BackgroundJobData data )
   {
      setName( "Testar sökkriterier" );
   }

   /**
    * Utility method for looking up the PlanRollOutService EJB
    * 
    * @return {@link com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutService} service
    */
   private PlanRollOutService getPlanRollService() throws HomeFactoryException, CreateException, RemoteException
   {
      EJBHomeFactory EJBfactory = EJBHomeFactory.getFactory();
      PlanRollOutService service = null;
      PlanRollOutServiceHome serviceHome = (PlanRollOutServiceHome) EJBfactory.lookUpHome(
         PlanRollOutServiceHome.class, "ejb/service/PlanRollOutService" );
      service = serviceHome.create();

      return service;
   }
   

}
