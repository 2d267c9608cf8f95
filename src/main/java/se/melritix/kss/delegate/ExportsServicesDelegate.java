/*
 * Wraps the remote exports manager for the presentation layer: init looks up and creates the
 * manager and the Pomax export job service, and the public methods forward their calls to the
 * manager. Every forwarding method catches EJBException and RemoteException and rethrows them as
 * ClientException. That exception carries a user message, a short title, the class and method
 * name, a system code and the original cause, so callers handle one exception type.
 * exportWordOrders is the only method that chains several remote calls, in a fixed order. init
 * must complete before any other method, because both service references start as null.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf.ExportPomaxService;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf.ExportPomaxServiceHome;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.SearchExportVO;
import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.WorkOrderResultCompositeVO;
import se.melritix.kss.ejb.service.exports.itf.ExportsManager;
import se.melritix.kss.ejb.service.exports.itf.ExportsManagerHome;
import se.melritix.kss.logging.BaseLogHandler;

public class ExportsServicesDelegate extends BaseDelegate {

    /**
     * Both references stay null until init succeeds; calling a service method earlier causes a
     * NullPointerException, which none of the catch blocks wrap.
     */
    ExportsManager servicesObj = null;
    ExportPomaxService pomaxService = null;

    /**
     * Konstruktor
     */

    public ExportsServicesDelegate() {
    }

    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            super.init(principal);
            ExportsManagerHome home = (ExportsManagerHome) lookUpHome(
                    ExportsManagerHome.class,
                    "ejb/service/exports/ExportsManager");
            servicesObj = home.create();
            // The two lookups run in sequence, so if the Pomax lookup or create fails, the manager
            // reference is already set while init still throws.
            ExportPomaxServiceHome pomaxhome = (ExportPomaxServiceHome) lookUpHome(
                    ExportPomaxServiceHome.class,
                    "ejb/service/batchprocess/jobs/pomax/ExportPomaxService");
            pomaxService = pomaxhome.create();
        } catch (ClientException e) {
            throw e;
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.delegate.ExportsServicesDelegate", true, e);
            throw new ClientException("Exception in ExportsServicesDelegate, could not look up ExportsService: "
                            + e.getMessage());
        }
    }

    /**
     * Exports meter readings.
     *
     * @param meterVO
     * @return
     * @exception ApplicationException
     */
    public CompositeExportVO exportMeterReading(ExportMeterReadingVO meterVO)
            throws ApplicationException {
        try {
            BaseLogHandler.debug("se.melritix.kss.delegate.ExportsServicesDelegate", true,
                    "ExportsServicesDelegate.exportMeterReading BEGIN ");
            // The END debug line is written only when the remote call returns normally; a failure
            // leaves just the BEGIN line in the log.
            CompositeExportVO tmp = servicesObj.exportMeterReading(meterVO);
            BaseLogHandler.debug("se.melritix.kss.delegate.ExportsServicesDelegate", true,
                    "ExportsServicesDelegate.exportMeterReading END ");
            return tmp;
        } catch (EJBException ejbe) {
            // EJBException gets the title Oväntat fel, while RemoteException below gets
            // Kommunikationsfel, so callers can tell container failures from communication
            // failures.
            throw new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle göras",
                    "Oväntat fel", this.getClass().getName()
                            + "exportMeterReading()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle göras",
                    "Kommunikationsfel", this.getClass().getName()
                            + "exportMeterReading()", "KSS", re);
        }
    }

    public CompositeExportVO enqueueExport(ExportMeterReadingVO meterVO)
            throws ClientException {
        try {
            // Unlike the other methods, failures here are tagged with FOCUS rather than KSS as the
            // system code, and the method declares ClientException instead of
            // ApplicationException.
            CompositeExportVO tmp = servicesObj.enqueueExport(meterVO);
            return tmp;
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle köas.",
                    "Oväntat fel", this.getClass().getName()
                            + "enqueueExport()", "FOCUS", ejbe);

        } catch (RemoteException re) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle köas.",
                    "Kommunikationsfel", this.getClass().getName()
                            + "enqueueExport()", "FOCUS", re);
        }
    }

    public CompositeExportVO commitExportMeterReadings(
            CompositeExportVO compositeExport) throws ApplicationException {
        try {
            return servicesObj.commitExportMeterReadings(compositeExport);
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle göras",
                    "Oväntat fel", this.getClass().getName()
                            + "commitExportMeterReadings()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle göras",
                    "Kommunikationsfel", this.getClass().getName()
                            + "commitExportMeterReadings()", "KSS", re);
        }
    }

    public AvlHistoryBeanVO createExportAvlHistory(AvlHistoryBeanVO history)
            throws ApplicationException {
        try {
            return servicesObj.createExportAvlHistory(history);
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod createExportAvlHistory skulle göras",
                    "Oväntat fel", this.getClass().getName()
                            + "createExportAvlHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när createExportAvlHistory skulle göras",
                    "Kommunikationsfel", this.getClass().getName()
                            + "createExportAvlHistory()", "KSS", re);
        }
    }

    public ArrayList searchExportAvlHistory(AvlHistoryBeanVO history)
            throws ApplicationException {
        try {
            // The list is returned exactly as the manager gives it; its element type is decided by
            // the remote side, not checked here.
            return servicesObj.searchExportAvlHistory(history);
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod searchExportAvlHistory skulle göras",
                    "Oväntat fel", this.getClass().getName()
                            + "searchExportAvlHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle göras",
                    "Kommunikationsfel", this.getClass().getName()
                            + "searchExportAvlHistory()", "KSS", re);
        }
    }

    public AvlHistoryBeanVO getExportAvlHistory(
            AvlHistoryBeanVO history) throws ApplicationException {
        try {
            // The history bean serves as the lookup key, and the manager's result is returned
            // directly without checks.
            return servicesObj.getExportAvlHistory(history);
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod searchExportAvlHistory skulle göras",
                    "Oväntat fel", this.getClass().getName()
                            + "getExportAvlHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle göras",
                    "Kommunikationsfel", this.getClass().getName()
                            + "getExportAvlHistory()", "KSS", re);
        }
    }

    public Vector searchWordOrders(SearchWorkOrdersVO searchCriteria)
            throws ApplicationException {
        try {
            return servicesObj.searchWordOrders(searchCriteria);
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle göras",
                    "Oväntat fel", this.getClass().getName()
                            + "searchWordOrders()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle göras",
                    "Kommunikationsfel", this.getClass().getName()
                            + "searchWordOrders()", "KSS", re);
        }
    }

    public WorkOrderResultCompositeVO exportWordOrders(
            SearchWorkOrdersVO search) throws ApplicationException {
        try {
            WorkOrderResultCompositeVO comp = null;
            // A real export skips work orders that were exported before
            if (!search.isPreview()) {
                // The manager returns a new criteria object, so search is reassigned and every
                // later step uses the returned criteria. For a preview, the caller's criteria are
                // used unchanged, so previously exported orders stay included.
                search = servicesObj.removeAlreadyExportedWorkorders(search);
            }
            // Work orders are gathered from the selected cases of the possibly filtered criteria
            // before the export call, and attached to the export result afterwards.
            Collection col = servicesObj.searchWorkOrdersFromCases(search
                    .getSelectedItems(), search);
            comp = servicesObj.exportWordOrders(search);
            // The cast requires the manager to return a Vector. Any other collection type raises
            // ClassCastException, and a null composite raises NullPointerException. Neither is
            // caught by the two catch blocks, so both reach the caller unconverted.
            comp.setWorkOrders((Vector) col);
            return comp;
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle göras",
                    "Oväntat fel", this.getClass().getName()
                            + "searchWordOrders()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle göras",
                    "Kommunikationsfel", this.getClass().getName()
                            + "searchWordOrders()", "KSS", re);
        }

    }

    public SearchExportVO getExportInfo(SearchExportVO searchVO)
            throws ApplicationException {
        try {
            return servicesObj.getExportInfo(searchVO);
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle sökas",
                    "Oväntat fel", this.getClass().getName()
                            + "getExportInfo()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när export av mätarställningar skulle sökas",
                    "Kommunikationsfel", this.getClass().getName()
                            + "getExportInfo()", "KSS", re);
        }

    }

    public AvlHistoryBeanVO updateExportAvlHistory(AvlHistoryBeanVO history)
            throws ApplicationException {
        try {
            return servicesObj.updateExportAvlHistory(history);
        } catch (EJBException ejbe) {
            throw new ClientException(
                    "Ett oväntat fel uppstod createExportAvlHistory skulle göras",
                    "Oväntat fel", this.getClass().getName()
                            + "createExportAvlHistory()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                    "Ett oväntat fel uppstod när createExportAvlHistory skulle göras",
                    "Kommunikationsfel", this.getClass().getName()
                            + "createExportAvlHistory()", "KSS", re);
        }
    }
}
