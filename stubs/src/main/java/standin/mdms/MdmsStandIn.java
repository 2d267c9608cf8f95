/*
 * Stand-in for the MDMS (meter data management system) web services, the synchronous service
 * (work orders, meter values, measure point agreements) and the message update service
 * (work order, supplier and delivery site messages); not the vendor's code.
 */
package standin.mdms;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

import standin.soap.SoapStandIn;

/**
 * Answers the document/literal requests the client classes in com.lannezo.integration.mdms.data
 * send. One instance serves both services; the request element decides the operation, so the sync
 * and the async (message update) settings may point at the same or at two ports.
 * <p>
 * Start: {@code java standin.mdms.MdmsStandIn [syncPort [asyncPort]]} (defaults 8888 and 8889).
 */
public class MdmsStandIn extends SoapStandIn {

    public static final String NS = "http://lannezo.com/integration/mdms/data";

    /** Work orders created so far: main key to the last sub key handed out. */
    private final Map<String, Integer> workOrders = new HashMap<String, Integer>();
    /** Agreements received so far: measure point and valid-from date. */
    private final Set<String> agreements = new HashSet<String>();

    protected Reply answer(Element req, String soapAction) throws Exception {
        String op = req.getLocalName();
        if ("CreateWorkOrdersRequest_doc".equals(op)) {
            return new Reply(createWorkOrder(req));
        } else if ("SaveWorkOrdersRequest_doc".equals(op)) {
            return new Reply(saveWorkOrder(req));
        } else if ("GetWorkOrdersRequest_doc".equals(op)) {
            return new Reply(getWorkOrder(req));
        } else if ("StoreValueRequest_doc".equals(op)) {
            return new Reply(storeValue(req));
        } else if ("SubmitAgreementRequest_doc".equals(op)) {
            return new Reply(submitAgreement(req));
        } else if ("WorkorderUpdate_doc".equals(op) || "SupplierUpdate_doc".equals(op) || "DelsiteUpdate_doc".equals(op)) {
            return new Reply(messageUpdate(req));
        }
        throw new Fault("Unknown MDMS request " + op);
    }

    private String createWorkOrder(Element req) {
        Element d = child(req, "OrderDescription");
        String main = text(d, "MainWorkOrderKey");
        String failure = "";
        String sub = null;
        if (isBlank(text(d, "InstallationId"))) {
            failure = "InstallationId is missing";
        } else if (isBlank(text(d, "WorkOrderType"))) {
            failure = "WorkOrderType is missing";
        } else if (isBlank(main)) {
            failure = "MainWorkOrderKey is missing";
        } else {
            synchronized (workOrders) {
                Integer last = workOrders.get(main);
                int next = last == null ? 1 : last.intValue() + 1;
                workOrders.put(main, Integer.valueOf(next));
                sub = String.valueOf(next);
            }
        }
        return resultInfo(main, sub, failure);
    }

    private String saveWorkOrder(Element req) {
        Element wo = child(child(req, "OrdersToSave"), "WorkOrder");
        String id = text(wo, "WorkOrderDetails", "WorkOrderDetails", "ID");
        String main = id;
        String sub = "";
        if (id != null && id.indexOf('-') > 0) {
            main = id.substring(0, id.indexOf('-'));
            sub = id.substring(id.indexOf('-') + 1);
        }
        String failure = "";
        if (isBlank(text(wo, "Installation", "InstallationID"))) {
            failure = "InstallationID is missing";
        } else if (isBlank(id)) {
            failure = "Work order ID is missing";
        } else {
            for (Element c : children(child(wo, "ComponentList"), "Component")) {
                String bad = badReading(child(c, "ExistingComponent"));
                if (bad == null) {
                    bad = badReading(child(c, "NewComponent"));
                }
                if (bad != null) {
                    failure = bad;
                    break;
                }
            }
        }
        return resultInfo(main, sub, failure);
    }

    /** A reason when a register of the component has a reading that is not a number. */
    private static String badReading(Element component) {
        if (component == null) {
            return null;
        }
        for (Element r : children(child(component, "RegisterList"), "Register")) {
            String value = text(r, "MeterReading", "Value");
            if (!isBlank(value) && number(value) == null) {
                return "Reading '" + value + "' of register " + text(r, "RegNo") + " on " + text(component, "InstrNo") + " is not a number";
            }
        }
        return null;
    }

    private static String resultInfo(String main, String sub, String failure) {
        return "<MainWorkOrdersResponse_doc xmlns=\"" + NS + "\"><ResultInfo>"
                + el("WorkOrderMainKey", main) + el("WorkOrderSubKey", sub) + el("FailureReason", failure)
                + "</ResultInfo></MainWorkOrdersResponse_doc>";
    }

