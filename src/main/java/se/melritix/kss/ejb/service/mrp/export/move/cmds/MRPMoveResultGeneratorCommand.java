/*
 * Builds a batch result generator from the given input and base generator. It then registers one
 * more default result generator that receives the same input and a new, empty mapping table.
 */
package se.melritix.kss.ejb.service.mrp.export.move.cmds;

import java.util.Hashtable;

import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.resultgen.MRPBatchResultGenerationCommand;
import se.melritix.kss.ejb.service.mrp.export.resultgen.MRPDefaultResultGenerationCommand;
import se.melritix.kss.ejb.service.mrp.export.resultgen.MRPResultGenerationCommand;

public class MRPMoveResultGeneratorCommand extends MRPBatchResultGenerationCommand {


    public MRPMoveResultGeneratorCommand(MrpExportProcessCompositeData input, MRPResultGenerationCommand base) throws Exception {
        super(input, base);

        Hashtable mapper = new Hashtable();
        addCommand(new MRPDefaultResultGenerationCommand(input, mapper));

    }



}
