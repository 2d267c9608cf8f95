package com.lannezo.dsm.ejb.service.installationchange;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.model.meterreading.MeterReadingReason;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.services.EdifactService;
import com.lannezo.wms.integration.services.MeterReadingService;
import java.sql.Connection;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalPK;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalHomeLocal;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalLocal;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputPK;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputHomeLocal;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputLocal;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;

/**
 * Session bean handling installation changes: adding and ending meters,
 * end meter readings, and closing installations, contracts and terminals.
 */
public class InstallationChangesServiceBean implements SessionBean {

    public void performAddMeter(InstallationChangeCase caseData, CaseMeterInfoData newCaseMeter) throws ApplicationException
    {
        // Case type 471 skips the existing-meter check, so for that type the new meter is added
        // next to any original meters without setting the multi-meter flag.
        if (!CaseUtil.caseTypeEquals(caseData, new int[]{471}))
        {
            if (caseData.getCaseMeterList("ORIGINAL").size() > 0)
            {
                // Forced type 9 equal to 2 means the user confirmed the question below; until then
                // the case is thrown back as a force question.
                if(caseData.getForcedType(9) != 2)
                {
                    throw new QueryForceCaseException("Det finns redan en aktiv mätare på anläggningen. Vill du fortsätta?", 9);
                }
                else
                {
                    // The flag is saved on the installation before the new meter is added, so the
                    // installation already shows more than one meter.
                    caseData.getInstallationInfo().setIMultiMeter("Y");
                    this.getInstallationService().updateOrCreateInstallation(caseData.getInstallationInfo(), caseData.getCaseId());
                }
            }

        }
        // create the new installation - meter post
        this.createInstMeter(new InstMeterBeanData(caseData.getInstallationId(), caseData.getNetwork(), newCaseMeter.getMeterno(), caseData.getCaseDate(), "", "", ""));

        // look up the new counters and create measurands and meter readings
        List newCounters = caseData.getCaseCountersForCaseMeter("NEW", newCaseMeter.getMeterno());
        for(Iterator countIt = newCounters.iterator(); countIt.hasNext();)
        {
            CaseCounterInfoData ccData = (CaseCounterInfoData)countIt.next();
            // create the measurand
            createMeasurand(caseData, ccData, newCaseMeter, null, caseData.getCaseInstallationInfo("CHANGED")) ;
            // create meter reading
            EdifactService ediService = (EdifactService)SimpleContainer.getObject(EdifactService.class);
            // Each new counter gets a reading on the case date with reason "1", sent straight
            // through the Edifact service.
            ediService.handleMeterReading(convertToReading(ccData, caseData.getInstallationId(), caseData.getCaseDate(), "1"), true) ;

        }

        // set the new meter status in the meter bean
        updateMeter(newCaseMeter, MeterStatus.ACTIVE.getRawStatus());

    }

    public void endInstMeterOriginal(InstallationChangeCase caseData, CaseMeterInfoData caseMeterOriginal) throws ApplicationException
    {
        InstMeterBeanData instMeterOriginal = getInstMeter(caseData.getInstallationId(), caseData.getNetwork(),
                caseMeterOriginal.getMeterno(), caseMeterOriginal.getStartDate());
        // Only the end date changes; the post is found by its original start date, so the start
        // date of the case meter must match the stored post.
        instMeterOriginal.setImEndDate(caseData.getCaseDate());
        this.updateInstMeter(instMeterOriginal);
    }

    private void createIstMeterNew(InstallationChangeCase caseData, CaseMeterInfoData caseMeterNew) throws ApplicationException
    {
        InstMeterBeanData instMeterNew = new InstMeterBeanData();
        instMeterNew.setImInstallationId(caseData.getInstallationId());
        instMeterNew.setImNetwork(caseData.getNetwork());
        instMeterNew.setImMeterNo(caseMeterNew.getMeterno());
        instMeterNew.setImStartDate(caseData.getCaseDate());
        this.createInstMeter(instMeterNew);

    }

