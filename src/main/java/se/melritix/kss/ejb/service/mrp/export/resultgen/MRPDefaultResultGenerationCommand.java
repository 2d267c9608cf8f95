/*
 * Produces a converted result file by sending the previously generated MRP XML file to a
 * file-generation service over HTTP and storing the content it returns. The export format from the
 * criteria is first translated through an optional mapper. The translated format then selects the
 * service URL and also sets the file name and MIME type. The same input must already hold an XML
 * result file.
 */
package se.melritix.kss.ejb.service.mrp.export.resultgen;

import java.util.Hashtable;

import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.servlets.actions.exports.ExportUtil;

public class MRPDefaultResultGenerationCommand extends MRPResultGenerationCommand {
    /**
     * Left empty by the one-argument constructor, so every format is passed through unchanged.
     */
    Hashtable mapper = new Hashtable();

    public MRPDefaultResultGenerationCommand(MrpExportProcessCompositeData input) throws Exception {
        super(input);
    }

    /**
     * Med mapper:=[exportType1->urlParam1, exportType2->urlParam2, ...]
     */
    public MRPDefaultResultGenerationCommand(MrpExportProcessCompositeData input, Hashtable mapper) throws Exception {
        super(input);
        this.mapper = mapper;
    }

    /**
     * Generell metod som anropar genereringen via URL för MRP-XML-filen eller
     * en egen överskrivning av metoden.
     */
    @Override
    protected AvlHistoryBeanVO createResultFile(String processTypeId, String exportFormatCriteria, String performerUnitCriteria) throws Exception {
        AvlHistoryBeanVO resultFile = new AvlHistoryBeanVO();
        // Throws MRPResultGenerationException if no earlier command on this input has added a file
        // of type MRP_RESULT_XML.
        AvlHistoryBeanVO xmlFile =  this.getResultFileByType("MRP_RESULT_XML");

        String exportFormat = this.mappExportFormat(exportFormatCriteria);
        String generationURL = this.generateDocGenUrl(exportFormat, xmlFile.getTempFile(), "");
        String resultFileString = this.generateResultFileAsStringFromUrl(generationURL);

        resultFile.setFile_name(ExportUtil.getExportFileNameByExportType(exportFormat, processTypeId));
        resultFile.setFile_mime(ExportUtil.getExportFileMimeTypeForFileName(resultFile.getFile_name()));
        resultFile.setFileType("MRP_RESULT_FILE");
        // ISO-8859-1 maps each byte to one character and back, so decoding in the download and
        // encoding here keep the downloaded bytes unchanged.
        resultFile.setAvl_file(resultFileString.getBytes("ISO-8859-1"));
        return resultFile;
    }

    /**
     * Ta reda på exportformattext/filgenparameter.
     */
    private String mappExportFormat(String exportFormatCriteria) {
        if(this.mapper.containsKey(exportFormatCriteria)) {
            return (String)mapper.get(exportFormatCriteria);
        }
        return exportFormatCriteria; // Om ingen mappning finns gå as is.
    }
}
