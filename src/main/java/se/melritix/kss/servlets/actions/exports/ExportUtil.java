/*
 * Static helpers for the export screens. They pick a file name and MIME type for an export file,
 * and they turn saved search criteria, given as XML or as an ExportMeterReadingVO, into an HTML
 * summary with Swedish labels. The two AvlHistoryBeanVO overloads parse the record's file_meta XML
 * to fill an ExportMeterReadingVO with the correct and fault values, the case type and the sort
 * description. They then pass the same XML to the matching String overload, which parses it again
 * to build the preview text. convertErrorXmlToComposite reads a record's avl_file XML into error
 * posts. No state is kept between calls; getCaseTypeDesc, getSortByDesc, escapeHtml and
 * newSecureBuilder are shared by the parsing methods.
 */
package se.melritix.kss.servlets.actions.exports;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.MRPConstants;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Util class for the export package.
 */
public class ExportUtil {

   //*******************************************************************
   // <editor-fold defaultstate="expanded" desc="Constructors">
   //*******************************************************************
   private ExportUtil() {

   }
   // </editor-fold>


   //********************************************************************************************************************
   // <editor-fold defaultstate="expanded" desc="Methods">
   // *****************************************************************************************************************

   //-------------------------------------------------------------------------------------------------------------------
   // Public
   //-------------------------------------------------------------------------------------------------------------------
   public static String getExportFileMimeTypeForFileName(String fileName) {
      // This is the default for any name not matched below. Matching is case-sensitive and checks
      // only the suffix, so "report.XLS" or a name with no extension gets this value. A null
      // fileName throws NullPointerException at the first endsWith.
      String mimeType = "text/plain";

      if (fileName.endsWith(".xls")) {
         mimeType = "application/excel";
      } else if (fileName.endsWith(".rtf")) {
         mimeType = "application/word";
      } else if (fileName.endsWith(".xml")) {
         mimeType = "plain/xml";
      }

      return mimeType;
   }

   /**
    * Create filename for export file containing the
    * calling date/time. Known export types get fixed prefixes,
    * other types get their name without the last character before
    * the extension + "_" + yyMMdd_hh_mm_ss + extension.
    *
    * @param exportType    the export type
    * @param processTypeId the process type, used for "semko.bff"
    * @return the filename used for export
    */
   public static String getExportFileNameByExportType(String exportType, String processTypeId) {

      // The empty start matters only in the fallback branch, where the name is built by
      // concatenating onto it.
      String filename = "";
      // This compact timestamp, with no separators, is used only by the three semko types. Every
      // other branch calls getCurrentDateAsPattern again with the underscore pattern, so this
      // value is computed even when it is not used.
      String currentDateAsString = KSSUtil.getCurrentDateAsPattern("yyMMddHHmmss");

      // exportType is compared outside the try, so a null exportType throws NullPointerException
      // to the caller. processTypeId is read only in this branch, and it must be non-null when
      // exportType is "semko.bff".
      if (exportType.equals("semko.bff")) {

         if (processTypeId.equals(MRPConstants.ExportTypes.MRP_KONTROLLAVL_BESOK_FORTUM)) {
            filename = "AVL" + currentDateAsString + "KO.FRM";
         } else {
            filename = "AVL" + currentDateAsString + ".FRM";
         }
      } else if (exportType.equals("semko_FL.bff")) {
         filename = "FLY" + currentDateAsString + ".FRM";
      } else if (exportType.equals("semko_MAK.bff")) {
         filename = "MAK" + currentDateAsString + ".FRM";
      } else if (exportType.equals("posten2.bff")) {
         filename = "bl01_" + KSSUtil.getCurrentDateAsPattern("yyMMdd_hh_mm_ss") + ".txt";
      } else if (exportType.equals("posten1.bff")) {
         filename = "bl02_bl03_" + KSSUtil.getCurrentDateAsPattern("yyMMdd_hh_mm_ss") + ".txt";
      } else if (exportType.equals("posten3.bff")) {
         filename = "SKORT_" + KSSUtil.getCurrentDateAsPattern("yyMMdd_hh_mm_ss") + ".txt";
      } else if (exportType.equals("avl_excel1.bff")) {
         filename = "avl_excel_" + KSSUtil.getCurrentDateAsPattern("yyMMdd_hh_mm_ss") + ".xls";
      } else if (exportType.equals("manuell_kontroll.rtf")) {
         filename = "manuell_kontroll_" + KSSUtil.getCurrentDateAsPattern("yyMMdd_hh_mm_ss") + ".rtf";
      } else if (exportType.equals("manuell_arsavlasning.rtf")) {
         filename = "manuell_arsavlasning_" + KSSUtil.getCurrentDateAsPattern("yyMMdd_hh_mm_ss") + ".rtf";
      } else if (exportType.equals("FMX")) {
         filename = "fmx_readings" + KSSUtil.getCurrentDateAsPattern("yyMMdd_hh_mm_ss") + ".xml";

      } else {
         try {
            // The cut ends one character before the last dot. For example, "report.csv" has its
            // last dot at index 6, so substring(0, 5) gives "repor", and the result is "repor_"
            // plus the timestamp plus ".csv". For "a.txt" the prefix is empty, so the result
            // starts with "_".
            filename += exportType.substring(0, exportType.lastIndexOf(".") - 1);
            filename += "_";
            filename += KSSUtil.getCurrentDateAsPattern("yyMMdd_hh_mm_ss") + exportType.substring(exportType.lastIndexOf("."));
         } catch (Exception e) {
            // Reached when the cut index is negative. With no dot, lastIndexOf returns -1 and the
            // end index becomes -2. With the dot at index 0, the end index becomes -1. Both throw
            // StringIndexOutOfBoundsException, and the raw exportType is then returned unchanged.
            filename = exportType; //fallback
         }
      }

      return filename;
   }

