/*
 * Wraps one result-generation command in a macro command so that it runs as part of a batch. The
 * constructor reads the export format and the performer unit from the input's criteria, and the
 * process type from the input's process. It logs all three values and then registers the given
 * command. More commands can be added later through the typed addCommand.
 */
package se.melritix.kss.ejb.service.mrp.export.resultgen;

import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MRPExportMacroCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

/**
 * Generiera ett resultat att spara.
 * Samlar ett eller flera genereringskommandon i ett makrokommando.
 */
public class MRPBatchResultGenerationCommand extends MRPExportMacroCommand {

    private MrpExportProcessCompositeData input = new MrpExportProcessCompositeData();
    private String performerUnit = "";
    private String exportFormat = "";
    private Object processTypeId = "";

    public MRPBatchResultGenerationCommand(MrpExportProcessCompositeData input, MRPResultGenerationCommand cmd) throws MRPResultGenerationException {
        super();
        this.input = input;
        ExportMeterReadingVO criteria = input.getCriteria();
        this.exportFormat = criteria.getExportFormat();
        this.performerUnit = criteria.getPerformerUnitId();
        this.processTypeId = this.getProcessTypeId(input);
        this.logInformation("", "processTypeId=" + this.processTypeId + ", exportFormat=" + this.exportFormat + ", performerUnit=" + this.performerUnit);
        this.addCommand(cmd);
    }

    /**
     * Any failure while reading the type, including a missing process, is rethrown as an
     * MRPResultGenerationException with a fixed message; the original exception is not attached as
     * its cause.
     */
    private String getProcessTypeId(MrpExportProcessCompositeData input) throws MRPResultGenerationException {
        try {
            String processTypeId = input.getProcess().getProcessTypeId();
            return processTypeId;
        } catch (Exception e) {
            throw new MRPResultGenerationException("Couldn't retrieve processType.");
        }
    }

    public void addCommand(MRPResultGenerationCommand cmd) {
        super.addCommand(cmd);
    }
}
