/*
 * Runs the parent's view-based case search, then passes its result through a filter command that
 * removes duplicate move cases, and returns the filtered data.
 */
package se.melritix.kss.ejb.service.mrp.export.move.cmds;

import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCaseSearchFromViewCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPExportFilterCommand;

public class MRPMoveManuelCaseSearchCommand extends MRPCaseSearchFromViewCommand {

    /**
     * The filter and its command are built once per instance and reused on every execute call.
     */
    MRPRemoveDuplicateMoveCasesFilter filter = new MRPRemoveDuplicateMoveCasesFilter();
    MRPExportFilterCommand filterCmd = new MRPExportFilterCommand(filter);


    public MRPMoveManuelCaseSearchCommand(String viewName) {
        super(viewName);
    }



    @Override
    public MrpExportProcessCompositeData execute(MrpExportProcessCompositeData input) throws Exception {
        MrpExportProcessCompositeData out = null;
        out = super.execute(input);
        out = filterCmd.execute(out);
        return out;
    }
}
