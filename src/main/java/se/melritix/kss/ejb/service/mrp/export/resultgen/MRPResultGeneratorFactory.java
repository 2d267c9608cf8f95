/*
 * Chooses and builds the result-generation command for an MRP export, based on the process type of
 * the input. It first resets the input's result-file list and then always creates the XML
 * generator. For the four move-reading process types, it wraps the XML generator in a move
 * command, which it returns as the batch command. For any other process type no wrapper is built
 * and null is returned. Any failure during construction is rethrown as an
 * MRPResultGenerationException that carries the cause.
 */
package se.melritix.kss.ejb.service.mrp.export.resultgen;

import java.util.ArrayList;

import org.apache.log4j.MDC;
import org.apache.log4j.NDC;

import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.MRPConstants;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.move.cmds.MRPMoveResultGeneratorCommand;

/**
 * Factory som skapar en MRPResultGenerationCommand-kommando (eller macrokommando)
 * beroende av processtyp.
 * Kan bestå av ett kommand eller flera inkapslade i MRPBatchResultGenerationCommand.
 */
public class MRPResultGeneratorFactory {

    /**
     * Created once when the class loads and returned by getInstance; the private constructor means
     * no other instance can be made.
     */
    static MRPResultGeneratorFactory instance = new MRPResultGeneratorFactory();

    private MRPResultGeneratorFactory() {
        super();
    }

    public static MRPResultGeneratorFactory getInstance() {
        return MRPResultGeneratorFactory.instance;
    }


    /**
     * Skapa och returnera det MRPResultGenerationCommand som ska användas.
     *
     * @throws MRPResultGenerationException
     */
    public MRPBatchResultGenerationCommand createResultGenerator(MrpExportProcessCompositeData input) throws MRPResultGenerationException {
        // Puts the current thread's name into log4j's mapped and nested diagnostic contexts for
        // this thread.
        MDC.put(Thread.currentThread().getName(), Thread.currentThread().getName());
        NDC.push(Thread.currentThread().getName());

        MRPBatchResultGenerationCommand c = null;
        try {
            String processTypeId = this.getProcessTypeId(input);
            ExportMeterReadingVO criteria = input.getCriteria();
            criteria.getExportFormat();
            criteria.getPerformerUnitId();
            processTypeId = this.getProcessTypeId(input);

            // Must happen before the commands run, because processExecute appends to this list.
            // Any result files already on the input are discarded.
            this.initExportProcessData(input);

            // Oavsett exporttyp så skapas först xml-generatorn.
            MRPXMLResultGeneratorCommand xmlGenerator = new MRPXMLResultGeneratorCommand(input);

            // För flyttavläsningstyperna används xml-generatorn i ett flyttkommando.
            if(processTypeId.equals(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_SKORT) ||
                    processTypeId.equals(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_MANUELL) ||
                    processTypeId.equals(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_BESOK_FORTUM) ||
                    processTypeId.equals(MRPConstants.ExportTypes.MRP_FLYTTAVLASNING_BESOK_KUND) ) {

                // The move command receives the XML generator as its inner command. Its type must
                // be assignable to MRPBatchResultGenerationCommand for this assignment to compile.
                c = new MRPMoveResultGeneratorCommand(input, xmlGenerator);

            }

        } catch (Exception e) {
            throw new MRPResultGenerationException("Error trying to create ResultGenerator. " + e.getMessage(), e);
        }
        // Still null here when the process type is none of the four move types.
        return c;
    }

    /**
     * Initierar en tom lista för resultatfiler i input.
     */
    private void initExportProcessData(MrpExportProcessCompositeData input) {
        input.getExportResult();
        input.getCriteria();

        ArrayList resultFiles = new ArrayList(1);
        input.setResultFiles(resultFiles);
    }

    /**
     * Få ut processtypen ur processen i input.
     */
    private String getProcessTypeId(MrpExportProcessCompositeData input) throws MRPResultGenerationException {
        try {
            String processTypeId = input.getProcess().getProcessTypeId();
            return processTypeId;
        } catch (Exception e) {
            throw new MRPResultGenerationException("Couldn't retrieve processType.");
        }
    }

}
