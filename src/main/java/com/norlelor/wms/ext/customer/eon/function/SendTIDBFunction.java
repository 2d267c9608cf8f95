/*
 * Turns a stored incoming notification message for a case into a reply message and writes it as an
 * XML file. process reads the document attached to the case's timestamp "1156" and unmarshals it
 * with Castor. It copies the control record into a new message of the tidb model and swaps sender
 * and receiver. Creation date and time are set to now, and the reservation start and end times of
 * the case's booking fill the header dates. A fixed status segment is added before the result is
 * marshalled to the out/TIDB batch directory, and any failure becomes an ApplicationException.
 */
package com.norlelor.wms.ext.customer.eon.function;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.ext.customer.eon.batch.job.JobUtil;
import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.ZISU_DL_NOTIF;
import com.norlelor.wms.ext.customer.eon.batch.model.tidb.E1ISU_NOT_HD;
import com.norlelor.wms.ext.customer.eon.batch.model.tidb.EDI_DC40;
import com.norlelor.wms.ext.customer.eon.batch.model.tidb.IDOC;
import com.norlelor.wms.ext.customer.eon.batch.model.tidb.Z1ISU_NOT_HUVUD;
import com.norlelor.wms.ext.customer.eon.batch.model.tidb.Z1ISU_NOT_STAT;
import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.booking.performer.data.BookingCaseComposite;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingService;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHome;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.properties.WMSConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.rmi.RemoteException;

import javax.ejb.CreateException;

import org.exolab.castor.xml.Unmarshaller;

import se.melritix.kss.util.KSSUtil;

public class SendTIDBFunction extends WMSBaseCaseFunction implements CaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		try {
			DocumentData documentData = JobUtil.getTimestampDocument(caseData.getCaseId(), "1156",
					getCaseService());
			// InputStreamReader is built without a charset, so the document bytes are decoded with
			// the platform default encoding before Castor parses them.
			InputStream in = new ByteArrayInputStream(documentData.getDocumentBytes());
			ZISU_DL_NOTIF send_mebe = (ZISU_DL_NOTIF) Unmarshaller.unmarshal(ZISU_DL_NOTIF.class,
					new InputStreamReader(in));
			in.close();
			// The target type is written out in full because the imported ZISU_DL_NOTIF is the
			// send_mebe model class read above, and both share the simple name.
			com.norlelor.wms.ext.customer.eon.batch.model.tidb.ZISU_DL_NOTIF send_tidb = new com.norlelor.wms.ext.customer.eon.batch.model.tidb.ZISU_DL_NOTIF();
			// Each nested object must be created and attached before its setters are reached
			// through the getter chain, or the chained calls would hit null.
			send_tidb.setIDOC(new IDOC());
			send_tidb.getIDOC().setEDI_DC40(new EDI_DC40());

			send_tidb.getIDOC().getEDI_DC40().setTABNAM(send_mebe.getIDOC().getEDI_DC40().getTABNAM());
			send_tidb.getIDOC().getEDI_DC40().setMANDT(send_mebe.getIDOC().getEDI_DC40().getMANDT());
			send_tidb.getIDOC().getEDI_DC40().setDOCNUM(send_mebe.getIDOC().getEDI_DC40().getDOCNUM());
			send_tidb.getIDOC().getEDI_DC40().setDOCREL(send_mebe.getIDOC().getEDI_DC40().getDOCREL());
			send_tidb.getIDOC().getEDI_DC40().setSTATUS(send_mebe.getIDOC().getEDI_DC40().getSTATUS());
			// DIRECT alone is passed through toString before being set, so a null DIRECT in the
			// source ends in a NullPointerException, which is wrapped below as an
			// ApplicationException.
			send_tidb.getIDOC().getEDI_DC40().setDIRECT(send_mebe.getIDOC().getEDI_DC40().getDIRECT().toString());
			send_tidb.getIDOC().getEDI_DC40().setOUTMOD(send_mebe.getIDOC().getEDI_DC40().getOUTMOD());
			send_tidb.getIDOC().getEDI_DC40().setIDOCTYP(send_mebe.getIDOC().getEDI_DC40().getIDOCTYP());
			send_tidb.getIDOC().getEDI_DC40().setCIMTYP(send_mebe.getIDOC().getEDI_DC40().getCIMTYP());
			send_tidb.getIDOC().getEDI_DC40().setMESTYP(send_mebe.getIDOC().getEDI_DC40().getMESTYP());
			// Reversed direction
			send_tidb.getIDOC().getEDI_DC40().setSNDPOR(send_mebe.getIDOC().getEDI_DC40().getRCVPOR());
			send_tidb.getIDOC().getEDI_DC40().setSNDPRT(send_mebe.getIDOC().getEDI_DC40().getRCVPRT());
			send_tidb.getIDOC().getEDI_DC40().setSNDPRN(send_mebe.getIDOC().getEDI_DC40().getRCVPRN());
			send_tidb.getIDOC().getEDI_DC40().setSNDSAD(send_mebe.getIDOC().getEDI_DC40().getRCVSAD());
			send_tidb.getIDOC().getEDI_DC40().setRCVPOR(send_mebe.getIDOC().getEDI_DC40().getSNDPOR());
			send_tidb.getIDOC().getEDI_DC40().setRCVPRT(send_mebe.getIDOC().getEDI_DC40().getSNDPRT());
			send_tidb.getIDOC().getEDI_DC40().setRCVPRN(send_mebe.getIDOC().getEDI_DC40().getSNDPRN());
			send_tidb.getIDOC().getEDI_DC40().setRCVSAD(send_mebe.getIDOC().getEDI_DC40().getSNDSAD());
			// NEW VALUES
			send_tidb.getIDOC().getEDI_DC40().setCREDAT(KSSUtil.getCurrentDateAsPattern("yyyyMMdd"));
			send_tidb.getIDOC().getEDI_DC40()
					.setCRETIM(KSSUtil.getDateTimeAsStringWithPattern(KSSUtil.getCurrentDate(), "HHmmss"));
			// SERIAL keeps the incoming message's own creation date and time, not the new ones,
			// joined with no separator; a yyyyMMdd date and an HHmmss time give a 14-character
			// value.
			send_tidb.getIDOC().getEDI_DC40().setSERIAL(send_mebe.getIDOC().getEDI_DC40().getCREDAT() + send_mebe.getIDOC().getEDI_DC40().getCRETIM());
			
