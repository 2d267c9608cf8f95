/*
 * Stand-in for the XPM document production web service (XPMService), not the vendor's code.
 */
package standin.xpm;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

import standin.soap.SoapStandIn;

/**
 * Answers the document/literal calls of com.lannezo.xpm.integration.xpmservice. createAndReturnDocument
 * writes a plain text letter from the print order and keeps it under a new file id; getDocument
 * returns that letter as SOAP attachment.
 * <p>
 * Start: {@code java standin.xpm.XpmStandIn [port]} (default 8092).
 */
public class XpmStandIn extends SoapStandIn {

    public static final String NS = "http://lannezo.com/xpm/integration/xpmservice";

    private int lastDocument = 0;
    private final Map<String, byte[]> documents = new HashMap<String, byte[]>();

    protected Reply answer(Element req, String soapAction) throws Exception {
        String op = req.getLocalName();
        if ("HelloParams".equals(op)) {
            String greeting = text(req, "greeting");
            return new Reply("<HelloResponse xmlns=\"" + NS + "\">" + el("message", "Hello " + (greeting == null ? "" : greeting)) + "</HelloResponse>");
        } else if ("CreateAndReturnDocumentParams".equals(op)) {
            return new Reply(create(child(req, "printOrder")));
        } else if ("GetDocumentParams".equals(op)) {
            String fileId = text(req, "fileId");
            byte[] document;
            synchronized (documents) {
                document = documents.get(fileId);
            }
            if (document == null) {
                throw new Fault("No document with file id " + fileId);
            }
            String body = "<GetDocumentResponse xmlns=\"" + NS + "\"><documentInfo>" + el("fileId", fileId)
                    + el("fileName", fileId + ".txt") + "</documentInfo></GetDocumentResponse>";
            return new Reply(body, "text/plain; charset=UTF-8", document);
        }
        throw new Fault("Unknown XPM request " + op);
    }

    private String create(Element order) {
        if (order == null || isBlank(text(order, "letterType"))) {
            return "<CreateAndReturnDocumentResponse xmlns=\"" + NS + "\"><exception>"
                    + el("message", "The print order has no letter type") + "</exception></CreateAndReturnDocumentResponse>";
        }
        StringBuilder letter = new StringBuilder();
        line(letter, text(order, "letterType"));
        line(letter, join(text(order, "firstName"), text(order, "lastName")));
        line(letter, text(order, "coAddress"));
        line(letter, text(order, "address"));
        line(letter, join(text(order, "zipCode"), text(order, "city")));
        letter.append("\n");
        line(letter, label("Customer", join(text(order, "cabKundNr"), text(order, "persOrgNr"))));
        line(letter, label("Installation", join(text(order, "installationId"), paren(text(order, "network")))));
        line(letter, label("Installation address", join(join(text(order, "instAddress"), text(order, "instZipcode")), text(order, "instCity"))));
        line(letter, label("Meter", join(text(order, "meterNo"), isBlank(text(order, "meterReading")) ? null
                : "reading " + text(order, "meterReading") + (isBlank(text(order, "meterReadingDate")) ? "" : " on " + text(order, "meterReadingDate")))));
        line(letter, label("Move date", text(order, "moveDate")));
        String fileId;
        synchronized (documents) {
            fileId = "DOC" + (++lastDocument) + "-" + nz(text(order, "installationId"));
            documents.put(fileId, letter.toString().getBytes(StandardCharsets.UTF_8));
        }
        return "<CreateAndReturnDocumentResponse xmlns=\"" + NS + "\"><documentInfo>" + el("fileId", fileId)
                + el("fileName", fileId + ".txt") + "</documentInfo></CreateAndReturnDocumentResponse>";
    }

    private static void line(StringBuilder b, String s) {
        if (!isBlank(s)) {
            b.append(s.trim()).append('\n');
        }
    }

    private static String label(String label, String value) {
        return isBlank(value) ? null : label + ": " + value.trim();
    }

    private static String paren(String s) {
        return isBlank(s) ? null : "(" + s.trim() + ")";
    }

    private static String join(String a, String b) {
        return (nz(a) + " " + nz(b)).trim();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    public static void main(String[] args) throws Exception {
        XpmStandIn standIn = new XpmStandIn();
        standIn.start(port(args, 0, 8092));
        System.out.println("XPM stand-in listening on localhost:" + standIn.getPort());
    }
}
