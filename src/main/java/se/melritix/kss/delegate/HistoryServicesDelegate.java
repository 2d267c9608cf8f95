/*
 * Gives client code a local front for the remote history service and for one tariff rollback on
 * the equipment installation service, reporting failures as checked exceptions. After init has
 * created both remote stubs, every public method passes its arguments unchanged to one of them and
 * returns the result as is. The two stubs are the only state the methods share. Container failures
 * (EJBException) and transport failures (RemoteException) become a ClientException carrying a user
 * message, a caption, the failing method's location and the "KSS" tag. Three methods instead let
 * ExceptionParser turn the RemoteException into the ApplicationException they throw. init must run
 * before any other call.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.history.CompositeCalcMeasureHistoryVO;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.history.itf.HistoryService;
import se.melritix.kss.ejb.service.history.itf.HistoryServiceHome;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServices;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Each instance wraps one pair of stubs created in init; BaseDelegate supplies the principal-based
 * init and the lookUpHome lookup used there.
 */
public class HistoryServicesDelegate extends BaseDelegate {
    /**
     * Remote history-service stub, used by every method except rollbackChangeTariff; it is null
     * until init succeeds, so a history call made earlier throws NullPointerException rather than
     * a ClientException.
     */
    HistoryService servicesObj;
    /**
     * Remote equipment-installation stub, used here only by rollbackChangeTariff and, like the
     * history stub, set only in init.
     */
    EquipInstallationServices equipInstService;
    
    /**
     * Call once with the caller's principal before anything else; the base init runs first so that
     * lookUpHome can use that principal. Both homes are found by their JNDI names, and each
     * create() yields the stub kept in a field. If the second lookup fails, the history stub is
     * already set while the equipment stub stays null.
     */
    @Override
    public void init(FortumGenericPrincipal aPrincipalObject) throws ClientException {
        try {
            super.init(aPrincipalObject);
            // The cast holds only if lookUpHome returns an object of the requested home class;
            // otherwise a ClassCastException is raised, and the general handler below wraps it.
            HistoryServiceHome hHome = (HistoryServiceHome) lookUpHome(HistoryServiceHome.class, "ejb/service/history/HistoryService");
            servicesObj = hHome.create();
            
            // Same lookup-then-create order as for the history service; this stub is needed only
            // for the tariff rollback.
            EquipInstallationServicesHome equipInstHome = (EquipInstallationServicesHome) lookUpHome(EquipInstallationServicesHome.class, "ejb/service/installation/equip/EquipInstallationServices");
            equipInstService = equipInstHome.create();
        } catch (ClientException e) {
            // A ClientException from the base init or a lookup already carries its own message, so
            // it is rethrown as is instead of being logged and wrapped a second time.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a naming error or a failed create(), is logged with the
            // flag set to true and reported as a ClientException built from the message text only;
            // the cause object itself is not passed on.
            BaseLogHandler.error("se.melritix.kss.delegate.HistoryServicesDelegate", true, e);
            throw new ClientException("Exception in HistoryServicesDelegate, could not look up HistoryService: "+e.getMessage());
        }
    }
    
