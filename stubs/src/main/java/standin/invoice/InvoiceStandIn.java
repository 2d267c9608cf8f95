/*
 * Stand-in for the invoice web service (FortumWebService, operation sendInvoice) of the CBUS
 * invoicing integration, not the vendor's code.
 */
package standin.invoice;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.w3c.dom.Element;

import standin.soap.SoapStandIn;

/**
 * Answers the sendInvoice calls of com.lannezo.integration.ws.wsdl.FortumWebServiceStub: checks
 * the customer, amount and period of the invoice and answers with a status and a message that
 * states the invoice total with VAT.
 * <p>
 * Start: {@code java standin.invoice.InvoiceStandIn [port]} (default 8091).
 */
public class InvoiceStandIn extends SoapStandIn {

    public static final String NS_RES = "http://lannezo.com/integration/ws/xsd/res";

    private int lastInvoice = 0;

    protected Reply answer(Element req, String soapAction) throws Exception {
        if (!"SendInvoiceRequest_doc".equals(req.getLocalName())) {
            throw new Fault("Unknown invoice request " + req.getLocalName());
        }
        String customer = text(req, "Customer", "ID");
        Element head = child(req, "InvoiceHead");
        String status = "FAILED";
        String message;
        if (isBlank(customer)) {
            message = "Customer ID is missing";
        } else if (head == null) {
            message = "InvoiceHead is missing";
        } else {
            String start = text(head, "InvoiceStartDate");
            String end = text(head, "InvoiceEndDate");
            BigDecimal net = decimal(text(head, "TotalAmountNoTax"));
            BigDecimal vat = decimal(text(head, "VATPercentage"));
            if (net == null || net.signum() < 0) {
                message = "TotalAmountNoTax '" + text(head, "TotalAmountNoTax") + "' is not a valid amount";
            } else if (start != null && end != null && start.compareTo(end) > 0) {
                message = "Invoice period " + start + " - " + end + " ends before it starts";
            } else {
                if (vat == null) {
                    vat = BigDecimal.ZERO;
                }
                BigDecimal gross = net.add(net.multiply(vat).divide(new BigDecimal(100))).setScale(2, RoundingMode.HALF_UP);
                int number;
                synchronized (this) {
                    number = ++lastInvoice;
                }
                status = "OK";
                message = "Invoice " + number + " for customer " + customer + ": " + net.setScale(2, RoundingMode.HALF_UP) + " + "
                        + vat.stripTrailingZeros().toPlainString() + "% VAT = " + gross + " " + (text(head, "Currency") == null ? "" : text(head, "Currency"))
                        + (start == null ? "" : ", period " + start.substring(0, Math.min(10, start.length()))
                        + " - " + (end == null ? "" : end.substring(0, Math.min(10, end.length()))));
            }
        }
        return new Reply("<ns1:MainInvoiceResponse_doc xmlns:ns1=\"" + NS_RES + "\">" + el("ns1:Status", status)
                + el("ns1:StatusMessage", message) + "</ns1:MainInvoiceResponse_doc>");
    }

    private static BigDecimal decimal(String s) {
        if (isBlank(s)) {
            return null;
        }
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
        InvoiceStandIn standIn = new InvoiceStandIn();
        standIn.start(port(args, 0, 8091));
        System.out.println("Invoice stand-in listening on localhost:" + standIn.getPort());
    }
}
