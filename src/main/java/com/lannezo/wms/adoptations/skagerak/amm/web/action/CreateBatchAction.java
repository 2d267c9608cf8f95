/*
 * Starts roll-out batch creation as a background job for an AMM area passed in the "ammInfo"
 * request attribute. The area is converted with AmmAreaInfoAction.populatePlannRollOutListData and
 * parked in the session for the job manager class handed to backgroundSupport. Afterwards the
 * session holds the area id under "ammId" for AmmAreaInfoAction.showAmmArea to pick up.
 */
package com.lannezo.wms.adoptations.skagerak.amm.web.action;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.background.web.BackgroundAction;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.web.action.CreatePlanRollOutBatchBackgroundActionManager;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CreateBatchAction extends BackgroundAction
{

	public ActionForward createBatchImmediately( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response ) throws IOException, Exception
	{
		try
		{
			// The record is read from the request attribute that AmmAreaInfoAction.showAmmArea
			// sets, not from the form or the session.
			CaseAmmInfoData data = (CaseAmmInfoData)request.getAttribute( "ammInfo" );

			if ( data == null )
			{
				throw new ApplicationException( "CaseAmmInfoData was not supplied." );
			}

			HttpSession session = request.getSession();
			PlanRollOutListData resultData = new PlanRollOutListData();
			AmmAreaInfoAction.populatePlannRollOutListData( resultData, data );
			
			// Underlag till bakgrundsjobbet, tas bort när det är startat
			session.setAttribute( "PlanRollOutAction.resultData", resultData );

			ActionForward af = backgroundSupport( CreatePlanRollOutBatchBackgroundActionManager.class, mapping, form, request, response );

			session.removeAttribute( "PlanRollOutAction.resultData" ); 
			// Lets AmmAreaInfoAction.showAmmArea find the area when neither the request parameter
			// nor the form supplies an id.
			session.setAttribute( "ammId",  resultData.getCaseAmmInfoId() );
			
			return af;
		}
		catch (Exception e)
		{
			// Any failure, including a missing record, ends on the global error page with the
			// wrapped exception.
			ApplicationException exWrap = new ClientException( "Ett ov\u00e4ntat fel uppstod.", "Ov\u00e4ntat fel", this.getClass().getName() + "createBatchImmediately()", "KSS", e );
			request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
			return mapping.findForward( "globalErrorPage" );
		}
	}
}
