package com.lannezo.wms.planrollout.web.action;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobException;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.web.BackgroundActionManager;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.delegate.PlanRollOutServicesDelegate;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutService;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHome;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is used when searching for installations that are not included
 * in a rollout batch. It implementes
 * {@link #getBackgoundJobImpl()} and
 * {@link #handleException(ActionMapping, HttpServletRequest, HttpServletResponse, BackgroundJobException)}
 * 
 */
public class SearchSitesNotInBatchActionManager extends BackgroundActionManager
{

/**
 * Reads the selected network areas from the request and stores them, together
 * with the result data from the session, on the BackgroundJobData object.
 * Throws if no network area is selected.
 */

   @Override
   public void beforeBackgroundProcess( BackgroundJobData data, HttpServletRequest request ) throws BackgroundJobException
   {
      PlanRollOutListData resultData = null;
      HttpSession session = null;
      try
      {                  
         session = request.getSession();
         resultData = (PlanRollOutListData) session.getAttribute( "PlanRollOutAction.resultData" );
         // Each selected network area arrives as a separate value of the same parameter.
         String[] networks  = request.getParameterValues( "networksNotPlanedFor" );
         PlanRollOutListData searchData = new PlanRollOutListData();
         // A missing parameter and an empty selection are both rejected before any job data is
         // stored.
         if(networks == null || networks.length == 0)
            throw new ParameterException("Välj ett nätområde.");
         if(networks != null)
         {        
            for ( int i = 0; i < networks.length; i++ )
            {
               searchData.getNetWorks().add( networks[i] );
            }
         }
         
         // The session batch is passed on so the job can attach the found installations to it; it
         // may be null if the session holds none.
         data.addData( "resultData", resultData );
         data.addData( "searchData", searchData );
         
      }
      catch ( Exception e )
      {
         throw new BackgroundJobException( e, data );
      }
   }


   @Override
   public BackgroundJobVO getBackgoundJobImpl()
   {

      return new SearchSitesNotInBatchBackgroundjob();

   }


   /**
    * Sets the result data produced by the job on the request and as a
    * Session variable
    * 
    * @param data
    *           Background Job data, should contain a key "resultData"
    * @throws BackgroundJobException
    *            wraps any exception thrown
    */

   @Override
   public ActionForward afterBackgroundProcess( BackgroundJobData data, ActionMapping mapping,
      HttpServletRequest request, HttpServletResponse response ) throws BackgroundJobException
   {
      PlanRollOutServicesDelegate delegate = null;
      PlanRollOutListData resultData = null;
      HttpSession session = null;
      ArrayList resultList = new ArrayList();

      try
      {
         session = request.getSession();

         // The service is looked up even though it is not used here, so a lookup failure still
         // ends in BackgroundJobException.
         PlanRollOutService service = getPlanRollService();

         //set a new list facing the user
         request.setAttribute( "resultData", data.getData( "resultData" ) );
         // Updating the session copy keeps later plan page requests in line with the new search
         // result.
         session.setAttribute( "PlanRollOutAction.resultData", data.getData( "resultData" ) );
         return mapping.findForward( "planRollOut" );

      }
      catch ( Exception e )
      {
         throw new BackgroundJobException( e, data );
      }
   }

   /**
    * ConstraintExceptions are presented to the user on the plan page, other
    * exceptions go to the global error page.
    * 
    * @throws Exception
    */
   @Override
   public ActionForward handleException( ActionMapping mapping, HttpServletRequest request,
      HttpServletResponse response, BackgroundJobException be ) throws Exception
   {
      Exception e = be.getExeption();
      BackgroundJobData data = be.getData();
      
      // Fel som ska presenteras för användaren och sedan visas användaren ett
      // nytt försök
      if ( e instanceof ConstraintException )
      {
         request.setAttribute( "resultData", data.getData( "resultData" ));
         request.setAttribute( "exception", e );
         return mapping.findForward( "planRollOut" );
      }
      // Felet ska gå till någon global felhantering
      else if ( e instanceof BackendException )
      {
         request.setAttribute( "javax.servlet.jsp.jspException", e );
         return mapping.findForward( "globalErrorPage" );
      }
      else if ( e instanceof ApplicationException )
      {
         request.setAttribute( "javax.servlet.jsp.jspException", e );
         return mapping.findForward( "globalErrorPage" );
      }

      // Oväntat fel som inte ärvt av någon exception, dessa ska gå till global
      // feluppvisning
      ApplicationException exWrap = new ClientException( "Ett oväntat feluppstod när en batch skulle skapas.",
         "Oväntat fel", getClass().getName() + " createRollOutBatch()", "KSS", e );
      request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
      return mapping.findForward( "globalErrorPage" );
   }

   /**
    * Utility method for looking up the PlanRollOutService EJB
    * 
    * @return
    * @throws HomeFactoryException
    * @throws CreateException
    * @throws RemoteException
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
