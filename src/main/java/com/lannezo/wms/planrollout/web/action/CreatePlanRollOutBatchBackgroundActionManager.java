/*
 * Validates and hands off the creation of a plan roll-out batch as a background job, then
 * refreshes page state from the job's outcome. beforeBackgroundProcess takes the sorted search
 * result kept in the session under PlanRollOutAction.resultData, checks it and the requested SAT
 * date, and puts it into the job data as resultData, and getBackgoundJobImpl supplies the job
 * object. afterBackgroundProcess reloads two list box caches and replaces the session result with
 * the job data's createdBatch entry. handleException turns any wrapped failure into a forward,
 * either back to the planRollOut page or to the global error page.
 */
package com.lannezo.wms.planrollout.web.action;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobException;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.web.BackgroundActionManager;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutService;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHome;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.melritix.kss.util.ListBoxCacheManager;

public class CreatePlanRollOutBatchBackgroundActionManager extends BackgroundActionManager
{
   public void beforeBackgroundProcess( BackgroundJobData d, HttpServletRequest request )
         throws BackgroundJobException
   {

      PlanRollOutListData resultData = null;
      HttpSession session = null;
      try
      {
         session = request.getSession();
         resultData = ( PlanRollOutListData ) session.getAttribute(
               "PlanRollOutAction.resultData" );
         // All three lists must be present; a result that has not been sorted into planned,
         // exception and excluded lists is rejected with a message asking the user to sort the
         // installations first.
         if ( resultData == null || resultData.getPlannedList() == null ||
               resultData.getExceptionList() == null ||
               resultData.getExcludedList() == null )
         {
            throw new ParameterException(
                  "Du måste sortera anläggningarna innan batchen kan skapas" );
         }
         // An empty AMM area name rejects the request; a null name makes equalsIgnoreCase throw
         // NullPointerException, which the catch below wraps like any other failure, so
         // handleException routes it to the unexpected-error branch.
         if ( resultData.getAmmArea().equalsIgnoreCase( "" ) )
         {
            throw new ParameterException(
                  "Du måste namnge batchen innan den kan skapas. Skapa ett AMM område." );
         }
         String satDate = request.getParameter( "satDate" );
         // Check diff from today (diff = 0) deducted with SATDateDiffLimit from config file.
         if ( !XDINUtil.validateDateDiffAtLeast( null, satDate, WMSConfig.getBatchProperty().getSATDateDiffLimit() ) )
         {
            throw new ParameterException( "SAT-datum ej giltigt! Datumet måste vara senare än " + WMSConfig.getBatchProperty().getSATDateDiffLimit() + " dagar från dagens datum." );
         }
         // resultData is the object held in the session, so the SAT date is set on the session
         // entry itself as well as on what the job receives.
         resultData.setSATDate( satDate );
         d.addData( "resultData", resultData );
      }
      catch ( Exception e )
      {
         // Every failure, including the ParameterException raised above, leaves as a
         // BackgroundJobException carrying the job data, which handleException later unpacks.
         throw new BackgroundJobException( e, d );
      }
   }

   public BackgroundJobVO getBackgoundJobImpl()
   {
      return new CreatPlanRollOutBackgroundJob();
   }

   public ActionForward afterBackgroundProcess( BackgroundJobData data,
         ActionMapping mapping, HttpServletRequest request,
         HttpServletResponse response ) throws BackgroundJobException
   {
      HttpSession session = null;
      try
      {
         session = request.getSession();

         getPlanRollService();
         // A failing reload raises ClientException, which the catch below wraps, so control goes
         // through handleException instead of reaching the planRollOut forward.
         updateListBoxCache( "WMS_MILESTONE_AREA_WITH_BATCH", request );
         updateListBoxCache( "WMS_MILESTONE_AREA_WITHOUT_BATCH", request );
         request.setAttribute( "resultData", data.getData( "createdBatch" ) );
         // Request and session get the same createdBatch value, so a later batch creation
         // validates against what this job produced rather than the earlier sorted list.
         session.setAttribute( "PlanRollOutAction.resultData",
               data.getData( "createdBatch" ) );

         return mapping.findForward( "planRollOut" );
      }
      catch ( Exception e )
      {
         throw new BackgroundJobException( e, data );
      }
   }

   public ActionForward handleException( ActionMapping mapping,
         HttpServletRequest request, HttpServletResponse response,
         BackgroundJobException be ) throws Exception
   {
      Exception e = be.getExeption();
      BackgroundJobData data = be.getData();

      // ConstraintException is tested first, so such a failure returns to the form page with its
      // message even if it would also match a later branch. The job data copy of the result is
      // preferred, with a fallback to the session entry when beforeBackgroundProcess failed before
      // storing it.
      if ( e instanceof ConstraintException )
      {
         request.setAttribute( "exception", e );
         if ( data.getData( "resultData" ) != null )
         {
            request.setAttribute( "resultData", data.getData( "resultData" ) );
         }
         else
         {
            request.setAttribute( "resultData",
                  request.getSession().getAttribute( "PlanRollOutAction.resultData" ) );
         }
         return mapping.findForward( "planRollOut" );
      }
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
      else
      // Unexpected exception
      {
         // Anything outside the application exception types is wrapped in a ClientException whose
         // origin names this class and createRollOutBatch, and is shown on the global error page.
         ApplicationException exWrap = new ClientException(
            "Ett oväntat feluppstod när en batch skulle skapas.",
            "Oväntat fel", this.getClass().getName() + " createRollOutBatch()", "KSS", e );
         request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
         return mapping.findForward( "globalErrorPage" );
      }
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
      // Looks up the remote home under ejb/service/PlanRollOutService through the factory and
      // creates a new service instance on each call; lookup and creation failures surface as the
      // declared checked exceptions.
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      PlanRollOutServiceHome serviceHome = ( PlanRollOutServiceHome ) hFact.lookUpHome(
            PlanRollOutServiceHome.class, "ejb/service/PlanRollOutService" );
      PlanRollOutService service = serviceHome.create();
      return service;
   }

   /**
    * Reloads a listbox cache.
    * @param cacheName
    * @param request
    * @throws ClientException
    */
   private void updateListBoxCache( String cacheName, HttpServletRequest request )
         throws ClientException
   {
      try
      {
         // Any failure here is rethrown as a ClientException naming the cache key; its message
         // states that the reload was needed because an update was made in the register.
         ServletContext context = request.getSession().getServletContext();
         ListBoxCacheManager cacheMgr = ListBoxCacheManager.getInstance();
         context.getAttribute( "ListBoxCacheManager" );
         cacheMgr.reloadCacheInstance( cacheName );
      }
      catch ( Exception e )
      {
         throw new ClientException( "Ett oväntat fel uppstod när cache:n för registret "
            + "med cachenyckel " + cacheName + " skulle laddas om. Registret behövde"
            + " laddas om eftersom en uppdatering utförts i registret.", "Oväntat fel",
               getClass().getName() + ".updateListBoxCache()", "Nora", e );
      }
   }

}
