/*
 * Sends reply files for incoming notifications of two kinds, SEND_MEBE and RAMA. For an RCVD
 * reply, the case-based entry methods load the document stored on a case timestamp and unmarshal
 * it with Castor into the matching model. The file-based methods then copy its EDI_DC40 control
 * header into a new rcvd-model notification, swapping the sender and receiver fields, and add a
 * fixed status segment. The result is written by MarshallingUtil. CONF replies are handed to
 * ConfCreator, which builds, fills and writes them.
 */
package com.norlelor.wms.ext.customer.eon.function;

import com.norlelor.config.SocketCloser;
import com.norlelor.wms.ext.customer.eon.batch.job.JobUtil;
import com.norlelor.wms.ext.customer.eon.batch.model.rcvd.E1ISU_NOT_HD;
import com.norlelor.wms.ext.customer.eon.batch.model.rcvd.EDI_DC40;
import com.norlelor.wms.ext.customer.eon.batch.model.rcvd.IDOC;
import com.norlelor.wms.ext.customer.eon.batch.model.rcvd.Z1ISU_NOT_STAT;
import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.ZISU_DL_NOTIF;
import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.properties.WMSConfig;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

public class AckNackServiceUtil {

	/**
	 * Only sendRCVDForSendMebe and sendRCVDForRama use this field, to fetch the timestamp
	 * document. With the no-argument constructor it stays null, so only the file-based and CONF
	 * methods can be used then.
	 */
	private CaseHandlingServiceLocal caseHandlingService;

	public AckNackServiceUtil(CaseHandlingServiceLocal caseHandlingService) {
		this.caseHandlingService = caseHandlingService;

	}

	public AckNackServiceUtil() {
		super();
	}

	/**
	 * Loads the document attached to the given timestamp of the case, parses it as SEND_MEBE and
	 * writes the RCVD reply for it. Parse or write errors pass straight to the caller.
	 */
	public void sendRCVDForSendMebe(BaseCaseData caseData, String timestampIdWithDocument) throws Exception {
		DocumentData documentData = JobUtil.getTimestampDocument(caseData.getCaseId(), timestampIdWithDocument,
				caseHandlingService);
		ZISU_DL_NOTIF send_mebe = unMarshallSendMebe(documentData);

		sendRCVDForSendMebeFile(send_mebe);

	}

