/*
 * Stand-in for Rappgen, the report generator the program runs to make its Crystal documents (the
 * NORA error reports and key requisitions, and the case documents). Not the vendor's code.
 */
package standin.rappgen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Installed as the program "rappgen.exe" in the folders that the settings rappgenPathnameNora and rappgenPathname name
 * (install), so that CrystalReportWrapper finds it. Called with one argument
 * "template#type#xml#outfile#True|False#printer": with an output file it writes the report's XML
 * data as a plain PDF document there (an RTF document for the types word and rtf); without one it "prints" by copying the XML to
 * target/wms/printer/&lt;printer&gt;/&lt;template&gt;-&lt;time&gt;.xml.
 */
public class RappgenStandIn {

    /** Writes the program file rappgen.exe (a shell script that runs main) into the folder. */
    public static void install(File folder) throws IOException {
        folder.mkdirs();
        File exe = new File(folder, "rappgen.exe");
        String classes = new File(RappgenStandIn.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getPath();
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        Files.write(exe.toPath(), ("#!/bin/sh\nexec '" + java + "' -cp '" + classes + "' " + RappgenStandIn.class.getName() + " \"$@\"\n")
                .getBytes(StandardCharsets.UTF_8));
        exe.setExecutable(true);
    }

    public static void main(String[] args) throws IOException {
        String[] a = (String.join(" ", args) + "#####").split("#", -1);
        String template = a[0], xml = a[2], outFile = a[3], printer = a[5].isEmpty() ? "default" : a[5];
        byte[] data = Files.readAllBytes(new File(xml).toPath());
        if (!outFile.isEmpty()) {
            try (OutputStream out = new FileOutputStream(outFile)) {
                String text = new String(data, StandardCharsets.UTF_8);
                // a Word or RTF document (the outage-compensation letters) as RTF, which Word reads
                out.write("word".equals(a[1]) || "rtf".equals(a[1]) ? rtf(template, text) : pdf(template, text));
            }
        } else {
            File dir = new File("target/wms/printer", printer);
            dir.mkdirs();
            Files.write(new File(dir, template + "-" + System.currentTimeMillis() + ".xml").toPath(), data);
        }
        System.out.println("Rappgen stand-in: " + template + " " + (outFile.isEmpty() ? "printed on " + printer : "written to " + outFile));
    }

    /** An RTF document of the text, one paragraph per line. */
    static byte[] rtf(String title, String text) {
        StringBuilder rtf = new StringBuilder("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Helvetica;}}\\f0\\fs18 ");
        for (String line : (title + "\n" + text.replace("><", ">\n<")).split("\n")) {
            for (char ch : line.toCharArray()) {
                if (ch == '\\' || ch == '{' || ch == '}') {
                    rtf.append('\\').append(ch);
                } else if (ch > 127) {
                    rtf.append("\\u").append((int) ch).append('?');
                } else {
                    rtf.append(ch);
                }
            }
            rtf.append("\\par\n");
        }
        return rtf.append('}').toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A PDF of one page per 60 lines of text (Helvetica, Latin-1). */
    static byte[] pdf(String title, String text) throws IOException {
        List<String> lines = new ArrayList<String>();
        lines.add(title);
        for (String line : text.replace("><", ">\n<").split("\n")) {
            lines.add(line);
        }
        List<String> objects = new ArrayList<String>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null);
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        StringBuilder kids = new StringBuilder();
        for (int first = 0; first < lines.size(); first += 60) {
            StringBuilder content = new StringBuilder("BT /F1 9 Tf 40 800 Td 12 TL\n");
            for (String line : lines.subList(first, Math.min(lines.size(), first + 60))) {
                content.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
            }
            content.append("ET");
            objects.add("<< /Length " + content.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + content + "\nendstream");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + objects.size() + " 0 R >>");
            kids.append(objects.size()).append(" 0 R ");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + (objects.size() - 3) / 2 + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<Integer>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length);
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
