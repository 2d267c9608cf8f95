/*
 * Stand-in for the report engine that showed the hourly net report (an outside report-rendering
 * product, which is not rebuilt here; not the vendor's code). It takes the report's XML data file,
 * as HourlyMeasurandNetReportAction writes it and hands its path to the page ("xmlFile"), and
 * writes the report's rows plainly as an HTML table, one column per field.
 */
package standin.report;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ReportViewerStandIn {

    private ReportViewerStandIn() {
    }

    /**
     * Writes the elements named rowElement under the root of the XML file as table rows (their
     * attributes and the texts of their child elements); returns the number of rows.
     */
    public static int write(String xmlFile, String rowElement, Writer out) throws IOException {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        Set<String> columns = new LinkedHashSet<String>();
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlFile)).getDocumentElement();
            NodeList children = root.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node node = children.item(i);
                if (node instanceof Element && node.getNodeName().equals(rowElement)) {
                    Map<String, String> row = new LinkedHashMap<String, String>();
                    NamedNodeMap attributes = node.getAttributes();
                    for (int a = 0; a < attributes.getLength(); a++) {
                        row.put(attributes.item(a).getNodeName(), attributes.item(a).getNodeValue());
                    }
                    NodeList fields = node.getChildNodes();
                    for (int f = 0; f < fields.getLength(); f++) {
                        if (fields.item(f) instanceof Element) {
                            row.put(fields.item(f).getNodeName(), fields.item(f).getTextContent());
                        }
                    }
                    columns.addAll(row.keySet());
                    rows.add(row);
                }
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Report data not readable: " + xmlFile, e);
        }
        out.write("<table border=\"1\">\n<tr>");
        for (String column : columns) {
            out.write("<th>" + escape(column) + "</th>");
        }
        out.write("</tr>\n");
        for (Map<String, String> row : rows) {
            out.write("<tr>");
            for (String column : columns) {
                String value = row.get(column);
                out.write("<td>" + (value == null ? "" : escape(value)) + "</td>");
            }
            out.write("</tr>\n");
        }
        out.write("</table>\n");
        return rows.size();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
