package se.melritix.kss.ejb.service.installation.equip;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfLocal;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfPK;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfLocal;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfPK;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfLocal;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.product.ProductPK;
import se.melritix.kss.ejb.entity.product.itf.ProductHomeLocal;
import se.melritix.kss.ejb.entity.product.itf.ProductLocal;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalPK;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalHomeLocal;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalLocal;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;

public class EquipInstallationServicesBean implements SessionBean {

    SessionContext sessionContext;

    public VoltageTransfBeanData getVTransfData(String vtVoltageTransfId)
            throws ApplicationException {
        try {
            VoltageTransfHomeLocal vtHome = getVoltageTransfHome();
            VoltageTransfPK key = new VoltageTransfPK(vtVoltageTransfId);
            VoltageTransfLocal vtLocal = vtHome.findByPrimaryKey(key);
            return vtLocal.getData();
        } catch (ObjectNotFoundException oe) {
            Vector<String> v = new Vector<String>(1);

            v.add(
                "Det gick inte att hitta n\u00ef\u00bf\u00bdgot sp\u00ef\u00bf\u00bdnningstrafo med "
                + "det angivna sp\u00ef\u00bf\u00bdnningstrafonumret"
                + " (" + vtVoltageTransfId + ").");

            throw new ParameterException(v);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            // Container exceptions are translated to the application's exception types; any other
            // unexpected exception is wrapped in a ClientException naming this method.
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr ett "
                + "sp\u00ef\u00bf\u00bdnningstrafos information skulle h\u00ef\u00bf\u00bdmtas.", "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".getVTransfData()", "KSS", e);
        }
    }

