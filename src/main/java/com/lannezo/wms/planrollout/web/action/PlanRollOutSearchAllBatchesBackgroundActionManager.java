package com.lannezo.wms.planrollout.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobException;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.web.BackgroundActionManager;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is used within PlanrollOut <br>
 * It implementes {@link #getBackgoundJobImpl()} and
 * {@link #handleException(ActionMapping, HttpServletRequest, HttpServletResponse, BackgroundJobException)}<br>
 */
public class PlanRollOutSearchAllBatchesBackgroundActionManager extends BackgroundActionManager
{

   /**
    * Nothing needs to be prepared before the job is run
    */

   @Override
   public void beforeBackgroundProcess( BackgroundJobData d, HttpServletRequest request ) throws BackgroundJobException
   {

   }

  
   /**
    * A new job instance is created for each run.
    */
   @Override
   public BackgroundJobVO getBackgoundJobImpl()
   {

      return new PlanRollOutSearchAllRolloutAreasJob();

   }

   /**
    * Sets the search list produced by the job on the request
    * 
    * @param data
    *           Background Job data, should contain a key "searchList" with
    *           Collection data
    * @throws BackgroundJobException
    */

   @Override
   public ActionForward afterBackgroundProcess( BackgroundJobData data, ActionMapping mapping,
      HttpServletRequest request, HttpServletResponse response ) throws BackgroundJobException
   {
      // The list may be null if the job stored none; the page receives whatever is in the job
      // data.
      request.setAttribute( "searchList",  data.getData( "searchList" ));
      return mapping.findForward( "planRollOutSearchSpecified" );
   }

   /**
    * If a ConstraintException has been thrown, the exception will be set as a
    * variable on the request. Otherwise presents a global error jsp page to
    * the user with explanatory message<br>
    */

   @Override
   public ActionForward handleException( ActionMapping mapping, HttpServletRequest request,
      HttpServletResponse response, BackgroundJobException be ) throws ApplicationException
   {
      Exception e = be.getExeption();
      BackgroundJobData data = be.getData();

      // On failure the search list may be missing or partial, depending on how far the job got.
      Collection newList = (Collection) data.getData( "searchList" );
      
      // Felet presenteras för användaren tillsammans med söklistan
      if(e instanceof ConstraintException)
      {
         request.setAttribute( "searchList" , newList);
         request.setAttribute( "exception",  e );
         return mapping.findForward( "planRollOut" );
      }
      
      // Felet ska gå till någon global felhantering
      else if( e instanceof BackendException )
      {
         request.setAttribute( "javax.servlet.jsp.jspException", e );
         return mapping.findForward( "globalErrorPage" );
      }
      else if( e instanceof ApplicationException )
      {
         request.setAttribute( "javax.servlet.jsp.jspException", e );
         return mapping.findForward( "globalErrorPage" );
      }
      
      // Oväntat fel som inte ärvt av någon exception, dessa ska gå till global feluppvisning
      ApplicationException exWrap = new ClientException("Ett oväntat feluppstod när anläggningar " +
            "i en rollout-batch skulle sorteras.", "Oväntat fel", 
            getClass().getName() + " runSearchCriteriasOnAllRolloutAreas()" ,"KSS", e);     
      request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
      return mapping.findForward( "globalErrorPage" );
   }
}
