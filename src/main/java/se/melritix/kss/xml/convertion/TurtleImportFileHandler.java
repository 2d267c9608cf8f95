/*
 * Turns each closed record element into a MeterReadingVO merged by installation and network. The
 * first row for a key is validated, listed for import and stored in importedRowHash. Later rows
 * with the same key only fill in the counter 1 or counter 2 reading of the stored row. Counter 2
 * values are kept in the LL fields, so two rows for one key end up as a single object holding both
 * readings.
 */
package se.melritix.kss.xml.convertion;

import java.io.Serializable;
import java.util.Map;

import org.xml.sax.SAXException;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class TurtleImportFileHandler extends ImportFileHandler implements Serializable {

	/**
	 * Maps the counter code read from the file to a counter number; endElement accepts only the
	 * mapped values "1" and "2".
	 */
	private Map svkCodeCounterMapping = null;
	public TurtleImportFileHandler(String fileFormatName, String importUserName, Map svkCodeCounterMapping) {
		super(fileFormatName, importUserName);
		this.svkCodeCounterMapping = svkCodeCounterMapping;
	}


	/**
	 * The force and ignore flags are set on the row itself before the superclass decides, so they
	 * stay set even when the row is rejected.
	 */
	@Override
	protected boolean isRecordValid(Object record) {
		//Force all load to be validated in rules before executed.
		MeterReadingVO rowData = (MeterReadingVO) record;
		rowData.setForceMeterReading("Y");
		rowData.setIgnoreValidation("Y");
		return super.isRecordValid(rowData);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("record")) {
			try {
				rowData.setMeterReadingDirectlyFromAMM(true);
				rowData.setExternalSystemName(defaultSignature);
				if (fileFormatName.equals(ImportFileHandler.VOLYMER_FORMAT)) {
					rowData.setValidateExternalId(true);
					rowData.setValidateFormerPeriod(true);
				}

				// An empty reason defaults to "1"; the reason must not be null, since equals is
				// called on it.
				if (rowData.getIdMeterReason().equals("")) {
					rowData.setIdMeterReason("1");
				}
				String counterNo = (String)svkCodeCounterMapping.get(rowData.getCounterNo());
				rowData.setCounterNo(counterNo);

			    // The key is installation id joined with network, so a second row for the same
			    // pair updates the first row's counter 2 value, or its counter 1 value if that is missing.
			    if (importedRowHash.containsKey(rowData.getInstallationId() + rowData.getNetwork())) {
			    	MeterReadingVO mr = (MeterReadingVO) importedRowHash.get(rowData.getInstallationId() + rowData.getNetwork());
			    	if (rowData.getCounterNo().equals("1")) {
						//Do nothing if already registered.
						if ("".equals(mr.getCounterNo())) {
							// Counter 1 is filled only while the stored counter is blank. For
							// example, a first row with counter 2 and reading 150 was moved to LL
							// with counterNo "", so a second row with counter 1 and reading 80
							// sets reading 80 and counterNo "1".
							mr.setMeterReading(rowData.getMeterReading());
							mr.setCounterNo(rowData.getCounterNo());
						}
					}
					else if (rowData.getCounterNo().equals("2")) {
						mr.setMeterReadingLL(rowData.getMeterReading());
						mr.setCounterNoLL(rowData.getCounterNo());
					}
					else {
						throw new SAXException("Error trying to parse xml for installation: " + rowData.getInstallationId() + ", counterno: " + rowData.getCounterNo() + " is not valid for Turtle import");
					}
			    } else {
					// Rows with an empty key are never stored for merging, but they are still
					// validated and listed.
					if (!(rowData.getInstallationId() + rowData.getNetwork()).equals("")) {
						importedRowHash.put(rowData.getInstallationId() + rowData.getNetwork(), rowData);
					}

					if (isRecordValid(rowData)) {
							rowData.setMassImport(true);
							importedRowList.add(rowData);
					}

					if (rowData.getCounterNo().equals("1")) {
						//Do nothing
					}
					else if (rowData.getCounterNo().equals("2")) {
						// The row is already in the list and the hash, so moving the reading here
						// changes the listed object too, and it frees the counter 1 slot for a
						// later row.
						rowData.setMeterReadingLL(rowData.getMeterReading());
						rowData.setMeterReading("");
						rowData.setCounterNoLL(rowData.getCounterNo());
						rowData.setCounterNo("");
					}
					else {
						throw new SAXException("Error trying to parse xml for installation: " + rowData.getInstallationId() + ", counterno: " + rowData.getCounterNo() + " is not valid for Turtle import");
					}
			    }
			}
			catch (Exception e) {
				// Every failure in the block, the counter-number errors included, is rethrown with
				// this one message.
				throw new SAXException("ImportFileHandler.endEdlement(): Error trying to parse xml.");
			}
			tag = null;
			rowData = null;
		}

		tag = null;
	}

}