    /**
     * Ends the given meter on the case date: ends the installation-meter post,
     * the measurands of its counters and its transformers, and puts the meter in stock.
     * @param caseData
     * @param caseMeterEnd
     * @throws ApplicationException
     */
    public void performEndMeter(InstallationChangeCase caseData, CaseMeterInfoData caseMeterEnd) throws ApplicationException
    {
        performEndMeterOnSpecificDate(caseData, caseMeterEnd, caseData.getCaseDateTime());
    }

    private void performEndMeterOnSpecificDate(InstallationChangeCase caseData, CaseMeterInfoData caseMeterEnd, Date endDate) throws ApplicationException
    {
        String endDateStr = DateUtil.formatDate(endDate);

        // get original meter info
        CaseMeterInfoData originalCaseMeter = caseData.getCaseMeter("ORIGINAL", caseMeterEnd.getMeterno());
        // end the installation-meter post
        InstMeterBeanData imData = getInstMeter(caseData.getInstallationId(), caseData.getNetwork(), originalCaseMeter.getMeterno(), originalCaseMeter.getStartDate());
        // The end date is written as a date string, so any time part of endDate is dropped here
        // but still used when the measurands are ended.
        imData.setImEndDate(endDateStr);
        updateInstMeter(imData);

        // end the counters and measurands
        List originalCounters = caseData.getCaseCountersForCaseMeter("ORIGINAL", originalCaseMeter.getMeterno());
        for (Iterator countIt = originalCounters.iterator(); countIt.hasNext();)
        {
            CaseCounterInfoData oldCaseCounter = (CaseCounterInfoData)countIt.next();
            // Marks the counter so later steps on the same case can tell it was already ended.
            oldCaseCounter.setAlreadyHandled(true);
            // end the measurand(s)
            endMeasurandOnSpecificDate(caseData, originalCaseMeter, oldCaseCounter, endDate);

            // this case type also sends an end reading for the counter
            if (CaseUtil.caseTypeEquals(caseData, new int[]{471}))
            {
                CaseMeterReadingInfoData caseMeterReading = caseData.getCaseMeterReadingForCounter(oldCaseCounter.getCaseCounterInfoId());
                EdifactService ediService = (EdifactService)SimpleContainer.getObject(EdifactService.class);
                MeterReadingVO endReading = convertToReading(caseMeterReading, caseData.getInstallationId(), caseData.getCaseDate(), MeterReadingReason.END_READING.getReasonId());
                ediService.handleMeterReading(endReading, true);
            }

        }

        // end the current transformers and set their status to Lager
        Iterator it = this.getMeterCurrentTransfList(caseMeterEnd.getMeterno(), null).iterator();
        while (it.hasNext())
        {
            MeterCurrentTransfBeanData data = (MeterCurrentTransfBeanData) it.next();
            data.setMctEndDate(endDateStr);
            this.updateMeterCurrentTransf(data);
            CurrentTransfBeanData tData = getCurrentTransf(data.getMctCurrentTransfId());
            tData.setCtStatus("Lager");
            updateCurrentTransf(tData);
        }

        // set voltage transf status to Lager
        it = this.getMeterVoltageTransfList(caseMeterEnd.getMeterno(), null).iterator();
        while (it.hasNext())
        {
            MeterVoltageTransfBeanData data = (MeterVoltageTransfBeanData) it.next();
            data.setMvtEndDate(endDateStr);
            updateMeterVoltageTransf(data);
            VoltageTransfBeanData tData = getVoltageTransf(data.getMvtVoltageTransfId());
            tData.setVtStatus("Lager");
            updateVoltageTransf(tData);
        }

        // set the new meter status in the meter bean
        updateMeter(caseMeterEnd, MeterStatus.STOCK.getRawStatus());

        //ändra MultiMeterIndicator om det behövs
        if(caseData.getCaseMeterList("ORIGINAL").size() < 3)
        {
            caseData.getInstallationInfo().setIMultiMeter("N");
            this.getInstallationService().updateOrCreateInstallation(caseData.getInstallationInfo(), caseData.getCaseId());
        }
    }

