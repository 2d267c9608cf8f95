package se.melritix.kss.ejb.service.installation.equip;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockHomeLocal;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockLocal;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

/**
 * Session bean for saving installation configurations, equipment changes and function changes.
 */
public class EquipInstallationServicesBean implements SessionBean
{


    SessionContext sessionContext;
    private String createDate = "";

    /**
	 * Method saveEquipInstConfiguration.
	 * @param config
	 * @return CompositeEquipInstallationVO
	 * @throws ApplicationException
	 */
	public CompositeEquipInstallationVO saveEquipInstConfiguration (CompositeEquipInstallationVO config) throws ApplicationException
    {
        CompositeEquipInstallationVO reloadedConfig = null;
        String caseTypeId = null;
        try
        {
            // The CaseVO itself is dereferenced without a null check. Only its bean data is
            // checked, and that bean data must carry a non-empty case id and case date.
            if ((config.getCaseVO().getCaseBeanData() == null) || (config.getCaseVO().getCaseBeanData().getCaseId().equals("")))
                 throw new ParameterException("ï¿½rende saknas!");
            if (config.getCaseVO().getCaseBeanData() != null && ((config.getCaseVO().getCaseBeanData().getCaseDate()).equals("")))
                throw new ParameterException("Utfï¿½rtdatum mï¿½ste anges!");
            
            // The case date becomes the instance-wide createDate that every following step stamps
            // as start or end date. It must be set before any of them run.
            setCreateDate(config.getCaseVO().getCaseBeanData().getCaseDate());
            caseTypeId = config.getCaseVO().getCaseBeanData().getCaseTypeId();
            InstallationBeanData installation = config.getInstBean();
           
            // A new clock replaces the installed one
            if (config.getClockBeanNew() != null && !config.getClockBeanNew().getClClockId().equals(""))
            {
                InstClockBeanData icbdNew = new InstClockBeanData();
                icbdNew.setIclClockId(config.getClockBeanNew().getClClockId());
                icbdNew.setIclInstallationId(installation.getIInstallationId());
                icbdNew.setIclNetwork(installation.getINetwork());
                icbdNew.setIclStartDate(this.createDate);

                InstClockHomeLocal cHome = this.getInstClockHome();
                InstClockBeanData icbd = new InstClockBeanData();
                icbd.setIclInstallationId(config.getInstClockBean().getIclInstallationId());
                icbd.setIclNetwork(config.getInstClockBean().getIclNetwork());

                // The existing installed-clock row is found by installation id and network only,
                // taken from the current installed clock bean. changeInstClock then hands it the
                // new clock, which starts on createDate.
                InstClockLocal icLocal = cHome.findByData(icbd);
                icLocal.changeInstClock(icbdNew);
                // The replaced clock is ended on createDate and returned to stock ("Lager"). The
                // new clock is activated with an empty end date, so at most one clock per save is
                // active.
                config.getClockBean().setClEndDate(this.getCreateDate());
                config.getClockBean().setClStatus("Lager");
                this.saveClockData(config.getClockBean());
                config.getClockBeanNew().setClEndDate("");
                config.getClockBeanNew().setClStartDate(this.getCreateDate());
                config.getClockBeanNew().setClStatus("Aktiv");
                this.saveClockData(config.getClockBeanNew());

                this.updateCaseTimeStamp(config.getCaseVO().getCaseBeanData(), "210", this.createDate, config.getInstClockBean().getIclClockId());

            }
            // Keep the current clock installed
            else if (config.getClockBean() != null && !config.getClockBean().getClClockId().equals(""))
            {
                // With no installed-clock row yet, one is built from the installation so that
                // updateOrCreateInstClock creates it instead of updating.
                if (config.getInstClockBean() == null)
                {
                    InstClockBeanData icbd = new InstClockBeanData();
                    icbd.setIclClockId(config.getClockBean().getClClockId()); //Clockid
                    icbd.setIclInstallationId(installation.getIInstallationId());
                    icbd.setIclNetwork(installation.getINetwork());
                    icbd.setIclStartDate(this.createDate);
                    config.setInstClockBean(icbd);
                }
                this.updateOrCreateInstClock(config.getInstClockBean());
                // Reactivate the clock if it is not active
                if (!(config.getClockBean().getClStatus().equals("Aktiv")))
                {
                    config.getClockBean().setClStatus("Aktiv");
                    config.getClockBean().setClEndDate("");
                    config.getClockBean().setClStartDate(this.getCreateDate());
                }
                this.saveClockData(config.getClockBean());
            }

            this.saveInstallationData(installation,config.getCaseVO().getCaseBeanData());
            this.updateOrCreateInstTariff(config.getInstTariffBeanData(),config.getCaseVO().getCaseBeanData());

            // Update equipment
            CompositeEquipmentVO cevo = config.getCompositeEquipmentVO();
            if (cevo != null)
            {
                // Save current transformator
                if (cevo.getMeterComposite().getMeterManufBeanData().getMmTrafo().equalsIgnoreCase("Y"))
                {
                    Vector ctVect = cevo.getCurrentTransfVect();
                    if (ctVect != null)
                    {
                        for (int k = 0; k < ctVect.size(); k++)
                        {
                            CompositeCurrentTransfVO cctVO = (CompositeCurrentTransfVO) ctVect.elementAt(k);
                            MeterCurrentTransfBeanData mctbd = cctVO.getMeterCurrentTransfBeanData();
                            // A selected transformer without start date is newly connected
                            if (!mctbd.getMctCurrentTransfId().equals("") && mctbd.getMctStartDate().equals(""))
                            {
                                mctbd.setMctStartDate(this.createDate);
                                this.updateOrCreateMeterCurrentTransf(mctbd);
                                this.updateCaseTimeStamp(config.getCaseVO().getCaseBeanData(), "213", this.createDate, mctbd.getMctCurrentTransfId());
                            }
                        }
                    }
                    // Save voltage transformator
                    Vector vtVect = cevo.getVoltageTransfVect();

                    if (vtVect != null)
                    {
                        for (int l = 0; l < vtVect.size(); l++)
                        {
                            CompositeVoltageTransfVO cvtVO = (CompositeVoltageTransfVO) vtVect.elementAt(l);
                            MeterVoltageTransfBeanData mvtbd = cvtVO.getMeterVoltageTransfBeanData();
                            // A selected transformer without start date is newly connected
                            if (!mvtbd.getMvtVoltageTransfId().equals("") && mvtbd.getMvtStartDate().equals(""))
                            {
                                mvtbd.setMvtStartDate(this.createDate);
                                this.updateOrCreateMeterVoltageTransf(mvtbd);
                                this.updateCaseTimeStamp(config.getCaseVO().getCaseBeanData(), "212", this.createDate, mvtbd.getMvtVoltageTransfId());
                            }
                        }
                    }
                    
                }

                // Save installed Meters
                this.updateOrCreateInstMeter(cevo.getInstMeterBean());

                // Save Meter
                if (cevo.getMeterComposite().getMeterBeanData().getMFunctionId().equals(""))
                    throw new ParameterException("Funktion ï¿½r obligatoriskt!");
                // This check runs after transformers and the installed meter are already written.
                // The rollback in the catch block undoes those writes when no function is set.
                this.updateMeter(cevo.getMeterComposite().getMeterBeanData());
                // Save counters and measurands
                this.updateOrCreateCounters(cevo,config.getCaseVO().getCaseBeanData());

                // Activate installation and meter for these case types
                if (caseTypeId.equals("13") || caseTypeId.equals(String.valueOf(180)) || caseTypeId.equals("17") ||
                        caseTypeId.equals(String.valueOf(174)) || caseTypeId.equals("28") ||
                        caseTypeId.equals(String.valueOf(170)) || caseTypeId.equals("21") ||
                        caseTypeId.equals(String.valueOf(172)) || caseTypeId.equals("129") ||
                        caseTypeId.equals(String.valueOf(178)))
                {
                	BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.equip.EquipInstallationServicesBean", true, "3");
                	
                    // The installation is activated only from the "Connecting" or "Completed"
                    // status. Any other status leaves it untouched, even for these case types.
                    if (InstallationStatusLangComparator.compare(installation.getIStatus(), "Connecting") ||
                        InstallationStatusLangComparator.compare(installation.getIStatus(), "Completed"))
                    {
                    	BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.equip.EquipInstallationServicesBean", true, "4");
                    	
                        this.activateInstallation(config);
                        this.updateCaseTimeStamp(config.getCaseVO().getCaseBeanData(), "207", this.createDate, installation.getIInstallationId() + "ï¿½" + installation.getINetwork());
                    }

                    // Only a meter in stock is switched to active and saved a second time. A meter
                    // with any other status keeps it.
                    if (MeterStatusLangComparator.compare(cevo.getMeterComposite().getMeterBeanData().getMStatus(), MeterStatus.STOCK))
                    {
                    	BaseLogHandler.debug("se.melritix.kss.ejb.service.installation.equip.EquipInstallationServicesBean", true, "6");
                    	
                        cevo.getMeterComposite().getMeterBeanData().setMStatus(MeterStatus.ACTIVE.getRawStatus());
                        this.updateMeter(cevo.getMeterComposite().getMeterBeanData());
                        this.updateCaseTimeStamp(config.getCaseVO().getCaseBeanData(), "20", this.createDate, cevo.getMeterComposite().getMeterBeanData().getMMeterNo());
                    }
                }
            }

            // For case types 13, 180, 17 and 174 the case is updated only after reloading, using
            // the reloaded configuration with the close flag copied from the input. All other
            // types update the case from the unsaved input first and reload afterwards.
            if (!caseTypeId.equals("13") && !caseTypeId.equals(String.valueOf(180)) && !caseTypeId.equals("17") &&
                    !caseTypeId.equals(String.valueOf(174)))
            {
                this.updateCase(config);
                reloadedConfig = this.reloadCompositeEquipInstallationVO(config);
            }
            else
                {
                    reloadedConfig = this.reloadCompositeEquipInstallationVO(config);
                    // The reloaded value object does not carry the close flag, so it is copied
                    // over before updateCase reads it.
                    reloadedConfig.setCloseCase(config.getCloseCase());
                    this.updateCase(reloadedConfig);
                }
                return reloadedConfig;
        }
        catch (ApplicationException ae)
        {
            // Any ApplicationException, including validation failures raised inside this try,
            // marks the container transaction for rollback before being rethrown, so the clock,
            // meter and counter writes done before the failure are not committed.
            this.sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (Exception e)
        {
            // Other exceptions also roll back, then are wrapped in a ClientException and rethrown
            // as EJBException, so the caller sees a system exception and not the original type.
            this.sessionContext.setRollbackOnly();
            ClientException cle = new ClientException(
                "Ett ovï¿½ntat fel uppstod nï¿½r kopplingskonfigurationen skulle sparas.",
                "Ovï¿½ntat fel",
                this.getClass().getName()+".saveEquipInstConfiguration()",
                "KSS",
                e);
            throw new EJBException(cle.toString());
        }
    }

    /**
     * Replaces the old meter with the new one, moving transformers, installed meter and measurands.
     * @param oldComp CompositeEquipmentVO
     * @param newComp CompositeEquipmentVO
     * @param createDate String
     * @param closeCase String
     * @param cbd CaseBeanData
     * @throws ApplicationException
     */
    public void saveEquipmentChange(CompositeEquipmentVO oldComp, CompositeEquipmentVO newComp, String createDate,
            String closeCase, CaseBeanData cbd) throws ApplicationException
    {
        Enumeration instMeasEnum = null;
        Enumeration instMeasEnumNew = null;
        String counterCode = null;
        try
        {
            // Unlike saveEquipInstConfiguration, the date comes in as a parameter and a null value
            // is rejected as well.
            if (createDate == null || createDate.equals(""))
                throw new ParameterException("Utfï¿½rtdatum mï¿½ste anges!");
            this.setCreateDate(createDate);

            // End the voltage transformers on the old meter and connect them to the new meter
            if (oldComp.getVoltageTransfVect() != null && !oldComp.getVoltageTransfVect().isEmpty())
            {
                for (int i = 0; i < oldComp.getVoltageTransfVect().size(); i++)
                {
                    CompositeVoltageTransfVO cvtVO = (CompositeVoltageTransfVO) oldComp.getVoltageTransfVect().elementAt(i);
                    MeterVoltageTransfBeanData mvtbd = cvtVO.getMeterVoltageTransfBeanData();
                    // Each transformer with an id gets two writes: the old meter link is ended on
                    // createDate, and a fresh link to the new meter starts the same day.
                    // Transformers without an id are skipped.
                    if (mvtbd.getMvtVoltageTransfId() != null && !mvtbd.getMvtVoltageTransfId().equals(""))
                    {
                        mvtbd.setMvtEndDate(createDate);
                        this.updateOrCreateMeterVoltageTransf(mvtbd);
                        MeterVoltageTransfBeanData mvtbdNew = new MeterVoltageTransfBeanData();
                        mvtbdNew.setMvtVoltageTransfId(mvtbd.getMvtVoltageTransfId());
                        mvtbdNew.setMvtMeterNo(newComp.getMeterComposite().getMeterBeanData().getMMeterNo());
                        mvtbdNew.setMvtStartDate(createDate);
                        this.updateOrCreateMeterVoltageTransf(mvtbdNew);
                    }
                }
            }
            // End the current transformers on the old meter and connect them to the new meter
            if (oldComp.getCurrentTransfVect() != null && oldComp.getCurrentTransfVect().size() > 0)
            {
                for (int j = 0; j < oldComp.getCurrentTransfVect().size(); j++)
                {
                    CompositeCurrentTransfVO cctVO = (CompositeCurrentTransfVO) oldComp.getCurrentTransfVect().elementAt(j);
                    MeterCurrentTransfBeanData mctbd = cctVO.getMeterCurrentTransfBeanData();
                    if (mctbd.getMctCurrentTransfId() != null && !mctbd.getMctCurrentTransfId().equals(""))
                    {
                        mctbd.setMctEndDate(createDate);
                        this.updateOrCreateMeterCurrentTransf(mctbd);
                        MeterCurrentTransfBeanData mctbdNew = new MeterCurrentTransfBeanData();
                        mctbdNew.setMctCurrentTransfId(mctbd.getMctCurrentTransfId());
                        mctbdNew.setMctMeterNo(newComp.getMeterComposite().getMeterBeanData().getMMeterNo());
                        mctbdNew.setMctStartDate(createDate);
                        this.updateOrCreateMeterCurrentTransf(mctbdNew);
                    }
                }
            }

            // Replace the installed meter
            InstMeterBeanData imbdNew = new InstMeterBeanData();
            imbdNew.setImInstallationId(newComp.getInstMeterBean().getImInstallationId());
            imbdNew.setImNetwork(newComp.getInstMeterBean().getImNetwork());
            imbdNew.setImMeterNo(newComp.getInstMeterBean().getImMeterNo());
            imbdNew.setImStartDate(createDate);
            InstMeterHomeLocal imHome = this.getInstMeterHome();
            InstMeterBeanData imbd = oldComp.getInstMeterBean();
            // The old installed-meter row is looked up by its full key, including its start date,
            // so the old bean must still hold the stored start date.
            InstMeterLocal imLocal = imHome.findByPrimaryKey(new InstMeterPK(imbd.getImInstallationId(),
                    imbd.getImNetwork(), imbd.getImMeterNo(), imbd.getImStartDate()));
            imLocal.changeInstMeter(imbdNew);

            Hashtable instMeasTable = oldComp.getInstMeasurandTable();
            Hashtable instMeasTableNew = newComp.getInstMeasurandTable();
            // Same number of counters: move each measurand to the new meter
            if (instMeasTable != null && instMeasTableNew != null && instMeasTable.size() == instMeasTableNew.size())
            {
                MeasurandServiceLocal msb = this.getMeasurandServiceHome();
                instMeasEnum = instMeasTable.elements();
                while (instMeasEnum.hasMoreElements())
                {
                    InstMeasurandBeanData imb = (InstMeasurandBeanData) instMeasEnum.nextElement();
                    Hashtable fchash = this.getFunctionCounters(imb.getImdFunctionId());
                    FunctionCounterVO fcvo = (FunctionCounterVO) fchash.get(imb.getImdCounterNo());
                    Hashtable measurandTable = oldComp.getMeasurandTable();
                    EquipMeasurandVO measVo = (EquipMeasurandVO) measurandTable.get(imb.getImdCounterNo());
                    imb.setImdEndDate(createDate);
                    this.updateOrCreateInstMeasurand(imb, null);

                    instMeasEnumNew = instMeasTableNew.elements();
                    // The new measurand is looked up by the old counter number. The equal sizes
                    // checked above do not guarantee that the keys match, and a missing key fails
                    // here.
                    InstMeasurandBeanData imbNew = (InstMeasurandBeanData) instMeasTableNew.get(imb.getImdCounterNo());
                    Hashtable fchashNew = this.getFunctionCounters(imbNew.getImdFunctionId());
                    FunctionCounterVO fcvoNew = (FunctionCounterVO) fchashNew.get(imbNew.getImdCounterNo());
                    measurandTable = newComp.getMeasurandTable();
                    EquipMeasurandVO measVoNew = (EquipMeasurandVO) measurandTable.get(imbNew.getImdCounterNo());
                    MeterBeanData meterNew = newComp.getMeterComposite().getMeterBeanData();
                    // The new row reuses the old measurand id, so the series of readings continues
                    // across the meter change.
                    imbNew.setImdMeasurandId(imb.getImdMeasurandId());
                    imbNew.setImdMeterStartDate(createDate);
                    if (imbNew.getImdStartDate().equals(""))
                        imbNew.setImdStartDate(createDate);
                    this.updateOrCreateInstMeasurand(imbNew, null);

                    if (!fcvo.getCountersBean().getCouCounterCode().equals(fcvoNew.getCountersBean().getCouCounterCode()))
                    {
                        // counterCode is declared outside the loop and never reset. Once a counter
                        // code differs, that code is also passed for later counters whose codes
                        // match.
                        counterCode = fcvoNew.getCountersBean().getCouCounterCode();
                    }
                    msb.meterChange(imb.getImdMeasurandId(), counterCode, measVo.getEndReading(),
                            measVoNew.getStartReading(), imbNew.getImdDebitConstant(), meterNew.getMCapacity(),
                            createDate, measVo.getIgnoreValidation(), measVo.getReadingTypeId(), "", null, null);

                    // Counters measured in "Volym" also need an end volume on the old meter. An
                    // empty value aborts the whole change with rollback.
                    if (fcvo.getCountersBean().getCouMeasureUnit().equals("Volym"))
                    {
                        if (measVo.getEndVolume().equals(""))
                            throw new ParameterException("Du mï¿½ste ange volym fï¿½r alla rï¿½kneverk.");
                        this.saveVolumeReading(imb.getImdMeasurandId(), fcvo.getFunctionCounterBean().getFcCounterNo(),
                                measVo.getEndVolume());
                    }
                    measVoNew.setMeasurandId(imb.getImdMeasurandId());
                    measVoNew.setStartDate(createDate);
                    // The new composite's measurand table is overwritten with the entry that now
                    // carries the moved measurand id and createDate.
                    newComp.getMeasurandTable().put(imb.getImdCounterNo(), measVoNew);
                }
            }
            else
            {
                this.stopCounters(oldComp, cbd);
                this.updateOrCreateCounters(newComp, cbd);
            }

            // The old meter goes back to stock and the new one becomes active only after all
            // measurands are handled, so a failure earlier leaves both statuses unchanged.
            oldComp.getMeterComposite().getMeterBeanData().setMStatus(MeterStatus.STOCK.getRawStatus());
            this.updateMeter(oldComp.getMeterComposite().getMeterBeanData());
            newComp.getMeterComposite().getMeterBeanData().setMStatus(MeterStatus.ACTIVE.getRawStatus());
            this.updateMeter(newComp.getMeterComposite().getMeterBeanData());
            this.updateCaseTimeStamp(cbd, "202", this.createDate, oldComp.getMeterComposite().getMeterBeanData().getMMeterNo());
            this.updateCaseStatus(cbd, "2");
            ElegansControllerFactory.getDefaultController(this.sessionContext.getCallerPrincipal().getName());
            return;
        }
        catch (ApplicationException ae)
        {
            this.sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (Exception e)
        {
            this.sessionContext.setRollbackOnly();
            ClientException cle = new ClientException(
                "Ett ovï¿½ntat fel uppstod nï¿½r mï¿½tarbyte skulle utfï¿½ras.",
                "Ovï¿½ntat fel",
                this.getClass().getName()+".saveEquipmentChange()",
                "KSS",
                e);
            throw new EJBException(cle.toString());
        }
    }

    /**
     * Changes the function of the meter: stops the old counters, creates the new ones and
     * reports a meter reading.
     * @param oldComp CompositeEquipmentVO
     * @param newComp CompositeEquipmentVO
     * @param createDate String
     * @param cbd CaseBeanData
     * @throws ApplicationException
     */
    public void saveFunctionChange(CompositeEquipmentVO oldComp, CompositeEquipmentVO newComp, String createDate,
            CaseBeanData cbd) throws ApplicationException
    {
        try
        {
            if (createDate == null || createDate.equals(""))
                throw new ParameterException("Utfï¿½rtdatum mï¿½ste anges!");
            this.setCreateDate(createDate);
            this.stopCounters(oldComp, cbd);
            // The new composite takes over the old installed-meter bean, because a function change
            // keeps the same meter in the same installation.
            newComp.setInstMeterBean(oldComp.getInstMeterBean());
            this.updateOrCreateCounters(newComp, cbd);
            MeterBeanData meterData = oldComp.getMeterComposite().getMeterBeanData();
            // The case timestamp records the old function id, since meterData is changed to the
            // new function only after this call.
            this.updateCaseTimeStamp(cbd, "204", createDate, meterData.getMFunctionId());
            this.updateCaseStatus(cbd, "2");
            meterData.setMFunctionId(newComp.getMeterComposite().getMeterBeanData().getMFunctionId());
            this.updateMeter(meterData);

            ElegansController elegans = ElegansControllerFactory.getDefaultController(this.sessionContext.getCallerPrincipal().getName());
            MeterReadingVO mrvo = new MeterReadingVO();
            mrvo.setInstallationId(oldComp.getInstMeterBean().getImInstallationId());
            mrvo.setNetwork(oldComp.getInstMeterBean().getImNetwork());
            mrvo.setMeterNo(oldComp.getMeterComposite().getMeterBeanData().getMMeterNo());
            // The reading is reported at createDate with status "Konstantbyte", after the counters
            // have been switched. A failure while sending it rolls back the function change too.
            mrvo.setReadDateTime(DateUtil.parseSimpleDate(createDate));
            mrvo.setStatusId("Konstantbyte");
            elegans.saveMeterReading(mrvo);
            return;
        }
        catch (ConstraintException ce)
        {
            this.sessionContext.setRollbackOnly();
            throw ce;
        }
        catch (ApplicationException ae)
        {
            this.sessionContext.setRollbackOnly();
            throw ae;
        }
        catch (Exception e)
        {
            this.sessionContext.setRollbackOnly();
            // Unlike the other methods, unexpected errors here reach the caller as a
            // ClientException and are not wrapped in EJBException.
            throw new ClientException(
                "Ett ovï¿½ntat fel uppstod nï¿½r funktionsbyte skulle genomfï¿½ras.",
                "Ovï¿½ntat fel",
                this.getClass().getName()+".saveFunctionChange()",
                "KSS",
                e);
        }
    }
}
