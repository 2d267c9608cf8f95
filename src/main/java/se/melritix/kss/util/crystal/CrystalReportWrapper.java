package se.melritix.kss.util.crystal;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.properties.WMSConfig;

import java.io.File;
import java.io.IOException;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.FocusRuntime;

public class CrystalReportWrapper {

	/**
	 * Executables are located once by setCrystalDir and shared by all instances.
	 */
	private static File executionFile = null;
	private static File executionFileNora = null;

	// Shared crystal work directory
	private static File CRYSTAL_WORK_DIR;

	// Shared crystal directory
	private static File CRYSTAL_DIR;


	/**
	 * These type strings are passed verbatim to Rappgen and also select the output file suffix in
	 * generateDocument.
	 */
	public static String RTF_TYPE = "rtf";
	public static String WORD_TYPE = "word";
	public static String EXCEL_TYPE = "excel";
	public static String PDF_TYPE = "pdf";
	public static final int BUFFER_SIZE = 1024 * 16;

	// All templates used should be listed below
	public static String METER_WORKORDER_TEMPLATE = "MatArbetsOrder";
	public static String METER_WORKORDER_COPY_TEMPLATE = "MatArbetsOrderKopia";
	public static String CONNECTION_ORDER_TEMPLATE = "AnslutningsOrder";
	public static String END_CONTRACT_TEMPLATE = "UppsagningAvNatavtal";
	public static String OFFER_TEMPLATE = "Offert";
	public static String ORDER_CONFIRMATION_TEMPLATE = "Orderbekraftelse";
	public static String ORDER_CONFIRMATION_TS_TEMPLATE = "Orderbekraftelse_TS";
	public static String INSTALLATION_CONFIRMATION_TEMPLATE = "Installationsmedgivande";
	public static String INSTALLATION_CONFIRMATION_TEMPLATE_OLD = "InstallationsmedgivandeOld";
	public static String AVFLYTT = "AvFlytt";
	public static String INFLYTT = "InFlytt";
	public static String DAG_25_BREV = "Dag25Brev";
	public static String ANVISNINGSBREV = "AnvisningsBrev";
	public static String SERVIS_ORDER = "Servisandring";
	public static String SERVIS_ORDER_CONNECTION = "Servisbestallning_nyanslutning";
	public static String INSPECTION_WORKORDER = "Besiktningsarbetsorder";
	public static String SERVIS_WORKORDER = "Servisarbetsorder";
	public static String WORK_ORDER_SUPERVISECASE = "Arbetsorderkundkontakt";
	public static String CABLEMOVE_OFFER = "Offert_ledningsflytt";
	public static String INVOICE_INFORMATION = "FakturaunderlagtillFDE";
	public static String DISCONNECTION_CONTRACT_BREACH_LETTER = "Brev_avtalsbrott";
	public static String INSPECTION_PROTOCOL_INFORMATION = "BesiktningsProtokoll";
	public static String PRINT_SUPPORT_LIST = "Support_Fellista";
	public static String INTERRUPTION_LETTERS = "stromavbrot_beta2";
	public static String DH_CONNECTION_WO = "DH_Connection_WO";

	/**
	 * All three error report templates share one value, so any of them selects the Nora
	 * executable.
	 */
	public static String ERROR_REPORT_POWER_TEMPLATE = "FelrapportElVarme";
	public static String ERROR_REPORT_DISTANS_HEATING_TEMPLATE = "FelrapportElVarme";
	public static String ERROR_REPORT_POWER_HEATING_TEMPLATE = "FelrapportElVarme";

	public static String ORDER_TEMPLATE = "NoraRekvisition";

	/**
	 * Separates the fields of the single argument string passed to Rappgen.
	 */
	public final static String DELIMITER = "#";

	private String outputType = "";
	private String templateType = "";
	private File xmlFile = null;
	private String outputFile = null;
	private boolean createoutputFile = true;
	private String printerName = "";

	private static boolean isRappgenActive = false;
	private static boolean isRappgenNoraActive = false;

	/**
	 * @param isRappgenActive
	 *            The isRappgenActive to set.
	 */
	public static void setRappgenActive(boolean isRappgenActive) {
		CrystalReportWrapper.isRappgenActive = isRappgenActive;
	}

	/**
	 * @param isRappgenNoraActive
	 *            The isRappgenNoraActive to set.
	 */
	public static void setRappgenNoraActive(boolean isRappgenNoraActive) {
		CrystalReportWrapper.isRappgenNoraActive = isRappgenNoraActive;
	}

	/**
	 * @return the path to the work directory used to create temporary files for
	 *         crystal
	 * @throws IllegalStateException
	 *             when the value has not been initialized
	 */
	public static File getCrystalWorkDir() throws IllegalStateException {
		// Both directories are set together in setCrystalDir, so either being null means that
		// method has not run.
		if (CRYSTAL_WORK_DIR == null || CRYSTAL_DIR == null) {
			throw new IllegalStateException("Crystal directory not set.");
		}
		return CRYSTAL_WORK_DIR;
	}

