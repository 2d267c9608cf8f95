/*
 * Gives batch jobs shared helpers to search cases, turn them into Castor-marshalled XML export
 * documents and move files in and out. A typical export searches cases through the case-handling
 * EJB and optionally splits them into batches. It then maps cases or installations to DATA rows
 * with the getXXXData builders or the generateXMLFile methods. Finally it either writes a file
 * under processvision.localdir and ships it with exportFile, or marshals it to a string in
 * generateAndExportFiles and dispatches it to a message event handler. The counters and logRowNum
 * are instance fields that these methods update, so their values accumulate across calls on one
 * instance.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeService;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHome;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.edms.integration.data.MeasurandData;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationService;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceHome;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceHomeLocal;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceLocal;
import com.lannezo.edms.integration.exception.TimestampNotExistsException;
import com.lannezo.edms.integration.xml.cisedm01.CISEDM01;
import com.lannezo.edms.integration.xml.cisedm01.DATA;
import com.lannezo.edms.integration.xml.cisedm01.HEADER;
import com.lannezo.edms.integration.xml.cisedm02.CISEDM02;
import com.lannezo.edms.integration.xml.cisedm02.types.MEASTYPEType;
import com.lannezo.edms.integration.xml.cisedm03.CISEDM03;
import com.lannezo.edms.integration.xml.cisedm03.CONTRACTDATA;
import com.lannezo.edms.integration.xml.cisedm05.CISEDM05;
import com.lannezo.edms.integration.xml.cismdw02.CISMDW02;
import com.lannezo.edms.integration.xml.companyexport.Companies;
import com.lannezo.edms.integration.xml.edmmpa01.GOFVALUES;
import com.lannezo.edms.integration.xml.edmmpa01.MPGOF;
import com.lannezo.edms.integration.xml.edmmpa01.VALUE;
import com.lannezo.edms.integration.xml.requestmeterreading.Header;
import com.lannezo.edms.integration.xml.requestmeterreading.RequestMeterReading;
import com.lannezo.edms.integration.xml.requestmeterreading.types.DeliveryFormatType;
import com.lannezo.edms.integration.xml.requestmeterreading.types.DeliveryRequirementType;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.DataRows;
import com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.DeliverMeterReading;
import com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Value;
import com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Values;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerService;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceHome;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutService;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHome;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;
import com.lannezo.wms.util.xmltransformation.XMLTransformation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.ejb.CreateException;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.net.ftp.FTPClient;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.InputSource;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesService;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHome;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManager;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHome;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServices;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHome;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentService;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHome;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServices;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHome;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandService;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHome;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Inherits logMessage, getExecutingUser and the ERROR status constant from BatchJob. Every
 * numbered log row written here goes through logMessage with the batch transaction id, a row
 * number and an "OK", "FAILED" or "FAILD" status text.
 */
public abstract class EdmsBaseBatchJob extends BatchJob{
	/* For statistics*/
	protected int total = 0; // Count total nr of found cases
	/**
	 * Incremented once per installation that getInstallations or getInstallationsFromCases loads
	 * successfully, so it counts looked-up installations rather than written files or XML rows.
	 */
	protected int numberOfExported = 0; // Count total nr of exported cases
	/**
	 * Incremented in the same two methods when the installation lookup throws
	 * ApplicationException; other exception types escape those methods without touching it.
	 */
	protected int numberOfFailed = 0; // Count total nr of failed exported cases

	/* For logmessages */
	protected int logRowNum = 0;