    private ProductBeanData getTariffData(String tariffId)
            throws ApplicationException, DataNotFoundException {
        try {
            ProductHomeLocal tHome = getProductHome();
            ProductPK key = new ProductPK(tariffId);
            ProductLocal tLocal = tHome.findByPrimaryKey(key);
            return tLocal.getData();
        } catch (ObjectNotFoundException oe) {
            throw new DataNotFoundException(oe.getMessage());
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr tariff information skulle h\u00ef\u00bf\u00bdmtas.", 
                "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".getTariffData()", 
                "KSS", e);
        }
    }

    private TerminalBeanData getTerminalData(String terminalId)
            throws ApplicationException {
        try {
            TerminalHomeLocal tHome = getTerminalHome();
            TerminalPK key = new TerminalPK(terminalId);
            TerminalLocal tLocal = tHome.findByPrimaryKey(key);
            return tLocal.getData();
        } catch (ObjectNotFoundException oe) {
            Vector<String> v = new Vector<String>(1);

            v.add(
                "Det gick inte att hitta n\u00ef\u00bf\u00bdgot terminal med "
                + "det angivna terminalnumret"
                + " (" + terminalId + ").");

            throw new ParameterException(v);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr ett "
                + "terminalens information skulle h\u00ef\u00bf\u00bdmtas.", 
                "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".getTerminalData()", "KSS", e);
        }
    }

    public CompositeEquipInstallationVO getEquipInstConfiguration(
            CompositeEquipInstallationVO comp) throws ApplicationException {
        InstCustomerBeanData instCustData = null;
        InstTariffBeanData instTariffData = null;
        ProductBeanData tariffData = null;

        try {
            String installationId = comp.getInstBean().getIInstallationId();
            String networkId = comp.getInstBean().getINetwork();

            // The installation is reloaded from the id and network in the incoming composite,
            // replacing the caller's installation bean.
            comp.setInstBean(findInstallation(installationId, networkId));

            try {
                // hämta aktuell kund för anläggningen
                instCustData = getInstCustomer(installationId, networkId);

                comp.setInstCustomerBean(instCustData);
            } catch (DataNotFoundException dnf) {
            }

            try {
                // hämta aktuellt avtal/tariff
                instTariffData = getInstTariff(installationId, networkId);

                comp.setInstTariffBeanData(instTariffData);
            } catch (DataNotFoundException dnf) {
            }

            try {
                // hämta aktuell produktdata
                tariffData = getTariffData(
                    comp.getInstTariffBeanData().getItTariffId());

                comp.setProductBeanData(tariffData);
            } catch (DataNotFoundException dnf) {
            }

            return comp;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr kopplingskonfigurationen skulle "
                + "h\u00ef\u00bf\u00bdmtas.", "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".getEquipInstConfiguration()",
                "KSS", e);
        }
    }

    public CompositeEquipInstallationVO getEquipmentConfiguration(
        CompositeEquipInstallationVO composite) throws ApplicationException {
        try {
            String installationId = composite.getInstBean()
                                             .getIInstallationId();
            String networkId = composite.getInstBean().getINetwork();

            /* hämta aktuell klockkoppling */
            try {
                InstClockBeanData icbd = getInstClockData(installationId,
                        networkId, "");

                // Only a clock link with a blank end date counts as current; an ended link leaves
                // the clock fields of the composite unset. A missing link is ignored, so an
                // installation without a clock is not an error.
                if (icbd.getIclEndDate().equals("")) {
                    composite.setInstClockBean(icbd);

                    /* hämta aktuell klocka */
                    ClockBeanData clockData = getClockData(icbd.getIclClockId());

                    composite.setClockBean(clockData);
                }
            } catch (ObjectNotFoundException dnfe) {
            }

            /* hämta terminalen */
            String terminalId = composite.getInstBean().getITerminalId();

            // Both null and empty terminal ids mean no terminal; a non-empty id that is not found
            // raises a ParameterException rather than being skipped.
            if ((terminalId != null) && !terminalId.equals("")) {
                TerminalBeanData tbd = getTerminalData(terminalId);

                composite.setTerminalBean(tbd);
            }

            try {
                /** hämta alla mätare på inst-nivån */
                Vector instMeterVect = getInstMeterBeans(composite
                                                             .getInstBean());

                /** bygg upp hash'en med mätarnumret som nyckel */
                for (int i = 0; i < instMeterVect.size(); i++) {
                    CompositeEquipmentVO comp = new CompositeEquipmentVO();

                    comp.setInstallationId(installationId);
                    comp.setNetwork(networkId);
                    comp.setInstMeterBean((InstMeterBeanData) instMeterVect.elementAt(i));

                    // Each meter is resolved by the per-meter overload, and its meter number
                    // becomes the map key; two links for the same meter number keep only the last
                    // one. A meter that cannot be found aborts the whole call with a
                    // LogicException from that overload.
                    comp = getEquipmentConfiguration(comp);
                    composite.getCompositeEquipmentVOHash()
                             .put(comp.getMeterComposite()
                                      .getMeterBeanData().getMMeterNo(), comp);
                }
            } catch (DataNotFoundException dnfe) {
            }

            return composite;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr kopplingskonfigurationen skulle "
                + "h\u00ef\u00bf\u00bdmtas.", "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".getEquipmentConfiguration()",
                "KSS", e);
        }
    }

    public CompositeEquipmentVO getEquipmentConfiguration(
        CompositeEquipmentVO comp) throws ApplicationException {
        MeterBeanData meterBeanData = null;
        MeterManufBeanData meterManufBeanData = null;

        try {
            // hämta aktuell mätare
            meterBeanData = getMeterData(comp.getInstMeterBean()
                                             .getImMeterNo());
            comp.getMeterComposite().setMeterBeanData(meterBeanData);

            // hämta mätarens tillverkardata
            meterManufBeanData = getMeterManufData(meterBeanData.getMManufId());
            comp.getMeterComposite().setMeterManufBeanData(meterManufBeanData);

            // Function data is fetched only when the meter has a non-empty function id.
            if ((meterBeanData.getMFunctionId() != null) &&
                    !meterBeanData.getMFunctionId().equals("")) {
                getFunctionCounterAndMeasurand(comp,
                    meterBeanData.getMFunctionId());
            }

            // hämta aktuella strömtrafoer
            comp.setCurrentTransfVect(getCurrentTransformers(
                    meterBeanData.getMMeterNo()));

            // fyll ut med tomma vect-platser till minst tre
            for (int ctPos = 1; ctPos < 4; ctPos++) {
                if (comp.getCurrentTransfVect().size() < ctPos) {
                    comp.getCurrentTransfVect().addElement(new CompositeCurrentTransfVO());
                }
            }

            //hämta aktuella spänningstrafoer
            comp.setVoltageTransfVect(getVoltageTransformers(
                    meterBeanData.getMMeterNo()));

            // fyll ut med tomma vect-platser till minst tre
            for (int vtPos = 1; vtPos < 4; vtPos++) {
                if (comp.getVoltageTransfVect().size() < vtPos) {
                    comp.getVoltageTransfVect().addElement(new CompositeVoltageTransfVO());
                }
            }

            return comp;
        } catch (DataNotFoundException dnfe) {
            throw new LogicException("M\u00ef\u00bf\u00bdtare " +
                comp.getInstMeterBean().getImMeterNo() + " hittades ej!");
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr kopplingskonfigurationen skulle "
                + "h\u00ef\u00bf\u00bdmtas.", "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".getEquipmentConfiguration()",
                "KSS", e);
        }
    }

    public void updateOrCreateMeterVoltageTransf(
        MeterVoltageTransfBeanData saveObj) throws ApplicationException {
        try {
            MeterVoltageTransfLocal saveLocal = null;
            MeterVoltageTransfHomeLocal saveHome = getMeterVoltageTransfHome();
            boolean updateTrafoStatus = false;

            try {
                MeterVoltageTransfPK key = new MeterVoltageTransfPK();
                key.setMvtVoltageTransfId(saveObj.getMvtVoltageTransfId());
                key.setMvtMeterNo(saveObj.getMvtMeterNo());
                key.setMvtStartDate(saveObj.getMvtStartDate());
                // The key is meter number, transformer id and start date, so the same transformer
                // on the same meter with a different start date is a separate link. A miss here
                // falls through to the create branch below.
                saveLocal = saveHome.findByPrimaryKey(key);

                // An existing link whose stored end date is blank but whose incoming end date is
                // set is being closed now; only that transition sends the transformer back to
                // "Lager". A link that was already closed, or stays open, leaves the status
                // unchanged.
                if (saveLocal.getMvtEndDate().equals("") &&
                        !saveObj.getMvtEndDate().equals("")) {
                    updateTrafoStatus = true;
                }

                // The entity is written only when its data differs, so saving unchanged data does
                // not issue an update.
                if (!saveLocal.getData().equals(saveObj)) {
                    saveLocal.setData(saveObj);
                }

                if (updateTrafoStatus) {
                    updateVoltageTransfStatus(saveObj.getMvtVoltageTransfId(),
                        "Lager");
                }

                // Reassigning saveObj only changes the local reference; the caller's object is not
                // replaced.
                saveObj = saveLocal.getData();
            } catch (ObjectNotFoundException oe) {
                // A new link always gets its start date from getCreateDate(), whatever start date
                // the caller sent. The stored key therefore can differ from the one just looked
                // up, and the caller sees the stored values through saveObj only inside this
                // method.
                saveObj.setMvtStartDate(getCreateDate());
                saveLocal = saveHome.create(saveObj);
                saveObj = saveLocal.getData();

                updateVoltageTransfStatus(saveObj.getMvtVoltageTransfId(),
                    "Aktiv");
            }
        } catch (ApplicationException ae) {
            // Every failure marks the transaction rollback-only, so the link row and the
            // transformer status change either both persist or neither does.
            sessionContext.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            sessionContext.setRollbackOnly();

            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            sessionContext.setRollbackOnly();
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr koppling m\u00ef\u00bf\u00bdtare - "
                + "sp\u00ef\u00bf\u00bdnningstrafo skulle sparas.", 
                "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() +
                ".updateOrCreateMeterVoltageTransf()", "KSS", e);
        }
    }

    /* -------------- Strömtrafo -------------- */
    public void updateOrCreateMeterCurrentTransf(
            MeterCurrentTransfBeanData saveObj) throws ApplicationException {
        try {
            MeterCurrentTransfLocal saveLocal = null;
            MeterCurrentTransfHomeLocal saveHome = getMeterCurrentTransfHome();
            boolean updateTrafoStatus = false;

            try {
                MeterCurrentTransfPK key = new MeterCurrentTransfPK();
                key.setMctCurrentTransfId(saveObj.getMctCurrentTransfId());
                key.setMctMeterNo(saveObj.getMctMeterNo());
                key.setMctStartDate(saveObj.getMctStartDate());
                // The key is meter number, transformer id and start date, so a different start
                // date means a new link. A miss here falls through to the create branch below.
                saveLocal = saveHome.findByPrimaryKey(key);

                // An existing link whose stored end date is blank but whose incoming end date is
                // set is being closed now; only that transition sends the current transformer back
                // to "Lager". Re-saving an already closed link does not touch the status again.
                if (saveLocal.getMctEndDate().equals("") &&
                        !saveObj.getMctEndDate().equals("")) {
                    updateTrafoStatus = true;
                }

                if (!saveLocal.getData().equals(saveObj)) {
                    saveLocal.setData(saveObj);
                }

                if (updateTrafoStatus) {
                    updateCurrentTransfStatus(saveObj.getMctCurrentTransfId(),
                        "Lager");
                }

                saveObj = saveLocal.getData();
            } catch (ObjectNotFoundException oe) {
                // A new link always gets its start date from getCreateDate(), overriding the
                // caller's start date, so the stored key can differ from the one just looked up.
                saveObj.setMctStartDate(getCreateDate());
                saveLocal = saveHome.create(saveObj);
                saveObj = saveLocal.getData();

                /* uppdatera statusen på strömtrafon */
                updateCurrentTransfStatus(saveObj.getMctCurrentTransfId(),
                    "Aktiv");
            }
        } catch (ApplicationException ae) {
            // Every failure marks the transaction rollback-only, so the link row and the current
            // transformer status change either both persist or neither does.
            sessionContext.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            sessionContext.setRollbackOnly();

            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            sessionContext.setRollbackOnly();
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr koppling m\u00ef\u00bf\u00bdtare - "
                + "str\u00ef\u00bf\u00bdmtrafo skulle sparas.", "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".updateOrCreateMeterCurrentTransf()",
                "KSS", e);
        }
    }

    private void updateCurrentTransfStatus(String currentTransfId,
        String status) throws ApplicationException {
        CurrentTransfLocal ctLocal = null;
        CurrentTransfHomeLocal ctHome = null;
        CurrentTransfPK ctKey = null;

        try {
            ctHome = getCurrentTransfHome();
            ctKey = new CurrentTransfPK(currentTransfId);
            ctLocal = ctHome.findByPrimaryKey(ctKey);
            ctLocal.setCtStatus(status);
            // The data is read back and written again after setting the status so the status
            // change goes through the same setData path as other updates.
            ctLocal.setData(ctLocal.getData());
        } catch (ApplicationException ae) {
            // Rollback is requested here as well, because this is called from inside the link save
            // and a failed status update must undo the link too.
            sessionContext.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            sessionContext.setRollbackOnly();

            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            sessionContext.setRollbackOnly();
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr str\u00ef\u00bf\u00bdmtrafostatus skulle sparas.",
                "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".updateCurrentTransfStatus()",
                "KSS", e);
        }
    }

    private void updateVoltageTransfStatus(String voltageTransfId,
            String status) throws ApplicationException {
        VoltageTransfLocal vtLocal = null;
        VoltageTransfHomeLocal vtHome = null;
        VoltageTransfPK vtKey = null;

        try {
            vtHome = getVoltageTransfHome();
            vtKey = new VoltageTransfPK(voltageTransfId);
            vtLocal = vtHome.findByPrimaryKey(vtKey);
            vtLocal.setVtStatus(status);
            // The data is read back and written again after setting the status so the status
            // change goes through the same setData path as other updates.
            vtLocal.setData(vtLocal.getData());
        } catch (ApplicationException ae) {
            sessionContext.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            sessionContext.setRollbackOnly();

            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            sessionContext.setRollbackOnly();
            throw new ClientException(
                    "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr "
                    + "sp\u00ef\u00bf\u00bdnningstrafostatus skulle sparas.", 
                    "Ov\u00ef\u00bf\u00bdntat fel",
                    this.getClass().getName() 
                        + ".updateVoltageTransfStatus()", 
                    "KSS", e
            );
        }
    }

    private void saveInstMeter(InstMeterBeanData saveObj)
            throws ApplicationException {
        try {
            InstMeterHomeLocal saveHome = getInstMeterHome();
            InstMeterPK key = new InstMeterPK();

            key.setImInstallationId(saveObj.getImInstallationId());
            key.setImNetwork(saveObj.getImNetwork());
            key.setImMeterNo(saveObj.getImMeterNo());
            key.setImStartDate(saveObj.getImStartDate());

            InstMeterLocal saveLocal = saveHome.findByPrimaryKey(key);

            // The link must already exist; a missing row surfaces as ObjectNotFoundException,
            // which is wrapped as a ClientException, and no rollback is requested here.
            saveLocal.setData(saveObj);
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                "Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr anl\u00ef\u00bf\u00bdggningens "
                + "m\u00ef\u00bf\u00bdtpunktsdata skulle sparas.", "Ov\u00ef\u00bf\u00bdntat fel",
                this.getClass().getName() + ".saveInstMeter()", "KSS", e);
        }
    }
}
