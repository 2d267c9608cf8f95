/*
 * Replaces the inherited create-or-update step for connection cases with a timestamp update
 * through the connection case service delegate. It passes along the sub-case IDs sent in the
 * request.
 */
package com.lannezo.wms.casehandling.web.action;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.delegate.DelegateFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;

public class ConnectionCaseActionHandler extends WMSCaseActionHandlerImpl implements CaseActionHandler {

		@Override
		public SimpleCaseData callUpdateOrCreateCase(SimpleCaseData caseData, HttpServletRequest request, HttpServletResponse response, ActionForm form ) throws ApplicationException {

			// The delegate is looked up per request from the shared delegate factory.
			ConnectionCaseServicesDelegate concase_delegate = (ConnectionCaseServicesDelegate) DelegateFactory.getInstance().getDelegate(ConnectionCaseServicesDelegate.class,request);
			// Holds every value of the repeated parameter, or null when the request has none.
			String[] updateAllSubCases=request.getParameterValues("updateAllSubCases");
			List subcases=new ArrayList();
			
			// With no values the list stays empty, so the delegate gets an empty list, never null.
			if(updateAllSubCases!=null && updateAllSubCases.length>0){
				
					for(int i=0;i<updateAllSubCases.length;i++){
						subcases.add(updateAllSubCases[i]);
					}
				}
			// The cast needs the WMS subclass of case data; any other implementation fails with
			// ClassCastException.
			caseData=concase_delegate.updateTimeStamp((com.lannezo.wms.casehandling.data.cases.SimpleCaseData) caseData,subcases);
			return caseData;

		}

}
