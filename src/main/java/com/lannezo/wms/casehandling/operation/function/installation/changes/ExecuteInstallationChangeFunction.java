/*
 * Applies the edits recorded on an installation change case to the stored installation, its
 * contract, fuse class, meters, measurands and meter readings, then carries the effects over to
 * related cases and notifications. Control enters at process, which loads the installation and
 * validates the case, or ends the customer for case type 162. It then runs the save steps in a
 * fixed order and finishes with debit-system updates, copying data back to the case and timestamp
 * bookkeeping. Most helpers compare the "ORIGINAL", "CHANGED" and "NEW" copies of installation and
 * meter info held on the case, and copy a value only when the changed copy is non-empty and
 * differs. The instance fields holdOnMonthlyReadingInterval and handleAmmStatus alter how
 * saveInstallationChanges treats the reading interval and the AMM status. Any failure inside
 * process rolls back the transaction through caseServiceHandler before it is thrown.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.dsm.data.installation.CompositeSimpleInstallationVO;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.casehandling.handler.WMSCaseServiceHandler;
import com.lannezo.wms.casehandling.operation.function.edms.AddDynamicTimestampToEdmsFunction;
import com.lannezo.wms.casehandling.operation.function.edms.AddDynamicTimestampToEdmsFunctionOnMoveInCase;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.installationchanges.command.CreateNoraErrorReportCommand;
import com.lannezo.wms.installationchanges.util.MeterReadingValidationUtil;
import com.lannezo.wms.installationchanges.web.action.InstallationChangesUtil;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;
import com.lannezo.wms.properties.WMSConfig;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

import org.apache.commons.lang.builder.EqualsBuilder;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.ProductValidationParams;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ACSCacheManager;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Case function whose entry point is process. The service getters, getParameter, getCommand and
 * caseServiceHandler used throughout are not declared here, so they come from
 * BaseInstallationChangeFunction or its supertypes.
 */
public class ExecuteInstallationChangeFunction extends BaseInstallationChangeFunction implements CaseFunction {

  /**
   * Set to true in process when the HOLD_ON_MONTHLY_READING_INTERVAL parameter is exactly "YES".
   * Nothing in this class sets it back to false, so once it is true it stays true for every later
   * call on the same instance. saveInstallationChanges reads it to decide whether a changed
   * reading interval of "3" is copied.
   */
  protected boolean holdOnMonthlyReadingInterval = false;
  protected static final String HOLD_ON_MONTHLY_READING_INTERVAL = "HOLD_ON_MONTHLY_READING_INTERVAL";
  /**
   * Parameter naming one case type. moveOriginalDataToOtherInstallationChangeCase skips the data
   * move for other cases of that type and may copy meter info instead.
   */
  protected static final String SKIP_MOVE_DATA_CASE_TYPE_ID = "SKIP_MOVE_DATA_CASE_TYPE_ID";

  /**
   * When false, saveInstallationChanges does not set the AMM status values "2", "4" or "7", and
   * does not make the scheduleToEDMS call tied to a newly added transformer. It can be changed
   * through setHandleAmmStatus.
   */
  private boolean handleAmmStatus = true;
  private static final String PARAM_DISABLE_EDIEL_NOTIFICATION = "DISABLE_EDIEL_NOTIFICATION";

  public ExecuteInstallationChangeFunction() {
  }

