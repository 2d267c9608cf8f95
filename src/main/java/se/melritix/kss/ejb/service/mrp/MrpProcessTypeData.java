/*
 * Holds the data of a serializable process type: its own id, the id of its main process type, a
 * name, a description and an order id. Every field starts as an empty string, so a getter returns
 * "" rather than null until its setter is called. The setters store whatever they are given, null
 * included, without any checks.
 */
package se.melritix.kss.ejb.service.mrp;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class MrpProcessTypeData extends KSSSerializer implements Serializable
{
    private String      processTypeId           = "";
    private String      mainProcessTypeId       = "";
    private String      processName             = "";
    private String      processDesc             = "";
    private String      orderId                 = "";

    public String getProcessTypeId() { return processTypeId; }
    public void setProcessTypeId(String processTypeId) { this.processTypeId = processTypeId; }
    public String getMainProcessTypeId() { return mainProcessTypeId; }
    public void setMainProcessTypeId(String mainProcessTypeId) { this.mainProcessTypeId = mainProcessTypeId; }
    public String getProcessName() { return processName; }
    public void setProcessName(String processName) { this.processName = processName; }
    public String getProcessDesc() { return processDesc; }
    public void setProcessDesc(String processDesc) { this.processDesc = processDesc; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
}
