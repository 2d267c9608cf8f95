package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.service.batchprocess.BatchServiceBean;
import se.melritix.kss.ejb.service.batchprocess.jobs.ProcessExecutor;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Handles one case for DisconnectCaseBatchJob: it either sets timestamp 76 on the main move-out
 * case or finishes the case itself with timestamp 25.
 */
public class DisconnectCaseBatchJobSingleCase implements ProcessExecutor{
	
	private BaseCaseData caseData;

	/**
	 * <pre>
	 * Constructor
	 * </pre>
	 * 
	 * @param caseData BaseCaseData
	 */
	public DisconnectCaseBatchJobSingleCase(BaseCaseData caseData) {
		this.caseData = caseData;
	}
	
	/**
	 * <pre>
	 * Behandlar ett Leta Kund ärende
	 * </pre>
	 * 
	 * @param batchServiceBean BatchServiceBean
	 * @return BatchJobReturnCase
	 * @throws CreateException
	 * @throws HomeFactoryException
	 */
	public Object execute(BatchServiceBean batchServiceBean) throws CreateException, HomeFactoryException{
		
		BaseCaseData searchcustomercase = this.caseData;
		// Starts true; either an existing move-in case or an open case of type 184 on the same
		// installation turns it off.
		boolean createDisconnectionCase = true;
		CaseHandlingServiceLocal casehandlingservice = batchServiceBean.getCaseServiceLocal();
		BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.jobs.cases.DisconnectCaseBatchJob", true, "Evaluating case: " + searchcustomercase.getMainCaseId());
		/*
		 *  1. Hämta Hela ärendet
		 *  2. Undersök om det finns att nytt inflyttningsärende 
		 *  3. Om sant, Avsluta ärendet
		 *  3. Om falskt
		 *     * Undersök om det finns att nytt frånkopplingsärende för samma installation
		 *     * Om sant, ompositionera
		 *     * Om falskt, Skapa ny avslutningskopplingsärende 
		 */
		
		MoveoutCase moveoutCase = null;
		
		try {
			// The main case must be a MoveoutCase; a failed cast or load returns an error result
			// before anything else is changed.
			moveoutCase = (MoveoutCase)casehandlingservice.getCaseDataAll(searchcustomercase.getMainCaseId());
			// Finns det fallet inflyttning då klippa
			if (moveoutCase.getMoveinCase() != null) { 
				// Klipp
				casehandlingservice.clearTimestamp(searchcustomercase, searchcustomercase.getTimestampList().getLatestTimestampOfType("25"));
				// With a move-in present, timestamp 25 is cleared and the case is closed below
				// instead of getting a disconnect.
				createDisconnectionCase = false;
			}
		} catch(Exception e) {
			BaseLogHandler.debug(this.getClass().getName(), "processCase"
					,"Could not load maincase: " + searchcustomercase.getMainCaseId(), e);
			return new BatchJobReturnCase("Kunde inte ladda huvudärende ärende", searchcustomercase);
		} 
		
		// Om avflytning, kontrollera om någon annan har öppna skapa frånkopplingsärenden redan
		
		try {
			
			// Sök öppna frånkopplingsfall med samma installation
			
			BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			searchData.setStatusId("1,2");
			searchData.setCaseTypeId(Integer.toString(184));
			// Searches open cases (status 1 and 2) of type 184 on the same installation as the
			// move-out case.
			searchData.setInstallationId(moveoutCase.getInstallationId());
			
			final Collection caseCollection = casehandlingservice.searchCase(searchData);
			
			if (caseCollection != null && caseCollection.size() > 0) {
				// When such a case exists, the schedule date of timestamp 25 is removed so the
				// case is not picked up again by date.
				BaseTimestampData tsdata = (BaseTimestampData) searchcustomercase.getTimestampList().getLatestTimestampOfType("25");
				tsdata.setScheduleDate(null);
				// Lägg timestamp på denna kund också
				casehandlingservice.updateTimestamp(searchcustomercase, tsdata);
				createDisconnectionCase = false;
			}
			
		} catch(Exception e) {
			BaseLogHandler.debug(this.getClass().getName(), "processCase"
					,"Could not check other disconnect installation: " + moveoutCase.getInstallationId(), e);
			return new BatchJobReturnCase("Fel när kontroll skulle göras vid sökning efter frånkopplingsärende", searchcustomercase);
		}
		
		// Nu skall vi avsluta och eller skapa nytt frånkopplingsfall 
		
		if (createDisconnectionCase) {
			try {
				// Timestamp 76 is set on the main move-out case, not on the case being processed.
				casehandlingservice.setTimestamp(moveoutCase, "76", new Date());			
				return new BatchJobReturnCase(searchcustomercase, DisconnectCaseBatchJob.EVENT_DISCONNECT);
			} catch(Exception e) {
				BaseLogHandler.debug(this.getClass().getName(), "processCase"
						, "Could not set timestamp 76 (Frånkoppling) on case: " + searchcustomercase.getMainCaseId(), e);
				return new BatchJobReturnCase("Kunde inte skapa frånkopplingsärende", searchcustomercase);
			}
		} else {
			try {
				// Avsluta ärendet
				casehandlingservice.setTimestamp(searchcustomercase, "25", new Date());
				
				// Setting timestamp 25 to now finishes the case and counts as EVENT_CLOSEFIND.
				return new BatchJobReturnCase(searchcustomercase, DisconnectCaseBatchJob.EVENT_CLOSEFIND);
			} catch(Exception e) {
				BaseLogHandler.debug(this.getClass().getName(), "processCase"
						, "Could not finish Leta Kund case: " + searchcustomercase.getCaseId(), e);
				return new BatchJobReturnCase("Kunde inte avsluta Leta Kund ärende", searchcustomercase);
			}
		}
		
	}

}
