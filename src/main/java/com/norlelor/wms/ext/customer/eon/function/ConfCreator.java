/*
 * Builds outgoing confirmation IDoc objects from an incoming notification and writes them to disk.
 * A caller first calls one of the two createConf overloads, which differ only in the model package
 * of the source message. The result is a conf whose control record mirrors the source with sender
 * and receiver swapped, and whose header carries fixed action and status values. populateText can
 * then be called any number of times to append text segments. writeConfFile marshals the result
 * into the batch outbound CONF directory with an archive copy and returns the outgoing file.
 */
package com.norlelor.wms.ext.customer.eon.function;

import com.norlelor.wms.ext.customer.eon.batch.model.conf.E1ISU_NOT_ACT;
import com.norlelor.wms.ext.customer.eon.batch.model.conf.E1ISU_NOT_HD;
import com.norlelor.wms.ext.customer.eon.batch.model.conf.EDI_DC40;
import com.norlelor.wms.ext.customer.eon.batch.model.conf.IDOC;
import com.norlelor.wms.ext.customer.eon.batch.model.conf.Z1ISU_NOT_HUVUD;
import com.norlelor.wms.ext.customer.eon.batch.model.conf.Z1ISU_NOT_STAT;
import com.norlelor.wms.ext.customer.eon.batch.model.conf.Z1ISU_NOT_TEXT;
import com.norlelor.wms.ext.customer.eon.batch.model.conf.ZISU_DL_NOTIF;
import com.lannezo.wms.properties.WMSConfig;

import java.io.File;
import java.io.FileNotFoundException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.util.KSSUtil;

public class ConfCreator {

    /**
     * Builds a fresh conf tree instead of altering the source, so the source message is only read.
     * The source must have its IDOC, EDI_DC40 and E1ISU_NOT_HD set, and DIRECT must be non-null
     * because toString is called on it. Apart from the routing fields, the creation time and
     * SERIAL, the control fields are copied one to one.
     */
    public static ZISU_DL_NOTIF createConf(com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.ZISU_DL_NOTIF send_mebe) {
        ZISU_DL_NOTIF conf = new ZISU_DL_NOTIF();

        conf.setIDOC(new IDOC());

        // The control record must be attached before any of the setters below, since each of them
        // reaches it through conf.getIDOC().getEDI_DC40().
        conf.getIDOC().setEDI_DC40(new EDI_DC40());

        conf.getIDOC().getEDI_DC40().setTABNAM(send_mebe.getIDOC().getEDI_DC40().getTABNAM());
        conf.getIDOC().getEDI_DC40().setMANDT(send_mebe.getIDOC().getEDI_DC40().getMANDT());
        conf.getIDOC().getEDI_DC40().setDOCNUM(send_mebe.getIDOC().getEDI_DC40().getDOCNUM());
        conf.getIDOC().getEDI_DC40().setDOCREL(send_mebe.getIDOC().getEDI_DC40().getDOCREL());
        conf.getIDOC().getEDI_DC40().setSTATUS(send_mebe.getIDOC().getEDI_DC40().getSTATUS());
        conf.getIDOC().getEDI_DC40().setDIRECT(send_mebe.getIDOC().getEDI_DC40().getDIRECT().toString());
        conf.getIDOC().getEDI_DC40().setOUTMOD(send_mebe.getIDOC().getEDI_DC40().getOUTMOD());
        conf.getIDOC().getEDI_DC40().setIDOCTYP(send_mebe.getIDOC().getEDI_DC40().getIDOCTYP());
        conf.getIDOC().getEDI_DC40().setCIMTYP(send_mebe.getIDOC().getEDI_DC40().getCIMTYP());
        conf.getIDOC().getEDI_DC40().setMESTYP(send_mebe.getIDOC().getEDI_DC40().getMESTYP());
        // mappa recv till send för att skicka svar till rätt mottagare
        conf.getIDOC().getEDI_DC40().setSNDPOR(send_mebe.getIDOC().getEDI_DC40().getRCVPOR());
        conf.getIDOC().getEDI_DC40().setSNDPRT(send_mebe.getIDOC().getEDI_DC40().getRCVPRT());
        conf.getIDOC().getEDI_DC40().setSNDPRN(send_mebe.getIDOC().getEDI_DC40().getRCVPRN());
        conf.getIDOC().getEDI_DC40().setSNDSAD(send_mebe.getIDOC().getEDI_DC40().getRCVSAD());

        // mappa send till recv för att skicka svar till rätt mottagare
        conf.getIDOC().getEDI_DC40().setRCVPOR(send_mebe.getIDOC().getEDI_DC40().getSNDPOR());
        conf.getIDOC().getEDI_DC40().setRCVPRT(send_mebe.getIDOC().getEDI_DC40().getSNDPRT());
        conf.getIDOC().getEDI_DC40().setRCVPRN(send_mebe.getIDOC().getEDI_DC40().getSNDPRN());
        conf.getIDOC().getEDI_DC40().setRCVSAD(send_mebe.getIDOC().getEDI_DC40().getSNDSAD());

        // Creation date and time are the moment the conf is built, formatted as yyyyMMdd and
        // HHmmss. They are not copied from the source, so the conf carries its own creation time
        // while SERIAL below still refers to the source.
        conf.getIDOC().getEDI_DC40().setCREDAT(KSSUtil.getCurrentDateAsPattern("yyyyMMdd"));
        conf.getIDOC().getEDI_DC40().setCRETIM(KSSUtil.getDateTimeAsStringWithPattern(KSSUtil.getCurrentDate(),"HHmmss"));
        // SERIAL is the source's creation date followed by its creation time, joined as plain
        // strings; with an 8-character date and a 6-character time it is 14 characters long.
        conf.getIDOC().getEDI_DC40().setSERIAL(send_mebe.getIDOC().getEDI_DC40().getCREDAT() +
                send_mebe.getIDOC().getEDI_DC40().getCRETIM());

        conf.getIDOC().setE1ISU_NOT_HD(new E1ISU_NOT_HD());
        // Only the notification number QMNUM is taken from the source header; every other header
        // segment below is created new with fixed values.
        conf.getIDOC().getE1ISU_NOT_HD().setQMNUM(send_mebe.getIDOC().getE1ISU_NOT_HD().getQMNUM());

        conf.getIDOC().getE1ISU_NOT_HD().setE1ISU_NOT_ACT(new E1ISU_NOT_ACT());
        // The action values are the same for every conf produced here; MATXT is stored as the text
        // 1,00 with a comma, not as a number.
        conf.getIDOC().getE1ISU_NOT_HD().getE1ISU_NOT_ACT().setMATXT("1,00");
        conf.getIDOC().getE1ISU_NOT_HD().getE1ISU_NOT_ACT().setMNCOD("02");
        conf.getIDOC().getE1ISU_NOT_HD().getE1ISU_NOT_ACT().setMNGRP("MRO");

        conf.getIDOC().getE1ISU_NOT_HD().setZ1ISU_NOT_HUVUD(new Z1ISU_NOT_HUVUD());
        conf.getIDOC().getE1ISU_NOT_HD().getZ1ISU_NOT_HUVUD().setFRANKOPPLAD("N");

        // The status segment gets STATUS_EXT CONF under qualifier 002. No text segments exist at
        // this point; populateText adds them afterwards.
        conf.getIDOC().getE1ISU_NOT_HD().setZ1ISU_NOT_STAT(new Z1ISU_NOT_STAT());
        conf.getIDOC().getE1ISU_NOT_HD().getZ1ISU_NOT_STAT().setQUALF("002");
        conf.getIDOC().getE1ISU_NOT_HD().getZ1ISU_NOT_STAT().setSTATUS_EXT("CONF");

        return conf;
    }


