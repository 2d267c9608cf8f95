/*
 * Turns an AMM initiation work-order report into records in the customer and installation system.
 * For the GET_INITIATION_WORKORDER_FROM_AMM event, processMessage reads the report and runs
 * commands as the configured integration user. These make sure the installation, an open
 * initiation case, the customer and the meter exist, creating each one only when its lookup
 * returns nothing. The installation and meter returned from these steps are then passed to
 * connectMeter, so both lookups must run before it. The delivery-site EAN code is the key shared
 * by the installation lookup, the case search and the message. Any other configured event name
 * makes processMessage throw.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.command.customer.CreateOrUpdateCustomerCommand;
import com.lannezo.dsm.command.customer.GetCustomerInfoCommand;
import com.lannezo.dsm.command.installation.CreateOrUpdateInstallationCommand;
import com.lannezo.dsm.command.installation.GetInstallationInfoCommand;
import com.lannezo.dsm.command.meter.ConnectMeterToInstallationCommand;
import com.lannezo.dsm.command.meter.CreateMeterCommand;
import com.lannezo.dsm.command.meter.GetMeterInfoCommand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.command.acknowledge.SendAcknowledgeCommand;
import com.lannezo.wms.casehandling.command.CreateOrUpdateCaseCommand;
import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.properties.WMSConfig;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * One instance serves the single event configured in its constructor, and the event name in that
 * configuration decides whether processMessage does any work.
 */
public class InitiationWorkOrderEventHandler extends WMSEventHandler
{
    private static final BaseLogHandler log = BaseLogHandler
            .getInstance(InitiationWorkOrderEventHandler.class);

    /**
     * Compared with the configured event name in processMessage; it is the only name this handler
     * accepts.
     */
    public static final String GET_INITIATION_WORKORDER_FROM_AMM = "GET_INITIATION_WORKORDER_FROM_AMM";

    public InitiationWorkOrderEventHandler(EventConfiguration config)
    {
        this.setEventConfiguration(config);
    }

    @Override
    public void processMessage(Message message) throws ApplicationException
    {
        // Base-class processing runs before the report is read, so anything it throws stops the
        // handler before any record is touched.
        super.processMessage(message);
        String eventName = getEventConfiguration().getEventName();
        getEventConfiguration().getEndpoint();

        log.debug("Processing message ["+message.getMessageId()+"]");
        // equals is called on the configured name, so a configuration without an event name fails
        // with a NullPointerException rather than the ApplicationException of the else branch.
        if (eventName.equals(GET_INITIATION_WORKORDER_FROM_AMM))
        {
            // The message payload must already be a WorkOrderReport; any other object type fails
            // here with ClassCastException.
            WorkOrderReport workOrder = (WorkOrderReport) message
                    .getMessageAsObject();
            // This EAN code is used three ways: as the installation id on the message, as the key
            // for the installation lookup, and as the installation id in the case search.
            String installationId = workOrder.getData().getDeliverySite()
                    .getDeliverySiteEANCode();
            message.setInstallationId(installationId);

            // create/update installation
            InstallationBeanData installationData = updateOrCreateDeliverySite(workOrder);

            // find/create new instantiation case
            BaseCaseData caseData = findOrCreateInitiateCase(installationId);
            // The case id is recorded on the message before the customer and meter steps, so it is
            // already set if one of those later steps throws.
            message.setCaseId(caseData.getCaseId());

            // create/update customer
            updateOrCreateCustomer(workOrder);

            // create/update meter
            MeterBeanData meterData = updateOrCreateMeter(workOrder);

            // connect meter
            connectMeter(installationData, meterData, workOrder);

            SendAcknowledgeCommand sendAckCommand = (SendAcknowledgeCommand) WMSEJBCommandBase
                    .getInstance(SendAcknowledgeCommand.class,
                            2,
                            2,
                            WMSConfig.getEdmsProperty().getIntegrationUser());

        } else
        {
            // Reached for every event name except GET_INITIATION_WORKORDER_FROM_AMM, so a handler
            // wired to a different event rejects each message.
            throw new ApplicationException("No handler for event name: "
                    + eventName);
        }
    }

    @Override
    public Message recieveMessage() throws ApplicationException
    {
        return super.recieveMessage();
    }