	/**
	 * 
	 * Nastaveni odpovedi v SEND_MEBE souboru
	 */
	public void sendRCVDForSendMebeFile(ZISU_DL_NOTIF send_mebe) throws ValidationException, IOException, MarshalException {

		// The rcvd model has its own ZISU_DL_NOTIF class, so it is fully qualified here to keep it
		// apart from the imported SEND_MEBE class of the same name.
		com.norlelor.wms.ext.customer.eon.batch.model.rcvd.ZISU_DL_NOTIF rcvd = new com.norlelor.wms.ext.customer.eon.batch.model.rcvd.ZISU_DL_NOTIF();

		// Every following line goes through rcvd.getIDOC().getEDI_DC40(), so both nested objects
		// are created before any field is set.
		rcvd.setIDOC(new IDOC());
		rcvd.getIDOC().setEDI_DC40(new EDI_DC40());

		// These fields are copied unchanged, among them DOCNUM, STATUS and the creation date and
		// time, so the reply carries the identity of the IDoc it answers.
		rcvd.getIDOC().getEDI_DC40().setTABNAM(send_mebe.getIDOC().getEDI_DC40().getTABNAM());
		rcvd.getIDOC().getEDI_DC40().setMANDT(send_mebe.getIDOC().getEDI_DC40().getMANDT());
		rcvd.getIDOC().getEDI_DC40().setDOCNUM(send_mebe.getIDOC().getEDI_DC40().getDOCNUM());
		rcvd.getIDOC().getEDI_DC40().setDOCREL(send_mebe.getIDOC().getEDI_DC40().getDOCREL());
		rcvd.getIDOC().getEDI_DC40().setSTATUS(send_mebe.getIDOC().getEDI_DC40().getSTATUS());
		// DIRECT is turned into a String for the setter; a null DIRECT in the input throws a
		// NullPointerException at this line.
		rcvd.getIDOC().getEDI_DC40().setDIRECT(send_mebe.getIDOC().getEDI_DC40().getDIRECT().toString());
		rcvd.getIDOC().getEDI_DC40().setOUTMOD(send_mebe.getIDOC().getEDI_DC40().getOUTMOD());
		rcvd.getIDOC().getEDI_DC40().setIDOCTYP(send_mebe.getIDOC().getEDI_DC40().getIDOCTYP());
		rcvd.getIDOC().getEDI_DC40().setCIMTYP(send_mebe.getIDOC().getEDI_DC40().getCIMTYP());
		rcvd.getIDOC().getEDI_DC40().setMESTYP(send_mebe.getIDOC().getEDI_DC40().getMESTYP());
		// Sender and receiver are swapped. The reply's sender port, partner type, partner number
		// and SAD come from the input's receiver fields, and the following four lines do the
		// reverse, so the reply is addressed back to whoever sent the input.
		rcvd.getIDOC().getEDI_DC40().setSNDPOR(send_mebe.getIDOC().getEDI_DC40().getRCVPOR());
		rcvd.getIDOC().getEDI_DC40().setSNDPRT(send_mebe.getIDOC().getEDI_DC40().getRCVPRT());
		rcvd.getIDOC().getEDI_DC40().setSNDPRN(send_mebe.getIDOC().getEDI_DC40().getRCVPRN());
		rcvd.getIDOC().getEDI_DC40().setSNDSAD(send_mebe.getIDOC().getEDI_DC40().getRCVSAD());
		rcvd.getIDOC().getEDI_DC40().setRCVPOR(send_mebe.getIDOC().getEDI_DC40().getSNDPOR());
		rcvd.getIDOC().getEDI_DC40().setRCVPRT(send_mebe.getIDOC().getEDI_DC40().getSNDPRT());
		rcvd.getIDOC().getEDI_DC40().setRCVPRN(send_mebe.getIDOC().getEDI_DC40().getSNDPRN());
		rcvd.getIDOC().getEDI_DC40().setRCVSAD(send_mebe.getIDOC().getEDI_DC40().getSNDSAD());
		rcvd.getIDOC().getEDI_DC40().setCREDAT(send_mebe.getIDOC().getEDI_DC40().getCREDAT());
		rcvd.getIDOC().getEDI_DC40().setCRETIM(send_mebe.getIDOC().getEDI_DC40().getCRETIM());
		rcvd.getIDOC().getEDI_DC40().setSERIAL(send_mebe.getIDOC().getEDI_DC40().getSERIAL());

		// Only QMNUM is taken over from the input header; the rest of the header segment is left
		// unset.
		rcvd.getIDOC().setE1ISU_NOT_HD(new E1ISU_NOT_HD());
		rcvd.getIDOC().getE1ISU_NOT_HD().setQMNUM(send_mebe.getIDOC().getE1ISU_NOT_HD().getQMNUM());
		rcvd.getIDOC().getE1ISU_NOT_HD().setZ1ISU_NOT_STAT(new Z1ISU_NOT_STAT());
		// The status segment always gets qualifier "002" and external status "RCVD", whatever the
		// input's own status was.
		rcvd.getIDOC().getE1ISU_NOT_HD().getZ1ISU_NOT_STAT().setQUALF("002");
		rcvd.getIDOC().getE1ISU_NOT_HD().getZ1ISU_NOT_STAT().setSTATUS_EXT("RCVD");

		createRCVDFile(rcvd);

	}

