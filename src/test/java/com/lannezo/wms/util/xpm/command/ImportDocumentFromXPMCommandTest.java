package com.lannezo.wms.util.xpm.command;

import static org.junit.Assert.assertEquals;

import com.lannezo.command.CommandManagerProvider;
import com.lannezo.util.mail.AttachmentBean;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.properties.DocumentProperty;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

import se.melritix.kss.ejb.service.batchprocess.jobs.cases.PrintContractDocumentVO;
import se.melritix.testsupport.InMemoryDataSources;
import standin.xpm.XpmStandIn;

/**
 * The XPM document service called the way the print batch jobs call it: the command builds the print
 * order from the contract data, has the service create the letter and downloads it as attachment.
 */
public class ImportDocumentFromXPMCommandTest {

    /**
     * The XPM service of this test runs in process. It is stopped after each test so its port is
     * given back.
     */
    private final XpmStandIn xpm = new XpmStandIn();

    @After
    public void stop() {
        xpm.stop();
    }

    @Test
    public void moveInLetterIsCreatedAndDownloaded() throws Throwable {
        // The Document config below is built from xpm.getPort() after the start, so it points at
        // the port the service actually listens on.
        xpm.start(0);
        // the service address is http:// + xpmDomain + xpmWebServicePath of the Document node
        InMemoryDataSources.loadWMSConfig(new String[][] {{"Document", "DOCUMENT", DocumentProperty.class.getName(),
            "xpmDomain", "localhost:" + xpm.getPort(), "xpmWebServicePath", "/xpm/services/XPMService",
            "cocoonURL", null, "alternativeDriveLetter", null}});
        // Set before the command is made and executed, so the command runs under the WMS command
        // manager.
        CommandManagerProvider.setDefaultCommandManager(WMSCommandManager.getInstance());
        PrintContractDocumentVO contract = new PrintContractDocumentVO();
        // Every field set here shows up in the expected letter text below. Changing one means
        // changing the expected body too.
        contract.setLetterType("Inflyttnings Brev");
        contract.setIncFirstName("Anna");
        contract.setIncLastName("Ek");
        contract.setIncCustomerId("C-100");
        contract.setInaStreet("Storgatan 1");
        contract.setInaPostCode("11122");
        contract.setInaPostAddress("Stockholm");
        contract.setAvcFirstName("Bo");
        contract.setAvcLastName("Ek");
        contract.setAvaStreet("Gamla vägen 2");
        contract.setiInstallationId("735999100000000017");
        contract.setiNetwork("STH");
        contract.setMeterNo("M4711");
        contract.setMeterReading("12345");
        contract.setReadDt("2024-03-01");
        contract.setInCaseDate("2024-03-01");
        ImportDocumentFromXPMCommand command = (ImportDocumentFromXPMCommand) WMSEJBCommandBase.getInstance(
                ImportDocumentFromXPMCommand.class, "tester");
        command.setPrintContract(contract);

        // The result of execute is used, and the attachment is read from that instance.
        command = (ImportDocumentFromXPMCommand) command.execute();

        AttachmentBean attachment = command.getAttachment();
        // The name is DOC1- followed by the installation id; the body is the letter as UTF-8 text.
        assertEquals("DOC1-735999100000000017.txt", attachment.getName());
        assertEquals("Inflyttnings Brev\nAnna Ek\nStorgatan 1\n11122 Stockholm\n\nCustomer: C-100\n"
                + "Installation: 735999100000000017 (STH)\nMeter: M4711 reading 12345 on 2024-03-01\nMove date: 2024-03-01\n",
                new String(attachment.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
