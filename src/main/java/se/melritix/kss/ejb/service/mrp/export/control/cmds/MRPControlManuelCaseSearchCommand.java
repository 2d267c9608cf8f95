package se.melritix.kss.ejb.service.mrp.export.control.cmds;

import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPCaseSearchFromViewCommand;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPExportFilterCommand;

/**
 * Searches the given view for cases, then drops later readings for an installation that has
 * already been seen.
 */
public class MRPControlManuelCaseSearchCommand extends MRPCaseSearchFromViewCommand {
    //An installation, even if found several times,
    //may only be in the process once.
    MRPRemoveDuplicateControlReadingCasesFilter filter = new MRPRemoveDuplicateControlReadingCasesFilter();

    //Only for this initial filter command
    MRPExportFilterCommand filterCmd = new MRPExportFilterCommand(filter);

    public MRPControlManuelCaseSearchCommand(String viewName) {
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