    /**
     * Handles the needed processes for an end customer.
     * Saves the end meter reading at disconnect when supported and
     * closes the latest contract unless it is already terminated.
     * @param caseData
     * @param sendReadingToEDMS
     * @throws ApplicationException
     */
    public void endCustomer(InstallationChangeCase caseData, boolean sendReadingToEDMS) throws ApplicationException
    {
        MeterReadingVO mrvoM = new MeterReadingVO();

        MeterReadingService meterReadingService = (MeterReadingService)SimpleContainer.getObject(MeterReadingService.class);

        if (meterReadingService.supportSaveAfterDisconnect())
         {
            // findMeterReading consumes the whole iterator, so this runs at most once
            for (Iterator meterIter = caseData.getCaseMeterList("CHANGED").iterator(); meterIter.hasNext();)
            {
                    mrvoM = findMeterReading(meterIter, caseData, mrvoM);
                    updateMeterReading(mrvoM, caseData, sendReadingToEDMS);
            }
         }

        // end the contract
        ContractServiceLocal cService = getContractService();
        try
        {
            ContractVO contractToClose = cService.getLatestContract(caseData.getInstallationId(), caseData.getNetwork());
            // A contract already in status "Uppsagd" is left as it is, so running this step twice
            // does not close the contract twice.
            if(!contractToClose.getStatus().equals("Uppsagd"))
                cService.closeContract(contractToClose, caseData.getCaseDate());
        }
        catch (ObjectNotFoundException e)
        {
            throw new LogicException("Kan ej hitta aktivt kontrakt och kan dï¿½rfï¿½r ej avsluta anlï¿½ggningen");
        }
        return ;
    }


    /**
     * Saves the end meter reading unless forced otherwise, and deletes the
     * readings stored on the read date if there are any.
     */
    private void updateMeterReading(MeterReadingVO mrvoM, InstallationChangeCase caseData, boolean sendReadingToEDMS) throws ApplicationException
    {
        // The read time is the case date and time, and validation is always set to "S" here,
        // replacing any value findMeterReading set.
        mrvoM.setReadDateTime(caseData.getCaseDateTime());
        mrvoM.setIgnoreValidation("S");
        mrvoM.setMeterReadingDirectlyFromAMM(true);

        // Forced type 50 set to 2 skips saving the reading, but the delete below still runs.
        if(caseData.getForcedType(50) != 2)
        {
            ImportsManagerLocal importsManager = getImportsManager();
            importsManager.saveMeterReading(mrvoM, sendReadingToEDMS);
        }

        // Delete the readings on the read date
        MeterReadingServicesLocal mrService = getMeterReadingService();
        // The check and the delete both use the read date of mrvoM, so the readings removed are
        // those on the case date for this installation and network.
        if(mrService.getMeterReadingsByInstallation(mrvoM.getInstallationId(), mrvoM.getNetwork(), mrvoM.getReadDt()).size() > 0)
        {
            mrService.deleteMeterReading(mrvoM, false);

            // if two phase meter...delete Low Low reading as well
            String measurandId = mrvoM.getMeasurandId();
            // The LL delete borrows mrvoM by swapping in the LL measurand. The finally block
            // always puts the main measurand back, even when the delete throws, so the caller
            // never sees the swapped id.
            if(mrvoM.getMeasurandIdLL() != null && ! mrvoM.getMeasurandIdLL().equals(""))
            {
                mrvoM.setMeasurandId(mrvoM.getMeasurandIdLL());
                try
                {
                    mrService.deleteMeterReading(mrvoM, false);
                }
                catch(ApplicationException ae)
                {
                    mrvoM.setMeasurandId(measurandId);
                    throw ae;
                }
                catch(Exception e)
                {
                    mrvoM.setMeasurandId(measurandId);
                    throw new ClientException("Fel uppstod nï¿½r mï¿½tarstï¿½llning skulle tas bort", "", "", "", e);
                }
                finally
                {
                    mrvoM.setMeasurandId(measurandId);
                }
            }
        }
    }


