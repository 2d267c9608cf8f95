/*
 * Remotely read meter readings, parsed exactly as in ImportFileHandler except for the
 * isRecordValid check: each new row gets reading type id "A", a lone LL reading is moved into the
 * main reading, and rows with the record type below are left out.
 */
package se.melritix.kss.xml.convertion;

import java.io.Serializable;

import se.melritix.kss.ejb.service.imports.ImportsManagerBean;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;

/**
 * Handler for remotely read meter readings.
 */
public class RemoteReadingsImportFileHandler extends ImportFileHandler implements Serializable {

    /**
     * Record type whose rows isRecordValid rejects, after trimming.
     */
    public static final String TEST_RECORD = "27667";


    public RemoteReadingsImportFileHandler(String fileFormatName, String importUserName) {
        super(fileFormatName, importUserName);

    }

    public RemoteReadingsImportFileHandler(ImportsManagerBean imb, InstallationServiceLocal iBean) {
        super(imb, iBean);
    }

    protected boolean isRecordValid(Object record) {
        MeterReadingVO rowData = (MeterReadingVO) record;

        rowData.setIdReadingType("A");

        // Example: reading "" with LL reading "860" becomes reading "860" with LL reading "".
        if (rowData.getMeterReading().equalsIgnoreCase("") && !rowData.getMeterReadingLL().equalsIgnoreCase("")) {
            rowData.setMeterReading(rowData.getMeterReadingLL());
            rowData.setMeterReadingLL("");
        }

        // A rejected row stays in the merge hash, so a later record with the same key merges into
        // a row that is not in the list.
        return !rowData.getRecordType().trim().equals(TEST_RECORD);
    }
}
