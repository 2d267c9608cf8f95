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
 * Background job that delivers a rollout batch through PlanRollOutServicesDelegate, optionally
 * including key delivery.
 */
public class PlanRollOutDeliverBatchJob extends BackgroundJobVO
{

   
   /**
    * Sets the job name from the region and AMM area of the
    * {@link PlanRollOutListData} object stored under the key "resultData"
    * @param data Data container for all data that is sent from webb
    * @see BackgroundJobData
    */
   @Override
   public void init( BackgroundJobData data )
   {
      PlanRollOutListData resultData = (PlanRollOutListData) data.getData("resultData");
      StringBuffer buff = new StringBuffer();      
      // getAmmArea and getRegion must not return null, or init fails. An empty value only changes
      // the job name.
      if(!resultData.getAmmArea().equalsIgnoreCase( "" ) && !resultData.getRegion().equalsIgnoreCase( "" ))
      {
         buff.append( "Skickar planeringsdata: " + resultData.getRegion() + "-"+ resultData.getAmmArea());
      }
      else
      {
         buff.append( "NÅGOT ÄR FEL:..Skickar planeringsdata utan region och AMM område..." );
      }
      
      setName( buff.toString() );
   }
   
 
   
   /**
    * Executes the backgroundJob
    * It delivers the batch with the plan out data set by user in webb layer, optionally with keys.
    * Set the data back in jobData, data will be retrieved in {@link PlanRollOutDeliverBatchBackgroundActionManager#afterBackgroundProcess(BackgroundJobData, org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)} 
    */
   @Override
   public void execute( BackgroundJobMonitor monitor, BackgroundJobData jobData ) throws Exception
   {
      PlanRollOutServicesDelegate delegate = (PlanRollOutServicesDelegate) getDelegate( PlanRollOutServicesDelegate.class );
      
      PlanRollOutListData resultData = (PlanRollOutListData) jobData.getData("resultData");
      
     
      String getKeyStr = (String)jobData.getData( "getKeys" );
      boolean getKeys = false;
      String keyDeliveryDate = null;
      String keyBorId = null;
      // Key date and borrower are read only when the web layer set getKeys; otherwise null is
      // passed for both.
      if(getKeyStr != null && getKeyStr.equalsIgnoreCase( "true" ))
      {
         getKeys = true;
         keyDeliveryDate =(String) jobData.getData( "keyDeliveryDate" );
         keyBorId =(String) jobData.getData( "keyBorId" );
      }
      
      // The returned object replaces the input and is stored under a new key, so the caller can
      // tell the delivered data from the submitted data.
      resultData = delegate.deliverBatch(resultData, getKeys, keyDeliveryDate, keyBorId, monitor);
      
      monitor.logMessage( "Sökningen är klar" );

      jobData.addData( "newReslutData", resultData );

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
