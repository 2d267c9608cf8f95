package com.lannezo.edms.integration.command;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.edms.integration.ejb.service.itf.AmmMeterReadingFailureServiceHomeLocal;
import com.lannezo.edms.integration.ejb.service.itf.AmmMeterReadingFailureServiceLocal;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceHomeLocal;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceLocal;
import com.lannezo.edms.integration.xml.cisedm01.DATA;
import com.lannezo.edms.integration.xml.cisedm01.HEADER;
import com.lannezo.edms.integration.xml.cisedm02.types.MEASTYPEType;
import com.lannezo.edms.integration.xml.cisedm03.CONTRACTDATA;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Base command class used for command classes responsible for processing edms
 * related stuff. Contains helper methods for sending messages with queue
 * providers and to get information used in creating XML to send to EDMS.
 *
 */
public abstract class EdmsBaseCommand extends WMSEJBCommandBase 
implements Serializable {
    
    /**
     * Construct, serialize and add message to message queue.
     * @param eventName Event name of the message to get
     * @param messageId Identifier of the message. 
     * @param installationChangeCase Used for populating message with data
     * used for message log
     * @param xmlObjectToSend EDMS xml object
     * @throws ApplicationException Thrown if any exception occurs
     */
    protected void sendMessageOnQueue(final String eventName,  
            final String messageId, 
            final InstallationChangeCase installationChangeCase,
            final Object xmlObjectToSend) throws ApplicationException{

        // The message is processed before the log detail is added, because the handler used for
        // logging is the one returned from that processing.
        Message message = getMessage(eventName, messageId, installationChangeCase, xmlObjectToSend);
        EventHandler eventHandler = sendMessageOnQueueRet(message);
        eventHandler.addMessageLogDetail(
                message, 
                installationChangeCase.getInstallationId(), 
                installationChangeCase.getCaseId());
    }
    
    private Message getMessage(
            final String eventName,  
            final String messageId, 
            final InstallationChangeCase installationChangeCase,
            final Object xmlObjectToSend) throws ApplicationException{
        
        Message message = null;
        try {
            // The object is marshalled before the message is built, so validation and marshalling
            // errors surface as ApplicationException from marshalObjectToString. Only IOException
            // from the Message constructor is caught here.
            message = new Message(
                    marshalObjectToString(xmlObjectToSend), 
                    eventName, 
                    messageId, 
                    installationChangeCase.getCaseId(), 
                    installationChangeCase.getInstallationId(), 
                    installationChangeCase.getMainCaseId(), 
                    null);
            return message;
        } catch (IOException e) {
            BaseLogHandler.debug(getClass().getName(), "getMessage",
            "Error creating a message.", e);
            throw new ApplicationException("Error marshaling EDMS object to XML.");
        }
    }
    /**
     * Gets the event handler for the message's event name and lets it
     * process the message. Returns event handler.
     */
    protected EventHandler sendMessageOnQueueRet(final Message message) throws ApplicationException{
            // The handler is chosen by event name alone. Processing happens synchronously, inside
            // this call.
            EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(message.getEventName());
            eventHandler.processMessage(message);
            return eventHandler;
    }
    /**
     * Gets the event handler for the message's event name and lets it
     * process the message. Does not return eventhandler.
     */
    protected void sendMessageOnQueue(final Message message) throws ApplicationException{
        sendMessageOnQueueRet(message);
    }

    
    /**
     * Gets the next number to use in an edms transfer file.
     * @return String used when adding file number to edms files
     * @throws ApplicationException thrown if a problem occurs in connecting
     * with database
     */
    protected String getNextEDMSSequence() throws ApplicationException {
        final EdmsIntegrationServiceLocal edmIntegrationService = getEdmsIntegrationService();
        // Each call fetches a new number from the integration service.
        String sequence = edmIntegrationService.getNextFileSequence();
        return sequence;
    }
    /**
     * Gets the network code from an installation or from the meter installation 
     * map if more then one installation exists with this installation id.
     * @param installationId Installation id used to get installations 
     * in installation db
     * @param meterId Meter id used to get the network code from meter
     * installation map
     * @return Network code (aka Netid) for this installation
     * @throws ApplicationException Thrown if any excpetion occurs
     */
    protected String getNetworkFromInstallationId(
            final String installationId, final String meterId) throws ApplicationException{
        
        InstallationBeanData ibd = new InstallationBeanData();
        ibd.setIInstallationId(installationId);
        Collection installations = getInstallationService().getInstallationByInstallationId(ibd);
        Iterator itInstallations = installations.iterator();
        // Zero matches is an error. Exactly one match gives that installation's own network.
        // Several matches are resolved through the meter id by the EDMS integration service.
        if(installations.size()==0)
            throw new DataNotFoundException("Couldn't find installation with id = '" 
                    + installationId + "'.");
        else if(installations.size()==1){
            InstallationBeanData idb = (InstallationBeanData)itInstallations.next();
            return idb.getINetwork();
        }
        else{
            String network = getEdmsIntegrationService().getNetwork(installationId, meterId);
            if(network != null)
                return network;
        }
        
        // This is reached only when several installations share the id and no network is mapped
        // for the meter.
        throw new DataNotFoundException("Couldn't find network for installation '" 
                + installationId + "' and meterno '" + meterId +"'.");
        
    }
    /**
     * Marshals the edms object to string (xml).
     * @param objToExport XML object for the file that is to be marshalled
     * @return String containing the edms file in xml format
     * @throws ApplicationException in case of IOException, ValidationException
     * or MarshalException
     */
    protected String marshalObjectToString(final Object objToExport) 
    throws ApplicationException {
        try {
            // A new StringWriter and Marshaller are created for each call, so nothing is shared
            // between messages.
            final StringWriter sw = new StringWriter();
            
            // Create castor Marshaller object with StringWriter for exporting.
            final Marshaller marshaller = new Marshaller(sw);
            //set encoding to the encoding EDMS expects
            marshaller.setEncoding("UTF-8");
            
            //suppress the XSI type so that class names are not written
            //as XSI type
            marshaller.setSuppressXSIType(true);            
            
            //Marshal the XML object to the string writer
            marshaller.marshal(objToExport);
            sw.flush();
            // The result is the whole document as a string, with UTF-8 declared as its encoding.
            return sw.getBuffer().toString();
        } catch (IOException e) {
            // Each Castor failure is logged at debug level and rethrown as an ApplicationException
            // without the cause attached.
            BaseLogHandler.debug(getClass().getName(), "marshalObjectToString",
                "Error adding StringWriter Castor Marshaller object.", e);
            throw new ApplicationException("Error marshaling EDMS object to XML.");
        } catch (ValidationException e) {
            BaseLogHandler.debug(getClass().getName(), "marshalObjectToString",
                "Error validating EDMS XML.", e);
            throw new ApplicationException("Error validating EDMS XML.");
        } catch (MarshalException e) {
            BaseLogHandler.debug(getClass().getName(), "marshalObjectToString",
                "Error marshalling EDMS object XML.", e);
            throw new ApplicationException("Error marshalling EDMS object XML.");
        }
    }
    /**
     * Creates the header for a cisedm01 edf message used for creating/
     * updating/deleting registers.
     * @param batchTxId Reference id set in the header
     * @return Header for cisedm01 edf messages
     */
    protected HEADER getCISEDM01Header(final String batchTxId) {
        final HEADER header = new HEADER();
        
        // Every header builder sets the same client and sector, and differs only in its use case
        // id and header class.
        header.setCLIENT("WMS");
        header.setREFERENCEID(batchTxId);
        header.setSECTOR("23");
        header.setUSECASEID("CISEDM01");
        
        return header;
    }
    /**
     * Creates the header for a cisedm02 edf message used for creating/
     * updating/deleting measurefiles.
     * @param batchTxId Reference id set in the header
     * @return Header for cisedm02 edf messages
     */
    protected com.lannezo.edms.integration.xml.cisedm02.HEADER getCISEDM02Header(final String batchTxId){
        final com.lannezo.edms.integration.xml.cisedm02.HEADER header = new com.lannezo.edms.integration.xml.cisedm02.HEADER();
        
        header.setCLIENT("WMS");
        header.setREFERENCEID(batchTxId);
        header.setSECTOR("23");
        header.setUSECASEID("CISEDM02");
        
        return header;
    }
    /**
     * Creates the header for a CISEDM03 edf message used for creating/
     * updating/deactivating customers.
     * @param batchTxId Reference id set in the header
     * @return Header for cisedm03 edf messages
     */
    protected com.lannezo.edms.integration.xml.cisedm03.HEADER getCISEDM03Header(final String batchTxId){
        final com.lannezo.edms.integration.xml.cisedm03.HEADER header = new com.lannezo.edms.integration.xml.cisedm03.HEADER();
        
        header.setCLIENT("WMS");
        header.setREFERENCEID(batchTxId);
        header.setSECTOR("23");
        header.setUSECASEID("CISEDM03");
        
        return header;
    }
    /**
     * Creates the header for a CISEDM05 edf message.
     * @param batchTxId Reference id set in the header
     * @return Header for cisedm05 edf messages
     */
    protected com.lannezo.edms.integration.xml.cisedm05.HEADER getCISEDM05Header(final String batchTxId){
        final com.lannezo.edms.integration.xml.cisedm05.HEADER header = new com.lannezo.edms.integration.xml.cisedm05.HEADER();
        
        header.setCLIENT("WMS");
        header.setREFERENCEID(batchTxId);
        header.setSECTOR("23");
        header.setUSECASEID("CISEDM05");
        
        return header;
    }
    /**
     * Creates the header for a cismdw02 edf message used for creating/
     * updating/deleting measurements.
     * @param batchTxId Reference id set in the header
     * @return Header for cismdw02 edf messages
     */
    protected com.lannezo.edms.integration.xml.cismdw02.HEADER getCISMDW02Header(final String batchTxId){
        final com.lannezo.edms.integration.xml.cismdw02.HEADER header = new com.lannezo.edms.integration.xml.cismdw02.HEADER();
        
        header.setCLIENT("WMS");
        header.setREFERENCEID(batchTxId);
        header.setSECTOR("23");
        header.setUSECASEID("CISMDW02");
        
        return header;
    }
    /**
     * Creates the data for a cisedm01 edf message based on 
     * information in InstallationChangeCase
     * @param installationChangeCase Object containing all relevant
     * installation data
     * @param milestoneAreaId Milestone area id (not used)
     * @return Data for cisedm01 edf message
     * @throws ApplicationException Thrown if any exception occurs
     */
    protected DATA getCISEDM01Data(
            final InstallationChangeCase installationChangeCase,
            final String milestoneAreaId) throws ApplicationException{

        final DATA data = new DATA();
        // MPID is the four EAN parts concatenated with no separator. For example, parts "73", "5",
        // "999", "123" give "735999123". The same concatenation is repeated in every data builder,
        // and the series names depend on it, so all of them must stay in step.
        data.setMPID(
                installationChangeCase.getInstallationInfo().getIEanCountryCode()
                +installationChangeCase.getInstallationInfo().getIEanIndustryCode()
                +installationChangeCase.getInstallationInfo().getIEanCompanyCode()
                +installationChangeCase.getInstallationInfo().getIEanInstallationId());
        data.setMPNAME(installationChangeCase.getInstallationInfo().getIInstallationId());
        data.setNETID(installationChangeCase.getInstallationInfo().getINetwork());

        //if active date is used
        if(installationChangeCase.getInstallationInfo().getIActiveDate() != null
                && !"".equals(installationChangeCase.getInstallationInfo().getIActiveDate()))
            data.setVALIDFROM(KSSUtil.formatStringToDate(installationChangeCase.getInstallationInfo().getIActiveDate()));
        else
            data.setVALIDFROM(KSSUtil.formatStringToDate(installationChangeCase.getInstallationInfo().getIStatusDate()));
        // TYPE is set to -1 here. The CISEDM03 builders use -2 for a cancellation and -1
        // otherwise.
        data.setTYPE(-1);
        data.setVALIDTO(null);
        data.setTSOID(null);
        // ISACTIVE is 1 only when the status compares as "Active" under the language-aware
        // comparator, and 0 otherwise.
        data.setISACTIVE(
                InstallationStatusLangComparator.compare(
                        installationChangeCase.getInstallationInfo().getIStatus(), 
                        "Active")
                        ?1:0);
        data.setADDRESS(null);
        
        //external id may not be set to null, so set it to ""
        data.setEXTID("");

        return data;
    }
    /**
     * Creates the data for a cisedm02 edf message based on 
     * information in InstallationChangeCase
     * @param installationChangeCase Object containing all relevant
     * installation data
     * @param caseCounterInfoData Object containing counter data used 
     * mainly when data needs to be fetched using information from
     * several objects.
     * @param estimated True if the measurand is estimated
     * @param close True if measurand is about to be closed
     * @param ammServiceIsActivated True if amm service is set for 
     * installation. If false the interval is always 5
     * @param dateToCloseAndStartRegister Date to close or start the register
     * on, the case date is used if not set
     * @return Data for cisedm02 edf message
     * @throws ParameterException in case any of the parameters is 
     * not set correctly
     */
    protected com.lannezo.edms.integration.xml.cisedm02.DATA getCISEDM02Data(
            final InstallationChangeCase installationChangeCase,
            final CaseCounterInfoData caseCounterInfoData,
            final boolean estimated, final boolean close,
            final boolean ammServiceIsActivated,
            final Date dateToCloseAndStartRegister)
            throws ParameterException{

        // This result is discarded. Any effect depends only on getCaseInstallationInfo itself.
        installationChangeCase.getCaseInstallationInfo("CHANGED");

        // Readinginterval is retrieved by checking if respective field 
        // has a value. Priority from highest to lowest
        // step defines the interval in minutes
        String step = null;

        //when closing, the interval of the original installation is used.
        //Without AMM service the interval is always 5 minutes.
        if(close){
            // When closing, the reading interval comes from the ORIGINAL case installation if it
            // has one, and otherwise from the stored installation. The AMM flag is not consulted
            // on this path.
            if(installationChangeCase.getCaseInstallationInfo("ORIGINAL") != null){
                step = installationChangeCase.getCaseInstallationInfo("ORIGINAL").getReadingInterval();
            }
            //if no value has been found, use the value from installation
            if(step==null||step.equals("")){
                step = installationChangeCase.getInstallationInfo().getIReadingInterval();
            }
        } else{
            // Without an AMM service, an opening register always gets a 5 minute step, whatever
            // the case data says.
            if(!ammServiceIsActivated){
                step = "5";

            }else{
                // step is still null here, so this check always passes. The sources are tried in
                // the order NEW, CHANGED, ORIGINAL, then the installation, and the first non-empty
                // value wins. NEW, CHANGED and ORIGINAL are dereferenced without a null check, so
                // each must exist whenever an earlier source gave nothing.
                if(step==null||step.equals("")){
                    step = installationChangeCase.getCaseInstallationInfo("NEW").getReadingInterval();
                }
                if(step==null||step.equals("")){
                    step = installationChangeCase.getCaseInstallationInfo("CHANGED").getReadingInterval();
                }                
                if(step==null||step.equals("")){
                    step = installationChangeCase.getCaseInstallationInfo("ORIGINAL").getReadingInterval();
                }
                //if no value has been found, use the value from installation
                if(step==null||step.equals("")){
                    step = installationChangeCase.getInstallationInfo().getIReadingInterval();
                }
            }
        }
        
        final com.lannezo.edms.integration.xml.cisedm02.DATA data = new com.lannezo.edms.integration.xml.cisedm02.DATA();
        String eanCode = installationChangeCase.getInstallationInfo().getIEanCountryCode()
            +installationChangeCase.getInstallationInfo().getIEanIndustryCode()
            +installationChangeCase.getInstallationInfo().getIEanCompanyCode()
            +installationChangeCase.getInstallationInfo().getIEanInstallationId();
        data.setMPID(eanCode);
        data.setMEASID(caseCounterInfoData.getCounterCode());

        if(close){
            // A closing register is sent as valid from a fixed early date up to the close date.
            // Only VALIDTO marks the end.
            data.setVALIDFROM(KSSUtil.formatStringToDate("1945-01-01"));

            // An explicit date takes precedence. Otherwise the case date string is parsed, which
            // may throw ParameterException.
            if(dateToCloseAndStartRegister!=null)
                data.setVALIDTO(dateToCloseAndStartRegister);
            else
                data.setVALIDTO(KSSUtil.formatStringToDate(installationChangeCase.getCaseDate()));
        } else{
            // An opening register starts at the given date, or at the case date, and is left
            // open-ended with VALIDTO null.
            if(dateToCloseAndStartRegister!=null)
                data.setVALIDFROM(dateToCloseAndStartRegister);
            else
                data.setVALIDFROM(KSSUtil.formatStringToDate(installationChangeCase.getCaseDate()));
            data.setVALIDTO(null);
        }
        //these values will not be set but it may not be null, so we must set
        //an empty string.
        data.setCALENDARID("");
        data.setTIMEOFDAY("");
        data.setUNIT("");
        //set reading interval in minutes
        data.setSTEP(Integer.parseInt(step));

        //set profile id, which is consumption patt
        String profileId = String.valueOf(caseCounterInfoData.getConsumptionPatt());
        // String.valueOf turns a null consumption pattern into the text "null", so that literal is
        // checked as well as null and empty. A missing value falls back to the first ORIGINAL
        // counter's pattern, and then to "1".
        if(
                profileId==null||
                profileId.equals("")||
                profileId.equalsIgnoreCase("null")
                ){
            if(installationChangeCase.getCaseCounterList("ORIGINAL")!=null
                &&installationChangeCase.getCaseCounterList("ORIGINAL").size()>0){
                CaseCounterInfoData ccOrg = installationChangeCase.getCaseCounterList("ORIGINAL").get(0);
                profileId = ccOrg.getConsumptionPatt();
            }
            if(profileId==null||profileId.equals(String.valueOf(""))||profileId.equalsIgnoreCase("null")){
                profileId = "1";
            }
        }

        data.setPROFILEID(profileId);

        //set either measured or estimated
        if(estimated){
            final MEASTYPEType measType = MEASTYPEType.ESTIMATED;
            data.setMEASTYPE(measType);
            //set SERIESNAME
            data.setSERIESNAME(eanCode+ "_"+caseCounterInfoData.getCounterCode()+"_"+caseCounterInfoData.getMeterNo() + "_F");
        } else{
            final MEASTYPEType measType = MEASTYPEType.MEASURED;
            data.setMEASTYPE(measType);
            //set SERIESNAME
            data.setSERIESNAME(eanCode+ "_"+caseCounterInfoData.getCounterCode()+"_"+caseCounterInfoData.getMeterNo());
        }
        return data;
    }
    /**
     * Creates the data for a CISEDM03 edf message based on 
     * information in InstallationChangeCase
     * @param installationChangeCase Object containing all relevant
     * installation data
     * @param caseCounterInfoData counter data (not used)
     * @return Data for CISEDM03 edf message
     */
    protected com.lannezo.edms.integration.xml.cisedm03.DATA getCISEDM03Data(
            final InstallationChangeCase installationChangeCase,
            final CaseCounterInfoData caseCounterInfoData) throws ParameterException{

        com.lannezo.edms.integration.xml.cisedm03.DATA data = new com.lannezo.edms.integration.xml.cisedm03.DATA();
        data.setMPID(
            installationChangeCase.getInstallationInfo().getIEanCountryCode()
            +installationChangeCase.getInstallationInfo().getIEanIndustryCode()
            +installationChangeCase.getInstallationInfo().getIEanCompanyCode()
            +installationChangeCase.getInstallationInfo().getIEanInstallationId());
        data.setRETAILERID(installationChangeCase.getInstActorInfo().getIaActorIdDel());
        // VALIDFROM is a fixed date and time, not taken from the case. The counter data parameter
        // is ignored.
        data.setVALIDFROM(KSSUtil.formatStringToDateIncTime("2001-01-01 00:00"));
        data.setTYPE(String.valueOf(-1));
        data.setBALANCERESPONSIBLE(installationChangeCase.getInstActorInfo().getIaActorIdBal());
        CONTRACTDATA contractData = new CONTRACTDATA();
        contractData.setCUSTOMERNUM(installationChangeCase.getCustomerId());
        data.setCONTRACTDATA(contractData);

        return data;
    }
    /**
     * Creates the data for a CISEDM03 edf message based on 
     * information in CustomerBeanData and InstActorBeanData
     * @param customerInfo Object containing all relevant
     * customer data
     * @param instActorInfo Object containing all relevant
     * installation actor data
     * @param isUseValidTo True if the date is to be used as valid to,
     * otherwise it is used as valid from
     * @param validToFrom date time value
     * @param setCanelStatus True will set the type to be a cancelation message
     * @return Data for CISEDM03 edf message
     * @throws ParameterException in case date is not parsed correctly
     */
    protected com.lannezo.edms.integration.xml.cisedm03.DATA getCISEDM03Data(
            final CustomerBeanData customerInfo,
            final InstActorBeanData instActorInfo, boolean isUseValidTo
            , final Date validToFrom, boolean setCanelStatus) 
            throws ParameterException{
        com.lannezo.edms.integration.xml.cisedm03.DATA data = new com.lannezo.edms.integration.xml.cisedm03.DATA();
        // MPID here is taken directly from the actor's installation id, not built from the EAN
        // parts.
        data.setMPID(instActorInfo.getIaInstallationId());
        data.setRETAILERID(instActorInfo.getIaActorIdDel());
        
        // With isUseValidTo, the date closes the period from a fixed early date. Otherwise the
        // date only opens the period, and VALIDTO is left unset.
        if(isUseValidTo){
            data.setVALIDFROM(KSSUtil.formatStringToDate("1945-01-01"));
            data.setVALIDTO(validToFrom);
        } else{
            data.setVALIDFROM(validToFrom);
        }        
        
        // -2 marks a cancellation and -1 an ordinary message.
        if(setCanelStatus)
            data.setTYPE(String.valueOf(-2));
        else
            data.setTYPE(String.valueOf(-1));
        
        data.setBALANCERESPONSIBLE(instActorInfo.getIaActorIdBal());
        CONTRACTDATA contractData = new CONTRACTDATA();
        contractData.setCUSTOMERNUM(customerInfo.getCCustomerId());
        data.setCONTRACTDATA(contractData);

        return data;
    }
    /**
     * Creates the data for a CISEDM03 edf message based on 
     * information in CustomerBeanData and InstActorBeanData
     * @param customerInfo Object containing all relevant
     * customer data
     * @param instActorInfo Object containing all relevant
     * installation actor data
     * @param setCancelStatus True will set the type to be a cancelation message
     * @return Data for CISEDM03 edf message
     * @throws ParameterException in case date is not parsed correctly
     */
    protected com.lannezo.edms.integration.xml.cisedm03.DATA getCISEDM03Data(
            final CustomerBeanData customerInfo,
            final InstActorBeanData instActorInfo,
            final boolean setCancelStatus) 
            throws ParameterException{
        com.lannezo.edms.integration.xml.cisedm03.DATA data = new com.lannezo.edms.integration.xml.cisedm03.DATA();
        data.setMPID(instActorInfo.getIaInstallationId());
        data.setRETAILERID(instActorInfo.getIaActorIdDel());
        
        // Blank start or end dates leave VALIDFROM or VALIDTO unset instead of failing. Non-blank
        // dates go through XDINUtil, not KSSUtil as elsewhere.
        if(!StringUtil.isBlank(instActorInfo.getIaStartDate())){
            data.setVALIDFROM(XDINUtil.formatStringToDate(instActorInfo.getIaStartDate()));
        }
        if(!StringUtil.isBlank(instActorInfo.getIaEndDate())){
            data.setVALIDTO(XDINUtil.formatStringToDate(instActorInfo.getIaEndDate()));
        }
        if(setCancelStatus)
            data.setTYPE(String.valueOf(-2));
        else
            data.setTYPE(String.valueOf(-1));
        
        data.setBALANCERESPONSIBLE(instActorInfo.getIaActorIdBal());
        CONTRACTDATA contractData = new CONTRACTDATA();
        contractData.setCUSTOMERNUM(customerInfo.getCCustomerId());
        data.setCONTRACTDATA(contractData);

        return data;
    }
    /**
     * Creates the data for a CISEDM05 edf message based on 
     * information in InstallationChangeCase
     * @param installationChangeCase Object containing all relevant
     * installation data
     * @param caseCounterInfoData counter data
     * @return Data for CISEDM05 edf message
     */
    protected com.lannezo.edms.integration.xml.cisedm05.DATA getCISEDM05Data(
            final InstallationChangeCase installationChangeCase,
            final CaseCounterInfoData caseCounterInfoData) throws ParameterException{

        com.lannezo.edms.integration.xml.cisedm05.DATA data = new com.lannezo.edms.integration.xml.cisedm05.DATA();
        String eanCode = 
            installationChangeCase.getInstallationInfo().getIEanCountryCode()
            +installationChangeCase.getInstallationInfo().getIEanIndustryCode()
            +installationChangeCase.getInstallationInfo().getIEanCompanyCode()
            +installationChangeCase.getInstallationInfo().getIEanInstallationId();
        data.setMPID(eanCode);
        data.setMEASID(caseCounterInfoData.getCounterCode());
        data.setSERIESNAME(eanCode+ "_"+caseCounterInfoData.getCounterCode()+"_"+caseCounterInfoData.getMeterNo() + "_F");
        data.setTYPE(-1);
        data.setUNIT("");
        // Only the start date comes from the case. VALIDTO stays null.
        data.setVALIDFROM(KSSUtil.formatStringToDate(installationChangeCase.getCaseDate()));
        data.setVALIDTO(null);
        // The value is always marked with status "E", and the series name always uses the
        // estimated "_F" suffix.
        data.setVALUESTATUS("E");
        //get consumption value, in case this is not set in this caseCounterInfo,
        //then get the value for it from the present caseCounterInfo of
        //the case.
        String consumption = String.valueOf(caseCounterInfoData.getConsumption());
        // String.valueOf turns a null consumption into the text "null", so that literal counts as
        // missing. The fallback order is the first PRESENT counter's consumption, then "0". The
        // result must parse as a double, or Double.parseDouble throws NumberFormatException.
        if(consumption==null
                ||consumption.equals("")
                ||consumption.equalsIgnoreCase("null")){
            //get the first present case counter object from the case and use
            //the consumption value from that one
            if(installationChangeCase.getCaseCounterList("PRESENT")!=null
                && installationChangeCase.getCaseCounterList("PRESENT").size()>0){
                CaseCounterInfoData ccOrg = installationChangeCase.getCaseCounterList("PRESENT").get(0);
                consumption = ccOrg.getConsumption();                        
            }
            if(consumption==null||consumption.equals("")||consumption.equalsIgnoreCase("null")){
                consumption = "0";
            }
        }
        data.setVALUE(Double.parseDouble(consumption));

        return data;
    }
    /**
     * Creates the data for a cismdw02 edf message based on 
     * information in InstallationChangeCase
     * @param installationChangeCase Has information about installation
     * @param caseCounterInfoData has counter data
     * @param caseMeterInfoData info about meter
     * @param deregister true if this is something about to be deregistered
     * @param stopStartDate Date to stop on when deregister is true and
     * date to start on when deregister is false
     * @return Data for cismdw02 edf message
     */
    protected com.lannezo.edms.integration.xml.cismdw02.DATA getCISMDW02Data(
            final InstallationChangeCase installationChangeCase,
            final CaseCounterInfoData caseCounterInfoData,
            final CaseMeterInfoData caseMeterInfoData,
            final boolean deregister,
            final Date stopStartDate)
            throws ApplicationException{
        com.lannezo.edms.integration.xml.cismdw02.DATA data = 
            new com.lannezo.edms.integration.xml.cismdw02.DATA();

        String eanCode = 
            installationChangeCase.getInstallationInfo().getIEanCountryCode()
            +installationChangeCase.getInstallationInfo().getIEanIndustryCode()
            +installationChangeCase.getInstallationInfo().getIEanCompanyCode()
            +installationChangeCase.getInstallationInfo().getIEanInstallationId();

        // These are fixed register settings: no bias, a divider of 1, and always cumulative.
        data.setBIAS(0.0);
        //get capacity from meter info if not available for some reason get
        //it from meter
        if(caseMeterInfoData!=null&&!caseMeterInfoData.getCapacity().equals("")){
            data.setDIGITSINFRAC(Integer.parseInt(caseMeterInfoData.getCapacityDecimal()));
            data.setDIGITSININT(Integer.parseInt(caseMeterInfoData.getCapacity()));
        } else{
            // With no case meter info, the meter number is taken from the counter instead.
            String meterNo = caseMeterInfoData != null
                    ? caseMeterInfoData.getMeterno() : caseCounterInfoData.getMeterNo();
            MeterBeanData meterBeanData = getInstallationChangeService().getMeter(meterNo);
            data.setDIGITSINFRAC(Integer.parseInt(meterBeanData.getMCapacityDecimal()));
            data.setDIGITSININT(Integer.parseInt(meterBeanData.getMCapacity()));            
        }        

        data.setDIVIDER(1.0);
        data.setISCUMULATIVE(1);
        data.setMEASID(caseCounterInfoData.getCounterCode());
        data.setMETERID(caseCounterInfoData.getMeterNo());
        data.setMPID(eanCode);
        // The debit constant must be numeric and is sent as the multiplier.
        data.setMULTIPLIER(Double.parseDouble(caseCounterInfoData.getDebitConstant()));
        data.setREGISTERCODE(caseCounterInfoData.getCounterNo());
        data.setSERIESNAME(eanCode+ "_"+caseCounterInfoData.getCounterCode()+"_"+caseCounterInfoData.getMeterNo());

        //get the meter reading of the case for this counter
        final CaseMeterReadingInfoData caseMeterReadingInfoData = 
            installationChangeCase.getCaseMeterReadingForCounter(caseCounterInfoData.getCaseCounterInfoId());

        final MeasurandServiceLocal measurandService = getMeasurandService();

        //get latest measurandid for the counter. If none is found use the one
        //in caseCounterInfoData or from the present or original
        //counter case object
        String measurandIdForStartMeterReading = measurandService.getLatestMeasurandIdForCounter(
                caseCounterInfoData.getMeterNo(),
                caseCounterInfoData.getCounterNo());
        // The measurand id for the start reading is resolved in this order: the latest one stored
        // for the meter and counter, then the case counter's own id, then the PRESENT case
        // counter, then the ORIGINAL one. The PRESENT and ORIGINAL lookups are dereferenced
        // directly, so they must return an object.
        if(measurandIdForStartMeterReading==null||"".equals(measurandIdForStartMeterReading)){
            //if the caseCounterInfoData measurand id exists use that, otherwise get the
            //measurand from present and if that one does not exist get it
            //from the original.
            if(caseCounterInfoData.getMeasurandId().equals("")){
                measurandIdForStartMeterReading = installationChangeCase.getCaseCounterForCaseMeter("PRESENT"
                        ,caseCounterInfoData.getMeterNo()
                        ,caseCounterInfoData.getCounterNo()).getMeasurandId();
                if(measurandIdForStartMeterReading==null||"".equals(measurandIdForStartMeterReading))
                    measurandIdForStartMeterReading = installationChangeCase.getCaseCounterForCaseMeter("ORIGINAL"
                            ,caseCounterInfoData.getMeterNo()
                            ,caseCounterInfoData.getCounterNo()).getMeasurandId();
            } else
                measurandIdForStartMeterReading = caseCounterInfoData.getMeasurandId();
        }

        // Without any measurand id, no start value can be read, so the whole message is refused
        // with an exception rather than sent without STARTVALUE.
        if(measurandIdForStartMeterReading != null && !"".equals(measurandIdForStartMeterReading)){
            //get start meter reading using measurandId
            final MeterReadingVO startMeterReadingVO = measurandService.getLatestStartMeterReading(measurandIdForStartMeterReading);            
            // The latest start reading must exist and be numeric, or this line throws.
            data.setSTARTVALUE(Double.parseDouble(startMeterReadingVO.getMeterReading()));
            // The stop value is chosen by the first rule that matches. If the case reading has no
            // measurand ids at all, its main reading is used. If its main measurand equals the
            // counter's, the main reading is used. If its low-load measurand equals the counter's,
            // the low-load reading is used. If none match, STOPVALUE stays unset.
            if(deregister){
                //use the stop value from the case meter reading if it has no
                //measurand ids or if its measurand matches the measurand
                //of caseCounterInfoData, otherwise no stop value is set
                if(caseMeterReadingInfoData!=null 
                        && caseMeterReadingInfoData.getMeasurandId().equals("")
                        && caseMeterReadingInfoData.getMeasurandIdLl().equals("")){
                    data.setSTOPVALUE(Double.parseDouble(caseMeterReadingInfoData.getMeterReading()));
                }
                else if(caseMeterReadingInfoData!=null 
                        && caseCounterInfoData.getMeasurandId().equals(
                                caseMeterReadingInfoData.getMeasurandId()))
                    data.setSTOPVALUE(Double.parseDouble(caseMeterReadingInfoData.getMeterReading()));
                //use the values if measurand id matched caseCounterInfoData
                //measurand low load
                else if(caseMeterReadingInfoData!=null 
                        && caseCounterInfoData.getMeasurandId().equals(
                                caseMeterReadingInfoData.getMeasurandIdLl()))
                    data.setSTOPVALUE(Double.parseDouble(caseMeterReadingInfoData.getMeterReadingLl()));
                // A deregistration has the same shape as a closed register: valid from the fixed
                // early date up to the stop date, or the case date when none is given.
                data.setVALIDFROM(KSSUtil.formatStringToDate("1945-01-01"));
                if(stopStartDate != null){
                    data.setVALIDTO(stopStartDate);
                }else
                    data.setVALIDTO(KSSUtil.formatStringToDate(installationChangeCase.getCaseDate()));
            } else{
                // A registration starts at stopStartDate or at the case date, and has no end.
                if(stopStartDate != null){
                    data.setVALIDFROM(stopStartDate);
                }else
                    data.setVALIDFROM(KSSUtil.formatStringToDate(installationChangeCase.getCaseDate()));
                data.setVALIDTO(null);
            }
            //unit will not be set but it may not be null, so we must set
            //an empty string.
            data.setTYPE(-1);
            data.setUNIT("");
        } else{
            throw new ApplicationException("EdmsBaseBatchJob.getCISMDW02Data: " 
                    + "MeasurandId missing for counter " 
                    + caseCounterInfoData.getMeterNo() 
                    + "-" + caseCounterInfoData.getCounterNo() 
                    + ", cannot retrieve latest start meter reading");
        }
        return data;
    }
    
    /**
     * Creates a message from already marshalled xml.
     * @param xmlMessage xml to send
     * @param baseCaseData Used to populate message log data for reference
     * to installation id and case id
     * @param sequenceNo the next number to use for edms sequence transfer file.
     * @param eventName name to use for message when served using message 
     * handler
     * @return the created message
     */
    protected Message createMessage(
            final String xmlMessage,
            final BaseCaseData baseCaseData,
            final String sequenceNo,
            final String eventName
    )
            throws ApplicationException{
        Message message = null;
        try {
            // This differs from getMessage: the XML is already marshalled, the sequence number is
            // used as the message id, and no main case id is set.
            message = new Message(
                    xmlMessage, 
                    eventName, 
                    sequenceNo, 
                    baseCaseData.getCaseId(), 
                    baseCaseData.getInstallationId(), 
                    null, 
                    null);
            return message;
        } catch (IOException e) {
            BaseLogHandler.debug(getClass().getName(), "getMessage",
            "Error creating a message.", e);
            throw new ApplicationException("Error marshaling EDMS object to XML.");
        }
    }


    /**
     * Get a EdmsIntegrationService home interface
     * @throws ApplicationException when lookup fails.
     */
    @Override
    protected EdmsIntegrationServiceLocal getEdmsIntegrationService()
    throws ApplicationException {
        try {
            // Each call performs a new JNDI lookup and creates a bean. Any failure is wrapped in a
            // ClientException.
            EdmsIntegrationServiceHomeLocal home = (EdmsIntegrationServiceHomeLocal) EJBHomeFactory.getFactory().
            lookUpLocalHome(EdmsIntegrationServiceHomeLocal.class, "java:comp/env/ejb/EdmsIntegrationServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när EdmsIntegrationServiceHomeLocal skulle hämtas", "", "", "", e);
        }
    }    
    /**
     * Get a PlanRollOutService home interface
     * @throws ApplicationException when lookup fails.
     */
    @Override
	protected PlanRollOutServiceLocal getPlanRollOutService()
    throws ApplicationException {
        try {
            final PlanRollOutServiceHomeLocal home = 
                (PlanRollOutServiceHomeLocal) 
                EJBHomeFactory
                .getFactory()
                .lookUpLocalHome(PlanRollOutServiceHomeLocal.class, 
                        "java:comp/env/ejb/PlanRollOutServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när PlanRollOutServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    /**
     * Get a InstallationChangeService home interface
     * @throws ApplicationException when lookup fails.
     */
    @Override
	protected InstallationChangeServiceLocal getInstallationChangeService()
    throws ApplicationException {
        try {
            final InstallationChangeServiceHomeLocal home = 
                (InstallationChangeServiceHomeLocal) 
                EJBHomeFactory
                .getFactory()
                .lookUpLocalHome(InstallationChangeServiceHomeLocal.class, 
                        "java:comp/env/ejb/InstallationChangeServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när InstallationChangeServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    /**
     * Get a MeasurandService home interface
     * @throws ApplicationException when lookup fails.
     */
    @Override
	protected MeasurandServiceLocal getMeasurandService()
    throws ApplicationException {
        try {
            final MeasurandServiceHomeLocal home = 
                (MeasurandServiceHomeLocal) 
                EJBHomeFactory
                .getFactory()
                .lookUpLocalHome(MeasurandServiceHomeLocal.class, 
                        "java:comp/env/ejb/MeasurandServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när MeasurandServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    /**
     * Get a installationService home interface
     * @throws ApplicationException when lookup fails.
     */
    @Override
	protected InstallationServiceLocal getInstallationService() 
    throws ApplicationException {
        try {
            final InstallationServiceHomeLocal home = 
                (InstallationServiceHomeLocal) 
                EJBHomeFactory
                .getFactory()
                .lookUpLocalHome(InstallationServiceHomeLocal.class, 
                        "java:comp/env/ejb/InstallationServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när InstallationServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    /**
     * Get a AmmMeterReadingFailureService home interface
     * @throws ApplicationException when lookup fails.
     */
    protected AmmMeterReadingFailureServiceLocal 
    getAmmMeterReadingFailureServiceLocal() throws ApplicationException {
        // This follows the same lookup-and-create pattern as the other service getters, but it
        // overrides nothing.
        try {
            final AmmMeterReadingFailureServiceHomeLocal home = 
                (AmmMeterReadingFailureServiceHomeLocal) 
                EJBHomeFactory
                .getFactory()
                .lookUpLocalHome(
                        AmmMeterReadingFailureServiceHomeLocal.class, 
                        "java:comp/env/ejb/AmmMeterReadingFailureServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när " +
            		"AmmMeterReadingFailureServiceLocal skulle hämtas", "", "", "", e);
        }
    }
}