    /**
     * Returns the composite actor history for the given installation exactly as the service builds
     * it. A container failure and a communication failure map to two different messages, and both
     * keep the original exception as the cause.
     */
    public CompositeHistoryVO getActorHistory(InstallationBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getActorHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när aktörshistoriken skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getActorHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när aktörshistoriken skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getActorHistory", "KSS", re);
        }
        
    }

    /**
     * Passes the installation bean to the service's search and returns its raw Collection. The
     * element type, and whether no match gives an empty collection or null, are set by the
     * service, because nothing here checks the result.
     */
    public Collection searchInstallationById(InstallationBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.searchInstallationById(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när aktörshistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".searchInstallationById()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när aktörshistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".searchInstallationById", "KSS", re);
        }
    }

    /**
     * Customer history lookup; the raw Collection is returned with no copy and no null check.
     */
    public Collection getCustomerHistory(CustomerBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getCustomerHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när kundhistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".searchInstallationById()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när kundhistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".searchInstallationById", "KSS", re);
        }
    }

    /**
     * Same forwarding and wrapping pattern, for the history of the given installation.
     */
    public Collection getInstallationHistory(InstallationBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getInstallationHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när anläggningshistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".searchInstallationById()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när anläggingshistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".searchInstallationById", "KSS", re);
        }
    }

    /**
     * Returns the installation's change history as a raw Collection, exactly as the service
     * returns it.
     */
    public Collection getInstallationChangesHistory(InstallationBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getInstallationChangesHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när anläggningshistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getInstallationChangesHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när anläggingshistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getInstallationChangesHistory", "KSS", re);
        }
    }

    /**
     * Unlike the other change-history calls this returns a HashMap. Its keys and values are
     * whatever the service puts in, and callers must cast them.
     */
    public HashMap getCustomerChangesHistory(CustomerBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getCustomerChangesHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när anläggningshistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getCustomerChangesHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när anläggingshistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getCustomerChangesHistory", "KSS", re);
        }
    }

    /**
     * Actor change history, looked up from an installation bean rather than an actor bean.
     */
    public Collection getActorChangesHistory(InstallationBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getActorChangesHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när anläggningshistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getInstallationChangesHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när anläggingshistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getInstallationChangesHistory", "KSS", re);
        }
    }

    /**
     * Change history for the given MeterBeanData; errors are wrapped as in the other lookups.
     */
    public Collection getMeterChangesHistory(MeterBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getMeterChangesHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när mätarhistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getMeterChangesHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när mätarhistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getMeterChangesHistory", "KSS", re);
        }
    }
    
    /**
     * The CaseBeanData argument is passed to the service unchanged, next to the installation. A
     * RemoteException here is not wrapped in a generic message but parsed.
     */
    public Collection getCaseHistoryByInstallation(InstallationBeanData aBD, CaseBeanData status) throws ApplicationException {
        try {
            return servicesObj.getCaseHistoryByInstallation(aBD, status);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när mätarhistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getMeterChangesHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            // ExceptionParser builds the ApplicationException from the remote failure, so whatever
            // detail it extracts reaches the caller in place of the fixed communication message
            // used elsewhere.
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }
    
    /**
     * Customer counterpart of getCaseHistoryByInstallation; the CaseBeanData is forwarded the same
     * way and a RemoteException is parsed the same way.
     */
    public Collection getCaseHistoryByCustomer(CustomerBeanData aBD, CaseBeanData status) throws ApplicationException {
        try {
            return servicesObj.getCaseHistoryByCustomer(aBD, status);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när mätarhistorik skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getMeterChangesHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Change history for the given CurrentTransfBeanData, passed to the service unchanged.
     */
    public Collection getCurrentTransfChangesHistory(CurrentTransfBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getCurrentTransfChangesHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när historik för strömtrafo skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getCurrentTransfChangesHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när historik för strömtrafo skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getCurrentTransfChangesHistory", "KSS", re);
        }
    }

    /**
     * Change history for the given VoltageTransfBeanData, following the same forwarding pattern.
     */
    public Collection getVoltageTransfChangesHistory(VoltageTransfBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getVoltageTransfChangesHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när historik för spänningstrafo skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getVoltageTransfChangesHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när historik för spänningstrafo skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getVoltageTransfChangesHistory", "KSS", re);
        }
    }

    /**
     * Change history for the given ClockBeanData.
     */
    public Collection getClockChangesHistory(ClockBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getClockChangesHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när historik för ur skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getClockChangesHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när historik för ur skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getClockChangesHistory", "KSS", re);
        }
    }

    /**
     * Change history for the given TerminalBeanData.
     */
    public Collection getTerminalChangesHistory(TerminalBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getTerminalChangesHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när historik för terminal skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getTerminalChangesHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när historik för terminal skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getTerminalChangesHistory", "KSS", re);
        }
    }

    /**
     * Meter history, which the service serves separately from getMeterChangesHistory for the same
     * MeterBeanData type.
     */
    public Collection getMeterHistory(MeterBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getMeterHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när historik för mätare skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getMeterHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när historik för mätare skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getMeterHistory", "KSS", re);
        }
    }

    /**
     * History of the link between a meter and an installation, keyed by an InstMeterBeanData.
     */
    public Collection getInstMeterHistory(InstMeterBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getInstMeterHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när historik för koppling mätare - anläggning skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getInstMeterHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när historik för koppling mätare - anläggning skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getInstMeterHistory", "KSS", re);
        }
    }

    /**
     * History of the link between a tariff and an installation, keyed by an InstTariffBeanData
     * from the contract package.
     */
    public Collection getInstTariffHistory(InstTariffBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getInstTariffHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när historik för koppling tariff - anläggning skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getInstTariffHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när historik för koppling tariff - anläggning skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getInstTariffHistory", "KSS", re);
        }
    }

    /**
     * Only call routed to equipInstService. The three strings are passed on unchanged, with no
     * null or format check on actDate, so the service alone decides how they are read. It returns
     * nothing: normal return means the service call completed.
     */
    public void rollbackChangeTariff(String anlId, String networkId, String actDate)throws ApplicationException {
        try {
            // If init did not finish the second lookup, this stub is still null and this line
            // throws NullPointerException, which none of the catches below handle.
            equipInstService.rollbackChangeTariff(anlId, networkId, actDate);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när tariffbyte skulle ångras ", "Oväntat fel", this.getClass().getName() + ".rollbackChangeTariff()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när tariffbyte skulle ångras ", "Oväntat fel", this.getClass().getName() + ".rollbackChangeTariff", "KSS", re);
        }
    }

    /**
     * Adds a new actor history row through the service; as the method is void, failure shows only
     * as an exception.
     */
    public void saveActorHistoryRow(InstActorBeanData aBD) throws ApplicationException {
        try {
            servicesObj.saveActorHistoryRow(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när aktörshistoriken skulle sparas (ny rad) ", "Oväntat fel", this.getClass().getName() + ".saveActorHistoryRow()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när aktörshistoriken skulle sparas (ny rad) ", "Oväntat fel", this.getClass().getName() + ".saveActorHistoryRow", "KSS", re);
        }
    }

    /**
     * Update path for an existing actor history row. A RemoteException goes through
     * ExceptionParser like the case-history lookups, while an EJBException is still wrapped with a
     * fixed message.
     */
    public void updateActorHistoryRow(InstActorBeanData aBD) throws ApplicationException {
        try {
            servicesObj.updateActorHistoryRow(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när aktörshistoriken skulle ändras ", "Oväntat fel", this.getClass().getName() + ".updateActorHistoryRow()", "KSS", ejbe);
        } catch (RemoteException re) {
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Forwards to the service's removeActorHistoryRow; callers must use this method's own
     * spelling, removActorHistoryRow.
     */
    public void removActorHistoryRow(InstActorBeanData aBD) throws ApplicationException {
        try {
            servicesObj.removeActorHistoryRow(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när en rad i aktörshistoriken skulle raderas ", "Oväntat fel", this.getClass().getName() + ".removActorHistoryRow()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när en rad i aktörshistoriken skulle raderas ", "Oväntat fel", this.getClass().getName() + ".removActorHistoryRow", "KSS", re);
        }
    }
    
    /**
     * Takes the installation and network ids as plain strings instead of a bean and returns the
     * service's composite value object unchanged.
     */
    public CompositeCalcMeasureHistoryVO getCalcMeasuremethodHistory(String anlId, String networkId) throws ApplicationException {
        try {
            return servicesObj.getCalcMeasuremethodHistory(anlId, networkId);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när avräkningshistorik skulle hämtas ", "Oväntat fel", this.getClass().getName() + ".getCalcMeasuremethodHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när avräkningshistorik skulle hämtas ", "Oväntat fel", this.getClass().getName() + ".getCalcMeasuremethodHistory", "KSS", re);
        }
    }

    /**
     * History for the given CurrentTransfBeanData, which the service serves separately from
     * getCurrentTransfChangesHistory.
     */
    public Collection getCurrentTransfHistory(CurrentTransfBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getCurrentTransfHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när historik för ström transformator skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getCurrentTransfHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när historik för ström transformator skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getCurrentTransfHistory", "KSS", re);
        }
    }

    /**
     * History for the given VoltageTransfBeanData, the counterpart of
     * getVoltageTransfChangesHistory, with the same error wrapping.
     */
    public Collection getVoltageTransfHistory(VoltageTransfBeanData aBD) throws ApplicationException {
        try {
            return servicesObj.getVoltageTransfHistory(aBD);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när historik för spänning transformator skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getVoltageTransfHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod när historik för spänning transformator skulle sökas upp ", "Oväntat fel", this.getClass().getName() + ".getVoltageTransfHistory", "KSS", re);
        }
    }
}
