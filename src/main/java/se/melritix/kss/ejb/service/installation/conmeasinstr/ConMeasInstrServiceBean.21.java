package se.melritix.kss.ejb.service.installation.conmeasinstr;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterPK;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocal;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.itf.InstCalcMethodLocal;
import se.melritix.kss.ejb.entity.instcalcmethod.itf.InstCalcMethodLocalHome;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfLocal;
import se.melritix.kss.ejb.entity.terminal.TerminalPK;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalHomeLocal;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalLocal;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputPK;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputHomeLocal;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputLocal;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfLocal;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.util.KSSUtil;

public class ConMeasInstrServiceBean implements  SessionBean {

  SessionContext sessionContext;
  private String executionDate;
  private String ignoreValidation;

  /**
   * Ends every meter-to-voltage-transformer link found for the meter at the execution date and
   * puts each linked transformer back to status "Lager". When no link is found, the
   * ObjectNotFoundException is ignored, so the meter is treated as having none.
   */
  private void endVoltageTransf(String meterNo) throws ApplicationException {
    MeterVoltageTransfLocal mvtLocal = null;
    MeterVoltageTransfHomeLocal mvtHome = null;
    VoltageTransfHomeLocal vtHome = null;
    VoltageTransfLocal vtLocal = null;
    Collection meterTransf = null;
    try {
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      mvtHome = (MeterVoltageTransfHomeLocal) hfty.lookUpLocalHome(MeterVoltageTransfHomeLocal.class, "java:comp/env/ejb/MeterVoltageTransfBeanLocal");
      vtHome = (VoltageTransfHomeLocal) hfty.lookUpLocalHome(VoltageTransfHomeLocal.class, "java:comp/env/ejb/VoltageTransfBeanLocal");

      try {
        meterTransf = mvtHome.findByMeterNoAndDate(meterNo, executionDate);
        if (meterTransf != null) {
          Iterator meterTransfIter = meterTransf.iterator();
          while (meterTransfIter.hasNext()) {
            mvtLocal = (MeterVoltageTransfLocal) meterTransfIter.next();
            mvtLocal.setMvtEndDate(executionDate);
            // Writing the entity's own data back through setData persists the change made just
            // above. The same pattern is used below.
            mvtLocal.setData(mvtLocal.getData());
            vtLocal = vtHome.findByPrimaryKey(new VoltageTransfPK(mvtLocal.getMvtVoltageTransfId()));
            vtLocal.setVtStatus("Lager");
            vtLocal.setData(vtLocal.getData());
          }
        }
      }
      catch (ObjectNotFoundException dnfe) {
      }
    }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
  }


