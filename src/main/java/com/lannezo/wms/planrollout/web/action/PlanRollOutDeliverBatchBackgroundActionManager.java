/*
 * Validates and prepares the web input for delivering a rollout batch, hands it to a
 * PlanRollOutDeliverBatchJob, and routes the outcome to a page. beforeBackgroundProcess reads
 * request parameters and the session's "PlanRollOutAction.resultData", checks the required fields,
 * normalises the dates and stores everything in BackgroundJobData under "resultData", "caseId"
 * and, when keys are requested, "getKeys", "keyDeliveryDate" and "keyBorId". The job reads those
 * keys and adds its delivered result as "newReslutData", which afterBackgroundProcess publishes on
 * the request and session. handleException picks a forward by exception type.
 */
package com.lannezo.wms.planrollout.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobException;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.web.BackgroundActionManager;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;

import java.util.Collection;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

/**
 * This class is used when a rollout batch is to be deliverd to energy company.
 * It implementes {@link #getBackgoundJobImpl()} and
 * {@link #handleException(ActionMapping, HttpServletRequest, HttpServletResponse, BackgroundJobException)}
 * 
 */
public class PlanRollOutDeliverBatchBackgroundActionManager extends BackgroundActionManager
{

/**
 * Populates BackgroundJobData object, and checks that user has input required
 * forms fields not empty
 * 
 * @throws BackgroundJobException
 *             Wraps underlying exceptions
 */

   @Override
   public void beforeBackgroundProcess( BackgroundJobData d, HttpServletRequest request ) throws BackgroundJobException
   {
      PlanRollOutListData resultData = null;
      HttpSession session = null;
      String caseId = "";

      try
      {
         session = request.getSession();
         // A missing caseId becomes an empty string, so afterBackgroundProcess can call toString()
         // on it and skip the case lookup.
         caseId = ( request.getParameter( "caseId" ) != null ) ? ( request.getParameter( "caseId" ) ) : ( "" );
         resultData = (PlanRollOutListData) session.getAttribute( "PlanRollOutAction.resultData" );
         //KeysDeliveryDate
         String getKeyStr = request.getParameter( "getKeys" );
         // Key data is stored only when getKeys is "true" in any letter case; otherwise the job
         // receives no key entries and delivers without keys.
         if ( "true".equalsIgnoreCase( getKeyStr ) )
         {
            d.addData( "getKeys", "true" );
            String keyBorId = request.getParameter( "borId" );
            
            // Both key fields are mandatory once keys are requested; the ParameterException is
            // wrapped by the catch below like every other failure here.
            if(keyBorId == null || keyBorId.equals( "" ) )
            {
               throw new ParameterException("Låntagare för nycklar är obligatoriskt");
            }
            
            String keyDeliveryDate = request.getParameter( "keysDeliveryDate" );
            if ( keyDeliveryDate == null || keyDeliveryDate.equals( "" ) )
            {
               throw new ParameterException( "Leveransdag för nycklar är obligatorisk" );
            }
            // The date is parsed and then formatted back, so the job receives it in the format
            // that XDINUtil.formatDate produces rather than as typed.
            Date date = XDINUtil.formatStringToDate( keyDeliveryDate );
            keyDeliveryDate = XDINUtil.formatDate( date );            

            d.addData( "keyDeliveryDate", keyDeliveryDate );
            d.addData( "keyBorId", keyBorId );

         }
         // Copies matching request parameters onto the session's result object, so the user's
         // edits also persist in the session, not only in the job data.
         RequestUtils.populate( resultData, request );


         if ( resultData == null )
            throw new ParameterException( "Ingen batch är vald" );

         // A null performer unit raises NullPointerException here, which the catch wraps in the
         // same way as the validation errors.
         if ( resultData.getPerformerUnitId().equalsIgnoreCase( "" ) )
            throw new ParameterException( "Utförarenhet är obligatoriskt." );

         if ( resultData.getRolloutDate().equalsIgnoreCase( "" ) )
            throw new ParameterException( "Leveransdatum är obligatoriskt." );

         Date date = null;

         if ( !resultData.getRolloutDate().equalsIgnoreCase( "" ) )
         {
            // Normalises the mandatory rollout date in the same way as the key delivery date.
            date = XDINUtil.formatStringToDate( resultData.getRolloutDate() );
            resultData.setRolloutDate( XDINUtil.formatDate( date ) );
         }

         // The info letter date is optional and is reformatted only when it was given.
         if ( !resultData.getInfoLetterScheduleDate().equalsIgnoreCase( "" ) )
         {
            date = XDINUtil.formatStringToDate( resultData.getInfoLetterScheduleDate() );
            resultData.setInfoLetterScheduleDate( XDINUtil.formatDate( date ) );
         }
         // "resultData" is read by the job's init and execute, and by handleException to redisplay
         // the form after a ConstraintException.
         d.addData( "resultData", resultData );
         d.addData( "caseId", caseId );


      }
      catch ( Exception e )
      {
         // Every failure carries d, so handleException can still reach "resultData" and "caseId".
         throw new BackgroundJobException( e, d );
      }
   }


