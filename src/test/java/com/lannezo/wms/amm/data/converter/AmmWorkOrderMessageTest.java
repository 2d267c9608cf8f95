/*
 * Builds a work order in memory, marshals it to XML with Castor and unmarshals it back, checking
 * that each field survives. The received copy is then converted into a work order report, which
 * makes the same round trip. The second test checks only that header conversion carries the
 * message name across. A field added to this chain needs to be set here and then checked after
 * each round trip.
 */
package com.lannezo.wms.amm.data.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.TaskStatusType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;

/**
 * An AMM work order goes through Castor (marshal and unmarshal with the work order descriptors)
 * and then through the converter that turns a received work order into the work order report.
 */
public class AmmWorkOrderMessageTest {

    @Test
    public void workOrderRoundTripAndReport() throws Exception {
        WorkOrder wo = new WorkOrder();
        Header header = new Header();
        header.setMessageId("AMM-42");
        header.setMessageType("WorkOrder");
        header.setMessageVersion("1.1");
        header.setRecordCount(1);
        wo.setHeader(header);
        Data data = new Data();
        data.setBatchId("B7");
        data.setTaskId("1001");
        data.setTaskTypeId("211");
        // The status is built from the code "2" and compared as its string form after each round
        // trip.
        data.setStatusId(TaskStatusType.valueOf("2"));
        data.setSupplierTaskId("S-9");
        TimestampInfo ts = new TimestampInfo();
        ts.setTimestampTypeId(514);
        ts.setTimestampComment("planned");
        TimestampList tsList = new TimestampList();
        tsList.addTimestampInfo(ts);
        data.setTimestampList(tsList);
        // The configuration gets only a fuse and no LCC code, which the report's "99" check at the
        // end depends on.
        data.setNewInstallationConfiguration(new NewInstallationConfiguration());
        data.getNewInstallationConfiguration().setFuse(25);
        wo.setData(data);

        StringWriter out = new StringWriter();
        // The XML must carry the WorkOrder element with its namespace, plus the nested timestamp
        // and configuration elements.
        wo.marshal(out);
        String xml = out.toString();
        assertTrue(xml, xml.contains("<WorkOrder") && xml.contains("http://schemas.fortum.com/amm/WorkOrder"));
        assertTrue(xml, xml.contains("TimestampInfo") && xml.contains("NewInstallationConfiguration"));

        // Unmarshalling the text just written must return the header, task, status, one timestamp
        // of type 514 and fuse 25.
        WorkOrder back = WorkOrder.unmarshal(new StringReader(xml));
        assertEquals("AMM-42", back.getHeader().getMessageId());
        assertEquals(1, back.getHeader().getRecordCount());
        assertEquals("1001", back.getData().getTaskId());
        assertEquals("2", back.getData().getStatusId().toString());
        assertEquals(1, back.getData().getTimestampList().getTimestampInfoCount());
        assertEquals(514, back.getData().getTimestampList().getTimestampInfo(0).getTimestampTypeId());
        assertEquals(25, back.getData().getNewInstallationConfiguration().getFuse());

        // The converter takes the unmarshalled copy, so the report is built from what a received
        // message would hold.
        WorkOrderReport report = WorkOrderToWorkOrderReportConverter.convert(back);
        StringWriter reportOut = new StringWriter();
        report.marshal(reportOut);
        String reportXml = reportOut.toString();
        assertTrue(reportXml, reportXml.contains("<WorkOrderReport"));

        // The message id, task id, status and supplier task id must pass from the work order into
        // the report unchanged.
        WorkOrderReport reportBack = WorkOrderReport.unmarshal(new StringReader(reportXml));
        assertEquals("AMM-42", reportBack.getHeader().getMessageId());
        assertEquals("1001", reportBack.getData().getTaskId());
        assertEquals("2", reportBack.getData().getStatusId().toString());
        assertEquals("S-9", reportBack.getData().getSupplierTaskId());
        // a new installation without LCC code is reported with "99"
        assertEquals("99", reportBack.getData().getNewInstallationConfiguration().getLccCode());
    }

    @Test
    public void reportHeaderKeepsTheMessageName() {
        // Only the id and message name are set, and the converted header must keep the name.
        Header header = new Header();
        header.setMessageId("AMM-42");
        header.setMessageName("WorkOrder");
        assertEquals("WorkOrder", WorkOrderToWorkOrderReportConverter.convertHeader(header).getMessageName());
    }
}