	/**
	 * Skick via ftp
	 * 
	 * @param processVisionFile
	 * @param exportFileName
	 * @param fileStoredOKmessageFromFTP
	 * @param properties
	 * @param batchTxId
	 * @param logRowNum
	 * @param result
	 * @return 
	 * @throws Exception
	 */
	protected BatchResultCompositeVO sendViaFTP(File processVisionFile, String exportFileName, String fileStoredOKmessageFromFTP, Properties properties, String batchTxId, int logRowNum, BatchResultCompositeVO result ) throws Exception {
		// Runs three FTP stages in order. First it connects to processvision.ftp.server and
		// expects reply 220. Then it logs in with the configured user name and password and
		// expects 230. Last it uploads the file under exportFileName and expects both a true
		// return from storeFile and reply 226. The first stage that fails marks the job failed
		// through markBatchJobAsFailedLogAndSetNotification and returns at once, so later stages
		// never run. Every path returns the same result object that was passed in, with its status
		// changed only on failure.
		String ftpReplyStr = "";
		int ftpReplyCode = -1;
		// A new client is created per call; no connection is shared between uploads.
		FTPClient ftpTo = new FTPClient();
		// Connect ftp
		try{
			ftpTo.connect(properties.getProperty("processvision.ftp.server"));
			ftpReplyCode = ftpTo.getReplyCode();
			ftpReplyStr = getReplyText(ftpTo);
			// 220 is the standard FTP service-ready reply. Any other code throws here so that the
			// catch below logs it with the same message as a connection exception.
			if(ftpReplyCode !=220)
				throw new Exception("Posten sände inte ftp-välkomstkoden 220.");
			logRowNum++;
			// Logged with the incremented row number, a timestamp and the server's greeting text.
			logMessage(batchTxId, String.valueOf(logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Ansluten till servern. " + ftpReplyStr);
		}catch(Exception e){
			// Reads the reply text again because the exception may come from connect itself,
			// before any reply was captured above.
			ftpReplyStr = getReplyText(ftpTo);
			markBatchJobAsFailedLogAndSetNotification(result, batchTxId, logRowNum, "Det gick inte att ansluta till Postens FTP-server. Felmeddelande: " + e.getMessage() + " Ev. meddelande från FTP-servern: " + ftpReplyStr);
			return result;
		}
		// Login to ftp
		try{
			ftpTo.login(properties.getProperty("processvision.ftp.username"), properties.getProperty("processvision.ftp.password"));
			ftpReplyCode = ftpTo.getReplyCode();
			// 230 is the standard logged-in reply. A wrong reply is handled inside the try without
			// throwing, so only the server's reply text is logged, whereas the catch below also
			// includes the exception message.
			if(ftpReplyCode !=230){
				ftpReplyStr = getReplyText(ftpTo);
				markBatchJobAsFailedLogAndSetNotification(result, batchTxId, logRowNum, "Det gick inte att logga in. Felmeddelande: " + ftpReplyStr);
				return result;
			}
			ftpReplyStr = getReplyText(ftpTo);
			logRowNum++;
			logMessage(batchTxId, String.valueOf(logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Inloggningen gick bra. " + ftpReplyStr);
		}catch(Exception e){
			ftpReplyStr = getReplyText(ftpTo);
			markBatchJobAsFailedLogAndSetNotification(result, batchTxId, logRowNum, "Det gick inte att logga in. Felmeddelande: " + e.getMessage() + " Ev. meddelande från FTP-servern: " + ftpReplyStr);
			return result;
		}
		// Upload file to ftp
		try{
			// The remote name comes from exportFileName, not from the local file; exportFile
			// passes the local file's own name. 226 is the standard transfer-complete reply, and a
			// true return from storeFile is not accepted without it.
			boolean storeOK = ftpTo.storeFile(exportFileName, new FileInputStream(processVisionFile));
			ftpReplyCode = ftpTo.getReplyCode();
			if( !storeOK || ftpReplyCode !=226){
				ftpReplyStr = getReplyText(ftpTo);
				markBatchJobAsFailedLogAndSetNotification(result, batchTxId, logRowNum, "Det gick inte att lagra filen hos ProcessVision. Ev. meddelande från FTP-servern: " + ftpReplyStr);
				return result;
			}
			ftpReplyStr = getReplyText(ftpTo);
			fileStoredOKmessageFromFTP = ftpReplyStr;
			logRowNum++;
			logMessage(batchTxId, String.valueOf(logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Filen överförd till ProcessVision. " + ftpReplyStr);
		}catch(Exception e){
			ftpReplyStr = getReplyText(ftpTo);
			markBatchJobAsFailedLogAndSetNotification(result, batchTxId, logRowNum, "Det gick inte att lagra filen hos ProcessVision. Felmeddelande: " + e.getMessage() + " Ev. meddelande från FTP-servern: " + ftpReplyStr);
			return result;
		}

		return result;
	}

	/**
	 * Each remote retrieve method looks up an EJB home by its JNDI name through EJBHomeFactory and
	 * calls create() on it. Callers in this class fetch a service inside each method call rather
	 * than keeping one in a field. Lookup or creation failures surface as HomeFactoryException,
	 * CreateException or RemoteException.
	 */
	protected ReadingCasesService retrieveReadingCasesService() throws HomeFactoryException, CreateException, RemoteException{
		ReadingCasesServiceHome home = (ReadingCasesServiceHome)EJBHomeFactory.getFactory().lookUpHome( ReadingCasesServiceHome.class, "ejb/service/cases/readingcases/ReadingCasesService" );
		return home.create();
	}

	protected MeasurandService retrieveMeasurandService() throws HomeFactoryException, CreateException, RemoteException{
		MeasurandServiceHome home = (MeasurandServiceHome)EJBHomeFactory.getFactory().lookUpHome( MeasurandServiceHome.class, "ejb/service/measurand/MeasurandService" );
		return home.create();
	}		

	protected EdmsIntegrationService retrieveEdmsIntegrationService() throws HomeFactoryException, CreateException, RemoteException{
		EdmsIntegrationServiceHome home = (EdmsIntegrationServiceHome)EJBHomeFactory.getFactory().lookUpHome( EdmsIntegrationServiceHome.class, "ejb/service/integration/EdmsIntegrationService" );
		return home.create();
	}

	protected InstallationService retrieveInstallationService() throws HomeFactoryException, CreateException, RemoteException{
		InstallationServiceHome home = (InstallationServiceHome)EJBHomeFactory.getFactory().lookUpHome( InstallationServiceHome.class, "ejb/service/installation/InstallationService" );
		return home.create();
	}

	protected EquipInstallationServices retrieveEquipInstallationService() throws HomeFactoryException, CreateException, RemoteException{
		EquipInstallationServicesHome home = (EquipInstallationServicesHome)EJBHomeFactory.getFactory().lookUpHome( EquipInstallationServicesHome.class, "ejb/service/installation/equip/EquipInstallationServices" );
		return home.create();
	}

	protected EquipmentService retrieveEquipmentService() throws HomeFactoryException, CreateException, RemoteException{
		EquipmentServiceHome home = (EquipmentServiceHome)EJBHomeFactory.getFactory().lookUpHome( EquipmentServiceHome.class, "ejb/service/installation/equipment/EquipmentService" );
		return home.create();
	}

	protected MeterReadingServices retrieveMeterReadingService() throws HomeFactoryException, CreateException, RemoteException{
		MeterReadingServicesHome home = (MeterReadingServicesHome)EJBHomeFactory.getFactory().lookUpHome( MeterReadingServicesHome.class, "ejb/service/installation/meterreading/MeterReadingServices" );
		return home.create();
	}

	protected InstallationChangeService retrieveInstallationChangeService() throws HomeFactoryException, CreateException, RemoteException{
		InstallationChangeServiceHome home = (InstallationChangeServiceHome)EJBHomeFactory.getFactory().lookUpHome( InstallationChangeServiceHome.class, "ejb/service/installationchange/InstallationChangeService" );
		return home.create();
	}

	protected PlanRollOutService retrievePlanRollOutService() throws HomeFactoryException, CreateException, RemoteException{
		PlanRollOutServiceHome home = (PlanRollOutServiceHome)EJBHomeFactory.getFactory().lookUpHome( PlanRollOutServiceHome.class, "ejb/service/PlanRollOutService" );
		return home.create();
	}

	protected CaseService retrieveCaseService() throws HomeFactoryException, CreateException, RemoteException{
		CaseServiceHome home = (CaseServiceHome)EJBHomeFactory.getFactory().lookUpHome( CaseServiceHome.class, "ejb/service/cases/CaseService" );
		return home.create();
	}

	protected CaseHandlingService retrieveCaseHandlingService() throws HomeFactoryException, CreateException, RemoteException{
		CaseHandlingServiceHome home = (CaseHandlingServiceHome)EJBHomeFactory.getFactory().lookUpHome( CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService" );
		return home.create();
	}	

	protected MessageHandlerService retrieveMessageHandlingService() throws HomeFactoryException, CreateException, RemoteException{
		MessageHandlerServiceHome home = (MessageHandlerServiceHome)EJBHomeFactory.getFactory().lookUpHome( MessageHandlerServiceHome.class, "ejb/service/MessageHandlerServiceBean" );
		return home.create();
	}	


	protected ImportsManager retrieveImportsManangerService() throws HomeFactoryException, CreateException, RemoteException{
		ImportsManagerHome home = (ImportsManagerHome)EJBHomeFactory.getFactory().lookUpHome( ImportsManagerHome.class, "ejb/service/imports/ImportsManager" );
		return home.create();
	}	

	/**
	 * The Local variants use lookUpLocalHome with java:comp/env names, which resolve only inside
	 * the calling component's environment. Otherwise they follow the same look-up-then-create()
	 * pattern as the remote ones above.
	 */
	protected ReadingCasesServiceLocal retrieveReadingCasesServiceLocal() throws HomeFactoryException, CreateException, RemoteException{
		ReadingCasesServiceHomeLocal home = (ReadingCasesServiceHomeLocal)EJBHomeFactory.getFactory().lookUpLocalHome( ReadingCasesServiceHomeLocal.class, "java:comp/env/ejb/ReadingCasesServiceBeanLocal" );
		return home.create();
	}

	protected MeasurandServiceLocal retrieveMeasurandServiceLocal() throws HomeFactoryException, CreateException, RemoteException{
		MeasurandServiceHomeLocal home = (MeasurandServiceHomeLocal)EJBHomeFactory.getFactory().lookUpLocalHome( MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal" );
		return home.create();
	}		

	protected EdmsIntegrationServiceLocal retrieveEdmsIntegrationServiceLocal() throws HomeFactoryException, CreateException, RemoteException{
		EdmsIntegrationServiceHomeLocal home = (EdmsIntegrationServiceHomeLocal)EJBHomeFactory.getFactory().lookUpLocalHome( EdmsIntegrationServiceHomeLocal.class, "java:comp/env/ejb/EdmsIntegrationServiceBeanLocal" );
		return home.create();
	}

	protected InstallationServiceLocal retrieveInstallationServiceLocal() throws HomeFactoryException, CreateException, RemoteException{
		InstallationServiceHomeLocal home = (InstallationServiceHomeLocal)EJBHomeFactory.getFactory().lookUpLocalHome( InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal" );
		return home.create();
	}

	protected EquipInstallationServicesLocal retrieveEquipInstallationServiceLocal() throws HomeFactoryException, CreateException, RemoteException{
		EquipInstallationServicesHomeLocal home = (EquipInstallationServicesHomeLocal)EJBHomeFactory.getFactory().lookUpLocalHome( EquipInstallationServicesHomeLocal.class, "java:comp/env/ejb/EquipInstallationServicesBeanLocal" );
		return home.create();
	}

	protected EquipmentServiceLocal retrieveEquipmentServiceLocal() throws HomeFactoryException, CreateException, RemoteException{
		EquipmentServiceHomeLocal home = (EquipmentServiceHomeLocal)EJBHomeFactory.getFactory().lookUpLocalHome( EquipmentServiceHomeLocal.class, "java:comp/env/ejb/EquipmentServicesBeanLocal" );
		return home.create();
	}

	protected CaseHandlingServiceLocal retrieveCaseHandlingServiceLocal() throws HomeFactoryException, CreateException, RemoteException{
		CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal)EJBHomeFactory.getFactory().lookUpLocalHome( CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal" );
		return home.create();
	}	

	protected MeterReadingServicesLocal retrieveMeterReadingServiceLocal() throws HomeFactoryException, CreateException, RemoteException{
		MeterReadingServicesHomeLocal home = (MeterReadingServicesHomeLocal)EJBHomeFactory.getFactory().lookUpLocalHome( MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal" );
		return home.create();
	}
	protected InstallationChangeServiceLocal retrieveInstallationChangeServiceLocal() throws HomeFactoryException, CreateException, RemoteException{
		InstallationChangeServiceHomeLocal home = (InstallationChangeServiceHomeLocal)EJBHomeFactory.getFactory().lookUpLocalHome( InstallationChangeServiceHomeLocal.class, "java:comp/env/ejb/InstallationChangeServiceBeanLocal" );
		return home.create();
	}

	protected PlanRollOutServiceLocal retrievePlanRollOutServiceLocal() throws HomeFactoryException, CreateException, RemoteException{
		PlanRollOutServiceHomeLocal home = (PlanRollOutServiceHomeLocal)EJBHomeFactory.getFactory().lookUpLocalHome( PlanRollOutServiceHomeLocal.class, "java:comp/env/ejb/PlanRollOutServiceBeanLocal" );
		return home.create();
	}

	protected CaseServiceLocal retrieveCaseServiceLocal() throws HomeFactoryException, CreateException, RemoteException{
		CaseServiceHomeLocal home = (CaseServiceHomeLocal)EJBHomeFactory.getFactory().lookUpLocalHome( CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal" );
		return home.create();
	}

	/**
	 * Set the batchjob to fail and add a logrow with the supplied errorMessage.
	 * 
	 * @param resultComposite
	 * @param batchTxId
	 * @param logRowNum
	 * @param errorMessage
	 * @throws Exception
	 */
	protected void markBatchJobAsFailedLogAndSetNotification(BatchResultCompositeVO resultComposite, String batchTxId, int logRowNum, String errorMessage) throws Exception{
		// Sets ERROR on both the inner batch result and the composite, then writes a FAILED row
		// numbered with logRowNum exactly as given, without incrementing it. A caller that passes
		// the number of its last OK row therefore gets a failure row sharing that number.
		resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
		resultComposite.setStatus(BatchJob.ERROR);
		logMessage(batchTxId, String.valueOf(logRowNum), "FAILED", null, null, KSSUtil.getDateTimeAsString() + " " + errorMessage);

	}

	/**
	 * Finds cases for one timestamp id. The search uses the setLatestTimestampMustNotBeSet flag
	 * and a schedule-date-before bound of the current time, and each hit's installation is then
	 * loaded through the remote installation service. Installations that fail with
	 * ApplicationException are skipped, counted in numberOfFailed and logged; any other exception
	 * stops the whole method.
	 */
	protected Collection getInstallations(String timestampToSearchFor, String batchTxId) throws Exception, HomeFactoryException, CreateException, ApplicationException{

		BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
		timestampSearchData.setLatestTimestampMustNotBeSet(true);
		timestampSearchData.setTimestampId(timestampToSearchFor);
		// The bound is the moment the search object is built, not the moment the search runs on
		// the server.
		timestampSearchData.setScheduleDateBefore(new Date(), true);
		searchData.addTimestampSearchData(timestampSearchData);
		CaseHandlingService caseHandlingService = retrieveCaseHandlingService();
		Collection searchedInstallations = caseHandlingService.searchCase(searchData);
		InstallationService installationService = retrieveInstallationService();
		Collection installations = new ArrayList();
		Iterator iteratorInstallations = searchedInstallations.iterator();
		while(iteratorInstallations.hasNext()){
			// Every search hit must be a SimpleCaseData; the cast throws ClassCastException
			// otherwise.
			SimpleCaseData simpleCaseData = (SimpleCaseData)iteratorInstallations.next();
			try{
				InstallationBeanData instData = installationService.getInstallation(simpleCaseData.getInstallationId(), simpleCaseData.getNetwork());
				installations.add(instData);
				numberOfExported++;
			}catch(ApplicationException e){
				numberOfFailed++;
				// Uses the shared logRowNum field with pre-increment, so this row follows whatever
				// the job logged before.
				logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null, KSSUtil.getDateTimeAsString() + " Fel när installionsinforamtion skulle hämtas '" + e.toString() + "'");
			}
		}
		return installations;
	}

	
	
	/**
	 * Gets the installations of the given cases.
	 * @param cases
	 * @param batchTxId
	 * @return
	 * @throws Exception
	 * @throws HomeFactoryException
	 * @throws CreateException
	 * @throws ApplicationException
	 */
	protected Collection getInstallationsFromCases(Collection cases, String batchTxId) throws Exception, HomeFactoryException, CreateException, ApplicationException{

		// Performs the same per-case installation lookup as getInstallations, but over cases the
		// caller already has and through the local installation service. The result keeps the
		// input order, minus the cases whose lookup failed.
		InstallationServiceLocal installationService = retrieveInstallationServiceLocal();
		Collection installations = new ArrayList();
		SimpleCaseData simpleCaseData = null;
		Iterator iteratorInstallations = cases.iterator();
		while(iteratorInstallations.hasNext()){
			simpleCaseData = (SimpleCaseData)iteratorInstallations.next();
			try{
				InstallationBeanData instData = installationService.getInstallation(simpleCaseData.getInstallationId(), simpleCaseData.getNetwork());
				// When getInstallation throws, this line is skipped, so the catch still holds the
				// failing case and prints its case and installation ids. The text NULL is printed
				// when the reference is null.
				simpleCaseData = null;
				installations.add(instData);
				numberOfExported++;
			}catch(ApplicationException e){
				numberOfFailed++;
				logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null, KSSUtil.getDateTimeAsString() + " Fel när installionsinforamtion för ärende " + (simpleCaseData != null ? simpleCaseData.getCaseId() : "NULL") + " och anläggning " + (simpleCaseData != null ? simpleCaseData.getInstallationId() : "NULL") + " skulle hämtas '" + e.toString() + "'");
			}
		}
		return installations;
	}

	protected Collection searchCases(String timestampsToSearchFor, String batchTxId, Properties properties) throws Exception, HomeFactoryException, CreateException{
		// Delegates with a null ordering clause, which the four-argument version passes unchanged
		// to setOrderBySQL.
		return searchCases(timestampsToSearchFor, batchTxId, properties, null);

	}

	/**
	 * Splits a collection into smaller collections using a Date-object and the maximum allowed items in the small lists.
	 * 
	 * @param collectionToSplit
	 * @param comperator
	 * @param maxItemsInEachCollection
	 * @return
	 * @throws Exception
	 * @throws HomeFactoryException
	 * @throws CreateException
	 */
	protected Collection splitCollectionIntoSmallCollectionsUsingDateAndSize(Collection collectionToSplit, Comparator comperator, int maxItemsInEachCollection) throws Exception, HomeFactoryException, CreateException{

		// Sorts the list with the given comparator, then walks it and starts a new group in two
		// situations: when the parsed case date differs from the current group's date (a null date
		// and a set date count as different), or when the group already holds
		// maxItemsInEachCollection items. With a maximum of 2 and dates A, A, A, B the result is
		// [A, A], [A], [B]. Only neighbours are compared, so a date that the comparator's order
		// splits apart ends up in separate groups. An empty input gives an empty result.
		ArrayList collections = new ArrayList();
		// The cast means the input must be an ArrayList, and the caller's own list is reordered,
		// not a copy.
		Collections.sort((ArrayList)collectionToSplit, comperator);
		Iterator it = collectionToSplit.iterator();
		Date currentCollectionDate = null;
		ArrayList tmpList = null;
		tmpList = new ArrayList();
		boolean firstloop = true;
		int collCounter = 0;
		while(it.hasNext()){
			SimpleCaseData simpleCaseData = (SimpleCaseData)it.next();
			Date currentDate = null;
			// Null or empty case dates become a null date, so undated cases share groups only with
			// neighbouring undated cases.
			if(simpleCaseData.getCaseDate() == null || simpleCaseData.getCaseDate().equals("")){
				currentDate = null;
			}else{
				currentDate = KSSUtil.formatStringToDate(simpleCaseData.getCaseDate());
			}
			// The first item adopts its own date as the group date. With a positive maximum it
			// therefore never starts a new group, and the first group is never empty.
			if(firstloop){
				currentCollectionDate = currentDate;
				firstloop = false;
			}

			// currentDate stiger/sjunker, ersätt med ny kollektion.
			if( (currentDate==null && currentCollectionDate != null) || (currentDate != null && currentCollectionDate == null) || (currentDate != null && currentCollectionDate != null && currentDate.compareTo(currentCollectionDate) != 0) || collCounter>=maxItemsInEachCollection){
				// The finished group is stored before the reset, so the current item becomes the
				// first member of the new group and collCounter is back at 1 after the add below.
				collections.add(tmpList);
				tmpList = new ArrayList();
				currentCollectionDate = currentDate;
				collCounter = 0;
			}
			tmpList.add(simpleCaseData);
			collCounter++;
		}
		if(tmpList.size() > 0){
			collections.add(tmpList);
		}
		return collections;
	}
	
	/**
	 * Cuts the collection into consecutive chunks of at most maxItemsInEachCollection, keeping the
	 * input order and without sorting. For 5 cases and a maximum of 2, the chunks have sizes 2, 2
	 * and 1. Elements must be SimpleCaseData because of the cast.
	 */
	protected Collection splitCollectionIntoSmallCollections(Collection collectionToSplit, int maxItemsInEachCollection) throws Exception, HomeFactoryException, CreateException{

		ArrayList collections = new ArrayList();
		Iterator it = collectionToSplit.iterator();
		ArrayList tmpList = null;
		tmpList = new ArrayList();
		boolean firstloop = true;
		int collCounter = 0;
		while(it.hasNext()){
			SimpleCaseData simpleCaseData = (SimpleCaseData)it.next();
			// Start a new collection when the current one is full
			if(collCounter>=maxItemsInEachCollection){
				collections.add(tmpList);
				tmpList = new ArrayList();
				collCounter = 0;
			}
			tmpList.add(simpleCaseData);
			collCounter++;
		}
		// Only a non-empty trailing chunk is added, which keeps an empty input from producing one
		// empty chunk.
		if(tmpList.size() > 0){
			collections.add(tmpList);
		}
		return collections;
	}
	
	
	
	/**
	 * Chooses one of three search modes in priority order: a test batch id, then a list of test
	 * case ids, then the normal per-timestamp search. Each mode appends the hits of one or more
	 * searchCase calls to one list without removing duplicates. orderBy is passed to every search
	 * that is made.
	 */
	protected Collection searchCases(String timestampsToSearchFor, String batchTxId, Properties properties, String orderBy) throws Exception, HomeFactoryException, CreateException{

		CaseHandlingServiceLocal caseHandlingService = retrieveCaseHandlingServiceLocal();
		String testCases = properties.getProperty("processvision.testcases");
		String testBatch = properties.getProperty("processvision.testbatchid");
		Collection searchedInstallations = new ArrayList();
		// A property counts as set only when it is non-null, non-empty and not the text NULL in
		// any letter case. Setting it to NULL therefore switches the mode off without deleting the
		// key.
		if(testBatch != null && !"".equals(testBatch) && !"NULL".equalsIgnoreCase(testBatch)){
			BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
			// The value has the form id or id*n. For example, 1234*3 searches main case 1234 once
			// and appends the hits three times, while 1234 alone appends them once. A non-numeric
			// n throws NumberFormatException.
			StringTokenizer st = new StringTokenizer(testBatch, "*");
			String testBatchId = (String)st.nextElement();
			int times = 1;
			if(st.hasMoreElements()){
				times = Integer.parseInt((String)st.nextElement());
			}
			searchData.setMainCaseId(testBatchId);
			searchData.setCaseStatusNotIn("4,3");
			searchData.setCaseStatusNotIn("3");
			searchData.setCaseReasonId("72");
			searchData.setOrderBySQL(orderBy);
			Collection c = caseHandlingService.searchCase(searchData);
			// Appends the same case objects repeatedly, so callers receive n copies of the whole
			// hit list one after another and process each case that many times.
			for(int i=0;i<times;i++)
				searchedInstallations.addAll(c);
		}else if(testCases != null && !"".equals(testCases) && !"NULL".equalsIgnoreCase(testCases)){
			BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
			// Case ids are separated by semicolons. One search object is reused, and its case id
			// is overwritten before each per-id search.
			StringTokenizer st = new StringTokenizer(testCases, ";");
			while(st.hasMoreElements()){
				searchData.setCaseId((String)st.nextElement());
				searchData.setOrderBySQL(orderBy);
				searchData.setCaseStatusNotIn("4");
				Collection c = caseHandlingService.searchCase(searchData);
				searchedInstallations.addAll(c);
			}
		}else{
			// Timestamp ids are separated by semicolons, and each id gets fresh search objects, so
			// settings from one search never carry into the next. A case that matches two ids is
			// appended once per matching search.
			StringTokenizer st = new StringTokenizer(timestampsToSearchFor,";");
			while(st.hasMoreElements()){
				BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
				TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
				searchData.setCaseStatusNotIn("4");
				timestampSearchData.setLatestTimestampMustNotBeSet(true);
				timestampSearchData.setScheduleDateBefore(new Date(), true);
				String timestampToSearchFor = (String)st.nextElement();
				timestampSearchData.setTimestampId(timestampToSearchFor);
				searchData.addTimestampSearchData(timestampSearchData);
				searchData.setOrderBySQL(orderBy);
				// The cap defaults to 10000 hits. A processvision.maxresultcount value that is not
				// an integer is ignored and leaves the default. The cap applies to each timestamp
				// search separately, so with the ids a;b the combined list can hold up to 20000
				// cases.
				int maxCount = 10000;
				if(properties.getProperty("processvision.maxresultcount") != null){
					try{
						maxCount =Integer.parseInt(properties.getProperty("processvision.maxresultcount"));
					}catch(NumberFormatException nfe){
					}
				}
				searchData.setMaxResultCount(maxCount);

				Collection c = caseHandlingService.searchCase(searchData);
				searchedInstallations.addAll(c);
			}
		}
		return searchedInstallations;  
	}


	/**
	 * Loads installations for cases found by timestamp id 443. It uses the same must-not-be-set
	 * flag as getInstallations but no schedule-date bound. Cases with a blank installation id or
	 * network are skipped silently. Unlike getInstallations, an ApplicationException from one
	 * lookup ends the whole method, and the counters are not touched.
	 */
	protected Collection getAllRemovedInstallations() throws RemoteException, HomeFactoryException, CreateException, ApplicationException{

		BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
		timestampSearchData.setLatestTimestampMustNotBeSet(true);
		timestampSearchData.setTimestampId("443");
		searchData.addTimestampSearchData(timestampSearchData);
		CaseHandlingService caseHandlingService = retrieveCaseHandlingService();
		Collection removedInstallations = caseHandlingService.searchCase(searchData);
		InstallationService installationService = retrieveInstallationService();
		Collection installations = new ArrayList();
		Iterator iteratorRemovedInstallations = removedInstallations.iterator();
		while(iteratorRemovedInstallations.hasNext()){
			SimpleCaseData simpleCaseData = (SimpleCaseData)iteratorRemovedInstallations.next();
			if(simpleCaseData.getInstallationId() == null || simpleCaseData.getInstallationId().equals("") || simpleCaseData.getNetwork() == null || simpleCaseData.getNetwork().equals("")){
				continue;
			}
			InstallationBeanData instData = installationService.getInstallation(simpleCaseData.getInstallationId(), simpleCaseData.getNetwork());
			installations.add(instData);
		}
		return installations;
	}

	/**
	 * Joins all reply lines with no separator. Any exception while reading them, including a null
	 * reply array, is turned into an error text, so callers building failure messages get a string
	 * back instead of an exception.
	 */
	protected static String getReplyText(FTPClient ftp) {
		String s = "";
		try {
			String[] response = ftp.getReplyStrings();
			for (int i = 0; i < response.length; i++) {
				s += response[i];
			}
		} catch (Exception e) {
			s = "Det gick inte att hämta svarsmeddelande från FTP:n: " + e.getMessage();
		}
		return s;
	}

	/**
	 * Reads the whole file into an array sized from File.length(). The loop is needed because one
	 * read call may return fewer bytes than asked. It ends when the array is full or the stream
	 * reports end of file, and a short read then raises IOException naming the file.
	 */
	protected byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		long length = file.length();
		byte[] bytes = new byte[(int)length];
		int offset = 0;
		int numRead = 0;
		while (offset < bytes.length
				&& (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
			offset += numRead;
		}
		if (offset < bytes.length) {
			throw new IOException("Could not completely read file "+file.getName());
		}
		is.close();
		return bytes;
	}

	/**
	 * processvision.useFtp wins when it is non-empty, and the file is uploaded under its own name
	 * through sendViaFTP. Otherwise, a non-empty processvision.sharedDirectory receives a
	 * byte-for-byte copy under the same name, overwriting any file already there. With neither
	 * property set, the method does nothing and logs nothing.
	 */
	protected void exportFile(Properties properties, File file, String batchTxId, BatchResultCompositeVO result) throws Exception{
		String fileStoredOKmessageFromFTP = "";
		if(properties.getProperty("processvision.useFtp") != null && !properties.getProperty("processvision.useFtp").equals("")){ // Använd ftp?

			// sendViaFTP changes the status of the object it receives, which is the caller's
			// result object. A failed upload is therefore visible to the caller even though only
			// the local parameter is reassigned here.
			result = sendViaFTP(file, file.getName(), fileStoredOKmessageFromFTP, properties, batchTxId, logRowNum, result);

		}else if(properties.getProperty("processvision.sharedDirectory") != null && !properties.getProperty("processvision.sharedDirectory").equals("")){ // Använd delad katalog (shared)

			File outPutFile = new File(properties.getProperty("processvision.sharedDirectory"), file.getName());
			// Logs the absolute destination path before copying, so after a failed copy this row
			// is the last entry naming the target.
			logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Exporterar fil till '" + outPutFile.getAbsolutePath() + "'");

			FileOutputStream fos = new FileOutputStream(outPutFile);
			FileInputStream fis = new FileInputStream(file);
			KSSUtil.streamCopy(fis, fos);
			// Tømme och stänga resurserna
			fos.flush();
			fos.close();
			fis.close();
		}		
	}

	/**
	 * FTPER DO NOT USE, ONLY SHARED DIRECTORY or local filesystem
	 * @param properties
	 * @param batchTxId
	 * @param filter
	 * @return
	 * @throws Exception
	 */
	protected File[] getFilesToImport(Properties properties, String batchTxId, FilenameFilter filter) throws Exception{
		// Reads import files only from processvision.sharedDirectory, and only when
		// processvision.useFtp is blank; the filter picks which directory entries are returned.
		// Each returned file may then be rewritten in place with an XSL transformation. The same
		// File array is returned, so callers read the transformed content.
		String fileStoredOKmessageFromFTP = "";
		File[] files = null;

		if((properties.getProperty("processvision.useFtp") == null || properties.getProperty("processvision.useFtp").equals(""))&&(properties.getProperty("processvision.sharedDirectory") != null && !properties.getProperty("processvision.sharedDirectory").equals(""))){ // Använd delad katalog (shared)

			File dir = new File(properties.getProperty("processvision.sharedDirectory"));
			files = dir.listFiles(filter);

		}
		InputSource is = null;
		FileInputStream fis = null;
		FileWriter fw = null;
		File xslFile = null;
		// Detta är bara för att kontrollera om det behövs göras någon transformering av filerna
		// som har lästs in från FTP/SharedDirectory.
		for(int i = 0; i < files.length ;i++){
			File file = files[i];
			// The key XSLFile.In, when present with an empty value, marks every file for
			// transformation. Otherwise a file is transformed only when XSLFile.In.<prefix> has a
			// non-empty value.
			boolean allFiles = properties.getProperty("XSLFile.In") != null && properties.getProperty("XSLFile.In").equals("");
			String prefixInFile = null;
			if(!allFiles){
				// The prefix is the file name up to its first underscore: CISEDM01_0001.xml gives
				// CISEDM01 and the key XSLFile.In.CISEDM01. A name without an underscore makes
				// indexOf return -1 and substring throw StringIndexOutOfBoundsException, which
				// stops the whole import.
				prefixInFile = file.getName().substring(0, file.getName().indexOf("_"));
			}
			if(allFiles || (properties.getProperty("XSLFile.In." + prefixInFile) != null && !properties.getProperty("XSLFile.In." + prefixInFile).equals(""))){
				StringWriter sw = null;
				try{
					sw = new StringWriter();
					StreamResult sResult = new StreamResult(sw);
					fis = new FileInputStream(file);
					is = new InputSource(fis);
					if(allFiles){
						xslFile = new File(properties.getProperty("XSLFile.In"));
					}else{
						xslFile = new File(properties.getProperty("XSLFile.In." + prefixInFile));
					}
					// Namespace awareness is on when XSLFile.In.NSAware is true in any letter
					// case. Only when it is not is the per-prefix key XSLFile.In.NSAware.<prefix>
					// checked.
					boolean nsAware = (properties.getProperty("XSLFile.In.NSAware") != null 
							&& !properties.getProperty("XSLFile.In.NSAware").equals("") 
							&& properties.getProperty("XSLFile.In.NSAware").equalsIgnoreCase("true"));
					if(!nsAware){
						nsAware = (properties.getProperty("XSLFile.In.NSAware." + prefixInFile) != null 
								&& !properties.getProperty("XSLFile.In.NSAware." + prefixInFile).equals("") 
								&& properties.getProperty("XSLFile.In.NSAware." + prefixInFile).equalsIgnoreCase("true"));						
					}
					// The transformed XML goes to an in-memory StringWriter, and the input stream
					// is closed before the FileWriter opens, because opening the writer truncates
					// the same file that was being read. FileWriter writes with the platform
					// default encoding.
					XMLTransformation.transformXML(is, xslFile, sResult, nsAware);
					fis.close();
					fw = new FileWriter(file);
					fw.write(sw.getBuffer().toString());
					fw.flush();
					fw.close();
					sw.close();
				}catch (Exception e) {
					// Rethrowing stops the loop at the first failing file; files earlier in the
					// array have already been rewritten and stay that way.
					throw e;
				}finally{
					// Each resource is closed again with errors swallowed, so a failure in one
					// close neither hides the original exception nor skips the other closes.
					if(fw != null){
						try{
							fw.close();
						}catch(Exception e){
						}
					}
					if(fis != null){
						try{
							fis.close();
						}catch(Exception e){
						}
					}
					if(sw != null){
						try{
							sw.close();
						}catch(Exception e){
						}
					}
				}
			}
		}
		return files;
	}

	/**
	 * Reads the file fully into a BatchResultFile and appends it to list, recording the byte count
	 * and the transaction id. Names over 40 characters are shortened because brFileName holds at
	 * most 40. The part before the first underscore loses as many trailing characters as the name
	 * is too long, and only the first three underscore-separated parts are kept.
	 */
	protected void addFileToArray(ArrayList list, File file, String batchTxId) throws IOException{
		BatchResultFile batchFile = new BatchResultFile();
		byte[] fileContents = getBytesFromFile(file);
		batchFile.setFile(fileContents);
		if(file.getName().length() > 40){ // brFileName max 40 chars
			StringTokenizer st = new StringTokenizer(file.getName(),"_");
			String part1 = (String)st.nextElement();
			String part2 = (String)st.nextElement();
			String part3 = null;
			if(st.hasMoreElements()){
				part3 = (String)st.nextElement();
			}
			// Example: REQUESTMETERREADING_1234567890_0000000042.xml has 45 characters, so 5 are
			// cut from REQUESTMETERREADING, giving REQUESTMETERRE_1234567890_0000000042.xml with
			// exactly 40. A name with a fourth part comes out shorter, because that part is
			// dropped. A name without an underscore fails at the second token, and a first part
			// shorter than the excess makes substring throw.
			part1 = part1.substring(0,part1.length()-(file.getName().length()-40));
			String newFileName = part1 + "_" + part2;
			if(part3 != null){
				newFileName += ("_" + part3);
			}
			batchFile.setBrFileName(newFileName);
		}else{
			batchFile.setBrFileName(file.getName());
		}
		batchFile.setBrFileLength(String.valueOf(fileContents.length));
		batchFile.setBrTransactionId(batchTxId);
		list.add(batchFile);
	}

	/**
	 * Get a CISEDM01 DATA-object from a installationChangeCase object.
	 * 
	 * @param installationChangeCase
	 * @return
	 * @throws ApplicationException 
	 * @throws CreateException 
	 * @throws HomeFactoryException 
	 * @throws RemoteException 
	 */
	protected DATA getCISEDM01Data(InstallationChangeCase installationChangeCase, String milestoneAreaId) throws ApplicationException, RemoteException, HomeFactoryException, CreateException{
		// Builds one CISEDM01 row from the case's installation info. MPID is the four EAN parts
		// joined in country, industry, company, installation order, and MPNAME is the internal
		// installation id. VALIDFROM is the active date or, when that is blank, the status date.
		// TYPE is -1, and VALIDTO, TSOID and ADDRESS are left null.
		DATA data = new DATA();
		// The parts are joined as plain strings, so a null part appears as the text null inside
		// the id.
		data.setMPID(installationChangeCase.getInstallationInfo().getIEanCountryCode()+installationChangeCase.getInstallationInfo().getIEanIndustryCode()+installationChangeCase.getInstallationInfo().getIEanCompanyCode()+installationChangeCase.getInstallationInfo().getIEanInstallationId());
		data.setMPNAME(installationChangeCase.getInstallationInfo().getIInstallationId());
		data.setNETID(installationChangeCase.getInstallationInfo().getINetwork());
		if(installationChangeCase.getInstallationInfo().getIActiveDate() != null && !"".equals(installationChangeCase.getInstallationInfo().getIActiveDate())){
			data.setVALIDFROM(KSSUtil.formatStringToDate(installationChangeCase.getInstallationInfo().getIActiveDate()));
		}else{
			data.setVALIDFROM(KSSUtil.formatStringToDate(installationChangeCase.getInstallationInfo().getIStatusDate()));
		}
		data.setTYPE(-1);
		data.setVALIDTO(null);
		data.setTSOID(null);
		data.setADDRESS(null);
		data.setEXTID( "" );

		return data;
	}

	/**
	 * Finds the milestoneArea from a caseAmmInfo that can be connected to a Plan.
	 * Only set if exactly one row is found.
	 * 
	 * @param installationChangeCase
	 * @return
	 * @throws CreateException
	 * @throws HomeFactoryException
	 * @throws RemoteException
	 * @throws ApplicationException
	 */
	private String getMilestoneArea(InstallationChangeCase installationChangeCase) throws CreateException, HomeFactoryException, RemoteException, ApplicationException{
		// Reads case AMM info through the remote plan roll-out service, keyed by the main case id
		// rather than the case id. A null collection, or any size other than one, gives null,
		// which makes getEDMMPA01Data leave out the milestone column. The single row must be a
		// PlanRollOutListData.
		CaseAmmInfoData caseAmmInfo = new CaseAmmInfoData();
		PlanRollOutService planRollOutService = retrievePlanRollOutService();
		caseAmmInfo.setCaseId(installationChangeCase.getMainCaseId());
		Collection collectiontOfAmmInfo = planRollOutService.loadCaseAmmInfo(caseAmmInfo, false);
		String milstoneAreaId = null;
		if(collectiontOfAmmInfo != null && collectiontOfAmmInfo.size() == 1){
			Iterator it = collectiontOfAmmInfo.iterator();
			PlanRollOutListData planRollOutListData = (PlanRollOutListData)it.next();
			milstoneAreaId = planRollOutListData.getAmmArea();
		}
		return milstoneAreaId;
	}

	protected com.lannezo.edms.integration.xml.cisedm02.DATA getCISEDM02Data(InstallationChangeCase installationChangeCase, CaseCounterInfoData caseCounterInfoData, boolean estimated) throws ParameterException{
		return getCISEDM02Data(installationChangeCase, caseCounterInfoData, estimated, true);
	}

	protected com.lannezo.edms.integration.xml.cisedm02.DATA getCISEDM02Data(InstallationChangeCase installationChangeCase, CaseCounterInfoData caseCounterInfoData, boolean estimated, boolean close) throws ParameterException{
		return getCISEDM02Data(installationChangeCase, caseCounterInfoData, estimated, close, true, null);
	}

	/**
	 * Builds one CISEDM02 register row. When closing, the reading interval comes from the ORIGINAL
	 * case installation info, then from the installation. When starting, it is 5 if
	 * ammServiceIsActivated is false, otherwise the first non-blank of NEW, CHANGED, ORIGINAL and
	 * the installation. A closing row runs from a fixed early date to the given date or the case
	 * date. A starting row runs from the given date or the case date with no end.
	 */
	protected com.lannezo.edms.integration.xml.cisedm02.DATA getCISEDM02Data(InstallationChangeCase installationChangeCase, CaseCounterInfoData caseCounterInfoData, boolean estimated, boolean close, boolean ammServiceIsActivated, Date dateToCloseAndStartRegister) throws ParameterException{
		CaseInstallationInfoData cidata = installationChangeCase.getCaseInstallationInfo("CHANGED");
		String step = null;
		if(close){
			// ORIGINAL may be absent here, so it is checked for null before its interval is read.
			if(installationChangeCase.getCaseInstallationInfo("ORIGINAL") != null){
				step = installationChangeCase.getCaseInstallationInfo("ORIGINAL").getReadingInterval();
			}
			if(step == null || step.equals("")){
				step = installationChangeCase.getInstallationInfo().getIReadingInterval();
			}
		}else{
			if(!ammServiceIsActivated){
				step = "5";
			}else{
				// Reading interval from NEW, CHANGED, ORIGINAL and last the installation
				if(step == null || step.equals("")){
					// In this chain each case installation info is read without a null check while
					// the interval is still blank. A start therefore needs the NEW entry, and
					// needs CHANGED and ORIGINAL too whenever the earlier ones have no interval.
					step =  installationChangeCase.getCaseInstallationInfo("NEW").getReadingInterval();
				}
				if(step == null || step.equals("")){
					step = installationChangeCase.getCaseInstallationInfo("CHANGED").getReadingInterval();
				}
				if(step == null || step.equals("")){
					step = installationChangeCase.getCaseInstallationInfo("ORIGINAL").getReadingInterval();
				}
				if(step == null || step.equals("")){
					step = installationChangeCase.getInstallationInfo().getIReadingInterval();
				}
			}
		}
		com.lannezo.edms.integration.xml.cisedm02.DATA data = new com.lannezo.edms.integration.xml.cisedm02.DATA();
		String eanCode = installationChangeCase.getInstallationInfo().getIEanCountryCode()
		+installationChangeCase.getInstallationInfo().getIEanIndustryCode()
		+installationChangeCase.getInstallationInfo().getIEanCompanyCode()
		+installationChangeCase.getInstallationInfo().getIEanInstallationId();
		data.setMPID(eanCode);
		data.setMEASID(caseCounterInfoData.getCounterCode());
		if (close) {
			// Closing rows start at a fixed early literal date, so their extent is set by VALIDTO
			// alone.
			data.setVALIDFROM(KSSUtil.formatStringToDate("1945-01-01"));
			if (dateToCloseAndStartRegister != null) {
				data.setVALIDTO(dateToCloseAndStartRegister);
			} else {
				data.setVALIDTO(KSSUtil.formatStringToDate(installationChangeCase.getCaseDate()));
			}
		} else {
			if (dateToCloseAndStartRegister != null) {
				data.setVALIDFROM(dateToCloseAndStartRegister);
			} else {
				data.setVALIDFROM(KSSUtil.formatStringToDate(installationChangeCase.getCaseDate()));
			}
			data.setVALIDTO(null);
		}
		data.setCALENDARID("");
		data.setTIMEOFDAY("");
		data.setUNIT("");
		// The step is parsed as an integer, so an interval of 15 becomes 15, and a blank or
		// non-numeric interval from every source throws NumberFormatException.
		data.setSTEP(Integer.parseInt(step));
		// String.valueOf turns a null pattern into the text null, which is why that text counts as
		// missing. The fallback takes the pattern of the first ORIGINAL counter with the same
		// counter number, and uses 1 when none is found or the match has no pattern. For counter 2
		// whose ORIGINAL twin has pattern 7, the row gets 7.
		String profileId = String.valueOf(caseCounterInfoData.getConsumptionPatt());
		if(profileId == null || profileId.equals("") || profileId.equalsIgnoreCase("null")){
			if(installationChangeCase.getCaseCounterList("ORIGINAL") != null && installationChangeCase.getCaseCounterList("ORIGINAL").size() > 0){ // Nytt register, hämta från gammalt.
				CaseCounterInfoData ccOrg = null;
				List l = installationChangeCase.getCaseCounterList("ORIGINAL"); 
				for(int i = 0; i < l.size(); i++){
					ccOrg = (CaseCounterInfoData)l.get(i);
					if(ccOrg.getCounterNo().equals(caseCounterInfoData.getCounterNo())){
						profileId = ccOrg.getConsumptionPatt(); 
						break;//Hittat rätt counter
					}
				}
			}
			if(profileId == null || profileId.equals("") || profileId.equalsIgnoreCase("null")){
				profileId = "1";
			}
		}
		data.setPROFILEID(profileId);

		String meterNumber = caseCounterInfoData.getMeterNo();
		// When starting a register, the meter number of the case's latest meter reading replaces
		// the counter's own if they differ, and it then appears in the series name. Starting needs
		// a latest meter reading and a non-null counter meter number, since both are dereferenced.
		if(!close && !meterNumber.equals(installationChangeCase.getLatestMeterReading().getMeterNo())){ 
			// Use the meter number of the latest meter reading when starting a register
			meterNumber = installationChangeCase.getLatestMeterReading().getMeterNo();
		}

		MEASTYPEType measType = null;
		// The series name is the EAN, counter code and meter number joined by underscores, with _F
		// appended for estimated series. EAN 1234567890123, counter A1 and meter M9 give
		// 1234567890123_A1_M9_F.
		if(estimated){
			measType = MEASTYPEType.ESTIMATED;
			data.setMEASTYPE(measType);
			data.setSERIESNAME(eanCode + "_" + caseCounterInfoData.getCounterCode() + "_" + meterNumber + "_F");
		}else{
			measType = MEASTYPEType.MEASURED;
			data.setMEASTYPE(measType);
			data.setSERIESNAME(eanCode + "_" + caseCounterInfoData.getCounterCode() + "_" + meterNumber );
		}
		return data;
	}

	/**
	 * Builds one CISEDM03 contract row. MPID comes from the four EAN parts, and the retailer and
	 * balance responsible come from the case's actor info. TYPE is the text -1, and VALIDFROM is
	 * the case date at midnight, made by appending 00:00 before the date-time parse.
	 */
	protected com.lannezo.edms.integration.xml.cisedm03.DATA getCISEDM03Data(InstallationChangeCase installationChangeCase, CaseCounterInfoData caseCounterInfoData) throws ParameterException{
		com.lannezo.edms.integration.xml.cisedm03.DATA data = new com.lannezo.edms.integration.xml.cisedm03.DATA();
		data.setMPID(installationChangeCase.getInstallationInfo().getIEanCountryCode()
				+installationChangeCase.getInstallationInfo().getIEanIndustryCode()
				+installationChangeCase.getInstallationInfo().getIEanCompanyCode()
				+installationChangeCase.getInstallationInfo().getIEanInstallationId());
		data.setRETAILERID(installationChangeCase.getInstActorInfo().getIaActorIdDel());
		data.setVALIDFROM(KSSUtil.formatStringToDateIncTime(installationChangeCase.getCaseDate()+" 00:00"));
		data.setTYPE(String.valueOf(-1));
		CONTRACTDATA contractData = new CONTRACTDATA();
		contractData.setCUSTOMERNUM(installationChangeCase.getCustomerId());
		data.setCONTRACTDATA(contractData);
		data.setBALANCERESPONSIBLE(installationChangeCase.getInstActorInfo().getIaActorIdBal());
		data.setCONTRACTDATA(null);
		return data;
	}

	protected com.lannezo.edms.integration.xml.cisedm05.DATA getCISEDM05Data(InstallationChangeCase installationChangeCase, CaseCounterInfoData caseCounterInfoData) throws ParameterException{
		// Delegates with closeCounter false.
		return getCISEDM05Data(installationChangeCase, caseCounterInfoData, false);
	}
	/**
	 * Builds one CISEDM05 consumption row. The series name ends in _F, VALUESTATUS is E, and
	 * validity starts at the case date with no end. The value is the counter's consumption, with
	 * the PRESENT-list fallback described below.
	 */
	protected com.lannezo.edms.integration.xml.cisedm05.DATA getCISEDM05Data(InstallationChangeCase installationChangeCase, CaseCounterInfoData caseCounterInfoData, boolean closeCounter) throws ParameterException{
		com.lannezo.edms.integration.xml.cisedm05.DATA data = new com.lannezo.edms.integration.xml.cisedm05.DATA();
		String eanCode = installationChangeCase.getInstallationInfo().getIEanCountryCode()
		+installationChangeCase.getInstallationInfo().getIEanIndustryCode()
		+installationChangeCase.getInstallationInfo().getIEanCompanyCode()
		+installationChangeCase.getInstallationInfo().getIEanInstallationId();
		data.setMPID(eanCode);
		data.setMEASID(caseCounterInfoData.getCounterCode());
		data.setSERIESNAME(eanCode + "_" + caseCounterInfoData.getCounterCode() + "_" + caseCounterInfoData.getMeterNo() + "_F");
		data.setTYPE(-1);
		data.setUNIT("");
		data.setVALIDFROM(KSSUtil.formatStringToDate(installationChangeCase.getCaseDate()));
		data.setVALIDTO(null);
		data.setVALUESTATUS("E");
		// If consumption is missing, it is taken from the PRESENT counter list. When no counter
		// number matches, no consumption is taken from the list. If the value is still missing,
		// it becomes "0".
		String consumption = String.valueOf(caseCounterInfoData.getConsumption());
		if(consumption == null || consumption.equals("") || consumption.equalsIgnoreCase("null")){
			if(installationChangeCase.getCaseCounterList("PRESENT") != null && installationChangeCase.getCaseCounterList("PRESENT").size() > 0){ // Nytt register, hämta från gammalt.
				CaseCounterInfoData ccOrg = null;
				List counterList = installationChangeCase.getCaseCounterList("PRESENT");
				for(int i = 0; i < counterList.size(); i++){
					// ccOrg is reset to null after each non-matching entry, so after the loop it
					// is non-null only when the break fired on a counter-number match.
					ccOrg = installationChangeCase.getCaseCounterList("PRESENT").get(i);
					if(ccOrg.getCounterNo().equals(caseCounterInfoData.getCounterNo())){
						break; //Hittat rätt counter
					}
					ccOrg = null;
				}
				if(ccOrg != null){
					consumption = ccOrg.getConsumption(); 
				}
			}
			if(consumption == null || consumption.equals("") || consumption.equalsIgnoreCase("null")){
				consumption = "0";			
			}
		}
		// Parsed as a double, so 1234.5 stays 1234.5, and a non-numeric consumption text throws
		// NumberFormatException.
		data.setVALUE(Double.parseDouble(consumption));
		return data;
	}

	protected com.lannezo.edms.integration.xml.cismdw02.DATA getCISMDW02Data(InstallationChangeCase installationChangeCase, CaseCounterInfoData caseCounterInfoData, CaseMeterInfoData caseMeterInfoData) throws ApplicationException, HomeFactoryException, RemoteException, CreateException{
		// Delegates with close false and no stop/start date, which gives a start row running from
		// the counter's start date.
		return getCISMDW02Data(installationChangeCase,caseCounterInfoData,caseMeterInfoData,false, null);
	}
	/**
	 * Builds one CISMDW02 meter-register row. The meter type and digit counts come from the meter
	 * and its manufacturer, the multiplier from the debit constant, and STARTVALUE from a start
	 * meter reading found via a measurand id. When closing, the row also gets a STOPVALUE from the
	 * case's reading and runs from a fixed early date to the stop date. Otherwise it runs from the
	 * stop/start date or the counter start date with no end. A missing capacity, debit constant or
	 * measurand id raises ApplicationException.
	 */
	protected com.lannezo.edms.integration.xml.cismdw02.DATA getCISMDW02Data(InstallationChangeCase installationChangeCase, CaseCounterInfoData caseCounterInfoData, CaseMeterInfoData caseMeterInfoData, boolean close, Date stopStartDate) throws ApplicationException, RemoteException, HomeFactoryException, CreateException{
		com.lannezo.edms.integration.xml.cismdw02.DATA data = new com.lannezo.edms.integration.xml.cismdw02.DATA();
		String eanCode = installationChangeCase.getInstallationInfo().getIEanCountryCode()
		+installationChangeCase.getInstallationInfo().getIEanIndustryCode()
		+installationChangeCase.getInstallationInfo().getIEanCompanyCode()
		+installationChangeCase.getInstallationInfo().getIEanInstallationId();
		data.setBIAS(0);
		
		// The meter is fetched by the case meter's number through the remote installation-change
		// service, and its manufacturer through the equipment installation service. Both services
		// are newly retrieved on each call.
		MeterBeanData meterBeanData = retrieveInstallationChangeService().getMeter(caseMeterInfoData.getMeterno());
		MeterManufBeanData meterManufBeanData = retrieveEquipInstallationService().getMeterManufData(meterBeanData.getMManufId());
		// A blank external type id on the manufacturer becomes the literal type 99.
		data.setMETERTYPE(StringUtil.isBlank(meterManufBeanData.getMmExternalTypeId()) ? "99" : meterManufBeanData.getMmExternalTypeId());
		
		// A non-empty capacity on the case meter makes its values the ones used. The decimal digit
		// count is checked first, then the integer count, and each must be present and numeric. An
		// empty capacity falls back to the meter entity's values instead.
		if(caseMeterInfoData != null && !caseMeterInfoData.getCapacity().equals("")){
			if(StringUtil.isBlank( caseMeterInfoData.getCapacityDecimal() )){
				// Capacity decimal missing, throw exception
				throw new ApplicationException("EdmsBaseBatchJob.getCISMDW02Data: Meter capacity decimal is missing for meter["+caseCounterInfoData.getMeterNo()+"]");
			}
			data.setDIGITSINFRAC(Integer.parseInt(caseMeterInfoData.getCapacityDecimal()));
			if(StringUtil.isBlank( caseMeterInfoData.getCapacity() )){
				// Capacity missing, throw exception
				throw new ApplicationException("EdmsBaseBatchJob.getCISMDW02Data: Meter capacity is missing for meter["+caseCounterInfoData.getMeterNo()+"]");
			}
			data.setDIGITSININT(Integer.parseInt(caseMeterInfoData.getCapacity()));
		}else{ // if no CaseMeterInfoData, get data from Meter-object!
			data.setDIGITSINFRAC(Integer.parseInt(meterBeanData.getMCapacityDecimal()));
			data.setDIGITSININT(Integer.parseInt(meterBeanData.getMCapacity()));
		}

		data.setDIVIDER(1);
		data.setISCUMULATIVE(1); // always cumulative
		data.setMEASID(caseCounterInfoData.getCounterCode());
		data.setMETERID(caseCounterInfoData.getMeterNo());
		data.setMPID(eanCode);
		// A blank debit constant is taken from the ORIGINAL counter with the same meter and
		// counter numbers. If that is blank too, ApplicationException names the case counter info
		// id. A constant of 2.5 gives MULTIPLIER 2.5.
		if(StringUtil.isBlank( caseCounterInfoData.getDebitConstant() )){
			// Debit constant missing. Try to get if from the same counter from original
			CaseCounterInfoData caseCounterInfoDataOld = installationChangeCase.getCaseCounterForCaseMeter( "ORIGINAL", caseCounterInfoData.getMeterNo(), caseCounterInfoData.getCounterNo());
			if(caseCounterInfoDataOld == null || StringUtil.isBlank( caseCounterInfoDataOld.getDebitConstant()) ){
				throw new ApplicationException("EdmsBaseBatchJob.getCISMDW02Data: Meter debit constant is missing. case_counter_info_id["+caseCounterInfoData.getCaseCounterInfoId()+"]");
			}else{
				data.setMULTIPLIER(Double.parseDouble( caseCounterInfoDataOld.getDebitConstant() ));
			}
		}else{
			data.setMULTIPLIER(Double.parseDouble( caseCounterInfoData.getDebitConstant() ));
		}
		data.setREGISTERCODE(caseCounterInfoData.getCounterNo());
		data.setSERIESNAME(eanCode + "_" + caseCounterInfoData.getCounterCode() + "_" + caseCounterInfoData.getMeterNo());

		// The case's reading for this counter may be null; it is used only for STOPVALUE when
		// closing.
		CaseMeterReadingInfoData caseMeterReadingInfoData = installationChangeCase.getCaseMeterReadingForCounter(caseCounterInfoData.getCaseCounterInfoId());
		MeasurandService measurandService = retrieveMeasurandService();

		// Measurand ids are tried in this order: the service's latest id for the meter and
		// counter, then the counter's own id, then the PRESENT case counter's, then the ORIGINAL
		// one's. The PRESENT entry is read without a null check, so it must exist whenever that
		// step is reached.
		String measurandIdForStartMeterReading = measurandService.getLatestMeasurandIdForCounter(caseCounterInfoData.getMeterNo(), caseCounterInfoData.getCounterNo());

		if(measurandIdForStartMeterReading == null || "".equals( measurandIdForStartMeterReading )){
			// No measurandId found, use the one of the counter or of the PRESENT/ORIGINAL case counter
			if(caseCounterInfoData.getMeasurandId().equals("")){	
				// try PRESENT
				measurandIdForStartMeterReading = installationChangeCase.getCaseCounterForCaseMeter("PRESENT", caseCounterInfoData.getMeterNo(), caseCounterInfoData.getCounterNo()).getMeasurandId();
				if(measurandIdForStartMeterReading == null || "".equals( measurandIdForStartMeterReading )){
					// try ORIGINAL
					measurandIdForStartMeterReading = installationChangeCase.getCaseCounterForCaseMeter("ORIGINAL", caseCounterInfoData.getMeterNo(), caseCounterInfoData.getCounterNo()).getMeasurandId();
				}
			}else{
				measurandIdForStartMeterReading = caseCounterInfoData.getMeasurandId();
			}
		}

		if(measurandIdForStartMeterReading != null && !"".equals( measurandIdForStartMeterReading )){
			// ett measurandId måste finnas för att sätta ett startvärde
			MeterReadingVO startMeterReadingVO = null;
			// A blank counter start date falls back to the case meter's start date, which decides
			// between a dated lookup and the latest start reading below.
			String counterStartDate = caseCounterInfoData.getStartDate();
			if(StringUtil.isBlank( counterStartDate )){
				counterStartDate = caseMeterInfoData.getStartDate();
			}
			// With a start date, the reading is looked up with the counter's own measurand id, or
			// the one resolved above when the counter has none. Without a date, the latest start
			// reading for the resolved id is used. A missing reading becomes 0.0.
			if(!StringUtil.isBlank( counterStartDate )){
				// CounterInfoData has an startDate, try to get a matching meterreading. 
				startMeterReadingVO = measurandService.getStartMeterReadingOnDate(StringUtil.isBlank( caseCounterInfoData.getMeasurandId() ) ? measurandIdForStartMeterReading : caseCounterInfoData.getMeasurandId(), counterStartDate);
			}else{
				startMeterReadingVO = measurandService.getLatestStartMeterReading(measurandIdForStartMeterReading); 
			}

			if(startMeterReadingVO == null || StringUtil.isBlank( startMeterReadingVO.getMeterReading() )){
				startMeterReadingVO = new MeterReadingVO(); 
				startMeterReadingVO.setMeterReading("0.0");
			}

			data.setSTARTVALUE(Double.parseDouble(startMeterReadingVO.getMeterReading()));
			// STOPVALUE is chosen from the case reading in this order. A reading with neither
			// measurand id gives its main value. A reading whose main measurand equals the
			// counter's gives its main value. A reading whose LL measurand equals the counter's
			// gives its LL value. When none applies, STOPVALUE is left unset.
			if(close){
				if(caseMeterReadingInfoData != null && caseMeterReadingInfoData.getMeasurandId().equals( "" ) && caseMeterReadingInfoData.getMeasurandIdLl().equals( "" )){
					// caseMeterReadingInfoData has no measurand
					data.setSTOPVALUE(Double.parseDouble( caseMeterReadingInfoData.getMeterReading() ));
				}else if(caseMeterReadingInfoData != null && caseCounterInfoData.getMeasurandId().equals( caseMeterReadingInfoData.getMeasurandId() )){
					// Counterreading exist and is levered on the case.
					data.setSTOPVALUE(Double.parseDouble( caseMeterReadingInfoData.getMeterReading() ));
				}else if(caseMeterReadingInfoData != null && caseCounterInfoData.getMeasurandId().equals( caseMeterReadingInfoData.getMeasurandIdLl() )){
					// Counterreading exist and is levered on the case.
					data.setSTOPVALUE(Double.parseDouble( caseMeterReadingInfoData.getMeterReadingLl() ));
				}
				data.setVALIDFROM(KSSUtil.formatStringToDate("1945-01-01"));
				if(stopStartDate != null)
					data.setVALIDTO(stopStartDate);
				else
					data.setVALIDTO(KSSUtil.formatStringToDate(installationChangeCase.getCaseDate()));

			}else{
				// A start row uses the counter's own start date, not the case meter's fallback
				// date used for the reading lookup above.
				if(stopStartDate != null)
					data.setVALIDFROM(stopStartDate);
				else
					data.setVALIDFROM(KSSUtil.formatStringToDate(caseCounterInfoData.getStartDate()));
				data.setVALIDTO(null);
			}
			data.setTYPE(-1);
			data.setUNIT("");

			return data;
		}else{
			throw new ApplicationException("EdmsBaseBatchJob.getCISMDW02Data: MeasurandId missing for counter "+ caseCounterInfoData.getMeterNo() + "-"+caseCounterInfoData.getCounterNo()+", cannot retrieve latest start meter reading");
		}
	}


	/**
	 * Builds one EDMMPA01 row keyed by the internal installation id, with VALIDFROM set to the
	 * case date. Customer status, tariff, fuse size and settlement type are looked up for that
	 * date, and the concession area by network. Each is added as a string column only when
	 * non-blank. The site status id is added as a number column unconditionally, and house type
	 * and milestone area are added when non-blank.
	 */
	protected com.lannezo.edms.integration.xml.edmmpa01.DATA getEDMMPA01Data(InstallationChangeCase installationChangeCase) throws ApplicationException, RemoteException, HomeFactoryException, CreateException{
		InstallationServiceLocal is = retrieveInstallationServiceLocal();
		String networkId = installationChangeCase.getNetwork();
		// The case date becomes a java.sql.Date because the per-date lookups take that type; it
		// also serves as VALIDFROM.
		java.sql.Date refDate = KSSUtil.formatStringToSQLDate(installationChangeCase.getCaseDate());
		String installationId = installationChangeCase.getInstallationId();

		String custStatus = is.findCustStatusByDate(installationId, refDate);
		String concArea = is.findConcessionArea(networkId);
		String tariff = is.findTariffByDate(installationId, refDate);
		String fuseSize = is.findFuseSizeByDate(installationId, refDate);
		String settlementType = is.findSettlementTypeByDate(installationId, refDate);
		// The installation's status text is mapped to a numeric id by InstallationUtil; this is
		// the only column written without a blank check.
		int instalationStatus = InstallationUtil.getInstallationStatusId(installationChangeCase.getInstallationInfo().getIStatus());
		String houseType = installationChangeCase.getInstallationInfo().getIHouseType();
		String milestoneAreaId = getMilestoneArea(installationChangeCase);
		com.lannezo.edms.integration.xml.edmmpa01.DATA data = new com.lannezo.edms.integration.xml.edmmpa01.DATA();

		data.setMPID(installationId);
		data.setVALIDFROM(refDate);
		data.setTYPE("-1");
		MPGOF mpgof = new MPGOF();
		if(!StringUtil.isBlank( custStatus )){
			setGOFValue(mpgof, "SCUSTOMERSTATUS", custStatus);
		}
		if(!StringUtil.isBlank( concArea )){
			setGOFValue(mpgof, "LCONCESSIONAREA", concArea);
		}
		if(!StringUtil.isBlank( tariff )){
			setGOFValue(mpgof, "STARIF", tariff);
		}
		if(!StringUtil.isBlank( fuseSize )){
			setGOFValue(mpgof, "SMAINFUSESIZE", fuseSize);
		}
		if(!StringUtil.isBlank( settlementType )){
			setGOFValue(mpgof, "SSETTLEMENTTYPE", settlementType);
		}
		setGOFNumberValue(mpgof, "LSITESTATUSID", instalationStatus);
		if(!StringUtil.isBlank( houseType )){
			setGOFValue(mpgof, "SCATEGORY", houseType);
		}
		if(!StringUtil.isBlank( milestoneAreaId )){
			setGOFValue(mpgof, "SMILESTONEAREAID", milestoneAreaId);
		}
		data.setMPGOF(mpgof);

		return data;
	}

	/**
	 * Wraps one column name and string value in a GOFVALUES entry and appends it to mpgof, so
	 * columns appear in the order of the calls in getEDMMPA01Data.
	 */
	private void setGOFValue(MPGOF mpgof, String fieldName, String fieldValue) {
		GOFVALUES gofvalues = new GOFVALUES();
		gofvalues.setCOLUMN(fieldName);
		VALUE value = new VALUE();	
		value.setSTRING(fieldValue);
		gofvalues.setVALUE(value);
		mpgof.addGOFVALUES(gofvalues);
	}

	/**
	 * The number variant stores the int as an exact BigDecimal; 3 becomes 3 with scale 0.
	 */
	private void setGOFNumberValue(MPGOF mpgof, String fieldName, int fieldValue) {
		GOFVALUES gofvalues = new GOFVALUES();
		gofvalues.setCOLUMN(fieldName);
		VALUE value = new VALUE();
		value.setNUMBER(BigDecimal.valueOf(fieldValue));  	
		gofvalues.setVALUE(value);
		mpgof.addGOFVALUES(gofvalues);
	}

	/**
	 * Turns MeterReadingVO objects into delivery rows with one value each. Readings with a blank
	 * value are skipped. Any exception while building a row is logged with BaseLogHandler and
	 * skips only that row, so the result may hold fewer rows than the input and no row error
	 * reaches the caller.
	 */
	protected DataRows getDeliverMRData(Collection deliverMRData) throws ApplicationException, RemoteException, HomeFactoryException, CreateException{
		EdmsIntegrationServiceLocal edmsIntegrationService = retrieveEdmsIntegrationServiceLocal();

		DataRows dataRows = new DataRows();
		
		// addData is the last step inside the try, so a row that fails halfway is never added.
		Data data = null;
		for(Iterator it = deliverMRData.iterator(); it.hasNext();){
			try {
			MeterReadingVO mrvo = (MeterReadingVO)it.next();
			if(StringUtil.isBlank( mrvo.getMeterReading() )){
				continue; // Don't export meterreadings with an empty reading
			}
			data = new Data();
			data.setDeliverySiteEANCode(mrvo.getInstallationId());
			data.setGridArea(mrvo.getNetwork());
			data.setSvkCode(mrvo.getMeterTimeFrame());
			data.setDeliveryFormat("A");
			// Format A and requirement 1 are fixed literals set on every row.
			data.setDeliveryRequirement("1");
				// The measurand lookup uses the reading date to find the meter number; a null
				// result throws inside the try and drops the row.
				InstMeasurandBeanData imbd = edmsIntegrationService.searchInstMeasurandData(
					mrvo.getInstallationId(), 
					mrvo.getNetwork(), 
					mrvo.getMeasurandId(), 
					XDINUtil.formatStringToDate( mrvo.getReadDt() ));
			data.setMeterId(imbd.getImdMeterNo());
			data.setReadingStartDate( XDINUtil.formatStringToDate( mrvo.getReadDt() ) );
			data.setValues(new Values());

			Value value = new Value();
			value.setPosition(1);
					// The reading text is parsed as BigDecimal and then turned into a double, so
					// 12.50 becomes 12.5. Status 602 and position 1 are literals.
					value.setReading(new BigDecimal(mrvo.getMeterReading()).doubleValue());
			value.setStatus("602");
			value.setReadingDate(XDINUtil.formatStringToDate(mrvo.getReadDt()));
			data.getValues().addValue(value);

			dataRows.addData(data);
			} catch (Exception e) {
				BaseLogHandler.error(EdmsBaseBatchJob.class,e);
			}
		}

		return dataRows;
	}


	/**
	 * Writes one CISEDM01 file in processvision.localdir with a row per case, loading each full
	 * case through the remote case-handling service. Here MPID is the internal installation id and
	 * MPNAME the joined EAN, the reverse of getCISEDM01Data. An empty or null collection still
	 * produces a file holding only the header.
	 */
	protected File generateXMLFileForNewInstallations(String batchTxId, Properties properties, Collection casesWithNewInstallations)throws ParameterException, Exception{

		// Nu skriver vi datan till filer.
		String exportFileName = null;
		String localDir = properties.getProperty("processvision.localdir");
		String filePrefix = "CISEDM01";
		String fileSuffix = ".xml";
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Skapar ny fil i exportmappen på servern (" + localDir + ").");
		// The name is CISEDM01 plus a yyMMddHHmm stamp plus .xml, so two calls in the same minute
		// share a name and the later file overwrites the earlier one.
		String dateTimeStr = KSSUtil.getDateTimeAsStringWithPattern(new Date(System.currentTimeMillis()), "yyMMddHHmm");

		// Skapa filnamn
		exportFileName = filePrefix + dateTimeStr + fileSuffix;
		// Logmeddelande
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Filnamn: " + exportFileName);
		// Skapa File-objekt till ProcessVision-filen.
		File processVisionFile = new File(localDir, exportFileName);

		// Xml 
		CISEDM01 cisedm01 = new CISEDM01();
		// Header fields are literals apart from REFERENCEID, which carries batchTxId;
		// getCISEDM01Header builds the same header.
		HEADER header = new HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(batchTxId);
		header.setSECTOR("23");
		header.setUSECASEID("CISEDM01");
		cisedm01.setHEADER(header);
		
		CaseHandlingService caseHandlingService = retrieveCaseHandlingService();
		
		if(casesWithNewInstallations != null && casesWithNewInstallations.size() > 0){
			Iterator iteratorNewInstallations = casesWithNewInstallations.iterator();
			while(iteratorNewInstallations.hasNext()){
				SimpleCaseData caseData = (SimpleCaseData)iteratorNewInstallations.next();
				// getCaseDataAll must return an InstallationChangeCase for every id; otherwise the
				// cast throws and no file is written.
				InstallationChangeCase installationChangeCase = (InstallationChangeCase)caseHandlingService.getCaseDataAll(caseData.getCaseId());
				DATA data = new DATA();
				data.setMPID(installationChangeCase.getInstallationInfo().getIInstallationId());
				data.setNETID(installationChangeCase.getInstallationInfo().getINetwork());
				// Unlike getCISEDM01Data, there is no fallback to the status date here, so a blank
				// active date goes straight to the parser.
				data.setVALIDFROM(KSSUtil.formatStringToDate(installationChangeCase.getInstallationInfo().getIActiveDate()));
				data.setTYPE(-1);
				data.setVALIDTO(null);
				data.setMPNAME(installationChangeCase.getInstallationInfo()
						.getIEanCountryCode()
						+ installationChangeCase.getInstallationInfo()
								.getIEanIndustryCode()
						+ installationChangeCase.getInstallationInfo()
								.getIEanCompanyCode()
						+ installationChangeCase.getInstallationInfo()
								.getIEanInstallationId());
				data.setTSOID(null);
				// ISACTIVE is 1 when InstallationStatusLangComparator.compare reports a match
				// between the status and Active, else 0.
				data.setISACTIVE(InstallationStatusLangComparator.compare(installationChangeCase.getInstallationInfo()
						.getIStatus(), "Active") ? 1 : 0);
				data.setADDRESS(null);
 				data.setEXTID( "" );
				cisedm01.addDATA(data);
			}
		}

		// Nu skrivs xml-datan i filen (UTF-8)
		FileOutputStream fos1 = null;
		try {
			// The writer encodes UTF-8, and setEncoding makes the XML declaration say the same;
			// xsi:type attributes are suppressed. On IOException, ValidationException or
			// MarshalException the stack trace is printed and the exception rethrown to the
			// caller.
			fos1 = new FileOutputStream(processVisionFile);
			OutputStreamWriter oswriter = new OutputStreamWriter(fos1,"UTF-8");
			Marshaller marshaller = new Marshaller(oswriter);
			marshaller.setEncoding("UTF-8");
			marshaller.setSuppressXSIType(true);
			marshaller.marshal(cisedm01);
			fos1.flush();
			fos1.close();
			return processVisionFile;
		}
		 catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (ValidationException e) {
			e.printStackTrace();
			throw e;
		} catch (MarshalException e) {
			e.printStackTrace();
			throw e;
		}
	}


	/**
	 * Writes one CISEDM05 file with a row per NEW counter of each case. Each row is valued with
	 * the counter's consumption, or the matching ORIGINAL counter's, else 0. VALUESTATUS here is
	 * estimated rather than the E used by getCISEDM05Data. MPID is the internal installation id,
	 * and the series name is built from the search hit's installation id with _F appended. An
	 * empty collection still produces a header-only file.
	 */
	protected File generateXMLFileAnnualConsumption(String batchTxId, Properties properties, Collection casesWithNewInstallations)throws ParameterException, Exception{

		// Nu skriver vi datan till filer.
		String exportFileName = null;
		String localDir = properties.getProperty("processvision.localdir");
		String filePrefix = "CISEDM05";
		String fileSuffix = ".xml";
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Skapar ny fil i exportmappen på servern (" + localDir + ").");
		String dateTimeStr = KSSUtil.getDateTimeAsStringWithPattern(new Date(System.currentTimeMillis()), "yyMMddHHmm");

		// Skapa filnamn
		exportFileName = filePrefix + dateTimeStr + fileSuffix;
		// Logmeddelande
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Filnamn: " + exportFileName);
		// Skapa File-objekt till ProcessVision-filen.
		File processVisionFile = new File(localDir, exportFileName);

		// Xml 
		CISEDM05 cisedm05 = new CISEDM05();
		com.lannezo.edms.integration.xml.cisedm05.HEADER header = new com.lannezo.edms.integration.xml.cisedm05.HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(batchTxId);
		header.setSECTOR("23");
		header.setUSECASEID("CISEDM05");
		cisedm05.setHEADER(header);
		CaseHandlingService caseHandlingService = retrieveCaseHandlingService();
		if(casesWithNewInstallations != null && casesWithNewInstallations.size() > 0){
			Iterator iteratorNewInstallations = casesWithNewInstallations.iterator();
			while(iteratorNewInstallations.hasNext()){
				SimpleCaseData caseData = (SimpleCaseData)iteratorNewInstallations.next();
				InstallationChangeCase installationChangeCase = (InstallationChangeCase)caseHandlingService.getCaseDataAll(caseData.getCaseId());

				// The NEW counter list is iterated without a null check, so each case must have
				// one, even if empty.
				List newCounters = installationChangeCase.getCaseCounterList("NEW");
				CaseInstallationInfoData cidata = installationChangeCase.getCaseInstallationInfo("CHANGED");
				for(int i=0;i<newCounters.size();i++){
					CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData)newCounters.get(i);
					com.lannezo.edms.integration.xml.cisedm05.DATA data = new com.lannezo.edms.integration.xml.cisedm05.DATA();
					data.setMPID(installationChangeCase.getInstallationInfo().getIInstallationId());
					data.setMEASID(caseCounterInfoData.getCounterCode());

					data.setSERIESNAME(caseData.getInstallationId() + "_" + caseCounterInfoData.getCounterCode() + "_" + caseCounterInfoData.getMeterNo()+"_F");
					data.setTYPE(-1);
					data.setUNIT("");
					data.setVALIDFROM(KSSUtil.formatStringToDate(installationChangeCase.getCaseDate()));
					data.setVALIDTO(null);
					data.setVALUESTATUS("estimated");
					// The same fallback as in getCISEDM05Data, but from ORIGINAL. A list with no
					// counter-number match yields no consumption from the list.
					String consumption = String.valueOf(caseCounterInfoData.getConsumption());
					if(consumption == null || consumption.equals("") || consumption.equalsIgnoreCase("null")){
						if(installationChangeCase.getCaseCounterList("ORIGINAL") != null && installationChangeCase.getCaseCounterList("ORIGINAL").size() > 0){ // Nytt register, hämta från gammalt.
							CaseCounterInfoData ccOrg = null;
							List counterList = installationChangeCase.getCaseCounterList("ORIGINAL");
							for(int j = 0; j < counterList.size(); j++){
								ccOrg = installationChangeCase.getCaseCounterList("ORIGINAL").get(j);
								if(ccOrg.getCounterNo().equals(caseCounterInfoData.getCounterNo())){
									break; //Hittat rätt counter
								}
								ccOrg = null;
							}
							if(ccOrg != null){
								consumption = ccOrg.getConsumption(); 
							}
						}
						if(consumption == null || consumption.equals("") || consumption.equalsIgnoreCase("null")){
							consumption = "0";			
						}
					}
					data.setVALUE(Double.parseDouble(consumption));					

					cisedm05.addDATA(data);
				}
			}
		}

		// Nu skrivs xml-datan i filen (UTF-8)
		FileOutputStream fos1 = null;
		try {
			fos1 = new FileOutputStream(processVisionFile);
			OutputStreamWriter oswriter = new OutputStreamWriter(fos1,"UTF-8");
			Marshaller marshaller = new Marshaller(oswriter);
			marshaller.setEncoding("UTF-8");
			marshaller.setSuppressXSIType(true);
			marshaller.marshal(cisedm05);
			fos1.flush();
			fos1.close();
			return processVisionFile;
		}
		 catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (ValidationException e) {
			e.printStackTrace();
			throw e;
		} catch (MarshalException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Writes one CISMDW02 file with a row per counter in the list that
	 * getInstallationChangeCaseType names for each case. Digit counts come straight from the case
	 * meter with no fallback, and MULTIPLIER is 0 when the debit constant is blank. STARTVALUE
	 * comes from the case reading, else from the measurand's start reading, else 0. Validity
	 * depends on case type 223, as described below.
	 */
	protected File generateXMLFileForNewMeterConfiguration(String batchTxId, Properties properties, Collection casesWithNewMeterConfigurations)throws ParameterException, Exception{
		String exportFileName = null;
		String EDMSValidFromDate="1945-01-01";
		String localDir = properties.getProperty("processvision.localdir");
		String filePrefix = "CISMDW02";
		String fileSuffix = ".xml";
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Skapar ny fil i exportmappen på servern (" + localDir + ").");
		String dateTimeStr = KSSUtil.getDateTimeAsStringWithPattern(new Date(System.currentTimeMillis()), "yyMMddHHmm");

		// Skapa filnamn
		exportFileName = filePrefix + dateTimeStr + fileSuffix;
			// Logmeddelande
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Filnamn: " + exportFileName);
		// Skapa File-objekt till ProcessVision-filen.
		File processVisionFile = new File(localDir, exportFileName);

		// Xml 
		CISMDW02 cismdw02 = new CISMDW02();
		com.lannezo.edms.integration.xml.cismdw02.HEADER header = new com.lannezo.edms.integration.xml.cismdw02.HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(batchTxId);
		header.setSECTOR("23");
		header.setUSECASEID("CISMDW02");
		cismdw02.setHEADER(header);

		CaseHandlingServiceLocal caseHandlingService = retrieveCaseHandlingServiceLocal();
		EquipInstallationServices equipmentService = retrieveEquipInstallationService();
		if(casesWithNewMeterConfigurations != null && casesWithNewMeterConfigurations.size() > 0){
			Iterator iteratorNewInstallations = casesWithNewMeterConfigurations.iterator();
			while(iteratorNewInstallations.hasNext()){
				SimpleCaseData caseData = (SimpleCaseData)iteratorNewInstallations.next();
				InstallationChangeCase installationChangeCase = (InstallationChangeCase)caseHandlingService.getCaseDataAll(caseData.getCaseId());

				// The list key is computed again per counter. A subclass overriding
				// getInstallationChangeCaseType changes both the counter list and the case meter
				// looked up.
				List newCounters = installationChangeCase.getCaseCounterList(getInstallationChangeCaseType(installationChangeCase));
				

				
				for(int i=0;i<newCounters.size();i++){
					CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData)newCounters.get(i);
					CaseMeterInfoData caseMeterInfoData = installationChangeCase.getCaseMeter(getInstallationChangeCaseType(installationChangeCase), caseCounterInfoData.getMeterNo());
					com.lannezo.edms.integration.xml.cismdw02.DATA data = new com.lannezo.edms.integration.xml.cismdw02.DATA();
					data.setBIAS(0);
					// The case meter for the counter's meter number is dereferenced directly, so
					// every counter needs a matching case meter with numeric capacity values.
					data.setDIGITSINFRAC(Integer.parseInt(caseMeterInfoData.getCapacityDecimal()));
					data.setDIGITSININT(Integer.parseInt(caseMeterInfoData.getCapacity()));

					data.setDIVIDER(1);
					data.setISCUMULATIVE(1); // always cumulative
					data.setMEASID(caseCounterInfoData.getCounterCode());
					data.setMETERID(caseCounterInfoData.getMeterNo());
					data.setMPID(installationChangeCase.getInstallationId()); 	
					data.setMULTIPLIER(!StringUtil.isBlank( caseCounterInfoData.getDebitConstant() ) ? Double.parseDouble(caseCounterInfoData.getDebitConstant()) : 0 );
					data.setREGISTERCODE(caseCounterInfoData.getCounterNo());
					data.setSERIESNAME(installationChangeCase.getInstallationId() + "_" + caseCounterInfoData.getCounterCode() + "_" +caseCounterInfoData.getMeterNo());
					CaseMeterReadingInfoData caseMeterReadingInfoData = installationChangeCase.getCaseMeterReadingForCounter(caseCounterInfoData.getCaseCounterInfoId());
					// The case reading is matched to the counter by main measurand id first, then
					// by LL measurand id; a blank value in the matched field gives 0.
					if(caseMeterReadingInfoData != null && caseCounterInfoData.getMeasurandId().equals(caseMeterReadingInfoData.getMeasurandId())){
						// Counterreading exist and is levered on the case.
						data.setSTARTVALUE(!StringUtil.isBlank(caseMeterReadingInfoData.getMeterReading()) ? Double.parseDouble(caseMeterReadingInfoData.getMeterReading()) : 0 );
					}else if(caseMeterReadingInfoData != null && caseCounterInfoData.getMeasurandId().equals(caseMeterReadingInfoData.getMeasurandIdLl())){
						// Counterreading exist and is levered on the case.
						data.setSTARTVALUE(!StringUtil.isBlank( caseMeterReadingInfoData.getMeterReadingLl() ) ? Double.parseDouble(caseMeterReadingInfoData.getMeterReadingLl()) : 0 );

					}else{
						// No reading on the case, use the start meter reading of the measurand
						String startMeterReading = retrieveMeasurandService().getStartMeterReading(caseCounterInfoData.getMeasurandId()).getMeterReading();
						if(StringUtil.isBlank(startMeterReading))
							startMeterReading = retrieveMeasurandService().getStartMeterReading(caseCounterInfoData.getMeasurandId()).getMeterReadingLL();
						if(!StringUtil.isBlank(startMeterReading))
							data.setSTARTVALUE(Double.parseDouble(startMeterReading));
						else
							data.setSTARTVALUE(0);
					}
					data.setTYPE(-1);
					data.setUNIT("");
					// Case type 223 gets a closed validity, from the fixed early date to the case
					// date, only when the trafo flag goes from false in ORIGINAL to true in
					// CHANGED. Other 223 cases leave VALIDFROM and VALIDTO unset. All other types
					// start at the case date with no end. A non-numeric case type id throws
					// NumberFormatException.
					if(Integer.parseInt(installationChangeCase.getCaseTypeId()) == 223){
						CaseInstallationInfoData changed = installationChangeCase.getCaseInstallationInfo("CHANGED");
						CaseInstallationInfoData original = installationChangeCase.getCaseInstallationInfo("ORIGINAL");
						if(!original.getTrafoValue() && changed.getTrafoValue()){
							data.setVALIDFROM(XDINUtil.formatStringToDate(EDMSValidFromDate));
							data.setVALIDTO(XDINUtil.formatStringToDate(installationChangeCase.getCaseDate()));
						}
					}else{
						data.setVALIDFROM(KSSUtil.formatStringToDate(installationChangeCase.getCaseDate()));
						data.setVALIDTO(null);
					}					
					cismdw02.addDATA(data);
				}
			}
		}

		// Nu skrivs xml-datan i filen (UTF-8)
		FileOutputStream fos1 = null;
		try {
			fos1 = new FileOutputStream(processVisionFile);
			OutputStreamWriter oswriter = new OutputStreamWriter(fos1,"UTF-8");
			Marshaller marshaller = new Marshaller(oswriter);
			marshaller.setEncoding("UTF-8");
			marshaller.setSuppressXSIType(true);
			marshaller.marshal(cismdw02);
			fos1.flush();
			fos1.close();
			return processVisionFile;
		}
		 catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (ValidationException e) {
			e.printStackTrace();
			throw e;
		} catch (MarshalException e) {
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * Writes one CISEDM01 file from installation entities rather than cases, such as those
	 * returned by getInstallations and getAllRemovedInstallations. New installations come first
	 * with TYPE -1, and removed ones follow with TYPE -2. Both use the internal id as MPID and the
	 * joined EAN as MPNAME. A file is written even when both collections are null or empty.
	 */
	protected File generateXMLFileForNewAndRemovedInstallations(String batchTxId, Properties properties, Collection newInstallations, Collection removedInstallations)throws ParameterException, Exception{

		// Nu skriver vi datan till filer.
		String exportFileName = null;
		String localDir = properties.getProperty("processvision.localdir");
		String filePrefix = "CISEDM01";
		String fileSuffix = ".xml";
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Skapar ny fil i exportmappen på servern (" + localDir + ").");
		String dateTimeStr = KSSUtil.getDateTimeAsStringWithPattern(new Date(System.currentTimeMillis()), "yyMMddHHmm");

		// Skapa filnamn
		exportFileName = filePrefix + dateTimeStr + fileSuffix;
			// Logmeddelande
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Filnamn: " + exportFileName);
		// Skapa File-objekt till ProcessVision-filen.
		File processVisionFile = new File(localDir, exportFileName);

		// Xml 
		CISEDM01 cisedm01 = new CISEDM01();
		HEADER header = new HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(batchTxId);
		header.setSECTOR("23");
		header.setUSECASEID("CISEDM01");
		cisedm01.setHEADER(header);
		DateFormat df = DateFormat.getDateTimeInstance();
		Calendar c = Calendar.getInstance();


		if(newInstallations != null && newInstallations.size() > 0){
			Iterator iteratorNewInstallations = newInstallations.iterator();
			while(iteratorNewInstallations.hasNext()){
				InstallationBeanData instData = (InstallationBeanData)iteratorNewInstallations.next();
				DATA data = new DATA();
				data.setMPID(instData.getIInstallationId());
				data.setNETID(instData.getINetwork());
				data.setVALIDFROM(KSSUtil.formatStringToDate(instData.getIActiveDate()));
				data.setTYPE(-1);
				// The EAN parts are joined in country, industry, company, installation order, as
				// in the other CISEDM01 builders.
				data.setMPNAME(instData.getIEanCountryCode()+instData.getIEanIndustryCode()+instData.getIEanCompanyCode()+instData.getIEanInstallationId());
				data.setISACTIVE(InstallationStatusLangComparator.compare(instData.getIStatus(), "Active") ? 1 : 0 );
				cisedm01.addDATA(data);
			}
		}
		if(removedInstallations != null && removedInstallations.size() > 0){
			Iterator iteratorRemovedInstallations = removedInstallations.iterator();
			while(iteratorRemovedInstallations.hasNext()){
				InstallationBeanData instData = (InstallationBeanData)iteratorRemovedInstallations.next();
				DATA data = new DATA();
				data.setMPID(instData.getIInstallationId());
				data.setNETID(instData.getINetwork());
				data.setVALIDFROM(KSSUtil.formatStringToDate(instData.getIActiveDate()));
				data.setTYPE(-2);
				data.setMPNAME(instData.getIEanCountryCode()+instData.getIEanIndustryCode()+instData.getIEanCompanyCode()+instData.getIEanInstallationId());
				data.setISACTIVE(InstallationStatusLangComparator.compare(instData.getIStatus(), "Active") ? 1 : 0 );
				cisedm01.addDATA(data);
			}
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(processVisionFile);
			// This file and generateXMLFileForConsumptionPattern write with FileWriter, using the
			// platform encoding, not explicit UTF-8. Marshal errors are printed and rethrown.
			Marshaller.marshal(cisedm01, writer);
			writer.flush();
			writer.close();
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (ValidationException e) {
			e.printStackTrace();
			throw e;
		} catch (MarshalException e) {
			e.printStackTrace();
			throw e;
		}
		return processVisionFile;
	}

	/**
	 * CISEDM02
	 * @param batchTxId
	 * @param properties
	 * @param casesWithNewRegisters
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 * @throws HomeFactoryException
	 * @throws CreateException
	 */
	protected File generateXMLFileNewRegisters(String batchTxId, Properties properties, Collection casesWithNewRegisters)throws Exception, RemoteException, HomeFactoryException, CreateException{
		// Nu skriver vi datan till fil.
		if(casesWithNewRegisters == null || casesWithNewRegisters.size() == 0){
			// Returns null without writing a file or logging when there are no cases, so callers
			// must handle a null file.
			return null;
		}
		// Writes one CISEDM02 file of start rows for the NEW counters of each case. Each counter
		// gets a measured row, plus an estimated row with _F when the installation's calculation
		// method is Z31 in any letter case. All rows go into the one document that is written and
		// returned.
		String exportFileNameStarted = null;
		String exportFileNameClosed = null;
		String localDir = properties.getProperty("processvision.localdir");
		String filePrefix = "CISEDM02";
		String fileSuffix = ".xml";
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Skapar nya filer i exportmappen på servern (" + localDir + ").");
		String dateTimeStr = KSSUtil.getDateTimeAsStringWithPattern(new Date(System.currentTimeMillis()), "yyMMddHHmm");

		// Skapa filnamn
		int sequence = 1;
		// The sequence sits before the suffix, giving CISEDM02 plus a yyMMddHHmm stamp plus 1.xml.
		exportFileNameStarted = filePrefix + dateTimeStr + sequence + fileSuffix;
				
			// Logmeddelande
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Filnamn: " + exportFileNameStarted +" and "+ exportFileNameClosed  );
		// Skapa File-objekt till ProcessVision-filen.
		File processVisionFileStarted = new File(localDir, exportFileNameStarted);

		// Xml 
		com.lannezo.edms.integration.xml.cisedm02.HEADER header = new com.lannezo.edms.integration.xml.cisedm02.HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(batchTxId);
		header.setSECTOR("23");
		header.setUSECASEID("CISEDM02");

		

		CISEDM02 cisedm02Started = new CISEDM02();
		cisedm02Started.setHEADER(header);

		CaseHandlingServiceLocal caseHandlingService = retrieveCaseHandlingServiceLocal();
		String step = null;
		if(casesWithNewRegisters != null && casesWithNewRegisters.size() > 0){
			Iterator iterator = casesWithNewRegisters.iterator();
			while(iterator.hasNext()){
				SimpleCaseData caseData = (SimpleCaseData)iterator.next();

				InstallationChangeCase installationChangeCase = (InstallationChangeCase)caseHandlingService.getCaseDataAll(caseData.getCaseId());
				List newCounters = installationChangeCase.getCaseCounterList("NEW");
				CaseInstallationInfoData cidata = installationChangeCase.getCaseInstallationInfo("CHANGED");
				for(int i=0;i<newCounters.size();i++){
					CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData)newCounters.get(i);
					com.lannezo.edms.integration.xml.cisedm02.DATA dataMeasured = new com.lannezo.edms.integration.xml.cisedm02.DATA();
					dataMeasured.setMPID(caseData.getInstallationId());
					dataMeasured.setMEASID(caseCounterInfoData.getCounterCode());
					dataMeasured.setVALIDFROM(KSSUtil.formatStringToDate(installationChangeCase.getCaseDate()));
					dataMeasured.setVALIDTO(null);
					dataMeasured.setCALENDARID("");
					dataMeasured.setTIMEOFDAY("");
					dataMeasured.setUNIT("");
					// Reset for each counter, so an interval found for one counter never carries
					// over to the next. The chain then tries NEW, CHANGED and ORIGINAL, without
					// the installation fallback used in getCISEDM02Data.
					step = null;
					if(step == null || step.equals("")){
						step =  installationChangeCase.getCaseInstallationInfo("NEW").getReadingInterval();
					}
					if(step == null || step.equals("")){
						step = installationChangeCase.getCaseInstallationInfo("CHANGED").getReadingInterval();
					}
					if(step == null || step.equals("")){
						step = installationChangeCase.getCaseInstallationInfo("ORIGINAL").getReadingInterval();
					}
					// For case type 223 with the trafo flag going from false to true, the measured
					// row gets step 2 and runs from the ORIGINAL meter's start date to the case
					// date. The estimated row below keeps the case-date start with no end but
					// shares the step.
					if(Integer.parseInt(installationChangeCase.getCaseTypeId()) == 223){
						CaseInstallationInfoData changed = installationChangeCase.getCaseInstallationInfo("CHANGED");
						CaseInstallationInfoData original = installationChangeCase.getCaseInstallationInfo("ORIGINAL");
						if(!original.getTrafoValue() && changed.getTrafoValue()){
							step = "2";
							CaseMeterInfoData meterInfoData = installationChangeCase.getCaseMeter("ORIGINAL");
							dataMeasured.setVALIDFROM(XDINUtil.formatStringToDate(meterInfoData.getStartDate()));
							dataMeasured.setVALIDTO(XDINUtil.formatStringToDate(installationChangeCase.getCaseDate()));
						}
					}
					dataMeasured.setSTEP(Integer.parseInt(step));
					dataMeasured.setMEASTYPE(MEASTYPEType.MEASURED);
					dataMeasured.setSERIESNAME(caseData.getInstallationId() + "_" + caseCounterInfoData.getCounterCode() + "_" + caseCounterInfoData.getMeterNo());
					cisedm02Started.addDATA(dataMeasured);

					// getICalculationMethod is dereferenced directly, so a null calculation method
					// throws.
					if(installationChangeCase.getInstallationInfo().getICalculationMethod().equalsIgnoreCase("Z31")){
						com.lannezo.edms.integration.xml.cisedm02.DATA dataEstimated = new com.lannezo.edms.integration.xml.cisedm02.DATA();
						dataEstimated.setMPID(caseData.getInstallationId());
						dataEstimated.setMEASID(caseCounterInfoData.getCounterCode());
						dataEstimated.setVALIDFROM(KSSUtil.formatStringToDate(installationChangeCase.getCaseDate()));
						dataEstimated.setVALIDTO(null);
						dataEstimated.setCALENDARID("");
						dataEstimated.setTIMEOFDAY("");
						dataEstimated.setUNIT("");
						dataEstimated.setSTEP(Integer.parseInt(step));
						dataEstimated.setMEASTYPE(MEASTYPEType.ESTIMATED);
						dataEstimated.setSERIESNAME(caseData.getInstallationId() + "_" + caseCounterInfoData.getCounterCode() + "_" + caseCounterInfoData.getMeterNo() + "_F");
						cisedm02Started.addDATA(dataEstimated);
					}
				}

			}
		}

		// Nu skrivs xml-datan i filen (UTF-8)
		FileOutputStream fos1 = null;
		try {
			fos1 = new FileOutputStream(processVisionFileStarted);
			OutputStreamWriter oswriter = new OutputStreamWriter(fos1,"UTF-8");
			Marshaller marshaller = new Marshaller(oswriter);
			marshaller.setEncoding("UTF-8");
			marshaller.setSuppressXSIType(true);
			marshaller.marshal(cisedm02Started);
			fos1.flush();
			fos1.close();


			return processVisionFileStarted;
		}
		 catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (ValidationException e) {
			e.printStackTrace();
			throw e;
		} catch (MarshalException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Writes one CISEDM02 file with one open row for every ORIGINAL and CHANGED counter of each
	 * case. Each row starts at the counter's own start date and uses the interval of the matching
	 * case installation info. An estimated _F row follows each measured row when that info's
	 * calculation method is Z31. Only the started document is written and returned, and null comes
	 * back without a file when there are no cases.
	 */
	protected File generateXMLFileUpdatedRegisters(String batchTxId, Properties properties, Collection casesWithNewRegisters)throws Exception, RemoteException, HomeFactoryException, CreateException{
		// Nu skriver vi datan till filer.
		if(casesWithNewRegisters == null || casesWithNewRegisters.size() == 0){
			return null;
		}
		String exportFileNameStarted = null;
		String exportFileNameClosed = null;
		String localDir = properties.getProperty("processvision.localdir");
		String filePrefix = "CISEDM02";
		String fileSuffix = ".xml";

		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Skapar nya filer i exportmappen på servern (" + localDir + ").");
		String dateTimeStr = KSSUtil.getDateTimeAsStringWithPattern(new Date(System.currentTimeMillis()), "yyMMddHHmm");

		// Skapa filnamn
		int sequence = 1;
		// The sequence number follows the suffix here, so the name ends in .xml1, and the closed
		// name is built the same way.
		exportFileNameStarted = filePrefix + dateTimeStr + fileSuffix + sequence;
		exportFileNameClosed = filePrefix + dateTimeStr + fileSuffix + sequence;
		// Logmeddelande
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Filnamn: " + exportFileNameStarted +" and "+ exportFileNameClosed  );
		// Skapa File-objekt till ProcessVision-filerna.
		File processVisionFileStarted = new File(localDir, exportFileNameStarted);
		File processVisionFileClosed = new File(localDir, exportFileNameClosed);

		// Xml 
		com.lannezo.edms.integration.xml.cisedm02.HEADER header = new com.lannezo.edms.integration.xml.cisedm02.HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(batchTxId);
		header.setSECTOR("23");
		header.setUSECASEID("CISEDM02");

		

		CISEDM02 cisedm02Started = new CISEDM02();
		cisedm02Started.setHEADER(header);
		CISEDM02 cisedm02Closed = new CISEDM02();
		cisedm02Closed.setHEADER(header);

		InstallationService installService = retrieveInstallationService();
		EdmsIntegrationService edmsIntegartionService = retrieveEdmsIntegrationService();
		CaseHandlingService caseHandlingService = retrieveCaseHandlingService();
		InstallationChangeService installationChangeService = retrieveInstallationChangeService();

		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();
		filter.setGetInstallationInfo(true);

		if(casesWithNewRegisters != null && casesWithNewRegisters.size() > 0){
			Iterator iterator = casesWithNewRegisters.iterator();
			while(iterator.hasNext()){
				SimpleCaseData caseData = (SimpleCaseData)iterator.next();
				InstallationChangeCase installationChangeCase = (InstallationChangeCase)caseHandlingService.getCaseDataAll(caseData.getCaseId());
				installationChangeCase.getCaseMeterList("ORIGINAL");
				installationChangeCase.getCaseMeterList("CHANGED");

				List originalCounter = installationChangeCase.getCaseCounterList("ORIGINAL");
				List changedCounter = installationChangeCase.getCaseCounterList("CHANGED");
				CaseInstallationInfoData installationDataOriginal = installationChangeCase.getCaseInstallationInfo("ORIGINAL");
				CaseInstallationInfoData installationDataChanged = installationChangeCase.getCaseInstallationInfo("CHANGED");

				for(int i=0;i<originalCounter.size();i++){
					CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData)originalCounter.get(i);
					com.lannezo.edms.integration.xml.cisedm02.DATA dataMeasured = new com.lannezo.edms.integration.xml.cisedm02.DATA();
					dataMeasured.setMPID(caseData.getInstallationId());			
					dataMeasured.setMEASID(caseCounterInfoData.getCounterCode());
					dataMeasured.setVALIDFROM(KSSUtil.formatStringToDate(caseCounterInfoData.getStartDate()));
					dataMeasured.setVALIDTO(null);
					dataMeasured.setCALENDARID("");
					dataMeasured.setTIMEOFDAY("");
					dataMeasured.setUNIT("");
					String step = installationChangeCase.getCaseInstallationInfo("ORIGINAL").getReadingInterval();
					dataMeasured.setSTEP(Integer.parseInt(step));
					dataMeasured.setMEASTYPE(MEASTYPEType.MEASURED);
					dataMeasured.setSERIESNAME(caseData.getInstallationId() + "_" + caseCounterInfoData.getCounterCode() + "_" + caseCounterInfoData.getMeterNo());
					cisedm02Started.addDATA(dataMeasured);

					if(installationDataOriginal.getCalculationMethod().equalsIgnoreCase("Z31")){
						com.lannezo.edms.integration.xml.cisedm02.DATA dataEstimated = new com.lannezo.edms.integration.xml.cisedm02.DATA();
						dataEstimated.setMPID(caseData.getInstallationId());
						dataEstimated.setMEASID(caseCounterInfoData.getCounterCode());
						dataEstimated.setVALIDFROM(KSSUtil.formatStringToDate(caseCounterInfoData.getStartDate()));
						dataEstimated.setVALIDTO(null);
						dataEstimated.setCALENDARID("");
						dataEstimated.setTIMEOFDAY("");
						dataEstimated.setUNIT("");
						step = installationChangeCase.getCaseInstallationInfo("ORIGINAL").getReadingInterval();
						dataEstimated.setSTEP(Integer.parseInt(step));
						dataEstimated.setMEASTYPE(MEASTYPEType.ESTIMATED);
						dataEstimated.setSERIESNAME(caseData.getInstallationId() + "_" + caseCounterInfoData.getCounterCode() + "_" + caseCounterInfoData.getMeterNo() + "_F");
						cisedm02Started.addDATA(dataEstimated);

					}
				}
				for(int i=0;i<changedCounter.size();i++){
					CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData)changedCounter.get(i);
					com.lannezo.edms.integration.xml.cisedm02.DATA dataMeasured = new com.lannezo.edms.integration.xml.cisedm02.DATA();
					dataMeasured.setMPID(caseData.getInstallationId());
					dataMeasured.setMEASID(caseCounterInfoData.getCounterCode());
					dataMeasured.setVALIDFROM(KSSUtil.formatStringToDate(caseCounterInfoData.getStartDate()));
					dataMeasured.setVALIDTO(null);
					dataMeasured.setCALENDARID("");
					dataMeasured.setTIMEOFDAY("");
					dataMeasured.setUNIT("");
					String step = installationChangeCase.getCaseInstallationInfo("CHANGED").getReadingInterval();
					dataMeasured.setSTEP(Integer.parseInt(step));
					dataMeasured.setMEASTYPE(MEASTYPEType.MEASURED);
					dataMeasured.setSERIESNAME(caseData.getInstallationId() + "_" + caseCounterInfoData.getCounterCode() + "_" + caseCounterInfoData.getMeterNo());
					cisedm02Started.addDATA(dataMeasured);

					if(installationDataChanged.getCalculationMethod().equalsIgnoreCase("Z31")){
						com.lannezo.edms.integration.xml.cisedm02.DATA dataEstimated = new com.lannezo.edms.integration.xml.cisedm02.DATA();
						dataEstimated.setMPID(caseData.getInstallationId());
						dataEstimated.setMEASID(caseCounterInfoData.getCounterCode());
						dataEstimated.setVALIDFROM(KSSUtil.formatStringToDate(caseCounterInfoData.getStartDate()));
						dataEstimated.setVALIDTO(null);
						dataEstimated.setCALENDARID("");
						dataEstimated.setTIMEOFDAY("");
						dataEstimated.setUNIT("");
						step = installationChangeCase.getCaseInstallationInfo("CHANGED").getReadingInterval();
						dataEstimated.setSTEP(Integer.parseInt(step));
						dataEstimated.setMEASTYPE(MEASTYPEType.ESTIMATED);
						dataEstimated.setSERIESNAME(caseData.getInstallationId() + "_" + caseCounterInfoData.getCounterCode() + "_" + caseCounterInfoData.getMeterNo() + "_F");
						cisedm02Started.addDATA(dataEstimated);

					}
				}
			}
		}

		// Nu skrivs xml-datan i filen
		FileWriter writer = null;
		try {
			// Written with FileWriter, so the platform default encoding applies instead of
			// explicit UTF-8.
			writer = new FileWriter(processVisionFileStarted);
			Marshaller.marshal(cisedm02Started, writer);
			writer.flush();
			writer.close();

			return processVisionFileStarted;
		}
		 catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (ValidationException e) {
			e.printStackTrace();
			throw e;
		} catch (MarshalException e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Gets the date to use in requests. For some case types the date is rolled one day back.
	 * 
	 * @param caseData
	 * @return
	 * @throws ParameterException
	 */
	protected String getCaseDateForRequest(SimpleCaseData caseData) throws ParameterException{
		// Case types 183, 237, 184 and 185 request the day before the case date via rollDateString
		// with -1; all other types use the case date unchanged. The ids are compared as strings,
		// so a padded id such as 0183 does not match, and a null type id takes the else branch.
		if ( String.valueOf(183).equals(caseData.getCaseTypeId()) 
			|| String.valueOf(237).equals(caseData.getCaseTypeId())
			|| String.valueOf(184).equals(caseData.getCaseTypeId())
			|| String.valueOf(185).equals(caseData.getCaseTypeId()) 
		){
			// Request needed with one day earlier
			return KSSUtil.rollDateString(caseData.getCaseDate(),-1);
		}else{
			return caseData.getCaseDate();
		}
	}

	/**
	 * 
	 * @param batchTxId
	 * @param properties
	 * @param casesWithRequeteMeterReadings
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 * @throws HomeFactoryException
	 * @throws CreateException
	 */
	protected File generateXMLFileRequestedMeterReadings(String batchTxId, Properties properties, Collection casesWithRequeteMeterReadings)throws Exception, RemoteException, HomeFactoryException, CreateException{
		// Nu skriver vi datan till fil.
		if(casesWithRequeteMeterReadings == null || casesWithRequeteMeterReadings.size() == 0){
			// Returns null without a file or log rows when there are no cases.
			return null;
		}
		// Writes one meter reading request file with a row per latest register of each case. The
		// header record count equals the number of rows added. The case date is used as given;
		// getCaseDateForRequest is not applied here.
		String exportFileName = null;
		String localDir = properties.getProperty("processvision.localdir");
		String filePrefix = "REQUESTMETERREADING";
		String fileSuffix = ".xml";
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Skapar ny fil i exportmappen på servern (" + localDir + ").");
		String dateTimeStr = KSSUtil.getDateTimeAsStringWithPattern(new Date(System.currentTimeMillis()), "yyMMddHHmm");

		// Skapa filnamn
		exportFileName = filePrefix + dateTimeStr + fileSuffix;
			// Logmeddelande
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Filnamn: " + exportFileName  );
		// Skapa File-objekt till ProcessVision-filen.
		File processVisionFile = new File(localDir, exportFileName);

		// Xml 
		RequestMeterReading requestMeterReading = new RequestMeterReading();
		Header header = new Header();		
		header.setCountryCode("SE");
		header.setLanguageCode("sv_SE");
		header.setMessageId(batchTxId);
		header.setMessageName("MeterReadingRequest");
		header.setMessageType("MeterReadingRequest");
		header.setRequestingSystem("WMS");
		header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());

		com.lannezo.edms.integration.xml.requestmeterreading.DataRows dataRows = new com.lannezo.edms.integration.xml.requestmeterreading.DataRows();
		int recordCounter = 0;
		EdmsIntegrationService edmsIntegrationService = retrieveEdmsIntegrationService();
		InstallationService installationService = retrieveInstallationService();

		if(casesWithRequeteMeterReadings != null && casesWithRequeteMeterReadings.size() > 0){

			Iterator iterator = casesWithRequeteMeterReadings.iterator();
			while(iterator.hasNext()){
				SimpleCaseData caseData = (SimpleCaseData)iterator.next();

				// One row is added per register in the latest measurand info, so an installation
				// with no registers leaves its case out of the file.
				Collection latestRegisters = edmsIntegrationService.getLatestMeasurandInfo(caseData.getInstallationId(), caseData.getNetwork());
				Iterator iteratorLatest = latestRegisters.iterator();
				while(iteratorLatest.hasNext()){
					MeasurandData measData = (MeasurandData)iteratorLatest.next();
					// The installation measurand valid on the case date supplies the meter number;
					// a null result throws and aborts the whole file.
					InstMeasurandBeanData imbd = edmsIntegrationService.searchInstMeasurandData(
							caseData.getInstallationId(), caseData.getNetwork(), 
							String.valueOf(measData.getMeasurandId()), 
							KSSUtil.formatStringToDate(caseData.getCaseDate()));
					com.lannezo.edms.integration.xml.requestmeterreading.Data data = new com.lannezo.edms.integration.xml.requestmeterreading.Data();
					// Case type and case id are parsed as integers, so a non-numeric id aborts the
					// whole file with NumberFormatException.
					data.setTaskTypeId(Integer.parseInt(caseData.getCaseTypeId()));
					data.setTaskId(Integer.parseInt(caseData.getCaseId()));
					data.setDeliverySiteId(caseData.getInstallationId());
					data.setSvkCode(measData.getMeterTimeFrameId());
					data.setMeterId(imbd.getImdMeterNo());
					data.setType(-1);
					data.setReadingStartDate(KSSUtil.formatStringToDate(caseData.getCaseDate()));
					data.setGridArea(caseData.getNetwork());
					dataRows.addData(data);
					recordCounter++;
				}
			}
		}

		header.setRecordCount(recordCounter);
		requestMeterReading.setHeader(header);
		requestMeterReading.setDataRows(dataRows);


		// Nu skrivs xml-datan i filen
		FileWriter writer = null;
		try {
			writer = new FileWriter(processVisionFile);
			Marshaller.marshal(requestMeterReading, writer);

			writer.flush();
			writer.close();

			return processVisionFile;
		}
		 catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (ValidationException e) {
			e.printStackTrace();
			throw e;
		} catch (MarshalException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Builds the delete-request variant of the request file, with the REQUESTDELETEMETER prefix
	 * and the same row source as generateXMLFileRequestedMeterReadings. Its header carries only
	 * the requesting system, message id and name. Each row adds delivery format A and requirement
	 * VALUE_1.
	 */
	protected File generateXMLFileRequestedMeterReadingDeletes(String batchTxId, Properties properties, Collection casesWithRequetedDeleteMeterReadings)throws Exception, RemoteException, HomeFactoryException, CreateException{
		// Nu skriver vi datan till fil.
		if(casesWithRequetedDeleteMeterReadings == null || casesWithRequetedDeleteMeterReadings.size() == 0){
			return null;
		}
		String exportFileName = null;
		String localDir = properties.getProperty("processvision.localdir");
		String filePrefix = "REQUESTDELETEMETER";
		String fileSuffix = ".xml";
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Skapar ny fil i exportmappen på servern (" + localDir + ").");
		String dateTimeStr = KSSUtil.getDateTimeAsStringWithPattern(new Date(System.currentTimeMillis()), "yyMMddHHmm");

		// Skapa filnamn
		exportFileName = filePrefix + dateTimeStr + fileSuffix;
			// Logmeddelande
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Filnamn: " + exportFileName  );
		// Skapa File-objekt till ProcessVision-filen.
		File processVisionFile = new File(localDir, exportFileName);

		// Xml 
		RequestMeterReading requestMeterReading = new RequestMeterReading();
		Header header = new Header();		
		header.setRequestingSystem("WMS");
		header.setMessageId(batchTxId);
		header.setMessageName("DeletMeterReadingRequest");

		com.lannezo.edms.integration.xml.requestmeterreading.DataRows dataRows = new com.lannezo.edms.integration.xml.requestmeterreading.DataRows();
		int recordCounter = 0;
		EdmsIntegrationService edmsIntegrationService = retrieveEdmsIntegrationService();
		if(casesWithRequetedDeleteMeterReadings != null && casesWithRequetedDeleteMeterReadings.size() > 0){

			Iterator iterator = casesWithRequetedDeleteMeterReadings.iterator();
			while(iterator.hasNext()){
				SimpleCaseData caseData = (SimpleCaseData)iterator.next();

				Collection latestRegisters = edmsIntegrationService.getLatestMeasurandInfo(caseData.getInstallationId(), caseData.getNetwork());
				Iterator iteratorLatest = latestRegisters.iterator();
				while(iteratorLatest.hasNext()){
					MeasurandData measData = (MeasurandData)iteratorLatest.next();
					InstMeasurandBeanData imbd = edmsIntegrationService.searchInstMeasurandData(
							caseData.getInstallationId(), caseData.getNetwork(), 
							String.valueOf(measData.getMeasurandId()), 
							KSSUtil.formatStringToDate(caseData.getCaseDate()));
					com.lannezo.edms.integration.xml.requestmeterreading.Data data = new com.lannezo.edms.integration.xml.requestmeterreading.Data();
					data.setTaskTypeId(Integer.parseInt(caseData.getCaseTypeId()));
					data.setTaskId(Integer.parseInt(caseData.getCaseId()));
					data.setMeterId(imbd.getImdMeterNo());
					data.setReadingStartDate( KSSUtil.formatStringToDate(caseData.getCaseDate()) );
					data.setDeliverySiteId(caseData.getInstallationId());
					data.setGridArea(caseData.getNetwork());
					data.setSvkCode(measData.getMeterTimeFrameId());
					DeliveryFormatType dft = DeliveryFormatType.A;
					data.setDeliveryFormat(dft);
					DeliveryRequirementType drt = DeliveryRequirementType.VALUE_1;
					data.setDeliveryRequirement(drt);
					dataRows.addData(data);
					recordCounter++;
				}
			}
		}

		requestMeterReading.setHeader(header);
		requestMeterReading.setDataRows(dataRows);


		// Nu skrivs xml-datan i filen
		FileWriter writer = null;
		try {
			writer = new FileWriter(processVisionFile);
			Marshaller.marshal(requestMeterReading, writer);

			writer.flush();
			writer.close();

			return processVisionFile;
		}
		 catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (ValidationException e) {
			e.printStackTrace();
			throw e;
		} catch (MarshalException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Writes one CISEDM03 file with a row per NEW counter, or returns null when there are no
	 * cases. Retailer and balance responsible are fixed literal ids, and VALIDFROM is a fixed
	 * literal date at midnight. PROFILEID is the counter's consumption pattern as text, so a null
	 * pattern is written as null.
	 */
	protected File generateXMLFileForNewInstallationConfiguration(String batchTxId, Properties properties, Collection newInstallationConfigurationCases)throws Exception, RemoteException, HomeFactoryException, CreateException{

		// Nu skriver vi datan till filer.
		if(newInstallationConfigurationCases == null || newInstallationConfigurationCases.size() == 0){
			return null;
		}
		String exportFileName = null;
		String localDir = properties.getProperty("processvision.localdir");
		String filePrefix = "CISEDM03";
		String fileSuffix = ".xml";
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Skapar ny fil i exportmappen på servern (" + localDir + ").");
		String dateTimeStr = KSSUtil.getDateTimeAsStringWithPattern(new Date(System.currentTimeMillis()), "yyMMddHHmm");

		// Skapa filnamn
		exportFileName = filePrefix + dateTimeStr + fileSuffix;
			// Logmeddelande
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Filnamn: " + exportFileName);
		// Skapa File-objekt till ProcessVision-filen.
		File processVisionFile = new File(localDir, exportFileName);

		// Xml 
		CISEDM03 cisedm03 = new CISEDM03();
		com.lannezo.edms.integration.xml.cisedm03.HEADER header = new com.lannezo.edms.integration.xml.cisedm03.HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(batchTxId);
		header.setSECTOR("23");
		header.setUSECASEID("CISEDM03");
		cisedm03.setHEADER(header);
		EdmsIntegrationService edmsIntegrationService = retrieveEdmsIntegrationService();
		CaseHandlingService caseHandlingService = retrieveCaseHandlingService();
		if(newInstallationConfigurationCases != null && newInstallationConfigurationCases.size() > 0){
			Iterator iterator = newInstallationConfigurationCases.iterator();
			while(iterator.hasNext()){
				SimpleCaseData caseData = (SimpleCaseData)iterator.next();
				InstallationChangeCase installationChangeCase = (InstallationChangeCase)caseHandlingService.getCaseDataAll(caseData.getCaseId());
				List counterList = installationChangeCase.getCaseCounterList("NEW");
				for(int i = 0; i < counterList.size();i++){
					CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData)counterList.get(i);
					com.lannezo.edms.integration.xml.cisedm03.DATA dataMeasured = new com.lannezo.edms.integration.xml.cisedm03.DATA();
					dataMeasured.setMPID(caseData.getInstallationId());
					dataMeasured.setRETAILERID("WMSSUPPLIER");
					dataMeasured.setVALIDFROM(KSSUtil.formatStringToDateIncTime("2001-01-01 00:00"));
					dataMeasured.setTYPE(String.valueOf(-1));
					dataMeasured.setPROFILEID(String.valueOf(caseCounterInfoData.getConsumptionPatt()));
					dataMeasured.setBALANCERESPONSIBLE("WMSBR");
					dataMeasured.setCONTRACTDATA(null);
					cisedm03.addDATA(dataMeasured);
				}
			}
		}

		// Nu skrivs xml-datan i filen (UTF-8)
		FileOutputStream fos1 = null;
		try {
			fos1 = new FileOutputStream(processVisionFile);
			OutputStreamWriter oswriter = new OutputStreamWriter(fos1,"UTF-8");
			Marshaller marshaller = new Marshaller(oswriter);
			marshaller.setEncoding("UTF-8");
			marshaller.setSuppressXSIType(true);
			marshaller.marshal(cisedm03);
			fos1.flush();
			fos1.close();
			return processVisionFile;
		}
		 catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (ValidationException e) {
			e.printStackTrace();
			throw e;
		} catch (MarshalException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Writes a second kind of CISEDM03 file with a row per latest register of each case, taking
	 * PROFILEID from the register's consumption pattern id. It shares the CISEDM03 name pattern
	 * with generateXMLFileForNewInstallationConfiguration, so both called in the same minute
	 * target the same file name. It writes with the platform default encoding.
	 */
	protected File generateXMLFileForConsumptionPattern(String batchTxId, Properties properties, Collection casesWithUpdatedRegisters)throws Exception, RemoteException, HomeFactoryException, CreateException{

		// Nu skriver vi datan till filer.
		if(casesWithUpdatedRegisters == null || casesWithUpdatedRegisters.size() == 0){
			return null;
		}
		String exportFileName = null;
		String localDir = properties.getProperty("processvision.localdir");
		String filePrefix = "CISEDM03";
		String fileSuffix = ".xml";
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Skapar ny fil i exportmappen på servern (" + localDir + ").");
		String dateTimeStr = KSSUtil.getDateTimeAsStringWithPattern(new Date(System.currentTimeMillis()), "yyMMddHHmm");

		// Skapa filnamn
		exportFileName = filePrefix + dateTimeStr + fileSuffix;
			// Logmeddelande
		logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Filnamn: " + exportFileName);
		// Skapa File-objekt till ProcessVision-filen.
		File processVisionFile = new File(localDir, exportFileName);

		// Xml 
		CISEDM03 cisedm03 = new CISEDM03();
		com.lannezo.edms.integration.xml.cisedm03.HEADER header = new com.lannezo.edms.integration.xml.cisedm03.HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(batchTxId);
		header.setSECTOR("23");
		header.setUSECASEID("CISEDM03");
		cisedm03.setHEADER(header);
		DateFormat df = DateFormat.getDateTimeInstance();
		Calendar c = Calendar.getInstance();
		EdmsIntegrationService edmsIntegrationService = retrieveEdmsIntegrationService();
		if(casesWithUpdatedRegisters != null && casesWithUpdatedRegisters.size() > 0){
			Iterator iterator = casesWithUpdatedRegisters.iterator();
			while(iterator.hasNext()){
				SimpleCaseData caseData = (SimpleCaseData)iterator.next();
				Collection latestRegisters = edmsIntegrationService.getLatestMeasurandInfo(caseData.getInstallationId(), caseData.getNetwork());
				Iterator iteratorLatest = latestRegisters.iterator();
				while(iteratorLatest.hasNext()){
					MeasurandData measData = (MeasurandData)iteratorLatest.next();
					com.lannezo.edms.integration.xml.cisedm03.DATA dataMeasured = new com.lannezo.edms.integration.xml.cisedm03.DATA();
					dataMeasured.setMPID(caseData.getInstallationId());
					dataMeasured.setRETAILERID("WMSSUPPLIER");
					dataMeasured.setVALIDFROM(KSSUtil.formatStringToDateIncTime("2001-01-01 00:00"));
					dataMeasured.setTYPE(String.valueOf(-1));
					dataMeasured.setPROFILEID(String.valueOf(measData.getConusmptionPatternId()));
					dataMeasured.setBALANCERESPONSIBLE("WMSBR");
					cisedm03.addDATA(dataMeasured);
				}
			}
		}

		// Nu skrivs xml-datan i filen
		FileWriter writer = null;
		try {
			writer = new FileWriter(processVisionFile);
			Marshaller.marshal(cisedm03, writer);

			writer.flush();
			writer.close();
		}
		 catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (ValidationException e) {
			e.printStackTrace();
			throw e;
		} catch (MarshalException e) {
			e.printStackTrace();
			throw e;
		}
		return processVisionFile;
	}	

	/**
	 * Sets the given timestamp on each case using the local case-handling service, fetching one
	 * when null is passed. A BaseCaseData needs an existing latest timestamp of that id, else
	 * TimestampNotExistsException is thrown. A plain SimpleCaseData fails the cast and goes
	 * through fastSetTimestamp with its ids and sign. Errors are logged per case and the loop
	 * continues, so one failing case does not stop the others.
	 */
	protected void setTimestamps(String timestamp, String sign, Collection errands, String batchTxId, CaseHandlingServiceLocal caseHandlingService) throws Exception{
		if (caseHandlingService==null) {
			caseHandlingService = retrieveCaseHandlingServiceLocal();
		}
		Iterator iteratorErrands = errands.iterator();
		while(iteratorErrands.hasNext()){
			SimpleCaseData simpleCaseData = (SimpleCaseData)iteratorErrands.next();
			try{
				try {
					BaseCaseData baseCaseData = (BaseCaseData)simpleCaseData;
					if (baseCaseData.getLatestTimestamp(timestamp)!=null) {
						caseHandlingService.setTimestamp(baseCaseData, timestamp, KSSUtil.getCurrentDate());
					} else {
						throw new TimestampNotExistsException();
					}
				}
				catch (ClassCastException cce) {
					// The ClassCastException catch works as the type test: cases that are not
					// BaseCaseData are stamped by case id and case type id instead.
					caseHandlingService.fastSetTimestamp(simpleCaseData.getCaseId(), simpleCaseData.getCaseTypeId(), timestamp, sign, KSSUtil.getCurrentDate());
				}
			}catch(Exception e){
				BaseLogHandler.debug(getClass().getName(), "setTimestamps", "Error during setting the timestamp. Case ID:  [" + simpleCaseData.getCaseId() + "] ", e);
				logMessage(batchTxId, String.valueOf(++logRowNum), "FAILED", null, null, KSSUtil.getDateTimeAsString() + " Error during setting the timestamp. Case ID: [" + simpleCaseData.getCaseId() + "]\n '" + e.toString() + "'");
			}
		}

	}

	/**
	 * Same logic as the local overload above, but through the remote CaseHandlingService; a null
	 * service argument is replaced by a freshly retrieved remote one.
	 */
	protected void setTimestamps(String timestamp, String sign, Collection errands, String batchTxId, CaseHandlingService caseHandlingService) throws Exception{
		if (caseHandlingService==null) {
			caseHandlingService = retrieveCaseHandlingService();
		}
		Iterator iteratorErrands = errands.iterator();
		while(iteratorErrands.hasNext()){
			SimpleCaseData simpleCaseData = (SimpleCaseData)iteratorErrands.next();
			try{
				try {
					BaseCaseData baseCaseData = (BaseCaseData)simpleCaseData;
					if (baseCaseData.getLatestTimestamp(timestamp)!=null) {
						caseHandlingService.setTimestamp(baseCaseData, timestamp, KSSUtil.getCurrentDate());
					} else {
						throw new TimestampNotExistsException();
					}
				}
				catch (ClassCastException cce) {
					caseHandlingService.fastSetTimestamp(simpleCaseData.getCaseId(), simpleCaseData.getCaseTypeId(), timestamp, sign, KSSUtil.getCurrentDate());
				}
			}catch(Exception e){
				BaseLogHandler.debug(getClass().getName(), "setTimestamps", "Error during setting the timestamp. Case ID:  [" + simpleCaseData.getCaseId() + "] ", e);
				logMessage(batchTxId, String.valueOf(++logRowNum), "FAILED", null, null, KSSUtil.getDateTimeAsString() + " Error during setting the timestamp. Case ID: [" + simpleCaseData.getCaseId() + "]\n '" + e.toString() + "'");
			}
		}

	}

	/**
	 * Each getXXXHeader method fills the same four fields: the fixed client and sector literals,
	 * REFERENCEID set to batchTxId, and the use-case id matching the document type. These match
	 * the headers the generateXMLFile methods build inline.
	 */
	protected HEADER getCISEDM01Header( String batchTxId ){
		HEADER header = new HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(batchTxId);
		header.setSECTOR("23");
		header.setUSECASEID("CISEDM01");
		return header;
	}

	protected com.lannezo.edms.integration.xml.cisedm02.HEADER getCISEDM02Header( String batchTxId ){
		com.lannezo.edms.integration.xml.cisedm02.HEADER header = new com.lannezo.edms.integration.xml.cisedm02.HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(batchTxId);
		header.setSECTOR("23");
		header.setUSECASEID("CISEDM02");
		return header;
	}

	protected com.lannezo.edms.integration.xml.cisedm03.HEADER getCISEDM03Header( String batchTxId ){
		com.lannezo.edms.integration.xml.cisedm03.HEADER header = new com.lannezo.edms.integration.xml.cisedm03.HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(batchTxId);
		header.setSECTOR("23");
		header.setUSECASEID("CISEDM03");
		return header;
	}

	protected com.lannezo.edms.integration.xml.cisedm05.HEADER getCISEDM05Header( String batchTxId ){
		com.lannezo.edms.integration.xml.cisedm05.HEADER header = new com.lannezo.edms.integration.xml.cisedm05.HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(batchTxId);
		header.setSECTOR("23");
		header.setUSECASEID("CISEDM05");
		return header;
	}

	protected com.lannezo.edms.integration.xml.cismdw02.HEADER getCISMDW02Header( String batchTxId ){
		com.lannezo.edms.integration.xml.cismdw02.HEADER header = new com.lannezo.edms.integration.xml.cismdw02.HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(batchTxId);
		header.setSECTOR("23");
		header.setUSECASEID("CISMDW02");
		return header;
	}

	protected com.lannezo.edms.integration.xml.edmmpa01.HEADER getEDMMPA01Header( String batchTxId ){
		com.lannezo.edms.integration.xml.edmmpa01.HEADER header = new com.lannezo.edms.integration.xml.edmmpa01.HEADER();
		header.setCLIENT("WMS");
		header.setREFERENCEID(batchTxId);
		header.setSECTOR("23");
		header.setUSECASEID("EDMMPA01");
		return header;
	}
	
	/**
	 * Header for a delivery document. The message id is batchTxId, the requesting user comes from
	 * the inherited getExecutingUser, and recordCount is taken as given, so the caller must pass
	 * the number of rows it adds.
	 */
	protected com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Header getDeliverMRHeader( String batchTxId, int recordCount){
		com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Header header = new com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Header();
		header.setMessageId(batchTxId);
		header.setMessageType("DELIVERMETERREADING");
		header.setRequestingSystem("WMS");
		header.setRequestingUser(getExecutingUser());
		header.setMessageCreatedTimestamp(XDINUtil.getCurrentDate());
		header.setRecordCount(recordCount);
		return header;
	}

	/**
	 * Whitespace counts as set: " " gives true, and only null and the empty string give false.
	 */
	protected boolean isSet(String s){
		return (s!=null && !s.equals(""));
	}
	
	/**
	 * Add reference to the message log for each case.
	 * @param eventHandler
	 * @param message 
	 * @param simpleCaseDataList
	 */
	protected void addMessageLogDetail(EventHandler eventHandler, Message message, List <SimpleCaseData> simpleCaseDataList) throws ApplicationException{
		// Adds one log detail per case with its installation id and case id; an empty list adds
		// nothing.
		for (SimpleCaseData simpleCaseData:simpleCaseDataList) {
			eventHandler.addMessageLogDetail(message, simpleCaseData.getInstallationId(), simpleCaseData.getCaseId());
		}
	}
	
	protected BatchResultFile generateAndExportFiles(String batchTxId, Object objToExport, BatchResultCompositeVO result, Properties properties, String edmsMessageSequence, String eventName) throws Exception, ValidationException, IOException {
			// Delegates with an empty case list, so no message log details are added.
			return generateAndExportFiles(batchTxId, objToExport, result, properties, edmsMessageSequence, eventName, new ArrayList <SimpleCaseData> ());
	}
	
	/**
	 * Marshals the EDMS Castor object, transforms it if configured and processes it as a message.
	 * @param batchTxId
	 * @param objToExport
	 * @return
	 * @throws Exception
	 * @throws ValidationException
	 * @throws IOException
	 */
	protected BatchResultFile generateAndExportFiles(String batchTxId, Object objToExport, BatchResultCompositeVO result, Properties properties, String edmsMessageSequence, String eventName, List <SimpleCaseData> installationChangeCases) throws Exception, ValidationException, IOException {

		// Marshals the object to an XML string, optionally applies an outbound XSL transformation,
		// and wraps the result in a BatchResultFile. It then dispatches the XML as a Message to
		// the event handler registered for eventName and links the given cases to that message.
		// The prefix comes from the object's type, UNDEFINED for unknown types, and also selects
		// the XSLFile.Out.<prefix> keys. Nothing is written to disk here.
		String exportFileNamePrefix = "UNDEFINED";
		if(objToExport instanceof CISEDM01){
			exportFileNamePrefix = "CISEDM01";
		}
		if(objToExport instanceof CISEDM02){
			exportFileNamePrefix = "CISEDM02";
		}
		if(objToExport instanceof CISEDM03){
			exportFileNamePrefix = "CISEDM03";
		}
		if(objToExport instanceof CISEDM05){
			exportFileNamePrefix = "CISEDM05";
		}
		if(objToExport instanceof CISMDW02){
			exportFileNamePrefix = "CISMDW02";
		}
		if(objToExport instanceof RequestMeterReading || objToExport instanceof com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.RequestMeterReading){
			exportFileNamePrefix = "REQUESTMETERREADING";
		}
		if(objToExport instanceof Companies){
			exportFileNamePrefix = "COMPANYEXPORT";
		}
		if(objToExport instanceof DeliverMeterReading ){
			// The prefix is used exactly as spelled, so its XSL keys are
			// XSLFile.Out.DELVIERMETERREADING and XSLFile.Out.NSAware.DELVIERMETERREADING.
			exportFileNamePrefix = "DELVIERMETERREADING";
		}
		String dateTimeStr = KSSUtil.getDateTimeAsStringWithPattern(new Date(System.currentTimeMillis()), "yyMMddHHmm");

		// With sequence 42 the name is CISEDM02_yyMMddHHmm_42.xml with the stamp filled in. Taking
		// a new value from getNextEDMSSequence per file is what keeps names apart within the same
		// minute.
		String exportFileName = exportFileNamePrefix + 
								"_" + 
								dateTimeStr +
								"_" + edmsMessageSequence +  
								".xml";
		
		// Here we marshall the EDMS XML object and send it further depending on the EDMS parameter setup.
		String xmlString = marshalObjectToString(objToExport, eventName);
		

		// Uses the same selection rule as for import files. XSLFile.Out present but empty applies
		// to every type; otherwise XSLFile.Out.<prefix> must be non-empty. NSAware is read first
		// globally, then per prefix.
		boolean allFiles = properties.getProperty("XSLFile.Out") != null
				&& properties.getProperty("XSLFile.Out").equals("");
		if(allFiles || (properties.getProperty("XSLFile.Out." + exportFileNamePrefix) != null && !properties.getProperty("XSLFile.Out." + exportFileNamePrefix).equals(""))){
			// Transformering av EDMS-Castor xml-strängen.
			StringWriter sw = null;
			ByteArrayInputStream bais = null;
			File xslFile = null;
			if(allFiles){
				xslFile = new File(properties.getProperty("XSLFile.Out"));
			}else{
				xslFile = new File(properties.getProperty("XSLFile.Out." + exportFileNamePrefix));
			}
			boolean nsAware = (properties.getProperty("XSLFile.Out.NSAware") != null 
					&& !properties.getProperty("XSLFile.Out.NSAware").equals("") 
					&& properties.getProperty("XSLFile.Out.NSAware").equalsIgnoreCase("true"));
					if(!nsAware){
						nsAware = (properties.getProperty("XSLFile.Out.NSAware." + exportFileNamePrefix) != null 
								&& !properties.getProperty("XSLFile.Out.NSAware." + exportFileNamePrefix).equals("") 
								&& properties.getProperty("XSLFile.Out.NSAware." + exportFileNamePrefix).equalsIgnoreCase("true"));						
					}
			try{
				sw = new StringWriter();
				StreamResult sResult = new StreamResult(sw);
				// The string is turned into bytes with the platform default charset for the
				// transformer input; the stored file bytes below are produced the same way.
				bais = new ByteArrayInputStream(xmlString.getBytes());
				InputSource is = new InputSource(bais);
				XMLTransformation.transformXML(is, xslFile, sResult, nsAware);
				// The transformed text replaces xmlString, so both the BatchResultFile and the
				// dispatched message carry the transformed XML.
				xmlString = sw.getBuffer().toString();
				sw.close();
			}catch (Exception e) {
				throw e;
			}finally{
				if(bais != null){
					try{
						bais.close();
					}catch(Exception e){
					}
				}
				if(sw != null){
					try{
						sw.close();
					}catch(Exception e){
					}
				}
			}
		}
		BatchResultFile batchFile = new BatchResultFile();
		byte[] fileContents = xmlString.getBytes();
		batchFile.setFile(fileContents);
		batchFile.setBrFileName(exportFileName);
		batchFile.setBrFileLength(String.valueOf(fileContents.length));
		batchFile.setBrTransactionId(batchTxId);

		// The message carries the XML, the event name and the sequence; the other constructor
		// arguments are null.
		Message message = new Message(xmlString,eventName,edmsMessageSequence,null,null,null,null);

		EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(message.getEventName());
		// Processing happens before the log details are added, so if the handler throws, no cases
		// are linked to the message and no BatchResultFile is returned.
		eventHandler.processMessage(message);
		
		// Add logentries
		addMessageLogDetail(eventHandler, message, installationChangeCases);

	    return batchFile;
	}


	
	/**
	 * Writes obj as UTF-8 XML without xsi:type attributes to the given path and returns the file.
	 * The file is registered with deleteOnExit, so it is removed when the JVM exits normally.
	 */
	protected File marshal(String filename, Object obj) throws IOException, ValidationException, MarshalException{
		// Nu skriver vi datan till filer.
		File processVisionFile = new File(filename);
		processVisionFile.deleteOnExit();

	    // Nu skrivs Castor-datan i filen (UTF-8)
		FileOutputStream fos1 = null;
		try {
			fos1 = new FileOutputStream(processVisionFile);
			OutputStreamWriter oswriter = new OutputStreamWriter(fos1,"UTF-8");
			Marshaller marshaller = new Marshaller(oswriter);
			marshaller.setEncoding("UTF-8");
			marshaller.setSuppressXSIType(true);
			marshaller.marshal(obj);
			fos1.flush();
			fos1.close();
			return processVisionFile;
		}
		 catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (ValidationException e) {
			e.printStackTrace();
			throw e;
		} catch (MarshalException e) {
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * Marshals to an in-memory string with a UTF-8 declaration and without xsi:type attributes.
	 * Castor's IOException, ValidationException and MarshalException are logged at debug level and
	 * rethrown wrapped in ApplicationException, so callers deal with one checked type.
	 */
	protected String marshalObjectToString(Object objToExport, String eventName) throws ApplicationException {
		try {
		    // Marshall the EDMS object and return it as a string.
			StringWriter sw = new StringWriter();
			Marshaller marshaller= new Marshaller(sw);
			marshaller.setEncoding("UTF-8");
			marshaller.setSuppressXSIType(true);
		    marshaller.setSuppressXSIType(true);
		    marshaller.marshal(objToExport);
		    sw.flush();
		    return sw.getBuffer().toString();

		} catch (java.io.IOException e) {
			BaseLogHandler.debug(getClass().getName(), "marshalObjectToString", "Error adding StringWriter Castor Marshaller object.",e);
			throw new ApplicationException(e);
		} catch (ValidationException e) {
			BaseLogHandler.debug(getClass().getName(), "marshalObjectToString", "Error validating EDMS XML.",e);
			throw new ApplicationException(e);
		} catch (MarshalException e) {
			BaseLogHandler.debug(getClass().getName(), "marshalObjectToString", "Error marshalling EDMS object XML.",e);
			throw new ApplicationException(e);
		}
	}

	
	/**
	 * Resolves a network for an installation id. No match throws DataNotFoundException, and
	 * exactly one match returns its network. Several matches are resolved by asking the
	 * integration service with the meter id as well, where a null answer also throws
	 * DataNotFoundException.
	 */
	protected String getNetworkFromInstallationId(String installationId, String meterId, EdmsIntegrationService edmsIntegarationService, InstallationService installationService) throws ApplicationException, RemoteException, HomeFactoryException, CreateException{

			InstallationBeanData ibd = new InstallationBeanData();
			ibd.setIInstallationId(installationId);
			Collection installations = installationService.getInstallationByInstallationId(ibd);
			Iterator itInstallations = installations.iterator();
			if(installations.size()==0)
				throw new DataNotFoundException("Couldn't find installation with id = '"+installationId+"'.");
			if(installations.size()==1){
				InstallationBeanData idb = (InstallationBeanData)itInstallations.next();
				return idb.getINetwork();
			} else {
				String network = edmsIntegarationService.getNetwork(installationId, meterId);
				if (network != null) {
					return network;
				}
				else {
					throw new DataNotFoundException("Couldn't find network for installation '"+installationId+"' and meterno '"+meterId+"'.");
				}
			}
	}
	
	/**
	 * Populate deliverysiteid in the meter reading data object.
	 * DeliverysiteId is specified and is not null -> do nothing
	 * DeliverysiteId is empty -> look up the installation from the EAN code
	 * @param data
	 * @throws Exception
	 */
	protected void populateDeliverySiteId(com.lannezo.edms.integration.xml.meterreading.Data data) throws Exception{
		// Fills the delivery site id only when it is null, empty or NULL in any letter case. The
		// EAN must have at least 12 characters: the last 9 form the installation part and the 3
		// before them the company part, so 123456789012345678 gives 012345678 and 789. Both parts
		// must be numeric, and an EAN with no matching installation throws LogicException.
		if(data.getDeliverySiteId() == null || data.getDeliverySiteId().equals("") || data.getDeliverySiteId().equalsIgnoreCase("NULL")){
			InstallationService installationService = retrieveInstallationService();
			InstallationBeanData filter = new InstallationBeanData();
			if(data.getDeliverySiteEANCode() == null || data.getDeliverySiteEANCode().length() < 12){
				throw new ParameterException("Felaktig EAN-kod mottagen ("+data.getDeliverySiteEANCode()+"), kan ej hämta anläggning");
			}
			filter.setIEanInstallationId(data.getDeliverySiteEANCode().substring(data.getDeliverySiteEANCode().length()-9));
			filter.setIEanCompanyCode(data.getDeliverySiteEANCode().substring(data.getDeliverySiteEANCode().length()-12,data.getDeliverySiteEANCode().length()-9));
			// The parsed values are discarded; the calls only make a non-digit part throw
			// NumberFormatException before the lookup.
			Long.parseLong(filter.getIEanInstallationId());
			Long.parseLong(filter.getIEanCompanyCode());
			String installationId = installationService.searchInstallationIdByEanCode(filter);
			if(installationId == null){
				throw new LogicException("Anläggning hittades ej för EAN: "+data.getDeliverySiteEANCode());
			}
			data.setDeliverySiteId(installationId);
		}
	}
	
	/**
 * Convert an EAN-code to an installationId.
 * @param eanCode
 * @return
 */
	protected String convertEanCodeToInstallationId(String eanCode) throws Exception{
		// Uses the same EAN split and checks as populateDeliverySiteId, but returns the
		// installation id instead of storing it. The leading country and industry digits are not
		// used in the lookup.
		InstallationService installationService = retrieveInstallationService();
		InstallationBeanData filter = new InstallationBeanData();
		if(eanCode == null || eanCode.length() < 12){
			throw new ParameterException("Felaktig EAN-kod mottagen ("+eanCode+"), kan ej hämta anläggning");
		}
		filter.setIEanInstallationId(eanCode.substring(eanCode.length()-9));
		filter.setIEanCompanyCode(eanCode.substring(eanCode.length()-12,eanCode.length()-9));
		Long.parseLong(filter.getIEanInstallationId());
		Long.parseLong(filter.getIEanCompanyCode());
		String installationId = installationService.searchInstallationIdByEanCode(filter);
		if(installationId == null){
			throw new LogicException("Anläggning hittades ej för EAN: " + eanCode);
		}
		return installationId;
	}
	
	/**
	 * Get the next EDMS sequense number.
	 * 
	 * @return
	 * @throws RemoteException
	 * @throws HomeFactoryException
	 * @throws CreateException
	 * @throws ApplicationException
	 */
	protected String getNextEDMSSequence() throws RemoteException, HomeFactoryException, CreateException, ApplicationException{
		// Each call asks a newly obtained local integration service for the next file sequence.
		// generateAndExportFiles puts the value into both the file name and the message.
		EdmsIntegrationServiceLocal edmIntegrationService = retrieveEdmsIntegrationServiceLocal();
		String sequence = edmIntegrationService.getNextFileSequence();
		return sequence;
	}	
	
	
	/**
	 * Appends one comma-separated line per call, ending in CRLF: installation id, read date, time
	 * frame (the LL one when blank), reading (the LL one when blank), reading type and meter
	 * reason. A null file starts error_file_<batchId>.turtle in the working directory. Pass the
	 * returned File back in to keep appending to the same file. Null fields are written as the
	 * text null.
	 */
	protected File addToTurtleFile(File turtleFile, MeterReadingVO meterReading, String batchId)throws Exception{
		if(turtleFile == null )
			turtleFile = new File("error_file_"+batchId+".turtle");
		// Opened in append mode and closed on every call, so earlier lines survive and each call
		// costs one open and close.
		FileWriter fw = new FileWriter(turtleFile, true);
		StringBuffer record = new StringBuffer();
		record.append(meterReading.getInstallationId());
		record.append(",");
		record.append(meterReading.getReadDt());
		record.append(",");
		if(meterReading.getMeterTimeFrame() != null && !meterReading.getMeterTimeFrame().equals("")){
			record.append(meterReading.getMeterTimeFrame());
			record.append(",");
		}else{
			record.append(meterReading.getMeterTimeFrameLL());
			record.append(",");
		}
		if(meterReading.getMeterReading() != null && !meterReading.getMeterReading().equals("")){
			record.append(meterReading.getMeterReading());
			record.append(",");
		}else{
			record.append(meterReading.getMeterReadingLL());
			record.append(",");
		}
		record.append(meterReading.getReadingType());
		record.append(",");
		record.append(meterReading.getMeterReason());
		record.append("\r\n");
		fw.write(record.toString());
		fw.flush();
		fw.close();
		return turtleFile;
	}
	
	/**
	 * Returns NEW here. generateXMLFileForNewMeterConfiguration uses it to pick both the counter
	 * list and the case meter, so overriding it points that export at another list.
	 */
	protected String getInstallationChangeCaseType(InstallationChangeCase installationChangeCase){
		return "NEW";
	}
	
	/**
	 * Removes the case from the message log detail list.
	 * 
	 * @param logList
	 * @param caseData
	 */
	protected void removeCaseFromMessageLogDetailsList(Collection <SimpleCaseData> logList, SimpleCaseData caseData){
		// Null or empty lists are left alone. Otherwise Collection.remove drops at most one
		// element equal to caseData, so a case listed twice stays in the list once.
		if(logList==null || logList.size()==0)
			return;

		logList.remove(caseData);
	}
}