	/**
	 * @return the path to the crystal application directory
	 * @throws IllegalStateException
	 *             when the value has not been initialized
	 */
	public static File getCrystalDir() throws IllegalStateException {
		if (CRYSTAL_WORK_DIR == null || CRYSTAL_DIR == null) {
			throw new IllegalStateException("Crystal directory not set.");
		}
		return CRYSTAL_DIR;
	}

	/**
	 * Set the value describing the crystal application directory and locate
	 * the Rappgen executables.
	 * @param dir -
	 *            the file representing the directory where the application
	 *            tables and templates are located
	 */
	public static void setCrystalDir(File dir) {

		// mkdir creates only the last directory level; failure is not reported here.
		if (!dir.exists()) {
			dir.mkdir();
		}

		CRYSTAL_DIR = dir;

		// The work directory is always the "work" subdirectory of the crystal directory.
		dir = new File(dir, "work");
		if (!dir.exists()) {
			dir.mkdir();
		}

		CRYSTAL_WORK_DIR = dir;

		String rappgenPathname = WMSConfig.getRappgenProperty()
				.getRappgenPathname();

		String rappgenPathnameNora = WMSConfig.getRappgenProperty()
				.getRappgenPathnameNora();

		File tmp = new File(rappgenPathname);

		String list[] = tmp.list();
		String file = null;

		// list is null when the directory does not exist
		for (int i = 0; list != null && i < list.length; i++) {
			file = list[i];
			if (file.toString().toLowerCase().equalsIgnoreCase("rappgen.exe")) {
				executionFile = new File(tmp, file);
				setRappgenActive(true);
				BaseLogHandler.debug(CrystalReportWrapper.class.getName(), true,
						"executionFile = " + executionFile);
			}
		}
		File tmpNora = new File(rappgenPathnameNora);

		String listNora[] = tmpNora.list();
		String fileNora = null;

		// Same search for the Nora executable; a missing directory leaves it null and its active
		// flag unchanged.
		for (int i = 0; listNora != null && i < listNora.length; i++) {
			fileNora = listNora[i];
			if (fileNora.toString().toLowerCase().equalsIgnoreCase("rappgen.exe")) {
				executionFileNora = new File(tmpNora, fileNora);
				setRappgenNoraActive(true);
			
				BaseLogHandler.debug(CrystalReportWrapper.class.getName(), true,
						"executionFileNora = " + executionFileNora);
			}
		}
	}

	public CrystalReportWrapper() {

	}

	/**
	 * Constructor.
	 * 
	 * @param outputType
	 * @param templatetype
	 * @param xmlFile
	 * @param outputFile
	 */
	public CrystalReportWrapper(String outputType, String templatetype,
			File xmlFile, String outputFile) {
		this.outputType = outputType;
		this.templateType = templatetype;
		this.xmlFile = xmlFile;
		this.outputFile = outputFile;
	}

	/**
	 * @return Returns the outputType.
	 */
	public String getOutputType() {
		return outputType;
	}

	/**
	 * @param outputType
	 *            The outputType to set.
	 */
	public void setOutputType(String outputType) {
		this.outputType = outputType;
	}

	/**
	 * @return Returns the templateType.
	 */
	public String getTemplateType() {
		return templateType;
	}

	/**
	 * @param templateType
	 *            The templateType to set.
	 */
	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	/**
	 * @return Returns the xmlFile.
	 */
	public File getXmlFile() {
		return xmlFile;
	}

	/**
	 * @param xmlFile
	 *            The xmlFile to set.
	 */
	public void setXmlFile(File xmlFile) {
		this.xmlFile = xmlFile;
	}

	/**
	 * @return Returns the outputFileName.
	 */
	public String getOutputFileName() {
		return outputFile;
	}

	/**
	 * @param outputFile
	 *            The outputFileName to set.
	 */
	public void setOutputFileName(String outputFile) {
		this.outputFile = outputFile;
	}

	/**
	 * @return Returns the createoutputFile.
	 */
	public boolean isCreateoutputFile() {
		return createoutputFile;
	}

	/**
	 * @param createoutputFile
	 *            The createoutputFile to set.
	 */
	public void setCreateoutputFile(boolean createoutputFile) {
		this.createoutputFile = createoutputFile;
	}

	/**
	 * @return Returns the printerName.
	 */
	public String getPrinterName() {
		return printerName;
	}

