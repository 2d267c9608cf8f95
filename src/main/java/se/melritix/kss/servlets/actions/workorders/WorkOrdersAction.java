package se.melritix.kss.servlets.actions.workorders;

import com.lannezo.exception.ApplicationException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.util.KSSServletUtil;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.crystal.CrystalReportWrapper;

/**
 * Work order documents. Holds the step every work order and letter page ends with: the document
 * generator (Rappgen with a Crystal template) makes the document from the XML the page has
 * written, and the document is sent back to the browser as an attachment.
 */
public class WorkOrdersAction extends FocusBaseAction {

	/**
	 * Generates the document of the given template and output type from the XML file and writes it
	 * to the response as an attachment named responseName, the current date and the extension
	 * (e.g. "offert_2024-01-31.doc"). When a printer name is given, the generator also sends the
	 * document to that printer.
	 *
	 * @param request the request being answered
	 * @param response the response the document is written to
	 * @param printerName printer to print on as well, or null
	 * @param fileName start of the name of the generated file on the server
	 * @param templateType the template (CrystalReportWrapper constants)
	 * @param outputType output format, e.g. CrystalReportWrapper.WORD_TYPE
	 * @param responseName start of the file name the browser gets
	 * @param extension extension of that file name, e.g. ".doc"
	 * @param xmlFile the XML with the document's data
	 * @throws ApplicationException when the document generator is not available on the server
	 */
	public static void findAndRespondGeneratedFile(HttpServletRequest request, HttpServletResponse response,
			String printerName, String fileName, String templateType, String outputType, String responseName,
			String extension, File xmlFile) throws IOException, ApplicationException {

		CrystalReportWrapper wrapper = new CrystalReportWrapper(outputType, templateType, xmlFile, fileName);
		// A null printer is passed on as "", the same as no printer.
		wrapper.setPrinterName(printerName != null ? printerName : "");
		// The document has to exist as a file, because that file is what gets streamed to the
		// browser below.
		wrapper.setCreateoutputFile(true);

		File generatedFile = wrapper.generateDocument();
		// A null result is taken to mean the generator is missing on the server. It is reported as
		// an ApplicationException with a message for the user, rather than sending back an empty
		// download.
		if (generatedFile == null) {
			throw new ApplicationException("Dokumentgeneratorn finns inte på servern, dokumentet kan inte skapas.");
		}
		// This is logged at debug level only and records the generated file, the source XML and
		// the requesting URI.
		BaseLogHandler.debug(WorkOrdersAction.class.getName(), true, "Generated " + generatedFile + " from " + xmlFile
				+ " for " + request.getRequestURI());

		// The browser's file name comes from responseName, while fileName only names the file on
		// the server. A new 8192-byte copy buffer is made on every call.
		KSSServletUtil.streamCopyWithContentType(generatedFile, response, new byte[8192], true,
				responseName + "_" + KSSUtil.getCurrentDateAsString() + extension);
	}
}
