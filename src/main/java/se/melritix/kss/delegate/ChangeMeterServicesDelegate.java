/*
 * Forwards meter-change work, for single changes and for mass changes, to a remote
 * MeterChangeService EJB for the user given to init. init must be called first. It sets up the
 * base delegate, looks up the home under
 * "ejb/service/cases/incomecase/meterchange/MeterChangeService" and stores the created stub in
 * meterChangeService for all later calls. Each business method passes its argument straight to the
 * matching service method. EJBException and RemoteException become ClientException with a message,
 * heading "Oväntat fel", a location string, tag "KSS" and the original as cause.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.CompositeMeterChangeMassVO;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.CompositeMeterChangeVO;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf.MeterChangeService;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf.MeterChangeServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class ChangeMeterServicesDelegate extends BaseDelegate {
	
	/**
	 * Null until init succeeds. Business methods called earlier throw NullPointerException outside
	 * their catch blocks.
	 */
	MeterChangeService meterChangeService = null;
	
	
	public void init(FortumGenericPrincipal user) throws ClientException{
		try{
			super.init(user);
			MeterChangeServiceHome home = (MeterChangeServiceHome)this.lookUpHome(MeterChangeServiceHome.class, "ejb/service/cases/incomecase/meterchange/MeterChangeService");
			meterChangeService = home.create();
		}catch(ClientException e){
			throw e;
		}catch(Exception e){
			BaseLogHandler.error(ChangeMeterServicesDelegate.class.getName(), true, e);
			throw new ClientException("Exception in ChangeMeterServicesDelegate, could not look up MeterChangeService: " + e.getMessage());
		}
	}
	
	/**
	 * Load the meter change
	 *
	 * @param	changeMeterVO
	 * @return	CompositeMeterChangeVO
	 */

	public CompositeMeterChangeVO loadChangeMeter(CompositeMeterChangeVO changeMeterVO) throws ApplicationException{
		// This is the only business method in the class that logs the failure before wrapping it.
		// The others wrap without logging.
		try{
			return meterChangeService.loadMeterChange(changeMeterVO);
		} catch (EJBException ejbe) {
			BaseLogHandler.error(ChangeMeterServicesDelegate.class.getName(), true, ejbe);
			// The location is getClass().getName() + "loadChangeMeter()". For a direct instance
			// that is "se.melritix.kss.delegate.ChangeMeterServicesDelegateloadChangeMeter()",
			// with no dot between class and method.
			throw new ClientException(
			"Ett oväntat fel uppstod när ett mätarbyte skulle hämtas.",
			"Oväntat fel",
			this.getClass().getName() + "loadChangeMeter()",
			"KSS",
			ejbe);
		} catch (RemoteException re) {
			BaseLogHandler.error(ChangeMeterServicesDelegate.class.getName(), true, re);
			throw new ClientException(
			"Ett datakommunikationsfel uppstod när ett mätarbyte skulle hämtas.",
			"Oväntat fel",
			this.getClass().getName() + "loadChangeMeter()",
			"KSS",
			re);
		}
	}

	/**
	 * save a meter change
	 *
	 * @param	changeMeterVO
	 * @return	CompositeMeterChangeVO
	 */

	public CompositeMeterChangeVO saveChangeMeter(CompositeMeterChangeVO changeMeterVO) throws ApplicationException{
		try{
			// Mirrors loadChangeMeter but delegates to saveMeterChange and does not log.
			return meterChangeService.saveMeterChange(changeMeterVO);
		} catch (EJBException ejbe) {
			throw new ClientException(
			"Ett oväntat fel uppstod när ett mätarbyte skulle sparas.",
			"Oväntat fel",
			this.getClass().getName() + "saveChangeMeter()",
			"KSS",
			ejbe);
		} catch (RemoteException re) {
			throw new ClientException(
			"Ett datakommunikationsfel uppstod när ett mätarbyte skulle sparas.",
			"Oväntat fel",
			this.getClass().getName() + "saveChangeMeter()",
			"KSS",
			re);
		}
	}
	/**
	 * Works on the mass value object type. Forwarding and exception mapping match the
	 * single-change methods.
	 */
	public CompositeMeterChangeMassVO searchChangeMeterMass(CompositeMeterChangeMassVO changeMeterMassVO) throws ApplicationException{
		try{
			return meterChangeService.searchMeterChangeMass(changeMeterMassVO);
		} catch (EJBException ejbe) {
			throw new ClientException(
			"Ett oväntat fel uppstod när ett mätare skulle sökas.",
			"Oväntat fel",
			this.getClass().getName() + "searchChangeMeterMass()",
			"KSS",
			ejbe);
		} catch (RemoteException re) {
			throw new ClientException(
			"Ett datakommunikationsfel uppstod när ett mätare skulle sökas.",
			"Oväntat fel",
			this.getClass().getName() + "searchChangeMeterMass()",
			"KSS",
			re);
		}
	}
	
	/**
	 * Saves a mass change in one remote call. The RemoteException branch also uses heading
	 * "Oväntat fel" rather than a separate communication heading.
	 */
	public CompositeMeterChangeMassVO saveChangeMeterMass(CompositeMeterChangeMassVO changeMeterMassVO) throws ApplicationException{
		try{
			return meterChangeService.saveMeterChangeMass(changeMeterMassVO);
		} catch (EJBException ejbe) {
			throw new ClientException(
			"Ett oväntat fel uppstod när ett mätarbyte skulle sparas.",
			"Oväntat fel",
			this.getClass().getName() + "saveChangeMeterMass()",
			"KSS",
			ejbe);
		} catch (RemoteException re) {
			throw new ClientException(
			"Ett datakommunikationsfel uppstod när ett mätarbyte skulle sparas.",
			"Oväntat fel",
			this.getClass().getName() + "saveChangeMeterMass()",
			"KSS",
			re);
		}
	}
	
	/**
	 * Takes the case's CaseBeanData but returns a CompositeMeterChangeVO from the service.
	 * Exception mapping is the same as above.
	 */
	public CompositeMeterChangeVO destroyCase(CaseBeanData cdata) throws ApplicationException{
		try{
			return meterChangeService.destroyCase(cdata);
		}catch(EJBException ejbe){
			throw new ClientException("Ett oväntat fel uppstod när ett mätarbyte skulle raderas.", "Oväntat fel", this.getClass().getName()+"destroyCase()", "KSS", ejbe);
		}catch(RemoteException re){
			throw new ClientException("Ett datakommunikationsfel uppstod när ett mätarbyte skulle raderas.", "Oväntat fel", this.getClass().getName()+"destroyCase()", "KSS", re);
		}
	}

}