  /**
   * Passes the handler and operation info to the base class, which supplies the parameters read
   * through getParameter.
   */
  public ExecuteInstallationChangeFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
    super(caseServiceHandler, coInfo);
  }

  /**
   * The order of steps matters. Validation and fuse class calculation come before any installation
   * save, meter swaps come before additions and endings, and meter readings are saved after all
   * meter changes. Any exception triggers caseServiceHandler.rollbackTransaction before it leaves
   * the method.
   */
  @Override
  public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
    // equalsIgnoreCase accepts "true" in any letter case. A missing parameter (null) gives false,
    // so notifications are sent unless the parameter is set.
    boolean disableEdielNotification = "TRUE"
            .equalsIgnoreCase(this.getParameter(PARAM_DISABLE_EDIEL_NOTIFICATION));
    try {
      // If the case is not an InstallationChangeCase, the ClassCastException is caught by the last
      // catch block and reported as a ClientException after rollback.
      InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;
      String paramReadingInterval = this.getParameter(HOLD_ON_MONTHLY_READING_INTERVAL);
      // The comparison is case-sensitive, so "yes" or "Yes" leave the flag unchanged.
      if ((paramReadingInterval != null) && (paramReadingInterval.equals("YES"))) {
        holdOnMonthlyReadingInterval = true;
      }
      CaseHandlingServiceLocal caseService = getCaseService();

      // A case without a date is rejected before anything is written. Otherwise the installation
      // is read from the installation service and attached to the case, because every later step
      // reads caseData.getInstallationInfo().
      if (caseData.getCaseDateTime() == null) {
        throw new LogicException("Errand date is missing");
      } else {
        ((WMSCaseServiceHandler) caseServiceHandler).populateInstallationInfo(caseData, getInstallationService()
                .getInstallation(caseData.getInstallationId(), caseData.getNetwork()));
      }

      // Clear a previously set rollback timestamp
      TimestampData rollbackTS = caseData.getTimestampList().getLatestTimestampOfType("457");
      // A timestamp of type 457 left over from an earlier run is cleared only when CaseUtil
      // reports it as set, so an unset timestamp is left alone.
      if (CaseUtil.isTimestampSet(rollbackTS)) {
        caseService.clearTimestamp(caseData, rollbackTS);
      }

      // if not a move out case then try to calculate the fuse class , else end
      // the installation and terminate the terminal and end the customer
      final InstFuseClassBeanData fuseClass1 = getFuseClassService().getLatestInstFuseClass(
              caseData.getInstallationId(), caseData.getNetwork());

      // Case type 162 ends the terminal and customer and forces item 55 with value 2. No fuse
      // class or product checks run for it. The other case types first calculate the fuse class,
      // which can write a new fuse class onto the "CHANGED" installation info. Only then do
      // checkValidProduct and checkValidFuseAndCalcMethod run, and they read those changed values.
      if (CaseUtil.caseTypeEquals(162, caseData.getCaseTypeId())) {
        // Move Out, End customer
        handleTerminationAndEndCustomer(caseData, false);
        caseData.forceItem(55, 2);
      } else {
        calculateFuseClass(caseData);
        // CheckValidProduct will send an exception if not valid
        checkValidProduct(caseData);
        checkValidFuseAndCalcMethod(caseData);
      }

      // Evaluated before saveInstallationChanges, which can itself set the AMM status to "7". The
      // flag therefore reflects the installation as it was before this run, and it decides whether
      // handleConvertingToAMM runs further down.
      boolean instIsBeingConvertedToAMM = AmmUtil.checkInstallationIsBeingConvertedToAMM(caseData);
      // Save installation values
      saveInstallationChanges(caseData, initiatedByTimestamp, true);
      // Save tariffchanges
      boolean tariffChanged = saveTariffChange(caseData);
      // check if meter reading exists on date, should not exist unless a force
      // has been done
      checkMeterReading(caseData);
      // Meter parameter changes, capacity and function
      saveMeterParamChanges(caseData);
      // Meter changes
      saveMeterChanges(caseData);
      // Add meter
      saveAddMeter(caseData);
      // end Meter.
      saveEndMeter(caseData);
      // measurand changes
      saveMeasurandChanges(caseData);

      // If this installation didn't have ay Meter connected but gets one today
      // we shall activate the installation
      if ((caseData.getCaseMeterList("ORIGINAL").size() == 0)
              && (caseData.getCaseMeterList("NEW").size() > 0)) {
        // Activation applies only when the case had no original meters and gets at least one new
        // meter. Even then, the installation status must compare equal to "Connecting" or
        // "Completed" through InstallationStatusLangComparator.
        CompositeInstallationVO instData = caseData.getCompositeInstallation();

        if ((InstallationStatusLangComparator.compare(instData.getIStatus(), "Connecting"))
                || (InstallationStatusLangComparator.compare(instData.getIStatus(), "Completed"))) {
          activateInstallation(caseData, true);
        }
      }
      else if (CaseUtil.caseTypeEquals(160, caseData.getCaseTypeId())
              || CaseUtil.caseTypeEquals(180, caseData.getCaseTypeId())
              || CaseUtil.caseTypeEquals(170, caseData.getCaseTypeId())
              || CaseUtil.caseTypeEquals(174, caseData.getCaseTypeId())) {
        // Reached when the installation already had original meters or received no new meter. For
        // example, a type 160 case with one original meter and one new meter ends up here and is
        // rejected.
        throw new LogicException("The errand shall not be terminated without a meter connected to the errand");
      }
      // Clock, current transformer and voltage transformer changes are carried out by the
      // installation change service. Meter readings are saved after them, once every meter swap,
      // addition and ending is in place.
      InstallationChangeServiceLocal icService = getInstallationChangeService();
      // Clock changes
      icService.performClockChanges(caseData);
      // current transformer changes
      icService.performCurrentTransfChanges(caseData);
      // voltage transformer changes
      icService.performVoltageTransfChanges(caseData);
      // Meter readings
      saveMeterReadings(caseData);
      // If all terminals are ended end the installation
      checkNoMeterConnectedAndEndInstallation(caseData);
      if (AmmUtil.isAmmInstallation(caseData.getInstallationInfo(), true)) {
      }
      // The call is made after all meter changes and before AMM conversion handling. Its body is
      // empty in this class, but the method is public and can be overridden.
      this.scheduleToEDMS(caseData, initiatedByTimestamp);

      // Uses the value captured before the installation was saved, not the current AMM state.
      if (instIsBeingConvertedToAMM == true) {
        handleConvertingToAMM(caseData, initiatedByTimestamp);
      }
      // Skipped when the DISABLE_EDIEL_NOTIFICATION parameter is "true" in any case.
      if (!disableEdielNotification) {
        handleEDIELNotification(caseData);
      }

      // Handle debit system-related updates
      handleDebitSystem(caseData, tariffChanged);

      // Move installation data to the case
      MoveInstallationDataToCaseFunction func = new MoveInstallationDataToCaseFunction(caseServiceHandler, null);
      // Copies the now-saved installation data back onto the case under the "PRESENT" key. The
      // operation info passed is null, so the function runs without parameters.
      func.moveInstallationDataToCase(caseData, "PRESENT");

      // we must reload the case to have up-to-date data
      caseData.setLatestMeterReading(getMeterReadingService().getLatestMeterReadingWOEntityCalls(
              caseData.getInstallationId(), caseData.getNetwork()));

      // Read again after all saves and compared with fuseClass1, which was read before any change.
      // The condition is true when a fuse class appeared where none existed, or when the latest
      // fuse class now has a different start date. It is false when fuseClass2 is null.
      final InstFuseClassBeanData fuseClass2 = getFuseClassService().getLatestInstFuseClass(
              caseData.getInstallationId(), caseData.getNetwork());

      if (((fuseClass1 == null) && (fuseClass2 != null))
              || ((fuseClass1 != null) && (fuseClass2 != null)
                      && !fuseClass1.getIfcStartDate().equals(fuseClass2.getIfcStartDate()))) {
        // A timestamp of type 338 is created only when the case has none yet. An existing one is
        // left untouched, so rerunning the function does not add duplicates.
        TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType("338");
        if (tsData == null) {
          // The new timestamp is built by the factory for this case type. It is hidden from the
          // GUI for signing, open to business logic and clearing, and linked to the group of the
          // initiating timestamp and under it as parent.
          tsData = TimestampDataFactory.getInstance().getTimestampData(caseData.getCaseTypeId());
          tsData.setCaseId(caseData.getCaseId());
          // The user should not set this timestamp on the fuse class
          tsData.setEnabledBusinessLogic(true);
          tsData.setEnabledClearTimestamp(true);
          tsData.setEnabledGUI(false);
          tsData.setEnabledSignatureChange(false);
          tsData.setGroupId(initiatedByTimestamp.getGroupId());
          tsData.setHidden(false);
          tsData.setParentCaseTimestampId(initiatedByTimestamp.getCaseTimestampId());
          tsData.setTimestampId("338");
          // _createNewTimestamp returns the object used from here on. Its date and signature are
          // filled in afterwards, and setTimestamp then stores them.
          tsData = caseServiceHandler._createNewTimestamp(caseData, tsData);
          tsData.setTimestampDate(new Date());
          tsData.setTimestampSignature(caseServiceHandler.getUser());
          getCaseService().setTimestamp(caseData, tsData);
        }
      }

      // Runs after all installation updates, so open type 157 cases take over this case's date
      // only once the change has been applied.
      changeErrandCaseDate(caseData);

      // Done last, so other open cases receive the installation state produced by this run.
      moveOriginalDataToOtherInstallationChangeCases(caseData);
    } catch (LogicException le) {
      // The two typed catches roll back and rethrow the same exception, so callers see the
      // original type and message.
      caseServiceHandler.rollbackTransaction();
      throw le;
    } catch (ApplicationException e) {
      caseServiceHandler.rollbackTransaction();
      throw e;
    } catch (Exception e) {
      // Any other exception, including runtime exceptions such as ClassCastException or
      // NumberFormatException, is wrapped in a ClientException with a generic message after
      // rollback.
      caseServiceHandler.rollbackTransaction();
      throw new ClientException("Errors were encountered while activating the delivery site and meter changes", "", "",
              "", e);
    }
  }

  /**
   * Does nothing for case type 205. Otherwise it searches the installation's cases whose status is
   * not 4 or 3. Each other case of type 157 whose case date differs gets this case's date-time,
   * both on the search object and in the CASE_DATE column, using DateUtil.formatDateTime.
   */
  private void changeErrandCaseDate(BaseCaseData caseData) throws ApplicationException {
    // this method changes the date of any open meter reading cases (type 157)
    // to follow the case date of the case data.
    if (!String.valueOf(205).equals(caseData.getCaseTypeId())) {
      BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
      caseFilter.setInstallationId(caseData.getInstallationId());
      caseFilter.setCaseStatusNotIn("4, 3");
      Collection result = getCaseService().searchCase(caseFilter);
      Iterator it = result.iterator();
      while (it.hasNext()) {
        BaseSearchCaseData caseSearch = (BaseSearchCaseData) it.next();
        // The processed case itself is excluded by id even if it were type 157, so its own date is
        // never rewritten here.
        if (!caseSearch.getCaseId().equals(caseData.getCaseId())
                && (caseSearch.getCaseTypeId().equals(String.valueOf(157)))) {
          // Dates are compared through getCaseDate strings, but the full date-time is written, so
          // only cases on a different date are touched.
          if (!caseSearch.getCaseDate().equals(caseData.getCaseDate())) {
            caseSearch.setCaseDateTime(caseData.getCaseDateTime());
            getCaseService().updateCaseFieldInDB(caseSearch.getCaseId(), "CASE_DATE",
                    DateUtil.formatDateTime(caseData.getCaseDateTime()));
          }
        }
      }
    }
  }

  /**
   * Sends EDIEL events through a fresh EdielEnqueueWMSEventCommand. In "simple" mode only event
   * "9" is sent. In every other mode event "9" is sent last, and for case type 223 with reason
   * "86" an address or postcode change adds event "6" before it.
   */
  private void handleEDIELNotification(InstallationChangeCase caseData) throws ApplicationException {

    EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand) CommandUtil.getCommand(
            EdielEnqueueWMSEventCommand.class, 0, 1);
    String notify = getParameter("EDIEL_NOTIFICATION_HANDLING");
    if ("simple".equals(notify)) {
      command.setCaseEvent(caseData, "9");
      command.execute();
    } else {
      String caseEvent = "";
      // parseInt throws NumberFormatException for a non-numeric case type, and process turns that
      // into a ClientException.
      if ((Integer.parseInt(caseData.getCaseTypeId()) == 223) && (caseData.getCaseReasonId().equals("86"))) {

        AddressInfo changedAddress = caseData.getCaseInstallationInfo("CHANGED")
                .getInstallationAddress();
        AddressInfo originalAddress = caseData.getCaseInstallationInfo("ORIGINAL")
                .getInstallationAddress();

        String changedPostCode = caseData.getCaseInstallationInfo("CHANGED")
                .getPostcode();
        String originalPostCode = caseData.getCaseInstallationInfo("ORIGINAL")
                .getPostcode();

        // The event is sent when the installation address differs by compareBlankIsEqual or the
        // postcode differs. Either difference alone is enough.
        if (!changedAddress.compareBlankIsEqual(originalAddress) || (!changedPostCode.equals(originalPostCode))) {
          caseEvent = "6";
          command.setCaseEvent(caseData, caseEvent);
          command.execute();
          // A new command instance is fetched after event "6" is executed, so event "9" is not
          // sent from the command that was already used.
          command = (EdielEnqueueWMSEventCommand) CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class,
                  0, 1);
        }
      }
      command.setCaseEvent(caseData, "9");
      command.execute();
    }
  }

  /**
   * Moves original case data on the errand to all other active installation
   * change errands on the same installation
   * 
   * @param caseData The errand containing the data to copy
   * @throws ApplicationException if some nasty error has occurred
   */
  public void moveOriginalDataToOtherInstallationChangeCases(InstallationChangeCase caseData)
          throws ApplicationException {
    // Candidate cases share the installation, do not have status 4 or 3, and have neither a
    // timestamp 630 nor a timestamp 336 whose latest occurrence is set. Both timestamp filters are
    // added to the same search.
    BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
    caseFilter.setInstallationId(caseData.getInstallationId());
    caseFilter.setCaseStatusNotIn("4, 3");

    TimestampSearchData ts630Filter = TimestampDataFactory.getInstance().getTimestampSearchData(null);
    ts630Filter.setTimestampId("630");
    ts630Filter.setLatestTimestampMustNotBeSet(true);
    caseFilter.addTimestampSearchData(ts630Filter);

    TimestampSearchData ts336Filter = TimestampDataFactory.getInstance().getTimestampSearchData(null);
    ts336Filter.setTimestampId("336");
    ts336Filter.setLatestTimestampMustNotBeSet(true);
    caseFilter.addTimestampSearchData(ts336Filter);

    Collection<BaseSearchCaseData> result = getCaseService().searchCase(caseFilter);
    for (BaseSearchCaseData caseSearch : result) {
      // The processed case is skipped by id. Each other hit is loaded in full, and only those
      // reporting isActiveInstallationChangeCase are updated.
      if (!caseSearch.getCaseId().equals(caseData.getCaseId())) {
        BaseCaseData foundCaseData = getCaseDataAll(caseSearch.getCaseId(), caseData);
        if (foundCaseData.isActiveInstallationChangeCase()) {
          moveOriginalDataToOtherInstallationChangeCase(caseData, foundCaseData);
        }
      }
    }
  }

  /**
   * Moves original case data on the errand to another open installation change
   * errand on the same installation
   * 
   * @param caseData The errand containing the data to copy
   * @param otherCaseData The other errand
   * @throws ApplicationException if some nasty error has occurred
   */
  protected void moveOriginalDataToOtherInstallationChangeCase(InstallationChangeCase caseData,
          BaseCaseData otherCaseData) throws ApplicationException {
    // If the SKIP_MOVE_DATA_CASE_TYPE_ID parameter is missing, equals(null) is false and the data
    // move runs for every case type. Other cases of type 401 get the move with
    // DISABLE_INSTALLATION_INFO=true.
    if (!otherCaseData.getCaseTypeId().equals(getParameter(SKIP_MOVE_DATA_CASE_TYPE_ID))) {
      CaseOperationInfo info = new CaseOperationInfo();
      if (otherCaseData.getCaseTypeId().equals(String.valueOf(401))) {
        info.setParameters("DISABLE_INSTALLATION_INFO=true");
      }
      getCaseService().runOperationByClassName(otherCaseData,
              MoveInstallationDataToCaseFunction.class.getName(), info);
    } else {
      // For a case of the skipped type, meter info is copied only when the source case is type
      // 198. Otherwise nothing is done. The cast to InstallationChangeCase fails for any other
      // case class.
      if (caseData.getCaseTypeId().equals(String.valueOf(198))) {
        saveMeterInfo(caseData, (InstallationChangeCase) otherCaseData);
      }
    }
  }

  /**
   * Copies the new meter of the meter change errand as the original meter of
   * the installation change errand
   * 
   * @param meterChangeCaseData the meter reading with swap errand
   * @param installationChangeCaseData The installation change errand
   * @throws ApplicationException if some nasty error has occurred
   */
  private void saveMeterInfo(InstallationChangeCase meterChangeCaseData,
          InstallationChangeCase installationChangeCaseData) throws ApplicationException {
    // The target case's "ORIGINAL" meter takes its values from the source case's "NEW" meter.
    CaseMeterInfoData originalCaseMeter = meterChangeCaseData.getCaseMeter("NEW");
    CaseMeterInfoData copyCaseMeter = installationChangeCaseData.getCaseMeter("ORIGINAL");
    copyCaseMeter.setMeterno(originalCaseMeter.getMeterno());
    copyCaseMeter.setNewMeterno(originalCaseMeter.getNewMeterno());
    copyCaseMeter.setCapacity(originalCaseMeter.getCapacity());
    copyCaseMeter.setFunctionId(originalCaseMeter.getFunctionId());
    copyCaseMeter.setStartDate(originalCaseMeter.getStartDate());
    copyCaseMeter.setEndMeter(originalCaseMeter.getEndMeter());
    copyCaseMeter.setCapacityDecimal(originalCaseMeter.getCapacityDecimal());
    copyCaseMeter.setNewMeterno(originalCaseMeter.getNewMeterno());
    copyCaseMeter.setStatus(originalCaseMeter.getStatus());
    copyCaseMeter.setMeterInformation(originalCaseMeter.getMeterInformation());
    copyCaseMeter.setRemoveFromCase(originalCaseMeter.isRemoveFromCase());
    // The case id is set to the target case before the update, so the row written belongs to the
    // installation change case and not to the source case.
    copyCaseMeter.setCaseId(installationChangeCaseData.getCaseId());
    WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler) caseServiceHandler.getDbHandler();
    fdbHandler.updateCaseMeter(copyCaseMeter);
  }

  /**
   * Makes timestamp 25 depend on timestamp 498 and stores that. It then prepares open EDMS-related
   * cases dated after this case, and finally closes later open meter reading cases through
   * destroyMeterReadingCases.
   */
  private void handleConvertingToAMM(InstallationChangeCase caseData, TimestampData initiatedByTimestamp)
          throws ApplicationException {
    BaseTimestampData tsData = null;

    // Assumes the case has a timestamp of type 25. If it has none, the NullPointerException is
    // wrapped by process.
    tsData = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("25");
    tsData.setDependentTimestamps(new String[] {
      "498"
    });
    getCaseService().updateTimestamp(caseData, tsData);
    // find open EDMS cases with CaseDate after caseData case date
    BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
    // The search covers case types 181, 182 and 123 with status 1 or 2 on the same installation
    // and dated after this case. The second argument of setCaseDateAfter is passed as true.
    caseFilter.setCaseTypeId("181,182,123");
    caseFilter.setStatus("1,2");
    caseFilter.setInstallationId(caseData.getInstallationId());
    caseFilter.setCaseDateAfter(caseData.getCaseDate(), true);
    Iterator it = getCaseService().searchCase(caseFilter).iterator();
    while (it.hasNext()) {
      BaseSearchCaseData caseSearchData = (BaseSearchCaseData) it.next();

      BaseCaseData edmsCase = getCaseDataAll(caseSearchData.getCaseId(), caseData);

      CaseOperationInfo coInfo = new CaseOperationInfo();
      coInfo.setParameters("482");

      // Each case type gets timestamp 482 only when it lacks one. Types 181 and 123 use
      // AddDynamicTimestampToEdmsFunction and type 182 uses the move-in variant. Each one is
      // initiated by the case's latest timestamp of type 1, and "482" is passed as the operation
      // parameter.
      if (caseSearchData.isCaseType(181)) {
        if (edmsCase.getTimestampList().getLatestTimestampOfType("482") == null) {
          AddDynamicTimestampToEdmsFunction func = new AddDynamicTimestampToEdmsFunction(caseServiceHandler, coInfo);
          func.process(edmsCase, edmsCase.getTimestampList().getLatestTimestampOfType("1"));
        }
      } else if (caseSearchData.isCaseType(182)) {
        if (edmsCase.getTimestampList().getLatestTimestampOfType("482") == null) {
          AddDynamicTimestampToEdmsFunctionOnMoveInCase func = new AddDynamicTimestampToEdmsFunctionOnMoveInCase(
                  caseServiceHandler, coInfo);
          func.process(edmsCase, edmsCase.getTimestampList().getLatestTimestampOfType("1"));
        }
      } else if (caseSearchData.isCaseType(123)) {
        if (edmsCase.getTimestampList().getLatestTimestampOfType("482") == null) {
          AddDynamicTimestampToEdmsFunction func = new AddDynamicTimestampToEdmsFunction(caseServiceHandler, coInfo);
          func.process(edmsCase, edmsCase.getTimestampList().getLatestTimestampOfType("1"));
        }
      }
      // A schedule date is set only on a 482 timestamp that has none yet. An already scheduled
      // import keeps its date. The EDMS case's own date is passed on to compute it.
      BaseTimestampData edmsTS = (BaseTimestampData) edmsCase.getTimestampList().getLatestTimestampOfType("482");
      if ((edmsTS != null) && (edmsTS.getScheduleDate() == null)) {
        setScheduleTimeForEDMS(edmsTS, caseSearchData.getCaseDate());
        getCaseService().updateTimestamp(edmsCase, edmsTS);
      }
    }
    // Runs after all EDMS cases have been handled, using this case's date as the cut-off.
    destroyMeterReadingCases(caseData);
  }

  /**
   * Chooses a timestamp id by rules checked in a fixed order, and the first match wins. Case type
   * 157 gives "473". Case type 223 with reason "85" gives "510". Reasons "80" or "81" give "510"
   * when the "ORIGINAL" and "CHANGED" sides are both transformer installations or both are not.
   * Reason "81" changing from non-transformer to transformer on an AMM installation gives "478".
   * After that, the result depends on which timestamp is set, and null is returned when none of
   * them is.
   */
  private String getTimestampIdForEDMS(InstallationChangeCase caseData) throws ApplicationException {
    // get timestamp to use for EDMS
    TimestampData tsData = null;
    if (caseData.isCaseType(157)) {
      return "473";
    }

    if (caseData.isCaseType(223)) {
      if (caseData.getCaseReasonId().equals("85")) {
        return "510";
      }
      // Example: reason "80" where only the "CHANGED" side is a transformer installation matches
      // neither branch, skips the reason "81" block, and continues with the timestamp checks
      // below.
      if (caseData.getCaseReasonId().equals("80") || caseData.getCaseReasonId().equals("81")) {
        if (CaseUtil.isTrafoInstallation(caseData, "CHANGED")
                && CaseUtil.isTrafoInstallation(caseData, "ORIGINAL")) {
          return "510";
        }
        if (!(CaseUtil.isTrafoInstallation(caseData, "CHANGED"))
                && !(CaseUtil.isTrafoInstallation(caseData, "ORIGINAL"))) {
          return "510";
        }
      }
      if (caseData.getCaseReasonId().equals("81")) {
        if (!(CaseUtil.isTrafoInstallation(caseData, "ORIGINAL"))
                && (CaseUtil.isTrafoInstallation(caseData, "CHANGED"))) {
          if (AmmUtil.isAmmInstallation(caseData.getInstallationInfo(), false)) {
            return "478";
          }
        }
      }
    }

    // A set timestamp 202 gives "473" while the installation is being converted to AMM, and "510"
    // otherwise. The check comes before 459, so a case with both set uses this rule.
    tsData = caseData.getLatestTimestamp("202");
    if ((tsData != null) && (tsData.getTimestampDate() != null)) {
      if (AmmUtil.checkInstallationIsBeingConvertedToAMM(caseData)) {
        return "473";
      }
      return "510";
    }

    tsData = caseData.getLatestTimestamp("459");
    if ((tsData != null) && (tsData.getTimestampDate() != null)) {
      return "473";
    }

    tsData = caseData.getLatestTimestamp("527");
    // Timestamp 527 counts only for case types other than 223 and 198. Those two types fall
    // through to the checks below.
    if ((tsData != null) && (tsData.getTimestampDate() != null) && !caseData.isCaseType(223)
            && !caseData.isCaseType(198)) {
      return "473";
    }

    // A set timestamp 201 gives "521". This is the only rule in this chain that returns that id.
    tsData = caseData.getLatestTimestamp("201");
    if ((tsData != null) && (tsData.getTimestampDate() != null)) {
      return "521";
    }
    // All events below equal 510
    tsData = caseData.getLatestTimestamp("226");
    if ((tsData != null) && (tsData.getTimestampDate() != null)) {
      return "510";
    }

    tsData = caseData.getLatestTimestamp("211");
    if ((tsData != null) && (tsData.getTimestampDate() != null)) {
      return "510";
    }

    tsData = caseData.getLatestTimestamp("224");
    if ((tsData != null) && (tsData.getTimestampDate() != null)) {
      return "510";
    }

    tsData = caseData.getLatestTimestamp("222");
    if ((tsData != null) && (tsData.getTimestampDate() != null)) {
      return "510";
    }

    tsData = caseData.getLatestTimestamp("204");
    if ((tsData != null) && (tsData.getTimestampDate() != null)) {
      return "510";
    }

    tsData = caseData.getLatestTimestamp("223");
    if ((tsData != null) && (tsData.getTimestampDate() != null)) {
      return "510";
    }

    return null;
  }

  /**
   * Has an empty body in this class. It is public and non-final, so an override takes effect at
   * all three call sites: once in process and twice in saveInstallationChanges.
   */
  public void scheduleToEDMS(InstallationChangeCase caseData, TimestampData initiatedByTimestamp)
          throws ApplicationException {
  }

  /**
   * Timestamps 473 and 510 are scheduled for now with seconds and milliseconds cleared. Timestamp
   * 519 is scheduled for today at 21:00. Timestamp 478 keeps the current instant. Timestamp 482
   * with a non-empty case date is scheduled for the later of now and five days before the case
   * date, at 22:00. Any other id, including 482 with an empty date, is scheduled for today at
   * 22:00.
   */
  private void setScheduleTimeForEDMS(BaseTimestampData tsData, String caseDateString) {
    Calendar scheduleDate = Calendar.getInstance();
    if (tsData.getTimestampId().equals("473")) {
      scheduleDate.setTime(new Date());
      scheduleDate.set(Calendar.SECOND, 0);
      scheduleDate.set(Calendar.MILLISECOND, 0);
    } else if (tsData.getTimestampId().equals("510")) {
      scheduleDate.setTime(new Date());
      scheduleDate.set(Calendar.SECOND, 0);
      scheduleDate.set(Calendar.MILLISECOND, 0);
    } else if (tsData.getTimestampId().equals("519")) {
      scheduleDate.set(Calendar.HOUR_OF_DAY, 21);
      scheduleDate.set(Calendar.MINUTE, 0);
      scheduleDate.set(Calendar.SECOND, 0);
    } else if (tsData.getTimestampId().equals("482") && (!"".equals(caseDateString))) {
      Calendar caseDate = Calendar.getInstance();
      // set calendar to the error notification date, but 5 days earlier.
      try {
        // Example: a case date ten days ahead gives five days ahead at 22:00. A case date two days
        // ahead gives three days back, which is not after now, so the schedule stays today at
        // 22:00.
        caseDate.setTime(KSSUtil.formatStringToDate(caseDateString));
        caseDate.add(Calendar.DAY_OF_YEAR, -5);
        // if the date of the existing schedule date for the EDMS import is after
        // the calculated (5 days earlier)
        // case date, then keep the existing schedule date.
        if (caseDate.after(scheduleDate)) {
          scheduleDate.setTime(caseDate.getTime());
        }
      } catch (ParameterException ex) {
        // case date to EDMS will be current date, and that is acceptable.
      }
      // Next we must overwrite the time, to make sure the time is the preferred
      // time, not the time of the error notification.
      // 22 = 22:00 = 10 at night
      scheduleDate.set(Calendar.HOUR_OF_DAY, 22);
      // The hour is overwritten after the date is chosen, so the time of day on the case date
      // never carries into the schedule. A date that cannot be parsed leaves today's date with
      // this same time.
      scheduleDate.set(Calendar.MINUTE, 0);
      scheduleDate.set(Calendar.SECOND, 0);
    } else if (!tsData.getTimestampId().equals("478")) {
      // The same 22:00 rule also serves 482 when the case date string is empty, because that
      // combination fails the branch above.
      scheduleDate.set(Calendar.HOUR_OF_DAY, 22);
      scheduleDate.set(Calendar.MINUTE, 0);
      scheduleDate.set(Calendar.SECOND, 0);
    }
    // The computed date is written only to the in-memory timestamp. Callers such as
    // handleConvertingToAMM store it with updateTimestamp.
    tsData.setScheduleDate(scheduleDate.getTime());
  }

  /**
   * The count after the change is the original meters plus the new meters, minus the "CHANGED"
   * meters flagged "1" as ended. Swapped meters are not subtracted.
   */
  public void checkNoMeterConnectedAndEndInstallation(InstallationChangeCase caseData)
          throws ApplicationException {
    // If there is no meter connected on the installation
    int noOfMetersOrg = caseData.getCaseMeterList("ORIGINAL").size();
    int noOfEndedMeters = 0;
    int noOfNewMeter = caseData.getCaseMeterList("NEW").size();
    Iterator it = caseData.getCaseMeterList("CHANGED").iterator();
    while (it.hasNext()) {
      CaseMeterInfoData caseMeter = (CaseMeterInfoData) it.next();
      if ("1".equals(caseMeter.getEndMeter())) {
        noOfEndedMeters++;
      }
    }
    // Example: 2 original meters, 0 new meters and 2 changed meters with end flag "1" give 0, so
    // the terminal is ended first and then the installation. With 1 new meter the total is 1 and
    // nothing is ended.
    int totalMeters = noOfMetersOrg + noOfNewMeter - noOfEndedMeters;
    if (totalMeters == 0) {
      InstallationChangeServiceLocal icService = getInstallationChangeService();
      // End terminal
      icService.endTerminal(caseData);
      // End Installation
      icService.endInstallation(caseData);
    }
  }

  /**
   * Runs only when the case has original meters. It first rejects the termination if later open
   * cases block it. It then ends the customer and closes the remaining open cases on the
   * installation, refusing when any of them has an unfinished related work order.
   */
  public void handleTerminationAndEndCustomer(InstallationChangeCase caseData, boolean sendReadingToEDMS)
          throws ApplicationException {
    // the case can only be done if the installations has meters
    if (caseData.getCaseMeterList("ORIGINAL").size() > 0) {

      CaseHandlingServiceLocal caseService = getCaseService();
      // Check for later open cases on the installation
      BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
      filter.setInstallationId(caseData.getInstallationId());
      filter.setNetwork(caseData.getNetwork());
      // The status filter matches open cases (1 or 2) on the same installation and network. Only
      // for case type 162 is the search limited to cases dated after this case.
      filter.setStatusId("1, 2");
      if (162 == Integer.parseInt(caseData.getCaseTypeId())) {
        filter.setCaseDateAfter(caseData.getCaseDate(), true);
      }

      // The results are newest first. The loop stops at the first case of the same type or at this
      // case's main case, so only cases newer than that point can block.
      filter.setOrderBySQL("case_date desc");

      Collection caseList = caseService.searchCase(filter);
      if ((caseList != null) && (caseList.size() != 0)) {
        Iterator it = caseList.iterator();
        BaseSearchCaseData latestCase = null;
        while (it.hasNext()) {
          latestCase = (BaseSearchCaseData) it.next();
          if (latestCase.getCaseTypeId().equals(caseData.getCaseTypeId())) {
            break;
          }
          if (latestCase.getCaseId().equals(caseData.getMainCaseId())) {
            break;
          }
          // Cases in case type group 3 are passed over. Any other case met before the stopping
          // point throws a LogicException. For example, [type 170 in group 1, type 162] fails on
          // the first entry.
          if (latestCase.getCaseTypeGroupId().equals(String.valueOf(3))) {
            continue;
          }

          throw new LogicException(
                  "Det finns senare ärenden på anläggningen än avslutningsärendet, kan ej avsluta");
        }
      }
      // The same filter is searched again after endCustomer, so the list reflects any case changes
      // made while ending the customer.
      getInstallationChangeService().endCustomer(caseData, sendReadingToEDMS);
      // Close any other open cases on the installation
      caseList = caseService.searchCase(filter);
      Iterator it = caseList.iterator();
      while (it.hasNext()) {
        BaseSearchCaseData finishCaseSearch = (BaseSearchCaseData) it.next();
        // Case types 161 and 162 and case type group 3 are left open. Every other case with status
        // "1" or "2" is closed by forcing item 11 with value 2 and setting its latest timestamp of
        // type 25.
        if (!finishCaseSearch.getCaseTypeId().equals(String.valueOf(161))
                && !finishCaseSearch.getCaseTypeId().equals(String.valueOf(162))
                && !finishCaseSearch.getCaseTypeGroupId().equals(
                        String.valueOf(3))
                && (finishCaseSearch.getStatusId().equals("1") || finishCaseSearch.getStatusId().equals("2"))) {
          BaseCaseData finishCase = caseService.getCaseDataAll(finishCaseSearch.getCaseId());
          Iterator relIt = finishCase.getRelations().iterator();
          while (relIt.hasNext()) {
            CaseTimestampRelationData relData = (CaseTimestampRelationData) relIt.next();
            // A relation of type "2" whose second case has a status other than 3 or 4 stops the
            // whole termination, and its ids are named in the message. The check runs before that
            // case is closed.
            if (relData.getCaseRelationTypeId().equals("2")
                    && !relData.getCaseStatus2().equals("3")
                    && !relData.getCaseStatus2().equals("4")) {
              throw new LogicException("Ärende med id: " + finishCase.getCaseId() + " ("
                      + finishCase.getMainCaseId() + ") har pågående arbetsorder ("
                      + relData.getCaseId2() + ") som måste hanteras innan anläggningen avslutas");
            }
          }
          finishCase.forceItem(11, 2);
          caseService.setTimestamp(finishCase, finishCase.getTimestampList()
                  .getLatestTimestampOfType("25"));
        }
      }

    }

  }

  /**
   * Marks the installation "Active" with reason "2" and the case date as status date. It excludes
   * this case from the status update, pushes the change to the external system, and then activates
   * the latest contract starting on the case date, using the "CHANGED" tariff when one is given.
   */
  public void activateInstallation(InstallationChangeCase caseData, boolean updateFuseClass)
          throws ApplicationException {

    CompositeInstallationVO instData = caseData.getCompositeInstallation();
    InstallationServiceLocal instService = getInstallationService();
    instData.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
    instData.setIReasonCode("2");
    instData.setIStatusDate(caseData.getCaseDate());
    // Set caseId to exclude errand from updating timestamp
    instData.setIExcludedUpdateCaseId(caseData.getCaseId());

    // setIExcludedUpdateCaseId is set just before, so this case's own timestamps are left out of
    // the status update.
    instService.updateInstallationStatus(instData, false);
    handleActivationInExternalSystem(instData, caseData);
    // get the latest (last) contract on the installation
    ContractVO contractToActivate = instData.getLatestContract();

    String newProductId = caseData.getCaseInstallationInfo("CHANGED").getTariff();
    // The contract start is moved to the case date whenever it differs. The product is replaced
    // only by a non-empty "CHANGED" tariff.
    if (!contractToActivate.getStartDate().equals(caseData.getCaseDate())) {
      contractToActivate.setStartDate(caseData.getCaseDate());
    }
    if ((newProductId != null) && (!newProductId.equals(""))) {
      contractToActivate.setProductId(newProductId);
    } else {
      newProductId = contractToActivate.getProductId();
    }

    boolean newConnection = false;
    // Only case types 160, 180 and 170 count as new connections here, and the flag is passed to
    // both fuse class and contract activation.
    if ((Integer.parseInt(caseData.getCaseTypeId()) == 160) ||
            (Integer.parseInt(caseData.getCaseTypeId()) == 180) ||
            (Integer.parseInt(caseData.getCaseTypeId()) == 170)) {
      newConnection = true;
    }

    if (updateFuseClass) {
      FuseClassServiceLocal fuseClassService = getFuseClassService();

      String fuseClassId = caseData.getCaseInstallationInfo("CHANGED").getFuseClass();

      // Without a "CHANGED" fuse class, the latest stored fuse class id for the contract's
      // installation is used. The fuse class is written only if an id was found that way.
      if (fuseClassId == null || fuseClassId.equals("")) {
        fuseClassId = fuseClassService.getLatestInstFuseClass(contractToActivate.getInstallationId(),
                contractToActivate.getNetwork()).getIfcFuseClassId();
      }

      if (fuseClassId != null && (!fuseClassId.equals(""))) {

        fuseClassService.updateOrCreateFuseClass(contractToActivate.getInstallationId(),
                contractToActivate.getNetwork(), fuseClassId, caseData.getCaseDate(), contractToActivate
                        .getProductId(), newConnection, false, true);
      }

    }
    CustomerServiceLocal custService = getCustomerService();
    // The customer's first "HA" address is used. Without one, an empty AddressBeanData with street
    // " " is passed so that contract activation still receives an address.
    Vector mainAddressList = custService.getAddresses(contractToActivate.getCustomerId(), "HA");
    AddressBeanData mainAddress = new AddressBeanData();
    if ((mainAddressList != null) && (mainAddressList.size() > 0)) {
      mainAddress = (AddressBeanData) mainAddressList.get(0);
    } else {
      mainAddress.setAStreet(" ");
    }
    contractToActivate.setCaseData(caseData);
    // The case is attached to the contract before activation, so the contract service can reach
    // the case data.
    activateContract(contractToActivate, mainAddress, newConnection);
  }

  /**
   * Activate the contract using the installation information included in caseData
   * object.
   * 
   * @param contractToActivate
   * @param mainAddress
   * @param newConnection
   * @throws ApplicationException
   */
  protected void activateContract(ContractVO contractToActivate, AddressBeanData mainAddress,
          boolean newConnection) throws ApplicationException {
    // An empty parameter map is passed. A NotValidDateException is reported as a ClientException
    // whose message says a date error occurred during contract activation.
    ContractServiceLocal cService = getContractService();
    try {
      cService.activateContract(contractToActivate, mainAddress, newConnection, new HashMap<String, String>());
    } catch (NotValidDateException e) {
      throw new ClientException("Datumfel uppstod när kontrakt skulle aktiveras", "", "", "", e);
    }
  }

  public void handleActivationInExternalSystem(CompositeInstallationVO instData,
          InstallationChangeCase caseData) throws ApplicationException {
    // Sends the case date and the updated installation to the CAB update in the installation
    // change service.
    getInstallationChangeService().updateNewInstallationInCAB(caseData.getCaseDate(), getInstallationService(),
            instData);

  }

  public void handleDebitSystem(InstallationChangeCase caseData, boolean changeTariffInCAB)
          throws ApplicationException {
    // Nothing happens unless CABControllerFactory reports CAB as the active invoice system. In
    // that case the valid fuse class and the alternative fuse class are refreshed, and the tariff
    // is pushed only when saveTariffChange reported a change.
    if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
      FuseClassServiceLocal fuseClassService = getFuseClassService();
      fuseClassService.updateValidFuseClass(caseData.getInstallationInfo());
      InstallationChangeServiceLocal icService = getInstallationChangeService();
      icService.checkAndUpdateAlternativeFuseClass(caseData.getInstallationId(), caseData.getNetwork(),
              caseData.getCaseDate());
      if (changeTariffInCAB) {
        icService.performSaveTariffInCAB(caseData, caseServiceHandler.getUser());
      }
    }
  }

  public void saveMeterReadings(InstallationChangeCase caseData) throws ApplicationException {
    Iterator it = caseData.getCaseMeterList("ORIGINAL").iterator();
    while (it.hasNext()) {
      CaseMeterInfoData caseMeterOrg = (CaseMeterInfoData) it.next();
      // Readings are saved once for each original meter, which includes meters swapped or ended
      // earlier in process.
      getInstallationChangeService().performSaveCaseMeterReadingsForMeter(caseData, caseMeterOrg);
    }
  }

  /**
   * saves measurand changes.
   * 
   * @param caseData
   * @throws ApplicationException
   */
  public void saveMeasurandChanges(InstallationChangeCase caseData) throws ApplicationException {
    // A set timestamp 222, 227 or 206 marks a capacity, measure method or calculation method
    // change. Any of them forces a measurand update for every counter not yet handled.
    TimestampData capTS = caseData.getTimestampList().getLatestTimestampOfType("222");
    TimestampData measTS = caseData.getTimestampList().getLatestTimestampOfType("227");
    TimestampData calcTS = caseData.getTimestampList().getLatestTimestampOfType("206");
    boolean capacityChanged = (capTS != null) && (capTS.getTimestampDate() != null);
    boolean measureMethodChanged = (measTS != null) && (measTS.getTimestampDate() != null);
    boolean calculationMethodChanged = (calcTS != null) && (calcTS.getTimestampDate() != null);
    boolean forceUpdate = false;
    if (measureMethodChanged || calculationMethodChanged || capacityChanged) {
      forceUpdate = true;
    }

    Iterator it = caseData.getCaseCounterList("ORIGINAL").iterator();
    while (it.hasNext()) {
      CaseCounterInfoData ccDataOrg = (CaseCounterInfoData) it.next();
      if (!ccDataOrg.isAlreadyHandled()) {
        // Both lookups pass false, and a missing counter or meter is handled as null here, so
        // counters without a "CHANGED" entry count as unchanged.
        CaseCounterInfoData ccDataChange = caseData.getCaseCounterForCaseMeter(
                "CHANGED", ccDataOrg.getMeterNo(), ccDataOrg.getCounterNo(), false);
        CaseMeterInfoData changedMeter = caseData.getCaseMeter("CHANGED", ccDataOrg
                .getMeterNo(), false);
        boolean constantChange = ((ccDataChange != null) && isSet(ccDataChange.getDebitConstant()));
        boolean consumpPattChange = (ccDataChange != null) && isSet(ccDataChange.getConsumptionPatt());
        boolean measurandNameChange = (ccDataChange != null) && isSet(ccDataChange.getMeasurandName());
        // Measurand details are changed only on meters that have a "CHANGED" entry and are not
        // being ended, and only when the debit constant, consumption pattern or measurand name is
        // non-empty.
        if ((changedMeter != null) && (!"1".equals(changedMeter.getEndMeter()))) {
          if (constantChange || consumpPattChange || measurandNameChange) {
            // update the changes for a single measurand
            getInstallationChangeService().performMeasurandChanges(
                    caseData,
                    caseData.getCaseMeter("ORIGINAL", ccDataOrg.getMeterNo()),
                    ccDataOrg);
          }
        }
        // isAlreadyHandled is checked again after performMeasurandChanges, so updateMeasurand is
        // skipped for any counter that is marked handled by then.
        if (forceUpdate && !ccDataOrg.isAlreadyHandled()) {
          // update the measurand when the capacity, measure method or calculation method changed
          getInstallationChangeService().updateMeasurand(caseData, ccDataOrg);
        }
      }
    }
  }

  /**
   * Runs only when timestamp 460 is set. Each "CHANGED" meter is compared with its "ORIGINAL"
   * meter of the same meter number.
   */
  public void saveMeterParamChanges(InstallationChangeCase caseData) throws ApplicationException {
    if ((caseData.getTimestampList().getLatestTimestampOfType("460") == null)
            || (caseData.getTimestampList().getLatestTimestampOfType("460")
                    .getTimestampDate() == null)) {
      return;
    }

    for (CaseMeterInfoData caseMeter : (List<CaseMeterInfoData>) caseData.getCaseMeterList("CHANGED")) {
      CaseMeterInfoData originalMeter = caseData.getCaseMeter("ORIGINAL", caseMeter
              .getMeterno());
      // A blank changed value means "no change". Capacity counts as changed when either the
      // integer or the decimal part is non-blank and differs. For example, capacity "" with
      // decimal "5" against "3" is a change.
      boolean functionChange = !StringUtil.isBlank(caseMeter.getFunctionId())
              && !caseMeter.getFunctionId().equals(originalMeter.getFunctionId());
      boolean capacityChange = (!StringUtil.isBlank(caseMeter.getCapacity()) && !caseMeter.getCapacity()
              .equals(originalMeter.getCapacity()))
              || (!StringUtil.isBlank(caseMeter.getCapacityDecimal()) && !(caseMeter.getCapacityDecimal()
                      .equals(originalMeter.getCapacityDecimal())));
      // EqualsBuilder compares the primary-aligned values null-safely, so a null on one side and a
      // value on the other counts as a change.
      boolean primaryAlignedChange = !(new EqualsBuilder().append(caseMeter.getPrimaryAligned(),
              originalMeter.getPrimaryAligned()).isEquals());
      // Meters being ended or swapped for a new meter number are left out, because saveEndMeter
      // and saveMeterChanges handle them.
      if (!"1".equals(caseMeter.getEndMeter()) && StringUtil.isBlank(caseMeter
              .getNewMeterno())) {
        if (functionChange || capacityChange || primaryAlignedChange) {
          saveMeterParamChanges(caseData, originalMeter);
        }
      }
    }
  }

  /**
   * A protected hook for a single meter. By default it delegates to performMeterParamChange with
   * the original meter.
   */
  protected void saveMeterParamChanges(InstallationChangeCase caseData, CaseMeterInfoData originalMeter)
          throws ApplicationException {
    getInstallationChangeService().performMeterParamChange(caseData, originalMeter);
  }

  /**
   * Null and "" both count as not set. A single space counts as set.
   */
  protected boolean isSet(String s) {
    return (s != null) && (!s.equals(""));
  }

  /**
   * Performs the meter swaps registered on the errand
   * 
   * @param caseData Data for the current change connection case
   * @throws ApplicationException If we do not get the new installation-info or if something went wrong while saving the changes
   */
  public void saveMeterChanges(InstallationChangeCase caseData) throws ApplicationException {
    // Runs only when timestamp 202 or 291 is set. Only "CHANGED" meters carrying a new meter
    // number are swapped.
    if (!(CaseUtil.isTimestampSet("202", caseData) || CaseUtil.isTimestampSet("291", caseData))) {
      return;
    }
    Iterator it = caseData.getCaseMeterList("CHANGED").iterator();
    while (it.hasNext()) {
      CaseMeterInfoData caseMeter = (CaseMeterInfoData) it.next();
      if (!StringUtil.isBlank(caseMeter.getNewMeterno())) {
        // validate the end meter reading unless the installation is hourly read
        CaseInstallationInfoData origInstallationInfo = caseData
                .getCaseInstallationInfo("ORIGINAL");
        // The negative-consumption check is skipped for hourly-read installations, based on the
        // original installation info.
        if (!InstallationUtil.isHourlyRead(origInstallationInfo)) {
          try {
            MeterReadingValidationUtil.validateNegativeConsumption(caseData, false,
                    "Slutmätarställning är ogiltig (negativ förbrukning). Vill du forcera ?");
          } catch (QueryForceCaseException qex) {
            // When the check asks to force, each original counter's reading is compared with an
            // estimate from the measurand service. The query is rethrown as soon as one reading
            // lies outside the estimate's valid interval. If all readings are inside, the swap
            // goes ahead without asking.
            for (CaseCounterInfoData counterData : caseData.getCaseCounterList("ORIGINAL")) {
              CaseMeterReadingInfoData caseReading = caseData.getCaseMeterReadingForCounter(counterData
                      .getCaseCounterInfoId());
              // validate again, it it is within limits. Then let it pass.
              MeterReadingVO filter = new MeterReadingVO();
              // The estimation request uses the counter, the reading's start date-time, the
              // measurand and the counter's debit constant, and passes "N" as save flag.
              filter.setCounterNo(caseReading.getCounterno());
              filter.setReadDateTime(caseReading.getStartDateTime());
              filter.setInstallationId(caseData.getInstallationId());
              filter.setReadingType("B");
              filter.setMeasurandId(caseReading.getMeasurandId());
              filter.setMeterReason("1");
              filter.setIdMeterReason("1");
              filter.setSaveFlag("N");
              filter.setConstant(counterData.getDebitConstant());
              MeterReadingEstimationVO estimate = getMeasurandService().calculateMeterReading(filter);
              if (!(MeterReadingValidationUtil.isInsideValidInterval(caseReading.getMeterReading(), estimate))) {
                // not inside the estimation range, rethrow the exception
                throw qex;
              }
            }
          }
        }
        // The swap is performed on the "ORIGINAL" meter with the same meter number.
        getInstallationChangeService().performMeterChange(caseData,
                caseData.getCaseMeter("ORIGINAL", caseMeter.getMeterno()));
      }
    }// end while
  }

  /**
   * Adds the new meters of the errand that do not replace a changed meter
   * 
   * @param caseData
   * @throws ApplicationException
   */
  public void saveAddMeter(InstallationChangeCase caseData) throws ApplicationException {

    // Runs only when timestamp 459 is set.
    if ((caseData.getTimestampList().getLatestTimestampOfType("459") == null)
            || (caseData.getTimestampList().getLatestTimestampOfType("459")
                    .getTimestampDate() == null)) {
      return;
    }

    Iterator it = caseData.getCaseMeterList("NEW").iterator();
    while (it.hasNext()) {
      CaseMeterInfoData newCaseMeter = (CaseMeterInfoData) it.next();

      // Check if new meter is a replacement for removed or updated for edit
      CaseMeterInfoData changedMeter = getChangedMeter(caseData, newCaseMeter);
      // New meters named as the new meter number of a "CHANGED" meter are swaps and were handled
      // by saveMeterChanges. Example: changed meter A with new number B and new meters [B, C] adds
      // only C.
      if (changedMeter == null) {
        getInstallationChangeService().performAddMeter(caseData, newCaseMeter);
      }
    } // while next

  }

  public void saveEndMeter(InstallationChangeCase caseData) throws ApplicationException {
    // Runs only when timestamp 201 is set. Each "CHANGED" meter with end flag "1" ends its
    // "ORIGINAL" counterpart.
    if (!CaseUtil.isTimestampSet("201", caseData)) {
      return;
    }
    Iterator it = caseData.getCaseMeterList("CHANGED").iterator();
    while (it.hasNext()) {
      CaseMeterInfoData caseMeter = (CaseMeterInfoData) it.next();
      if ("1".equals(caseMeter.getEndMeter())) {
        getInstallationChangeService().performEndMeter(caseData,
                caseData.getCaseMeter("ORIGINAL", caseMeter.getMeterno()));
      }
    }
  }

  protected void checkMeterReading(InstallationChangeCase caseData) throws ApplicationException {
    int caseTypeId = Integer.parseInt(caseData.getCaseTypeId());
    // Applies only to case types 172, 166, 209 and 168. parseInt fails on a non-numeric type.
    if (caseTypeId == 172 || caseTypeId == 166 || caseTypeId == 209 || caseTypeId == 168) {
      String message = getInstallationChangeService().meterReadingExcist(caseData);
      // A message from meterReadingExcist raises a force query with code 3 unless force 3 was
      // already answered with 2. Otherwise, for every measure method except "Z02", timestamp 27 is
      // stamped now with the current user.
      if ((message != null) && caseData.getForcedType(3) != 2) {
        throw new QueryForceCaseException("Avläsning saknas på datum " + caseData.getCaseDate()
                + ". Vill du fortsätta?", 3);
      } else {
        if (!caseData.getInstallationInfo().getIMeasureMethod().equalsIgnoreCase("Z02")) {
          TimestampData ts = caseData.getTimestampList().getLatestTimestampOfType("27");
          ts.setTimestampSignature(caseServiceHandler.getUser());
          ts.setTimestampDate(new Date());
          getCaseService().setTimestamp(caseData, ts);
        }
      }
    }
  }

  /**
   * Saves the new tariff on the contract in WMS or creates a new contract if a
   * tariff has been chosen.
   * 
   * @param caseData
   * @throws ApplicationException
   */
  protected boolean saveTariffChange(InstallationChangeCase caseData) throws ApplicationException {
    // Returns true only when a new contract with the new tariff was created. The result tells
    // handleDebitSystem whether to push the tariff to CAB.
    boolean tariffChanged = false;

    try {
      CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
      try {
        CompositeInstallationVO iData = (CompositeInstallationVO) caseData.getInstallationInfo();
        ContractServiceLocal cService = getContractService();

        // A tariff change is handled only when the "CHANGED" tariff is non-empty. getProduct is
        // called before any contract is touched.
        if (!changedInst.getTariff().equals("")) {
          // Only update if new tariff
          try {

            ContractVO oldContract = iData.getLatestContract();

            getProductService().getProduct(changedInst.getTariff());

            // Nothing changes when the latest contract already has this product. A missing
            // contract, or one that has an end date, is rejected with a LogicException.
            if ((oldContract == null) || !oldContract.getProductId().equals(changedInst.getTariff())) {

              if ((oldContract == null) || ((oldContract.getEndDate() != null) && (!oldContract.getEndDate().equals("")))) {
                throw new LogicException("Tariffen kan inte ändras eftersom kontrakt saknas på anläggningen.");
              }

              String fuse = !changedInst.getFuse().equals("") ? changedInst
                      .getFuse() : iData.getIFuse();
              changedInst.getFuseClass();

              // For an installation not in "Connecting" status, the case date must pass
              // KSSUtil.compareDate against the contract start, or a LogicException reports a
              // later contract. Example: case date D closes the old contract on D minus one day
              // via rollDateString and starts the new one on D.
              if (!(InstallationStatusLangComparator.compare(iData.getIStatus(), "Connecting"))) {
                // Close exsisting contract and start a new one.
                if (KSSUtil.compareDate(caseData.getCaseDate(), oldContract.getStartDate())) {
                  cService.closeContractTariffChange(oldContract, KSSUtil.rollDateString(caseData.getCaseDate(), -1));
                } else {
                  throw new LogicException("Det finns ett senare kontrakt på anläggningen ("
                          + oldContract.getStartDate() + "), kan ej byta nätprodukt");
                }

                // The new contract is derived from the old one, takes the case date and the new
                // tariff, and replaces the latest contract on the case's installation info so
                // later steps see it.
                ContractVO newContract = oldContract.getNewContractBasedOnOld();
                newContract.setStartDate(caseData.getCaseDate());
                newContract.setProductId(changedInst.getTariff());
                cService.createContractProductChange(newContract, false);
                ((CompositeInstallationVO) caseData.getInstallationInfo()).setLatestContract(newContract);
                tariffChanged = true;
              }

            }
          } catch (ObjectNotFoundException oe) {
            // No contract exists
            caseServiceHandler.rollbackTransaction();
            // An ObjectNotFoundException from the tariff block rolls back and becomes a
            // LogicException stating that no contract exists.
            throw new LogicException("Det finns inget befintligt kontrakt på anläggningen !");
          }
        }
        // If the installation is of type connection we need to set the installation
        // date
        if (InstallationStatusLangComparator.compare(iData.getIStatus(), "Connecting")) {
          // For a "Connecting" installation, the latest contract's start date is set to the case
          // date and saved with "2", whether or not the tariff changed.
          ContractVO contract = cService.getLatestContract(caseData.getInstallationId(), caseData.getNetwork());
          contract.setStartDate(caseData.getCaseDate());
          cService.updateContract(contract, "2", false);
        }

      } catch (ObjectNotFoundException oe) {
        // No installation, no contract
      }

    } catch (LogicException le) {
      // Application exceptions pass through unchanged. An EJBException is parsed into an
      // ApplicationException, and any other exception is wrapped in an EJBException.
      throw le;
    } catch (ApplicationException ae) {
      throw ae;
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
    return tariffChanged;
  }

  /**
   * Runs only when the "CHANGED" installation info has a non-empty id. Each field is copied to the
   * installation only when the changed value is non-empty and differs. The installation is stored
   * once at the end, and the case's installation info is then refreshed.
   */
  protected void saveInstallationChanges(InstallationChangeCase caseData, TimestampData initiatedByTimestamp,
          boolean updateFuseClass) throws ApplicationException {
    boolean calcMethodChanged = false;
    boolean measureMethodChanged = false;
    CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
    CaseInstallationInfoData orgInst = caseData.getCaseInstallationInfo("ORIGINAL");
    try {

      InstallationBeanData iData = caseData.getInstallationInfo();

      if ((changedInst.getCaseInstallationInfoId() != null) && (!changedInst.getCaseInstallationInfoId().equals(""))) {
        // Key number

        if (!changedInst.getKeyNumber().equals("") && !iData.getIKeyNo().equals(changedInst.getKeyNumber())) {
          // For installations recognised by InstallationChangesUtil.isNoraInstallation, the key
          // number is not changed. An error report is created instead, and a failure to create it
          // is only logged.
          if (InstallationChangesUtil.isNoraInstallation(caseData)) {
            createNoraErrorReport(caseData);
          } else {
            iData.setIKeyNo(changedInst.getKeyNumber());
          }
        }
        // For case type 223, a transformer flag turning to false sets AMM status "2". Turning to
        // true sets "4" and calls scheduleToEDMS. Both need handleAmmStatus and a non-null changed
        // flag.
        if (handleAmmStatus && caseData.isCaseType(223) && (changedInst.getTrafoValue() != null)
                && !changedInst.getTrafoValue().booleanValue()
                && (changedInst.getTrafoValue().booleanValue() != orgInst.getTrafoValue().booleanValue())) {
          iData.setIAmmStatus("2");

        }
        // New Amm-transformer added
        if (handleAmmStatus && caseData.isCaseType(223) && (changedInst.getTrafoValue() != null)
                && changedInst.getTrafoValue().booleanValue()
                && (changedInst.getTrafoValue().booleanValue() != orgInst.getTrafoValue().booleanValue())) {
          iData.setIAmmStatus("4");
          scheduleToEDMS(caseData, initiatedByTimestamp);
        }

        // Case type 223 with reason "85" also calls scheduleToEDMS. A case that also added a
        // transformer calls it twice.
        if (caseData.isCaseType(223) && caseData.getCaseReasonId().equals("85")) {
          scheduleToEDMS(caseData, initiatedByTimestamp);
        }

        InstallationChangeServiceLocal icService = getInstallationChangeService();

        // These flags record whether calculation or measure method changed. They decide below
        // whether a new calculation method row is created.
        if (!changedInst.getCalculationMethod().equals("")
                && !iData.getICalculationMethod().equals(changedInst.getCalculationMethod())) {
          iData.setICalculationMethod(changedInst.getCalculationMethod());
          calcMethodChanged = true;
        }
        if (!changedInst.getReadingMethod().equals("")
                && !iData.getIReadingMethod().equals(changedInst.getReadingMethod())) {
          iData.setIReadingMethod(changedInst.getReadingMethod());
        }

        if (!changedInst.getMeasureMethod().equals("")
                && !iData.getIMeasureMethod().equals(changedInst.getMeasureMethod())) {
          iData.setIMeasureMethod(changedInst.getMeasureMethod());
          measureMethodChanged = true;
        }

        String caseTypeId = caseData.getCaseTypeId();
        boolean newConnection = false;
        // Here case types 160, 180, 170 and 174 count as new connections.
        if ((Integer.parseInt(caseTypeId) == 160) ||
                (Integer.parseInt(caseTypeId) == 180) ||
                (Integer.parseInt(caseTypeId) == 170) || (Integer.parseInt(caseTypeId) == 174)) {
          newConnection = true;
        }
        // The interval is copied unless the new value is "3" while holdOnMonthlyReadingInterval is
        // true. Example: with the hold on, "3" is ignored but "1" is copied. With the hold off,
        // "3" is copied.
        if ((!changedInst.getReadingInterval().equals("3")
                || !holdOnMonthlyReadingInterval)
                && !changedInst.getReadingInterval().equals("")
                && !iData.getIReadingInterval().equals(changedInst.getReadingInterval())) {
          iData.setIReadingInterval(changedInst.getReadingInterval());
        }
        // During an AMM conversion, and not for new connections, the status becomes "7" unless it
        // is already "7", "9" or "10".
        if (handleAmmStatus && AmmUtil.checkInstallationIsBeingConvertedToAMM(caseData)
                && !newConnection) {
          if (!(iData.getIAmmStatus().equals("7")
                  || iData.getIAmmStatus().equals("9") || iData
                  .getIAmmStatus().equals("10"))) {
            iData.setIAmmStatus("7");
          }
        }

        if (!changedInst.getFuse().equals("") && !iData.getIFuse().equals(changedInst.getFuse())) {
          iData.setIFuse(changedInst.getFuse());
        }
        // New connections skip the fuse class change here and get their fuse class through
        // activateInstallation. The null product id is passed on.
        if (updateFuseClass && (!newConnection)) {
          handleFuseClassChange(iData, changedInst, caseData.getCaseDate(), null);
        }
        if (!changedInst.getThread().equals("") && !iData.getIThread().equals(changedInst.getThread())) {
          iData.setIThread(changedInst.getThread());
        }
        if (!changedInst.getMeterBoard().equals("")
                && !iData.getIMeterboard().equals(changedInst.getMeterBoard())) {
          iData.setIMeterboard(changedInst.getMeterBoard());
        }
        if (!changedInst.getMeterPlacement().equals("")
                && !iData.getIMeterPlacement().equals(changedInst.getMeterPlacement())) {
          iData.setIMeterPlacement(changedInst.getMeterPlacement());
        }
        if ((changedInst.getPhaseno() != null) && !changedInst.getPhaseno().equals("")
                && !iData.getIPhaseNo().equals(changedInst.getPhaseno())) {
          iData.setIPhaseNo(changedInst.getPhaseno());
        }
        // The else branch runs when the changed value is empty or equal to the current one. An
        // empty current value then defaults to "N". The two apartment exemption fields below
        // follow the same rule.
        if (!changedInst.getSelfReading().equals("")
                && !iData.getISelfReading().equals(changedInst.getSelfReading())) {
          iData.setISelfReading(changedInst.getSelfReading());
        } else {
          if (iData.getISelfReading().equals("")) {
            iData.setISelfReading("N");
          }
        }
        if (!changedInst.getPremisesType().equals("")
                && !iData.getIHouseType().equals(changedInst.getPremisesType())) {
          iData.setIHouseType(changedInst.getPremisesType());
        }
        if (!changedInst.getApartmentExemption().equals("")
                && !iData.getIApartmentExemption().equals(changedInst.getApartmentExemption())) {
          iData.setIApartmentExemption(changedInst.getApartmentExemption());
        } else {
          if (iData.getIApartmentExemption().equals("")) {
            iData.setIApartmentExemption("N");
          }
        }
        if (!changedInst.getApartmentFuseExemption().equals("")
                && !iData.getIApartmentFuseExemption().equals(changedInst.getApartmentFuseExemption())) {
          iData.setIApartmentFuseExemption(changedInst.getApartmentFuseExemption());
        } else {
          if (iData.getIApartmentFuseExemption().equals("")) {
            iData.setIApartmentFuseExemption("N");
          }
        }

        // Installation address parts and meter address parts are copied one field at a time, so a
        // case can change, for example, only the street number.
        if (!changedInst.getInstallationAddress().getStreet().equals("")
                && !iData.getIStreet().equals(changedInst.getInstallationAddress().getStreet())) {
          iData.setIStreet(changedInst.getInstallationAddress().getStreet());
        }
        if (!changedInst.getInstallationAddress().getStreetno().equals("")
                && !iData.getIStreetNo().equals(changedInst.getInstallationAddress().getStreetno())) {
          iData.setIStreetNo(changedInst.getInstallationAddress().getStreetno());
        }
        if (!changedInst.getInstallationAddress().getLetter().equals("")
                && !iData.getILetter().equals(changedInst.getInstallationAddress().getLetter())) {
          iData.setILetter(changedInst.getInstallationAddress().getLetter());
        }
        if (!changedInst.getInstallationAddress().getStairs().equals("")
                && !iData.getIStairs().equals(changedInst.getInstallationAddress().getStairs())) {
          iData.setIStairs(changedInst.getInstallationAddress().getStairs());
        }
        if (!changedInst.getInstallationAddress().getEntrance().equals("")
                && !iData.getIEntrance().equals(changedInst.getInstallationAddress().getEntrance())) {
          iData.setIEntrance(changedInst.getInstallationAddress().getEntrance());
        }
        if (!changedInst.getInstallationAddress().getApartmentno().equals("")
                && !iData.getIApartmentNo().equals(changedInst.getInstallationAddress().getApartmentno())) {
          iData.setIApartmentNo(changedInst.getInstallationAddress().getApartmentno());
        }
        if (!changedInst.getInstallationAddress().getObjectNo().equals("")
                && !iData.getIObjectNo().equals(changedInst.getInstallationAddress().getObjectNo())) {
          iData.setIObjectNo(changedInst.getInstallationAddress().getObjectNo());
        }

        if (!changedInst.getMeterAddress().getStreet().equals("")
                && !iData.getIMeterStreet().equals(changedInst.getMeterAddress().getStreet())) {
          iData.setIMeterStreet(changedInst.getMeterAddress().getStreet());
        }
        if (!changedInst.getMeterAddress().getStreetno().equals("")
                && !iData.getIMeterStreetNo().equals(changedInst.getMeterAddress().getStreetno())) {
          iData.setIMeterStreetNo(changedInst.getMeterAddress().getStreetno());
        }
        if (!changedInst.getMeterAddress().getLetter().equals("")
                && !iData.getIMeterLetter().equals(changedInst.getMeterAddress().getLetter())) {
          iData.setIMeterLetter(changedInst.getMeterAddress().getLetter());
        }
        if (!changedInst.getMeterAddress().getStairs().equals("")
                && !iData.getIMeterStairs().equals(changedInst.getMeterAddress().getStairs())) {
          iData.setIMeterStairs(changedInst.getMeterAddress().getStairs());
        }
        if (!changedInst.getMeterAddress().getEntrance().equals("")
                && !iData.getIMeterEntrance().equals(changedInst.getMeterAddress().getEntrance())) {
          iData.setIMeterEntrance(changedInst.getMeterAddress().getEntrance());
        }

        // The condition is true when the changed flag differs from the current one. Example:
        // current false and changed TRUE gives !false == true, so the flag is copied.
        if ((changedInst.getOfficialAddress() != null)
                && (!(iData.isOfficialAddress()) == changedInst.getOfficialAddress().booleanValue())) {
          iData.setOfficialAddress(changedInst.getOfficialAddress());
        }
        if ((changedInst.getUnclearLocation() != null)
                && (!(iData.isUnclearLocation()) == changedInst.getUnclearLocation().booleanValue())) {
          iData.setUnclearLocation(changedInst.getUnclearLocation());
        }

        if (!changedInst.getPostcode().equals("") && !iData.getIPostCode().equals(changedInst.getPostcode())) {
          iData.setIPostCode(changedInst.getPostcode());
        }
        if (!changedInst.getBlock().equals("") && !iData.getIBlock().equals(changedInst.getBlock())) {
          iData.setIBlock(changedInst.getBlock());
        }

        if (!changedInst.getPlot().equals("") && !iData.getIPlot().equals(changedInst.getPlot())) {
          iData.setIPlot(changedInst.getPlot());
        }
        if (!changedInst.getCounty().equals("") && !iData.getICounty().equals(changedInst.getCounty())) {
          iData.setICounty(changedInst.getCounty());
        }
        if (!changedInst.getMunicipality().equals("")
                && !iData.getIMunicipality().equals(changedInst.getMunicipality())) {
          iData.setIMunicipality(changedInst.getMunicipality());
        }
        if (!changedInst.getWorkDistrict().equals("")
                && !iData.getIWorkDistrict().equals(changedInst.getWorkDistrict())) {
          iData.setIWorkDistrict(changedInst.getWorkDistrict());
        }
        if (!changedInst.getTechnicalNo().equals("")
                && !iData.getITechnicalNo().equals(changedInst.getTechnicalNo())) {
          iData.setITechnicalNo(changedInst.getTechnicalNo());
        }
        if (!changedInst.getReadingArea().equals("")
                && !iData.getIReadingArea().equals(changedInst.getReadingArea())) {
          iData.setIReadingArea(changedInst.getReadingArea());
        }
        if (!changedInst.getReadingInfo().equals("")
                && !iData.getIReadingInfo().equals(changedInst.getReadingInfo())) {
          iData.setIReadingInfo(changedInst.getReadingInfo());
        }
        if (!changedInst.getReadingPathNo().equals("")
                && !iData.getIReadingPathNo().equals(changedInst.getReadingPathNo())) {
          iData.setIReadingPathNo(changedInst.getReadingPathNo());
        }

        // If the connection power also changes below, the start date copied here is overwritten
        // with the current date.
        if (!changedInst.getConnectedPowerStartDate().equals("")
                && !iData.getIConnectedPowerStartDate().equals(changedInst.getConnectedPowerStartDate())) {
          iData.setIConnectedPowerStartDate(changedInst.getConnectedPowerStartDate());
        }
        if (!changedInst.getScbCode().equals("") && !iData.getIScbCode().equals(changedInst.getScbCode())) {
          iData.setIScbCode(changedInst.getScbCode());
        }
        if (!changedInst.getSniCode().equals("") && !iData.getISniCode().equals(changedInst.getSniCode())) {
          iData.setISniCode(changedInst.getSniCode());
        }
        if (!changedInst.getHouseTypeOther().equals("")
                && !iData.getIHouseTypeOther().equals(changedInst.getHouseTypeOther())) {
          iData.setIHouseTypeOther(changedInst.getHouseTypeOther());
        }
        if (!changedInst.getContractNo().equals("")
                && !iData.getIContractNo().equals(changedInst.getContractNo())) {
          iData.setIContractNo(changedInst.getContractNo());
        }
        if (!changedInst.getInvoiceInfo().equals("")
                && !iData.getIInvoiceInfo().equals(changedInst.getInvoiceInfo())) {
          iData.setIInvoiceInfo(changedInst.getInvoiceInfo());
        }
        if (!changedInst.getCategoryLevel().equals("")
                && !iData.getICategoryLevel().equals(changedInst.getCategoryLevel())) {
          iData.setICategoryLevel(changedInst.getCategoryLevel());
        }
        if (!changedInst.getParish().equals("") && !iData.getIParish().equals(changedInst.getParish())) {
          iData.setIParish(changedInst.getParish());
        }
        if (!changedInst.getHeatedMeterPlacement().equals("")
                && !iData.getHeatedMeterPlacement().equals(changedInst.getHeatedMeterPlacement())) {
          iData.setHeatedMeterPlacement(changedInst.getHeatedMeterPlacement());
        }
        // A new connection power resets its start date to today's date, formatted by XDINUtil,
        // whatever start date the case carried.
        if (!changedInst.getConnectionPower().equals("")
                && !iData.getIConnectedPower().equals(changedInst.getConnectionPower())) {
          iData.setIConnectedPower(changedInst.getConnectionPower());
          iData.setIConnectedPowerStartDate(XDINUtil.formatDate(XDINUtil.getCurrentDate()));
        }

        // specialCategoryHandling runs first and may prefix the code with "0" or set the SCB code,
        // so the adjusted code is the one stored. An unknown code throws ParameterException.
        if (!changedInst.getCategoryCode().equals("")
                && !iData.getICategoryCode().equals(changedInst.getCategoryCode())) {
          // special handling for categoryCode
          specialCategoryHandling(iData, changedInst);
          iData.setICategoryCode(changedInst.getCategoryCode());
        }

        // InstService, fee
        boolean instServiceChanged = false;
        // When the local interface activation value changes, the customer id and all invoice
        // fields are copied along with it. The inst service row is created only after the
        // installation itself is saved.
        if (!changedInst.getInstServiceInfo().getActivated().equals("")
                && !iData.getIActivateLocalIFace().equals(
                        changedInst.getInstServiceInfo().getActivated())) {
          iData.setIActivateLocalIFace(changedInst.getInstServiceInfo().getActivated());
          iData.setICustomerLocalIFace(changedInst.getInstServiceInfo().getCustomerId());
          iData.setIInvoiceFromDate(changedInst.getInstServiceInfo().getInvoiceFromDate());
          iData.setIInvoiceToDate(changedInst.getInstServiceInfo().getInvoiceToDate());
          iData.setIInvoicePeriod(changedInst.getInstServiceInfo().getInvoicePeriod());
          iData.setIInvoiceFee(changedInst.getInstServiceInfo().getInvoiceFee());
          instServiceChanged = true;
        }
        // InstType
        boolean instTypeChanged = false;
        // Type and subtype are compared separately. Either one changing sets instTypeChanged.
        if (changedInst.getInstallationType() != null) {
          if (!StringUtil.isBlank(changedInst.getInstallationType().getInstallationType())) {
            if (!(iData.getIInstallationType().equals(changedInst.getInstallationType().getInstallationType()))) {
              iData.setIInstallationType(changedInst.getInstallationType().getInstallationType());
              instTypeChanged = true;
            }
          }
          if (!StringUtil.isBlank(changedInst.getInstallationType().getInstallationSubType())) {
            if (!(iData.getIInstallationSubType().equals(changedInst.getInstallationType().getInstallationSubType()))) {
              iData.setIInstallationSubType(changedInst.getInstallationType().getInstallationSubType());
              instTypeChanged = true;
            }
          }
        }

        // Estimated hour- /daily consumption
        MeterReadingVO mrVo = null;
        // Annual consumption values are written onto the case's latest meter reading object only.
        // A missing reading raises a NullPointerException that ends in the last catch below.
        try {
          mrVo = caseData.getLatestMeterReading();
          if (!changedInst.getAnnualConsumptionHL().equals("")
                  && !(mrVo.getAnnualConsumption().equals(changedInst.getAnnualConsumptionHL()))) {
            mrVo.setAnnualConsumption(changedInst.getAnnualConsumptionHL());
          }
          if (!changedInst.getAnnualConsumptionLL().equals("")
                  && !(mrVo.getAnnualConsumptionLL().equals(changedInst.getAnnualConsumptionLL()))) {
            mrVo.setAnnualConsumptionLL(changedInst.getAnnualConsumptionLL());
          }

        } catch (NullPointerException ne) {
          throw ne;
        }

        // A new connection gets a fresh calculation method row starting on the case date, using
        // the changed values or else the installation's values, and the installation's active date
        // is set to the case date.
        if (newConnection) { // New connection
          // If new connection we must create a new Calcmethod on the new contract
          // start date
          InstCalcMethodBeanData icmDataNew = new InstCalcMethodBeanData();

          icmDataNew.setIcmInstallationId(caseData.getInstallationId());
          icmDataNew.setIcmNetwork(caseData.getNetwork());
          if ((changedInst.getCalculationMethod() != null) && (!changedInst.getCalculationMethod().equals(""))) {
            icmDataNew.setIcmCalculationMethod(changedInst.getCalculationMethod());
          } else {
            icmDataNew.setIcmCalculationMethod(iData.getICalculationMethod());
          }
          if ((changedInst.getMeasureMethod() != null) && (!changedInst.getMeasureMethod().equals(""))) {
            icmDataNew.setIcmMeasureMethod(changedInst.getMeasureMethod());
          } else {
            icmDataNew.setIcmMeasureMethod(iData.getIMeasureMethod());
          }
          icmDataNew.setIcmStartDate(caseData.getCaseDate());
          icService.createInstCalcMethod(icmDataNew);
          iData.setIActiveDate(caseData.getCaseDate());
        } else if (calcMethodChanged || measureMethodChanged) {
          // If calcmethod has been changed create a new row in the icm table
          // Ok, now we need to look up the old latest calc method
          try {
            // Otherwise, a changed method ends the current row on the day before the case date and
            // starts a new row on the case date. If no row exists yet, only the new row is
            // created.
            InstCalcMethodBeanData icmDataCurrent = icService.findLatestInstCalcMethod(caseData
                    .getInstallationId(), caseData.getNetwork());
            icmDataCurrent.setIcmEndDate(XDINUtil.rollDateString(caseData.getCaseDate(), -1));
            icService.updateInstCalcMethod(icmDataCurrent);
          } catch (DataNotFoundException oe) {
            // No calcmethod exists, no need to update it then.
          }
          // The new row takes its methods from the installation object, which already holds the
          // changed values copied above.
          InstCalcMethodBeanData icmDataNew = new InstCalcMethodBeanData();
          icmDataNew.setIcmInstallationId(caseData.getInstallationId());
          icmDataNew.setIcmNetwork(caseData.getNetwork());
          icmDataNew.setIcmCalculationMethod(iData.getICalculationMethod());
          icmDataNew.setIcmMeasureMethod(iData.getIMeasureMethod());
          icmDataNew.setIcmStartDate(caseData.getCaseDate());
          icService.createInstCalcMethod(icmDataNew);
        }

        // Set installation
        iData.setIIgnoreEdielCallOnUpdate(true);
        // The EDIEL-ignore flag is set before this save, and the case id is passed to the update.
        getInstallationService().updateOrCreateInstallation(iData, caseData.getCaseId());

        // create instService
        if (instServiceChanged) {
          getInstallationService().createInstService(iData);
        }

        // create instType
        if (instTypeChanged) {
          // Type and subtype are read before changeInstallationType and then set explicitly on the
          // returned object, together with the updated installation, before it is saved.
          String instType = iData.getIInstallationType();
          String instSubType = iData.getIInstallationSubType();
          CompositeSimpleInstallationVO instCVO = getInstallationService().changeInstallationType(iData);
          instCVO.getInstType().setInstallationType(instType);
          instCVO.getInstType().setInstallationSubType(instSubType);
          instCVO.setInst(iData);
          getInstallationService().saveInstallationType(instCVO);
        }

        ((WMSCaseServiceHandler) caseServiceHandler).populateInstallationInfo(caseData, iData);

      }

    } catch (ApplicationException ae) {
      // Same exception mapping as saveTariffChange, except that other exceptions are printed
      // before being wrapped in an EJBException.
      throw ae;
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      ce.printStackTrace();
      throw new EJBException(ce);
    }

  }

  /*
   * Validates the category code, prefixing it with 0 when needed, and copies it
   * to the SCB code when it is also an SCB code
   */
  private void specialCategoryHandling(InstallationBeanData iData, CaseInstallationInfoData changedInst)
          throws ParameterException {

    // if new categoryCode is not in list, we must check it's one of the zerohandled ones..
    if (!cacheItemExists("CATEGORY_CODE_LIST", changedInst.getCategoryCode())) {
      // Example: code "5" missing from CATEGORY_CODE_LIST is retried as "05". If "05" is also
      // missing, a ParameterException names it. The prefixed value is written back onto the
      // changed installation info.
      changedInst.setCategoryCode("0" + changedInst.getCategoryCode());
      if (!cacheItemExists("CATEGORY_CODE_LIST", changedInst.getCategoryCode())) {
        throw new ParameterException("CategoryCode unknown : " + changedInst.getCategoryCode());
      }
    }

    // A code that is also in SCB_LIST is copied to the SCB code.
    if (cacheItemExists("SCB_LIST", changedInst.getCategoryCode())) {
      iData.setIScbCode(changedInst.getCategoryCode());
    }
  }

  private boolean cacheItemExists(String listName, String id) {
    // Looks the id up as a key in the named cached list. Absence means the code is unknown.
    Map theList = (Map) ListBoxCacheManager.getInstance().getCachedObjectAsHash(listName);
    return (theList.containsKey(id));
  }

  /**
   * Validation runs only when the installation has a latest contract without an end date. It
   * rejects missing products, product changes blocked by later contracts or open move-out, move-in
   * or reconnection cases, and products the product service reports as invalid. Depending on force
   * answers and privileges, it may instead create an "Ogiltig nättariff" case of type 145.
   */
  private void checkValidProduct(InstallationChangeCase caseData) throws ApplicationException {

    try {
      boolean hasCustomer = false;

      ContractVO latestContract = caseData.getCompositeInstallation().getLatestContract();
      if (latestContract != null && (latestContract.getEndDate() == null || latestContract.getEndDate().equals(""))){
    	  hasCustomer = true;
      }
      if (hasCustomer) {
	      CaseInstallationInfoData changeInst = caseData
	              .getCaseInstallationInfo("CHANGED");
	      CompositeInstallationVO ibd = (CompositeInstallationVO) caseData.getInstallationInfo();
	      ProductServiceLocal pService = getProductService();
	      ProductValidationParams params = new ProductValidationParams();
	
	      // If the function id has been changed then we must validate that against
	      // the choosen discount
	
	      String oldFunctionId = null;
	      // The old function id comes from the first original meter only. The new one comes from
	      // getNewFunctionId, and functionChange is true only when the new one is non-empty and
	      // differs.
	      if (caseData.getCaseMeterList("ORIGINAL").size() > 0) {
	        CaseMeterInfoData originalMeter = (CaseMeterInfoData) caseData.getCaseMeterList(
	                "ORIGINAL").get(0);
	        oldFunctionId = originalMeter.getFunctionId();
	      }
	      String newFunctionId = getNewFunctionId(caseData);
	      boolean functionChange = false;
	      if ((newFunctionId != null) && (!newFunctionId.equals("")) && !newFunctionId.equals(oldFunctionId)) {
	        functionChange = true;
	      }
	
	      String fuse = null;
	      if (changeInst.getFuse() != null) {
	        fuse = changeInst.getFuse();
	      }
	      // Only non-empty "CHANGED" fuse and fuse class values go into the validation parameters.
	      // The service is not given the installation's current fuse.
	      if ((fuse != null) && (!fuse.equals(""))) {
	        params.setFuseSize(fuse);
	      } else {
	        fuse = ibd.getIFuse();
	      }
	
	      String fuseClassId = null;
	      if (changeInst.getFuseClass() != null) {
	        fuseClassId = changeInst.getFuseClass();
	      }
	      if ((fuseClassId != null) && (!fuseClassId.equals(""))) {
	        params.setFuseClassId(fuseClassId);
	      }
	
	      String oldProductId = null;
	      String productId = null;
	      oldProductId = latestContract.getProductId();
	      if (changeInst.getTariff() != null) {
	        productId = changeInst.getTariff();
	      }
	
	      // A "CHANGED" tariff of "", null or "0" means no new product, and the contract's product
	      // is used. If that is also empty or "0", the case is rejected.
	      if ((productId != null) && !(productId.equals("")) && !productId.equals("0")) {
	        params.setProductId(productId);
	      } else {
	        productId = latestContract.getProductId();
	      }
	
	      if ((productId == null) || (productId.equals("")) || productId.equals("0")) {
	        throw new LogicException("Ingen giltig produkt är vald");
	      }
	
	      if (latestContract.getEndDate() != null && !latestContract.getEndDate().equals("") && !productId.equals(oldProductId)) {
	        throw new LogicException("Anläggningen måste ha ett aktivt kontrakt för att kunna byta tariff");
	      }
	
	      // begin Chek For open CASETYPES
	      if (!productId.equals(oldProductId)) {
	        // A product change needs the case date to pass compareDate against the contract start,
	        // unless the installation is "Connecting".
	        if (!(InstallationStatusLangComparator.compare(ibd.getIStatus(), "Connecting"))
	                && !KSSUtil.compareDate(caseData.getCaseDate(), latestContract.getStartDate())) {
	          throw new LogicException("Det finns ett senare kontrakt på anläggningen ("
	                  + latestContract.getStartDate() + "), kan ej byta nätprodukt");
	        }
	
	        // open moveouts/ins
	        CaseHandlingServiceLocal caseService = getCaseService();
	        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
	        filter.setInstallationId(ibd.getIInstallationId());
	        filter.setNetwork(ibd.getINetwork());
	        filter.setCaseTypeId(String.valueOf(181));
	
	        Collection moveOuts = caseService.searchCase(filter);
	        Iterator it = moveOuts.iterator();
	        while (it.hasNext()) {
	          BaseSearchCaseData moveOut = (BaseSearchCaseData) it.next();
	          // Any open type 181 case blocks the change. For each type 181 case found, an open
	          // type 182 case with it as main case also blocks it.
	          if (moveOut.getStatusId().equals("1") || moveOut.getStatusId().equals("2")) {
	            throw new LogicException("Det finns en aktiv avflytt på anläggningen ("
	                    + moveOut.getCaseId() + ") som måste avslutas innan tariffbyte kan genomföras");
	          }
	          // The filter variable is replaced inside the loop. The move-out search has already
	          // run, so the iteration is not affected.
	          filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
	          filter.setCaseTypeId(String.valueOf(182));
	          filter.setMainCaseId(moveOut.getCaseId());
	          filter.setStatusId("1,2");
	          if (caseService.searchCase(filter).size() > 0) {
	            throw new LogicException("Det finns en aktiv inflytt på anläggningen ("
	                    + moveOut.getCaseId() + ") som måste avslutas innan tariffbyte kan genomföras");
	          }
	        }
	
	        // open reconnection cases
	        filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
	        // One open case of any of these case types blocks the change. Its type name is read
	        // from the CASE_TYPE_LIST_ALL cache for the message.
	        filter.setCaseTypeId("187,186,188,183,237,185,184");
	        filter.setInstallationId(ibd.getIInstallationId());
	        filter.setNetwork(ibd.getINetwork());
	        filter.setStatusId("1,2");
	        Collection reconList = caseService.searchCase(filter);
	        if ((reconList != null) && (reconList.size() > 0)) {
	          String existingCaseType = ((SimpleCaseData) reconList.iterator().next()).getCaseTypeId();
	          Map map = (Map) ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_LIST_ALL");
	          throw new LogicException("Det finns ett aktiv ärende av type "
	                  + map.get(existingCaseType) + " på anläggningen som måste avslutas innan tariffbyte kan genomföras");
	        }
	      }
	      // End Chek For open CASETYPES
	
	      String sns = getNewFunctionId(caseData);
	
	      params.setFunctionId(sns);
	      // The returned status drives everything below. 1 means valid, 2, 3 and 4 lead to the
	      // branches that follow, and any other value passes without action.
	      int productValidStatus = pService.checkValidProduct(productId, ibd.getIInstallationId(), ibd.getINetwork(),
	              caseData.getCaseDate(), ibd.getIConcessionArea(), params);
	      int caseTypeId = Integer.parseInt(caseData.getCaseTypeId());
	
	      boolean allowForce = true;
	      // Example: a type 223 case that keeps its product may force. One that changes product
	      // may force only if the user holds the "Forcera ogiltig produkt" privilege.
	      // New-connection types 160, 180, 174 and 170 fall back to the same privilege check.
	      if (caseTypeId == 160 || caseTypeId == 180 || caseTypeId == 174 || caseTypeId == 170) {
	        allowForce = false;
	      }
	      allowForce = allowForce && productId.equals(oldProductId);
	      if (!allowForce) {
	        allowForce = allowForce
	                || ACSCacheManager.getInstance().checkPrivilegesForUser(
	                        caseServiceHandler.getUser(), "Intäktsärenden - Forcera ogiltig produkt", 1);
	      }
	      // True only for case type 205 when the configured GUI customer equals the literal
	      // checked here. With status 3, such a case creates the type 145 case instead of failing.
	      boolean ammFortumFieldErrand = String.valueOf(205).equals(
	              caseData.getCaseTypeId())
	              && "FORTUM".equals(WMSConfig.getGUIProperty().getCustomer());
	
	      StringBuffer validProducts = new StringBuffer("");
	      // The list of valid products is built only for an invalid status and only when the
	      // chosen product's debit system id is "2". Otherwise the messages get an empty suffix.
	      if (productValidStatus != 1) {
	        ProductBeanData choosenProduct = null;
	        try {
	          choosenProduct = getProductService().getProduct(productId);
	        } catch (ObjectNotFoundException e) {
	        }
	
	        if (choosenProduct.getPrDebitSystemId().equals("2")) {
	          Collection coll = pService.getAvailableProducts(caseData, null, null, null, null, false,
	                  false);
	          if (coll != null) {
	            // "\\n" in Java source puts a backslash followed by n into the text, not a line
	            // break.
	            validProducts.append("\\n\\nGiltiga produkter: " + "\\n");
	            Iterator it = coll.iterator();
	            int i = 0;
	            while (it.hasNext()) {
	              i++;
	              ListBoxBeanData lbbd = (ListBoxBeanData) it.next();
	              if (i > 1) {
	                validProducts.append(", " + "\\n");
	              }
	              validProducts.append(lbbd.getName());
	            }
	          }
	        }
	      }
	
	      Map map = (Map) ListBoxCacheManager.getInstance().getCachedObjectAsHash(
	              "TARIFF_LIST");
	
	      if ((productValidStatus == 2)
	              && allowForce && CABControllerFactory.cabIsActiveInvoiceSystem()) {
	        // With status 2 and forcing allowed under CAB, a force 2 answer of 0 asks the user.
	        // Answer 1 rejects the case. Answer 2 creates a type 145 case recording the product
	        // name, case date, user and valid products, and lets the change go on.
	        if ((caseData.getForcedType(2) != 2)
	                && (caseData.getForcedType(2) != 1)) {
	          throw new QueryForceCaseException(
	                  "Produkten/Tariffen finns ej för anläggningens prisområde och/eller vald säkringsstorlek. Vill du forcera och skapa ett nytt ärende: \"Ogiltig nätprodukt\" ?",
	                  2);
	        } else {
	          if (caseData.getForcedType(2) == 1) {
	            throw new LogicException(
	                    "Produkten/Tariffen finns ej för anläggningens prisområde och/eller vald säkringsstorlek.");
	          } else {
	            SimpleCaseData newCase = CaseDataFactory.getInstance().getCaseData(145);
	            newCase.setCaseTypeId("145");
	            newCase.setCaseDateTime(KSSUtil.getCurrentDate());
	            newCase.setCaseName("Ogiltig nättariff");
	            newCase.setCustomerId(latestContract.getCustomerId());
	            newCase.setInstallationId(caseData.getInstallationId());
	            newCase.setNetwork(caseData.getNetwork());
	            newCase.setCaseInfo("Ogiltig nättariff: " + ((ListBoxBeanData) map.get(productId)).getName()
	                    + " forcerades in på datum: " + caseData.getCaseDate() + " av användare: "
	                    + caseServiceHandler.getUser() + validProducts);
	            getCaseService().updateOrCreateCase(newCase);
	          }
	        }
	      } else { // End if not valid product
	        if (productValidStatus == 2) {
	          throw new LogicException(
	                  "Produkten/Tariffen finns ej för anläggningens prisområde och/eller vald säkringsstorlek"
	                          + validProducts);
	        } else if ((productValidStatus == 4)
	                && allowForce && CABControllerFactory.cabIsActiveInvoiceSystem()) {
	          // Status 4 under the same conditions asks until force 2 is answered with 2, then
	          // creates the type 145 case.
	          if (caseData.getForcedType(2) != 2) {
	            throw new QueryForceCaseException(
	                    "Produkten/Tariffen har ett slutdatum som är senare än ärendedatum. Vill du forcera och skapa ett nytt ärende: \"Ogiltig nätprodukt\"",
	                    2);
	          } else {
	            SimpleCaseData newCase = CaseDataFactory.getInstance().getCaseData(145);
	            newCase.setCaseTypeId("145");
	            newCase.setCaseDateTime(KSSUtil.getCurrentDate());
	            newCase.setCaseName("Ogiltig nättariff");
	            newCase.setCustomerId(latestContract.getCustomerId());
	            newCase.setInstallationId(caseData.getInstallationId());
	            newCase.setNetwork(caseData.getNetwork());
	            newCase.setCaseInfo("Ogiltig nättariff: " + ((ListBoxBeanData) map.get(productId)).getName()
	                    + " forcerades in på datum: " + caseData.getCaseDate() + " av användare: "
	                    + caseServiceHandler.getUser() + validProducts);
	            getCaseService().updateOrCreateCase(newCase);
	          }
	        } else if (productValidStatus == 4) {
	          // Without forcing, status 4 always fails under CAB. Without CAB it fails only when
	          // the product changes, the function changes or a fuse is given on the case.
	          if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
	            throw new LogicException(
	                    "Produkten/Tariffen har ett slutdatum som är senare än ärendedatum" + validProducts);
	          }
	          if ((!productId.equals(oldProductId)) || (functionChange)
	                  || ((changeInst != null) && (changeInst.getFuse() != null) && (!changeInst.getFuse().equals("")))) {
	            throw new LogicException(
	                    "Produkten/Tariffen har ett slutdatum som är senare än ärendedatum.");
	          }
	        } else if ((productValidStatus == 3)
	                && ammFortumFieldErrand) {
	          SimpleCaseData newCase = CaseDataFactory.getInstance().getCaseData(145);
	          newCase.setCaseTypeId("145");
	          newCase.setCaseDateTime(KSSUtil.getCurrentDate());
	          newCase.setCaseName("Ogiltig nättariff");
	          newCase.setCustomerId(latestContract.getCustomerId());
	          newCase.setInstallationId(caseData.getInstallationId());
	          newCase.setNetwork(caseData.getNetwork());
	          newCase.setCaseInfo("Ogiltig nättariff: " + ((ListBoxBeanData) map.get(productId)).getName()
	                  + " forcerades in på datum: " + caseData.getCaseDate() + " av användare: "
	                  + caseServiceHandler.getUser() + validProducts);
	          getCaseService().updateOrCreateCase(newCase);
	        } else if (productValidStatus == 3) {
	          throw new LogicException(
	                  "Vald produkt fungerar ej ihop med registrerad mätutrustning" + validProducts);
	        }
	      }
      }

    } catch (ParseException e) {
      // A ParseException from the date and product checks becomes a ClientException.
      throw new ClientException("Fel i ConMeasInstServiceBean.checkValidProduct", "", "", "", e);
    }

  }

  /**
   * Returns true if a new fuse class was calculated and saved on the case
   */
  public boolean calculateFuseClass(InstallationChangeCase caseData) throws ApplicationException {
    // Returns true only when a new fuse class was computed and written to the case's "CHANGED"
    // installation info. The fuse class used by later steps is read from there.
    WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler) caseServiceHandler.getDbHandler();
    int caseTypeId = Integer.parseInt(caseData.getCaseTypeId());
    String newFuseClassId = null;

    CaseMeterInfoData originalMeter = null;
    if (caseData.getCaseMeterList("ORIGINAL").size() > 0) {
      originalMeter = (CaseMeterInfoData) caseData.getCaseMeterList("ORIGINAL")
              .get(0);
    }
    CaseInstallationInfoData originalInst = caseData
            .getCaseInstallationInfo("ORIGINAL");
    CaseInstallationInfoData changedInst = caseData
            .getCaseInstallationInfo("CHANGED");

    String oldFunctionId = "";
    if (originalMeter != null) {
      oldFunctionId = originalMeter.getFunctionId();
    }
    String newFunctionId = getNewFunctionId(caseData);

    // A fuse or phase counts as changed only when the "CHANGED" value is non-empty and differs
    // from the "ORIGINAL" value.
    boolean fuseChange = (changedInst.getFuse() != null && (!changedInst.getFuse().equals("")) && (!changedInst
            .getFuse().equals(originalInst.getFuse())));
    boolean phaseChange = ((changedInst.getPhaseno() != null) && (!changedInst.getPhaseno().equals("")) && (!changedInst
            .getPhaseno().equals(originalInst.getPhaseno())));
    boolean newConnection = ((caseTypeId == 160) || (caseTypeId == 180) || (caseTypeId == 170) || (caseTypeId == 174));

    InstallationBeanData iData = caseData.getInstallationInfo();

    if (fuseChange || phaseChange || newConnection) {

      // When a recalculation reason exists, the installation must already have a fuse unless the
      // case supplies one, and likewise a phase.
      if (((iData.getIFuse() == null) || (iData.getIFuse().equals(""))) && (!fuseChange)) {
        throw new LogicException("Fuse size is mandatory.");
      }
      if (((iData.getIPhaseNo() == null) || (iData.getIPhaseNo().equals(""))) && (!phaseChange)) {
        throw new LogicException("Phase is mandatory");
      }
    }

    FuseClassServiceLocal fuseClassService = getFuseClassService();
    String fuseSize = null;
    if (fuseChange) {
      fuseSize = changedInst.getFuse();
    } else {
      fuseSize = iData.getIFuse();
    }

    String phaseNo = null;
    if (phaseChange) {
      phaseNo = changedInst.getPhaseno();
    } else {
      phaseNo = iData.getIPhaseNo();
    }

    // An empty new function id falls back to the original meter's function.
    String functionId = newFunctionId;
    if ((functionId == null) || (functionId.equals(""))) {
      functionId = oldFunctionId;
    }
    // Recalculate when connection, fuse, phase or function 27 has changed
    if (newConnection
            || fuseChange
            || phaseChange
            || (("27".equals(newFunctionId)) && (!("27".equals(oldFunctionId))))
            || ((!("27".equals(newFunctionId))) && ("27".equals(oldFunctionId)))) {
      // Function "27" forces a recalculation whenever the case switches to or from it. Example:
      // old "27" and new "12" recalculates, while old "12" and new "15" does not.
      newFuseClassId = fuseClassService.calculateNewFuseClassForInstallation(caseData.getInstallationId(),
              caseData.getNetwork(), caseData.getCaseDate(), fuseSize, phaseNo, functionId, null);
    } else {
      InstFuseClassBeanData instFuseClass = ((CompositeInstallationVO) caseData.getInstallationInfo())
              .getInstFuseClassData();
      fuseClassService.getLatestInstFuseClass(caseData.getInstallationId(), caseData
              .getNetwork());
      // Without a recalculation reason, an existing fuse class flagged "N" as invalid is
      // recalculated when force 1 is answered 2, and triggers a force query when it is 0. Any
      // other answer keeps the old class. The check also needs fuse, phase and function to be
      // known.
      if (!((instFuseClass == null) || (!"N".equals(instFuseClass
              .getIfcValidFuseClass())) || iData.getIFuse().equals("") || iData.getIPhaseNo().equals("")
              || (functionId == null) || functionId.equals(""))) {
        if (caseData.getForcedType(1) == 2) {
          newFuseClassId = fuseClassService.calculateNewFuseClassForInstallation(caseData
                  .getInstallationId(), caseData.getNetwork(), caseData.getCaseDate(), fuseSize, phaseNo,
                  functionId, null);
        } else if (caseData.getForcedType(1) == 0) {
          throw new QueryForceCaseException(
                  Lang
                          .getText("The delivery site has wrong fuse class, do you want to keep the wrong fuse class or do you wish to recalculate it according to the delivery site's fuse, phase and function?"),
                  1);
        }
      }
    }

    // Save the fuseClass on the case
    if (newFuseClassId != null) {
      // The new class is written to the "CHANGED" installation info, updating the stored row when
      // it has an id and creating one otherwise.
      if ((changedInst.getCaseInstallationInfoId() != null)
              && (!changedInst.getCaseInstallationInfoId()
                      .equals(""))) {
        changedInst.setFuseClass(newFuseClassId);
        fdbHandler.updateCaseInstallation(changedInst);
      } else {
        changedInst.setFuseClass(newFuseClassId);
        fdbHandler.createCaseInstallation(changedInst);
      }

      return true;
    } else {
      // Without a new class, the "CHANGED" info is still stored when it has a non-null id and a
      // non-blank tariff. An empty id means it is created.
      if ((changedInst.getCaseInstallationInfoId() != null) &&
              (!(StringUtil.isBlank(changedInst.getTariff())))) {
        if (!changedInst.getCaseInstallationInfoId().equals("")) {
          fdbHandler.updateCaseInstallation(changedInst);

        } else {
          fdbHandler.createCaseInstallation(changedInst);
        }
      }
    }
    return false;
  }

  /**
   * New-connection types take the function of the first "NEW" meter, and an empty "NEW" list makes
   * get(0) throw. Other types start from the first original meter, or an empty one when there is
   * none, and look up its "CHANGED" entry.
   */
  protected String getNewFunctionId(InstallationChangeCase caseData) throws ApplicationException {

    // For new connections the function id of the first new meter is used

    if ((Integer.parseInt(caseData.getCaseTypeId()) == 160)
            || (Integer.parseInt(caseData.getCaseTypeId()) == 180)
            || (Integer.parseInt(caseData.getCaseTypeId()) == 170)
            || (Integer.parseInt(caseData.getCaseTypeId()) == 174)) {
      return ((CaseMeterInfoData) caseData.getCaseMeterList("NEW").get(0))
              .getFunctionId();
    } else {

      List origMeterList = (caseData.getCaseMeterList("ORIGINAL") != null) ? caseData
              .getCaseMeterList("ORIGINAL") : new ArrayList();
      CaseMeterInfoData originalMeter = new CaseMeterInfoData();
      if (origMeterList.size() > 0) {
        originalMeter = (CaseMeterInfoData) origMeterList.get(0);
      }
      CaseMeterInfoData changedMeter = caseData.getCaseMeter("CHANGED", originalMeter
              .getMeterno(), false);
      String oldFunctionId = originalMeter.getFunctionId();

      // Without a stored "CHANGED" entry the old function is kept. A swapped meter yields the
      // function of the "NEW" meter with the new number. Otherwise a non-empty changed function
      // wins, and failing that the old one is kept.
      if ((changedMeter == null) || (changedMeter.getCaseMeterInfoId() == null)
              || (changedMeter.getCaseMeterInfoId().equals(""))) {
        return oldFunctionId;
      } else {
        if ((changedMeter.getNewMeterno() != null) && (!changedMeter.getNewMeterno().equals(""))) {
          return caseData.getCaseMeter("NEW", changedMeter.getNewMeterno())
                  .getFunctionId();
        } else {
          String newFunctionId = changedMeter.getFunctionId();
          if ((newFunctionId != null) && (!newFunctionId.equals(""))) {
            return newFunctionId;
          }

          return oldFunctionId;
        }
      }
    }
  }

  protected CaseMeterInfoData getChangedMeter(InstallationChangeCase caseData, CaseMeterInfoData newCaseMeter)
          throws ApplicationException {
    Iterator it = caseData.getCaseMeterList("CHANGED").iterator();
    while (it.hasNext()) {
      CaseMeterInfoData data = (CaseMeterInfoData) it.next();
      // Returns the first "CHANGED" meter whose new meter number equals the given meter's number,
      // or null when no changed meter swaps to it.
      if ((data.getNewMeterno() != null) && (data.getNewMeterno().equals(newCaseMeter.getMeterno()))) {
        return data;
      }
    }

    return null;
  }

  private void checkValidFuseAndCalcMethod(InstallationChangeCase caseData) throws LogicException {
    if ((caseData != null) && (caseData.getCaseTypeId() != null) && (!caseData.getCaseTypeId().equals(""))) {
      // Applies only to case types 160, 159, 170 and 169. The fuse and calculation method come
      // from the case and fall back to the installation's values.
      if (caseData.getCaseTypeId().equals(String.valueOf(160)) ||
              caseData.getCaseTypeId().equals(String.valueOf(159)) ||
              caseData.getCaseTypeId().equals(String.valueOf(170)) ||
              caseData.getCaseTypeId().equals(String.valueOf(169))) {
        CaseInstallationInfoData changeInst = caseData
                .getCaseInstallationInfo("CHANGED");
        String newFuse = changeInst.getFuse();
        String newCalcMethod = changeInst.getCalculationMethod();

        if ((newFuse == null) || (newFuse.equals(""))) {
          newFuse = caseData.getInstallationInfo().getIFuse();
        }

        if ((newCalcMethod == null) || (newCalcMethod.equals(""))) {
          newCalcMethod = caseData.getInstallationInfo().getICalculationMethod();
        }

        // A fuse that is not an integer is treated as "0", so it never triggers the rule below.
        try {
          Integer.parseInt(newFuse);
        } catch (Exception e) {
          // set newFuse to low value so it will not be larger than 63!
          newFuse = "0";
        }

        // Example: fuse "80" with method "Z31" is rejected, fuse "80" with "Z32" passes, and fuse
        // "63" always passes.
        if ((Integer.parseInt(newFuse) > 63) && (!newCalcMethod.equals("Z32"))) {
          throw new LogicException("Om säkringsstorleken ska vara större än 63A så måste anläggningen vara timavräknad!");
        }
      }
    }
  }

  /**
   * Finds open (status 1 or 2) type 36 cases on the installation and closes those dated after this
   * case.
   */
  private void destroyMeterReadingCases(InstallationChangeCase caseData) throws ApplicationException {
    BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
    filter.setInstallationId(caseData.getInstallationId());
    filter.setStatusId("1,2");
    filter.setCaseTypeId(Integer.toString(36));
    CaseHandlingServiceLocal caseHandlingService = getCaseService();

    Collection<BaseSearchCaseData> foundCases = caseHandlingService.searchCase(filter);
    for (BaseSearchCaseData foundSearchCaseData : foundCases) {
      BaseCaseData foundCaseData = getCaseData(foundSearchCaseData);
      Date caseDate = caseData.getCaseDateTime();
      Date readingDate = foundCaseData.getCaseDateTime();
      // The dates are compared as DateUtil.formatDate strings, so only a strictly later reading
      // date closes the case and a reading on the same date stays open.
      if (DateUtil.formatDate(caseDate).compareTo(DateUtil.formatDate(readingDate)) < 0) {
        // reading date is later than the change date
        try {
          // A failure to close one case is logged and the loop continues, so the AMM conversion
          // does not fail because of it.
          closeCase(foundCaseData);
        } catch (Exception e) {
          BaseLogHandler.error(getClass(), "Could not close case with case id" + foundCaseData.getCaseId(), e);
        }
      }
    }
  }

  /**
   * Acts only when the case's latest timestamp 25 has no date. It stamps that timestamp with a
   * comment, the case date parsed as "yyyy-MM-dd" and the current user, then stores status "3" in
   * memory and in the database before closing the case.
   */
  private void closeCase(BaseCaseData caseData) throws ApplicationException {
    CaseHandlingServiceLocal caseHandlingService = getCaseService();
    TimestampData closeTS = caseData.getTimestampList().getLatestTimestampOfType(
            "25");
    if (closeTS.getTimestampDate() == null) {
      closeTS.setComment("Ärendet avslutat av WMS, anläggningen har konverterats till AMM.");
      closeTS.setTimestampDate(XDINUtil.formatStringToDateByPattern(caseData.getCaseDate(), "yyyy-MM-dd"));
      closeTS.setTimestampSignature(caseServiceHandler.getUser());
      getCaseService().updateTimestamp(caseData, closeTS);
      caseData.setStatusId("3"); // simplecasedata.status_closed
      getCaseService().updateCaseFieldInDB(caseData, "STATUS_ID", "3");
      caseHandlingService.closeCase(caseData);
    }
  }

  private BaseCaseData getCaseData(BaseSearchCaseData searchCaseData) throws ApplicationException {
    CaseHandlingServiceLocal caseHandlingService = getCaseService();
    // Loads the full case for a search hit by its id.
    BaseCaseData caseData = caseHandlingService.getCaseDataAll(searchCaseData.getCaseId());
    return caseData;
  }

  /**
   * Create a case in NORA.
   * 
   * @param caseData
   */
  private void createNoraErrorReport(InstallationChangeCase caseData) {
    try {
      // Builds the report command for the case and runs it through the default command manager.
      CreateNoraErrorReportCommand reportCommand = (CreateNoraErrorReportCommand) getCommand(CreateNoraErrorReportCommand.class,
              3);
      reportCommand.setCaseData(caseData);
      CommandManagerProvider.getDefaultCommandManager().executeCommand(reportCommand);
    } catch (Exception e) {
      // Errors are logged at debug level and swallowed, so the installation save continues even
      // when no report could be created.
      BaseLogHandler.debug(getClass().getName(), "createNoraErrorReport", "Failed to create nora error report.", e);
    }
  }

  public void handleFuseClassChange(InstallationBeanData iData, CaseInstallationInfoData changedInst, String date,
          String productId) throws ApplicationException {
    // Compares the latest stored fuse class id with the "CHANGED" one. An empty changed value or
    // an unchanged id leaves the fuse class alone, and otherwise the new class starts on the given
    // date.
    String oldFuseClassId = getFuseClassService().getLatestInstFuseClass(iData.getIInstallationId(),
            iData.getINetwork()).getIfcFuseClassId();
    if (!changedInst.getFuseClass().equals("") && !oldFuseClassId.equals(changedInst.getFuseClass())) {
      getFuseClassService().updateOrCreateFuseClass(iData, changedInst.getFuseClass(), date, productId, false,
              false, true);
    }
  }

  /**
   * @return the handleAmmStatus
   */
  public boolean handleAmmStatus() {
    return handleAmmStatus;
  }

  /**
   * @param handleAmmStatus the handleAmmStatus to set
   */
  public void setHandleAmmStatus(boolean handleAmmStatus) {
    // Setting false before process stops saveInstallationChanges from writing the AMM status
    // values "2", "4" and "7", and skips the scheduleToEDMS call tied to a newly added
    // transformer.
    this.handleAmmStatus = handleAmmStatus;
  }
}
