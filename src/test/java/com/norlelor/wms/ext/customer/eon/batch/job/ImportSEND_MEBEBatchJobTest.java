package com.norlelor.wms.ext.customer.eon.batch.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannezo.wms.properties.ServerProperty;
import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.IDOC;
import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.SEND_MEBE;
import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.types.DIRECTType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.Collection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import se.melritix.testsupport.InMemoryDataSources;

/**
 * Reads a SEND_MEBE file through the job without the host, on an in-memory WMS configuration.
 */
public class ImportSEND_MEBEBatchJobTest {

    @Rule
    public TemporaryFolder importRoot = new TemporaryFolder();

    /**
     * The job reads an IDoc file from its import folder by the IDoc segment and field names, and the
     * notification it read writes out under the same names.
     */
    @Test
    public void readsIDocFileByItsSegmentNames() throws Throwable {
        // batchJobImportDirectory points at the temporary folder, so getData reads from there. The
        // other server entries are null or off.
        InMemoryDataSources.loadWMSConfig(new String[][] {{"Server", "SERVER", ServerProperty.class.getName(),
            "container", null, "instance", "test", "instanceType", "TEST", "jee6Container", "false", "useInternalResources", "false",
            "useADAuthentication", "false", "workOrderHandlerActive", "false", "searchErrandRowsLimit", "100",
            "disabledViewsInCallcenterSearch", null, "batchJobImportDirectory", importRoot.getRoot().getPath(),
            "batchJobResultDirectory", null, "configFilePath", null, "configFileName", null, "deployedConfigurationUrl", null,
            "phoneNumberService", null, "updatePhoneWebServiceURL", null, "bookingWebServiceURL", null,
            "bookingWebServiceMockMode", "false", "cabCommunicationUsingEAN", "false",
            "enableCABValidateCustomerWebService", "false", "pwncURL", null}});
        // The job looks in in/SEND_MEBE under the import directory, the same layout the host tests
        // write to.
        File in = importRoot.newFolder("in", "SEND_MEBE");
        FileOutputStream out = new FileOutputStream(new File(in, "send_mebe_1.xml"));
        // The bytes are ISO-8859-1 and the declaration says so, so "Mätarbyte" reads back
        // unchanged.
        out.write(("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><ZISU_DL_NOTIF><IDOC BEGIN=\"1\">"
            + "<EDI_DC40 SEGMENT=\"1\"><TABNAM>EDI_DC40</TABNAM><DOCNUM>0000000042</DOCNUM><DIRECT>2</DIRECT></EDI_DC40>"
            + "<E1ISU_NOT_HD SEGMENT=\"1\"><QMNUM>000300012345</QMNUM><QMTXT>Mätarbyte</QMTXT>"
            + "<Z1ISU_NOT_STAT SEGMENT=\"1\"><STATUS_INT>E0001</STATUS_INT></Z1ISU_NOT_STAT>"
            + "<Z1ISU_NOT_STAT SEGMENT=\"1\"><STATUS_INT>E0002</STATUS_INT></Z1ISU_NOT_STAT>"
            + "</E1ISU_NOT_HD></IDOC></ZISU_DL_NOTIF>").getBytes("ISO-8859-1"));
        out.close();

        Collection<SEND_MEBE> read = new ImportSEND_MEBEBatchJob().getData();

        assertEquals(1, read.size());
        IDOC idoc = read.iterator().next().getZISU_DL_NOTIF().getIDOC();
        assertEquals("0000000042", idoc.getEDI_DC40().getDOCNUM());
        assertEquals(DIRECTType.VALUE_2, idoc.getEDI_DC40().getDIRECT());
        // SEGMENT is compared through String.valueOf, whatever its type.
        assertEquals("1", String.valueOf(idoc.getEDI_DC40().getSEGMENT()));
        assertEquals("000300012345", idoc.getE1ISU_NOT_HD().getQMNUM());
        assertEquals("Mätarbyte", idoc.getE1ISU_NOT_HD().getQMTXT());
        // The repeated status segment is read as an array that keeps file order, so its second
        // entry is E0002.
        assertEquals(2, idoc.getE1ISU_NOT_HD().getZ1ISU_NOT_STAT().length);
        assertEquals("E0002", idoc.getE1ISU_NOT_HD().getZ1ISU_NOT_STAT()[1].getSTATUS_INT());

        StringWriter written = new StringWriter();
        read.iterator().next().getZISU_DL_NOTIF().marshal(written);
        String xml = written.toString();
        // The written IDOC element has no BEGIN attribute, while the SEGMENT attributes stay.
        assertTrue(xml, xml.contains("<ZISU_DL_NOTIF><IDOC><EDI_DC40 SEGMENT=\"1\"><TABNAM>EDI_DC40</TABNAM>"));
        assertTrue(xml, xml.contains("<DOCNUM>0000000042</DOCNUM><DIRECT>2</DIRECT>"));
        assertTrue(xml, xml.contains("<E1ISU_NOT_HD SEGMENT=\"1\"><QMNUM>000300012345</QMNUM>"));
        assertTrue(xml, xml.contains("<Z1ISU_NOT_STAT SEGMENT=\"1\"><STATUS_INT>E0002</STATUS_INT></Z1ISU_NOT_STAT></E1ISU_NOT_HD></IDOC>"));
    }
}
