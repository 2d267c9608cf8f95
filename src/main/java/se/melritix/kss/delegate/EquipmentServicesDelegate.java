/*
 * Wraps the remote equipment service for callers: init looks up the service home by its JNDI name
 * and creates the remote object, and getTerminalManufById then forwards manufacturer lookups to
 * it. EJBException and RemoteException from that call are turned into ClientException. init must
 * run before any lookup, because the service reference stays null until then.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentService;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHome;

public class EquipmentServicesDelegate extends BaseDelegate {

    /**
     * Remote service reference set by init; a call made before init fails with a
     * NullPointerException, which the catch blocks below do not convert.
     */
    EquipmentService servicesObj;

    public EquipmentServicesDelegate() {
    }

    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            super.init(principal);
            EquipmentServiceHome home = (EquipmentServiceHome) lookUpHome(
                    EquipmentServiceHome.class,
                    "ejb/service/installation/equipment/EquipmentService");
            servicesObj = home.create();
        } catch (ClientException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException("Exception in EquipmentServicesDelegate, could not look up EquipmentService: "
                            + e.getMessage());
        }
    }

    /**
     * Looks up a terminal manufacturer by its id.
     *
     * @param manufId
     * @return
     * @exception ApplicationException
     */
    public TerminalManufBeanData getTerminalManufById(String manufId)
            throws ApplicationException {
        try {
            // The service takes a bean rather than an id, so a new bean that carries only the
            // manufacturer id serves as the query key.
            TerminalManufBeanData terminalManufBeanData = new TerminalManufBeanData();
            terminalManufBeanData.setTmManufId(manufId);
            return servicesObj.getTerminalManuf(terminalManufBeanData);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel",
                    this.getClass().getName() + "getTerminalManufById()",
                    "KSS", ejbe);
        } catch (RemoteException re) {

            throw new ClientException("Ett oväntat fel uppstod", "Oväntat fel",
                    this.getClass().getName() + "getTerminalManufById()",
                    "KSS", re);
        }

    }

}
