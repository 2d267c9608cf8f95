/*
 * Command that puts a timestamp of type "604" on one case and then clears that timestamp's
 * schedule date. setCaseId must be called before execution. myExecute loads the full case and runs
 * SetTimestampOnCasesCommand on a one-element collection, with a comment holding the current time.
 * It then reads the newest "604" timestamp back from the same case object and saves the case.
 */
package se.melritix.kss.ejb.service.batchprocess;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.installationchanges.command.SetTimestampOnCasesCommand;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;

public class CreateDecedentLetterOnCaseCommand extends WMSEJBCommandBase {
    private String caseId;

    public CreateDecedentLetterOnCaseCommand() {
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    protected void myExecute() throws ApplicationException {
        Collection cases = new ArrayList();

        BaseCaseData bcd = this.getCaseService().getCaseDataAll(this.caseId);
        cases.add(bcd);

        SetTimestampOnCasesCommand command = (SetTimestampOnCasesCommand) CommandUtil.getCommand(SetTimestampOnCasesCommand.class, 1);

        command.setCases(cases);
        command.setTimestampId("604");
        // Style 3 is DateFormat.SHORT, so the comment carries only the short time form for the
        // default locale.
        command.setTimestampComment("Document sent in batch to print vendor at " + DateFormat.getTimeInstance(3).format(XDINUtil.getCurrentDate()));
        command.execute();

        // The case is not reloaded, so this expects the timestamp command to have added the entry
        // to bcd itself. The cast expects the entry to be a BaseTimestampData.
        TimestampData timestamp = bcd.getTimestampList().getLatestTimestampOfType("604");
        ((BaseTimestampData) timestamp).setScheduleDate(null);

        // Writes the cleared schedule date back. Without this save, the change stays on the
        // in-memory case only.
        this.getCaseService().updateOrCreateCase(bcd);
    }
}