    /**
     * Same mapping as the overload above, for source messages from the rama model package. A
     * change to one body needs the same change in the other to keep both kinds of conf alike.
     */
    public static ZISU_DL_NOTIF createConf(com.norlelor.wms.ext.customer.eon.batch.model.rama.ZISU_DL_NOTIF send_mebe) {
        ZISU_DL_NOTIF conf = new ZISU_DL_NOTIF();

        conf.setIDOC(new IDOC());

        conf.getIDOC().setEDI_DC40(new EDI_DC40());

        conf.getIDOC().getEDI_DC40().setTABNAM(send_mebe.getIDOC().getEDI_DC40().getTABNAM());
        conf.getIDOC().getEDI_DC40().setMANDT(send_mebe.getIDOC().getEDI_DC40().getMANDT());
        conf.getIDOC().getEDI_DC40().setDOCNUM(send_mebe.getIDOC().getEDI_DC40().getDOCNUM());
        conf.getIDOC().getEDI_DC40().setDOCREL(send_mebe.getIDOC().getEDI_DC40().getDOCREL());
        conf.getIDOC().getEDI_DC40().setSTATUS(send_mebe.getIDOC().getEDI_DC40().getSTATUS());
        conf.getIDOC().getEDI_DC40().setDIRECT(send_mebe.getIDOC().getEDI_DC40().getDIRECT().toString());
        conf.getIDOC().getEDI_DC40().setOUTMOD(send_mebe.getIDOC().getEDI_DC40().getOUTMOD());
        conf.getIDOC().getEDI_DC40().setIDOCTYP(send_mebe.getIDOC().getEDI_DC40().getIDOCTYP());
        conf.getIDOC().getEDI_DC40().setCIMTYP(send_mebe.getIDOC().getEDI_DC40().getCIMTYP());
        conf.getIDOC().getEDI_DC40().setMESTYP(send_mebe.getIDOC().getEDI_DC40().getMESTYP());
        // mappa recv till send för att skicka svar till rätt mottagare
        conf.getIDOC().getEDI_DC40().setSNDPOR(send_mebe.getIDOC().getEDI_DC40().getRCVPOR());
        conf.getIDOC().getEDI_DC40().setSNDPRT(send_mebe.getIDOC().getEDI_DC40().getRCVPRT());
        conf.getIDOC().getEDI_DC40().setSNDPRN(send_mebe.getIDOC().getEDI_DC40().getRCVPRN());
        conf.getIDOC().getEDI_DC40().setSNDSAD(send_mebe.getIDOC().getEDI_DC40().getRCVSAD());

        // mappa send till recv för att skicka svar till rätt mottagare
        conf.getIDOC().getEDI_DC40().setRCVPOR(send_mebe.getIDOC().getEDI_DC40().getSNDPOR());
        conf.getIDOC().getEDI_DC40().setRCVPRT(send_mebe.getIDOC().getEDI_DC40().getSNDPRT());
        conf.getIDOC().getEDI_DC40().setRCVPRN(send_mebe.getIDOC().getEDI_DC40().getSNDPRN());
        conf.getIDOC().getEDI_DC40().setRCVSAD(send_mebe.getIDOC().getEDI_DC40().getSNDSAD());

        conf.getIDOC().getEDI_DC40().setCREDAT(KSSUtil.getCurrentDateAsPattern("yyyyMMdd"));
        conf.getIDOC().getEDI_DC40().setCRETIM(KSSUtil.getDateTimeAsStringWithPattern(KSSUtil.getCurrentDate(),"HHmmss"));
        conf.getIDOC().getEDI_DC40().setSERIAL(send_mebe.getIDOC().getEDI_DC40().getCREDAT() +
                send_mebe.getIDOC().getEDI_DC40().getCRETIM());

        conf.getIDOC().setE1ISU_NOT_HD(new E1ISU_NOT_HD());
        conf.getIDOC().getE1ISU_NOT_HD().setQMNUM(send_mebe.getIDOC().getE1ISU_NOT_HD().getQMNUM());

        conf.getIDOC().getE1ISU_NOT_HD().setE1ISU_NOT_ACT(new E1ISU_NOT_ACT());
        conf.getIDOC().getE1ISU_NOT_HD().getE1ISU_NOT_ACT().setMATXT("1,00");
        conf.getIDOC().getE1ISU_NOT_HD().getE1ISU_NOT_ACT().setMNCOD("02");
        conf.getIDOC().getE1ISU_NOT_HD().getE1ISU_NOT_ACT().setMNGRP("MRO");

        conf.getIDOC().getE1ISU_NOT_HD().setZ1ISU_NOT_HUVUD(new Z1ISU_NOT_HUVUD());
        conf.getIDOC().getE1ISU_NOT_HD().getZ1ISU_NOT_HUVUD().setFRANKOPPLAD("N");

        conf.getIDOC().getE1ISU_NOT_HD().setZ1ISU_NOT_STAT(new Z1ISU_NOT_STAT());
        conf.getIDOC().getE1ISU_NOT_HD().getZ1ISU_NOT_STAT().setQUALF("002");
        conf.getIDOC().getE1ISU_NOT_HD().getZ1ISU_NOT_STAT().setSTATUS_EXT("CONF");

        return conf;
    }

