/*
 * Base class for commands that each produce one result file during an MRP export and append it to
 * the input's result-file list. The constructor reads the criteria and process type from the
 * input. It also loads the format-to-URL table from the MRP parameters of type FILEGEN_URL, so
 * creating any instance opens a database connection. processExecute calls the subclass's
 * createResultFile and adds the returned file to the list; later commands can fetch earlier output
 * by file type through getResultFileByType. The URL helpers build a file-generation request for an
 * XML file, rewrite the drive letter and host from configuration, and download the response as a
 * string.
 */
package se.melritix.kss.ejb.service.mrp.export.resultgen;

import com.lannezo.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Properties;

import se.melritix.kss.ejb.dao.mrp.OracleMrpDAO;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.MrpProcessParamsHelper;
import se.melritix.kss.ejb.service.mrp.export.MRPExportCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Kommando som genererar en resultatfil, innan filen sparas.
 * Kan vara en konverteringskommando, eller en ny genereringskommando
 */
public abstract class MRPResultGenerationCommand extends MRPExportCommand {


    MrpExportProcessCompositeData input = null;
    private ExportMeterReadingVO criteria = new ExportMeterReadingVO();
    private CompositeExportVO exportResult = new CompositeExportVO();

    private String exportFormat = "";
    private String performerUnit = "";
    private String processTypeId = "";

    /**
     * Maps an export format to a file-generation service URL, loaded from the parameters of type
     * FILEGEN_URL. A format without an entry makes getProperty return null.
     */
    private Properties formatTypeToFileGenUrlmapper = new Properties();

    protected MRPResultGenerationCommand(MrpExportProcessCompositeData input) throws Exception {
        this.input = input;

        exportResult = input.getExportResult();
        criteria = input.getCriteria();

        exportFormat = criteria.getExportFormat();
        performerUnit = criteria.getPerformerUnitId();
        processTypeId = this.getProcessTypeId(input);

        // Mappning från exportformat till filgenererings-url hämtas från parametrarna.
        MrpProcessParamsHelper params = getAllParams();
        formatTypeToFileGenUrlmapper = params.getParamsAsPropertiesByType("FILEGEN_URL");

    }

    /**
     * Genererar resultatfilen och lägger till den bland resultatfilerna i input.
     */
    @Override
    protected MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception {
        // The input must already hold this list; the factory installs a fresh one before any
        // command runs.
        ArrayList resultFiles = input.getResultFiles();
        this.logInformation("processExecute", "Genererar resultatfil för processTypeId=" + this.processTypeId + ", exportFormat=" + this.exportFormat + ", performerUnit=" + this.performerUnit);
        AvlHistoryBeanVO result = this.createResultFile(processTypeId, this.exportFormat, this.performerUnit);
        this.logInformation("processExecute", "Resultatfil genererad. Filnamn=" + result.getFile_name());
        resultFiles.add(result);
        return input;
    }

    /**
     * Skapar resultatfilen för angiven processtyp, exportformat och utförande enhet.
     */
    abstract protected AvlHistoryBeanVO createResultFile(String processTypeId, String exportFormatCriteria, String performerUnitCriteria) throws Exception;

    /**
     * Hämta resultat t.ex. MRP_RESULT_XML.
     *
     * @throws MRPResultGenerationException   Om resultatfilen inte finns sedan tidigare av denna typ.
     */
    protected AvlHistoryBeanVO getResultFileByType(String type) throws MRPResultGenerationException {
        // Returns the first file, in list order, whose type matches. A lookup for MRP_RESULT_XML
        // therefore succeeds only if the XML command ran earlier on the same input.
        ArrayList results = input.getResultFiles();
        for(int i = 0; i < results.size(); i++) {
            AvlHistoryBeanVO avlHistoryBeanVO = (AvlHistoryBeanVO)results.get(i);
            if(avlHistoryBeanVO.getFileType().equals(type)) {
                return avlHistoryBeanVO;
            }
        }
        throw new MRPResultGenerationException("Det finns ingen genererad xml fil.");
    }

