/*
 * Builds an export process by queuing a fixed chain of commands in the constructor, each added
 * through addCommand in the order shown. The chain begins with a case search over a named view
 * that drops duplicate installations. It then fetches installations using the caller's search
 * criteria and adds measurand, annual consumption, reading history, address and key information.
 * It ends with a command that stamps each reading case with the export signature.
 */
package se.melritix.kss.ejb.service.mrp.export.control;

import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MRPExportMacroCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPInstallationFilteredFetchCommand;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPReadingHistoryCommand;
import se.melritix.kss.ejb.service.mrp.export.control.cmds.MRPControlManuelCaseSearchCommand;
import se.melritix.kss.ejb.service.mrp.export.control.cmds.MRPControlUpdateReadingCaseTimestampsCommand;

public class MRPControlFortumInitializedProcess extends MRPExportMacroCommand {

    private final static String VIEW_NAME = "ARENDEADM.MRP_CONTROL_FORTUM_INITIALIZED";

    /**
     * Of the input, only its criteria are used, and only by the installation fetch;
     * exportSignature goes only to the final timestamp command.
     */
    public MRPControlFortumInitializedProcess(MrpExportProcessCompositeData input, String exportSignature) throws Exception {
        addCaseSearchCommand();
        addInstallationFilteredFetchCommand(input);
        addMeasurandInfoCommand();
        addCalculateAnnualConsumptionCommand();
        addLatestAnnualConsumptionCommand();
        addReadingHistoryCommand();
        addCustomerAdressesCommand();
        addCustomerInvoiceAdressesCommand();
        addKeyInfoCommand();
        // Queued last, so the case timestamps come after every fetch and enrichment command in the
        // chain.
        addCommitCommand(exportSignature);
    }

    private void addReadingHistoryCommand() {
        MRPReadingHistoryCommand history = new MRPReadingHistoryCommand();
        addCommand(history);
    }

    private void addCommitCommand(String exportSignature) throws Exception {
        MRPControlUpdateReadingCaseTimestampsCommand cmd = null;
        cmd = new MRPControlUpdateReadingCaseTimestampsCommand(exportSignature);
        // Only the 'Avläsningsunderlag' timestamp is switched on; the S-kort flag keeps its
        // default of false.
        cmd.setAvlUnderlagSkickatTimestamp(true);
        addCommand(cmd);
    }


    protected void addInstallationFilteredFetchCommand(MrpExportProcessCompositeData input) {
        ExportMeterReadingVO criteria = input.getCriteria();
        MRPInstallationFilteredFetchCommand cmd = new MRPInstallationFilteredFetchCommand();
        // fetchNOTselfReadOnly is called before the user criteria are attached.
        cmd.fetchNOTselfReadOnly();
        cmd.setUserSearchCriteria(criteria);
        addCommand(cmd);
    }

    protected void addCaseSearchCommand() {
        addCommand(new MRPControlManuelCaseSearchCommand(VIEW_NAME));
    }

}
