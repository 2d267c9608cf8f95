/*
 * Turns a case and its related records into an XML data file that is written to a temporary file
 * in the report work directory and handed to WorkOrdersAction.findAndRespondGeneratedFile together
 * with a report template. The actions are Struts dispatch methods; each reads its request
 * parameters, loads case data through the case-handling and case-document delegates, builds a
 * CompositeCaseDocumentVO or a collection of them, and serialises it. For most documents the
 * serialiser is an ExportXMLGenerator driven by one of the static mapping tables. Each of those
 * tables is a copy of CONNECTION_ORDER_MAPPING with per-document overrides, so the base table must
 * be complete before any copy is taken. Errors are sent back as request attributes plus a forward
 * to an error or alert page.
 */
package se.melritix.kss.servlets.actions.cases;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.service.additional.CaseComponentServiceRemote;
import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.file.xml.CompositeCaseDocumentCollection;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.delegate.DelegateFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.web.action.CaseActionHandlerFactory;
import com.lannezo.wms.document.DisconnectionContractBreachLetterData;
import com.lannezo.wms.properties.WMSConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.CaseDocumentServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseDocumentVO;
import se.melritix.kss.ejb.service.imports.ImportXMLMarshaller;
import se.melritix.kss.external.cab.webview.CabWebViewUtil;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.actions.workorders.WorkOrdersAction;
import se.melritix.kss.util.crystal.CrystalReportWrapper;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.export.ExportXMLGenerator;

/**
 * Struts action with one public method per document or page. Every document method returns null
 * after the file has been handed on, which in Struts means no forward follows; on failure it
 * returns a forward to an error page instead.
 */
@SuppressWarnings("all")
public class CaseDocumentAction extends FocusBaseAction {
    /**
     * Base mapping table passed to ExportXMLGenerator. Keys are either fully-qualified class names
     * or lower-case names; values are element names or the marker DO_NOT_INCLUDE. It is filled in
     * the static block and used as is for the "anslutningsorder" document. None of the code here
     * changes it after that block.
     */
    private static Hashtable CONNECTION_ORDER_MAPPING = new Hashtable();
    /**
     * Each table from here down is a clone of CONNECTION_ORDER_MAPPING taken in the static block,
     * with overrides for one document type. Since keys and values are Strings, a put into a clone
     * never changes the base table, and the base never changes a clone.
     */
    private static Hashtable ORDER_CONFIRMATION_MAPPING;
    private static Hashtable INSTALLATION_CONFIRMATION_MAPPING;
    private static Hashtable CANCEL_CONTRACT_MAPPING;
    private static Hashtable INSTALLATION_OFFER_MAPPING;
    private static Hashtable SERVIS_ORDER_CONNECTION_MAPPING;
    private static Hashtable SERVIS_ORDER_MAPPING;
    private static Hashtable WORK_ORDER_SUPERVISECASE_MAPPING;
    private static Hashtable CABLEMOVE_OFFER_MAPPING;
    private static Hashtable INVOICE_INFORMATION_MAPPING;
    private static Hashtable INSPECTION_PROTOCOL_MAPPING;
    private static Hashtable SERVIS_WORK_ORDER_MAPPING;
    public static final String SEARCH_RESULT_KEY = "EXPORT_READING_SEARCH_RESULT";
    /**
     * Charset for every temporary XML file written below. OutputStreamWriter replaces characters
     * the charset cannot encode rather than failing, so text outside ISO-8859-1 does not stop a
     * document from being produced.
     */
    private static String FILE_ENCODING = "ISO-8859-1";