    /**
     * Hämtar alla MRP-parametrar via ärendeanslutningen.
     */
    protected MrpProcessParamsHelper getAllParams() throws Exception {
        // The connection is closed in finally whether or not loading succeeds. Errors from close
        // are ignored, and errors from loading are rethrown unchanged.
        Connection conn_arende = null;
        MrpProcessParamsHelper h = new MrpProcessParamsHelper();
        try {

            conn_arende = MRPProcessUtil.getARENDEConnection();

            OracleMrpDAO dao = new OracleMrpDAO();

            h = dao.getAllParams(conn_arende);

        } catch (Exception ce) {
            throw ce;
        } finally {
            if (conn_arende != null) {
                try {
                    conn_arende.close();
                } catch (Exception e) {
                }
            }
        }
        return h;
    }

    /**
     * Få ut processtypen ur processen i input.
     */
    protected String getProcessTypeId(MrpExportProcessCompositeData input) throws MRPResultGenerationException {
        try {
            String processTypeId = input.getProcess().getProcessTypeId();
            return processTypeId;
        } catch (Exception e) {
            throw new MRPResultGenerationException("Couldn't retrieve processType.");
        }
    }


    // GENERERINGSMETODER FUNKTIONALITET FÖR ATT GENERERA GENOM FILGEN. =========
    // =====================================================================================================
    protected String generateDocGenUrl(String exportFormat, File xmlFile, String userSign) throws Exception {
        String realFileUrl = xmlFile.toString();
        String docGenUrl = formatTypeToFileGenUrlmapper.getProperty(exportFormat);

        // Byt ut enhetsbokstaven i filsökvägen om en alternativ är angiven.
        if(!StringUtil.isBlank(WMSConfig.getDocumentProperty().getAlternativeDriveLetter())) {
            realFileUrl = WMSConfig.getDocumentProperty().getAlternativeDriveLetter() + xmlFile.toString().substring(1);
        }
        if(System.getProperty("mrp.replace.drive.letter") != null) {
            try{
                realFileUrl = System.getProperty("mrp.replace.drive.letter") + xmlFile.toString().substring(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String url = docGenUrl + "?userId=" + userSign + "&export_file=" + realFileUrl + "&tmp";
        this.logInformation("getDocumentCreationUrl", "url=" + url);

        url = this.replaceDocGenHostUrl(url);

        return url;
    }

    /**
     * Byter ut värden i url:en mot värdet i systemegenskapen mrp.replace.docgenurl,
     * förutsätter att filssytemet har samma enhetsnamn.
     *
     * Detta är för att utvecklare inte ska behöva ha documentmanager installerat
     * on sin egen maskin.
     *
     * @return String
     */
    protected String replaceDocGenHostUrl(String url) throws Exception {

        if( System.getProperty("mrp.replace.docgenurl") != null && ( !System.getProperty("mrp.replace.docgenurl").equals( "" ) ) ) {

            BaseLogHandler.debug(this.getClass().getName(), true, " Använder alternativ dokument-url för utvecklare." );
            int i = url.indexOf("filegen");
            String replacement = System.getProperty("mrp.replace.docgenurl");
            url = url.substring(0, 7) + replacement + url.substring(i-1, url.length());
        }
        return url;
    }


    /**
     * Hämtar den genererade resultatfilen från url:en som en ISO-8859-1-sträng.
     */
    protected String generateResultFileAsStringFromUrl(String fileGenUrl) throws Exception {

        // The whole response is held in memory before decoding. Each byte becomes one ISO-8859-1
        // character, so callers can encode with the same charset to get the exact bytes back.
        URL uu = new URL(fileGenUrl);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        KSSUtil.streamCopy(uu.openStream(), out);

        out.flush();
        String resultFile = out.toString("ISO-8859-1");
        out.close();

        return resultFile;
    }


}
