/*
 * Finds cases through the case DAO and, for each one that is not an AMM installation and whose
 * measurand's measure method is not Z02, makes sure a meter reading exists on the case date. The
 * case list comes from ArendeDB. The measurand lookups run on an InstallationDB connection that is
 * held for the whole loop. Missing readings are saved through the ImportsManager EJB. Every case
 * outcome is appended as a tab-separated row to a text buffer, which is returned as the job's
 * single result file together with a summary message logged under one transaction id.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.amm.util.AmmUtil;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.BaseCaseDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManager;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHome;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class CalcMeterReadingForSuppChangeBatchJob extends BatchJob {
	
	/**
	 * Sequence number handed to logMessage, incremented on each logTransactions call; as instance
	 * state it keeps counting across repeated execute calls on the same object.
	 */
	private int seqNr = 1; 	
	
	@Override
	public BatchResultCompositeVO execute (BatchResultCompositeVO resultComposite) throws Exception {
		/* maintained variables */
		List newVec = new ArrayList();
		MeterReadingVO mrvo = null;
		ConnectionFactory connFty = null;
		Connection instConn = null;
		MeasurandDAO mdao = null;
		ImportsManager imBean = null;
		CaseBeanData cbd = null;
		EquipMeasurandVO emvo = null;
		MeterReadingVO meterVO = null;
		/* control variables */
		String message = null;
		// One transaction id ties the start message, the summary or failure message and the result
		// file together.
		String transactionId = getNextTransactionId();
		int counterAlreadyCreated = 0, counterOK = 0, counterFailed = 0, counterTotal = 0, counter = 0;
		/* log file */
		ArrayList resultFiles = new ArrayList(0);
		StringBuffer errBuff = new StringBuffer();
		BatchResultFile file = new BatchResultFile();
		InstallationBeanData compInst = new InstallationBeanData();
		
		try {
			logTransactions(transactionId,"Batchen börjar.","OK");
			resultComposite.getBatchResult().setBrTransactionId(transactionId);
			resultComposite.getBatchResult().setBrDatabase("ANLDB");
			
			connFty = ConnectionFactory.getFactory();		
			
			file.setBrTransactionId(transactionId);
			// The header written here defines the columns that every later row must fill in the
			// same order, tab-separated and ended by CRLF.
			errBuff.append("\r\n");
			errBuff.append("ERROR LOG").append("\r\n");
			errBuff.append("NR").append("\t");
			errBuff.append("INSTALLATION_ID").append("\t");
			errBuff.append("NETWORK").append("\t");
			errBuff.append("CASE_DATE").append("\t");
			errBuff.append("STATUS").append("\t");
			errBuff.append("ERROR_TEXT").append("\r\n");
			
			instConn = connFty.getConnection("InstallationDB"); 
			mdao = SimpleContainer.getObject(MeasurandDAO.class);
			// The case list is fetched over its own ArendeDB connection, which is already closed
			// when the loop starts.
			newVec = getLevByteMsconsCases();
			for(int i = 0; i < newVec.size(); i++) {
				cbd = new CaseBeanData();
				mrvo = new MeterReadingVO();
				cbd = (CaseBeanData)newVec.get(i);
				mrvo.setInstallationId(cbd.getIInstallationId());
				mrvo.setNetwork(cbd.getINetwork());
				mrvo.setFromDt(cbd.getCaseDate());
				// Resolves the measurand for the installation, network and case date; an empty or
				// null id sends the case to the ERROR branch below.
				mrvo = mdao.getMeasurandId(mrvo, instConn);
				// compInst is created anew for each case, since loadInstallation may return null
				// for a case whose installation cannot be fetched.
				compInst = new InstallationBeanData();
				compInst.setIInstallationId(cbd.getIInstallationId());
				compInst.setINetwork(cbd.getINetwork());
				
				compInst = loadInstallation(compInst);
				// These cases add to counterFailed but never to counterTotal, because counterTotal
				// is only raised after the AMM/Z02 filter further down.
				if(mrvo.getMeasurandId() == null || mrvo.getMeasurandId().equals("")){
					BaseLogHandler.debug(CalcMeterReadingForSuppChangeBatchJob.class.getName(), true, "["+KSSUtil.getDateTimeAsString()+"] " + "Kunde inte beräkna levbytet för:"+cbd.getIInstallationId()+":"+cbd.getINetwork()+":"+cbd.getCaseDate());
					counterFailed += 1;
					errBuff.append(counter+1).append("\t");
					errBuff.append(cbd.getIInstallationId()).append("\t");
					errBuff.append(cbd.getINetwork()).append("\t");
					errBuff.append(cbd.getCaseDate()).append("\t");
					errBuff.append("ERROR").append("\t");
					errBuff.append("Mätpunkten saknas för detta datum." + cbd.getCaseDate()).append("\r\n");
				} else {
					mrvo.setReadDt(cbd.getCaseDate());
					// An exception from these DAO calls is not caught per case, so it ends the
					// whole loop in the outer catch, and the rows written so far are still
					// returned.
					mrvo = mdao.getCompleteMeterReadingForSpecificDate(mrvo);
					emvo = new EquipMeasurandVO();
					emvo.setMeasurandId(mrvo.getMeasurandId());
					emvo = mdao.getMeasurand(emvo);
					// Cases that are AMM installations or measured with method Z02 leave no row in
					// the file and touch no counter.
					if (false == AmmUtil.isAmmInstallation(compInst) && (false == emvo.getMeasureMethod().equals("Z02"))) {
						counterTotal += 1;
						// Reading method 3 is checked before the reading itself, so such
						// installations are never calculated, even when their reading is missing;
						// they count as not updated.
						if (compInst != null && "3".equals(compInst.getIReadingMethod())) {
							BaseLogHandler.debug(CalcMeterReadingForSuppChangeBatchJob.class.getName(), true, "["+KSSUtil.getDateTimeAsString()+"] " + "Ackordsmätt anläggning ska inte beräknas:"+cbd.getIInstallationId()+":"+cbd.getINetwork()+":"+cbd.getCaseDate());
							counterAlreadyCreated += 1;
							errBuff.append(counter+1).append("\t");
							errBuff.append(cbd.getIInstallationId()).append("\t");
							errBuff.append(cbd.getINetwork()).append("\t");
							errBuff.append(cbd.getCaseDate()).append("\t");
							errBuff.append("OK").append("\t");
							errBuff.append("Ackordsmätt anläggning ska inte beräknas.").append("\r\n");
						} else if(mrvo.getMeterReading() == null || mrvo.getMeterReading().equals("")){
							BaseLogHandler.debug(CalcMeterReadingForSuppChangeBatchJob.class.getName(), true, "["+KSSUtil.getDateTimeAsString()+"] " + "Avläsning saknas, beräkna nu för:"+cbd.getIInstallationId()+":"+cbd.getINetwork()+":"+cbd.getCaseDate());
							// Each save has its own try, so one failing case adds an ERROR row and
							// the loop goes on with the next case.
							try {
								imBean = retrieveImportManager();
								meterVO = new MeterReadingVO();
								meterVO.setInstallationId(cbd.getIInstallationId());
								meterVO.setNetwork(cbd.getINetwork());
								meterVO.setMeasurandId(mrvo.getMeasurandId());
								meterVO.setReadDt(cbd.getCaseDate());
								meterVO.setIdReadingType("B");
								meterVO.setReadingType("B");
								meterVO.setCreatedBy("Elvira");
								// The sign becomes BBatch/ plus the executing user, or
								// BBatch/Okänd when that user is an empty string.
								meterVO.setExternalReadBySign("BBatch/" + ((getExecutingUser().equals("")) ? "Okänd" : getExecutingUser()));
								imBean.saveMeterReadingWithoutRollback(meterVO);
								errBuff.append(counter+1).append("\t");
								errBuff.append(cbd.getIInstallationId()).append("\t");
								errBuff.append(cbd.getINetwork()).append("\t");
								errBuff.append(cbd.getCaseDate()).append("\t");
								errBuff.append("OK").append("\t");
								errBuff.append("En beräknad avläsning har skapats.").append("\r\n");
								counterOK += 1;
								
							} catch (Exception e){
								BaseLogHandler.debug(CalcMeterReadingForSuppChangeBatchJob.class.getName(), true, "["+KSSUtil.getDateTimeAsString()+"] " + "Kunde inte beräkna levbytet för:"+cbd.getIInstallationId()+":"+cbd.getINetwork()+":"+cbd.getCaseDate());
								counterFailed += 1;
								errBuff.append(counter+1).append("\t");
								errBuff.append(cbd.getIInstallationId()).append("\t");
								errBuff.append(cbd.getINetwork()).append("\t");
								errBuff.append(cbd.getCaseDate()).append("\t");
								errBuff.append("ERROR").append("\t");
								errBuff.append("Beräkningen av levbytet misslyckades.").append("\r\n");
							}
							
						} else {
							BaseLogHandler.debug(CalcMeterReadingForSuppChangeBatchJob.class.getName(), true, "["+KSSUtil.getDateTimeAsString()+"] " + "Avläsning fanns redan, inte beräknad nu för:"+cbd.getIInstallationId()+":"+cbd.getINetwork()+":"+cbd.getCaseDate());
							counterAlreadyCreated += 1;
							errBuff.append(counter+1).append("\t");
							errBuff.append(cbd.getIInstallationId()).append("\t");
							errBuff.append(cbd.getINetwork()).append("\t");
							errBuff.append(cbd.getCaseDate()).append("\t");
							errBuff.append("OK").append("\t");
							errBuff.append("Avläsning fanns redan, inte beräknad nu.").append("\r\n");
						} 
					}
				}
			} //end for
			// Example: 5 cases, 1 without measurand, 1 AMM, and 3 that pass the filter (1 saved, 1
			// with an existing reading, 1 with reading method 3). This gives total 3, updated 1,
			// failed 1, not updated 2, so the last three counts can sum to more than the total.
			message = "Totalt antal poster: "+counterTotal+". Antal uppdaterade poster: "+counterOK+". Antal felaktiga poster: "+counterFailed+". Antal ej uppdaterade poster: "+counterAlreadyCreated+".";
			logTransactions(transactionId,message,"OK");
		} catch (Exception e){
			logTransactions(transactionId,e.getMessage(),"FAILED");
		} finally {
			// A failed close, including when no connection was ever obtained, is ignored so the
			// result file is still attached.
			try {
				instConn.close();
			}catch (Exception e){}
			// The buffer is encoded as ISO-8859-1, so the Swedish characters in the row texts come
			// out as single bytes.
			file.setFile(errBuff.toString().getBytes("ISO-8859-1"));
			resultFiles.add(file);
			resultComposite.setBatchFiles(resultFiles);
			// the result is always returned, also when logging the failure fails
			return resultComposite;
		}
	}
	
    private void logTransactions(	String transactionId, String value, String status) throws Exception {
        logMessage(transactionId,String.valueOf(seqNr++),status,"","",value);
    }

	/**
	 * Opens an ArendeDB connection only for this query and closes it in finally, even when the DAO
	 * throws; the DAO's exception still propagates to execute.
	 */
	private List getLevByteMsconsCases() throws Exception {
		ConnectionFactory connFty = null;
		Connection conn = null;
		BaseCaseDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (BaseCaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			return dao.getLevByteMsconsCases(conn);

		} finally {
			try{
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e){
			}
		}
	}
	
	/**
	 * Called once per case that needs a calculated reading, so each such case does its own home
	 * lookup and creates its own bean.
	 */
	private ImportsManager retrieveImportManager() throws HomeFactoryException, CreateException, RemoteException{
		EJBHomeFactory.getFactory();
		ImportsManagerHome home = (ImportsManagerHome) EJBHomeFactory.getFactory().lookUpHome(ImportsManagerHome.class, "ejb/service/imports/ImportsManager");
		return home.create();
	}
	
	/** Loads the installation, or returns null if it cannot be fetched. */
	private InstallationBeanData loadInstallation(InstallationBeanData beanData){
		try {
			EJBHomeFactory.getFactory();
			InstallationServiceHome home = (InstallationServiceHome)EJBHomeFactory.getFactory().lookUpHome(InstallationServiceHome.class, "ejb/service/installation/InstallationService");
			InstallationService i = home.create();
			try {
				// On success the bean returned by the service replaces the argument, so the caller
				// gets the loaded installation, not the key-only bean it built.
				beanData = i.getInstallation(beanData.getIInstallationId(),beanData.getINetwork());
			} catch (ApplicationException e){
				return null;
			}
			return beanData;
		} catch (HomeFactoryException e){
			return null;
		} catch (RemoteException e){
			return null;
		} catch (CreateException e){
			return null;
		}
	}
}
