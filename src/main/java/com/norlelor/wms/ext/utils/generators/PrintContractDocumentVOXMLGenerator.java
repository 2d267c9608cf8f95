/*
 * Collects PrintContractDocumentVO objects and turns them all into one XML string, which is
 * written to a file when the generator is destroyed. addLine appends to a vector and marks the
 * cached XML as stale. getResult rebuilds the XML only when it is stale, wrapping every added
 * document in one PrintContractVO. destroy calls getResult and then saveFile, so the file holds
 * every document added before that call.
 */
package com.norlelor.wms.ext.utils.generators;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.SAXException;

import se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractDocumentVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractVO;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.export.ExportXMLGenerator;

/**
 * Convenience class for generating XML from the XMLgeneration framework.
 */
public class PrintContractDocumentVOXMLGenerator implements Generator<PrintContractDocumentVO> {

    private String filePath;
    private Vector<PrintContractDocumentVO> documents;

    private String resultXMLString;
    /**
     * Stays false until getResult builds the XML; each addLine resets it, so the next getResult
     * regenerates.
     */
    private boolean resultValid = false;

    public PrintContractDocumentVOXMLGenerator(String filePath) {
        this.filePath = filePath;
        documents = new Vector<PrintContractDocumentVO>();
    }

    @Override
    public void initialize() throws Exception {
    }

    @Override
    public void destroy() throws Exception {
        saveFile(getResult());
    }

    @Override
    public void addLine(PrintContractDocumentVO pcdvo) throws Exception {
        // Marking the cache stale first means a cached string never leaves out this document.
        resultValid = false;
        documents.add(pcdvo);
    }

    @Override
    public String getResult() throws Exception {
        if (!resultValid) {
            final PrintContractVO printContractVO = new PrintContractVO();
            // The whole vector is handed over, so all documents added so far end up under one
            // root.
            printContractVO.setPrintContractDocument(documents);
            resultXMLString = generateXML(printContractVO);
            resultValid = true;
        }
        return resultXMLString;
    }

    private String generateXML(final Object composite) throws SAXException {
        // Pairs names seen in the object graph with names for ExportXMLGenerator to use. The root,
        // the document property and the PrintContractDocumentVO class map to printcontract and
        // printorder.
        final Hashtable<String, String> xmlMapping = new Hashtable<String, String>();
        xmlMapping.put("root", "printcontract");
        xmlMapping.put("printcontractdocument", "printorder");
        xmlMapping.put("se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractDocumentVO", "printorder");
        xmlMapping.put("se.melritix.kss.ejb.service.batchprocess.jobs.PrintFooterVO", "casedocumentcompanyaddress");
        xmlMapping.put("footer", "casedocumentcompanyaddress");
        xmlMapping.put("class", "DO_NOT_INCLUDE");

        final DefaultXMLPoducer defaultXMLPoducer = new DefaultXMLPoducer();
        final ExportXMLGenerator exportXMLGenerator = new ExportXMLGenerator(defaultXMLPoducer, "", xmlMapping);

        exportXMLGenerator.generate(composite);

        return defaultXMLPoducer.toString();
    }

    private void saveFile(String xmlString) throws IOException {
        Writer output = null;
        try {
            final File xmlFile = new File(filePath);
            // FileWriter replaces any existing file at filePath and uses the platform default
            // encoding.
            output = new BufferedWriter(new FileWriter(xmlFile));
            output.write(xmlString);
        } finally {
            // output stays null if opening the file fails, so close is only tried on an opened
            // writer.
            if (output != null) {
                try {
                    output.close();
                } catch (Throwable e) { }
            }
        }
    }

}
