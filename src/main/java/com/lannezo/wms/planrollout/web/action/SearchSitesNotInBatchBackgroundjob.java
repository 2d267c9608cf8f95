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
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;

public class SearchSitesNotInBatchBackgroundjob extends BackgroundJobVO
{

   
   /**
    * Sets the job name from the network areas in the
    * {@link PlanRollOutListData} object stored under the key "searchData"
    * @param jobData Data container for all data that is sent from webb
    * @see BackgroundJobData
    */
  @Override
  public void init( BackgroundJobData jobData )
  {
     // Unused here; only searchData decides the job name.
     PlanRollOutListData data = (PlanRollOutListData)jobData.getData( "resultData" );
     PlanRollOutListData searchData = (PlanRollOutListData)jobData.getData( "searchData" );
     
     StringBuffer b = new StringBuffer();
     b.append( "Söker installationer som ej är med i en batch i området/områdena: " );
     for (Iterator it = searchData.getNetWorks().iterator(); it.hasNext(); )
     {
        String network = (String)it.next();
        // Network names are appended without a separator, e.g. "A" and "B" give "...områdena: AB".
        b.append(network);
     }
     // Trim removes the trailing space of the prefix when no network is listed.
     setName(b.toString().trim());
  }
   
   
 
   
   /**
    * Executes the backgroundJob
    * Searches installations not included in a batch for the selected network areas.
    * Set the data back in jobData, data will be retrieved in {@link SearchSitesNotInBatchActionManager#afterBackgroundProcess(BackgroundJobData, org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)} 
    */
   @Override
   public void execute( BackgroundJobMonitor monitor, BackgroundJobData jobData ) throws Exception
   {
      PlanRollOutListData resultData = (PlanRollOutListData) jobData.getData("resultData");
      PlanRollOutListData searchData = (PlanRollOutListData)jobData.getData( "searchData" );
      
      PlanRollOutServicesDelegate delegate = (PlanRollOutServicesDelegate) getDelegate( PlanRollOutServicesDelegate.class );
      
      // The delegate must return a non-null collection, since its size is logged below.
      Collection resultList = delegate.searchInstallationNotIncludedForData( searchData, monitor );
      
      // resultData comes from the session and is changed in place. When the session holds none, a
      // new one is created.
      if ( resultData == null )
      {
         resultData = new PlanRollOutListData();
      }
      resultData.setInsNotInBatchList( resultList );
      
      monitor.logMessage( "Hittade " + resultList.size() + " st områden som ej är med i en batch." );

      // The same object is stored again under "resultData", replacing the value written by
      // beforeBackgroundProcess.
      jobData.addData( "resultData", resultData );



   }
     

   /**
    * Utility method for looking up the PlanRollOutService EJB
    * @return {@link com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutService} service
    */
   private PlanRollOutService getPlanRollService() throws HomeFactoryException, CreateException, RemoteException
   {
      EJBHomeFactory EJBfactory = EJBHomeFactory.getFactory();
      PlanRollOutService service = null;
      PlanRollOutServiceHome serviceHome = (PlanRollOutServiceHome) EJBfactory.lookUpHome( PlanRollOutServiceHome.class,
         "ejb/service/PlanRollOutService" );
      service = serviceHome.create();

      return service;
   }

   
}
