/*
 * Stand-in for the CAB customer and billing web service (CAB_WEBSERVICE), not the vendor's code.
 */
package standin.cab;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import standin.soap.SoapStandIn;

/**
 * Answers the wrapped document/literal calls of se.fortum.focus.integration.cab.client.proxy:
 * checks the request header and the record sent, keeps the customers it created, and reports
 * problems through the response header's error code (empty when the call succeeded).
 * <p>
 * Start: {@code java standin.cab.CabStandIn [port]} (default 8093).
 */
public class CabStandIn extends SoapStandIn {

    public static final String NS = "http://tempuri.org/";

    /** Error code CAB gives for a postal code it does not know. */
    public static final String UNKNOWN_POSTAL_CODE = "10236";

    private int lastCustomerNo = 100000;
    /** Organisation or personal number to customer number, for the customers created here. */
    private final Map<String, String> customersByOrgNo = new HashMap<String, String>();

    protected Reply answer(Element req, String soapAction) throws Exception {
        String op = req.getLocalName();
        String error = checkHeader(firstElement(req));
        String extra = "";
        if (error == null) {
            Element data = firstElement(req);
            if ("writeCustomerData".equals(op)) {
                String[] result = writeCustomer(child(data, "CustomerData"));
                error = result[0];
                extra = el("CustomerNo", result[1]);
            } else if ("writeDeliverySiteData".equals(op)) {
                error = deliverySite(child(data, "DeliverySiteData"));
            } else if ("writeDeliverySiteDataEAN".equals(op)) {
                error = deliverySite(child(data, "DeliverySiteEANData"));
            } else if ("writeContract".equals(op)) {
                error = contracts(children(child(data, "ContractData"), "Contract"));
            } else if ("writeOneTimeProduct".equals(op)) {
                error = oneTimeProduct(child(data, "OneTimeProductData"));
            } else if ("writeMeter".equals(op)) {
                error = meter(child(data, "MeterData"));
            } else if ("writeMeterValue".equals(op)) {
                error = meterValues(children(child(data, "MeterValues"), "MeterValue"));
            } else if (!("HS".equals(op) || "HS_Ext".equals(op) || "getAllAddresses".equals(op) || "getLog".equals(op))) {
                throw new Fault("Unknown CAB operation " + op);
            }
        }
        String code = "";
        String message = "";
        if (error != null) {
            code = error.substring(0, error.indexOf(' '));
            message = error.substring(error.indexOf(' ') + 1);
        }
        String body = "<" + op + "Response xmlns=\"" + NS + "\"><" + op + "Result>"
                + "<ResponseStruct>" + el("ErrorCode", code) + el("ErrorMessage", message)
                + el("ErrorType", error == null ? "" : "Validation") + el("ErrorSource", error == null ? "" : "CAB_WEBSERVICE")
                + el("ErrorActivity", error == null ? "" : op) + "</ResponseStruct>"
                + extra + "</" + op + "Result></" + op + "Response>";
        return new Reply(body);
    }

    private static Element firstElement(Element wrapper) {
        for (org.w3c.dom.Node n = wrapper.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    /** Errors are "code message". */
    private static String checkHeader(Element data) {
        Element header = child(data, "RequestStruct");
        if (header == null) {
            return "10001 RequestStruct is missing";
        }
        if (isBlank(text(header, "RequestingSystem")) || isBlank(text(header, "RequestingUser"))) {
            return "10002 RequestingSystem and RequestingUser must be given";
        }
        return null;
    }

    /** Returns {error, customer number}. A customer without number is created and gets one. */
    private synchronized String[] writeCustomer(Element c) {
        if (c == null) {
            return new String[] {"10100 CustomerData is missing", null};
        }
        String postalError = postalCode(text(c, "MainAddressPostalCode"));
        if (postalError == null) {
            postalError = postalCode(text(c, "VisitingAddressPostalCode"));
        }
        if (postalError != null) {
            return new String[] {postalError, text(c, "CustomerNo")};
        }
        String customerNo = text(c, "CustomerNo");
        if (isBlank(customerNo)) {
            String orgNo = text(c, "OrgperNo");
            if (isBlank(orgNo) || isBlank(text(c, "ComplastName"))) {
                return new String[] {"10101 A new customer needs OrgperNo and ComplastName", null};
            }
            String existing = customersByOrgNo.get(orgNo);
            if (existing != null && !"1".equals(text(c, "ForceDuplicateOrgperno"))) {
                return new String[] {"10102 A customer with OrgperNo " + orgNo + " already exists: " + existing, existing};
            }
            customerNo = String.valueOf(++lastCustomerNo);
            customersByOrgNo.put(orgNo, customerNo);
        }
        return new String[] {null, customerNo};
    }

    private static String postalCode(String code) {
        if (code == null || code.length() == 0) {
            return null;
        }
        if (!code.replace(" ", "").matches("[0-9]{5}")) {
            return UNKNOWN_POSTAL_CODE + " Unknown postal code " + code;
        }
        return null;
    }

    private static String deliverySite(Element ds) {
        if (ds == null || isBlank(text(ds, "DeliverySiteCode"))) {
            return "10300 DeliverySiteCode is missing";
        }
        if (isBlank(text(ds, "GridOwnerCode"))) {
            return "10301 GridOwnerCode is missing for delivery site " + text(ds, "DeliverySiteCode");
        }
        return postalCode(text(ds, "DeliverySitePostalCode"));
    }

    private static String contracts(List<Element> contracts) {
        for (int i = 0; i < contracts.size(); i++) {
            Element c = contracts.get(i);
            for (String field : new String[] {"CustomerCode", "DeliverySiteCode", "ProductCode", "ProductFrom"}) {
                if (isBlank(text(c, field))) {
                    return "10400 Contract " + (i + 1) + " of " + contracts.size() + ": " + field + " is missing";
                }
            }
        }
        return null;
    }

    private static String oneTimeProduct(Element p) {
        if (p == null || isBlank(text(p, "ProductCode")) || isBlank(text(p, "CustomerCode"))) {
            return "10500 ProductCode and CustomerCode must be given";
        }
        if (!isNumber(text(p, "Amount"))) {
            return "10501 Amount '" + text(p, "Amount") + "' is not a number";
        }
        return null;
    }

    private static String meter(Element m) {
        if (m == null || isBlank(text(m, "MeterCode")) || isBlank(text(m, "DeliverySiteCode"))) {
            return "10600 MeterCode and DeliverySiteCode must be given";
        }
        return null;
    }

    private static String meterValues(List<Element> values) {
        if (values.isEmpty()) {
            return "10700 No meter values";
        }
        for (Element v : values) {
            if (isBlank(text(v, "MeterCode")) || isBlank(text(v, "ReadDate"))) {
                return "10701 MeterCode and ReadDate must be given";
            }
            if (!"1".equals(text(v, "Delete")) && !isNumber(text(v, "ReadValue"))) {
                return "10702 ReadValue '" + text(v, "ReadValue") + "' of meter " + text(v, "MeterCode") + " is not a number";
            }
        }
        return null;
    }

    private static boolean isNumber(String s) {
        if (isBlank(s)) {
            return false;
        }
        try {
            new BigDecimal(s.trim().replace(',', '.'));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void main(String[] args) throws Exception {
        CabStandIn standIn = new CabStandIn();
        standIn.start(port(args, 0, 8093));
        System.out.println("CAB stand-in listening on localhost:" + standIn.getPort());
    }
}