    private MeterReadingVO findMeterReading(Iterator meterIter, InstallationChangeCase caseData, MeterReadingVO mrvoM) throws ApplicationException
    {
        while (meterIter.hasNext())
        {
            CaseMeterInfoData caseMeter = (CaseMeterInfoData)meterIter.next();

            // Only meters flagged with end meter "1" give readings; if none match, mrvoM comes
            // back with no installation, counter or reading set.
            if (caseMeter.getEndMeter().equals("1"))
            {
                // Create raw status for all counters on used meter
                for (Iterator ccIt = caseData.getCaseCountersForCaseMeter("ORIGINAL", caseMeter.getMeterno()).iterator(); ccIt.hasNext();)
                {
                    CaseCounterInfoData ccData = (CaseCounterInfoData)ccIt.next();

                    CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());

                    // Every counter of an ended meter must have a case reading; one missing
                    // counter stops the whole end-customer step before anything is saved.
                    if (cmrData == null)
                        throw new LogicException("Avslutsstï¿½llning saknas fï¿½r mï¿½tare: " + caseMeter.getMeterno() + ", rï¿½kneverk: " + ccData.getCounterNo());


                    // These fields are rewritten for every counter, so the values from the last
                    // counter handled are the ones saved.
                    mrvoM.setInstallationId(caseData.getInstallationId());
                    mrvoM.setNetwork(caseData.getNetwork());
                    mrvoM.setIdReadingType(cmrData.getReadingType());

                    // Reason "2" is passed through unchanged to the reading that is saved.
                    mrvoM.setIdMeterReason("2");

                    String ignoreValidation = "";
                    if (ignoreReadingValidation(caseData))
                        ignoreValidation = "S";

                    mrvoM.setIgnoreValidation(ignoreValidation);


                    mrvoM.setCounterNo(ccData.getCounterNo());
                    String mr = cmrData.getMeterReading();


                    // use the stored reading on the date of a signed timestamp 482, if there is one
                    for(Iterator it = caseData.getTimestampList().iterator();it.hasNext();)
                    {
                      TimestampData ts = (TimestampData)it.next();
                      if(null != ts && ts.getTimestampId().equals("482") && null != ts.getTimestampDate() && !StringUtil.isBlank(ts.getTimestampSignature()))
                      {
                          MeterReadingVO mrvo = new MeterReadingVO();
                          mrvo.setInstallationId(caseData.getInstallationId());
                          mrvo.setReadDateTime(DateUtil.parseSimpleDate(XDINUtil.formatDateToDateTime(ts.getTimestampDate())));
                          mrvo = getMeterReadingService().getMeterReadingsByInstallationAndDate(mrvo);

                          if (null != mrvo && mrvo.getReadDt().equals(ts.getTimestampDate()))
                          {
                              mr = mrvo.getMeterReading();
                          }

                      }
                    }

                    // Counter "1" fills the main measurand and counter "2" the LL fields; any
                    // other counter number only changes shared fields such as reading type and
                    // counter number. The last counter handled decides the counter number left on
                    // mrvoM.
                    if (ccData.getCounterNo().equals("1"))
                    {
                        mrvoM.setMeasurandId(ccData.getMeasurandId());
                        mrvoM.setMeterReading(mr);
                        if (cmrData.getNumberOfLaps() != null)
                            mrvoM.setNumberOfLaps(cmrData.getNumberOfLaps());
                    }
                    else if (ccData.getCounterNo().equals("2"))
                    {
                        mrvoM.setMeasurandIdLL(ccData.getMeasurandId());
                        mrvoM.setMeterReadingLL(mr);

                        if (cmrData.getNumberOfLaps() != null)
                            mrvoM.setNumberOfLapsLL(cmrData.getNumberOfLaps());
                    }

                }
            }
        }
        return mrvoM;
    }

    public void endInstallation(InstallationChangeCase caseData) throws ApplicationException
    {
        InstallationServiceLocal instService = null ;
        try
        {
            EJBHomeFactory.getFactory();
            instService = getInstallationService();
            InstallationBeanData instData = caseData.getInstallationInfo();
            // The status text "Completed" is converted to the installation status language before
            // it is stored, with reason code "3" and the case date as status date.
            instData.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Completed"));
            instData.setIReasonCode("3");
            instData.setIStatusDate(caseData.getCaseDate());

            // end the installation
            instService.updateInstallationStatus(instData);

            // end the installation calculation method
            try
            {
                InstCalcMethodBeanData icmDataCurrent = this.findLatestInstCalcMethod(caseData.getInstallationId(), caseData.getNetwork());
                icmDataCurrent.setIcmEndDate(caseData.getCaseDate());
                this.updateInstCalcMethod(icmDataCurrent);
            }
            catch (DataNotFoundException oe)
            {
                //Ignorera eventuell okänd InstCalcMethod
            }
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e)
        {
            throw new ClientException("Ett ovï¿½ntat fel uppstod nï¿½r anlï¿½ggning skulle aktiveras.",
                 "Ovï¿½ntat fel",
                 this.getClass().getName() + ".activateInstallation()",
                 "KSS",
                 e);
        }
    }

    public void endTerminal(InstallationChangeCase caseData)
    throws ApplicationException
    {
        TerminalHomeLocal tHome = null;
        TerminalInputHomeLocal tiHome = null;
        TerminalLocal tLocal = null;
        TerminalInputPK tiPK = null;
        TerminalInputLocal tiLocal = null;
        TerminalInputBeanData tiData = null;

        OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();
        Connection conn = null;
        Collection coll = null;
        Iterator tiIter = null;
        int tiCounter = 0;

        try
        {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            tHome = (TerminalHomeLocal)hfty.lookUpLocalHome(TerminalHomeLocal.class, "java:comp/env/ejb/TerminalBeanLocal");
            tiHome = (TerminalInputHomeLocal)hfty.lookUpLocalHome(TerminalInputHomeLocal.class, "java:comp/env/ejb/TerminalInputBeanLocal");

            InstallationBeanData instData = caseData.getInstallationInfo();

            // Without a terminal id nothing happens and no connection is opened.
            if(instData.getITerminalId() != null && !instData.getITerminalId().equals(""))
            {
                conn = connFact.getConnection("InstallationDB");
                tiIter = dao.getTerminalInputByTerminalId(instData.getITerminalId(),conn).iterator();

                while(tiIter.hasNext())
                {
                    tiPK = (TerminalInputPK)tiIter.next();
                    tiLocal = tiHome.findByPrimaryKey(tiPK);

                    // Only open inputs of this installation get an end date, marked by an empty
                    // end date; inputs of other installations stay as they are.
                    if(tiLocal.getTiInstallationId().equals(caseData.getInstallationId()) && tiLocal.getTiEndDate().equals(""))
                    {
                        tiLocal.setTiEndDate(caseData.getCaseDate());
                    }

                    // Counts every input on the terminal, whether or not it belongs to this
                    // installation or is already ended.
                    tiCounter ++;
                }

                // The terminal itself is ended and put in "Lager" only when it has exactly one
                // input, which means this installation was its only user.
                if(tiCounter == 1){
                    tLocal = tHome.findByPrimaryKey(new TerminalPK(instData.getITerminalId()));
                    tLocal.setTEndDate(caseData.getCaseDate());
                    tLocal.setTStatus("Lager");
                }

                // The link to the terminal is always removed from the installation, even when the
                // terminal stays active for other installations.
                instData.setITerminalId("");
                getInstallationService().updateOrCreateInstallation(instData, caseData.getCaseId());
            }
        }
        catch(ApplicationException ae)
        {
            throw ae;
        }
        catch(EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            // The connection is closed on every path, and a failure while closing is ignored so it
            // cannot hide the first error.
            try
            {
                if(conn != null)
                    conn.close();
            }
            catch(Exception ignore){ }
        }
    }


}
