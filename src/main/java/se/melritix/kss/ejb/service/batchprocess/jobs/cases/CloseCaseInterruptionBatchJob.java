/*
 * Closes interruption-compensation cases found by the case DAO in ArendeDB. For each case with a
 * non-empty id, it reads the case's time stamp through the CaseService EJB, copies in the case
 * type and sets time stamp 25 with the current date. The EJB factory is obtained with batch
 * credentials before anything else runs. Each case adds a tab-separated OK or ERROR row to a
 * buffer that is returned as the result file, and a summary message is logged under one
 * transaction id.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.BaseCaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class CloseCaseInterruptionBatchJob extends BatchJob {
	
	/**
	 * Sequence number for logMessage, raised on every logTransactions call and kept across execute
	 * calls on the same instance.
	 */
	private int seqNr = 1; 	
	
	@Override
	public BatchResultCompositeVO execute (BatchResultCompositeVO resultComposite) throws Exception {
		/* maintained variables */
		List caseInterruptionList = new ArrayList();
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseBeanData cbd = null;
		/* control variables */
		String message = null;
		String transactionId = getNextTransactionId();
		int counterOK = 0, counterFailed = 0, counterTotal = 0, counter = 0;
		/* log file */
		ArrayList resultFiles = new ArrayList(0);
		StringBuffer errBuff = new StringBuffer();
		BatchResultFile file = new BatchResultFile();
		CaseServiceHome caseHome = null;
		CaseService caseBean = null;
		EJBHomeFactory hFact = null;
		TimeStampBeanData timeData = null;
		
		try {
			hFact =EJBHomeFactory.getFactory("batchadmin","<PASSWORD>");
			logTransactions(transactionId,"Batchen börjar.","OK");
			resultComposite.getBatchResult().setBrTransactionId(transactionId);
			resultComposite.getBatchResult().setBrDatabase("ARENDEDB");
			
			connFty = ConnectionFactory.getFactory();		
			
			file.setBrTransactionId(transactionId);
			errBuff.append("\r\n");
			errBuff.append("ERROR LOG").append("\r\n");
			errBuff.append("NR").append("\t");
			errBuff.append("CASE_ID").append("\t");
			errBuff.append("STATUS").append("\t");
			errBuff.append("ERROR_TEXT").append("\r\n");
			
			conn = connFty.getConnection("ArendeDB"); 
			caseHome = (CaseServiceHome)hFact.lookUpHome(CaseServiceHome.class,"ejb/service/cases/CaseService");
			caseBean = caseHome.create();
			caseInterruptionList = getCaseInterruptionList();
			// counterTotal counts every entry, including those without a case id, which get no row
			// and no OK or failed count. For example, 4 entries with one empty id and one failure
			// give total 4, closed 2, not closed 1.
			for(int i = 0; i < caseInterruptionList.size(); i++){
				counterTotal += 1;
				cbd = new CaseBeanData();
				cbd = (CaseBeanData)caseInterruptionList.get(i);
				if(cbd.getCaseId() != null && !cbd.getCaseId().equals("")){
					try{
						timeData = new TimeStampBeanData();
						timeData.setCaseId(cbd.getCaseId());
						// The fetched time stamp replaces the one built from the id, and the case
						// type must be set on it before setTimeStampValue is called.
						timeData = caseBean.getTimeStamp(timeData);
						timeData.setCaseTypeId(cbd.getCaseTypeId());
						caseBean.setTimeStampValue("25","FOCUS",KSSUtil.getCurrentDateAsString(),timeData);
						errBuff.append(counter+1).append("\t");
						errBuff.append(cbd.getCaseId()).append("\t");
						errBuff.append("OK").append("\t");
						errBuff.append("Ett avbrottsersättningsärende har avslutats. Ärendenr: "+cbd.getCaseId()).append("\r\n");
						counterOK += 1;
					} catch(Exception ce){
						BaseLogHandler.debug(CloseCaseInterruptionBatchJob.class.getName(), true, "["+KSSUtil.getDateTimeAsString()+"] " + "Kunde inte skicka meila eller sms för användare:"+cbd.getUserName()+" och ärende: "+cbd.getCaseId());
						counterFailed += 1;
						errBuff.append(counter+1).append("\t");
						errBuff.append(cbd.getCaseId()).append("\t");
						errBuff.append("ERROR").append("\t");
						errBuff.append("Ett avbrottsersättningsärende kunde inte avslutas. Ärendenr: "+cbd.getCaseId()).append("\r\n");
					}
				}
			} 
			message = "Totalt antal ärenden som ska avslutas: "+counterTotal+". Antal avslutade ärenden: "+counterOK+". Antal ärenden som inte gick att avsluta: "+counterFailed+".";
			logTransactions(transactionId,message,"OK");
		} catch (Exception e){
			logTransactions(transactionId,e.getMessage(),"FAILED");
		} finally {
			// Close errors, including when the connection was never opened, are swallowed so the
			// file is still attached and the result returned.
			try {
				conn.close();
			}catch (Exception e){}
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
	 * Uses its own ArendeDB connection, always closed in finally, and lets a DAO exception reach
	 * execute.
	 */
	private List getCaseInterruptionList() throws Exception {
		ConnectionFactory connFty = null;
		Connection conn = null;
		BaseCaseDAO dao = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (BaseCaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			return dao.getCaseInterruptionList(conn);

		} finally {
			try{
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e){
			}
		}
	}
}