    /**
     * Looks up the meter by the report's current meter id and, when none is found, creates it and
     * repeats the same lookup. The value returned is whatever that last lookup yields, so if the
     * created meter still cannot be found, null reaches connectMeter.
     */
    private MeterBeanData updateOrCreateMeter(WorkOrderReport workOrder)
            throws ApplicationException
    {
        GetMeterInfoCommand meterCommand = (GetMeterInfoCommand) CommandUtil
                .getCommand(GetMeterInfoCommand.class,
                        1, WMSConfig
                                .getEdmsProperty().getIntegrationUser());
        meterCommand.setMeterId(workOrder.getData().getCurrentMeter()
                .getMeterId());
        // execute hands back the command instance holding the result, which is why the variable is
        // reassigned before getMeterInfo is read.
        meterCommand = (GetMeterInfoCommand) meterCommand.execute();

        // When no meter is found, it is created from the report and then looked up again, so
        // connectMeter receives the created meter.
        if (meterCommand.getMeterInfo() == null)
        {
            log.debug("No meter found [" + workOrder.getData().getCurrentMeter()
                    .getMeterId() + "]");
            CreateMeterCommand createMeterCommand = (CreateMeterCommand) CommandUtil
                    .getCommand(CreateMeterCommand.class,
                            2, WMSConfig
                                    .getEdmsProperty().getIntegrationUser());
            // The new meter takes the report's meter id as its meter number, so the repeated
            // lookup below searches under the same id.
            createMeterCommand.setMeter(this.populateMeterInfo(workOrder));
            createMeterCommand.execute();
            // The lookup command still holds the meter id set above, so running it again looks for
            // the meter just created.
            meterCommand = (GetMeterInfoCommand) meterCommand.execute();
        }

        return meterCommand.getMeterInfo();
    }

    /**
     * Builds the customer from the report first, because that bean's id is the key for the lookup.
     * A customer found by that id is returned as stored, without the report's names written to it.
     * Only a missing customer is created, from the report's id, first name and last name.
     */
    private CustomerBeanData updateOrCreateCustomer(WorkOrderReport workOrder)
            throws ApplicationException
    {
        GetCustomerInfoCommand customerCommand = (GetCustomerInfoCommand) CommandUtil
                .getCommand(GetCustomerInfoCommand.class,
                        2, WMSConfig
                                .getEdmsProperty().getIntegrationUser());

        CustomerBeanData customerData = this
                .populateCustomerInfo(workOrder);
        customerCommand.setCustomerId(customerData.getCCustomerId());
        customerCommand = (GetCustomerInfoCommand) customerCommand.execute();

        if (customerCommand.getCustomerInfo() == null)
        {
            CreateOrUpdateCustomerCommand updateCustomerCommand = (CreateOrUpdateCustomerCommand) CommandUtil
                    .getCommand(CreateOrUpdateCustomerCommand.class,
                            2, WMSConfig
                                    .getEdmsProperty().getIntegrationUser());
            updateCustomerCommand.setCustomerInfo(customerData);

            updateCustomerCommand = (CreateOrUpdateCustomerCommand) updateCustomerCommand
                    .execute();

            // The returned record is the one held by the executed create command, not the bean
            // built from the report.
            customerData = updateCustomerCommand.getCustomerInfo();
        } else
        {
            customerData = customerCommand.getCustomerInfo();
        }

        return customerData;
    }

    /**
     * Looks up the installation by the delivery-site EAN code. An existing installation is
     * returned as found, with nothing from the report written to it. When none exists, one is
     * built by populateInstallatonInfo and created, and the create command's result is returned.
     */
    private InstallationBeanData updateOrCreateDeliverySite(
            WorkOrderReport workOrder) throws ApplicationException
    {

        String deliverySiteEANCode = workOrder.getData().getDeliverySite()
                .getDeliverySiteEANCode();

        GetInstallationInfoCommand installationCommand = (GetInstallationInfoCommand) CommandUtil
                .getCommand(GetInstallationInfoCommand.class,
                        2, WMSConfig
                                .getEdmsProperty().getIntegrationUser());

        installationCommand.setInstallationId(deliverySiteEANCode);
        installationCommand = (GetInstallationInfoCommand) installationCommand
                .execute();

        if (installationCommand.getInstallationInfo() == null)
        {
            log.debug("No installation found for id ["+deliverySiteEANCode+"]");
            CreateOrUpdateInstallationCommand createInstallationCommand = (CreateOrUpdateInstallationCommand) CommandUtil
                    .getCommand(CreateOrUpdateInstallationCommand.class,
                            2, WMSConfig
                                    .getEdmsProperty().getIntegrationUser());
            createInstallationCommand.setInstallationData(this
                    .populateInstallatonInfo(workOrder));

            createInstallationCommand = (CreateOrUpdateInstallationCommand) createInstallationCommand
                    .execute();
            log.debug("Installation ["+deliverySiteEANCode+"] created.");

            // Returns the installation held by the executed create command, so the caller gets
            // what the create step produced.
            return createInstallationCommand.getInstallationInfo();

        }

        log.debug("Installation found ["+deliverySiteEANCode+"]");
        return installationCommand.getInstallationInfo();
    }

