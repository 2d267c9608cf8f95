/*
 * Delegate that a client layer uses to reach a remote imports bean: it turns uploaded files into
 * the shapes that bean expects and turns failures into the application's exception types.
 * Meter-reading imports read the file into a composite, convert it to XML with a format-specific
 * parser, and run the XML through an SQL converter with a format-specific handler before handing
 * the composite to the bean. Excel-based imports parse spreadsheet rows into value objects first.
 * Semicolon-separated text imports are converted to XML locally and sent as a string. Every remote
 * call goes through the bean reference that init sets up, so init must succeed before any other
 * method is used.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.util.imports.FileParser;
import com.lannezo.util.imports.FileParserFactory;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import se.melritix.kss.ejb.service.imports.CompositeDecedentEstatesImportVO;
import se.melritix.kss.ejb.service.imports.CompositeImport;
import se.melritix.kss.ejb.service.imports.DecedentEstatesImportData;
import se.melritix.kss.ejb.service.imports.ErrorRepairVO;
import se.melritix.kss.ejb.service.imports.ImportExcludedInstallationOutputVO;
import se.melritix.kss.ejb.service.imports.ImportExcludedInstallationVO;
import se.melritix.kss.ejb.service.imports.ImportExecutionVO;
import se.melritix.kss.ejb.service.imports.ImportFilestoreVO;
import se.melritix.kss.ejb.service.imports.ImportFormatHandler;
import se.melritix.kss.ejb.service.imports.ImportServiceChangeVO;
import se.melritix.kss.ejb.service.imports.ImportSupplierChangeInputVO;
import se.melritix.kss.ejb.service.imports.ImportSupplierChangeOutputVO;
import se.melritix.kss.ejb.service.imports.ImportWorkOrderInputVO;
import se.melritix.kss.ejb.service.imports.ImportWorkOrderOutputVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManager;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHome;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServices;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHome;
import se.melritix.kss.external.amr.InstallationImportVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.convertion.FileConverter;
import se.melritix.kss.xml.convertion.ImportFileHandler;
import se.melritix.kss.xml.convertion.PhoneReadingsImportFileHandler;
import se.melritix.kss.xml.convertion.RemoteReadingsImportFileHandler;
import se.melritix.kss.xml.convertion.SQLConverter;
import se.melritix.kss.xml.convertion.SemkoEventImportFileHandler;
import se.melritix.kss.xml.convertion.SemkoImportFileHandler;
import se.melritix.kss.xml.convertion.Senea49ImportFileHandler;
import se.melritix.kss.xml.convertion.SeneaImportFileHandler;
import se.melritix.kss.xml.convertion.TurtleImportFileHandler;

/**
 * Holds one remote bean reference per instance, so each delegate is tied to the principal given to
 * init; most methods add only file preparation and exception translation around a single remote
 * call.
 */
public class ImportsServicesDelegate extends BaseDelegate {
    /**
     * Remote bean used by every business method; it stays null until init completes, so calling
     * any other method before init fails with a NullPointerException inside the method's try
     * block.
     */
    ImportsManager servicesObj = null;

    /**
     * Does no setup; the remote reference is obtained only in init.
     */
    public ImportsServicesDelegate() {
    }

    /**
     * Initializes the delegate instance.
     *
     * @param principal The principal which the delegate instance shall use.
     * @throws ClientException If delegate could not be initialized.
     */
    @Override
    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            // Base initialization runs first so the principal is in place before the home lookup
            // below.
            super.init(principal);