  /**
   * Detaches the installation from its terminal. Only terminal inputs belonging to this
   * installation that are still open (empty end date) get the execution date as end date. An
   * installation with an empty or null terminal id is left unchanged.
   */
  private void endTerminal(String installationId, String network) throws ApplicationException {
    TerminalHomeLocal tHome = null;
    TerminalInputHomeLocal tiHome = null;
    TerminalLocal tLocal = null;
    TerminalInputPK tiPK = null;
    TerminalInputLocal tiLocal = null;
    TerminalInputBeanData tiData = null;
    InstallationLocalHome iHome = null;
    InstallationLocal iLocal = null;
    OracleSearchInstallationDAO dao = new OracleSearchInstallationDAO();
    Connection conn = null;
    Collection coll = null;
    Iterator tiIter = null;
    int tiCounter = 0;
    try {
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      ConnectionFactory connFact = ConnectionFactory.getFactory();
      iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
      tHome = (TerminalHomeLocal) hfty.lookUpLocalHome(TerminalHomeLocal.class, "java:comp/env/ejb/TerminalBeanLocal");
      tiHome = (TerminalInputHomeLocal) hfty.lookUpLocalHome(TerminalInputHomeLocal.class, "java:comp/env/ejb/TerminalInputBeanLocal");
      iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
      if (iLocal.getITerminalId() != null && !iLocal.getITerminalId().equals("")) {
        conn = connFact.getConnection("InstallationDB");
        tiIter = dao.getTerminalInputByTerminalId(iLocal.getITerminalId(), conn).iterator();
        while (tiIter.hasNext()) {
          tiPK = (TerminalInputPK) tiIter.next();
          tiLocal = tiHome.findByPrimaryKey(tiPK);
          if (tiLocal.getTiInstallationId().equals(installationId) && tiLocal.getTiEndDate().equals("")) {
            tiLocal.setTiEndDate(executionDate);
          }
          // Counts every input on the terminal, not only those of this installation.
          tiCounter++;
        }
        // The terminal itself is ended and returned to "Lager" only when it has exactly one input,
        // which means no other installation shares it.
        if (tiCounter == 1) {
          tLocal = tHome.findByPrimaryKey(new TerminalPK(iLocal.getITerminalId()));
          tLocal.setTEndDate(executionDate);
          tLocal.setTStatus("Lager");
        }
        // Runs even when the terminal stays active, so the installation always loses its terminal
        // reference.
        iLocal.setITerminalId("");
        iLocal.setData(iLocal.getData());
      }
    }
    catch (ApplicationException ae) {
      throw ae;
    }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
    finally {
      // The connection is opened only when a terminal id exists. Close errors are swallowed so
      // they cannot hide the original exception.
      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception ignore) {}
    }
  }

   private void endInstallation(String installationId, String network) throws ApplicationException {
    // Marks the installation as completed with reason code "3" and status date set to the
    // execution date, then ends its current calculation method. Installation service failures come
    // back as ApplicationException; anything else is wrapped in a ClientException.
    InstallationLocalHome iHome = null;
    InstallationLocal iLocal = null;
    InstallationServiceHomeLocal instServiceHome = null;
    InstallationServiceLocal instService = null;

    try {
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      instServiceHome = (InstallationServiceHomeLocal)hfty.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
      iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
      iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));

      instService = instServiceHome.create();
      iLocal.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Completed"));
      iLocal.setIReasonCode("3");
      iLocal.setIStatusDate(executionDate);
      instService.updateInstallationStatus(iLocal.getData());
      InstCalcMethodLocalHome icmHome = null;
      icmHome = (InstCalcMethodLocalHome) hfty.lookUpLocalHome(InstCalcMethodLocalHome.class, "java:comp/env/ejb/InstCalcMethodBeanLocal");
      try {
        InstCalcMethodBeanData icmDataCurrent = new InstCalcMethodBeanData();
        icmDataCurrent.setIcmInstallationId(installationId);
        icmDataCurrent.setIcmNetwork(network);
        // The lookup is by installation id and network only. If no calculation method exists, the
        // catch below ignores it, so an installation without one can still be completed.
        InstCalcMethodLocal icmLocal = (InstCalcMethodLocal) icmHome.findByData(icmDataCurrent);
        icmDataCurrent = icmLocal.getData();
        icmDataCurrent.setIcmEndDate(executionDate);
        icmLocal.setData(icmDataCurrent);
      }
      catch (ObjectNotFoundException oe) {
      }
    }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception e) {
      throw new ClientException("Ett oväntat fel uppstod när anläggning skulle aktiveras.", "Oväntat fel", this.getClass().getName() + ".activateInstallation()", "KSS", e);
    }
  }

  /**
   * Completes the termination case. It collects end readings for meters flagged as end meters,
   * refuses to continue if the installation has a newer open case, saves the reading and removes
   * readings from the execution date, closes the open cases, and closes the latest contract. Only
   * a LogicException marks the transaction for rollback.
   */
  private void endCustomer(CompositeCaseVO caseComposite) throws ApplicationException {
    CaseMeterLocal cmLocal = null;
    CaseMeterLocalHome cmHome = null;
    CaseBeanData caseData = null;
    Iterator meterIter = null;
    CaseCounterLocal ccLocal = null;
    CaseCounterLocalHome ccHome = null;
    InstallationServiceLocal instService = null;
    MeterReadingVO mrvoM = null;
    CaseServiceLocal caseService = null;
    ImportsManagerLocal importsManager = null;
    String debitSystem = null;
    CaseBeanData subCase = null;
    try {
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
      ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
      caseData = caseComposite.getCaseBeanData();
      Collection caseMeterColl = cmHome.findByCaseId(caseData.getCaseId());
      if (caseMeterColl.size() > 0) {
        meterIter = caseMeterColl.iterator();
        while (meterIter.hasNext()) {
          cmLocal = (CaseMeterLocal) meterIter.next();
          if (cmLocal.getEndMeter().equals("Y")) {
            // One MeterReadingVO is created per end meter and assigned to the same variable. The
            // steps after the loop use the VO of the last end meter visited.
            mrvoM = new MeterReadingVO();
            // Counters are tried as "1" and "2" only. A counter that is missing is skipped, so a
            // meter with a single counter still yields a reading.
            for (int i = 1; i < 3; i++) {
              try {
                ccLocal = ccHome.findByPrimaryKey(new CaseCounterPK(cmLocal.getCaseId(), cmLocal.getMeterNo(), cmLocal.getFunctionId(), String.valueOf(i)));
                mrvoM.setInstallationId(caseData.getIInstallationId());
                mrvoM.setIdReadingType(ccLocal.getReadingType());
                mrvoM.setIdMeterReason("2");
                mrvoM.setIgnoreValidation(ignoreValidation);
                mrvoM.setCounterNo(ccLocal.getCounterNo());
                // Counter "1" fills the normal measurand fields and counter "2" fills the LL
                // fields, so both readings travel in one VO.
                if (ccLocal.getCounterNo().equals("1")) {
                  mrvoM.setMeasurandId(ccLocal.getMeasurandId());
                  mrvoM.setMeterReading(ccLocal.getEndReading());
                  if (ccLocal.getNumberOfLaps() != null) {
                    mrvoM.setNumberOfLaps(ccLocal.getNumberOfLaps());
                  }
                }
                else if (ccLocal.getCounterNo().equals("2")) {
                  mrvoM.setMeasurandIdLL(ccLocal.getMeasurandId());
                  mrvoM.setMeterReadingLL(ccLocal.getEndReading());
                  if (ccLocal.getNumberOfLaps() != null) {
                    mrvoM.setNumberOfLapsLL(ccLocal.getNumberOfLaps());
                  }
                }
              }
              catch (ObjectNotFoundException objexp) {
              }
            }
          }
        }

        caseService = ((CaseServiceHomeLocal)hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal")).create();

        CaseBeanData filter = new CaseBeanData();
        filter.setIInstallationId(caseData.getIInstallationId());
        filter.setINetwork(caseData.getINetwork());
        // Only cases with status 1 or 2 are matched, as one comma-separated value.
        filter.setStatusId("1, 2");

        Collection caseList = caseService.searchCase(filter, "case_date;desc");
        // The list is newest first. Walking it until the first case of the same type as this case
        // means only newer cases are checked. A newer case outside type group "3" stops the
        // termination. For example, with a newer group "2" case ahead of this case type, a
        // LogicException is thrown and the transaction is rolled back.
        OUTER: if (caseList != null && caseList.size() != 0) {
          Iterator it = caseList.iterator();
          while (it.hasNext()) {
            CaseBeanData latestCase = (CaseBeanData) it.next();
            if (latestCase.getCaseTypeId().equals(caseData.getCaseTypeId())) {
              break OUTER;
            }
            else if (!latestCase.getCaseTypeGroupId().equals("3")) {
              throw new LogicException("Det finns senare ärenden på anläggningen än avslutningsärendet, kan ej avsluta");
            }
          }
        }

        mrvoM.setReadDateTime(DateUtil.parseSimpleDate(executionDate));
        // This overrides the ignoreValidation value set per counter above, so the end reading is
        // always saved with "S".
        mrvoM.setIgnoreValidation("S");
        importsManager = ((ImportsManagerHomeLocal)hfty.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal")).create();
        importsManager.saveMeterReading(mrvoM, true);

        MeterReadingServicesLocal mrService = ((MeterReadingServicesHomeLocal)hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal")).create();
        // Runs after the save with the same VO, so date, installation and measurand identify what
        // is deleted.
        mrService.deleteMeterReading(mrvoM, false);

        String measurandId = mrvoM.getMeasurandId();
        // When an LL measurand exists, its readings are deleted by temporarily putting the LL id
        // in the normal measurand field. The finally block restores the original id whether or not
        // the delete fails.
        if (mrvoM.getMeasurandIdLL() != null && !mrvoM.getMeasurandIdLL().equals("")) {
          mrvoM.setMeasurandId(mrvoM.getMeasurandIdLL());

          try {
            mrService.deleteMeterReading(mrvoM, false);
          }
          catch (Exception e) {
            mrvoM.setMeasurandId(measurandId);
            throw e;
          }
          finally {
            mrvoM.setMeasurandId(measurandId);
          }
        }

        ContractServiceLocal cService = ((ContractServiceHomeLocal)hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
        ContractVO contractToClose = cService.getLatestContract(caseData.getIInstallationId(), caseData.getINetwork());

        // Avsluta alla ärenden på anläggningen
        caseList = caseService.searchCase(filter, "case_date;desc");

        Iterator it = caseList.iterator();
        while (it.hasNext()) {
          CaseBeanData finishCase = (CaseBeanData) it.next();
          // Ärendetyp 10, 161, 14, 162 och ärendetypgrupp 3 avslutas ej; tidsstämpel 25 sätts vid avslutning
          if (!finishCase.getCaseTypeId().equals("10") && !finishCase.getCaseTypeId().equals(String.valueOf(161)) && !finishCase.getCaseTypeId().equals("14") && !finishCase.getCaseTypeId().equals(String.valueOf(162)) && !finishCase.getCaseTypeGroupId().equals("3") && (finishCase.getStatusId().equals("1") || finishCase.getStatusId().equals("2"))) {
            // Kontrol utförd att inte arbetsorder finns på ärendet innan avslutning utförs
            if (!caseService.checkCasePerformer(finishCase.getCaseId())) {
              throw new LogicException("Ärende med id: " + finishCase.getCaseId() + " (" + finishCase.getParentCaseId() + ") har pågående arbetsorder som måste hanteras innan anläggningen avslutas");
            }
              // Status "3" closes the case. Timestamp "25" is then signed by the caller with the
              // current date, not the execution date.
              finishCase.setStatusId("3");
              caseService.updateOrCreateCase(finishCase);
              updateTimeStamp(finishCase.getCaseId(), finishCase.getCaseTypeId(), "25", sessionContext.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), "", "");
            }
          }

          contractToClose = cService.getLatestContract(caseData.getIInstallationId(), caseData.getINetwork());

          // Avsluta avtalet om det inte redan är uppsagt
          if (!contractToClose.getStatus().equals("Uppsagd")) {
            cService.closeContract(contractToClose, executionDate);
          }
      }
    }
    catch (LogicException e) {
      sessionContext.setRollbackOnly();
      throw e;
    }
    catch (ApplicationException ae) {
      throw new ApplicationException("En pågående Avtalshantering försökte avslutas: " + ae.toString());
    }
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
  }

  /**
   * Writes one timestamp on a case. An existing entry for timestampId is updated in place;
   * otherwise a new one is created.
   */
  private void updateTimeStamp(String caseId, String caseTypeId, String timestampId, String sign, String date,
      String comment, String prepared)
          throws ApplicationException{
    CaseServiceLocal caseService = null;
    TimeStampVO tsvo = null;
    CaseServiceHomeLocal caseHome = null;

    try {
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      caseHome = ((CaseServiceHomeLocal)hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal"));
      caseService = caseHome.create();
      TimeStampBeanData tsData = new TimeStampBeanData();
      tsData.setCaseId(caseId);
      tsData = caseService.getTimeStamp(tsData);
      tsvo = ((TimeStampVO)tsData.getTimeStampMap().get(timestampId)) != null ? (TimeStampVO)tsData.getTimeStampMap().get(timestampId) : new TimeStampVO();
      tsvo.setCaseId(caseId);
      tsvo.setCaseTypeId(caseTypeId);
      tsvo.setTimeStampId(timestampId);
      tsvo.setTimeStampSign(sign);
      tsvo.setTimeStampDate(date);
      // A comment already on the timestamp is kept. The passed comment is used only when the
      // stored one is null or empty.
      if (tsvo.getTimeStampComment() == null || tsvo.getTimeStampComment().equals("")) {
        tsvo.setTimeStampComment(comment);
      }
      tsvo.setTimeStampPrepared(prepared);
      caseService.setTimeStampValue(tsvo);
    }
    catch (ApplicationException ae) {
      throw ae;
    }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
  }
}