   @Override
   public BackgroundJobVO getBackgoundJobImpl()
   {

      // A new job instance is returned on every call, so no job state is shared between runs.
      return new PlanRollOutDeliverBatchJob();

   }


   /**
    * Loads the case data for the case id, if any, and sets the delivered
    * batch data ("newReslutData") on the session and the request
    * 
    * @param data
    *           Background Job data, should contain the keys "newReslutData"
    *           and "caseId"
    * @throws BackgroundJobException
    * @throws ApplicationException
    */

   @Override
   public ActionForward afterBackgroundProcess( BackgroundJobData data, ActionMapping mapping,
      HttpServletRequest request, HttpServletResponse response ) throws BackgroundJobException, ApplicationException
   {
      AMMBatchCase caseData = null;
      // The key must match the spelling used by the job's execute, which stores the delivered
      // batch under "newReslutData".
      PlanRollOutListData resulData = (PlanRollOutListData) data.getData( "newReslutData" );     
      CaseHandlingServiceDelegate caseHandlingDelegate = null;
      HttpSession session = request.getSession();
      
      caseHandlingDelegate = new CaseHandlingServiceDelegate();      
      caseHandlingDelegate.init( new FortumGenericPrincipal( "","") );
      FocusGetCaseFilter filter = new FocusGetCaseFilter();
      // The filter is first reset with setGetNone and then only the timestamp list is switched on.
      filter.setGetNone();
      filter.setGetTimestampList( true );
      // toString() throws NullPointerException if "caseId" is absent; beforeBackgroundProcess
      // stores at least an empty string.
      String caseId = data.getData( "caseId" ).toString();
      if( !caseId.equalsIgnoreCase( "" ) )
      {
         // With an empty caseId no lookup is made and "caseData" is set to null on the request.
         caseData = (AMMBatchCase) caseHandlingDelegate.getCaseData( caseId, filter );
      } 
      request.setAttribute( "caseData", caseData );
      // The session's result object is replaced by the delivered batch, so later requests work on
      // the job's output.
      session.setAttribute( "PlanRollOutAction.resultData", data.getData( "newReslutData" ) );
      request.setAttribute( "resultData", data.getData("newReslutData" ));
      request.setAttribute( "caseId", data.getData( "caseId" ) );

      return mapping.findForward( "planRollOutOverview" );
   }

   @Override
   public ActionForward handleException( ActionMapping mapping, HttpServletRequest request,
      HttpServletResponse response, BackgroundJobException be ) throws ApplicationException
   {
      Exception e = be.getExeption();
      BackgroundJobData data = be.getData();

      Collection newList = (Collection) data.getData( "searchList" );

      // Fel som ska presenteras för användaren och sedan visas användaren ett
      // nytt försök
      if ( e instanceof ConstraintException )
      {
         // The user sees the overview again with the data that was submitted before the job and
         // the caseId, plus the exception for display.
         request.setAttribute( "resultData", data.getData( "resultData" ) );
         request.setAttribute( "caseId", data.getData( "caseId" ) );
         request.setAttribute( "exception", e );
         return mapping.findForward( "planRollOutOverview" );
      }
      // Felet ska gå till någon global felhantering
      else if ( e instanceof BackendException )
      {
         // BackendException and ApplicationException both go unchanged to the global error page
         // under the standard JSP exception attribute.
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
      ApplicationException exWrap = new ClientException( "Ett oväntat feluppstod när anläggningar "
         + "i en rollout-batch skulle sorteras.", "Oväntat fel", getClass().getName()
         + " runSearchCriteriasOnAllRolloutAreas()", "KSS", e );
      // Any other exception, including runtime errors, is first wrapped in a ClientException with
      // a fixed message, then shown on the global error page.
      request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
      return mapping.findForward( "globalErrorPage" );
   }

}
