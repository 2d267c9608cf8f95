package com.lannezo.wms.integration.messagehandler.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.InstallationStatusType;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.WorkOrderReport;

/**
 * Marshals one message of each non-AMM work order family through Castor with the message
 * classes and their descriptors, and reads it back.
 */
public class WorkOrderMessageMarshalTest {

    private static String marshal(Object root) throws Exception {
        StringWriter out = new StringWriter();
        org.exolab.castor.xml.Marshaller.marshal(root, out);
        return out.toString();
    }

    @Test
    public void mwmWorkOrderRoundTrip() throws Exception {
        com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder wo =
                new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder();
        wo.setHeader(new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Header());
        wo.getHeader().setMessageId("MSG-1");
        wo.setData(new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Data());
        wo.getData().setTaskId(4711);
        wo.getData().setTaskTypeName("Avisering");
        wo.getData().setStatusId(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.TaskStatusType.VALUE_4);
        wo.getData().setDeliverySite(new DeliverySite());
        wo.getData().getDeliverySite().setDeliverySiteId("735999100000000001");
        wo.getData().getDeliverySite().setSiteStatusId(InstallationStatusType.valueOf("2"));

        StringWriter out = new StringWriter();
        wo.marshal(out);
        String xml = out.toString();
        assertTrue(xml, xml.contains("<WorkOrder") && xml.contains("http://schemas.fortum.com/mwm/WorkOrder"));
        assertTrue(xml, xml.contains("DeliverySite"));

        com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder back =
                com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder.unmarshal(new StringReader(xml));
        assertEquals("MSG-1", back.getHeader().getMessageId());
        assertEquals(4711, back.getData().getTaskId());
        assertEquals("Avisering", back.getData().getTaskTypeName());
        assertEquals("4", back.getData().getStatusId().toString());
        assertEquals("735999100000000001", back.getData().getDeliverySite().getDeliverySiteId());
        assertEquals(InstallationStatusType.valueOf("2"), back.getData().getDeliverySite().getSiteStatusId());
    }

    @Test
    public void generalWorkOrderRoundTrip() throws Exception {
        com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder wo =
                new com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder();
        wo.setHeader(new com.lannezo.wms.integration.messagehandler.data.general.workorder.Header());
        wo.getHeader().setMessageId("MSG-2");
        wo.getHeader().setRecordCount(1);
        wo.setData(new com.lannezo.wms.integration.messagehandler.data.general.workorder.Data());
        wo.getData().setTaskId(12);
        wo.getData().setStatusId(com.lannezo.wms.integration.messagehandler.data.general.workorder.types.TaskStatusType.valueOf("9"));
        TimestampInfo ts = new TimestampInfo();
        ts.setTimestampTypeId(514);
        ts.setTimestampComment("ready");
        ts.setMandatory(true);
        wo.getData().setTimestampList(new TimestampList());
        wo.getData().getTimestampList().addTimestampInfo(ts);

        String xml = marshal(wo);
        assertTrue(xml, xml.contains("<WorkOrder") && xml.contains("http://schemas.example/general/WorkOrder"));

        com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder back =
                com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder.unmarshal(new StringReader(xml));
        assertEquals("MSG-2", back.getHeader().getMessageId());
        assertEquals(12, back.getData().getTaskId());
        assertEquals(9, back.getData().getStatusId().getType());
        assertEquals(1, back.getData().getTimestampList().getTimestampInfoCount());
        assertEquals(514, back.getData().getTimestampList().getTimestampInfo(0).getTimestampTypeId());
        assertEquals("ready", back.getData().getTimestampList().getTimestampInfo(0).getTimestampComment());
        assertTrue(back.getData().getTimestampList().getTimestampInfo(0).getMandatory());
    }

    @Test
    public void standardWorkOrderReportRoundTrip() throws Exception {
        WorkOrderReport report = new WorkOrderReport();
        report.setHeader(new com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Header());
        report.getHeader().setMessageId("MSG-3");
        report.getHeader().setCorrelationId("MSG-2");
        report.setData(new com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.Data());
        report.getData().setTaskId(12);
        report.getData().setStatusId(com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.types.TaskStatusType.valueOf("3"));
        report.getData().setStatusText("Ended");

        String xml = marshal(report);
        assertTrue(xml, xml.contains("<WorkOrderReport") && xml.contains("http://schemas.example/std/WorkOrderReport"));

        WorkOrderReport back = WorkOrderReport.unmarshal(new StringReader(xml));
        assertEquals("MSG-3", back.getHeader().getMessageId());
        assertEquals("MSG-2", back.getHeader().getCorrelationId());
        assertEquals(12, back.getData().getTaskId());
        assertEquals("3", back.getData().getStatusId().toString());
        assertEquals("Ended", back.getData().getStatusText());
    }
}
