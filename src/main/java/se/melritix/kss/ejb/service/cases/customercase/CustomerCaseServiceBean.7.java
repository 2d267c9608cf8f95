package se.melritix.kss.ejb.service.cases.customercase;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class CustomerCaseServiceBean implements SessionBean {

  public SessionContext objCtxt;

  private void destroyCaseReactivation(CaseBeanData cdata) throws ApplicationException {

    EJBHomeFactory hFact = null;
    InstallationServiceHomeLocal installationHome = null;
    InstallationServiceLocal installationBean = null;
    InstallationBeanData idata = null;
    MeterLocalHome meterHome = null;
    MeterLocal meterBean = null;
    InstMeterHomeLocal instMeterHome = null;
    CompositeMeterReadingVO composite = null;
    MeterReadingServicesHomeLocal readingHome = null;
    MeterReadingServicesLocal readingService = null;

    try {
      CaseServiceLocal caseService = getCaseService();
      hFact = EJBHomeFactory.getFactory();

      // Only if case is updated should the meter status be updated
      if (cdata.getStatusId() != null && cdata.getStatusId().equals("3")) {

        // Seal all meters of the installation
        instMeterHome = (InstMeterHomeLocal) hFact.lookUpLocalHome(
            InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
        Collection meters = instMeterHome.findByInstallationAndNetwork(
            cdata.getIInstallationId(), cdata.getINetwork());
        Enumeration meterEnumeration = Collections.enumeration(meters);

        // Every meter linked to the installation and network is set to SEALED; an empty collection
        // leaves meters untouched but the installation is still updated.
        while (meterEnumeration.hasMoreElements()) {

          InstMeterLocal imb = (InstMeterLocal) meterEnumeration
              .nextElement();
          meterHome = (MeterLocalHome) hFact.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
          meterBean = meterHome.findByPrimaryKey(new MeterPK(imb.getImMeterNo()));
          meterBean.setMStatus(MeterStatus.SEALED.getRawStatus());
        }

        // Update the status of the installation
        installationHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
            InstallationServiceHomeLocal.class,
            "java:comp/env/ejb/InstallationServiceBeanLocal");
        installationBean = installationHome.create();
        idata = new InstallationBeanData();
        idata.setIInstallationId(cdata.getIInstallationId());
        idata.setINetwork(cdata.getINetwork());
        idata = caseService.getInstallation(idata);

        // Case types "16" and "186" give contractual-breach disconnection with reason "5"; "136"
        // and "188" give optional disconnection with reason "6". Other types change nothing, and
        // only an installation currently "Active" is changed.
        if (cdata.getCaseTypeId().equals("16")
            || cdata.getCaseTypeId().equals(
            String.valueOf(186))) {

          if (InstallationStatusLangComparator.compare(idata.getIStatus(),"Active")) {
            idata.setIStatus(InstallationStatusConstantsUtil
                .convertInstStatusLanguage("Discon. Contractual breach"));

            idata.setIReasonCode("5");
            // The status date is read back from installation history through getDeactivationDate,
            // not taken from the case.
            idata.setIStatusDate(getDeactivationDate(cdata));
            installationBean.updateInstallationStatus(idata);
          }
        } else if (cdata.getCaseTypeId().equals("136")
            || cdata.getCaseTypeId().equals(String.valueOf(188))) {

          if (InstallationStatusLangComparator.compare(idata.getIStatus(),"Active")) {

            idata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Discon. Optional"));

            idata.setIReasonCode("6");
            idata.setIStatusDate(getDeactivationDate(cdata));

            composite = new CompositeMeterReadingVO();
            readingHome = getMeterReadingServicesHome();
            readingService = readingHome.create();
            composite = readingService.getCompositeMeterReadingVO(
                idata.getIInstallationId(), idata.getINetwork());
            // For optional disconnection the latest meter reading is deleted before the
            // installation status is saved.
            readingService.deleteLatestReading(composite);
            installationBean.updateInstallationStatus(idata);
          }
        }

      }
      // Runs whether or not the status "3" branch was taken.
      cdata = caseService.destroyCase(cdata);

    } catch (ConstraintException ce) {
      objCtxt.setRollbackOnly();
      throw ce;
    } catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
          this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

  private void destroyCaseMoveIn(CaseBeanData cdata, boolean initiatedFromCAB) throws ApplicationException {

    EJBHomeFactory hFact = null;

    try {
      CaseServiceLocal caseService = getCaseService();
      CaseBeanData searchCaseData = new CaseBeanData();
      searchCaseData.setIInstallationId(cdata.getIInstallationId());
      searchCaseData.setINetwork(cdata.getINetwork());
      searchCaseData.setCaseTypeId(cdata.getCaseTypeId());
      Vector oldCustomerCase = (Vector) caseService.searchCase(searchCaseData);
      if (oldCustomerCase != null && oldCustomerCase.size() > 0) {

        for (int i = 0; i < oldCustomerCase.size(); i++) {

          searchCaseData = (CaseBeanData) oldCustomerCase.elementAt(i);
          // A newer move-in case of the same type blocks cancellation only when it differs from
          // this case, is not in status "4", has a non-empty date, and KSSUtil.compareDate holds
          // for its first 10 characters (the date part) against this case's date; any null in the
          // chain skips the entry instead of throwing.
          if (searchCaseData.getCaseId() != null && cdata.getCaseId() != null
              && !searchCaseData.getCaseId().equals(cdata.getCaseId())
              && searchCaseData.getStatusId() != null
              && !searchCaseData.getStatusId().equals("4")
              && cdata.getCaseDate() != null
              && searchCaseData.getCaseDate() != null
              && !searchCaseData.getCaseDate().equals("")
              && KSSUtil.compareDate(searchCaseData.getCaseDate()
              .substring(0, 10), cdata.getCaseDate())) {
            throw new ParameterException(
                "Detta ärende går ej att makulera, det finns ett senare inflyttningsärende.");
          }
        }

      }
      hFact = EJBHomeFactory.getFactory();
      // Remove contract

      try {

        ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(
            ContractServiceHomeLocal.class,
            "java:comp/env/ejb/ContractServiceBeanLocal")).create();
        ContractVO contractToRemove = cService.getContract(
            cdata.getIInstallationId(), cdata.getINetwork(),
            cdata.getCaseDate());
        cService.removeContract(contractToRemove);
      } catch (Exception exp) {
      }

      // Update parent case
      CaseBeanData cbdOut = new CaseBeanData();
      cbdOut.setCaseId(cdata.getParentCaseId());
      cbdOut = caseService.getCase(cbdOut);
      if (cbdOut != null) {
        cbdOut.setCaseInfo("");
        // Only a parent in status "3" is moved back to "2"; other statuses are kept, but the case
        // info is always cleared and the parent saved.
        if (cbdOut.getStatusId().equals("3")) {
          cbdOut.setStatusId("2");
        }
        caseService.updateOrCreateCase(cbdOut);
      }
      // remove timestamp on parent case
      TimeStampBeanData tsbd = new TimeStampBeanData();
      tsbd.setCaseId(cdata.getParentCaseId());
      tsbd.setCaseTypeId("4");
      caseService.setTimeStampValue("70", "", "", "", tsbd);
      tsbd = new TimeStampBeanData();
      tsbd.setCaseId(cdata.getParentCaseId());
      tsbd.setCaseTypeId("4");
      caseService.setTimeStampValue("25", "", "", "", tsbd);
      // Remove timestamp on subcase
      caseService.deleteCaseTimestamp(cdata);
      caseService.deleteCase(cdata);
      // Reopen the case referenced by timestamp 21 on the parent case,
      // or create a new case of type 8 if there is none
      if (initiatedFromCAB) {
        TimeStampBeanData timeStampBeanData = caseService
            .getTimeStamp(cdata.getParentCaseId());
        TimeStampVO ts21 = (TimeStampVO) timeStampBeanData
            .getTimeStampMap().get("21");
        boolean createCaseType8 = false;
        // Timestamp 21 counts only when it is signed and carries a non-empty case reference;
        // otherwise a new type 8 case is created instead.
        if (ts21 != null && !ts21.getTimeStampSign().equals("")
            && ts21.getCaseIdRef() != null
            && !ts21.getCaseIdRef().equals("")) {
          CaseBeanData cb = new CaseBeanData();
          cb.setCaseId(ts21.getCaseIdRef());
          cb.setCaseTypeId("8");
          try {
            hFact = EJBHomeFactory.getFactory();
            CaseLocalHome ccHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            CaseLocal ccBean = ccHome.findByPrimaryKey(new CasePK(cb
                .getCaseId()));
            cb = ccBean.getData();
            cb.setStatusId("1");
            // The new TimeStampBeanData is discarded; the case id and type below are written into
            // the tsbd already used for the parent.
            new TimeStampBeanData();
            tsbd.setCaseId(cb.getCaseId());
            tsbd.setCaseTypeId(cb.getCaseTypeId());
            caseService.clearTimestampsOnCase(cb.getCaseId(),
                new String[]{"25"});
            caseService.clearTimestampsOnCase(cb.getCaseId(),
                new String[]{"2"});
            caseService.updateOrCreateCase(cb);
          } catch (ObjectNotFoundException onf) {
            createCaseType8 = true;
          }
        } else {
          createCaseType8 = true;
        }
        if (createCaseType8) {
          // The new case copies this case's data but gets a null id so updateOrCreateCase creates
          // it, and its id is then stored as the reference on timestamp 21 of the parent.
          CaseBeanData cb = new CaseBeanData(cdata);
          cb.setCaseTypeId("8");
          cb.setCaseName("");
          cb.setCaseId(null);
          cb.setParentCaseId(cdata.getParentCaseId());
          cb.setStatusId("1");
          cb = caseService.updateOrCreateCase(cb);
          caseService.setTimeStampCaseIdRef("21", objCtxt
                  .getCallerPrincipal().getName(),
              KSSUtil.getCurrentDateAsString(), cb.getCaseId(),
              timeStampBeanData);
        }
      }

      MeterReadingServicesLocal meterReadingService = getMeterReadingService();
      // Meter readings from the case date onward are deleted only when the cancellation does not
      // come from CAB.
      if (!initiatedFromCAB) {
        // delete meter readings
        meterReadingService.deleteReadingFromDate(
            cdata.getIInstallationId(), cdata.getINetwork(),
            cdata.getCaseDate());
      }
    } catch (ConstraintException ce) {
      objCtxt.setRollbackOnly();
      throw ce;
    } catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
          this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }

  }

  private void destroyCaseDeactivation(CaseBeanData cdata) throws ApplicationException {

    EJBHomeFactory hFact = null;
    InstallationServiceHomeLocal installationHome = null;
    InstallationServiceLocal installationBean = null;
    InstallationBeanData idata = null;
    MeterLocalHome meterHome = null;
    MeterLocal meterBean = null;
    InstMeterHomeLocal instMeterHome = null;
    CompositeCaseVO caseVO = null;
    Vector refCases = null;
    CaseBeanData refCase = null;

    try {
      CaseServiceLocal caseService = getCaseService();

      // Only if case is updated should the meter status be updated
      if (cdata.getStatusId() != null && cdata.getStatusId().equals("3")) {

        hFact = EJBHomeFactory.getFactory();
        // Update the status of the installation
        installationHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
        installationBean = installationHome.create();
        idata = new InstallationBeanData();
        idata.setIInstallationId(cdata.getIInstallationId());
        idata.setINetwork(cdata.getINetwork());
        idata = caseService.getInstallation(idata);

        idata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));

        idata.setIReasonCode("2");
        idata.setIStatusDate(idata.getIActiveDate());
        installationBean.updateInstallationStatus(idata);

        // Change the status of all meter to active again
        instMeterHome = (InstMeterHomeLocal) hFact.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
        Collection meters = instMeterHome.findByInstallationAndNetwork(idata.getIInstallationId(), idata.getINetwork());
        // For case types "135" and "185", annual consumption as of the day before the case date is
        // written again at the case date, based on the latest meter reading. Example: case date
        // 2020-03-10 reads the consumption at 2020-03-09.
        if (cdata.getCaseTypeId().equals("135") || cdata.getCaseTypeId().equals(String.valueOf(185))) {
          MeterReadingVO mrvo = new MeterReadingVO();
          AnnualConsumptionVO consumption = new AnnualConsumptionVO();
          MeterReadingService meterReadingService
              = ServiceContainer.get(MeterReadingService.class);
          mrvo = meterReadingService.getLatestMeterReading(cdata.getIInstallationId(), cdata.getINetwork());
          mrvo.setInstallationId(cdata.getIInstallationId());
          mrvo.setNetwork(cdata.getINetwork());
          String lastmeterreadingdate = KSSUtil.rollDateString(cdata.getCaseDate(), -1);
          AnnualConsumptionService annualConsumptionService
              = ServiceContainer.get(AnnualConsumptionService.class);
          consumption = annualConsumptionService.getAnnualConsumptionByDate(
              mrvo, lastmeterreadingdate);
          annualConsumptionService.updateAnnualConsumption(mrvo, cdata.getCaseDate(),
              consumption.getConsumption());
        }
        Enumeration meterEnumeration = Collections.enumeration(meters);
        // All meters of the installation are set back to ACTIVE after the installation itself.
        while (meterEnumeration.hasMoreElements()) {

          InstMeterLocal imb = (InstMeterLocal) meterEnumeration.nextElement();
          meterHome = (MeterLocalHome) hFact.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
          meterBean = meterHome.findByPrimaryKey(new MeterPK(imb.getImMeterNo()));
          meterBean.setMStatus(MeterStatus.ACTIVE.getRawStatus());
        }

      }
      caseService.destroyCase(cdata);

    } catch (ConstraintException ce) {
      objCtxt.setRollbackOnly();
      throw ce;
    } catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
          this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }

  private void destroyCaseSuspendtion(CaseBeanData cdata) throws ApplicationException {

    EJBHomeFactory hFact = null;
    InstallationServiceHomeLocal installationHome = null;
    InstallationServiceLocal installationBean = null;
    InstallationBeanData idata = null;
    MeterLocalHome meterHome = null;
    MeterLocal meterBean = null;
    InstMeterHomeLocal instMeterHome = null;

    try {
      CaseServiceLocal caseService = getCaseService();

      // Only if case is updated should the meter status be updated
      if (cdata.getStatusId() != null && cdata.getStatusId().equals("3")) {

        hFact = EJBHomeFactory.getFactory();
        // Update the status of the installation
        installationHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
            InstallationServiceHomeLocal.class,
            "java:comp/env/ejb/InstallationServiceBeanLocal");
        installationBean = installationHome.create();
        idata = new InstallationBeanData();
        idata.setIInstallationId(cdata.getIInstallationId());
        idata.setINetwork(cdata.getINetwork());

        idata = caseService.getInstallation(idata);
        idata.setIStatus(InstallationStatusConstantsUtil
            .convertInstStatusLanguage("Active"));

        idata.setIReasonCode("2");
        idata.setIStatusDate(idata.getIActiveDate());
        installationBean.updateInstallationStatus(idata);

        // Change the status of all meter to active again
        instMeterHome = (InstMeterHomeLocal) hFact.lookUpLocalHome(
            InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
        Collection meters = instMeterHome.findByInstallationAndNetwork(
            idata.getIInstallationId(), idata.getINetwork());

        Enumeration meterEnumeration = Collections.enumeration(meters);
        while (meterEnumeration.hasMoreElements()) {
          InstMeterLocal imb = (InstMeterLocal) meterEnumeration
              .nextElement();
          meterHome = (MeterLocalHome) hFact.lookUpLocalHome(
              MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
          meterBean = meterHome.findByPrimaryKey(new MeterPK(imb
              .getImMeterNo()));
          meterBean.setMStatus(MeterStatus.ACTIVE.getRawStatus());
        }

        // Open the contract
        ContractServiceLocal cService = ((ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class,
            "java:comp/env/ejb/ContractServiceBeanLocal")).create();
        ContractVO contractToOpen = cService
            .getLatestContract(idata.getIInstallationId(),
                idata.getINetwork());
        // The latest contract is reopened only when it has a status and that status is not
        // "Aktiv"; a null status leaves it unchanged.
        if (contractToOpen.getStatus() != null
            && !contractToOpen.getStatus().equals("Aktiv")) {
          cService.openContract(contractToOpen);
        }
      }
      caseService.destroyCase(cdata);

    } catch (ConstraintException ce) {
      objCtxt.setRollbackOnly();
      throw ce;
    } catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
          this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  }
  
  /**
   * Reads the earlier status date of the installation from its history table for this case. The
   * connection is always closed in finally, and errors on close are ignored.
   */
  private String getDeactivationDate(CaseBeanData cbd) throws ApplicationException {
    SearchInstallationDAO dao = null;
    ConnectionFactory connFty = null;
    Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleSearchInstallationDAO();
      return dao.getOldValueFromHistory(cbd, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".getLatestMeterReading()",
                    "Anläggningsdatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", false,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
  }
}
