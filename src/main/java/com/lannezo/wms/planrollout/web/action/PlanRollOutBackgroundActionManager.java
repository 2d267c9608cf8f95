/*
 * Collects plan roll-out search criteria from the request, starts the background count of matching
 * installations and shows the criteria with the count. beforeBackgroundProcess builds a fresh
 * PlanRollOutListData from the request parameters and stores it in the job data as resultData, and
 * getBackgoundJobImpl supplies a PlanOutBackgroundJob that reads it. afterBackgroundProcess puts
 * the criteria in the session under PlanRollOutAction.resultData, where
 * CreatePlanRollOutBatchBackgroundActionManager later looks for them, and exposes the job's count
 * to the page. handleException maps failures to the planRollOut page or the global error page.
 */
package com.lannezo.wms.planrollout.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobException;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.web.BackgroundActionManager;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.delegate.PlanRollOutServicesDelegate;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Collects the search criteria for plan roll out and starts the background search for matching installations.
 */
public class PlanRollOutBackgroundActionManager extends BackgroundActionManager
{

   public void beforeBackgroundProcess( BackgroundJobData d, HttpServletRequest request )
         throws BackgroundJobException
   {
      String region;
      String[] networks = null;
      String[] read_areas = null;
      String[] postcodes = null;
      PlanRollOutListData resultData = new PlanRollOutListData();
      try
      {
         region = request.getParameter( "regionInp" );
         String ammArea = request.getParameter( "ammArea" );

         networks = request.getParameterValues( "netWorks" );
         read_areas = request.getParameterValues( "readingAreas" );
         postcodes = request.getParameterValues( "postCodes" );

         resultData.setAmmArea( ammArea );
         resultData.setRegion( region );

         // The three lists are emptied before filling, so they hold only values sent with this
         // request; a parameter that was not sent leaves its list empty.
         resultData.getNetWorks().clear();
         resultData.getReadingAreas().clear();
         resultData.getPostCodes().clear();
         if ( networks != null )
         {
            for ( int i = 0; i < networks.length; i++ )
            {
               resultData.getNetWorks().add( networks[i] );
            }
         }
         if ( read_areas != null )
         {
            for ( int j = 0; j < read_areas.length; j++ )
            {
               resultData.getReadingAreas().add( read_areas[j] );
            }
         }
         if ( postcodes != null )
         {
            for ( int j = 0; j < postcodes.length; j++ )
            {
               resultData.getPostCodes().add( postcodes[j] );
            }
         }

         // Networks are the only required criterion; region, AMM area, reading areas and postcodes
         // may be absent. For example, a request with two reading areas but no netWorks value is
         // rejected.
         if ( resultData.getNetWorks().size() < 1 )
         {
            throw new ParameterException(
                  "Du måste ange samtliga obligatoriska sökkriterier." );
         }
         // The criteria reach the job data only after validation passes, so on a rejected request
         // the job data has no resultData entry.
         d.addData( "resultData", resultData );
      }
      catch ( Exception e )
      {
         throw new BackgroundJobException( e, d );
      }
   }

   public BackgroundJobVO getBackgoundJobImpl()
   {
      return new PlanOutBackgroundJob();
   }

   public ActionForward afterBackgroundProcess( BackgroundJobData data,
         ActionMapping mapping, HttpServletRequest request,
         HttpServletResponse response ) throws BackgroundJobException
   {
      List resultList = new ArrayList();
      HttpSession session = null;
      PlanRollOutListData resultData = null;
      try
      {
         session = request.getSession();
         PlanRollOutServicesDelegate delegate = new PlanRollOutServicesDelegate();
         delegate.init( new FortumGenericPrincipal( "", "" ) );

         resultData = ( PlanRollOutListData ) data.getData( "resultData" );

         session.setAttribute( "PlanRollOutAction.resultData", resultData );
         request.setAttribute( "resultData", resultData );
         request.setAttribute( "searchCriteriaData", data );
         // The count is turned into a String, for example the Integer 42 becomes "42"; if the job
         // stored no count, the unboxing throws NullPointerException, which is not an
         // ApplicationException and so leaves the method unwrapped.
         request.setAttribute( "numberOfSitesInSearch", "" +
               ( ( Integer ) data.getData( "numberOfSitesInSearch" ) ).intValue() );
         return mapping.findForward( "planRollOut" );

      }
      catch ( ApplicationException appe )
      {
         throw new BackgroundJobException( appe );
      }

   }

   public ActionForward handleException( ActionMapping mapping,
         HttpServletRequest request, HttpServletResponse response,
         BackgroundJobException be ) throws ApplicationException
   {
      Exception e = be.getExeption();
      BackgroundJobData data = be.getData();
      PlanRollOutListData resultData = ( PlanRollOutListData ) data.getData( "resultData" );

      // When the failure came from beforeBackgroundProcess, resultData above is null because it is
      // stored only after validation, so this branch then passes null criteria to the page
      // alongside the exception.
      if ( e instanceof ConstraintException )
      {
         request.setAttribute( "resultData", resultData );
         request.setAttribute( "exception", e );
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
      {
         // Unexpected exceptions are wrapped in a ClientException whose origin names
         // searchSitesForRollOut, and are shown on the global error page.
         ApplicationException exWrap = new ClientException(
            "Ett oväntat feluppstod vid sökandet efter anläggningar för mätarbyte fjärr.",
            "Oväntat fel", this.getClass().getName() + "searchSitesForRollOut()",
            "KSS", e );
         request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
         return mapping.findForward( "globalErrorPage" );
      }

   }
}