    private String getWorkOrder(Element req) throws Fault {
        Element wanted = child(req, "OrdersWanted");
        String main = text(wanted, "WorkOrderMainKey");
        String sub = text(wanted, "WorkOrderSubKey");
        if (isBlank(main) && isBlank(sub)) {
            throw new Fault("No work order key given");
        }
        return "<GetWorkOrdersResponse_doc xmlns=\"" + NS + "\"><OrdersFound>"
                + el("WorkOrderMainKey", main) + el("WorkOrderSubKey", sub)
                + "</OrdersFound></GetWorkOrdersResponse_doc>";
    }

    /**
     * Status "OK" for a stored value, "FAILURE" for a negative value (unless validation is turned
     * off), "VALUE_ERROR" for a value that is not a number and "MISSING_DATA" when installation or
     * meter is not given.
     */
    private String storeValue(Element req) {
        Element r = child(req, "Request");
        String value = text(r, "Value");
        BigDecimal v = number(value);
        String result;
        String message;
        if (isBlank(text(r, "InstallationId")) || isBlank(text(r, "MeterId"))) {
            result = "MISSING_DATA";
            message = "Installation and meter must be given";
        } else if (v == null) {
            result = "VALUE_ERROR";
            message = "Value '" + value + "' is not a number";
        } else if (v.signum() < 0 && !"true".equalsIgnoreCase(text(r, "IgnoreValidation"))) {
            result = "FAILURE";
            message = "Value " + value + " is below zero";
        } else {
            result = "OK";
            message = "Stored " + value + " " + nz(text(r, "ValueUnit")) + " for meter " + text(r, "MeterId")
                    + " at " + nz(text(r, "ValueDate")) + ("true".equalsIgnoreCase(text(r, "DoExport")) ? ", exported" : "");
        }
        return "<StoreValueResponse_doc xmlns=\"" + NS + "\"><StoreValueResult>"
                + el("Result", result) + el("ResultString", message)
                + "</StoreValueResult></StoreValueResponse_doc>";
    }

    /**
     * Status "OK" for a new agreement; "FAILED" with code 10007 when the same measure point and
     * valid-from date were already submitted, and with code 10001 when the measure point is missing.
     */
    private String submitAgreement(Element req) {
        Element a = child(req, "Agreement");
        String mp = text(a, "MeasurePointID");
        String from = text(req, "ValidFrom");
        List<Element> commodities = children(child(a, "Commodities"), "Commodity");
        String status;
        String code;
        String message;
        if (isBlank(mp)) {
            status = "FAILED";
            code = "10001";
            message = "MeasurePointID is missing";
        } else {
            boolean isNew;
            synchronized (agreements) {
                isNew = agreements.add(mp + "|" + from);
            }
            if (isNew) {
                status = "OK";
                code = "0";
                message = "Agreement for " + mp + " with " + commodities.size() + " commodities valid from " + nz(from);
            } else {
                status = "FAILED";
                code = "10007";
                message = "Agreement for " + mp + " valid from " + nz(from) + " already exists";
            }
        }
        return "<SubmitAgreementResponse_doc xmlns=\"" + NS + "\">"
                + el("Status", status) + el("StatusCode", code) + el("StatusMessage", message)
                + "</SubmitAgreementResponse_doc>";
    }

    /** "OK" when the message has an id, a known event and a delivery site, else "FAILED". */
    private String messageUpdate(Element req) {
        String event = text(req, "Event");
        boolean ok = !isBlank(text(req, "MsgId"))
                && ("INSERT".equals(event) || "UPDATE".equals(event) || "DELETE".equals(event))
                && !isBlank(text(req, "TransactionData", "Delsite_id"));
        return "<MessageUpdateResponse_doc xmlns=\"" + NS + "\">" + el("StatusResponse", ok ? "OK" : "FAILED")
                + "</MessageUpdateResponse_doc>";
    }

    private static BigDecimal number(String s) {
        if (isBlank(s)) {
            return null;
        }
        try {
            return new BigDecimal(s.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    public static void main(String[] args) throws Exception {
        MdmsStandIn standIn = new MdmsStandIn();
        standIn.start(port(args, 0, 8888));
        System.out.println("MDMS stand-in listening on localhost:" + standIn.getPort());
        int asyncPort = port(args, 1, 8889);
        if (asyncPort != standIn.getPort()) {
            SoapStandIn async = new MdmsStandIn().start(asyncPort);
            System.out.println("MDMS stand-in (message update) listening on localhost:" + async.getPort());
        }
    }
}