            // The bean home is found by its JNDI name; the cast fails if that name is bound to a
            // different home type.
            ImportsManagerHome home = (ImportsManagerHome) lookUpHome(ImportsManagerHome.class,
                    "ejb/service/imports/ImportsManager");
            // Creating from the home yields the remote bean this instance keeps until it is
            // discarded.
            servicesObj = home.create();
        } catch (ClientException e) {
            // A ClientException from the base class or the lookup is passed on unchanged rather
            // than wrapped a second time.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a naming or create error, is logged with its stack trace
            // and reported as a ClientException whose text carries the original message.
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", true, e);
            throw new ClientException(
                    "Exception in ImportsServicesDelegate, could not look up ImportsService: " + e.getMessage());
        }
    }

    // import-execution tracking ...
    public ArrayList getCompositeImportExecutions(ImportExecutionVO ifs)
            throws ApplicationException, LogicException, ClientException {
        try {
            // Pass-through query; the returned list comes straight from the bean and is not copied
            // or filtered here.
            return servicesObj.getCompositeImportExecutions(ifs);
        } catch (ApplicationException ce) {
            // Application exceptions from the bean keep their type so callers can handle business
            // errors apart from transport errors.
            throw ce;
        } catch (Exception re) {
            // Other failures, including remote ones, are logged twice: once as an error with the
            // throwable, once as a timestamped debug line naming the method and the exception
            // class.
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString() + " ImportsServicesDelegate.getCompositeImportExecutions "
                            + re.getClass().getName() + " " + re.getMessage());
            // The original exception is attached as the cause of the ClientException that reaches
            // the caller.
            throw new ClientException("Error trying to getCompositeImportExecutions.", "", "", "", re);
        }
    }

    /**
     * Looks up one stored import file; the value object acts as both the search key and the result
     * shape.
     */
    public ImportFilestoreVO getImportFilestore(ImportFilestoreVO ifs)
            throws ApplicationException, LogicException, ClientException {
        try {
            return servicesObj.getImportFilestore(ifs);
        } catch (ApplicationException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString() + " ImportsServicesDelegate.getImportFilestore "
                            + re.getClass().getName() + " " + re.getMessage());
            throw new ClientException("Error trying to getImportFilestore.", "", "", "", re);
        }
    }

    // File-import ...
    public CompositeImport importEPP1MeterReadings(CompositeImport ci)
            throws ApplicationException, LogicException, ClientException {
        // Meter-reading import for the EPP1 layout, and the template the other format-specific
        // imports repeat: raw bytes and converted XML are stored on the composite, a handler is
        // filled by the SQL conversion, and the composite then goes to the bean.
        try {
            File file = ci.getImportFile();
            String user = ci.getImportUser();

            // The whole file is read into memory; very large files are held entirely as a string
            // and again as a byte array.
            String ifs = KSSUtil.getFileAsString(file);
            // Encoding as ISO-8859-1 maps each character to one byte; any character outside
            // Latin-1 is replaced by a question mark in the stored copy.
            ci.setImportFileBinary(ifs.getBytes("ISO-8859-1"));

            // The Posten parser is shared with the EPP2 import; only the format constant given to
            // the handler below tells the two apart.
            String xml = ImportFormatHandler.parsePosten(file);
            // The intermediate XML is kept on the composite along with the raw bytes, so the bean
            // receives both forms of the same file.
            ci.setImportFileAsFileConvertXML(xml);
            // The factory returns a general converter type; the cast assumes it is an SQLConverter
            // for this XML.
            SQLConverter converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(xml);
            ImportFileHandler ifh = new ImportFileHandler(ImportFileHandler.EPP1_FORMAT, user);
            // The handler must be attached before generateSQL runs, because the conversion reports
            // to whatever default handler is set at that moment.
            converter.setDefaultHandler(ifh);
            converter.generateSQL();
            // The handler is stored on the composite in the state the conversion left it, which is
            // what the bean receives.
            ci.setFileHandler(ifh);

            // The bean returns a composite that replaces the local one, so callers must use the
            // returned value rather than the argument they passed in.
            ci = servicesObj.importMeterReadings(ci);

            return ci;
        } catch (ApplicationException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString() + " ImportsServicesDelegate.importEPP1MeterReadings "
                            + re.getClass().getName() + " " + re.getMessage());
            // Parser, converter and bean failures all reach the caller as the same save-failure
            // message, with the cause attached.
            throw new ClientException("Error trying to save import file.", "", "", "", re);
        }
    }

    /**
     * Reads an Excel sheet of excluded installations, keeps one row per installation id, and sends
     * the remaining rows to the bean in one call.
     */
    public ImportExcludedInstallationOutputVO importExcludedInstallations(File f)
            throws ApplicationException, LogicException, ClientException {
        List inputsFromExcel = null;
        // The existence check sits outside any try block, so its ApplicationException goes
        // straight to the caller without being logged.
        if (!f.exists())
            throw new ApplicationException("The file with imported excluded installations doesn`t exist.");
        FileParser parser;
        try {
            // The factory is asked for its spreadsheet parser; any failure to obtain one becomes
            // an ApplicationException carrying only the original message.
            parser = FileParserFactory.getFactory().getFileParser("xls");
        } catch (Exception e) {
            throw new ApplicationException(e.getMessage());
        }

        try {
            // Each sheet row becomes an ImportExcludedInstallationVO; the raw list is later cast
            // element by element, so the parser must return objects of exactly that class.
            inputsFromExcel = parser.parseFile(f, ImportExcludedInstallationVO.class);
        } catch (ConstraintException ce) {
            // Constraint violations found while parsing keep their type; every other parse error
            // becomes a LogicException with a translated hint about protected sheets and
            // AutoFilter.
            throw ce;
        } catch (Exception e) {
            throw new LogicException(Lang.getText("Filformatet överrenstämmer ej med önskat filformat") + ". "
                    + Lang.getText("Var vänlig kontrollera att excel filen inte är skyddad och AutoFilter är inaktiverat"));
        }

        try {
            // Rows are keyed by installation id, so a later row replaces an earlier one with the
            // same id: rows A, B, A' leave only A' and B.
            HashMap<String, ImportExcludedInstallationVO> importMap = new HashMap<>();
            for (ImportExcludedInstallationVO excludedInstallation : (List<ImportExcludedInstallationVO>) inputsFromExcel) {
                importMap.put(excludedInstallation.getInstallationId(), excludedInstallation);
            }
            // The list is built from HashMap values, so the order of rows sent to the bean need
            // not match the order in the sheet.
            List importList = new ArrayList(importMap.values());
            // Only the failures of this last block are logged; file-check and parsing errors above
            // bypass the logging.
            ImportExcludedInstallationOutputVO result = servicesObj.importExcludedInstallations(importList);
            return result;
        } catch (ApplicationException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString() + " ImportsServicesDelegate.importEPP1MeterReadings "
                            + re.getClass().getName() + " " + re.getMessage());
            throw new ClientException("Error trying to save import file.", "", "", "", re);
        }
    }

    /**
     * Creates work orders from an Excel sheet, applying the header values from the input object to
     * every parsed row.
     */
    public ImportWorkOrderOutputVO importWorkorders(File f, ImportWorkOrderInputVO input)
            throws ApplicationException, ClientException {
        List inputsFromExcel = null;
        // The outer try catches only RemoteException; the Application, Constraint and Logic
        // exceptions raised inside reach the caller as they are.
        try {
            if (!f.exists())
                throw new ApplicationException("The file with imported work orders doesn`t exist.");
            FileParser parser;
            try {
                parser = FileParserFactory.getFactory().getFileParser("xls");
            } catch (Exception e) {
                throw new ApplicationException(e.getMessage());
            }
            try {
                // Each row becomes an ImportWorkOrderInputVO; the same class is used for the form
                // input and for the rows.
                inputsFromExcel = parser.parseFile(f, ImportWorkOrderInputVO.class);
            } catch (ConstraintException ce) {
                throw ce;
            } catch (Exception e) {
                // Non-constraint parse failures become a LogicException that wraps the original
                // exception instead of giving a fixed format message.
                throw new LogicException(e);
            }

            // Form values overwrite the same fields on every row, so any case type, performer,
            // dates or texts read from the sheet for those fields are replaced; a sheet of 20 rows
            // yields 20 orders that share these nine values.
            for (Object obj : inputsFromExcel) {
                ((ImportWorkOrderInputVO) obj).setCaseTypeId(input.getCaseTypeId());
                ((ImportWorkOrderInputVO) obj).setWorkOrderTypeId(input.getWorkOrderTypeId());
                ((ImportWorkOrderInputVO) obj).setPerformerId(input.getPerformerId());
                ((ImportWorkOrderInputVO) obj).setCaseReasonId(input.getCaseReasonId());
                ((ImportWorkOrderInputVO) obj).setCaseDate(input.getCaseDate());
                ((ImportWorkOrderInputVO) obj).setProjectName(input.getProjectName());
                ((ImportWorkOrderInputVO) obj).setProjectNumber(input.getProjectNumber());
                ((ImportWorkOrderInputVO) obj).setDescription(input.getDescription());
                ((ImportWorkOrderInputVO) obj).setComment(input.getComment());
            }

            // The rows modified in place above are the list sent to the bean.
            return servicesObj.importWorkorders(inputsFromExcel);
        } catch (RemoteException e) {
            // A transport failure is wrapped in an ApplicationException rather than a
            // ClientException, unlike the meter-reading imports.
            throw new ApplicationException(e);
        }
    }

    /**
     * Turtle remote-reading import; unlike the other meter-reading imports, it first fetches a
     * mapping from a second bean and hands it to the handler.
     */
    public CompositeImport importRemoteTurtleMeterReadings(CompositeImport ci)
            throws ApplicationException, LogicException, ClientException {
        try {
            File file = ci.getImportFile();
            String user = ci.getImportUser();

            String ifs = KSSUtil.getFileAsString(file);
            ci.setImportFileBinary(ifs.getBytes("ISO-8859-1"));

            // The Turtle parser yields the XML that the SQL conversion below works on.
            String xml = ImportFormatHandler.parseRemoteTurtle(file);
            ci.setImportFileAsFileConvertXML(xml);
            SQLConverter converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(xml);
            // GET MAPPING
            EquipInstallationServicesHome eiHome = (EquipInstallationServicesHome) lookUpHome(
                    EquipInstallationServicesHome.class,
                    "ejb/service/installation/equip/EquipInstallationServices");
            // A new equipment-installation bean is looked up and created on every call; nothing
            // from it is cached on the delegate.
            EquipInstallationServices eiBean = eiHome.create();
            // The raw map returned here is passed unchanged to the handler, so the handler sees
            // the mapping as it stood at import time.
            Map svkMap = eiBean.getSVKCounterNoMapping();

            // The format label is given as a literal here instead of an ImportFileHandler
            // constant.
            ImportFileHandler ifh = new TurtleImportFileHandler("TURTLE", user, svkMap);
            converter.setDefaultHandler(ifh);
            converter.generateSQL();
            ci.setFileHandler(ifh);

            ci = servicesObj.importMeterReadings(ci);

            return ci;
        } catch (ApplicationException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString() + " ImportsServicesDelegate.importEPP1MeterReadings "
                            + re.getClass().getName() + " " + re.getMessage());
            throw new ClientException("Error trying to save import file.", "", "", "", re);
        }
    }

    /**
     * Phone-reading import; the same pipeline as the other meter-reading imports, with its own
     * parser and a handler subclass for this source.
     */
    public CompositeImport importPhoneReadings(CompositeImport ci)
            throws ApplicationException, LogicException, ClientException {
        try {
            File file = ci.getImportFile();
            String user = ci.getImportUser();

            // Store file in composite
            String ifs = KSSUtil.getFileAsString(file);
            ci.setImportFileBinary(ifs.getBytes("ISO-8859-1"));

            // Parse file to xml
            String xml = ImportFormatHandler.parsePhoneReadings(file);
            ci.setImportFileAsFileConvertXML(xml);

            // Parse xml to sql
            SQLConverter converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(xml);
            // The handler is created with a literal source label and the importing user.
            PhoneReadingsImportFileHandler ifh = new PhoneReadingsImportFileHandler("TALSVAR", user);
            converter.setDefaultHandler(ifh);
            converter.generateSQL();
            ci.setFileHandler(ifh);

            ci = servicesObj.importMeterReadings(ci);

            return ci;
        } catch (ApplicationException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString() + " ImportsServicesDelegate.importPhoneReadings "
                            + re.getClass().getName() + " " + re.getMessage());
            throw new ClientException("Error trying to save import file.", "", "", "", re);
        }
    }

    /**
     * Remote-reading import with its own parser and handler subclass; failures are logged under
     * the phone-readings method name.
     */
    public CompositeImport importRemoteReadingReadings(CompositeImport ci)
            throws ApplicationException, LogicException, ClientException {
        try {
            File file = ci.getImportFile();
            String user = ci.getImportUser();

            // Store file in composite
            String ifs = KSSUtil.getFileAsString(file);
            ci.setImportFileBinary(ifs.getBytes("ISO-8859-1"));

            // Parse file to xml
            String xml = ImportFormatHandler.parseRemoteReadingReadings(file);
            ci.setImportFileAsFileConvertXML(xml);

            // Parse xml to sql
            SQLConverter converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(xml);
            // The literal label with a non-ASCII character is passed to the handler exactly as
            // written.
            RemoteReadingsImportFileHandler ifh = new RemoteReadingsImportFileHandler("FJÄRRAVL", user);
            converter.setDefaultHandler(ifh);
            converter.generateSQL();
            ci.setFileHandler(ifh);

            ci = servicesObj.importMeterReadings(ci);

            return ci;
        } catch (ApplicationException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString() + " ImportsServicesDelegate.importPhoneReadings "
                            + re.getClass().getName() + " " + re.getMessage());
            throw new ClientException("Error trying to save import file.", "", "", "", re);
        }
    }

    /**
     * EPP2 import; the same parser as EPP1, and only the format constant handed to the handler
     * differs.
     */
    public CompositeImport importEPP2MeterReadings(CompositeImport ci)
            throws ApplicationException, LogicException, ClientException {
        try {
            File file = ci.getImportFile();
            String user = ci.getImportUser();

            String ifs = KSSUtil.getFileAsString(file);
            ci.setImportFileBinary(ifs.getBytes("ISO-8859-1"));

            String xml = ImportFormatHandler.parsePosten(file);
            ci.setImportFileAsFileConvertXML(xml);
            SQLConverter converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(xml);
            // EPP2_FORMAT is the one setting that makes this import read the Posten XML
            // differently from the EPP1 method.
            ImportFileHandler ifh = new ImportFileHandler(ImportFileHandler.EPP2_FORMAT, user);
            converter.setDefaultHandler(ifh);
            converter.generateSQL();
            ci.setFileHandler(ifh);

            ci = servicesObj.importMeterReadings(ci);

            return ci;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception re) {
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString() + " ImportsServicesDelegate.importEPP2MeterReadings "
                            + re.getClass().getName() + " " + re.getMessage());
            throw new ClientException("Error trying to save import file.", "", "", "", re);
        }
    }

    /**
     * Posten S-card import; it uses its own parser and format constant with the base handler
     * class.
     */
    public CompositeImport importPostenScardMeterReadings(CompositeImport ci)
            throws ApplicationException, LogicException, ClientException {
        try {
            File file = ci.getImportFile();
            String user = ci.getImportUser();

            String ifs = KSSUtil.getFileAsString(file);
            ci.setImportFileBinary(ifs.getBytes("ISO-8859-1"));

            String xml = ImportFormatHandler.parsePostenSCard(file);
            ci.setImportFileAsFileConvertXML(xml);
            SQLConverter converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(xml);
            ImportFileHandler ifh = new ImportFileHandler(ImportFileHandler.POSTEN_SCARD_FORMAT, user);
            converter.setDefaultHandler(ifh);
            converter.generateSQL();
            ci.setFileHandler(ifh);

            ci = servicesObj.importMeterReadings(ci);

            return ci;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception re) {
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString()
                            + " ImportsServicesDelegate.importPostenScardMeterReadings: " + re.getClass().getName() + " "
                            + re.getMessage());
            // Unlike its siblings, this ClientException also carries the original message and the
            // method name in its detail fields.
            throw new ClientException("Error trying to save import file.", re.getMessage(), "",
                    "ImportsServicesDelegate.importPostenScardMeterReadings", re);
        }
    }

    /**
     * SIB2000 import, using the base handler class with the SIB2000 format constant.
     */
    public CompositeImport importSIB2000MeterReadings(CompositeImport ci)
            throws ApplicationException, LogicException, ClientException {
        try {
            File file = ci.getImportFile();
            String user = ci.getImportUser();
            String ifs = KSSUtil.getFileAsString(file);
            ci.setImportFileBinary(ifs.getBytes("ISO-8859-1"));
            String xml = ImportFormatHandler.parseSib2000(file);
            ci.setImportFileAsFileConvertXML(xml);
            SQLConverter converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(xml);
            ImportFileHandler ifh = new ImportFileHandler(ImportFileHandler.SIB2000_FORMAT, user);
            converter.setDefaultHandler(ifh);
            converter.generateSQL();
            ci.setFileHandler(ifh);

            ci = servicesObj.importMeterReadings(ci);

            return ci;
        } catch (ApplicationException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString() + " ImportsServicesDelegate.importSIB2000MeterReadings "
                            + re.getClass().getName() + " " + re.getMessage());
            throw new ClientException("Error trying to save import file.", "", "", "", re);
        }
    }

    /**
     * Semko meter-reading import, using a Semko-specific handler with the Semko format constant.
     */
    public CompositeImport importSemkoMeterReadings(CompositeImport ci)
            throws ApplicationException, LogicException, ClientException {
        try {
            File file = ci.getImportFile();
            String user = ci.getImportUser();
            String ifs = KSSUtil.getFileAsString(file);
            ci.setImportFileBinary(ifs.getBytes("ISO-8859-1"));
            String xml = ImportFormatHandler.parseSemko(file);
            ci.setImportFileAsFileConvertXML(xml);
            SQLConverter converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(xml);
            SemkoImportFileHandler ifh = new SemkoImportFileHandler(ImportFileHandler.SEMKO_FORMAT, user);
            converter.setDefaultHandler(ifh);
            converter.generateSQL();
            ci.setFileHandler(ifh);

            ci = servicesObj.importMeterReadings(ci);

            return ci;
        } catch (ApplicationException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString() + " ImportsServicesDelegate.importSemkoMeterReadings "
                            + re.getClass().getName() + " " + re.getMessage());
            throw new ClientException("Error trying to save import file.", "", "", "", re);
        }
    }

    /**
     * Semko event import; it shares the Semko format constant with the reading import but uses an
     * event parser and event handler.
     */
    public CompositeImport importSemkoEventMeterReadings(CompositeImport ci)
            throws ApplicationException, LogicException, ClientException {
        try {
            File file = ci.getImportFile();
            String user = ci.getImportUser();
            String ifs = KSSUtil.getFileAsString(file);
            ci.setImportFileBinary(ifs.getBytes("ISO-8859-1"));
            String xml = ImportFormatHandler.parseSemkoEvents(file);
            ci.setImportFileAsFileConvertXML(xml);
            SQLConverter converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(xml);
            SemkoEventImportFileHandler ifh = new SemkoEventImportFileHandler(ImportFileHandler.SEMKO_FORMAT, user);
            converter.setDefaultHandler(ifh);
            converter.generateSQL();
            ci.setFileHandler(ifh);

            // Events go to a separate bean method, not importMeterReadings, so a Semko event file
            // cannot be routed through the plain reading import.
            ci = servicesObj.importMeterReadingEvents(ci);

            return ci;
        } catch (ApplicationException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString() + " ImportsServicesDelegate.importSemkoEventMeterReadings "
                            + re.getClass().getName() + " " + re.getMessage());
            throw new ClientException("Error trying to save import file.", "", "", "", re);
        }
    }

    /**
     * Import of volume files, using the base handler with the volume format constant.
     */
    public CompositeImport importElegansVolymerMeterReadings(CompositeImport ci)
            throws ApplicationException, LogicException, ClientException {
        try {
            File file = ci.getImportFile();
            String user = ci.getImportUser();
            String ifs = KSSUtil.getFileAsString(file);
            ci.setImportFileBinary(ifs.getBytes("ISO-8859-1"));
            // The parser is chosen by this method; any other volume layout needs its own method or
            // parser.
            String xml = ImportFormatHandler.parseElegansVolymes(file);
            ci.setImportFileAsFileConvertXML(xml);
            SQLConverter converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(xml);
            ImportFileHandler ifh = new ImportFileHandler(ImportFileHandler.VOLYMER_FORMAT, user);
            converter.setDefaultHandler(ifh);
            converter.generateSQL();
            ci.setFileHandler(ifh);

            ci = servicesObj.importMeterReadings(ci);

            return ci;
        } catch (ApplicationException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString() + " ImportsServicesDelegate.importElegansVolymerMeterReadings "
                            + re.getClass().getName() + " " + re.getMessage());
            throw new ClientException("Error trying to save import file.", "", "", "", re);
        }
    }

    /**
     * Senea import, using a Senea-specific handler subclass.
     */
    public CompositeImport importSeneaMeterReadings(CompositeImport ci)
            throws ApplicationException, LogicException, ClientException {
        try {
            File file = ci.getImportFile();
            String user = ci.getImportUser();
            String ifs = KSSUtil.getFileAsString(file);
            ci.setImportFileBinary(ifs.getBytes("ISO-8859-1"));
            String xml = ImportFormatHandler.parseSenea(file);
            ci.setImportFileAsFileConvertXML(xml);
            SQLConverter converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(xml);
            ImportFileHandler ifh = new SeneaImportFileHandler(ImportFileHandler.SENEA_FORMAT, user);
            converter.setDefaultHandler(ifh);
            converter.generateSQL();
            ci.setFileHandler(ifh);

            ci = servicesObj.importMeterReadings(ci);

            return ci;
        } catch (ApplicationException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString() + " ImportsServicesDelegate.importSeneaMeterReadings "
                            + re.getClass().getName() + " " + re.getMessage());
            throw new ClientException("Error trying to save import file.", "", "", "", re);
        }
    }

    /**
     * Senea file type 49 import; it has its own parser, handler subclass and format constant,
     * though its log line carries the Senea method name.
     */
    public CompositeImport importSeneaFileType49MeterReadings(CompositeImport ci)
            throws ApplicationException, LogicException, ClientException {
        try {
            File file = ci.getImportFile();
            String user = ci.getImportUser();
            String ifs = KSSUtil.getFileAsString(file);
            ci.setImportFileBinary(ifs.getBytes("ISO-8859-1"));
            String xml = ImportFormatHandler.parseSeneaFileType49(file);
            ci.setImportFileAsFileConvertXML(xml);
            SQLConverter converter = (SQLConverter) SQLConverter.getXMLToSQLConverter(xml);
            ImportFileHandler ifh = new Senea49ImportFileHandler(ImportFileHandler.SENEA_FORMAT_49, user);
            converter.setDefaultHandler(ifh);
            converter.generateSQL();
            ci.setFileHandler(ifh);

            ci = servicesObj.importMeterReadings(ci);

            return ci;
        } catch (ApplicationException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString() + " ImportsServicesDelegate.importSeneaMeterReadings "
                            + re.getClass().getName() + " " + re.getMessage());
            throw new ClientException("Error trying to save import file.", "", "", "", re);
        }
    }

    /**
     * Saves tariff rows already built by the caller; every failure, whatever its type, becomes a
     * ClientException.
     */
    public Collection saveTariff(Vector tariffVec)
            throws ParameterException, LogicException, ClientException {
        try {
            return servicesObj.saveTariff(tariffVec);
        } catch (Exception re) {
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "RemoteException in ImportsServicesDelegate.importPostenMeterReadings() " + re.getMessage());
            // The ClientException is created without a cause, so the original exception's message
            // survives only in the debug log line above.
            throw new ClientException("Error trying to save import file.");
        }
    }

    /**
     * Passes forced volumes to the bean; only constraint and remote exceptions are handled here,
     * and any other exception the bean declares reaches the caller unchanged.
     */
    public Vector forceVolumes(Vector volumeVec) throws ApplicationException {
        try {
            return servicesObj.forceVolumes(volumeVec);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (RemoteException re) {
            // A remote failure becomes a ClientException with a user-facing message, a short title
            // and a method label, keeping the RemoteException as its cause.
            throw new ClientException("Ett oväntat fel uppstod när mätarställning skulle sparas. ", "Oväntat fel",
                    getClass().getName() + ".saveMeterReading()", "KSS", re);
        }
    }

    /**
     * Loads import readings for one parent case id; any failure becomes a ClientException without
     * a cause.
     */
    public Vector getCaseImportReading(String parentCaseId)
            throws ParameterException, LogicException, ClientException {
        try {
            return servicesObj.getCaseImportReading(parentCaseId);
        } catch (Exception re) {
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "RemoteException in ImportsServicesDelegate.getCaseImportReading() " + re.getMessage());
            throw new ClientException("Error trying to load import cases.");
        }
    }

    /**
     * Saves the readings held in a composite and then records the outcome on the import execution
     * identified by executionId.
     */
    public CompositeImport saveImportMeterReadings(String executionId, CompositeImport ci)
            throws ParameterException, LogicException, ClientException {
        try {
            // The save runs first because the error state written to the execution is read from
            // the composite the save returns.
            ci = servicesObj.saveImportMeterReadings(ci);
            // If the save throws, this update never runs, so the execution record keeps its
            // earlier state.
            servicesObj.updateImportExecution(executionId, ci.getImportError());
            return ci;
        } catch (Exception re) {
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "RemoteException in ImportsServicesDelegate.saveImportMeterReadings() " + re.getMessage());
            // Both the save and the execution update report failure through the same
            // ClientException message.
            throw new ClientException("Error trying to load import cases.");
        }
    }

    /**
     * Converts a semicolon-separated volume file to XML locally and sends the XML text to the bean
     * together with the reading type and user names.
     */
    public Vector importVolumes(File file, String idReadingType, String userNames)
            throws ConstraintException, LogicException, ClientException {
        try {
            // The converter is built for this file with a default XML producer; the cast assumes
            // the factory returns a FileConverter.
            FileConverter converter = (FileConverter) FileConverter.getFileToXMLConverter(file,
                    new DefaultXMLPoducer());
            // Records are split on CR LF line ends.
            converter.setParameterMapping("RECORD_DELIM", "\r\n");
            // Each delimiter array in this class has one entry fewer than its element-name array:
            // here 8 separators for 9 fields, so adding a column means adding to both arrays.
            converter.setParameterMapping("ELEMENT_DELIM", new String[]{";", ";", ";", ";", ";", ";", ";", ";"});
            // The names become the element names in the generated XML, in column order, so the
            // bean relies on this exact order.
            converter.setParameterMapping("RECORD_ELEMENT_NAMES",
                    new String[]{"readDate", "serieId", "name", "installationId", "volume", "est", "osak", "sak", "saknTim"});
            converter.generate();

            // Only the XML string crosses to the bean, not the file itself.
            return servicesObj.importVolumes(converter.getXmlAsString(), idReadingType, userNames);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "RemoteException in ImportsServicesDelegate.importVolumes() " + re.getMessage());
            // Any failure other than a constraint violation, remote errors included, is reported
            // as a file-format mismatch.
            throw new LogicException("Filformatet överrenstämmer ej med 'Volymer' filformat.");
        }
    }

    /**
     * Converts a two-column file of installation id and case text to XML and sends it with the
     * performer unit id; the result comes back as an ErrorRepairVO.
     */
    public ErrorRepairVO importErrorRepair(File file, String performerUnitId)
            throws ConstraintException, LogicException, ClientException {
        try {
            FileConverter converter = (FileConverter) FileConverter.getFileToXMLConverter(file,
                    new DefaultXMLPoducer());
            converter.setParameterMapping("RECORD_DELIM", "\r\n");
            // One separator splits each record into its two fields.
            converter.setParameterMapping("ELEMENT_DELIM", new String[]{";"});
            converter.setParameterMapping("RECORD_ELEMENT_NAMES",
                    new String[]{"installationId", "caseInfo"});
            converter.generate();

            return servicesObj.importErrorRepair(converter.getXmlAsString(), performerUnitId);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "RemoteException in ImportsServicesDelegate.importVolumes() " + re.getMessage());
            throw new LogicException("Filformatet överrenstämmer ej med önskat filformat.");
        }
    }

    /**
     * Converts an interruption file of five columns, split by four separators, to XML for the
     * bean.
     */
    public Vector importCaseInterruption(File file)
            throws ConstraintException, LogicException, ClientException {
        try {
            FileConverter converter = (FileConverter) FileConverter.getFileToXMLConverter(file,
                    new DefaultXMLPoducer());
            converter.setParameterMapping("RECORD_DELIM", "\r\n");
            converter.setParameterMapping("ELEMENT_DELIM", new String[]{";", ";", ";", ";"});
            converter.setParameterMapping("RECORD_ELEMENT_NAMES",
                    new String[]{"installationId", "customerId", "interruptionStart", "interruptionEnd", "interruptionTime"});
            converter.generate();

            return servicesObj.importCaseInterruption(converter.getXmlAsString());
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "RemoteException in ImportsServicesDelegate.importVolumes() " + re.getMessage());
            // Failures are reported with the same volume-format message as the volume import.
            throw new LogicException("Filformatet överrenstämmer ej med 'Volymer' filformat.");
        }
    }

    /**
     * Converts a three-column tariff file to XML for the bean; this is the file-based path, while
     * saveTariff takes rows the caller has already built.
     */
    public Vector importTariff(File file)
            throws ConstraintException, LogicException, ClientException {
        try {
            FileConverter converter = (FileConverter) FileConverter.getFileToXMLConverter(file,
                    new DefaultXMLPoducer());
            converter.setParameterMapping("RECORD_DELIM", "\r\n");
            // Two separators split each record into installation id, new tariff code and new
            // from-date.
            converter.setParameterMapping("ELEMENT_DELIM", new String[]{";", ";"});
            converter.setParameterMapping("RECORD_ELEMENT_NAMES",
                    new String[]{"installationId", "tariffCodeNew", "fromDateNew"});
            converter.generate();

            return servicesObj.importTariff(converter.getXmlAsString());
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "RemoteException in ImportsServicesDelegate.importVolumes() " + re.getMessage());
            throw new LogicException("Filformatet överrenstämmer ej med 'Volymer' filformat.");
        }
    }

    /**
     * Meter import: only the raw file bytes are stored on the composite before the bean call, with
     * no XML or SQL conversion here.
     */
    public CompositeImport importMeters(CompositeImport ci)
            throws ApplicationException, LogicException, ClientException {
        try {
            File file = ci.getImportFile();
            ci.getImportUser();
            String ifs = KSSUtil.getFileAsString(file);
            // Same Latin-1 byte encoding as the reading imports, so non-Latin-1 characters arrive
            // as question marks.
            ci.setImportFileBinary(ifs.getBytes("ISO-8859-1"));

            // The returned composite replaces the argument, as in the reading imports.
            ci = servicesObj.importMeters(ci);

            return ci;
        } catch (ApplicationException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.error("se.melritix.kss.delegate.ImportsServicesDelegate", false, re);
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "[DEL] " + KSSUtil.getDateTimeAsString() + " ImportsServicesDelegate.importSIB2000MeterReadings "
                            + re.getClass().getName() + " " + re.getMessage());
            throw new ClientException("Error trying to save import file.", "", "", "", re);
        }
    }

    // HELP METHODS
    public Object getObjectFromXML(Class cl, String xml)
            throws ConstraintException, LogicException, ClientException {
        // The bean builds an object of the given class from XML; the class and string are passed
        // through unchanged, and every failure other than a constraint violation becomes a
        // ClientException without a cause.
        try {
            return servicesObj.getObjectFromXML(cl, xml);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (Exception re) {
            BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true,
                    "RemoteException in ImportsServicesDelegate.getObjectFromXML() " + re.getMessage());
            throw new ClientException("Error trying to getObjectFromXML.");
        }
    }

    /**
     * Parses an Excel sheet of decedent estates into the composite and passes the whole composite
     * to the bean.
     */
    public CompositeDecedentEstatesImportVO importDecedentEstates(CompositeDecedentEstatesImportVO composite)
            throws ApplicationException, LogicException, ClientException {
        // The file is taken from the composite before the try block, and its existence is checked
        // before any parsing.
        File f = composite.getImportedFile();
        try {
            if (!f.exists())
                throw new ApplicationException("The file with imported Decedent Estates doesn`t exist.");
            FileParser parser;
            try {
                parser = FileParserFactory.getFactory().getFileParser("xls");
            } catch (Exception e) {
                throw new ApplicationException(e.getMessage());
            }
            try {
                // The parsed rows are stored on the composite the caller passed in, so that object
                // is changed even when the later bean call fails.
                composite.setParsedObjects(parser.parseFile(f, DecedentEstatesImportData.class));
            } catch (ConstraintException ce) {
                throw ce;
            } catch (Exception e) {
                // Non-constraint parse failures become an ApplicationException with the original
                // message, not the format-mismatch LogicException used by other spreadsheet
                // imports.
                throw new ApplicationException(e.getMessage());
            }
            return servicesObj.importDecedentEstates(composite);
        } catch (RemoteException e) {
            // Only transport failures are caught here; they are wrapped in an
            // ApplicationException.
            throw new ApplicationException(e);
        }
    }


    /**
     * Standalone entry point that runs the Semko event parser on a fixed local path and writes the
     * resulting XML to the debug log, without initializing the delegate or reaching any bean.
     */
    public static void main(String[] args) throws Exception {
        String xml = ImportFormatHandler.parseSemkoEvents(new File("C:\\fel_i_semko_handelsefil.txt"));
        BaseLogHandler.debug("se.melritix.kss.delegate.ImportsServicesDelegate", true, "xml = " + xml);
    }

    /**
     * Parses an Excel sheet of installations into the service-change object and sends that object
     * to the bean.
     */
    public ImportServiceChangeVO importServiceChange(ImportServiceChangeVO importServiceChangeVO)
            throws ApplicationException, ClientException {
        List inputsFromExcel = null;
        File f = importServiceChangeVO.getImportedFile();
        try {
            // A missing file is reported with the supplier-change message, the same text used by
            // importSupplierChange.
            if (!f.exists())
                throw new ApplicationException("The file with imported supplier change doesn`t exist.");
            FileParser parser;
            try {
                parser = FileParserFactory.getFactory().getFileParser("xls");
            } catch (Exception e) {
                throw new ApplicationException(e.getMessage());
            }
            try {
                // Rows become InstallationImportVO objects and are stored on the caller's object
                // before the bean call.
                importServiceChangeVO.setInstallations(parser.parseFile(f, InstallationImportVO.class));
            } catch (ConstraintException ce) {
                throw ce;
            } catch (Exception e) {
                // Parse failures other than constraint violations are reported with a fixed,
                // untranslated format message.
                throw new LogicException("Filformatet överrenstämmer ej med önskat filformat.");
            }
            // The bean's returned object is returned to the caller; it is not merged into the
            // argument here.
            return servicesObj.importServiceChange(importServiceChangeVO);
        } catch (RemoteException e) {
            throw new ApplicationException(e);
        }
    }

    /**
     * Sends a prepared composite to the correction import without reading or converting its file
     * here.
     */
    public CompositeImport importFortumMeterReadingCorrection(CompositeImport ci) throws ApplicationException {
        try {
            ci = servicesObj.importMeterReadingCorrections(ci);
            return ci;
        } catch (ApplicationException ce) {
            // Application exceptions keep their type; every other failure is wrapped in a
            // ClientException with the cause attached.
            throw ce;
        } catch (Exception re) {
            throw new ClientException(re);
        }
    }

    /**
     * Parses an Excel sheet of supplier changes and passes the rows to the bean unchanged.
     */
    public ImportSupplierChangeOutputVO importSupplierChange (File f)
            throws ApplicationException, ClientException{
        List inputsFromExcel = null;
        try {
            if (!f.exists())
                throw new ApplicationException("The file with imported supplier change doesn`t exist.");
            FileParser parser;
            try {
                parser = FileParserFactory.getFactory().getFileParser("xls");
            } catch (Exception e) {
                throw new ApplicationException(e.getMessage());
            }
            try {
                // Each row becomes an ImportSupplierChangeInputVO, and the resulting list is sent
                // as it is.
                inputsFromExcel = parser.parseFile(f, ImportSupplierChangeInputVO.class);
            } catch (ConstraintException ce) {
                throw ce;
            } catch (Exception e) {
                // Non-constraint parse failures give the same translated hint about protected
                // sheets and AutoFilter as the excluded-installations import.
                throw new LogicException(Lang.getText("Filformatet överrenstämmer ej med önskat filformat") + ". "
                        + Lang.getText("Var vänlig kontrollera att excel filen inte är skyddad och AutoFilter är inaktiverat"));
            }
            // There is no deduplication or per-row change here, unlike the excluded-installations
            // and work-order imports.
            return servicesObj.importSupplierChanges(inputsFromExcel);
        } catch (RemoteException e) {
            throw new ApplicationException(e);
        }

    }

}