	/**
	 * @param printerName
	 *            The printerName to set.
	 */
	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}

	public File generateDocument() throws IOException,
			IllegalArgumentException, ApplicationException {

		// Returns null instead of throwing when the Rappgen executable needed for this template
		// was not found.
		if (!canGenerateDocument()) {
			return null;
		}

		// getXmlFile() is a File, so comparing it with "" never matches; only null is rejected for
		// the XML file.
		if (getOutputType() == null || getOutputType().equals("")
				|| getTemplateType() == null || getTemplateType().equals("")
				|| getXmlFile() == null || getXmlFile().equals("")) {
			throw new IllegalArgumentException("Illegal argument passed, "
					+ toString());
		}

		// Start crystal runtime executer
		FocusRuntime runtime = FocusRuntime.createFocusRuntimeExecuter();
		File xml = getXmlFile();
		// Holds the suffix, not a prefix; an unknown output type leaves it empty.
		String prefix = "";

		// Determine the file suffix on the output file
		if (getOutputType().equals(PDF_TYPE)) {
			prefix = ".pdf";
		} else if (getOutputType().equals(WORD_TYPE)) {
			prefix = ".doc";
		} else if (getOutputType().equals(EXCEL_TYPE)) {
			prefix = ".xls";
		} else if (getOutputType().equals(RTF_TYPE)) {
			prefix = ".rtf";
		}

		// There is a need to generate a file that can be returned to the
		// requesting entity
		File outFile = null;

		if (isCreateoutputFile()) {

			// The out file is created in the same directory as the xml file
			outFile = File.createTempFile(getOutputFileName(), prefix, xml
					.getParentFile());

			outFile.deleteOnExit();

		}

		// Create argument string for Rappgen
		StringBuffer args = new StringBuffer();

		// Argument layout: template#type#xml#outfile#True or False#printer. Example:
		// "Offert#pdf#a.xml#b.pdf#True#".
		args.append(getTemplateType()).append(DELIMITER);
		args.append(getOutputType()).append(DELIMITER);
		args.append(getXmlFile().toString()).append(DELIMITER);
		// Without an output file this field is empty, but its delimiter is still appended so the
		// field positions do not shift.
		args.append(isCreateoutputFile() ? outFile.toString() : "");
		args.append("").append(DELIMITER);

		if (isCreateoutputFile()) {
			args.append("True").append(DELIMITER);
		} else {
			args.append("False").append(DELIMITER);
		}

		if (!getPrinterName().equals("")) {
			args.append(getPrinterName());
		}

		// Determine which Rappgen executable to use
		if (templateType.equals(ERROR_REPORT_POWER_TEMPLATE)
				|| templateType
						.equals(ERROR_REPORT_DISTANS_HEATING_TEMPLATE)
				|| templateType
						.equals(ERROR_REPORT_POWER_HEATING_TEMPLATE)
				|| templateType.equals(ORDER_TEMPLATE)) {

			if (executionFileNora == null || executionFileNora.equals("")) {
				throw new ApplicationException("Rappgen hittades inte på servern, kan inte generera dokument.");
			} else {
				runtime.executeEXE(new String[] {
						executionFileNora.toString(), args.toString() });
			}
		} else {

			if (executionFile == null || executionFile.equals("")) {
				throw new ApplicationException("Rappgen hittades inte på servern, kan inte generera dokument.");
			} else {
				runtime.executeEXE(new String[] { executionFile.toString(),
						args.toString() });
			}
		}

		// Null when no output file was requested, so the result then only reflects the print run.
		return outFile;

	}

	private boolean canGenerateDocument() {
		if (templateType.equals(ERROR_REPORT_POWER_TEMPLATE)
				|| templateType
						.equals(ERROR_REPORT_DISTANS_HEATING_TEMPLATE)
				|| templateType
						.equals(ERROR_REPORT_POWER_HEATING_TEMPLATE)
				|| templateType.equals(ORDER_TEMPLATE)) {
			return isRappgenNoraActive;
		}

		return isRappgenActive;

	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Always shows the main executable, even for templates that use the Nora one.
		return "\nEXE=" + executionFile + "\nTemplateType=" + getTemplateType()
				+ "\nOutputType=" + getOutputType() + "\nOutputFileName="
				+ getOutputFileName() + "\nXmlFile=" + getXmlFile();

	}

	///////////////////////////////////////////
	// Test main
	///////////////////////////////////////////
	public static void main(String[] args) {

		FocusRuntime runtime = FocusRuntime.createFocusRuntimeExecuter();
		String inputFileName = "C:\\java\\server\\example_node\\j2ee\\home\\applications\\WMSAPP\\WMS10g_war\\WEB-INF\\crystal\\work\\filename58779.xml";

		runtime.executeEXE(new String[] {
				"C:\\Program Files\\Report Vendor\\RappgenNet\\RappGen.exe",
				INTERRUPTION_LETTERS
						+ DELIMITER
						+ WORD_TYPE
						+ DELIMITER
						+ inputFileName
						+ DELIMITER
						+ "C:\\java\\server\\example_node\\j2ee\\home\\applications\\WMSAPP\\WMS10g_war\\WEB-INF\\crystal\\work\\test58780.doc"
						+ DELIMITER + "True" + DELIMITER });

	}

	/**
	 * @return Returns the isRappgenNoraActive.
	 */
	public static boolean isRappgenNoraActive() {
		return isRappgenNoraActive;
	}

	/**
	 * @return Returns the isRappgenActive.
	 */
	public static boolean isRappgenActive() {
		return isRappgenActive;
	}

	/**
	 * Uses system property to surpress any crystalreport generation.
	 * 
	 * @return false when the property is set to "false", otherwise true
	 */
	public static boolean isActive() {
		String active = System
				.getProperty("wms.generate.crystal.active");

		// Only the exact lowercase "false" disables generation; an unset or any other value leaves
		// it active.
		if ("false".equals(active)) {
			return false;
		}

		return true;
	}

}