    /**
     * Links the given meter to the installation, starting from the report's status date. Nothing
     * from the executed command is returned, so a failure shows only as a thrown exception that
     * stops processMessage.
     */
    private void connectMeter(InstallationBeanData installationData,
            MeterBeanData meterData, WorkOrderReport workOrder)
            throws ApplicationException
    {
        ConnectMeterToInstallationCommand connectMeterCommand = (ConnectMeterToInstallationCommand) CommandUtil
                .getCommand(ConnectMeterToInstallationCommand.class,
                        2, WMSConfig
                                .getEdmsProperty().getIntegrationUser());
        connectMeterCommand.setInstallation(installationData);
        connectMeterCommand.setMeter(meterData);
        connectMeterCommand.setStartDate(workOrder.getData().getStatusDate());
        connectMeterCommand = (ConnectMeterToInstallationCommand) connectMeterCommand
                .execute();
    }

    /**
     * Searches for cases on the installation with case type 225 whose status is not "4". When any
     * match, the first one yielded by the result collection's iterator is loaded in full by its
     * id, so with several matches the collection's order decides which case is used. When none
     * match, a new case of the same type is created for the installation with district 49.
     */
    private BaseCaseData findOrCreateInitiateCase(String installationId)
            throws ApplicationException
    {
        FindCaseCommand findCaseCommand = (FindCaseCommand) CommandUtil
                .getCommand(FindCaseCommand.class,
                        2, WMSConfig
                                .getEdmsProperty().getIntegrationUser());
        findCaseCommand.setInstallationId(installationId);
        // The same type id, 225, is set when creating a case below, so a case this method creates
        // is found by a later search as long as its status is not "4".
        findCaseCommand.setCaseTypeId(new Integer(225));

        findCaseCommand.setCaseStatusNotIn("4");
        findCaseCommand = (FindCaseCommand) findCaseCommand.execute();
        BaseCaseData caseData = null;

        if (!findCaseCommand.getResultCases().isEmpty())
        {
            // Each search result must be a SimpleCaseData; only its case id is used, to fetch the
            // full case below.
            SimpleCaseData caseDataResult = (SimpleCaseData) findCaseCommand
                    .getResultCases().iterator().next();

            GetCaseDataCommand getCaseDataCommand = (GetCaseDataCommand) CommandUtil
                    .getCommand(GetCaseDataCommand.class,
                            2, WMSConfig
                                    .getEdmsProperty().getIntegrationUser());
            getCaseDataCommand.setCaseId(caseDataResult.getCaseId());
            getCaseDataCommand = (GetCaseDataCommand) getCaseDataCommand
                    .execute();

            caseData = getCaseDataCommand.getCaseData();

        } else
        {
            // create initiation case
            CreateOrUpdateCaseCommand createCaseCommand = (CreateOrUpdateCaseCommand) CommandUtil
                    .getCommand(CreateOrUpdateCaseCommand.class,
                            2, WMSConfig
                                    .getEdmsProperty().getIntegrationUser());
            // Type 225 matches the search above, and the district is fixed at 49 for every case
            // this method creates.
            createCaseCommand.setCaseTypeId(225).setDistrictId(49).setInstallationId(
                    installationId);
            createCaseCommand = (CreateOrUpdateCaseCommand) createCaseCommand
                    .execute();
            log.debug("Created case ["+createCaseCommand.getCaseData().getCaseId()+"]");
            caseData = createCaseCommand.getCaseData();
        }

        return caseData;
    }