	private void createRCVDFile(com.norlelor.wms.ext.customer.eon.batch.model.rcvd.ZISU_DL_NOTIF rcvd)
			throws IOException, MarshalException, ValidationException {
		// The file name is "mtrval", then the value from createUniqueFilePart, then ".xml". The
		// target directory is the configured batch job import directory plus "/out/RCVD/", and
		// both are passed to sendWithArchiveCopy.
		String now = MarshallingUtil.createUniqueFilePart();
		MarshallingUtil.sendWithArchiveCopy(rcvd, "mtrval" + now + ".xml",
				WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/out/RCVD/");

	}

	/**
	 * RAMA counterpart of sendRCVDForSendMebe: same lookup, then the document is parsed with the
	 * RAMA model.
	 */
	public void sendRCVDForRama(BaseCaseData caseData, String timestampIdWithDocument) throws Exception {
		DocumentData documentData = JobUtil.getTimestampDocument(caseData.getCaseId(), timestampIdWithDocument,
				caseHandlingService);
		com.norlelor.wms.ext.customer.eon.batch.model.rama.ZISU_DL_NOTIF rama = unMarshallRama(documentData);

		sendRCVDForRamaFile(rama);
	}

	/**
	 * 
	 * Nastaveni odpovedi v RAMA souboru
	 */
	public void sendRCVDForRamaFile(com.norlelor.wms.ext.customer.eon.batch.model.rama.ZISU_DL_NOTIF rama)
			throws ValidationException, IOException, MarshalException {

		// The mapping below mirrors the SEND_MEBE one line for line. Because the input classes
		// differ, it is repeated rather than shared, and a change to one mapping has to be made in
		// the other as well.
		com.norlelor.wms.ext.customer.eon.batch.model.rcvd.ZISU_DL_NOTIF rcvd = new com.norlelor.wms.ext.customer.eon.batch.model.rcvd.ZISU_DL_NOTIF();

		rcvd.setIDOC(new IDOC());
		rcvd.getIDOC().setEDI_DC40(new EDI_DC40());

		rcvd.getIDOC().getEDI_DC40().setTABNAM(rama.getIDOC().getEDI_DC40().getTABNAM());
		rcvd.getIDOC().getEDI_DC40().setMANDT(rama.getIDOC().getEDI_DC40().getMANDT());
		rcvd.getIDOC().getEDI_DC40().setDOCNUM(rama.getIDOC().getEDI_DC40().getDOCNUM());
		rcvd.getIDOC().getEDI_DC40().setDOCREL(rama.getIDOC().getEDI_DC40().getDOCREL());
		rcvd.getIDOC().getEDI_DC40().setSTATUS(rama.getIDOC().getEDI_DC40().getSTATUS());
		rcvd.getIDOC().getEDI_DC40().setDIRECT(rama.getIDOC().getEDI_DC40().getDIRECT().toString());
		rcvd.getIDOC().getEDI_DC40().setOUTMOD(rama.getIDOC().getEDI_DC40().getOUTMOD());
		rcvd.getIDOC().getEDI_DC40().setIDOCTYP(rama.getIDOC().getEDI_DC40().getIDOCTYP());
		rcvd.getIDOC().getEDI_DC40().setCIMTYP(rama.getIDOC().getEDI_DC40().getCIMTYP());
		rcvd.getIDOC().getEDI_DC40().setMESTYP(rama.getIDOC().getEDI_DC40().getMESTYP());
		rcvd.getIDOC().getEDI_DC40().setSNDPOR(rama.getIDOC().getEDI_DC40().getRCVPOR());
		rcvd.getIDOC().getEDI_DC40().setSNDPRT(rama.getIDOC().getEDI_DC40().getRCVPRT());
		rcvd.getIDOC().getEDI_DC40().setSNDPRN(rama.getIDOC().getEDI_DC40().getRCVPRN());
		rcvd.getIDOC().getEDI_DC40().setSNDSAD(rama.getIDOC().getEDI_DC40().getRCVSAD());
		rcvd.getIDOC().getEDI_DC40().setRCVPOR(rama.getIDOC().getEDI_DC40().getSNDPOR());
		rcvd.getIDOC().getEDI_DC40().setRCVPRT(rama.getIDOC().getEDI_DC40().getSNDPRT());
		rcvd.getIDOC().getEDI_DC40().setRCVPRN(rama.getIDOC().getEDI_DC40().getSNDPRN());
		rcvd.getIDOC().getEDI_DC40().setRCVSAD(rama.getIDOC().getEDI_DC40().getSNDSAD());
		rcvd.getIDOC().getEDI_DC40().setCREDAT(rama.getIDOC().getEDI_DC40().getCREDAT());
		rcvd.getIDOC().getEDI_DC40().setCRETIM(rama.getIDOC().getEDI_DC40().getCRETIM());
		rcvd.getIDOC().getEDI_DC40().setSERIAL(rama.getIDOC().getEDI_DC40().getSERIAL());

		rcvd.getIDOC().setE1ISU_NOT_HD(new E1ISU_NOT_HD());
		rcvd.getIDOC().getE1ISU_NOT_HD().setQMNUM(rama.getIDOC().getE1ISU_NOT_HD().getQMNUM());
		rcvd.getIDOC().getE1ISU_NOT_HD().setZ1ISU_NOT_STAT(new Z1ISU_NOT_STAT());
		rcvd.getIDOC().getE1ISU_NOT_HD().getZ1ISU_NOT_STAT().setQUALF("002");
		rcvd.getIDOC().getE1ISU_NOT_HD().getZ1ISU_NOT_STAT().setSTATUS_EXT("RCVD");

		createRCVDFile(rcvd);
	}

	/**
	 * The stored bytes are wrapped in a stream and unmarshalled by Castor. The InputStreamReader
	 * decodes them with the platform default charset. The stream is closed in finally whether
	 * parsing succeeds or throws.
	 */
	private ZISU_DL_NOTIF unMarshallSendMebe(DocumentData documentData) throws MarshalException, ValidationException {
		InputStream stream = null;
		try {
			stream = new ByteArrayInputStream(documentData.getDocumentBytes());
			return (ZISU_DL_NOTIF) Unmarshaller.unmarshal(ZISU_DL_NOTIF.class, new InputStreamReader(stream));
		} finally {
			SocketCloser.close(stream);
		}
	}

	private com.norlelor.wms.ext.customer.eon.batch.model.rama.ZISU_DL_NOTIF unMarshallRama(DocumentData documentData)
			throws MarshalException, ValidationException {
		InputStream stream = null;
		try {
			stream = new ByteArrayInputStream(documentData.getDocumentBytes());
			return (com.norlelor.wms.ext.customer.eon.batch.model.rama.ZISU_DL_NOTIF) Unmarshaller.unmarshal(
					com.norlelor.wms.ext.customer.eon.batch.model.rama.ZISU_DL_NOTIF.class, new InputStreamReader(stream));
		} finally {
			SocketCloser.close(stream);
		}
	}

	/**
	 * Builds a CONF notification from the SEND_MEBE input, fills in the message text and writes
	 * it. The text must be populated before writeConfFile, which writes the object as it stands.
	 */
	public void sendCONFForSendMebeFile(ZISU_DL_NOTIF send_mebe, String message)
			throws MarshalException, ValidationException, FileNotFoundException {

		com.norlelor.wms.ext.customer.eon.batch.model.conf.ZISU_DL_NOTIF conf = ConfCreator.createConf(send_mebe);
		ConfCreator.populateText(conf, message);
		ConfCreator.writeConfFile(conf);

	}

	/**
	 * Same three CONF steps as for SEND_MEBE, starting from a RAMA input.
	 */
	public void sendCONFForRAMAFile(com.norlelor.wms.ext.customer.eon.batch.model.rama.ZISU_DL_NOTIF rama, String message)
			throws MarshalException, ValidationException, FileNotFoundException {

		com.norlelor.wms.ext.customer.eon.batch.model.conf.ZISU_DL_NOTIF conf = ConfCreator.createConf(rama);
		ConfCreator.populateText(conf, message);
		ConfCreator.writeConfFile(conf);

	}

}
