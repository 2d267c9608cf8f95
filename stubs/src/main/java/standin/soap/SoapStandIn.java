/*
 * Stand-in helper for the outside SOAP services the application calls (MDMS, invoice service,
 * XPM, CAB, ISCU), not the vendor's code. It is a small HTTP endpoint on this machine that reads
 * the SOAP request and lets a subclass answer it from what it received.
 */
package standin.soap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base of the stand-in SOAP servers. Listens on localhost only, answers every POST on any path
 * with a SOAP 1.1 envelope built from the body the subclass returns, and turns a
 * {@link Fault} or any other exception into a SOAP fault with HTTP status 500.
 */
public abstract class SoapStandIn implements HttpHandler {

    public static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private HttpServer server;

    /** Answer to one request: the SOAP body content and, optionally, one MIME attachment. */
    public static class Reply {
        final String body;
        final String attachmentType;
        final byte[] attachment;

        public Reply(String body) {
            this(body, null, null);
        }

        public Reply(String body, String attachmentType, byte[] attachment) {
            this.body = body;
            this.attachmentType = attachmentType;
            this.attachment = attachment;
        }
    }

    /** A client error reported back as a SOAP fault. */
    public static class Fault extends Exception {
        private static final long serialVersionUID = 1L;

        public Fault(String message) {
            super(message);
        }
    }

    /**
     * Answers one request.
     *
     * @param request the first element of the SOAP body
     * @param soapAction the SOAPAction header without quotes, "" when missing
     * @return the answer; its body is the XML put inside soap:Body
     */
    protected abstract Reply answer(Element request, String soapAction) throws Exception;

    /** Starts listening on localhost at the given port (0 picks a free port). */
    public synchronized SoapStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.start();
        return this;
    }

    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain; charset=utf-8", "Only SOAP POST requests are served".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            action = action == null ? "" : action.replace("\"", "").trim();
            Reply reply;
            int status = 200;
            try {
                Element request = firstBodyElement(parse(exchange.getRequestBody()));
                reply = answer(request, action);
            } catch (Fault f) {
                status = 500;
                reply = new Reply(fault("soapenv:Client", f.getMessage()));
            } catch (Exception e) {
                status = 500;
                reply = new Reply(fault("soapenv:Server", String.valueOf(e)));
            }
            String envelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV + "\" xmlns:xsi=\"" + XSI + "\">"
                    + "<soapenv:Body>" + reply.body + "</soapenv:Body></soapenv:Envelope>";
            byte[] soap = envelope.getBytes(StandardCharsets.UTF_8);
            if (reply.attachment == null) {
                send(exchange, status, "text/xml; charset=utf-8", soap);
            } else {
                sendMultipart(exchange, status, soap, reply.attachmentType, reply.attachment);
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    /** SOAP with attachments: the envelope as root part, the attachment as second part. */
    private static void sendMultipart(HttpExchange exchange, int status, byte[] soap, String type, byte[] attachment) throws IOException {
        String boundary = "----=_Part_" + Long.toHexString(System.nanoTime());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String head = "--" + boundary + "\r\n"
                + "Content-Type: text/xml; charset=UTF-8\r\n"
                + "Content-Transfer-Encoding: binary\r\n"
                + "Content-Id: <soap-part>\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(soap);
        String mid = "\r\n--" + boundary + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Transfer-Encoding: binary\r\n"
                + "Content-Id: <attachment-1>\r\n\r\n";
        out.write(mid.getBytes(StandardCharsets.ISO_8859_1));
        out.write(attachment);
        out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.ISO_8859_1));
        send(exchange, status, "multipart/related; type=\"text/xml\"; start=\"<soap-part>\"; boundary=\"" + boundary + "\"", out.toByteArray());
    }

    private static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        return builder.parse(in);
    }

    private static Element firstBodyElement(Document doc) throws Fault {
        Element envelope = doc.getDocumentElement();
        Element body = child(envelope, "Body");
        if (body == null) {
            throw new Fault("No SOAP body in the request");
        }
        for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        throw new Fault("Empty SOAP body in the request");
    }

    private static String fault(String code, String message) {
        return "<soapenv:Fault><faultcode>" + code + "</faultcode><faultstring>" + esc(message) + "</faultstring></soapenv:Fault>";
    }

    // ---------------------------------------------------------------- XML helpers for subclasses

    /** First child element with the given local name, any namespace; null when there is none. */
    public static Element child(Element parent, String localName) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(local(n))) {
                return (Element) n;
            }
        }
        return null;
    }

    /** Child elements with the given local name that are not xsi:nil. */
    public static List<Element> children(Element parent, String localName) {
        List<Element> list = new ArrayList<Element>();
        if (parent == null) {
            return list;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(local(n))
                    && !"true".equals(((Element) n).getAttributeNS(XSI, "nil"))) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** Text of the element reached by the path of local names, or an attribute of that name on the last step; null when missing. */
    public static String text(Element parent, String... path) {
        Element e = parent;
        for (int i = 0; i < path.length; i++) {
            Element next = child(e, path[i]);
            if (next == null) {
                if (i == path.length - 1 && e != null && e.hasAttribute(path[i])) {
                    return e.getAttribute(path[i]);
                }
                return null;
            }
            e = next;
        }
        return e == null ? null : e.getTextContent();
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** An element with escaped text content; left out when the value is null. */
    public static String el(String name, String value) {
        if (value == null) {
            return "";
        }
        return "<" + name + ">" + esc(value) + "</" + name + ">";
    }

    public static String esc(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '&': b.append("&amp;"); break;
                case '"': b.append("&quot;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    private static String local(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    /** Port from the first argument, else the default. */
    protected static int port(String[] args, int index, int defaultPort) {
        return args.length > index ? Integer.parseInt(args[index]) : defaultPort;
    }
}
