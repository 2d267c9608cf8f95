/*
 * Builds the roll-out follow-up report and mails it as an Excel attachment. The job fetches status
 * rows from the plan-rollout service using default search criteria and renders them into a
 * workbook with ReportUtil. It writes the workbook to memory, wraps it in an attachment and sends
 * it through the mail service EJB. Recipients come from the job parameters, where a non-empty test
 * address takes precedence over the normal one. Any exception marks the batch ERROR and writes one
 * error log row, and the finally block closes the stream only if the try left it open.
 */
package com.lannezo.wms.planrollout.batchjob;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.servlet.actions.reports.ReportUtil;
import com.lannezo.util.mail.AttachmentBean;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.planrollout.data.searchcriterias.FollowUpRollOutSearchCriteria;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutService;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHome;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Properties;

import javax.ejb.CreateException;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchLogVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServices;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class FollowUpRollOutStatusBatchJob extends BatchJob {
	
	/**
	 * Creates the roll-out follow-up report and mails it as an Excel attachment.
	 * 
	 * @return BatchResultCompositeVO
	 * @see se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob#execute(se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO)
	 */	
	@Override
	public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception {
		
		// Created and never filled, so the service is queried with whatever defaults a new
		// criteria object carries.
		FollowUpRollOutSearchCriteria searchCriteria = new FollowUpRollOutSearchCriteria();
		// Declared outside the try so that finally can reach it; it is set to null after the
		// explicit close so that finally skips it.
		ByteArrayOutputStream byteArrayOutputStream = null;
		
		String batchTxId = getNextTransactionId();
		BatchResultBeanData resultData = resultComposite.getBatchResult();
		resultData.setBrDatabase("ARENDEDB");
		resultData.setBrTransactionId(batchTxId);
		resultData.setBrStatus(BatchJob.OK);
		
		try {
			// Get service reference
			PlanRollOutService planRollOutService = retrievePlanRollOutService();
			
			// The rows go straight to the report builder without filtering or sorting here.
			Collection resultList = planRollOutService.followUpRollOutStatus(searchCriteria);
			//Create the excelfile with the result and send it in an email
			
			HSSFWorkbook workbook = ReportUtil.createFollowUpRollOutStatusExcelReport(resultList);
			
			// The file name and the mail subject both start with the current date string, so each
			// day's report has a distinct name.
			String filename = KSSUtil.getCurrentDateAsString() + "_FollowUpRollOutStatusExcelReport.xls";
			//Create mail and send it
			byteArrayOutputStream = new ByteArrayOutputStream();
			workbook.write(byteArrayOutputStream);
			// The bytes are copied out of the stream before it is closed, so the attachment keeps
			// its own array.
			AttachmentBean attachment = new AttachmentBean(byteArrayOutputStream.toByteArray(), filename, "application/x-excel");
			// Closing a ByteArrayOutputStream has no effect in the JDK, so the null assignment
			// that follows is what tells finally there is nothing left to close.
			byteArrayOutputStream.close();
			byteArrayOutputStream = null;
			
			//Send the email
			Properties properties = this.getParametersAsProperties();
			//First read if there is a test address in the properties-file
			String toMail = properties.getProperty("followUpRollOutStatus.test.email.to");
			// A missing or empty test address falls back to followUpRollOutStatus.email.to; a
			// non-empty test address sends only to that address.
			if (toMail == null || toMail.equals("")){
				toMail = properties.getProperty("followUpRollOutStatus.email.to");
			}
			// The sender is read without a fallback value.
			String fromMail = properties.getProperty("followUpRollOutStatus.email.from");
			SendMailBean mail = new SendMailBean();
			mail.setToAddress(toMail);
			mail.setFromAddress(fromMail);
			mail.addAttachment(attachment);
			mail.setText("See attached file " + filename);
			mail.setSubject("Uppfoljningrapport - utrullning (" + KSSUtil.getCurrentDateAsString() + ")" );
			// The mail service is looked up only after the workbook and attachment are built, so a
			// lookup failure discards the finished report.
			SendMailServices mailService = retrieveMailService();
			mailService.send(mail);
		}catch(Exception e) {
			// Log exception
			BaseLogHandler.error("com.lannezo.wms.planrollout.batchjob.FollowUpRollOutStatusBatchJob", "execute", e);
			resultComposite.setStatus(BatchJob.ERROR);
			resultData.setBrStatus(BatchJob.ERROR);
			BaseLogHandler.log(getClass().getName(), "execute", "Exception", e);
			String msg = "Fel uppstod: " + e.getMessage();
			// This is the only row written to the batch log, and it always uses row number 1.
			logFail(msg, batchTxId, 1);
		}
        finally {
        	// The close happens here only if an exception struck between the stream's creation and
        	// the explicit close; an IOException from close is ignored.
        	try {
				if (byteArrayOutputStream != null) {
					byteArrayOutputStream.close();
				}
			} catch (IOException e1) {
				// Do nothing   
			}
        }
		
		return resultComposite;
	}
	
	
	/**
	 * Same format as the success path would use: a timestamp prefix, a debug log line and a
	 * LOG_ERR batch row under the transaction id.
	 */
	private void logFail(String msg, String nextFileNumber, int rowNum) throws Exception{
		
		msg = KSSUtil.getDateTimeAsString() + " "+msg;
		BaseLogHandler.debug(this.getClass().getName(), "execute", msg);
		logMessage(nextFileNumber,String.valueOf(rowNum),BatchLogVO.LOG_ERR,null, null, msg);
	}
	
	/**
	 * Looks up the PlanRollOutService.
	 * 
	 * @throws HomeFactoryException
	 * @throws CreateException
	 * @throws RemoteException
	 */
	private static PlanRollOutService retrievePlanRollOutService() throws HomeFactoryException, CreateException, RemoteException {
		// Each run does a fresh lookup and create(); the reference is not kept in a field.
		PlanRollOutServiceHome home =
			(PlanRollOutServiceHome)
				EJBHomeFactory.getFactory().lookUpHome(
					PlanRollOutServiceHome.class,
					"ejb/service/PlanRollOutService");
		PlanRollOutService service = home.create();
		return service;
	}	
    /*
     ***************************************************
     *
     * retrieveMailService
     *
     * ***************************************************
     * This function returns a SendMailServices.
     * ***************************************************
     */
    private static SendMailServices retrieveMailService() throws HomeFactoryException, CreateException, RemoteException {
        // Looked up by home class and name just like the plan-rollout service, and called once per
        // run.
        SendMailServicesHome home = (SendMailServicesHome)  EJBHomeFactory.getFactory().lookUpHome(
                                SendMailServicesHome.class,
                                        "ejb/service/sendmail/SendMailServices");
                        SendMailServices service = home.create();
        return service;
    }



}