			send_tidb.getIDOC().setE1ISU_NOT_HD(new E1ISU_NOT_HD());
			// Only QMNUM is carried over from the incoming header segment; the other header fields
			// set here come from the booking.
			send_tidb.getIDOC().getE1ISU_NOT_HD().setQMNUM(send_mebe.getIDOC().getE1ISU_NOT_HD().getQMNUM());

			// The booking is looked up by the same case id, so the case must have a booking whose
			// reservation info holds start and end times.
			BookingCaseComposite bcc = retrieveBookingService().getBookingCaseComposite(caseData.getCaseId());

			// Each reservation time is split into a yyyyMMdd date field and an HHmmss time field;
			// a start at 08:30:00 gives STRUR "083000".
			send_tidb.getIDOC().getE1ISU_NOT_HD()
					.setLTRMN(DateUtil.formatDate(bcc.getReservationInfo().getReservationEndTime(), "yyyyMMdd"));
			send_tidb.getIDOC().getE1ISU_NOT_HD()
					.setLTRUR(DateUtil.formatDate(bcc.getReservationInfo().getReservationEndTime(), "HHmmss"));
			send_tidb.getIDOC().getE1ISU_NOT_HD()
					.setSTRMN(DateUtil.formatDate(bcc.getReservationInfo().getReservationStartTime(), "yyyyMMdd"));
			send_tidb.getIDOC().getE1ISU_NOT_HD()
					.setSTRUR(DateUtil.formatDate(bcc.getReservationInfo().getReservationStartTime(), "HHmmss"));
			// The HUVUD segment is attached empty; only the status segment gets values.
			send_tidb.getIDOC().getE1ISU_NOT_HD().setZ1ISU_NOT_HUVUD(new Z1ISU_NOT_HUVUD());
			send_tidb.getIDOC().getE1ISU_NOT_HD().setZ1ISU_NOT_STAT(new Z1ISU_NOT_STAT());
			send_tidb.getIDOC().getE1ISU_NOT_HD().getZ1ISU_NOT_STAT().setQUALF("002");
			send_tidb.getIDOC().getE1ISU_NOT_HD().getZ1ISU_NOT_STAT().setSTATUS_EXT("TIDB");
			// The file is named "timebook", then the part from createUniqueFilePart, then ".xml",
			// and is placed under out/TIDB of the configured batch job import directory.
			String filename = MarshallingUtil.createUniqueFilePart();
			MarshallingUtil.sendWithArchiveCopy(send_tidb, "timebook" + filename + ".xml",
					WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/out/TIDB/");
		} catch (Exception ex) {
			// Checked lookup and Castor errors and runtime errors alike are wrapped, so callers
			// only see ApplicationException.
			throw new ApplicationException(ex);
		}
	}

	/**
	 * Looks up the remote BookingService home under its JNDI name and creates a new service
	 * instance on each call; being protected, a subclass may override it to supply another
	 * service.
	 */
	protected BookingService retrieveBookingService() throws HomeFactoryException, CreateException, RemoteException {
		BookingServiceHome home = (BookingServiceHome) EJBHomeFactory.getFactory().lookUpHome(BookingServiceHome.class,
				"ejb/service/booking/BookingService");
		return home.create();
	}
}
