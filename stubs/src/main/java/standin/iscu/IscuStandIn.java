/*
 * Stand-in for the ISCU web services the Skagerak adaptation calls (SendBrev, UpdatePhoneData and
 * UpdateOrdre), not the vendor's code.
 */
package standin.iscu;

import java.util.List;

import org.w3c.dom.Element;

import standin.soap.SoapStandIn;

/**
 * Answers the wrapped document/literal "process" calls of the client classes under
 * com.lannezo.wms.adoptations.skagerak.amm.integration: one Resultat per record received, STATUSID 1
 * when the record is accepted and 2 with the reason when it is not. The namespace of the call tells
 * the services apart, so all three may share one port.
 * <p>
 * Start: {@code java standin.iscu.IscuStandIn [port]} (default 8094).
 */
public class IscuStandIn extends SoapStandIn {

    public static final String NS_SENDBREV = "http://sendbrev.integration.amm.skagerak.adoptations.wms.lannezo.com";
    public static final String NS_UPDATEPHONE = "http://updatePhone.integration.amm.skagerak.adoptations.wms.lannezo.com";
    public static final String NS_UPDATEORDRE = "http://uppdatereordre.integration.amm.skagerak.adoptations.wms.lannezo.com";

    protected Reply answer(Element req, String soapAction) throws Exception {
        String ns = req.getNamespaceURI();
        if (!"process".equals(req.getLocalName())) {
            throw new Fault("Unknown ISCU operation " + req.getLocalName());
        }
        List<Element> items = children(child(req, "in0"), "item");
        StringBuilder results = new StringBuilder();
        for (Element item : items) {
            String[] r;
            if (NS_SENDBREV.equals(ns)) {
                r = letter(item);
            } else if (NS_UPDATEPHONE.equals(ns)) {
                r = phone(item);
            } else if (NS_UPDATEORDRE.equals(ns)) {
                r = order(item);
            } else {
                throw new Fault("Unknown ISCU service " + ns);
            }
            results.append("<item>").append(el("STATUSID", r[0])).append(el("RESULTATSTRING", r[1])).append("</item>");
        }
        return new Reply("<ns:processResponse xmlns:ns=\"" + ns + "\"><processReturn>" + results + "</processReturn></ns:processResponse>");
    }

    private static String[] letter(Element b) {
        String customer = text(b, "kundeID");
        if (isBlank(customer)) {
            return new String[] {"2", "Letter without customer id"};
        }
        if (isBlank(text(b, "NAVN"))) {
            return new String[] {"2", "Letter to customer " + customer + " has no name"};
        }
        String postNo = text(b, "POSTNR");
        if (postNo == null || !postNo.trim().matches("[0-9]{4,5}")) {
            return new String[] {"2", "Letter to customer " + customer + " has no valid post number: " + postNo};
        }
        String when = text(b, "OENSKET_UTFOERT_DATO");
        return new String[] {"1", "Letter type " + text(b, "brevtypeID") + " to customer " + customer + " (" + text(b, "NAVN")
                + ", " + postNo.trim() + " " + nz(text(b, "POSTSTED")) + ") queued"
                + (isBlank(when) ? "" : " for " + when + " " + nz(text(b, "TIDSPUNKT_FRA")) + "-" + nz(text(b, "TIDSPUNKT_TIL")))};
    }

    private static String[] phone(Element k) {
        String customer = text(k, "kundeID");
        String type = text(k, "nummertype");
        String number = text(k, "phoneNo");
        if (isBlank(customer)) {
            return new String[] {"2", "Phone number without customer id"};
        }
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
            return new String[] {"2", "Unknown number type " + type + " for customer " + customer};
        }
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (number == null || !number.trim().matches("[+0-9 ()-]+") || digits.length() < 5) {
            return new String[] {"2", "Phone number '" + number + "' of customer " + customer + " is not valid"};
        }
        String[] names = {"", "home", "work", "mobile"};
        return new String[] {"1", "Customer " + customer + " " + names[Integer.parseInt(type)] + " number set to " + digits};
    }

    private static String[] order(Element o) {
        String inst = text(o, "INSTALLASJONSID");
        String status = text(o, "STATUS");
        if (isBlank(inst)) {
            return new String[] {"2", "Order without installation id"};
        }
        if ("updated".equals(status)) {
            String date = text(o, "DATO_PLANLAGT_UTFOERT");
            String time = text(o, "TIDSPUNKT");
            if (date == null || !date.matches("[0-9]{2}\\.[0-9]{2}\\.[0-9]{4}") || time == null || !time.matches("[0-9]{2}:[0-9]{2}")) {
                return new String[] {"2", "Order " + inst + ": planned date '" + date + "' and time '" + time + "' are not valid"};
            }
            return new String[] {"1", "Order " + inst + " booked " + date + " " + time + " for " + nz(text(o, "INTERVALL"))
                    + " minutes, resource " + nz(text(o, "RESSURSID"))};
        } else if ("deleted".equals(status)) {
            return new String[] {"1", "Booking of order " + inst + " removed"};
        } else if ("update comment".equals(status)) {
            return new String[] {"1", "Comment of order " + inst + " set to '" + nz(text(o, "MERKNAD")) + "'"};
        }
        return new String[] {"2", "Order " + inst + ": unknown status '" + status + "'"};
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    public static void main(String[] args) throws Exception {
        IscuStandIn standIn = new IscuStandIn();
        standIn.start(port(args, 0, 8094));
        System.out.println("ISCU stand-in listening on localhost:" + standIn.getPort());
    }
}
