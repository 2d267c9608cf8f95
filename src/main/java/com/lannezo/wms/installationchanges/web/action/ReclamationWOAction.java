package com.lannezo.wms.installationchanges.web.action;

import com.norlelor.wms.core.service.additional.ReclamationService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Med syfte att sköta att nya reklamationsärenden skapas
 */
public class ReclamationWOAction extends FocusBaseAction {

	/**
	 * Metoden går igenom formuläret, hämtar uppgifterna om de reklamationsärenden som ska
	 * skapas och skapar dessa
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return forward till reklamationsformuläret, eller felsidan vid fel
	 */
	public ActionForward createReclamation(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		// A missing mainCaseId parameter throws NullPointerException before the try block, so it
		// never reaches the error page forward.
		String mainCaseId = request.getParameter("mainCaseId").trim();

		try{
			CaseHandlingServiceDelegate handlingDelegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
			BaseCaseData mainCase = (BaseCaseData)handlingDelegate.getCaseDataAll(mainCaseId);

			Map<String, String> woInfoMap = getWOInfoMapFromRequest(request); //Hämta alla inmatade uppgifter
			//Gör om lite orealistiskt lång info om det behövs
			Set<String> keys = woInfoMap.keySet();
			// Replacing the values of keys that already exist is allowed while iterating the key
			// set. Texts longer than 1900 characters are cut to their first 1900.
			for(String woInfoKey : keys){
				if(woInfoMap.get(woInfoKey) != null){
					if(woInfoMap.get(woInfoKey).length() > 1900)
						woInfoMap.put(woInfoKey, woInfoMap.get(woInfoKey).substring(0, 1900)); //Trunkera texten om den är för lång
				}
			}
			
			//Skapa ärenden
			ReclamationService reclamationService = ServiceLocator.getLocalService(ReclamationService.class);
			reclamationService.createReclamationErrand(mainCase, woInfoMap);
		}
		catch(Exception e){
			ApplicationException exWrap = new ClientException(e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}
		
		request.setAttribute("message", Lang.getText("Reclamation was created."));
		request.setAttribute("mainCaseId", mainCaseId);
		return mapping.findForward("reclamationWO");
	}

	
	/**
	 * Tar ut den information som skrivits in av användaren i formuläret och nycklas på ärendenummer
	 * @param request
	 * @return Map<ärendeId, inskriven_info>
	 */
	protected Map<String, String> getWOInfoMapFromRequest(HttpServletRequest request){

		Map<String, String[]> parameterMap = request.getParameterMap();
		Set<String> keys = parameterMap.keySet(); //Hitta alla parameter
		Map<String, String> woIdsAndInfos = new HashMap<>();
		
		for(String key : keys){
			if(key.startsWith("caseId")){
				//Hitta parametrar som betyder kommentarer och ärendenummer
				String pos = key.substring(6);
				// A caseId parameter without its matching reclamationInfo parameter throws
				// NullPointerException. When two parameters carry the same case id, the last one
				// read wins.
				String caseInfo = parameterMap.get("reclamationInfo" + pos)[0];
				if(caseInfo != null) caseInfo = caseInfo.trim();
				String caseId = parameterMap.get(key)[0];
				woIdsAndInfos.put(caseId, caseInfo);
			}
		}
		
		return woIdsAndInfos;
	}

	/**
	 * Hämtar ärendets avslutade arbetsordrar som kan reklameras
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return Formuläret, eller felsidan vid fel
	 */
	public ActionForward loadWO(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String caseId = request.getParameter("caseID");
		Vector<BaseCaseData> woDatas = new Vector<BaseCaseData>();
		
		try{
			CaseHandlingServiceDelegate caseDelegate = (CaseHandlingServiceDelegate)getDelegate(CaseHandlingServiceDelegate.class, request, response);
			BaseCaseData caseData = (BaseCaseData)caseDelegate.getCaseDataAll(caseId);
			
			Collection<BaseCaseData> wol = caseData.getWorkorderList();

			//Kontrollera om ärendet behöver aktiveras
			boolean needToActivateCase = false;			
			
			if(caseData.isActiveInstallationChangeCase()){
				TimestampData timestamp336Data = caseData.getLatestTimestamp("336");
				TimestampData timestamp557Data = caseData.getLatestTimestamp("557");
				// Activation is needed when neither timestamp 336 nor 557 is set, including when
				// they are missing. In that case the list stays empty.
				if ((timestamp336Data != null && !CaseUtil.isTimestampSet(timestamp336Data) && (timestamp557Data != null && !CaseUtil.isTimestampSet(timestamp557Data))) ||
					((timestamp336Data  == null || !CaseUtil.isTimestampSet(timestamp336Data)) && (timestamp557Data  == null || !CaseUtil.isTimestampSet(timestamp557Data)))){
					needToActivateCase = true;
				}
			}

			if(!needToActivateCase){
				for(BaseCaseData wo : wol){
					// Only workorders with status 3 are considered, excluding types 234 and 235.
					if(wo.getStatus().equals("3")){ //Ska bara läsa av slutförda ärenden
						String caseType = wo.getCaseTypeId();
						if(!caseType.equals(String.valueOf(234)) && !caseType.equals(String.valueOf(235))){ //Stämmer typen?
							BaseCaseData woData = (BaseCaseData)caseDelegate.getCaseDataAll(wo.getCaseId());
							TimestampData finished = woData.getLatestTimestamp("25");
							TimestampData notFinished = woData.getLatestTimestamp("444");
							
							// A workorder is offered when timestamp 25 is set and timestamp 444 is
							// not.
							if(CaseUtil.isTimestampSet(finished) && !CaseUtil.isTimestampSet(notFinished)){ 
								woDatas.add(woData);
							}
						}
					}
				}
			}
		}
		catch(Exception e){
			ApplicationException exWrap = new ClientException(e);
			request.setAttribute("javax.servlet.jsp.jspException", exWrap);
			return mapping.findForward("globalErrorPage");
		}

		request.setAttribute("mainCaseId", caseId);
		request.setAttribute("reclamationWOs", woDatas);

		return mapping.findForward("reclamationWO");
	}
	
}