    /**
     * Builds a new installation from the report. The EAN code is split by position into four
     * parts, so it must be at least 18 characters long or substring throws
     * StringIndexOutOfBoundsException. For an 18-character code, characters 0–1 become the country
     * code, 2–5 the industry code, 6–8 the company code and 9–17 the installation part, while the
     * whole code stays the installation id.
     */
    protected InstallationBeanData populateInstallatonInfo(
            WorkOrderReport workOrder)
    {
        com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Data woData = workOrder
                .getData();
        InstallationBeanData installation = new InstallationBeanData();
        installation.setIInstallationId(woData.getDeliverySite()
                .getDeliverySiteEANCode());
        installation.setIEanCountryCode(woData.getDeliverySite()
                .getDeliverySiteEANCode().substring(0, 2));
        installation.setIEanIndustryCode(woData.getDeliverySite()
                .getDeliverySiteEANCode().substring(2, 6));
        installation.setIEanCompanyCode(woData.getDeliverySite()
                .getDeliverySiteEANCode().substring(6, 9));
        installation.setIEanInstallationId(woData.getDeliverySite()
                .getDeliverySiteEANCode().substring(9, 18));

        log.debug("Populating installation ["+installation.getIEanCountryCode()+" "
                +installation.getIEanIndustryCode()+" "+installation.getIEanCompanyCode()+" "+installation.getIEanInstallationId()+"]");

        // The delivery-site id, as opposed to its EAN code, is kept as the old installation id.
        installation.setIInstallationIdOld(woData.getDeliverySite()
                .getDeliverySiteId());
        installation.setINetwork(woData.getDeliverySite().getGridArea());
        // The status date is stored as text formatted by XDINUtil.
        installation.setIStatusDate(XDINUtil.getDateAsString(woData
                .getStatusDate()));
        installation.setISelfReading(woData.getDeliverySite()
                .getSelfReading() ? "Y" : "N");
        installation.setIConcessionArea(woData
                .getDeliverySite().getConcessionCode());
        // toString is called on the reading interval, so the report must carry a current reading
        // configuration with an interval set.
        installation.setIReadingInterval(woData
                .getCurrentReadingConfiguration().getReadingInterval()
                .toString());
        installation.setIReadingArea(woData.getDeliverySite()
                .getReadingArea());
        installation.setIStreet(woData
                .getDeliverySiteAddress().getStreet());
        installation.setIStreetNo(woData
                .getDeliverySiteAddress().getStreetNo());
        installation.setIEntrance(woData
                .getDeliverySiteAddress().getEntrance());
        installation.setIStairs(woData
                .getDeliverySiteAddress().getStairs());
        installation.setILetter(woData
                .getDeliverySiteAddress().getLetter());
        installation.setIPostCode(woData
                .getDeliverySiteAddress().getZipCode());
        installation.setIPostAddress(woData
                .getDeliverySiteAddress().getCity());
        installation.setIApartmentNo(woData
                .getDeliverySiteAddress().getApartmentNo());
        installation.setIFuse(String.valueOf(woData
                .getCurrentInstallationConfiguration().getFuse()));
        installation.setIThread(woData
                .getCurrentInstallationConfiguration().getPhaseNo()
        );

        // The AMM status is the fixed literal "2" rather than a value from the report.
        installation.setIAmmStatus("2");

        // The status comes from converting the word "Active" through
        // InstallationStatusConstantsUtil.
        installation.setIStatus(InstallationStatusConstantsUtil
                .convertInstStatusLanguage("Active"));
        // County, municipality and parish are fixed literals, so every installation created here
        // gets the same three values whatever the report's address says.
        installation.setICounty("18");
        installation.setIMunicipality("63");
        installation.setIParish("01");
        return installation;
    }

    /**
     * Copies only the customer id, first name and last name from the report; all other customer
     * fields are left as a new CustomerBeanData has them.
     */
    protected CustomerBeanData populateCustomerInfo(
            WorkOrderReport workOrder)
    {
        com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Data woData = workOrder
                .getData();
        CustomerBeanData customerData = new CustomerBeanData();
        customerData.setCCustomerId(woData.getCustomerData()
                .getCustomerId());
        customerData.setCFirstName(woData.getCustomerData()
                .getFirstName());
        customerData.setCLastName(woData.getCustomerData()
                .getLastName());
        return customerData;
    }

    /**
     * Builds a meter whose number is the report's current meter id, with status taken from
     * MeterStatus.ACTIVE and both function id and meter constant fixed at "1".
     */
    protected MeterBeanData populateMeterInfo(
            WorkOrderReport workOrder)
    {
        com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Data woData = workOrder
                .getData();
        MeterBeanData meter = new MeterBeanData();
        meter.setMMeterNo(woData.getCurrentMeter()
                .getMeterId());
        meter.setMStatus(MeterStatus.ACTIVE.getRawStatus());
        meter.setMFunctionId("1");
        meter.setMMeterConstant("1");
        return meter;
    }
}