   /**
    * Return the search criteria XML as an HTML preview text.
    *
    * @param searchCriteriaXml the search criteria as XML
    * @return a search criteria string
    */
   public static String getSearchCriteriaAsString(String searchCriteriaXml) {

      // The buffer is assigned as the first step inside the try. The append after the catch
      // therefore always has a buffer, even when parsing fails.
      StringBuffer previewText = null;
      Element root = null;

      try {
         previewText = new StringBuffer(400);

         SAXBuilder b = newSecureBuilder();

         // getBytes() encodes with the platform default charset before the parser reads the bytes.
         // A null searchCriteriaXml fails here, and the catch swallows it.
         Document doc = b.build(new ByteArrayInputStream(searchCriteriaXml.getBytes()));
         root = doc.getRootElement();

         String arendeType = "";
         previewText.append("<center><b>Sökvillkor</b></center>");

         previewText.append("<br><b>Ärendetyp:</b> ");
         // casetype must be present and must parse as an int. If it is missing or not a number,
         // the exception is swallowed, the text stops after this label, and only the sort line is
         // added after the catch.
         int caseType = Integer.parseInt(root.getChild("casetype").getText());
         arendeType = getCaseTypeDesc(caseType);
         previewText.append(arendeType);

         previewText.append("<br><b>Ärendedatum:</b> ").append(escapeHtml(root.getChild("casetypedatefrom").getText()))
                    .append(" - ").append(escapeHtml(root.getChild("casetypedateto").getText()));

         // Only the codes 1, 2, 3, 4 and 7 add a line, using the matching selectionfrom1 and
         // selectionto1 texts as a range. An absent selection1 element, or any other code, adds
         // nothing. A matched code with a missing from or to element ends the preview early
         // through the swallowed exception.
         if (root.getChild("selection1") != null) {
            if (root.getChild("selection1").getText().equals("1")) { //Anl.id
               previewText.append("<br><b>Anl.id:</b> ").append(escapeHtml(root.getChild("selectionfrom1").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto1").getText()));
            } else if (root.getChild("selection1").getText().equals("2")) { //Avläsningsområde
               previewText.append("<br><b>Avläsningsområde:</b> ").append(escapeHtml(root.getChild("selectionfrom1").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto1").getText()));
            } else if (root.getChild("selection1").getText().equals("3")) { //Distrikt
               previewText.append("<br><b>Distrikt:</b> ").append(escapeHtml(root.getChild("selectionfrom1").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto1").getText()));
            } else if (root.getChild("selection1").getText().equals("4")) { //Gångordningsid
               previewText.append("<br><b>Gångordningsnummer:</b> ").append(escapeHtml(root.getChild("selectionfrom1").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto1").getText()));
            } else if (root.getChild("selection1").getText().equals("7")) { //Tekniskt nummer
               previewText.append("<br><b>Teknisknr:</b> ").append(escapeHtml(root.getChild("selectionfrom1").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto1").getText()));
            }
         }

         // selection2 follows the same rules as selection1 and is checked on its own. Both can
         // therefore produce the same label twice with different ranges.
         if (root.getChild("selection2") != null) {
            if (root.getChild("selection2").getText().equals("1")) { //Anl.id
               previewText.append("<br><b>Anl.id:</b> ").append(escapeHtml(root.getChild("selectionfrom2").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto2").getText()));
            } else if (root.getChild("selection2").getText().equals("2")) { //Avläsningsområde
               previewText.append("<br><b>Avläsningsområde:</b> ").append(escapeHtml(root.getChild("selectionfrom2").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto2").getText()));
            } else if (root.getChild("selection2").getText().equals("3")) { //Distrikt
               previewText.append("<br><b>Distrikt:</b> ").append(escapeHtml(root.getChild("selectionfrom2").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto2").getText()));
            } else if (root.getChild("selection2").getText().equals("4")) { //Gångordningsid
               previewText.append("<br><b>Gångordningsnummer:</b> ").append(escapeHtml(root.getChild("selectionfrom2").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto2").getText()));
            } else if (root.getChild("selection2").getText().equals("7")) { //Tekniskt nummer
               previewText.append("<br><b>Teknisknr:</b> ").append(escapeHtml(root.getChild("selectionfrom2").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto2").getText()));
            }
         }

         previewText.append("<br><b>Nätområde:</b> ").append(escapeHtml(root.getChild("networkaslist").getText()));

         previewText.append("<br><b>Uttag:</b> ");
         String uttag = root.getChild("notwithdrawn").getText();
         // "1" and "2" pick the first two fixed phrases. Any other text, including an empty
         // element, shows the third.
         if (uttag.equals("1")) {
            previewText.append("EJ uttagna");
         } else if (uttag.equals("2")) {
            previewText.append("Redan uttagna");
         } else {
            previewText.append("Både och");
         }

         // The checkbox is ticked only for the exact text "1". Any other value, such as "true" or
         // "", renders as unticked. The same rule applies to the two checkboxes below.
         previewText.append("<br><b>Ej avl. inom 11 mån.:</b> ")
                    .append(root.getChild("yearreading").getText().equals("1") ? "[x]" : "[ ]");

         previewText.append("<br><b>Självavläsningsbara:</b> ");
         String sjalvavlasning = root.getChild("selfreading").getText();
         if (sjalvavlasning.equals("1")) {
            previewText.append("Ja");
         } else if (sjalvavlasning.equals("2")) {
            previewText.append("Nej");
         } else {
            previewText.append("Både och");
         }

         previewText.append("<br><b>Mätarplacering:</b> ").append(escapeHtml(root.getChild("meterplacement").getText()));
         previewText.append("<br><b>Regdatum:</b> ").append(escapeHtml(root.getChild("regdate").getText()));
         previewText.append("<br><b>Antal avl/bunt:</b> ").append(escapeHtml(root.getChild("readingbatch").getText()));

         previewText.append("<br><b>FA fr. Elegans:</b> ")
                    .append(root.getChild("fetchinvoiceaddresses").getText().equals("1") ? "[x]" : "[ ]");

         previewText.append("<br><b>End. aktiva kunder:</b> ")
                    .append(root.getChild("activecustomersonly").getText().equals("1") ? "[x]" : "[ ]");

      } catch (Exception e) {
      }

      // This runs outside the try. A partly failed build still ends with a sort line. If parsing
      // itself failed, root is still null, and getSortByDesc throws NullPointerException to the
      // caller. A missing sortby element does the same.
      String sortByDesc = getSortByDesc(root);
      previewText.append("<br><b>Sorteras på:</b> ").append(sortByDesc);

      return previewText.toString();
   }


   public static String getSearchCriteriaAsPreview(ExportMeterReadingVO criteria) {

      StringBuffer previewText = null;
      Element root = null;

      try {
         // The buffer is created before anything can throw, so the return below always has text,
         // at least the header if criteria is null.
         previewText = new StringBuffer(400);

         previewText.append("<center><b>Sökvillkor</b></center>");

         previewText.append("<br><b>Ärendetyp:</b> ");

         // Here an empty selection is skipped just like a null one. The known codes and their
         // labels match the XML-based methods, but the ranges come from the VO getters.
         if ((criteria.getSelection1() != null) && !criteria.getSelection1().equals("")) {

            if (criteria.getSelection1().equals("1")) { //Anl.id
               previewText.append("<br><b>Anl.id:</b> ")
                          .append(escapeHtml(criteria.getSelectionFrom1())).append(" - ")
                          .append(escapeHtml(criteria.getSelectionTo1()));
            } else if (criteria.getSelection1().equals("2")) { //Avläsningsområde
               previewText.append("<br><b>Avläsningsområde:</b> ")
                          .append(escapeHtml(criteria.getSelectionFrom1())).append(" - ")
                          .append(escapeHtml(criteria.getSelectionTo1()));
            } else if (criteria.getSelection1().equals("3")) { //Distrikt
               previewText.append("<br><b>Distrikt:</b> ")
                          .append(escapeHtml(criteria.getSelectionFrom1())).append(" - ")
                          .append(escapeHtml(criteria.getSelectionTo1()));
            } else if (criteria.getSelection1().equals("4")) { //Gångordningsid
               previewText.append("<br><b>Gångordningsnummer:</b> ")
                          .append(escapeHtml(criteria.getSelectionFrom1())).append(" - ")
                          .append(escapeHtml(criteria.getSelectionTo1()));
            } else if (criteria.getSelection1().equals("7")) { //Tekniskt nummer
               previewText.append("<br><b>Teknisknr:</b> ")
                          .append(escapeHtml(criteria.getSelectionFrom1())).append(" - ")
                          .append(escapeHtml(criteria.getSelectionTo1()));
            }
         }

         if (criteria.getSelection2() != null && !criteria.getSelection2().equals("")) {
            if (criteria.getSelection2().equals("1")) { //Anl.id
               previewText.append("<br><b>Anl.id:</b> ")
                          .append(escapeHtml(criteria.getSelectionFrom2())).append(" - ")
                          .append(escapeHtml(criteria.getSelectionTo2()));
            } else if (criteria.getSelection2().equals("2")) { //Avläsningsområde
               previewText.append("<br><b>Avläsningsområde:</b> ")
                          .append(escapeHtml(criteria.getSelectionFrom2())).append(" - ")
                          .append(escapeHtml(criteria.getSelectionTo2()));
            } else if (criteria.getSelection2().equals("3")) { //Distrikt
               previewText.append("<br><b>Distrikt:</b> ")
                          .append(escapeHtml(criteria.getSelectionFrom2())).append(" - ")
                          .append(escapeHtml(criteria.getSelectionTo2()));
            } else if (criteria.getSelection2().equals("4")) { //Gångordningsid
               previewText.append("<br><b>Gångordningsnummer:</b> ")
                          .append(escapeHtml(criteria.getSelectionFrom2())).append(" - ")
                          .append(escapeHtml(criteria.getSelectionTo2()));
            } else if (criteria.getSelection2().equals("7")) { //Tekniskt nummer
               previewText.append("<br><b>Teknisknr:</b> ")
                          .append(escapeHtml(criteria.getSelectionFrom2())).append(" - ")
                          .append(escapeHtml(criteria.getSelectionTo2()));
            }
         }

         // A null array prints nothing. Otherwise the List toString form is shown, escaped. For
         // example, an array {"N1", "N2"} prints as [N1, N2].
         previewText.append("<br><b>Nätområde:</b> ")
                    .append(criteria.getNetworkArray() == null ? "" : escapeHtml(""  + Arrays.asList(criteria.getNetworkArray())));

         previewText.append("<br><b>Mätarplacering:</b> ")
                    .append(criteria.getMeterPlacement() == null ? "" : escapeHtml(""  + Arrays.asList(criteria.getMeterPlacement())));

         // escapeHtml turns a null value into the text "null". The sort value is shown as its raw
         // key, not mapped through getSortByDesc as in the XML-based methods.
         previewText.append("<br><b>Filformat:</b> ").append(escapeHtml(criteria.getExportFormat()));
         previewText.append("<br><b>Sorteras på:</b> ").append(escapeHtml(criteria.getSortBy()));
      } catch (Throwable ex) {
      }
      
      // Every Throwable from the build is swallowed, so callers get whatever text was appended
      // before the failure.
      return previewText.toString();
   }


   public static ExportMeterReadingVO getSearchCriteriaAsStringMRP(AvlHistoryBeanVO tmp) {
      ExportMeterReadingVO composite = null;
      String previewText = "";
      Element root = null;
      try {
         // The VO is created before anything can throw, so this method never returns null. After a
         // failure it holds only the fields set up to that point.
         composite = new ExportMeterReadingVO();
         SAXBuilder b = newSecureBuilder();
         Document doc = b.build(new ByteArrayInputStream(tmp.getFile_meta().getBytes()));
         root = doc.getRootElement();
         // A missing correct or fault element shows as "-" rather than failing the parse.
         composite.setCorrect(root.getChild("correct") != null ? root.getChild("correct").getText() : "-");
         composite.setFault(root.getChild("fault") != null ? root.getChild("fault").getText() : "-");

         String arendeType = "";
         // casetype is required here. If it is absent or not numeric, the catch is reached, and
         // the case type, sort and preview fields stay unset.
         int caseType = Integer.parseInt(root.getChild("casetype").getText());

         arendeType = getCaseTypeDesc(caseType);
         composite.setCaseTypeId("" + caseType);
         composite.setCaseTypeDesc(arendeType);

         // getSortByDesc runs before the preview is built. A missing sortby element therefore
         // leaves both sortBy and previewText unset.
         String sortByDesc = getSortByDesc(root);
         composite.setSortBy(sortByDesc);
         // The same file_meta string is parsed a second time by the String overload to build the
         // reduced preview. That overload reaches this call only after the first parse succeeded,
         // so its root is non-null.
         previewText = getSearchCriteriaAsStringMRP(tmp.getFile_meta());
         composite.setPreviewText(previewText);

      } catch (Exception e) {
         // The error is logged, not thrown, and the partly filled VO is still returned.
         BaseLogHandler.error("se.melritix.kss.servlets.actions.exports.ExportUtil", false, e);
      }


      return composite;
   }

   /**
    * This builds a shorter preview than getSearchCriteriaAsString. It has no case type, date
    * range, withdrawal, self-reading, batch or checkbox lines. The selection, network, meter
    * placement and registration date handling is the same.
    */
   public static String getSearchCriteriaAsStringMRP(String searchCriteriaXml) {

      StringBuffer previewText = null;
      Element root = null;

      try {
         previewText = new StringBuffer(400);

         SAXBuilder b = newSecureBuilder();

         Document doc = b.build(new ByteArrayInputStream(searchCriteriaXml.getBytes()));
         root = doc.getRootElement();

         String arendeType = "";
         previewText.append("<center><b>Sökvillkor</b></center>");

         if (root.getChild("selection1") != null) {
            if (root.getChild("selection1").getText().equals("1")) { //Anl.id
               previewText.append("<br><b>Anl.id:</b> ").append(escapeHtml(root.getChild("selectionfrom1").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto1").getText()));
            } else if (root.getChild("selection1").getText().equals("2")) { //Avläsningsområde
               previewText.append("<br><b>Avläsningsområde:</b> ").append(escapeHtml(root.getChild("selectionfrom1").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto1").getText()));
            } else if (root.getChild("selection1").getText().equals("3")) { //Distrikt
               previewText.append("<br><b>Distrikt:</b> ").append(escapeHtml(root.getChild("selectionfrom1").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto1").getText()));
            } else if (root.getChild("selection1").getText().equals("4")) { //Gångordningsid
               previewText.append("<br><b>Gångordningsnummer:</b> ").append(escapeHtml(root.getChild("selectionfrom1").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto1").getText()));
            } else if (root.getChild("selection1").getText().equals("7")) { //Tekniskt nummer
               previewText.append("<br><b>Teknisknr:</b> ").append(escapeHtml(root.getChild("selectionfrom1").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto1").getText()));
            }
         }

         if (root.getChild("selection2") != null) {
            if (root.getChild("selection2").getText().equals("1")) { //Anl.id
               previewText.append("<br><b>Anl.id:</b> ").append(escapeHtml(root.getChild("selectionfrom2").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto2").getText()));
            } else if (root.getChild("selection2").getText().equals("2")) { //Avläsningsområde
               previewText.append("<br><b>Avläsningsområde:</b> ").append(escapeHtml(root.getChild("selectionfrom2").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto2").getText()));
            } else if (root.getChild("selection2").getText().equals("3")) { //Distrikt
               previewText.append("<br><b>Distrikt:</b> ").append(escapeHtml(root.getChild("selectionfrom2").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto2").getText()));
            } else if (root.getChild("selection2").getText().equals("4")) { //Gångordningsid
               previewText.append("<br><b>Gångordningsnummer:</b> ").append(escapeHtml(root.getChild("selectionfrom2").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto2").getText()));
            } else if (root.getChild("selection2").getText().equals("7")) { //Tekniskt nummer
               previewText.append("<br><b>Teknisknr:</b> ").append(escapeHtml(root.getChild("selectionfrom2").getText())).append(" - ")
                       .append(escapeHtml(root.getChild("selectionto2").getText()));
            }
         }

         // networkaslist, meterplacement and regdate are all required. A missing one ends the
         // preview early through the swallowed exception, and the sort line is still added.
         previewText.append("<br><b>Nätområde:</b> ").append(escapeHtml(root.getChild("networkaslist").getText()));

         previewText.append("<br><b>Mätarplacering:</b> ").append(escapeHtml(root.getChild("meterplacement").getText()));
         previewText.append("<br><b>Regdatum:</b> ").append(escapeHtml(root.getChild("regdate").getText()));

      } catch (Exception e) {
      }

      // Same rule as in the longer preview: a null root or a missing sortby element throws
      // NullPointerException to the caller.
      String sortByDesc = getSortByDesc(root);
      previewText.append("<br><b>Sorteras på:</b> ").append(sortByDesc);

      return previewText.toString();
   }


   /**
    * This is the full-preview counterpart of getSearchCriteriaAsStringMRP(AvlHistoryBeanVO). It
    * uses the same parse, defaults and failure handling, but builds its preview with
    * getSearchCriteriaAsString(String).
    */
   public static ExportMeterReadingVO getSearchCriteriaAsString(AvlHistoryBeanVO tmp) {
      ExportMeterReadingVO composite = null;
      String previewText = "";
      Element root = null;
      try {
         composite = new ExportMeterReadingVO();
         SAXBuilder b = newSecureBuilder();
         Document doc = b.build(new ByteArrayInputStream(tmp.getFile_meta().getBytes()));
         root = doc.getRootElement();
         composite.setCorrect(root.getChild("correct") != null ? root.getChild("correct").getText() : "-");
         composite.setFault(root.getChild("fault") != null ? root.getChild("fault").getText() : "-");

         String arendeType = "";
         int caseType = Integer.parseInt(root.getChild("casetype").getText());

         arendeType = getCaseTypeDesc(caseType);
         composite.setCaseTypeId("" + caseType);
         composite.setCaseTypeDesc(arendeType);

         String sortByDesc = getSortByDesc(root);
         composite.setSortBy(sortByDesc);
         previewText = getSearchCriteriaAsString(tmp.getFile_meta());
         composite.setPreviewText(previewText);

      } catch (Exception e) {
         BaseLogHandler.error("se.melritix.kss.servlets.actions.exports.ExportUtil", false, e);
      }

      return composite;
   }

   /**
    * This maps the numeric casetype to its display label. For example, 4 gives "Årsavläsning". Any
    * value outside 1 to 9 falls through every case and returns "".
    */
   private static String getCaseTypeDesc(int caseType) {
      String arendeType = "";
      switch (caseType) {
         case 1:
            arendeType = "Avtalshantering - Ny";
            break;
         case 2:
            arendeType = "Kontrollavläsning";
            break;
         case 3:
            arendeType = "Leverantörsbyte EP1";
            break;
         case 4:
            arendeType = "Årsavläsning";
            break;
         case 5:
            arendeType = "Leverantörsbyte EP2";
            break;
         case 6:
            arendeType = "Makuleringsposter";
            break;
         case 7:
            arendeType = "Frånkoppling(avtalslös)";
            break;
         case 8:
            arendeType = "Avflytt";
            break;
         case 9:
            arendeType = "Årsavläsning S-kort beställt";
            break;
      }
      return arendeType;
   }

   private static String getSortByDesc(Element root) {
      // root must be non-null and must have a sortby child, or this line throws
      // NullPointerException. An unrecognised key returns "". For example, "meterNo" gives
      // "Mätarnummer".
      String sortBy = root.getChild("sortby").getText();
      String sortByDesc = "";
      if (sortBy.equals("readingPathNo")) {
         sortByDesc = "Gångordningsnr";
      } else if (sortBy.equals("readingArea")) {
         sortByDesc = "Avläsningsomr";
      } else if (sortBy.equals("installationId")) {
         sortByDesc = "Anläggningsid";
      } else if (sortBy.equals("district")) {
         sortByDesc = "Distrikt";
      } else if (sortBy.equals("technicalNo")) {
         sortByDesc = "Tekniskt nr";
      } else if (sortBy.equals("meterNo")) {
         sortByDesc = "Mätarnummer";
      } else if (sortBy.equals("streetAndStreetNo")) {
         sortByDesc = "Gata och nummer";
      }
      return sortByDesc;
   }

   /**
    * This reads an error report of the form root, then an error element, then repeated error
    * children. Each child carries errormsg and compositeexportinstallationvo/installationid, and
    * becomes one CompositeExportReadingVO that holds only the message and the installation id.
    */
   public static CompositeExportVO convertErrorXmlToComposite(AvlHistoryBeanVO tmp) {
      Element root = null;
      CompositeExportVO errorComposite = new CompositeExportVO();
      ArrayList errorList = new ArrayList();
      try {
         SAXBuilder b = newSecureBuilder();
         Document doc;
         // The raw byte array is parsed directly, without a String conversion. The XML declaration
         // or the parser's default therefore decides the encoding.
         doc = b.build(new ByteArrayInputStream(tmp.getAvl_file()));
         root = doc.getRootElement();

         Element errorElement = root.getChild("error");
         List xmlErrorList = errorElement.getChildren("error");
         CompositeExportReadingVO errorPost = null;
         for (int i = 0; i < xmlErrorList.size(); i++) {
            errorPost = new CompositeExportReadingVO();
            Element element = (Element) xmlErrorList.get(i);
            errorPost.setErrorMsg(element.getChild("errormsg").getText());
            CompositeExportInstallationVO instVo = new CompositeExportInstallationVO();
            instVo.setInstallationId(element.getChild("compositeexportinstallationvo").getChild("installationid").getText());
            errorPost.setCompositeExportInstallationVO(instVo);
            errorList.add(errorPost);
         }
         // The list is attached only after every entry has been read. If any entry lacks a
         // required child, no error posts are set and the list built so far is dropped. The
         // returned VO is still non-null.
         errorComposite.setErrorPosts(errorList);
      } catch (Exception e) {
         // Failures are logged, not thrown. Callers must therefore treat missing error posts as a
         // possible parse failure.
         BaseLogHandler.error("se.melritix.kss.servlets.actions.exports.ExportUtil", false, e);
      }
      return errorComposite;
   }

   // Encodes a text value for use inside the HTML preview
   private static String escapeHtml(Object value) {
      // String.valueOf turns null into the text "null" rather than throwing. Each of the five
      // HTML-significant characters becomes an entity, and all others are copied. For example, a<b
      // & 'c' becomes a&lt;b &amp; &#39;c&#39;.
      String text = String.valueOf(value);
      StringBuffer out = new StringBuffer(text.length());
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         switch (c) {
            case '<':
               out.append("&lt;");
               break;
            case '>':
               out.append("&gt;");
               break;
            case '&':
               out.append("&amp;");
               break;
            case '"':
               out.append("&quot;");
               break;
            case '\'':
               out.append("&#39;");
               break;
            default:
               out.append(c);
         }
      }
      return out.toString();
   }

   // SAX builder that does not resolve external entities
   private static SAXBuilder newSecureBuilder() {
      // Every XML parse in this class goes through here. Each call returns a new builder, so no
      // parser instance is shared between calls. This is the single place to change parser
      // features.
      SAXBuilder b = new SAXBuilder();
      b.setFeature("http://xml.org/sax/features/external-general-entities", false);
      b.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      return b;
   }

   // </editor-fold>
   //*******************************************************************
   // <editor-fold defaultstate="expanded" desc="Src Test">
   //*******************************************************************
   public static void main(String[] args) {

      // Prints two sample names. The first is "FLY" plus the twelve-digit timestamp plus ".FRM".
      // The second is "bl02_bl03_" plus the underscore timestamp plus ".txt".
      String name = getExportFileNameByExportType("semko_FL.bff", "");
      System.out.println("name = " + name);

      name = getExportFileNameByExportType("posten1.bff", "");
      System.out.println("name = " + name);
   }
   // </editor-fold>
}
