/*
 * Builds XML exports from a CompositeExportVO and packages them as AvlHistoryBeanVO records.
 * tryToGenerateAndSave retries generateAndSaveXMLFile. That method serialises the export through
 * ExportXMLGenerator with xmlMapping, writes the text to a temporary file, and attaches a second
 * XML built from the search criteria by generateSearchCriteriaXMLFileMeta with xmlMappingSave.
 * generateErrorHistory builds a separate error document with xmlErrorMappingSave. The three static
 * mapping tables are filled once in the static initializer and read by every call.
 */
package se.melritix.kss.ejb.service.exports;

import com.lannezo.exception.ApplicationException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.SAXException;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.export.ExportXMLGenerator;

/**
 *Helper Class for EJB.
 **/
public class ExportsHelper {
    /**
     * Calls generateAndSaveXMLFile up to five times and logs each failure. The first success ends
     * the loop and its result is returned, so the incoming avlHistoryBeanVO is never the value
     * handed back. A failure on the fifth attempt rethrows that Throwable to the caller.
     */
    public static AvlHistoryBeanVO tryToGenerateAndSave(AvlHistoryBeanVO avlHistoryBeanVO,CompositeExportVO vo, String userName) throws Throwable{
        boolean ok = false;
        int tempCount = 1;
        while(!ok && tempCount <= 5){
            System.err.print("["+tempCount+"] "+ KSSUtil.getDateTimeAsString()+ " ExportsAction.exportMeterReading - generateAndSaveXMLFile ");
            try {
                avlHistoryBeanVO = ExportsHelper.generateAndSaveXMLFile(vo, userName);
                BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsHelper",false," OK !");
                ok = true;
            }catch(Throwable t){
                BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsHelper",false," FAILED !");
                ok = false;
                BaseLogHandler.error("se.melritix.kss.ejb.service.exports.ExportsHelper",false,t);
                if(tempCount == 5){
                    throw t;
                }
            }
            tempCount++;
        }
        return avlHistoryBeanVO;
    }
    public static String STATUS_BEGIN = "Startad";
    public static String STATUS_IN_PROGRESS = "Arbetar";
    public static String STATUS_ERROR = "Fel";
    public static  String STATUS_COMPLETE = "Klar";
    /**
     * Mapping between Java object class name or property name and XML element name
     */
    private static Hashtable xmlMapping = new Hashtable();
    /**
     * For home made searchcriteria XML file meta
     */
    private static Hashtable xmlMappingSave = null;
    /**
     * xmlMapping for XMl file that contains error
     */
    private static Hashtable xmlErrorMappingSave = new Hashtable();
    static{
        // Keys mix fully qualified value-object class names with lower-cased property names, and
        // each maps to an XML element name handed to ExportXMLGenerator.
        xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO", "measurand");
        xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO", "installation");
        xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO", "customer");
        xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO", "oldcustomer");
        xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportReadingVO", "reading");
        xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportMeterVO", "meter");
        xmlMapping.put("se.melritix.kss.ejb.service.exports.KeyInfoBeanData", "keyinfo");
        xmlMapping.put("se.melritix.kss.ejb.service.exports.NeighbourVO", "neighbour");
        xmlMapping.put("se.melritix.kss.ejb.service.exports.ExportMeterReadingVO", "search_criteria");
        xmlMapping.put("root","export");
        xmlMapping.put("exportreadingvec","reading");
        xmlMapping.put("exportmeasurandvec","measurand");
        xmlMapping.put("neighbours","neighbour");
        xmlMapping.put("compositeexportmetervo","meter");
        xmlMapping.put("compositeexportinstallationvo","installation");
        xmlMapping.put("compositeexportcustomervo","customer");
        xmlMapping.put("oldcustomer","oldcustomer");
        xmlMapping.put("class", "DO_NOT_INCLUDE");

        // The copy is taken only after every xmlMapping entry is in place, so the search criteria
        // table inherits them all. Hashtable.clone makes a shallow copy of the table, so replacing
        // root here leaves xmlMapping untouched.
        xmlMappingSave = (Hashtable) xmlMapping.clone();
        xmlMappingSave.put("root","search_criteria");

        // The error table is built on its own rather than cloned, so the property-name entries of
        // xmlMapping are absent; errorposts maps to error elements.
        xmlErrorMappingSave.put("se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO", "measurand");
        xmlErrorMappingSave.put("se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO", "installation");
        xmlErrorMappingSave.put("se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO", "customer");
        xmlErrorMappingSave.put("se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO", "oldcustomer");
        xmlErrorMappingSave.put("se.melritix.kss.ejb.service.exports.CompositeExportMeterVO", "meter");
        xmlErrorMappingSave.put("se.melritix.kss.ejb.service.exports.CompositeExportReadingVO", "reading");
        xmlErrorMappingSave.put("errorposts","error");
        xmlErrorMappingSave.put("exportreadingvecs","DO_NOT_INCLUDE");
    }
    /**
     * Generates an export XML file from the passed CompositeExportVO, writes it
     * to a temporary file and stores it together with the search criteria XML
     * (including Correct and Fault numbers) in an AvlHistoryBeanVO.
     * @param vo CompositeExportVO
     * @param username user the export is generated for
     * @return AvlHistoryBeanVO with populated attributes
     * Attribute file_meta: Storage for SearchCriteria XML file
     * Attribute avl_file: Storage for Export XML file
     * @throws SAXException
     * @throws IOException
     * @throws ApplicationException
     */
    public static AvlHistoryBeanVO generateAndSaveXMLFile(CompositeExportVO vo, String username) throws SAXException, IOException, ApplicationException{
        DefaultXMLPoducer xmlProduce = new DefaultXMLPoducer();
        // The generator writes into xmlProduce, so the export text can only be read from
        // xmlProduce.toString() after generate has run.
        ExportXMLGenerator xmlGen = new ExportXMLGenerator(xmlProduce, "", xmlMapping);
        BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsHelper",false,"[EXP] "+KSSUtil.getDateTimeAsString()+ "ExportsHelper generating XML file for user "+username+"...");
        // The case type is compared with a literal, so a null search criteria or a null case type
        // throws NullPointerException here.
        if(vo.getSearchCriteria().getCaseType().equals("9")){
            // keep only one reading per installation
            Vector orig = vo.getExportReadingVec();
            // Keeps the first reading met for each installation id and uses the map only as a
            // seen-set; for readings on installations A, A, B, the filtered list holds the first A
            // and B.
            Vector onlyOneMeasurand = new Vector();
            Iterator it = orig.iterator();
            HashMap m = new HashMap();
            while(it.hasNext()){
                CompositeExportReadingVO abc = (CompositeExportReadingVO)it.next();
                if(m.get(abc.getCompositeExportInstallationVO().getInstallationId()) == null){
                    m.put(abc.getCompositeExportInstallationVO().getInstallationId(), "true");
                    onlyOneMeasurand.add(abc);
                }
            }
            vo.setExportReadingVec(onlyOneMeasurand);
            // Counts are recomputed from the filtered list: with 2 kept readings and fault "3",
            // correct becomes "2" and totalt "5". A non-numeric fault throws NumberFormatException
            // before anything is generated.
            int correct = onlyOneMeasurand.size();
            vo.setTotalt(""+(correct+Integer.parseInt(vo.getFault())));
            vo.setCorrect(""+correct);
            vo.getSearchCriteria().setCorrect(vo.getCorrect());
            xmlGen.generate(vo);
            // Restores the full reading list after generation so callers keep every reading, while
            // correct and totalt stay at the filtered values.
            vo.setExportReadingVec(orig);

        }else{
            // Copies the counts onto the search criteria, so the file_meta XML built later carries
            // them.
            ExportMeterReadingVO searchCriteria = vo.getSearchCriteria();
            searchCriteria.setCorrect(vo.getCorrect());
            searchCriteria.setFault(vo.getFault());
            xmlGen.generate(vo);
        }
        BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsHelper",false,"[EXT] "+KSSUtil.getDateTimeAsString()+ "ExportsHelper XML file generated for user "+username);
        // The temp file is removed when the JVM exits. Its name goes into file_name, and
        // setTempFile hands the File itself to the caller.
        File tempFile = File.createTempFile("focus_export_file", ".xml");
        tempFile.deleteOnExit();
        BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsHelper",false,"XML tempFile.getName() = "+tempFile.getName());
        BufferedWriter buff = new BufferedWriter(new FileWriter(tempFile));
        String xmlFile = xmlProduce.toString();
        BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsHelper",false,"[EXT] "+KSSUtil.getDateTimeAsString()+ " ExportsHelper.generateAndSaveXMLFile XMLFILE length: "+xmlFile.length());
        // work around a bug hit by files larger than 16 MB whose length % 4 == 1
        if(xmlFile.length() > 16777216 && xmlFile.length() % 4 == 1){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsHelper",false,"[EXT] "+KSSUtil.getDateTimeAsString()+ " ExportsHelper.generateAndSaveXMLFile XMLFILE length matches bug. Will append.");
            xmlFile += "\n";
            BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsHelper",false,"[EXT] "+KSSUtil.getDateTimeAsString()+ " ExportsHelper.generateAndSaveXMLFile XMLFILE length increased by one.");
        }
        buff.write(xmlFile);
        buff.close();
        AvlHistoryBeanVO historyBeanVo = new AvlHistoryBeanVO();
        BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsHelper",false,"[EXP] "+KSSUtil.getDateTimeAsString()+ "ExportsHelper generating Search criteria XML file for user "+username);
        String searchCriteriaAsXML = generateSearchCriteriaXMLFileMeta(vo.getSearchCriteria());
        BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsHelper",false,"[EXP] "+KSSUtil.getDateTimeAsString()+ "ExportsHelper generated Search criteria XML file for user "+username);
        historyBeanVo.setFile_meta(searchCriteriaAsXML);
        historyBeanVo.setFile_mime("text/xml");
        historyBeanVo.setFile_name(tempFile.getName());
        historyBeanVo.setSign(username);
        BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsHelper",false,"[EXP] "+KSSUtil.getDateTimeAsString()+ "ExportsHelper calling String.getBytes... ");
        // The stored bytes come from the same string written to the temp file, including any
        // appended newline, and use the platform default encoding.
        historyBeanVo.setAvl_file(xmlFile.getBytes());
        BaseLogHandler.debug("se.melritix.kss.ejb.service.exports.ExportsHelper",false,"[EXP] "+KSSUtil.getDateTimeAsString()+ "ExportsHelper calling String.getBytes OK");
        // file_size records the character count, which equals the byte array length only when
        // every character encodes to a single byte.
        historyBeanVo.setFile_size(""+xmlFile.length());
        historyBeanVo.setTempFile(tempFile);
        return historyBeanVo;
    }
    /**
     * Generate search criteria XML file
     * @param esmrVo ExportMeterReadingVO
     * @return String (XML file)
     * @throws SAXException
     */
    public static String generateSearchCriteriaXMLFileMeta(ExportMeterReadingVO esmrVo) throws SAXException{
        DefaultXMLPoducer xmlProduce = new DefaultXMLPoducer();
        // Uses xmlMappingSave, whose root entry is search_criteria, so this document's top element
        // differs from the export file's.
        ExportXMLGenerator xmlGen = new ExportXMLGenerator(xmlProduce, "", xmlMappingSave);
        xmlGen.generate(esmrVo);
        return xmlProduce.toString();
    }
    /**
     * Sets page numbers on the readings and the min and max Reading Path No
     * @param vo CompositeExportVO
     */
    public static void setMinMaxReadingPathNo(CompositeExportVO vo){
        Vector result = vo.getExportReadingVec();
        int size = result.size();
        CompositeExportReadingVO tmp = null;
        // Because of these starting values, when no path number parses, the VO receives max "-1"
        // and min "8999999999999999999".
        long currentMin = 8999999999999999999L;
        long currentMax = -1L;
        long pathNo = 0L;
        for(int i = 0; i < size; i++){
            tmp = (CompositeExportReadingVO) result.elementAt(i);
            // Puts three readings on each page: indices 0 to 2 get page "1" and 3 to 5 get page
            // "2". The page is set before the try, so it is assigned even when the path number
            // fails.
            tmp.setPageNumber(String.valueOf(i / 3 + 1));
            try{
                // A missing installation or a non-numeric path number throws here, and the catch
                // leaves that reading out of the min and max only.
                pathNo = Long.parseLong(tmp.getCompositeExportInstallationVO().getReadingPathNo());
                if(pathNo > currentMax)
                    currentMax = pathNo;
                if(pathNo < currentMin)
                    currentMin = pathNo;
            } catch(Exception e) {
            }
        }
        vo.setMaxReadingPathNo(String.valueOf(currentMax));
        vo.setMinReadingPathNo(String.valueOf(currentMin));
    }
    /**
     * Serialises the export's error posts with the error mapping into a separate history record
     * typed ERRORS. Unlike generateAndSaveXMLFile, it writes no temp file and fills file_meta and
     * file_name with a single space.
     */
    public static AvlHistoryBeanVO generateErrorHistory(CompositeExportVO vo, AvlHistoryBeanVO parentAvlHistoryBeanVo, String username) throws SAXException{
        AvlHistoryBeanVO avlHistoryBeanVo = new AvlHistoryBeanVO();
        DefaultXMLPoducer xmlProduce = new DefaultXMLPoducer();
        ExportXMLGenerator xmlGen = new ExportXMLGenerator(xmlProduce, "", xmlErrorMappingSave);
        xmlGen.generate(vo);
        String xmlErrorFile = xmlProduce.toString();
        avlHistoryBeanVo.setFile_meta(" ");
        avlHistoryBeanVo.setFile_mime("text/xml");
        avlHistoryBeanVo.setFile_name(" ");
        avlHistoryBeanVo.setFileType("ERRORS");
        avlHistoryBeanVo.setSign(username);
        avlHistoryBeanVo.setAvl_file(xmlErrorFile.getBytes());
        avlHistoryBeanVo.setFile_size(""+xmlErrorFile.length());
        return avlHistoryBeanVo;
    }
    // generates an XML with <error></error> tags for a sample error post
    public static void main(String[] args) throws SAXException {
        CompositeExportVO vo = new CompositeExportVO();
        ArrayList errorsList = new ArrayList(10);
        CompositeExportReadingVO errVo = new CompositeExportReadingVO();
        errVo.setErrorMsg("This is wrong !!!");
        errorsList.add(errVo);
        vo.setErrorPosts(errorsList);

        DefaultXMLPoducer xmlProduce = new DefaultXMLPoducer();
        ExportXMLGenerator xmlGen = new ExportXMLGenerator(xmlProduce, "", xmlErrorMappingSave);
        xmlGen.generate(vo);
        xmlProduce.toString();
    }
}