    /**
     * Each call adds one new text segment holding the given text to the conf header, so several
     * calls give several lines. conf must come from createConf, since the header E1ISU_NOT_HD has
     * to exist; the text is stored as given.
     */
    public static void populateText(ZISU_DL_NOTIF conf, String text) {
        Z1ISU_NOT_TEXT newZ1ISU_NOT_TEXT = new Z1ISU_NOT_TEXT();
        newZ1ISU_NOT_TEXT.setTDLINE(text);
        conf.getIDOC().getE1ISU_NOT_HD().addZ1ISU_NOT_TEXT(newZ1ISU_NOT_TEXT);
    }

    /**
     * The file is named socomplete plus the time-based digit string plus .xml and placed in
     * out/CONF/ below the batch import directory. sendWithArchiveCopy also keeps a copy under
     * out/CONF/archive/. The returned File is the outgoing one, not the archive copy.
     */
    public static File writeConfFile(ZISU_DL_NOTIF conf) throws MarshalException, ValidationException, FileNotFoundException {
        String nowStr = MarshallingUtil.createUniqueFilePart();

        File f = MarshallingUtil.sendWithArchiveCopy(conf, "socomplete" + nowStr + ".xml",
                WMSConfig.getServerProperty().getBatchJobImportDirectory() + "/out/CONF/");
        return f;
    }


}