    static {
        // The composite class is mapped to its own class name, while the class-name keys below map
        // to short element names.
        CONNECTION_ORDER_MAPPING.put("se.melritix.kss.ejb.service.cases.CompositeCaseDocumentVO",
                "se.melritix.kss.ejb.service.cases.CompositeCaseDocumentVO");
        // Class-name keys: the fully-qualified name of a data class paired with the name used for
        // it in the output.
        CONNECTION_ORDER_MAPPING.put("se.melritix.kss.ejb.entity.cases.CaseBeanData", "case");
        CONNECTION_ORDER_MAPPING.put("se.melritix.kss.ejb.entity.servis.ServisBeanData", "servis");
        CONNECTION_ORDER_MAPPING.put("se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData", "conservis");
        CONNECTION_ORDER_MAPPING.put("se.melritix.kss.ejb.entity.installation.InstallationBeanData", "installation");
        CONNECTION_ORDER_MAPPING.put(
                "se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData", "caseinstallation");
        CONNECTION_ORDER_MAPPING.put(
                "se.melritix.kss.ejb.service.customer.CompositeInstallerVO", "installerVO");
        CONNECTION_ORDER_MAPPING.put(
                "se.melritix.kss.ejb.entity.installer.InstallerBeanData", "installer");
        CONNECTION_ORDER_MAPPING.put("se.melritix.kss.ejb.service.cases.concase.CompositeServisVO",
                "servis");
        CONNECTION_ORDER_MAPPING.put("se.melritix.kss.ejb.service.customer.CompositeCustomerVO",
                "customer");
        CONNECTION_ORDER_MAPPING.put(
                "se.melritix.kss.ejb.service.customer.CompositeOrdererVO", "orderer");
        CONNECTION_ORDER_MAPPING.put(
                "se.melritix.kss.ejb.service.imports.MeterReadingVO", "meterreading");
        CONNECTION_ORDER_MAPPING.put(
                "se.melritix.kss.ejb.entity.customer.CustomerBeanData", "customerBeanData");
        CONNECTION_ORDER_MAPPING.put("se.melritix.kss.ejb.entity.address.AddressBeanData", "addressBeanData");
        CONNECTION_ORDER_MAPPING.put(
                "se.melritix.kss.ejb.entity.communication.CommunicationBeanData", "communicationBeanData");
        CONNECTION_ORDER_MAPPING.put(
                "se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData", "contactaddressBeanData");
        CONNECTION_ORDER_MAPPING.put(
                "se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData",
                "contactcommunicationBeanData");
        CONNECTION_ORDER_MAPPING.put(
                "se.melritix.kss.ejb.entity.timestamp.TimeStampVO", "timestampVO");
        // AcsUserBeanData is put three times, here and in the next two statements. Hashtable.put
        // replaces the earlier value for a key, so the table keeps only the last value,
        // "responsibleAcsUserData". Reordering these lines changes which value survives.
        CONNECTION_ORDER_MAPPING.put("se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData",
                "acsUserData");
        CONNECTION_ORDER_MAPPING.put("se.melritix.kss.ejb.service.contract.InstTariffBeanData",
                "instTariffData");
        CONNECTION_ORDER_MAPPING.put(
                "se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData",
                "conInspectionData");
        CONNECTION_ORDER_MAPPING.put(
                "se.melritix.kss.ejb.service.cases.CaseDocumentVO", "caseDoc");
        CONNECTION_ORDER_MAPPING.put(
                "se.melritix.kss.ejb.service.cases.CaseDocumentCompanyAddressVO", "caseDocumentCompanyAddressVO");
        CONNECTION_ORDER_MAPPING.put("se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData",
                "contactRoleBeanData");

        CONNECTION_ORDER_MAPPING.put("se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData",
                "servisAcsUserData");

        CONNECTION_ORDER_MAPPING.put("se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData",
                "responsibleAcsUserData");
        // The key is the JDK Vector class name, so it matches on the collection type, not on a
        // domain class.
        CONNECTION_ORDER_MAPPING.put("java.util.Vector", "firms");

        CONNECTION_ORDER_MAPPING.put("com.norlelor.wms.core.model.additional.component.CaseComponent", "componentBeanData");
        // From here on the keys are lower-case names, not class names, mapped to the element names
        // used in the output.
        CONNECTION_ORDER_MAPPING.put("root", "workorder");
        CONNECTION_ORDER_MAPPING.put("servisdata", "servisdata");
        CONNECTION_ORDER_MAPPING.put("servisbean", "servis");
        CONNECTION_ORDER_MAPPING.put("conservisbean", "conservis");
        CONNECTION_ORDER_MAPPING.put("meterreadingvo", "meterreadingTab"); //Mätarställningar
        CONNECTION_ORDER_MAPPING.put("orderer", "orderer");
        CONNECTION_ORDER_MAPPING.put("installationdata", "installation");
        CONNECTION_ORDER_MAPPING.put("caseinstallationdata", "caseinstallation");
        CONNECTION_ORDER_MAPPING.put("installer", "installer");
        CONNECTION_ORDER_MAPPING.put("installerbeandata", "installerdata");
        CONNECTION_ORDER_MAPPING.put("customerdata", "customerdata");
        CONNECTION_ORDER_MAPPING.put("customerbeandata", "customerTab2");
        CONNECTION_ORDER_MAPPING.put("casedata", "casedata");
        CONNECTION_ORDER_MAPPING.put("mvo", "meterreading");
        CONNECTION_ORDER_MAPPING.put("communicationtypes", "communicationtypesTab");
        CONNECTION_ORDER_MAPPING.put(
                "installercommunicationtypes", "installercommunicationtypes");
        CONNECTION_ORDER_MAPPING.put(
                "installeraddresses", "installeraddresses");
        CONNECTION_ORDER_MAPPING.put("addresses", "addressesTab");
        CONNECTION_ORDER_MAPPING.put("orderercustomerbeandata",
                "orderercustomerdata");
        CONNECTION_ORDER_MAPPING.put("ordereraddressdata", "ordereraddress");
        CONNECTION_ORDER_MAPPING.put("timestampvo", "timestamp");
        CONNECTION_ORDER_MAPPING.put("acsuserdata", "acsuser");
        CONNECTION_ORDER_MAPPING.put("insttariffdata", "insttariff");
        CONNECTION_ORDER_MAPPING.put("casedoc", "casedoc");
        CONNECTION_ORDER_MAPPING.put("casedocumentcompanyaddressvo", "casedocumentcompanyaddress");

        // Keys that the base table excludes. The derived tables re-enable some of them by putting
        // a real element name in their copy, as INSPECTION_PROTOCOL_MAPPING does.
        CONNECTION_ORDER_MAPPING.put("contactfirmbeandata", "DO_NOT_INCLUDE");
        CONNECTION_ORDER_MAPPING.put("contactinstallerbeandata", "DO_NOT_INCLUDE");
        CONNECTION_ORDER_MAPPING.put("installers", "DO_NOT_INCLUDE");
        CONNECTION_ORDER_MAPPING.put("firmaddresses", "DO_NOT_INCLUDE");
        CONNECTION_ORDER_MAPPING.put("firmcommunicationtypes", "DO_NOT_INCLUDE");
        CONNECTION_ORDER_MAPPING.put("searchmessage", "DO_NOT_INCLUDE");
        CONNECTION_ORDER_MAPPING.put("timestampvector", "DO_NOT_INCLUDE");
        CONNECTION_ORDER_MAPPING.put("coninspectiondata", "DO_NOT_INCLUDE");
        CONNECTION_ORDER_MAPPING.put("conrecorddata", "DO_NOT_INCLUDE");
        CONNECTION_ORDER_MAPPING.put("conrecordrowdata", "DO_NOT_INCLUDE");
        CONNECTION_ORDER_MAPPING.put("recordrowvec", "DO_NOT_INCLUDE");
        CONNECTION_ORDER_MAPPING.put("firminstallerrelationkey", "DO_NOT_INCLUDE");
        CONNECTION_ORDER_MAPPING.put("contactrolebeandata", "DO_NOT_INCLUDE");
        CONNECTION_ORDER_MAPPING.put("firmss", "DO_NOT_INCLUDE");
        CONNECTION_ORDER_MAPPING.put("hash", "DO_NOT_INCLUDE");
        CONNECTION_ORDER_MAPPING.put("class", "DO_NOT_INCLUDE");

        // The clones must come after all base puts: Hashtable.clone copies the entries present at
        // that moment, so a key added to the base later would be missing from every derived table.
        ORDER_CONFIRMATION_MAPPING = (Hashtable) CONNECTION_ORDER_MAPPING.clone();
        // Overrides replace the copied value for the same key. For example "customerdata" maps to
        // "customerdata" in the base, but to DO_NOT_INCLUDE here, and the base keeps its own
        // value.
        ORDER_CONFIRMATION_MAPPING.put("customerdata", "DO_NOT_INCLUDE");
        ORDER_CONFIRMATION_MAPPING.put("mvo", "DO_NOT_INCLUDE");
        ORDER_CONFIRMATION_MAPPING.put("meterreadingvo", "DO_NOT_INCLUDE");
        ORDER_CONFIRMATION_MAPPING.put("installer", "DO_NOT_INCLUDE");
        ORDER_CONFIRMATION_MAPPING.put("insttariffdata", "DO_NOT_INCLUDE");
        // These keys are already DO_NOT_INCLUDE in the base, so the puts change nothing in the
        // copy now. They still keep the exclusion here if the base entry is ever changed.
        ORDER_CONFIRMATION_MAPPING.put("contactfirmbeandata", "DO_NOT_INCLUDE");
        ORDER_CONFIRMATION_MAPPING.put("contactinstallerbeandata", "DO_NOT_INCLUDE");
        ORDER_CONFIRMATION_MAPPING.put("installers", "DO_NOT_INCLUDE");
        ORDER_CONFIRMATION_MAPPING.put("firmaddresses", "DO_NOT_INCLUDE");
        ORDER_CONFIRMATION_MAPPING.put("firmcommunicationtypes", "DO_NOT_INCLUDE");
        ORDER_CONFIRMATION_MAPPING.put("searchmessage", "DO_NOT_INCLUDE");
        ORDER_CONFIRMATION_MAPPING.put("timestampvector", "DO_NOT_INCLUDE");

        // Installation confirmation: adds a class-name key that no other table has, and drops
        // meter readings, orderer and timestamp data.
        INSTALLATION_CONFIRMATION_MAPPING = (Hashtable) CONNECTION_ORDER_MAPPING.clone();
        // InstallationCustomerData is in the norlelor package, not the melritix one used by the
        // other class-name keys.
        INSTALLATION_CONFIRMATION_MAPPING.put(
                "com.norlelor.wms.core.util.file.xml.InstallationCustomerData",
                "installationCustomerData");
        INSTALLATION_CONFIRMATION_MAPPING.put("mvo", "DO_NOT_INCLUDE");
        INSTALLATION_CONFIRMATION_MAPPING.put("meterreadingvo", "DO_NOT_INCLUDE");
        INSTALLATION_CONFIRMATION_MAPPING.put("orderer", "DO_NOT_INCLUDE");
        INSTALLATION_CONFIRMATION_MAPPING.put("timestampvo", "DO_NOT_INCLUDE");
        INSTALLATION_CONFIRMATION_MAPPING.put("contactfirmbeandata", "DO_NOT_INCLUDE");
        INSTALLATION_CONFIRMATION_MAPPING.put("contactinstallerbeandata", "DO_NOT_INCLUDE");
        INSTALLATION_CONFIRMATION_MAPPING.put("installers", "DO_NOT_INCLUDE");
        INSTALLATION_CONFIRMATION_MAPPING.put("firmaddresses", "DO_NOT_INCLUDE");
        INSTALLATION_CONFIRMATION_MAPPING.put("firmcommunicationtypes", "DO_NOT_INCLUDE");
        INSTALLATION_CONFIRMATION_MAPPING.put("searchmessage", "DO_NOT_INCLUDE");
        INSTALLATION_CONFIRMATION_MAPPING.put("timestampvector", "DO_NOT_INCLUDE");

        // Contract cancellation: the table with the most exclusions, dropping servis, installer,
        // tariff and case-installation data as well as meter readings.
        CANCEL_CONTRACT_MAPPING = (Hashtable) CONNECTION_ORDER_MAPPING.clone();
        CANCEL_CONTRACT_MAPPING.put("mvo", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("meterreadingvo", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("orderer", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("timestampvo", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("installer", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("insttariffdata", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("caseinstallationdata", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("servisbean", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("conservisbean", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("servisdata", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("contactfirmbeandata", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("contactinstallerbeandata", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("installers", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("firmaddresses", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("firmcommunicationtypes", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("searchmessage", "DO_NOT_INCLUDE");
        CANCEL_CONTRACT_MAPPING.put("timestampvector", "DO_NOT_INCLUDE");

        // Installation offer: like the order confirmation table, but it keeps "orderer" and
        // "timestampvo" as they are in the base.
        INSTALLATION_OFFER_MAPPING = (Hashtable) CONNECTION_ORDER_MAPPING.clone();
        INSTALLATION_OFFER_MAPPING.put("mvo", "DO_NOT_INCLUDE");
        INSTALLATION_OFFER_MAPPING.put("meterreadingvo", "DO_NOT_INCLUDE");
        INSTALLATION_OFFER_MAPPING.put("customerdata", "DO_NOT_INCLUDE");
        INSTALLATION_OFFER_MAPPING.put("installer", "DO_NOT_INCLUDE");
        INSTALLATION_OFFER_MAPPING.put("insttariffdata", "DO_NOT_INCLUDE");
        INSTALLATION_OFFER_MAPPING.put("contactfirmbeandata", "DO_NOT_INCLUDE");
        INSTALLATION_OFFER_MAPPING.put("contactinstallerbeandata", "DO_NOT_INCLUDE");
        INSTALLATION_OFFER_MAPPING.put("installers", "DO_NOT_INCLUDE");
        INSTALLATION_OFFER_MAPPING.put("firmaddresses", "DO_NOT_INCLUDE");
        INSTALLATION_OFFER_MAPPING.put("firmcommunicationtypes", "DO_NOT_INCLUDE");
        INSTALLATION_OFFER_MAPPING.put("searchmessage", "DO_NOT_INCLUDE");
        INSTALLATION_OFFER_MAPPING.put("timestampvector", "DO_NOT_INCLUDE");

        // The servis order connection table and SERVIS_ORDER_MAPPING receive exactly the same
        // overrides, so their contents are identical. A change meant for both must be made in
        // both.
        SERVIS_ORDER_CONNECTION_MAPPING = (Hashtable) CONNECTION_ORDER_MAPPING.clone();
        SERVIS_ORDER_CONNECTION_MAPPING.put("mvo", "DO_NOT_INCLUDE");
        SERVIS_ORDER_CONNECTION_MAPPING.put("meterreadingvo", "DO_NOT_INCLUDE");
        SERVIS_ORDER_CONNECTION_MAPPING.put("timestampvo", "DO_NOT_INCLUDE");
        SERVIS_ORDER_CONNECTION_MAPPING.put("customerdata", "DO_NOT_INCLUDE");
        SERVIS_ORDER_CONNECTION_MAPPING.put("insttariffdata", "DO_NOT_INCLUDE");
        SERVIS_ORDER_CONNECTION_MAPPING.put("contactfirmbeandata", "DO_NOT_INCLUDE");
        SERVIS_ORDER_CONNECTION_MAPPING.put("contactinstallerbeandata", "DO_NOT_INCLUDE");
        SERVIS_ORDER_CONNECTION_MAPPING.put("installers", "DO_NOT_INCLUDE");
        SERVIS_ORDER_CONNECTION_MAPPING.put("firmaddresses", "DO_NOT_INCLUDE");
        SERVIS_ORDER_CONNECTION_MAPPING.put("firmcommunicationtypes", "DO_NOT_INCLUDE");
        SERVIS_ORDER_CONNECTION_MAPPING.put("searchmessage", "DO_NOT_INCLUDE");
        SERVIS_ORDER_CONNECTION_MAPPING.put("timestampvector", "DO_NOT_INCLUDE");

        SERVIS_ORDER_MAPPING = (Hashtable) CONNECTION_ORDER_MAPPING.clone();
        SERVIS_ORDER_MAPPING.put("mvo", "DO_NOT_INCLUDE");
        SERVIS_ORDER_MAPPING.put("meterreadingvo", "DO_NOT_INCLUDE");
        SERVIS_ORDER_MAPPING.put("timestampvo", "DO_NOT_INCLUDE");
        SERVIS_ORDER_MAPPING.put("customerdata", "DO_NOT_INCLUDE");
        SERVIS_ORDER_MAPPING.put("insttariffdata", "DO_NOT_INCLUDE");
        SERVIS_ORDER_MAPPING.put("contactfirmbeandata", "DO_NOT_INCLUDE");
        SERVIS_ORDER_MAPPING.put("contactinstallerbeandata", "DO_NOT_INCLUDE");
        SERVIS_ORDER_MAPPING.put("installers", "DO_NOT_INCLUDE");
        SERVIS_ORDER_MAPPING.put("firmaddresses", "DO_NOT_INCLUDE");
        SERVIS_ORDER_MAPPING.put("firmcommunicationtypes", "DO_NOT_INCLUDE");
        SERVIS_ORDER_MAPPING.put("searchmessage", "DO_NOT_INCLUDE");
        SERVIS_ORDER_MAPPING.put("timestampvector", "DO_NOT_INCLUDE");

        // Used both by the single "arbetsorderkundkontakt" document and by
        // printMultipleCustomerWorkorders, so an edit here changes both outputs.
        WORK_ORDER_SUPERVISECASE_MAPPING = (Hashtable) CONNECTION_ORDER_MAPPING.clone();
        // Re-puts the value the base already has for "root". "superroot" exists only in this
        // table.
        WORK_ORDER_SUPERVISECASE_MAPPING.put("root", "workorder");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("superroot", "workorders");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("servisdata", "DO_NOT_INCLUDE");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("servisbean", "DO_NOT_INCLUDE");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("conservisbean", "DO_NOT_INCLUDE");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("meterreadingvo", "DO_NOT_INCLUDE");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("orderer", "DO_NOT_INCLUDE");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("caseinstallationdata", "DO_NOT_INCLUDE");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("installer", "DO_NOT_INCLUDE");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("installerbeandata", "DO_NOT_INCLUDE");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("mvo", "DO_NOT_INCLUDE");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("installercommunicationtypes", "DO_NOT_INCLUDE");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("installeraddresses", "DO_NOT_INCLUDE");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("orderercustomerbeandata",
                "DO_NOT_INCLUDE");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("ordereraddressdata", "DO_NOT_INCLUDE");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("acsuserdata", "DO_NOT_INCLUDE");
        WORK_ORDER_SUPERVISECASE_MAPPING.put("insttariffdata", "DO_NOT_INCLUDE");
        // Unlike most tables, this one includes the timestamp vector, under "timestampvec",
        // instead of excluding it.
        WORK_ORDER_SUPERVISECASE_MAPPING.put("timestampvector", "timestampvec");

        // Cable-move offer: excludes installation, customer and installer data, but keeps orderer
        // and timestamp data from the base.
        CABLEMOVE_OFFER_MAPPING = (Hashtable) CONNECTION_ORDER_MAPPING.clone();
        CABLEMOVE_OFFER_MAPPING.put("installationdata", "DO_NOT_INCLUDE");
        CABLEMOVE_OFFER_MAPPING.put("customerdata", "DO_NOT_INCLUDE");
        CABLEMOVE_OFFER_MAPPING.put("customerbeandata", "DO_NOT_INCLUDE");
        CABLEMOVE_OFFER_MAPPING.put("meterreadingvo", "DO_NOT_INCLUDE");
        CABLEMOVE_OFFER_MAPPING.put("caseinstallationdata", "DO_NOT_INCLUDE");
        CABLEMOVE_OFFER_MAPPING.put("installer", "DO_NOT_INCLUDE");
        CABLEMOVE_OFFER_MAPPING.put("installerbeandata", "DO_NOT_INCLUDE");
        CABLEMOVE_OFFER_MAPPING.put("mvo", "DO_NOT_INCLUDE");
        CABLEMOVE_OFFER_MAPPING.put("installercommunicationtypes", "DO_NOT_INCLUDE");
        CABLEMOVE_OFFER_MAPPING.put("installeraddresses", "DO_NOT_INCLUDE");
        CABLEMOVE_OFFER_MAPPING.put("insttariffdata", "DO_NOT_INCLUDE");
        CABLEMOVE_OFFER_MAPPING.put("timestampvector", "DO_NOT_INCLUDE");
        // "caseinfo" has no base entry, so this adds a new exclusion rather than overriding one.
        CABLEMOVE_OFFER_MAPPING.put("caseinfo", "DO_NOT_INCLUDE");

        // Invoice information keeps the customer data and orderer entries of the base, and drops
        // installer, tariff, meter-reading and timestamp entries.
        INVOICE_INFORMATION_MAPPING = (Hashtable) CONNECTION_ORDER_MAPPING.clone();
        INVOICE_INFORMATION_MAPPING.put("meterreadingvo", "DO_NOT_INCLUDE");
        INVOICE_INFORMATION_MAPPING.put("caseinstallationdata", "DO_NOT_INCLUDE");
        INVOICE_INFORMATION_MAPPING.put("installer", "DO_NOT_INCLUDE");
        INVOICE_INFORMATION_MAPPING.put("installerbeandata", "DO_NOT_INCLUDE");
        INVOICE_INFORMATION_MAPPING.put("mvo", "DO_NOT_INCLUDE");
        INVOICE_INFORMATION_MAPPING.put("installercommunicationtypes", "DO_NOT_INCLUDE");
        INVOICE_INFORMATION_MAPPING.put("installeraddresses", "DO_NOT_INCLUDE");
        INVOICE_INFORMATION_MAPPING.put("insttariffdata", "DO_NOT_INCLUDE");
        INVOICE_INFORMATION_MAPPING.put("timestampvector", "DO_NOT_INCLUDE");
        INVOICE_INFORMATION_MAPPING.put("timestampvo", "DO_NOT_INCLUDE");
        // A key found only in this table; it gives the servis user data its own element name.
        INVOICE_INFORMATION_MAPPING.put("servisacsuserdata", "servisacsuser");

        // Inspection protocol: adds the record classes and turns several base exclusions back on.
        INSPECTION_PROTOCOL_MAPPING = (Hashtable) CONNECTION_ORDER_MAPPING.clone();
        INSPECTION_PROTOCOL_MAPPING.put(
                "se.melritix.kss.ejb.entity.cases.conrecord.ConRecordBeanData", "conRecordData");
        INSPECTION_PROTOCOL_MAPPING.put(
                "se.melritix.kss.ejb.entity.cases.conrecord.ConRecordRowData", "conRecordRowData");
        INSPECTION_PROTOCOL_MAPPING.put("customerdata", "DO_NOT_INCLUDE");
        INSPECTION_PROTOCOL_MAPPING.put("customerbeandata", "DO_NOT_INCLUDE");
        INSPECTION_PROTOCOL_MAPPING.put("servisdata", "DO_NOT_INCLUDE");
        INSPECTION_PROTOCOL_MAPPING.put("servisbean", "DO_NOT_INCLUDE");
        INSPECTION_PROTOCOL_MAPPING.put("conservisbean", "DO_NOT_INCLUDE");
        INSPECTION_PROTOCOL_MAPPING.put("meterreadingvo", "DO_NOT_INCLUDE");
        INSPECTION_PROTOCOL_MAPPING.put("orderer", "DO_NOT_INCLUDE");
        INSPECTION_PROTOCOL_MAPPING.put("caseinstallationdata", "DO_NOT_INCLUDE");
        INSPECTION_PROTOCOL_MAPPING.put("mvo", "DO_NOT_INCLUDE");
        INSPECTION_PROTOCOL_MAPPING.put("orderercustomerbeandata", "DO_NOT_INCLUDE");
        INSPECTION_PROTOCOL_MAPPING.put("ordereraddressdata", "DO_NOT_INCLUDE");
        INSPECTION_PROTOCOL_MAPPING.put("insttariffdata", "DO_NOT_INCLUDE");
        // From here the entries overwrite base DO_NOT_INCLUDE markers with real names, so the
        // inspection and record data that every other table drops are kept here. "hash" is renamed
        // to "recordhash".
        INSPECTION_PROTOCOL_MAPPING.put("timestampvector", "timestampvec");
        INSPECTION_PROTOCOL_MAPPING.put("coninspectiondata", "coninspectiondata");
        INSPECTION_PROTOCOL_MAPPING.put("conrecorddata", "conrecorddata");
        INSPECTION_PROTOCOL_MAPPING.put("recordrowvec", "recordrowvec");
        INSPECTION_PROTOCOL_MAPPING.put("hash", "recordhash");
        INSPECTION_PROTOCOL_MAPPING.put("conrecordrowdata", "conrecordrowdata");

        // Servis work order: the base with the usual exclusions, plus a name for the responsible
        // user data.
        SERVIS_WORK_ORDER_MAPPING = (Hashtable) CONNECTION_ORDER_MAPPING.clone();
        // The key is the lower-case form of the last AcsUserBeanData value in the base,
        // "responsibleAcsUserData".
        SERVIS_WORK_ORDER_MAPPING.put("responsibleacsuserdata", "responsibleacsuser");
        SERVIS_WORK_ORDER_MAPPING.put("mvo", "DO_NOT_INCLUDE");
        SERVIS_WORK_ORDER_MAPPING.put("meterreadingvo", "DO_NOT_INCLUDE");
        SERVIS_WORK_ORDER_MAPPING.put("timestampvo", "DO_NOT_INCLUDE");
        SERVIS_WORK_ORDER_MAPPING.put("contactfirmbeandata", "DO_NOT_INCLUDE");
        SERVIS_WORK_ORDER_MAPPING.put("contactinstallerbeandata", "DO_NOT_INCLUDE");
        SERVIS_WORK_ORDER_MAPPING.put("installers", "DO_NOT_INCLUDE");
        SERVIS_WORK_ORDER_MAPPING.put("firmaddresses", "DO_NOT_INCLUDE");
        SERVIS_WORK_ORDER_MAPPING.put("firmcommunicationtypes", "DO_NOT_INCLUDE");
        SERVIS_WORK_ORDER_MAPPING.put("searchmessage", "DO_NOT_INCLUDE");
        SERVIS_WORK_ORDER_MAPPING.put("timestampvector", "DO_NOT_INCLUDE");
    }

    /**
     * Handles the dispatching of the webpage by determining the dispatch
     * parameter in the JSP and forwarding control to the proper webpage
     *
     * @param mapping         ActionMapping instance
     * @param form            ActionForm Originating HTML form data
     * @param request         HttpServletRequest instance
     * @param response        HttpServletResponse instance
     * @return forward ActionForward e.g. next webpage
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        // Stays null unless the mapping has a forward named by the dispatchPage parameter.
        ActionForward dispPage = null;
        try {
            // A missing or empty dispatchPage skips the lookup, so the request ends on the error
            // page below.
            if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")) {
                dispPage = mapping.findForward(request
                        .getParameter("dispatchPage"));
            }
        } catch (Exception e) {
            // A failing lookup is only logged, and then the null forward leads to the error page.
            // The log text calls findForward a second time with the same name.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.CaseDocumentAction", true,
                    "Exception in " + this.getClass().getName()
                            + "dispatch() dispatchPage="
                            + request.getParameter("dispatchPage") + " mapped to "
                            + mapping.findForward(request.getParameter("dispatchPage")));
        }
        // findForward gives null for an unknown name, so that case and a missing parameter both go
        // to the else branch.
        if (dispPage != null) {

            return dispPage;
        } else {
            // Wraps the failure so the global error page can show it through the standard JSP
            // exception attribute.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod vid dispatch i imports, kunde inte visa sida (dispatchPage="
                            + request.getParameter("dispatchPage") + " mapped to "
                            + mapping.findForward(request.getParameter("dispatchPage")) + ")",
                    "Oväntat fel", this.getClass().getName() + "dispatchb()", "KSS");
            request.setAttribute(PageContext.EXCEPTION, exWrap);
            return (mapping.findForward("globalErrorPage"));
        }
    }

    /**
     * Creates the skuldbrev document
     *
     * @param actionMapping
     * @param actionForm
     * @param httpServletRequest
     * @param httpServletResponse
     * @return
     * @throws java.io.IOException
     * @throws javax.servlet.ServletException
     */
    public ActionForward createDebtLetter(ActionMapping actionMapping,
                                          ActionForm actionForm, HttpServletRequest httpServletRequest,
                                          HttpServletResponse httpServletResponse) throws IOException,
            ServletException {
        CaseDocumentServicesDelegate delegate = null;
        CompositeCaseDocumentVO composite = null;
        String caseId = null;
        String recordNr = null;

        String fileName = null;
        String timestampId = null;

        try {
            // The delegate and the composite are created here but are not used later in this
            // method.
            delegate = (CaseDocumentServicesDelegate) this
                    .getDelegate(CaseDocumentServicesDelegate.class,
                            httpServletRequest, httpServletResponse);
            composite = new CompositeCaseDocumentVO();

            // A missing caseId becomes the empty string, which the check below treats the same as
            // no id.
            caseId = httpServletRequest.getParameter("caseId") != null ? httpServletRequest
                    .getParameter("caseId")
                    : "";

            // The case-handling delegate comes from DelegateFactory with the request only, while
            // the document delegate above comes from getDelegate with request and response.
            CaseHandlingServiceDelegate handling_delegate = (CaseHandlingServiceDelegate) DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, httpServletRequest);

            // The value "undefined" is excluded along with the empty string. In either case no
            // file is written and the method still returns null.
            if (caseId != null && !caseId.equalsIgnoreCase("") && !caseId.equalsIgnoreCase("undefined")) {
                // The loaded case is cast to ContractCase; a case of another type fails the cast
                // and goes to the generic catch.
                ContractCase contractCase = (ContractCase) handling_delegate.getCaseDataAll(caseId);

                // Collects the letter fields: debt, customer type, new and old installation ids,
                // and the case date as disconnection date.
                DisconnectionContractBreachLetterData letterData = new DisconnectionContractBreachLetterData();
                letterData.setCustomerDebt(contractCase.getCustomerDebt());
                letterData.setCustomerType(contractCase.getCustomerInfo().getCCustomerType());
                letterData.setInstallationId(contractCase.getInstallationId());
                letterData.setInstallationIdOld(contractCase.getInstallationInfo().getIInstallationIdOld());
                letterData.setDisconnectionDate(contractCase.getCaseDate());

                // The installation address and meter fields are set only when installation info
                // exists.
                if (contractCase.getInstallationInfo() != null) {
                    // Parts are joined with single spaces in the order street, number, apartment,
                    // postcode, post address. For example "Main", "12", "3", "12345", "Town" give
                    // "Main 12 3 12345 Town".
                    StringBuffer instAddress = new StringBuffer();
                    instAddress.append(contractCase.getInstallationInfo().getIStreet());
                    instAddress.append(" "+contractCase.getInstallationInfo().getIStreetNo());
                    instAddress.append(" "+contractCase.getInstallationInfo().getIApartmentNo());
                    instAddress.append(" "+contractCase.getInstallationInfo().getIPostCode());
                    instAddress.append(" "+contractCase.getInstallationInfo().getIPostAddress());
                    letterData.setInstallationAdress( instAddress.toString());

                    letterData.setMeterPlacement(contractCase.getInstallationInfo().getIMeterPlacement());
                    letterData.setMeterBoard(contractCase.getInstallationInfo().getIMeterboard());
                }

                // The customer address is built the same way from the address info, and only when
                // that info exists.
                if(contractCase.getCustomerAddressInfo()!= null) {
                    StringBuffer address = new StringBuffer();
                    address.append(contractCase.getCustomerAddressInfo().getAStreet());
                    address.append(" "+contractCase.getCustomerAddressInfo().getAStreetNo());
                    address.append(" "+contractCase.getCustomerAddressInfo().getAApartmentNo());
                    address.append(" "+contractCase.getCustomerAddressInfo().getAPostCode());
                    address.append(" "+contractCase.getCustomerAddressInfo().getAPostAddress());
                    letterData.setAddress(address.toString());
                }

                // The letter object is marshalled straight to XML without a mapping table, unlike
                // the other documents.
                String xmlOutString = ImportXMLMarshaller.getObjectAsXML(letterData);

                fileName = "debt_letter";

                // File.createTempFile needs a prefix of at least three characters; "debt_letter"
                // qualifies. The random part of the name keeps concurrent requests from writing to
                // the same file.
                File xmlFile = File.createTempFile(fileName, ".xml",CrystalReportWrapper.getCrystalWorkDir());
                // deleteOnExit removes the file only when the JVM stops, so these files stay in
                // the work directory while the server is running.
                xmlFile.deleteOnExit();
                // The stream is wrapped with FILE_ENCODING explicitly, so the output does not
                // depend on the platform default charset.
                BufferedWriter buff = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), FILE_ENCODING));
                buff.write(xmlOutString);
                buff.close();

                // Passes the letter constant both as template and as the document name, with Word
                // type and the ".doc" extension. It passes null for the third argument.
                WorkOrdersAction.findAndRespondGeneratedFile(
                        httpServletRequest,
                        httpServletResponse,
                        null,
                        fileName,
                        CrystalReportWrapper.DISCONNECTION_CONTRACT_BREACH_LETTER,
                        CrystalReportWrapper.WORD_TYPE,
                        CrystalReportWrapper.DISCONNECTION_CONTRACT_BREACH_LETTER, ".doc", xmlFile);
            }

            // A null forward ends the Struts request here, so no forward follows.
            return null;
        } catch (ConstraintException appe) {
            // Constraint failures go to the "timestamp" forward under the plain "exception"
            // attribute, while other failures use the JSP exception attribute and the global error
            // page.
            httpServletRequest.setAttribute("exception", appe);
            return (actionMapping.findForward("timestamp"));
        } catch (BackendException backend) {
            httpServletRequest.setAttribute(PageContext.EXCEPTION, backend);
            return (actionMapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
            httpServletRequest.setAttribute(PageContext.EXCEPTION, appe);
            return (actionMapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            // Any other exception is wrapped in a ClientException that keeps the cause and names
            // this method.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod vid skapandet av skuldbrev.",
                    "Oväntat fel", this.getClass().getName()
                    + ".createDebtLetter()", "KSS", e);
            httpServletRequest.setAttribute(PageContext.EXCEPTION, exWrap);
            return (actionMapping.findForward("globalErrorPage"));
        }
    }

    /**
     * Retrieve the list of all documents that are attached to the current installation and customer
     * @param actionMapping
     * @param actionForm
     * @param httpServletRequest
     * @param httpServletResponse
     * @return
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward viewDocuments(ActionMapping actionMapping,
                                       ActionForm actionForm,
                                       HttpServletRequest httpServletRequest,
                                       HttpServletResponse httpServletResponse) throws IOException, ServletException {
        try {
            String installation = httpServletRequest.getParameter("installationId");
            String customer = httpServletRequest.getParameter("customerId");

            // Documents are looked up only when both installationId and customerId are non-blank.
            // Otherwise the page is shown without a "documents" attribute.
            if (!StringUtil.isBlank(installation) && !StringUtil.isBlank(customer)) {
                CaseDocumentServicesDelegate delegate = (CaseDocumentServicesDelegate) this.getDelegate(CaseDocumentServicesDelegate.class, httpServletRequest, httpServletResponse);
                // The search key is a composite holding only a case whose installation and
                // customer id are set from the request.
                CompositeCaseDocumentVO doc = new CompositeCaseDocumentVO();
                CaseBeanData caseData = new CaseBeanData();
                caseData.setIInstallationId(installation);
                caseData.setCCustomerId(customer);
                doc.setCaseData(caseData);
                Collection documents = delegate.getDocuments(doc);
                // A null result is turned into an empty list, so the page always gets a collection
                // when the lookup ran.
                if (documents == null) {
                    documents = new ArrayList();
                }
                httpServletRequest.setAttribute("documents", documents);
            }
        } catch (Exception e) {
            httpServletRequest.setAttribute(PageContext.EXCEPTION, e);
            return (actionMapping.findForward("globalErrorPage"));
        }
        // The forward name depends on whether the request belongs to a CAB web-view session.
        return (actionMapping.findForward(getForward(httpServletRequest)));
    }

    /**
     * Copies the listed fields from a loaded case onto the bean used for document lookups. Several
     * change name on the way: created-by id to copy id, main case to parent case, external user to
     * user name, received-timestamp signature to external signature, and status to status name.
     * Every listed field is overwritten, even with null; fields not listed keep their previous
     * value. Callers that reuse one bean across a loop rely on this to switch cases.
     */
    private void copyData(BaseCaseData baseCaseData, CaseBeanData caseData) {
        caseData.setAgreedCaseDate(baseCaseData.getAgreedCaseDate());
        caseData.setCaseDateTime(baseCaseData.getCaseDateTime());
        caseData.setCaseId(baseCaseData.getCaseId());
        caseData.setCaseInfo(baseCaseData.getCaseInfo());
        caseData.setCaseName(baseCaseData.getCaseName());
        caseData.setCaseReasonId(baseCaseData.getCaseReasonId());
        caseData.setCaseTypeGroupId(baseCaseData.getCaseTypeGroupId());
        caseData.setCaseTypeId(baseCaseData.getCaseTypeId());
        caseData.setCopyCaseId(baseCaseData.getCreatedByCaseId());
        caseData.setCCustomerId(baseCaseData.getCustomerId());
        caseData.setDistrictId(baseCaseData.getDistrictId());
        caseData.setUserName(baseCaseData.getExternalUser());
        caseData.setIInstallationId(baseCaseData.getInstallationId());
        caseData.setInstallerNr(baseCaseData.getInstallerNr());
        caseData.setParentCaseId(baseCaseData.getMainCaseId());
        caseData.setParentCaseTypeId(baseCaseData.getMainCaseTypeId());
        caseData.setINetwork(baseCaseData.getNetwork());
        caseData.setOrdererId(baseCaseData.getOrdererId());
        caseData.setPerformerUnitId(baseCaseData.getPerformerUnitId());
        caseData.setExternalSignature(baseCaseData.getReceivedTimestampSign());
        caseData.setRegionId(baseCaseData.getRegionId());
        caseData.setStatusName(baseCaseData.getStatus());
        caseData.setStatusId(baseCaseData.getStatusId());

    }

    /**
     * Builds one of several case documents, chosen by the orderType parameter. It fills a case
     * bean from the request, may enrich it from the case-handling layer, and fetches a composite
     * from the document delegate. The order type then picks the mapping table, file name and
     * report template. The result is XML in a temporary file handed to
     * findAndRespondGeneratedFile. An unlisted orderType leaves the generator null, so the
     * generate call throws and the generic catch shows the error page.
     */
    public ActionForward createConnectionOrder(ActionMapping actionMapping,
                                               ActionForm actionForm, HttpServletRequest httpServletRequest,
                                               HttpServletResponse httpServletResponse) throws IOException,
            ServletException {
        CaseDocumentServicesDelegate delegate = null;
        CompositeCaseDocumentVO composite = null;
        String orderType = null;
        String recordNr = null;

        String fileName = null;
        String timestampId = null;
        BaseCaseData baseCaseData = null;
        try {
            delegate = (CaseDocumentServicesDelegate) this
                    .getDelegate(CaseDocumentServicesDelegate.class,
                            httpServletRequest, httpServletResponse);
            composite = new CompositeCaseDocumentVO();
            // Each optional parameter defaults to the empty string, so the equals calls below
            // never see null.
            orderType = httpServletRequest.getParameter("orderType") != null ? httpServletRequest
                    .getParameter("orderType")
                    : "";
            recordNr = httpServletRequest.getParameter("recordNr") != null ? httpServletRequest
                    .getParameter("recordNr")
                    : "";
            timestampId = httpServletRequest.getParameter("TimeStampId") != null ? httpServletRequest.getParameter("TimeStampId") : "";
            String workorderId = httpServletRequest.getParameter("workorderId") != null ? httpServletRequest.getParameter("workorderId") : "";

            CaseBeanData caseData = new CaseBeanData();
            // Struts RequestUtils.populate copies request parameters onto bean properties whose
            // names match.
            RequestUtils.populate(caseData, httpServletRequest);

            CaseHandlingServiceDelegate handlingDelegate = (CaseHandlingServiceDelegate) DelegateFactory.getInstance().getDelegate(CaseHandlingServiceDelegate.class, httpServletRequest);

            // With a case type present and any order type except "installationsmedgivande", the
            // case is rebuilt through the case-data factory and action handler, and then copied
            // over the request values.
            if (caseData.getCaseTypeId() != null && !caseData.getCaseTypeId().equals("") && !orderType.equals("installationsmedgivande")) {
                baseCaseData = CaseDataFactory.getInstance().getCaseData(caseData.getCaseTypeId());
                CaseActionHandler handler = CaseActionHandlerFactory.getInstance().getCaseActionHandler(null);
                baseCaseData = (BaseCaseData) handler.populateCaseData(baseCaseData, httpServletRequest, httpServletResponse, actionForm);
                // copyData overwrites the populated bean fields, so the values from the handler
                // win over raw request values for every field it copies.
                copyData(baseCaseData, caseData);
            } else {
                // With no case type, or for "installationsmedgivande", recordNr becomes the case
                // reason id. In the other branch, copyData sets that field from the handler result
                // instead.
                caseData.setCaseReasonId(recordNr);
            }

            // Set after copyData so that the handler result cannot overwrite the "protocol" value.
            if (orderType.equals("besiktnings_protokoll")) {
                caseData.setCaseInfo("protocol");
            }

            CompositeCaseDocumentCollection compositeCaseDocumentCollection = new CompositeCaseDocumentCollection();

            // Always fetched, even for the per-sub-case branches below, which fetch their own
            // composites. The timestamp id is passed through unchanged and may be empty.
            composite = delegate.getCompositeCaseDocumentVO(caseData, orderType, timestampId);

            String templateType = null;

            // The producer gathers the XML that the generator writes; its toString is written to
            // the file further down.
            DefaultXMLPoducer xmlProducer = new DefaultXMLPoducer();
            ExportXMLGenerator generator = null;
            // Every branch sets generator, fileName and templateType together; a new order type
            // needs all three.
            if (orderType.equals("anslutningsorder")) {
                generator = new ExportXMLGenerator(xmlProducer, "",
                        CONNECTION_ORDER_MAPPING);
                fileName = "connection_order_file";
                templateType = CrystalReportWrapper.CONNECTION_ORDER_TEMPLATE;
            } else if (orderType.equals("installationsmedgivande")) {

                // For the tested customer setting, the single composite is used and must have at
                // least one installer address. Otherwise the request fails with a
                // ParameterException.
                if (WMSConfig.getGUIProperty().getCustomer().equals("UMEA")) {
                    if(composite.getInstaller().getInstallerAddresses() == null
                            || composite.getInstaller().getInstallerAddresses().isEmpty()){
                        throw new ParameterException("Installer address is missing.");
                    }
                    
                    composite.setDoctype("Installationsmedgivande");
                } else {
                    // one document per related sub case of type group 4 that is not cancelled
                    SimpleCaseData mainCase = handlingDelegate.getCaseDataAll(caseData.getCaseId());
                    // For other customers, one composite is built for each related sub case that
                    // passes the filter.
                    Vector<CompositeCaseDocumentVO> compositeVector = new Vector<CompositeCaseDocumentVO>();

                    // Each relation names a sub case through getCaseId2, and each one is loaded in
                    // full.
                    for (CaseTimestampRelationData relation : ((BaseCaseData) mainCase).getRelations()) {
                        BaseCaseData subCaseData = (BaseCaseData) handlingDelegate.getCaseDataAll(relation.getCaseId2());

                        // Keeps sub cases whose type group id is "4" and whose status id is not
                        // the cancelled status. For example, relations to a group 4 open case, a
                        // group 4 cancelled case and a group 2 case give one composite.
                        if (subCaseData.getCaseTypeGroupId().equals(String.valueOf(4)) &&
                                !subCaseData.getStatusId().equals(String.valueOf(CaseStatus.CANCELLED.getStatusId()))) {
                            // The shared bean is overwritten with the sub case data before each
                            // delegate call, so each composite describes its own sub case.
                            copyData(subCaseData, caseData);
                            CompositeCaseDocumentVO compositeCaseDocument = delegate.getCompositeCaseDocumentVO(caseData, orderType, timestampId);
                            compositeCaseDocument.setDoctype("Installationsmedgivande");
                            // checka att installerAddresses finns! Annars: kasta exception (alert) att installAddress saknas
                            if(compositeCaseDocument.getInstaller().getInstallerAddresses() == null
                                    || compositeCaseDocument.getInstaller().getInstallerAddresses().isEmpty()){
                                // One sub case with no installer address aborts the whole
                                // document, even if others have addresses.
                                throw new ParameterException("Installer address is missing.");
                            } else {
                                compositeCaseDocument.setDoctype("Installationsmedgivande");
                                compositeVector.add(compositeCaseDocument);
                            }
                        }
                    }
                    // An empty vector is stored when no sub case matches; generation still runs on
                    // that collection.
                    compositeCaseDocumentCollection.setComposite(compositeVector);
                }

                generator = new ExportXMLGenerator(xmlProducer, "",
                        INSTALLATION_CONFIRMATION_MAPPING);
                fileName = "installation_confirmation_file";
                templateType = CrystalReportWrapper.INSTALLATION_CONFIRMATION_TEMPLATE;
            } else if (orderType.equals("installationsmedgivandeold")) {
                // one document per related sub case of type group 4
                SimpleCaseData mainCase = handlingDelegate.getCaseDataAll(caseData.getCaseId());
                // The same per-sub-case loop as above, but without the cancellation filter, and it
                // asks the delegate with the order type "installationsmedgivande".
                Vector<CompositeCaseDocumentVO> compositeVector = new Vector<CompositeCaseDocumentVO>();
                for (CaseTimestampRelationData relation : ((BaseCaseData) mainCase).getRelations()) {
                    BaseCaseData subCaseData = (BaseCaseData) handlingDelegate.getCaseDataAll(relation.getCaseId2());

                    if (subCaseData.getCaseTypeGroupId().equals(String.valueOf(4))) {
                        copyData(subCaseData, caseData);
                        CompositeCaseDocumentVO compositeCaseDocument = delegate.getCompositeCaseDocumentVO(caseData, "installationsmedgivande", timestampId);
                        compositeCaseDocument.setDoctype("Installationsmedgivande");
                        // checka att installerAddresses finns! Annars: kasta exception (alert) att installAddress saknas
                        if(compositeCaseDocument.getInstaller().getInstallerAddresses() == null
                                || compositeCaseDocument.getInstaller().getInstallerAddresses().isEmpty()){
                            throw new ParameterException("Installer address is missing.");
                        } else {
                            compositeCaseDocument.setDoctype("Installationsmedgivande");
                            compositeVector.add(compositeCaseDocument);
                        }
                    }
                }
                compositeCaseDocumentCollection.setComposite(compositeVector);

                generator = new ExportXMLGenerator(xmlProducer, "",
                        INSTALLATION_CONFIRMATION_MAPPING);
                fileName = "installation_confirmation_file";
                templateType = CrystalReportWrapper.INSTALLATION_CONFIRMATION_TEMPLATE_OLD;
            } else if (orderType.equals("orderbekraftelse")) {
                generator = new ExportXMLGenerator(xmlProducer, "",
                        ORDER_CONFIRMATION_MAPPING);
                fileName = "order_confirmation_file";
                // The template depends on the case type of the fetched composite: "169" and "170"
                // use ORDER_CONFIRMATION_TEMPLATE, and every other type uses the TS variant.
                String casetype = composite.getCaseData().getCaseTypeId();
                if(casetype.equals("169") || casetype.equals("170")) {
                    templateType = CrystalReportWrapper.ORDER_CONFIRMATION_TEMPLATE;
                } else {
                    templateType = CrystalReportWrapper.ORDER_CONFIRMATION_TS_TEMPLATE;
                }
                composite.setDoctype("Orderbekräftelse");
            } else if (orderType.equals("offert")) {
                generator = new ExportXMLGenerator(xmlProducer, "",
                        INSTALLATION_OFFER_MAPPING);
                fileName = "installation_offer_file";
                templateType = CrystalReportWrapper.OFFER_TEMPLATE;
                composite.setDoctype("Offert");
            } else if (orderType.equals("uppsagning_natavatal")) {
                generator = new ExportXMLGenerator(xmlProducer, "",
                        CANCEL_CONTRACT_MAPPING);
                fileName = "cancel_contract_file";
                templateType = CrystalReportWrapper.END_CONTRACT_TEMPLATE;
            } else if (orderType.equals("servisbestallning_anslutning")) {
                generator = new ExportXMLGenerator(xmlProducer, "",
                        SERVIS_ORDER_CONNECTION_MAPPING);
                fileName = "servis_order_connection_file";
                templateType = CrystalReportWrapper.SERVIS_ORDER_CONNECTION;
            } else if (orderType.equals("servisworkorder")) {
                // Attaches the case components found for workorderId before generation, for servis
                // work orders and, in the next branch, servis orders.
                populateComponents(composite, workorderId);

                generator = new ExportXMLGenerator(xmlProducer, "",
                        SERVIS_WORK_ORDER_MAPPING);
                fileName = "servisworkorder";
                templateType = CrystalReportWrapper.SERVIS_WORKORDER;
                composite.setDoctype("Servisarbetsorder");
            } else if (orderType.equals("servisbestallning")) {
                populateComponents(composite, workorderId);

                generator = new ExportXMLGenerator(xmlProducer, "",
                        SERVIS_ORDER_MAPPING);
                fileName = "servis_order_file";
                templateType = CrystalReportWrapper.SERVIS_ORDER;
            } else if (orderType.equals("arbetsorderkundkontakt")) {
                generator = new ExportXMLGenerator(xmlProducer, "",
                        WORK_ORDER_SUPERVISECASE_MAPPING);
                fileName = "work_order_supervisecase_file";
                templateType = CrystalReportWrapper.WORK_ORDER_SUPERVISECASE;
            } else if (orderType.equals("offert_ledningsflytt")) {
                generator = new ExportXMLGenerator(xmlProducer, "",
                        CABLEMOVE_OFFER_MAPPING);
                fileName = "cablemove_offer_file";
                templateType = CrystalReportWrapper.CABLEMOVE_OFFER;
            } else if (orderType.equals("faktura_information")) {
                generator = new ExportXMLGenerator(xmlProducer, "",
                        INVOICE_INFORMATION_MAPPING);
                fileName = "invoice_information_file";
                templateType = CrystalReportWrapper.INVOICE_INFORMATION;
                composite.setDoctype("Fakturainformation");
            } else if (orderType.equals("besiktnings_protokoll")) {
                generator = new ExportXMLGenerator(xmlProducer, "",
                        INSPECTION_PROTOCOL_MAPPING);
                fileName = "inspection_protocol_file";
                templateType = CrystalReportWrapper.INSPECTION_PROTOCOL_INFORMATION;
            }
            // Only "installationsmedgivande" outside the tested customer setting generates from
            // the collection. Every other order type, including the UMEA variant and
            // "installationsmedgivandeold", generates from the single composite.
            if (orderType.equals("installationsmedgivande") && !WMSConfig.getGUIProperty().getCustomer().equals("UMEA")) {
                generator.generate(compositeCaseDocumentCollection);
            } else {
                generator.generate(composite);
            }

            // Every fileName set above is longer than the three-character prefix that
            // createTempFile requires.
            File xmlFile = File.createTempFile(fileName, ".xml",CrystalReportWrapper.getCrystalWorkDir());
            xmlFile.deleteOnExit();
            // Writes the accumulated XML in FILE_ENCODING.
            BufferedWriter buff = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), FILE_ENCODING));
            buff.write(xmlProducer.toString());
            buff.close();

            // Unlike createDebtLetter, the order type itself is passed as the document name
            // argument.
            WorkOrdersAction.findAndRespondGeneratedFile(
                    httpServletRequest,
                    httpServletResponse,
                    null,
                    fileName,
                    templateType,
                    CrystalReportWrapper.WORD_TYPE,
                    orderType, ".doc", xmlFile);
            // A null forward tells Struts that no further forward is needed.
            return null;
        } catch (ConstraintException appe) {
            // A constraint failure goes to the empty view with a flag set, instead of to an error
            // page.
            httpServletRequest.setAttribute("closeAfterAlertClose", "true");
            httpServletRequest.setAttribute("exception", appe);
            return (actionMapping.findForward("viewEmpty"));
        } catch (BackendException backend) {
            httpServletRequest.setAttribute(PageContext.EXCEPTION, backend);
            return (actionMapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
            httpServletRequest.setAttribute(PageContext.EXCEPTION, appe);
            return (actionMapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            // The message and method name in this wrapper are the same text as in
            // printMultipleCustomerWorkorders.
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle sökas.",
                    "Oväntat fel", this.getClass().getName()
                    + ".getExports()", "KSS", e);
            httpServletRequest.setAttribute(PageContext.EXCEPTION, exWrap);
            return (actionMapping.findForward("globalErrorPage"));
        }
    }

    /**
     * A multi-step action driven by the functionality parameter. "loadIds" only forwards.
     * "SetRecievedTimestamp" stamps a timestamp on each listed sub case and returns the main case
     * ids. "PrintWorkorders" builds one combined customer-contact work-order document. In both
     * list modes, the cases are read from parameters toPrint0 to toPrint(n-1), where n is noOfWOs.
     */
    public ActionForward printMultipleCustomerWorkorders(
            ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) throws IOException,
            ServletException {
        CaseDocumentServicesDelegate documentDelegate = null;
        String caseId = "";
        Collection compositeCollection = new Vector();
        DefaultXMLPoducer xmlProducer = new DefaultXMLPoducer();
        ExportXMLGenerator generator = null;
        CompositeCaseDocumentVO composite = null;
        CaseHandlingServiceDelegate delegate = null;
        BaseCaseData baseCaseData = null;
        BaseCaseData baseCaseDataSub = null;
        String functionality = "";
        try {
            delegate = (CaseHandlingServiceDelegate) this.getDelegate(CaseHandlingServiceDelegate.class, httpServletRequest, httpServletResponse);
            documentDelegate = (CaseDocumentServicesDelegate) this.getDelegate(CaseDocumentServicesDelegate.class, httpServletRequest, httpServletResponse);

            // Without functionality, the method returns null, so no forward is taken and nothing
            // is written here.
            functionality = httpServletRequest.getParameter("functionality");

            if (functionality == null) {
                return null;
            }

            // "loadIds" needs no data and goes straight to the forwarder page.
            if (functionality.equals("loadIds")) {
                return actionMapping.findForward("printWOsForwarder");
            }

            if (functionality.equals("SetRecievedTimestamp")) {
                // noOfWOs must be a number. A missing or non-numeric value throws
                // NumberFormatException, which the generic catch turns into the error page. A
                // value of 2 reads toPrint0 and toPrint1.
                int noOfWOs = Integer.parseInt(httpServletRequest.getParameter("noOfWOs"));
                Collection WOIds = new Vector();
                for (int i = 0; i < noOfWOs; i++) {
                    caseId = httpServletRequest.getParameter("toPrint" + String.valueOf(i));
                    // Each listed id is treated as a sub case, and its main case is then loaded
                    // too.
                    baseCaseDataSub = (BaseCaseData) delegate.getCaseDataAll(caseId);
                    baseCaseData = (BaseCaseData) delegate.getCaseDataAll(baseCaseDataSub.getMainCaseId());
                    // Takes the first timestamp of type "2" on the sub case, then sets the current
                    // date and the remote user as signature on it.
                    TimestampData timestamp = baseCaseDataSub.getTimestampList().getFirstTimestampOfType("2");
                    timestamp.setTimestampDate(new Date());
                    timestamp.setTimestampSignature(httpServletRequest.getRemoteUser());
                    // The timestamp is saved one case at a time, so a failure part-way leaves the
                    // earlier cases already stamped.
                    delegate.setTimestamp(baseCaseDataSub, timestamp);
                    // The main case id is collected, not the listed sub case id. Two sub cases of
                    // the same main case add the same id twice.
                    WOIds.add(baseCaseData.getCaseId());
                }
                // The attributes tell the forwarder page which main cases were stamped and that
                // stamping finished.
                httpServletRequest.setAttribute("WOIds", WOIds);
                httpServletRequest.setAttribute("RecievedTimestampSet", "OK");
                return actionMapping.findForward("printWOsForwarder");
            }

            // Each listed case gets its own composite, and all of them end up in one XML file and
            // one document.
            if (functionality.equals("PrintWorkorders")) {
                int noOfWOs = Integer.parseInt(httpServletRequest.getParameter("noOfWOs"));
                for (int i = 0; i < noOfWOs; i++) {
                    CaseBeanData caseData = new CaseBeanData();
                    caseId = httpServletRequest.getParameter("toPrint" + String.valueOf(i));
                    baseCaseData = (BaseCaseData) delegate.getCaseDataAll(caseId);

                    // The same field copy as copyData, except that the case reason id is not set.
                    caseData.setAgreedCaseDate(baseCaseData.getAgreedCaseDate());
                    caseData.setCaseDateTime(baseCaseData.getCaseDateTime());
                    caseData.setCaseId(baseCaseData.getCaseId());
                    caseData.setCaseInfo(baseCaseData.getCaseInfo());
                    caseData.setCaseName(baseCaseData.getCaseName());
                    caseData.setCaseTypeGroupId(baseCaseData.getCaseTypeGroupId());
                    caseData.setCaseTypeId(baseCaseData.getCaseTypeId());
                    caseData.setCopyCaseId(baseCaseData.getCreatedByCaseId());
                    caseData.setCCustomerId(baseCaseData.getCustomerId());
                    caseData.setDistrictId(baseCaseData.getDistrictId());
                    caseData.setUserName(baseCaseData.getExternalUser());
                    caseData.setIInstallationId(baseCaseData.getInstallationId());
                    caseData.setInstallerNr(baseCaseData.getInstallerNr());
                    caseData.setParentCaseId(baseCaseData.getMainCaseId());
                    caseData.setParentCaseTypeId(baseCaseData.getMainCaseTypeId());
                    caseData.setINetwork(baseCaseData.getNetwork());
                    caseData.setOrdererId(baseCaseData.getOrdererId());
                    caseData.setPerformerUnitId(baseCaseData.getPerformerUnitId());
                    caseData.setExternalSignature(baseCaseData.getReceivedTimestampSign());
                    caseData.setRegionId(baseCaseData.getRegionId());
                    caseData.setStatusName(baseCaseData.getStatus());
                    caseData.setStatusId(baseCaseData.getStatusId());

                    composite = new CompositeCaseDocumentVO();
                    // The composite is fetched as an "arbetsorderkundkontakt" document with an
                    // empty timestamp id.
                    composite = documentDelegate.getCompositeCaseDocumentVO(caseData, "arbetsorderkundkontakt", "");
                    // The doctype is left empty for each work order in the combined output.
                    composite.setDoctype("");
                    compositeCollection.add(composite);
                }

                // Uses the same table as the single "arbetsorderkundkontakt" document in
                // createConnectionOrder.
                generator = new ExportXMLGenerator(xmlProducer, "", WORK_ORDER_SUPERVISECASE_MAPPING);
                String fileName = "work_order_supervisecase_file";
                // generateFromCollection is used instead of generate because there are several
                // composites. With noOfWOs of 0 the collection is empty, but a file is still
                // written and handed on.
                generator.generateFromCollection(compositeCollection);
                File xmlFile = File.createTempFile(fileName, ".xml", CrystalReportWrapper.getCrystalWorkDir());
                xmlFile.deleteOnExit();
                BufferedWriter buff = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlFile), FILE_ENCODING));
                buff.write(xmlProducer.toString());
                buff.close();

                WorkOrdersAction.findAndRespondGeneratedFile(
                        httpServletRequest,
                        httpServletResponse,
                        null,
                        fileName,
                        CrystalReportWrapper.WORK_ORDER_SUPERVISECASE,
                        CrystalReportWrapper.WORD_TYPE,
                        "arbetsorderkundkontakt", ".doc", xmlFile);
            }

            // Reached after printing, and also for any functionality value not handled above; in
            // both cases no forward follows.
            return null;
        } catch (ConstraintException appe) {
            httpServletRequest.setAttribute("exception", appe);
            return (actionMapping.findForward("timestamp"));
        } catch (BackendException backend) {
            httpServletRequest.setAttribute(PageContext.EXCEPTION, backend);
            return (actionMapping.findForward("globalErrorPage"));
        } catch (ApplicationException appe) {
            httpServletRequest.setAttribute(PageContext.EXCEPTION, appe);
            return (actionMapping.findForward("globalErrorPage"));
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle sökas.",
                    "Oväntat fel", this.getClass().getName()
                    + ".getExports()", "KSS", e);
            httpServletRequest.setAttribute(PageContext.EXCEPTION, exWrap);
            return (actionMapping.findForward("globalErrorPage"));
        }

    }

    /**
     * The CAB web-view session gets its own documents page, and every other session gets the
     * standard one.
     */
    private String getForward(HttpServletRequest request) {
        if (CabWebViewUtil.isCabSession(request)) {
            return "cab_viewDocuments";
        }
        return "viewDocuments";
    }

    /**
     * Looks up the components whose case id is the given value and stores them on the composite
     * together with a has-components flag. The caseId passed in is the workorderId request
     * parameter, which may be the empty string.
     */
    private void populateComponents(CompositeCaseDocumentVO composite, String caseId) {
        CaseComponentServiceRemote caseComponentService =
                ServiceLocator.getService(CaseComponentServiceRemote.class);

        CaseComponent filter = new CaseComponent();
        // The filter has only the case id set.
        filter.setCaseID(caseId);

        // The found components are copied into a new Vector because the composite setter takes a
        // Vector.
        Vector components = new Vector(caseComponentService.findCollection(filter));

        composite.setCaseComponent(components);
        // The flag is computed before the blank element below is added, so it stays false when
        // nothing was found.
        composite.setHasComponents(components != null && !components.isEmpty());

        // When no component is found, one empty CaseComponent is added to the same vector that was
        // passed to setCaseComponent.
        if (!composite.getHasComponents()) {
            components.add(new CaseComponent());
        }

    }

}
