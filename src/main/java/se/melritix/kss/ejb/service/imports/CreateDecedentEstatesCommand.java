/*
 * Creates or updates the case for one imported decedent estate and writes the results back onto
 * the import record. Both setCaseData and setData must be called before execution; the setters
 * return this so they can be chained.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.command.CreateOrUpdateCaseCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Date;

import se.melritix.kss.util.KSSUtil;

public class CreateDecedentEstatesCommand extends WMSEJBCommandBase {

	private BaseCaseData caseData;
	private DecedentEstatesImportData data;

	public BaseCaseData getCaseData() {
		return caseData;
	}

	public DecedentEstatesImportData getData() {
		return data;
	}

	public CreateDecedentEstatesCommand setCaseData(BaseCaseData caseData) {
		this.caseData = caseData;
		return this;
	}

	public CreateDecedentEstatesCommand setData(DecedentEstatesImportData data) {
		this.data = data;
		return this;
	}

	@Override
	protected void myExecute() throws ApplicationException {
		// Runs a separate CreateOrUpdateCaseCommand and replaces caseData with the case it
		// returns, so the case id copied next is the one that command produced.
		this.caseData = ((CreateOrUpdateCaseCommand) ((CreateOrUpdateCaseCommand) CommandUtil.getCommand(CreateOrUpdateCaseCommand.class, 2))
				.setCaseData(caseData).execute()).getCaseData();
		data.setCaseId(caseData.getCaseId());
		
        TimestampData timestamp = caseData.getTimestampList().getLatestTimestampOfType("603");
        // Only a timestamp that exists but has no date gets one, parsed from the record's date of
        // decease; one that already has a date keeps it.
        if (timestamp != null && timestamp.getTimestampDate() == null) {
       		timestamp.setTimestampDate(XDINUtil.formatStringToDate(data.getDateOfDecease()));
		}
        
        getCaseService().setTimestamp(caseData, timestamp);
        // Reloads the whole case so the next lookup sees the timestamps as stored.
        caseData = getCaseService().getCaseDataAll(caseData.getCaseId());
        
        Date scheduledDate = ((BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType("604")).getScheduleDate();
        // With a schedule date, it is stored on the record as six digits (two-digit year, month,
        // day), the case is saved and the record marked OK; without one an ApplicationException is
        // thrown and importResult keeps its earlier value.
        if(scheduledDate != null) {
        	String letterDate = KSSUtil.formatDateToStringByPattern(scheduledDate, "yyMMdd");
        	data.setDecedentLetterDate(letterDate);
        	getCaseService().updateOrCreateCase(caseData);
        	data.setImportResult("OK");
        } else {
        	throw new ApplicationException("Add schedule");
        }
        
		
	}

}
