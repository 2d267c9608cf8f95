/*
 * Assembles the year-reading S-card reminder export as a macro command whose constructor adds
 * every step in a fixed sequence. Cases come from a database view, then installation data is
 * gathered and filtered on customer status, and consumption, reading history, address and key data
 * are collected. The last step is a commit command signed with the user signature from the input
 * criteria. The constructor is the only place steps are added, so adding or moving a step means
 * editing its call list.
 */
package se.melritix.kss.ejb.service.mrp.export.yearreading;

import se.melritix.kss.ejb.service.mrp.export.MRPExportMacroCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCaseSearchFromViewCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPReadingHistoryCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPExportFilterCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.OnlyInstCustWithStatusFilter;
import se.melritix.kss.ejb.service.mrp.export.yearreading.cmds.MRPYearReadingScardReminderCreateReadingCasesCommand;

public class MRPYearReadingScardReminderProcess extends MRPExportMacroCommand {
    /**
     * Loads the cases from the reminder view, collects the export data and
     * stamps each case with the S-card reminder time stamp.
     */

    private static final String VIEW_NAME = "ARENDEADM.MRP_ARS_SKORT_PAMINN";
    /**
     * The input is read twice, for the case search criteria and for the commit signature. The
     * constructor throws because building the commit command can throw.
     */
    public MRPYearReadingScardReminderProcess(MrpExportProcessCompositeData input) throws Exception {
        addCaseSearchCommand(input);
        addInstallationInfoCommand();
        addOnlyInstallationsWithCustomerStatusFilter();
        addMeasurandInfoCommand();
        addCalculateAnnualConsumptionCommand();
        addLatestAnnualConsumptionCommand();
        addReadingHistoryCommand();
        addCustomerAdressesCommand();
        addCustomerInvoiceAdressesCommand();
        addKeyInfoCommand();
        // The commit step is added last, after every data-collecting step. Its signature comes
        // from the search criteria, not from the caller of the export.
        addCommitCommand(input.getCriteria().getUserSignature());
    }

    private void addOnlyInstallationsWithCustomerStatusFilter() {
        OnlyInstCustWithStatusFilter filter = new OnlyInstCustWithStatusFilter();
        // Only these two status values are passed to the filter. A status outside this array is
        // not in the include list.
        filter.setInstCustStatusToInclude(new String[] {"Aktiv", "Active"});
        MRPExportFilterCommand filterCmd = new MRPExportFilterCommand(filter);
        addCommand(filterCmd);
    }

    private void addReadingHistoryCommand() {
        // The history command takes no arguments, so it depends only on what earlier steps have
        // put into the shared export data.
        MRPReadingHistoryCommand history = new MRPReadingHistoryCommand();
        addCommand(history);
    }

    private void addCommitCommand(String exportSignature) throws Exception{
        MRPYearReadingScardReminderCreateReadingCasesCommand cmd = null;
        cmd = new MRPYearReadingScardReminderCreateReadingCasesCommand(exportSignature);
        addCommand(cmd);
    }

    /**
     * This method is protected, so a subclass can swap the case source. Here it always searches
     * VIEW_NAME with the caller's criteria.
     */
    protected void addCaseSearchCommand(MrpExportProcessCompositeData input) {
        addCommand(new MRPCaseSearchFromViewCommand(VIEW_NAME, input.getCriteria()));
    }
}
