/*
 * Generates the base XML result file from the input's export result and export signature through
 * the exports helper. It tags the file MRP_RESULT_XML so that later commands, such as the default
 * command, can find it with getResultFileByType.
 */
package se.melritix.kss.ejb.service.mrp.export.resultgen;

import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportsHelper;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

/**
 * Genererar XML-resultatfilen.
 */
public class MRPXMLResultGeneratorCommand extends MRPResultGenerationCommand {

    protected MRPXMLResultGeneratorCommand(MrpExportProcessCompositeData input) throws Exception {
        super(input);
    }

    @Override
    protected AvlHistoryBeanVO createResultFile(String processTypeId, String exportFormatCriteria, String performerUnitCriteria) throws Exception {
        AvlHistoryBeanVO resultFile = new AvlHistoryBeanVO();
        CompositeExportVO composite = this.input.getExportResult();
        String user = this.input.getExportSignature();

        // Any Throwable, errors included, is wrapped with the original as its cause, so callers
        // only have to handle MRPResultGenerationException.
        try {
            resultFile = ExportsHelper.tryToGenerateAndSave(resultFile, composite, user);
            resultFile.setFileType("MRP_RESULT_XML");

        } catch (Throwable throwable) {
            throw new MRPResultGenerationException("Ett fel uppstod när XML resultatfil skulle genereras!", throwable);
        }
        return resultFile;
    }

}
