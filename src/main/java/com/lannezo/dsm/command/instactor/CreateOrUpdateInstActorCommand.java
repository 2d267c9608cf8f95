/*
 * Keeps the InstActor entity for the given data current. myExecute looks up the home, then
 * searches with a copy of the caller's data. If no row is found, a new one is created. If the
 * dates compare equal, the found row is closed and a new one is created. If any actor or role id
 * differs, the found row is rewritten in place. After a create, instActorBeanData holds the stored
 * entity's data.
 */
package com.lannezo.dsm.command.instactor;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.text.ParseException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.instactor.itf.InstActor;
import se.melritix.kss.ejb.entity.instactor.itf.InstActorHome;
import se.melritix.kss.util.KSSUtil;

/**
 * Command to create or update an InstActor
 */
public class CreateOrUpdateInstActorCommand extends WMSEJBCommandBase implements Serializable {

	protected InstActorBeanData instActorBeanData;

	/**
	 * Updates the latest InstActor or creates a new one if none exists.
	 *
	 * @exception com.lannezo.exception.ApplicationException
	 */
	protected void myExecute() throws ApplicationException {
		// Declared outside the try so the ObjectNotFoundException handler can create with it; it
		// is assigned before findByData runs, so it is set whenever that handler is reached.
		InstActorHome instActorHome = null;
		InstActor instActor = null;

		try {

			instActorHome = getInstActorService();

			// Only the copy loses its start date, so instActorBeanData keeps the start date that
			// is compared and stored below.
			InstActorBeanData searchLatestInstActorBeanData = new InstActorBeanData(instActorBeanData);
			searchLatestInstActorBeanData.setIaStartDate(null);

			InstActor instActorLocal = instActorHome.findByData(searchLatestInstActorBeanData);

			// When the start date differs from the latest row's, that row is given an end date
			// equal to the new start date and a new row is created. The existing row is not
			// overwritten.
			if (KSSUtil.compareEqualDate(instActorBeanData.getIaStartDate(), instActorLocal.getIaStartDate())) {
				instActorLocal.setIaEndDate(instActorBeanData.getIaStartDate());

				// On this path, any failure to create the new row is wrapped in an
				// ApplicationException.
				try {
					createNewInstActorMethod(instActorHome);
				} catch (CreateException e) {
					throw new ApplicationException(e);
				}

			} else if (!instActorLocal.getIaActorIdBal().equals(instActorBeanData.getIaActorIdBal())
				|| !instActorLocal.getIaActorIdDel().equals(instActorBeanData.getIaActorIdDel())
				|| !instActorLocal.getIaActorIdNet().equals(instActorBeanData.getIaActorIdNet())
				|| !instActorLocal.getIaRoleIdBal().equals(instActorBeanData.getIaRoleIdBal())
				|| !instActorLocal.getIaRoleIdDel().equals(instActorBeanData.getIaRoleIdDel())
				|| !instActorLocal.getIaRoleIdNet().equals(instActorBeanData.getIaRoleIdNet())) {
				instActorLocal.setIaStartDate(instActorBeanData.getIaStartDate());
				instActorLocal.setData(instActorBeanData);
			}

		} catch (ObjectNotFoundException onfe) {
			try {
				createNewInstActorMethod(instActorHome);
			} catch (CreateException e) {
				throw new ApplicationException(e);
			} catch (RemoteException e) {
				throw new ApplicationException(e);
			}
		} catch (RemoteException e) {
			throw new ApplicationException(e);
		} catch (FinderException e) {
			throw new ApplicationException(e);
		} catch (ParseException e) {
			throw new ApplicationException(e);
		}
	}

	/**
	 * Creates a new InstActor from the current bean data.
	 */
	private void createNewInstActorMethod(InstActorHome instActorHome) throws RemoteException, CreateException {
		// Afterwards instActorBeanData is replaced by the created entity's own data.
		InstActor instActor = instActorHome.create(this.instActorBeanData);
		instActorBeanData = instActor.getData();

	}

	/**
	 *
	 * @exception javax.ejb.EJBException
	 */
	private InstActorHome getInstActorService() throws EJBException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstActorHome instActorHome = (InstActorHome) hFact.lookUpHome(InstActorHome.class, "ejb/entity/instactor/InstActor");
			return instActorHome;
		} catch (HomeFactoryException hfe) {
			// EJBException is unchecked, and none of myExecute's catches handles it, so a failed
			// lookup leaves myExecute as an EJBException.
			throw new EJBException(hfe);

		}
	}

	public void setInstActorBeanData(InstActorBeanData instActorBeanData) {
		this.instActorBeanData = instActorBeanData;

	}

}
