package se.melritix.kss.ejb.service.installation.conmeasinstr;

import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.integration.MeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocal;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocalHome;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocal;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocal;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfLocal;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfLocal;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * ConMeasInstr Service
 */
public class ConMeasInstrServiceBean implements SessionBean {
  SessionContext sessionContext;

  /**
   * Case date used as the effective date for status, contracts, fuse classes, CAB transfers and
   * transformer end dates. It is instance state, so a helper called before it is set sees whatever
   * the previous call left behind, or null.
   */
  private String executionDate;

  private void rollbackCaseClockValue(CompositeCaseVO caseComposite, int timestampId)
      throws ApplicationException {
    CaseBeanData caseData = null;

    CaseClockLocalHome cclHome = null;
    CaseClockLocal cclLocal = null;
    Iterator clockIter = null;

    try {
      // Get case bean data
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      caseData = caseComposite.getCaseBeanData();

      cclHome = (CaseClockLocalHome) hfty.lookUpLocalHome(CaseClockLocalHome.class,
          "java:comp/env/ejb/CaseClockBeanLocal");

      clockIter = cclHome.findByCaseId(caseData.getCaseId()).iterator();
      while (clockIter.hasNext()) {
        cclLocal = (CaseClockLocal) clockIter.next();
        // Each timestamp id selects which clock fields to undo. For 205, 210 and 221 a clock with
        // an empty start date was never started, so it is either left alone (205) or removed (210,
        // 221). Ids not listed leave the clocks untouched.
        if (timestampId == 205) {
          if (!cclLocal.getStartDate().equals("")) {
            // Only roll back if there has been a change
            cclLocal.setFunctionId("");
          }
        } else if (timestampId == 209) {
          cclLocal.remove();
        } else if (timestampId == 210) {
          if (!cclLocal.getStartDate().equals("")) {
            // Only roll back if there has been a change, otherwise,
            // remove clock case from table
            cclLocal.setEndClock("");
            cclLocal.setNewClockId("");
          } else {
            cclLocal.remove();
          }
        } else if (timestampId == 221) {
          if (!cclLocal.getStartDate().equals("")) {
            // Only roll back if there has been a change, otherwise,
            // remove clock case from table
            cclLocal.setEndClock("");
          } else {
            cclLocal.remove();
          }
        }

      } // End while loop

    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
  }

  private void rollbackCaseCounterValue(CompositeCaseVO caseComposite, int timestampId)
      throws ApplicationException {
    CaseCounterLocalHome ccHome = null;

    CaseMeterBeanData cmData = null;
    CaseCounterBeanData ccData = null;

    CaseCounterLocal ccLocal = null;
    Iterator counters = null;

    MeterLocalHome mHome = null;
    MeterLocal mLocal = null;

    try {
      // Get case meter bean data
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      cmData = caseComposite.getCaseMeterBeanData();

      ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class,
          "java:comp/env/ejb/CaseCounterBeanLocal");
      // Create meter local home
      mHome = (MeterLocalHome) hfty.lookUpLocalHome(MeterLocalHome.class,
          "java:comp/env/ejb/MeterBeanLocal");

      try {
        ccData = new CaseCounterBeanData();
        ccData.setCaseId(cmData.getCaseId());
        ccData.setMeterNo(cmData.getMeterNo());
        // 204 covers every counter of the case and meter regardless of function. A counter whose
        // function differs from the meter's current function belongs to a meter exchange made
        // after it was assigned, so it is removed instead of reset.
        if (timestampId == 204) {
          counters = ccHome.findByData(ccData).iterator();
          while (counters.hasNext()) {
            ccLocal = (CaseCounterLocal) counters.next();
            // For all assigned counters...
            // ...check if since counter was assigned there has been
            // exchanges
            mLocal = mHome.findByPrimaryKey(new MeterPK(ccLocal.getMeterNo()));
            if (!ccLocal.getFunctionId().equals(mLocal.getMFunctionId())) {
              // Remove CaseCounter, the counter is in a different function
              // than the meter
              ccLocal.remove();
            } else {
              ccLocal.setEndReading("");
              ccLocal.setReadingType("");
            }
          } // End while loop
        } // End if timestampId = 204

        // Roll back counters end reading and reading type
        else if (timestampId == 201) {
          ccData.setFunctionId(cmData.getFunctionId());
          counters = ccHome.findByData(ccData).iterator();
          while (counters.hasNext()) {
            ccLocal = (CaseCounterLocal) counters.next();
            ccLocal.setEndReading("");
            ccLocal.setReadingType("");
          }

        }
        // Roll back counters name, patterns, constants and readings
        else {
          // The function id set here is not used by findByCaseId, so these ids touch every counter
          // of the case, on all meters.
          ccData.setFunctionId(cmData.getFunctionId());
          counters = ccHome.findByCaseId(cmData.getCaseId()).iterator();
          while (counters.hasNext()) {
            ccLocal = (CaseCounterLocal) counters.next();
            if (timestampId == 224) {
              ccLocal.setMeasurandName("");
            } else if (timestampId == 226) {
              ccLocal.setConsmptPatt("");
            } else if (timestampId == 211) {
              ccLocal.setDebitConstant("");
            } else if (timestampId == 225) {
              ccLocal.setMeterReading("");
              ccLocal.setReadingType("");
            }
            // Writes the bean's data back to itself; ids outside 224, 226, 211 and 225 pass
            // through this write without changing a field.
            ccLocal.setData(ccLocal.getData());
          }
        }
      } catch (ObjectNotFoundException objexp) {
        // Counter not found, nothing to roll back
      }

    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
  }

  private void rollbackCaseMeterReadingValue(CompositeCaseVO caseComposite, int timestampId)
      throws ApplicationException {
    CaseMeterReadingLocalHome mrHome = null;

    CaseMeterBeanData cmData = null;
    CaseMeterReadingBeanData mrData = null;

    CaseMeterReadingLocal mrLocal = null;

    Iterator meterReadings = null;

    try {
      // Get case meter bean data
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      cmData = caseComposite.getCaseMeterBeanData();

      // Get case meter reading home
      mrHome = (CaseMeterReadingLocalHome) hfty.lookUpLocalHome(CaseMeterReadingLocalHome.class,
          "java:comp/env/ejb/CaseMeterReadingBeanLocal");

      try {
        mrData = new CaseMeterReadingBeanData();
        mrData.setCaseId(cmData.getCaseId());
        mrData.setMeterNo(cmData.getMeterNo());
        mrData.setFunctionId(cmData.getFunctionId());
        // Only 225 removes meter readings; it pairs with the counter reading reset for the same
        // id, so both must be rolled back together.
        if (timestampId == 225) {
          meterReadings = mrHome.findByData(mrData).iterator();
          while (meterReadings.hasNext()) {
            mrLocal = (CaseMeterReadingLocal) meterReadings.next();
            mrLocal.remove();
          }
        }
      } catch (ObjectNotFoundException objexp) {
        // Meter reading not found, nothing to roll back
      }

    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
  }

  /**
   * Does nothing unless the installation is "Connecting" or "Completed", so calling it again on an
   * active installation has no effect. On failure the transaction is marked for rollback so the
   * status change, contract and fuse class updates are undone together.
   */
  private void activateInstallation(String installationId, String network, String newProductId,
      String newFuseClassId, String caseTypeId) throws ApplicationException {
    InstallationLocalHome iHome = null;
    InstallationLocal iLocal = null;
    InstallationBeanData iData = null;

    InstCustomerBeanData icData = null;
    InstallationServiceHomeLocal instServiceHome = null;
    InstallationServiceLocal instService = null;

    try {
      // Get objects
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();

      // Get InstallationService local home
      instServiceHome = (InstallationServiceHomeLocal) hfty
          .lookUpLocalHome(InstallationServiceHomeLocal.class,
              "java:comp/env/ejb/InstallationServiceBeanLocal");

      // Get installation local home
      iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
          "java:comp/env/ejb/InstallationBeanLocal");

      // Get contract service
      ContractServiceLocal cService = ((ContractServiceHomeLocal) hfty.lookUpLocalHome(
          ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();

      // Find installation
      iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId,
          network));
      // If the installation status is "Connecting" or "Completed" we
      // need to activate it
      if (InstallationStatusLangComparator.compare(iLocal.getIStatus(), "Connecting")
          || InstallationStatusLangComparator.compare(iLocal.getIStatus(), "Completed")) {
        // Get InstallationService
        instService = instServiceHome.create();

        // The status is changed on a copy of the bean data and persisted through the installation
        // service, not written directly on the entity.
        iData = iLocal.getData();
        // Update installation status to "Active"
        iData.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));

        // Need to update the installation status reason code
        iData.setIReasonCode("2");

        // Update the installation status date with the case start date
        iData.setIStatusDate(executionDate);

        // Update installation
        boolean fromCurrentTransaction = false;
        // The installation must be stored as active before it is sent to CAB, since the CAB
        // transfer reads the same data and marks the transaction for rollback if it fails.
        instService.updateInstallationStatus(iData, fromCurrentTransaction);

        // Transfer the activated installation to CAB
        updateNewInstallationInCAB(instService, iData);

        // Get latest contract for installation
        ContractVO contractToActivate = cService
            .getLatestContract(installationId, network);

        // Check if the start date of the latest contract correspond
        // the case start date
        if (!contractToActivate.getStartDate().equals(executionDate)) {
          // Otherwise the contract start date must be updated
          contractToActivate.setStartDate(executionDate);
        }

        // Use the new product if one is given, otherwise keep the
        // contract's product
        if ((newProductId != null) && !newProductId.equals("")) {
          contractToActivate.setProductId(newProductId);
        } else {
          // newProductId is filled from the contract here but is not read again; the fuse class
          // call below uses the contract's product.
          newProductId = contractToActivate.getProductId();
        }

        boolean newConnection = false;

        // Case types 13 and 28 are new connections
        if ((Integer.parseInt(caseTypeId) == 13) || (Integer.parseInt(caseTypeId) == 28)) {
          newConnection = true;
        }

        // Use the new fuse class if one is given
        FuseClassServiceLocal fuseClassService = getFuseClassService();
        String fuseClassId = newFuseClassId;

        // If not, try by latest installation fuse class
        if ((fuseClassId == null) || fuseClassId.equals("")) {
          // If the installation has no fuse class this may throw or return null data; when it
          // returns an empty id the fuse class update is skipped.
          fuseClassId = fuseClassService.getLatestInstFuseClass(
              contractToActivate.getInstallationId(),
              contractToActivate.getNetwork()).getIfcFuseClassId();
        }

        // Check if there is a fuse class
        if ((fuseClassId != null) && !fuseClassId.equals("")) {
          fuseClassService.updateOrCreateFuseClass(contractToActivate.getInstallationId(),
              contractToActivate.getNetwork(), fuseClassId, executionDate, contractToActivate
                  .getProductId(), newConnection, false, true);
        }

        // Get customer service
        CustomerServiceLocal custService = ((CustomerServiceHomeLocal) hfty.lookUpLocalHome(
            CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal")).create();

        // "HA" selects the customer's main addresses; the first one is used. With none, an address
        // holding only a single-space street is passed on, so the contract activation never
        // receives null.
        Vector mainAddressList = custService.getAddresses(contractToActivate.getCustomerId(), "HA");
        AddressBeanData mainAddress = new AddressBeanData();

        if ((mainAddressList != null) && (mainAddressList.size() > 0)) {
          mainAddress = (AddressBeanData) mainAddressList.get(0);
        } else {
          mainAddress.setAStreet(" ");
        }

        // Activate contract
        cService.activateContract(contractToActivate, mainAddress, newConnection,
            new HashMap<>());
      }

    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (ApplicationException ae) {
      // Unlike the EJBException branch, application and unexpected errors explicitly mark the
      // transaction for rollback before rethrowing.
      sessionContext.setRollbackOnly();
      throw ae;
    } catch (Exception e) {
      sessionContext.setRollbackOnly();
      throw new ClientException("Ett oväntat fel uppstod när anläggning skulle aktiveras.",
          "Oväntat fel", this.getClass().getName() + ".activateInstallation()", "KSS", e);
    }
  }

  /**
   * If error occured when activating installation in CAB, certain jobs need to be resent manually.
   */
  public void resendActivateInstallationToCAB(String installationId, String network,
      String customerId, String caseDate, String caseTypeId) throws ApplicationException {
    InstallationLocalHome iHome = null;
    InstallationLocal iLocal = null;
    InstallationBeanData iData = null;

    InstCustomerBeanData icData = null;
    InstallationServiceHomeLocal instServiceHome = null;
    InstallationServiceLocal instService = null;

    try {
      // Get objects
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();

      // Must be set first: every CAB transfer below reads executionDate.
      executionDate = caseDate;
      CustomerServiceLocal custService = ((CustomerServiceHomeLocal) hfty.lookUpLocalHome(
          CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal")).create();

      // Check that the customer exists
      // ------------------------------------
      CustomerBeanData checkCust = new CustomerBeanData();
      checkCust.setCCustomerId(customerId);
      // An unknown customer is reported before any CAB transfer is attempted, so nothing partial
      // is resent.
      try {
        custService.getCustomer(checkCust);
      } catch (ApplicationException e) {
        ClientException cle = new ClientException("Kund finns ej: " + e.getMessage());
        throw cle;
      }

      // Get InstallationService local home
      instServiceHome = (InstallationServiceHomeLocal) hfty.lookUpLocalHome(
          InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");

      // Get installation local home
      iHome = (InstallationLocalHome) hfty.lookUpLocalHome(InstallationLocalHome.class,
          "java:comp/env/ejb/InstallationBeanLocal");

      // Get contract service
      ContractServiceLocal cService = ((ContractServiceHomeLocal) hfty.lookUpLocalHome(
          ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();

      // Find installation
      iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId,
          network));

      // Get InstallationService
      instService = instServiceHome.create();

      // Get latest contract for installation
      ContractVO contractToActivate = cService
          .getLatestContract(installationId, network);

      boolean newConnection = false;
      if ((Integer.parseInt(caseTypeId) == 13) || (Integer.parseInt(caseTypeId) == 28)) {
        newConnection = true;
      }

      // Resend fuse class change in CAB
      // ---------------------------------

      // Get the latest fuse class of the installation
      FuseClassServiceLocal fuseClassService = getFuseClassService();
      InstFuseClassBeanData fcData = null;

      try {
        // Unlike activation, a missing fuse class stops the resend, because the fuse class code is
        // required for the CAB transfer.
        fcData = fuseClassService.getLatestInstFuseClass(contractToActivate.getInstallationId(),
            contractToActivate.getNetwork());
      } catch (Exception e) {
        ClientException cle = new ClientException("Fel när anl. säkringsklass skulle hämtas: "
            + e.getMessage(), "", "", "", e);
        throw cle;
      }
      String fuseClassCode = fuseClassService.getFuseClassFromID(fcData.getIfcFuseClassId())
          .getFclFuseClassCode();

      // Get main address of the customer
      Vector mainAddressList = custService.getAddresses(contractToActivate.getCustomerId(), "HA");
      AddressBeanData mainAddress = new AddressBeanData();

      if ((mainAddressList != null) && (mainAddressList.size() > 0)) {
        mainAddress = (AddressBeanData) mainAddressList.get(0);
      } else {
        mainAddress.setAStreet(" ");
      }

      iData = iLocal.getData();
      // Resend installation, fuse class and contract to CAB

      updateNewInstallationInCAB(instService, iData);
      fuseClassService.transferFuseClassChangeToCAB(installationId, network, fuseClassCode,
          fcData.getIfcStartDate());
      cService.transferActivateContractToCab(contractToActivate, mainAddress, newConnection);

    } catch (ApplicationException ae) {
      throw ae;
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception e) {
      throw new ClientException(e.getMessage(), "Oväntat fel", this.getClass().getName()
          + ".resendActivateInstallationToCAB()", "KSS", e);
    }
  }

  /**
   * Transfers new installation with the information changed to CAB.
   * 
   */
  private void updateNewInstallationInCAB(InstallationServiceLocal instService,
      InstallationBeanData iData) throws Exception {
    // When CAB is not the active invoice system this is a no-op, so activation proceeds without
    // any transfer.
    if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
      try {
        DeliverySiteServiceInterface delSiteServiceExt = ServiceLocator
            .getLocalService(DeliverySiteServiceInterface.class);
        MeterServiceInterface meterServiceExt = ServiceLocator
            .getLocalService(MeterServiceInterface.class);

        GridPriceAreaBeanData gridPriceArea = null;

        try {
          // Get grid price area
          gridPriceArea = instService.getGridPriceAreaForInstallation(
              iData.getIInstallationId(), iData.getINetwork(), executionDate);
        } catch (javax.ejb.ObjectNotFoundException onf) {
          // No grid price area for the installation
        }

        if (gridPriceArea == null) {

          // Create active installation in CAB
          delSiteServiceExt.createActiveInstallation(iData, executionDate);
        } else {
          // The cached list is fetched but its result is not used.
          ListBoxCacheManager.getInstance().getCachedObjectAsHash(
              "INST_GRIDPRICEAREA_LIST");

          // Create active installation in CAB with grid price area
          delSiteServiceExt.createActiveInstallation(iData, gridPriceArea
              .getGpaGridPriceAreaCode(), executionDate, executionDate);
        }

        // Transfer meter information to CAB
        meterServiceExt.writeMeter(getCABMeterInfo(iData.getIInstallationId(), iData.getINetwork()),
            executionDate);

      } catch (Exception e) {
        // Any CAB failure rolls back the whole surrounding transaction, including the installation
        // status update done before this call.
        sessionContext.setRollbackOnly();
        throw e;
      }
    }
  }

  /**
   * Ends every meter/transformer link valid on executionDate and returns each transformer to stock
   * ("Lager"). If none exist, nothing changes.
   */
  private void endCurrentTransf(String meterNo) throws ApplicationException {
    MeterCurrentTransfLocal mctLocal = null;
    MeterCurrentTransfHomeLocal mctHome = null;

    CurrentTransfHomeLocal ctHome = null;
    CurrentTransfLocal ctLocal = null;

    Collection meterTransf = null;

    try {

      EJBHomeFactory hfty = EJBHomeFactory.getFactory();

      // Get MeterCurrentTransf Local Home
      mctHome = (MeterCurrentTransfHomeLocal) hfty.lookUpLocalHome(
          MeterCurrentTransfHomeLocal.class, "java:comp/env/ejb/MeterCurrentTransfBeanLocal");

      // Get CurrentTransf Local Home
      ctHome = (CurrentTransfHomeLocal) hfty.lookUpLocalHome(CurrentTransfHomeLocal.class,
          "java:comp/env/ejb/CurrentTransfBeanLocal");

      // Check if a current transformer is associated with the meter
      try {

        // Relies on executionDate being set by the caller; a null date is passed straight to the
        // finder.
        meterTransf = mctHome.findByMeterNoAndDate(meterNo, executionDate);
        if (meterTransf != null) {
          // Set end date for the current transformer and set status to
          // store since the transformer is no longer assigned to the
          // meter
          Iterator meterTransfIter = meterTransf.iterator();
          while (meterTransfIter.hasNext()) {
            mctLocal = (MeterCurrentTransfLocal) meterTransfIter.next();
            mctLocal.setMctEndDate(executionDate);
            mctLocal.setData(mctLocal.getData());

            // If a linked transformer row is missing, the not-found catch ends the loop early,
            // after the link end dates already set remain changed.
            ctLocal = ctHome.findByPrimaryKey(new CurrentTransfPK(mctLocal
                .getMctCurrentTransfId()));
            ctLocal.setCtStatus("Lager");
            ctLocal.setData(ctLocal.getData());
          }
        }
      } catch (javax.ejb.ObjectNotFoundException dnfe) {
        // Meter is not associated with a current transformer
      }
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce.toString());
    }
  }

}
