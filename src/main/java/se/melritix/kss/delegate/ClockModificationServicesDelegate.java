/*
 * Forwards clock-modification loads, saves and case deletions to a remote ClockModificationService
 * EJB for the user passed to init. init must run first. After the base initialisation, it looks up
 * the home under "ejb/service/cases/incomecase/clockmodification/ClockModificationService" and
 * stores the created stub, which the three business methods then call directly. EJBException and
 * RemoteException are both rethrown as ClientException with heading "Oväntat fel", tag "KSS" and
 * the original as cause. No business method here logs them.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.incomecase.clockmodification.CompositeClockModificationVO;
import se.melritix.kss.ejb.service.cases.incomecase.clockmodification.itf.ClockModificationService;
import se.melritix.kss.ejb.service.cases.incomecase.clockmodification.itf.ClockModificationServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class ClockModificationServicesDelegate extends BaseDelegate {
	
	/**
	 * Null until init succeeds. Earlier calls throw NullPointerException, which the catch blocks
	 * do not handle.
	 */
	ClockModificationService clockModificationService = null;
	
	
	public void init(FortumGenericPrincipal user) throws ClientException{
		try{
			super.init(user);
			ClockModificationServiceHome home = (ClockModificationServiceHome)this.lookUpHome(ClockModificationServiceHome.class, "ejb/service/cases/incomecase/clockmodification/ClockModificationService");
			clockModificationService = home.create();
		}catch(ClientException e){
			throw e;
		}catch(Exception e){
			BaseLogHandler.error(ClockModificationServicesDelegate.class.getName(), true, e);
			throw new ClientException("Exception in ClockModificationServicesDelegate, could not look up ClockModificationService: " + e.getMessage());
		}
	}
	
	/**
	 * Load the clockmodification
	 *
	 * @param	clockModificationVO
	 * @return	CompositeClockModificationVO
	 */

	public CompositeClockModificationVO loadClockModification(CompositeClockModificationVO clockModificationVO) throws ApplicationException{
		try{
			// The composite is sent as is, and the returned composite comes from the service.
			return clockModificationService.loadClockModification(clockModificationVO);
		} catch (EJBException ejbe) {
			throw new ClientException(
			"Ett oväntat fel uppstod när en klockändring skulle hämtas.",
			"Oväntat fel",
			this.getClass().getName() + "loadClockModification()",
			"KSS",
			ejbe);
		} catch (RemoteException re) {
			throw new ClientException(
			"Ett datakommunikationsfel uppstod när en klockändring skulle hämtas.",
			"Oväntat fel",
			this.getClass().getName() + "loadClockModification()",
			"KSS",
			re);
		}
	}

	/**
	 * save a clockmodification
	 *
	 * @param	clockModificationVO
	 * @return	CompositeClockModificationVO
	 */

	public CompositeClockModificationVO saveClockModification(CompositeClockModificationVO clockModificationVO) throws ApplicationException{
		try{
			// Same mapping as the load. The location label here is "saveClockModification()",
			// appended straight after the class name.
			return clockModificationService.saveClockModification(clockModificationVO);
		} catch (EJBException ejbe) {
			throw new ClientException(
			"Ett oväntat fel uppstod när en klockändringe skulle sparas.",
			"Oväntat fel",
			this.getClass().getName() + "saveClockModification()",
			"KSS",
			ejbe);
		} catch (RemoteException re) {
			throw new ClientException(
			"Ett datakommunikationsfel uppstod när en klockändring skulle sparas.",
			"Oväntat fel",
			this.getClass().getName() + "saveClockModification()",
			"KSS",
			re);
		}
	}

	/**
	 * Takes the case's CaseBeanData and returns the service's CompositeClockModificationVO,
	 * wrapping failures as the other methods do.
	 */
	public CompositeClockModificationVO destroyCase(CaseBeanData cdata) throws ApplicationException{
		try{
			return clockModificationService.destroyCase(cdata);
		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när ett mätarbyte skulle raderas.", "Oväntat fel", this.getClass().getName()+"destroyCase()", "KSS", ejbe);
		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när ett mätarbyte skulle raderas.", "Oväntat fel", this.getClass().getName()+"destroyCase()", "KSS", re);
		}
	}


}
