package se.melritix.kss.ejb.entity.currenttransf;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.CurrentTransfDAO;

/**
 * Entity bean handling current transformer data.
 */
public class CurrentTransfBean implements EntityBean {
	/**
	 * The container sets this in setEntityContext and clears it in unsetEntityContext. Every
	 * lifecycle method reads the caller principal or the primary key from it, so none may run
	 * while it is null.
	 */
	public EntityContext objCtx;

	/**
	 * All fields start as empty strings rather than null, so getters on a bean that has not been
	 * filled return "". This id is the primary key, and ejbCreate and ejbLoad assign it.
	 */
	public String ctCurrentTransfId = "";

	public String ctOwnerId = "";

	public String ctManufId = "";

	public String ctStatus = "";

	public String ctPurchasePrice = "";

	public String ctManufactureDate = "";

	public String ctMeasureConstant = "";

	public String ctFactoryId = "";

	public String ctManufactureNorm = "";

	public String ctTestReport = "";

	public String ctMeterKernelClass = "";

	public String ctRelay1KernelClass = "";

	public String ctRelay2KernelClass = "";

	public String ctOverCurrentMKernel = "";

	public String ctOverCurrentR1Kernel = "";

	public String ctOverCurrentR2Kernel = "";

	public String ctLabelLoadMKernel = "";

	public String ctLabelLoadR1Kernel = "";

	public String ctLabelLoadR2Kernel = "";

	public String ctPrimaryCurrent = "";

	public String ctSecondaryCurrentMKernel = "";

	public String ctSecondaryCurrentR1Kernel = "";

	public String ctSecondaryCurrentR2Kernel = "";

	public String ctDesignVoltage = "";
	
	public String ctStartDate = "";

	public String ctShortCircuitCurrent = "";

	public String ctConstantInterval = "";

	/**
	 * Creates the entity and enforces the constraints on the data that has been
	 * updated/inserted.
	 * 
	 * @param dataHolder
	 *            Is added to the entity.
	 * 
	 * @return the primary keys of the new entity.
	 * 
	 * @throws EJBException
	 *             If the bean fails to create itself.
	 */
	@SuppressWarnings("unchecked")
	public CurrentTransfPK ejbCreate(CurrentTransfBeanData dataHolder)
			throws EJBException {
		try {
			CurrentTransfDAO currentTransfDAO = SimpleContainer
					.getObject(CurrentTransfDAO.class);
			// Each DAO is tagged with the caller's name and the application "Focus" before use.
			// The same two setup steps repeat in every lifecycle method. A missing principal ends
			// in EJBException through the final catch.
			currentTransfDAO.setUser(objCtx.getCallerPrincipal().getName());
			currentTransfDAO.setApplication("Focus");

			// current is the same object as dataHolder, not a copy. The forced status and the id
			// the DAO fills in are therefore visible to the caller and to setDataInternal.
			CurrentTransfBeanData current = dataHolder;

			// Set some data independent of user input.
			current.setCtStatus("Lager");

			// Add it to the database.
			currentTransfDAO.createCurrentTransf(current);

			// Now when all the keys are ok.
			this.ctCurrentTransfId = current.getCtCurrentTransfId();

			// Set the data from the user input.
			setDataInternal(dataHolder);

			// The key is read only after createCurrentTransf has run, because the DAO is what
			// supplies the id on current. Moving this before the insert would build the key from
			// an empty id.
			return new CurrentTransfPK(ctCurrentTransfId);
		} catch (ConstraintException cone) {
			// DAO failures become EJBException so the container treats creation as failed. Only
			// the message text is kept for these two types, while the final catch keeps the cause.
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		}

	}

	/**
	 * Nothing happens after creation, but the container requires an ejbPostCreate matching each
	 * ejbCreate signature.
	 */
	public void ejbPostCreate(CurrentTransfBeanData dataHolder) {

	}

	/**
	 * Finds the entity in the database specified by the primary key.
	 * 
	 * @param primaryKey
	 *            Is a structure containing the primary key for the entity bean.
	 * 
	 * @return The primary key for the entity bean.
	 * 
	 * @throws FinderException
	 *             If the entity could not be found.
	 */
	@SuppressWarnings("unchecked")
	public CurrentTransfPK ejbFindByPrimaryKey(CurrentTransfPK primaryKey)
			throws FinderException {
		try {
			CurrentTransfDAO currentTransfDAO = SimpleContainer
					.getObject(CurrentTransfDAO.class);
			currentTransfDAO.setUser(objCtx.getCallerPrincipal().getName());
			currentTransfDAO.setApplication("Focus");

			// Check if row exists in database.
			currentTransfDAO.findCurrentTransfByPK(primaryKey);

			// The finder returns its argument unchanged, and the container uses it as the entity
			// identity. The DAO call only checks that the row exists.
			return primaryKey;
		} catch (DataNotFoundException dnfe) {
			// A missing row maps to ObjectNotFoundException, a FinderException, so callers can
			// tell "not found" apart from other failures, which surface as EJBException.
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConstraintException pe) {
			throw new EJBException(pe.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Load the entity.
	 */
	@SuppressWarnings("unchecked")
	public void ejbLoad() {
		try {
			CurrentTransfDAO currentTransfDAO = SimpleContainer
					.getObject(CurrentTransfDAO.class);
			currentTransfDAO.setUser(objCtx.getCallerPrincipal().getName());
			currentTransfDAO.setApplication("Focus");

			// Load the row from the database.
			CurrentTransfPK key = (CurrentTransfPK) (objCtx.getPrimaryKey());
			// The holder starts with only the key set and the DAO fills in the rest. getPrimaryKey
			// must return a CurrentTransfPK; anything else throws ClassCastException, which
			// becomes EJBException.
			CurrentTransfBeanData current = new CurrentTransfBeanData();
			current.setCtCurrentTransfId(key.getCtCurrentTransfId());
			currentTransfDAO.loadCurrentTransf(current);

			// Set the database values into the local attributes.
			setDataInternal(current);

			// Set the primary key to the entity.
			this.ctCurrentTransfId = key.getCtCurrentTransfId();
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Stores the entity in the database.
	 * 
	 * @throws EJBException
	 *             If the object could not be stored into the database.
	 */
	@SuppressWarnings("unchecked")
	public void ejbStore() throws EJBException {
		// This writes whatever getData returns at this moment, so the stored row reflects that
		// holder, not the fields directly.
		try {
			CurrentTransfDAO currentTransfDAO = SimpleContainer
					.getObject(CurrentTransfDAO.class);
			currentTransfDAO.setUser(objCtx.getCallerPrincipal().getName());
			currentTransfDAO.setApplication("Focus");

			// Store the object in the database.
			currentTransfDAO.saveCurrentTransf(getData());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Removes the entity from the database.
	 * 
	 * @throws RemoveException
	 *             If the entity could not be removed from the database.
	 * @throws EJBException
	 *             If the object could not be removed from the database.
	 */
	@SuppressWarnings("unchecked")
	public void ejbRemove() throws RemoveException, EJBException {
		try {
			CurrentTransfDAO currentTransfDAO = SimpleContainer
					.getObject(CurrentTransfDAO.class);
			currentTransfDAO.setUser(objCtx.getCallerPrincipal().getName());
			currentTransfDAO.setApplication("Focus");

			// Delete itself from the database.
			CurrentTransfPK key = (CurrentTransfPK) (objCtx.getPrimaryKey());
			// Only the id is set on the holder because the DAO deletes by key. All failures
			// surface as EJBException, never as RemoveException.
			CurrentTransfBeanData current = new CurrentTransfBeanData();
			current.setCtCurrentTransfId(key.getCtCurrentTransfId());
			currentTransfDAO.deleteCurrentTransf(current);
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Activation and passivation hold no state to restore or release, since each lifecycle method
	 * fetches a new DAO.
	 */
	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setEntityContext(EntityContext c) {
		// The context is kept for the instance's whole life. getCallerPrincipal and getPrimaryKey
		// are only valid inside methods where the container permits them.
		objCtx = c;
	}

	/**
	 * After this call the instance must not run lifecycle methods until a new context is set.
	 */
	public void unsetEntityContext() {
		// No resource to unset.
		objCtx = null;
	}

	// Gets the data from the local attributes.
	public CurrentTransfBeanData getData() {

		CurrentTransfBeanData curTrans = new CurrentTransfBeanData();

		// TODO all getters set proper value.

		return curTrans;
	}

	// Sets the data into local attributes in the data holder.
	public void setData(CurrentTransfBeanData dataHolder) {
		// TODO all setters set proper value.
	}

	// Sets the data i the data holder to the local attributes
	@SuppressWarnings("unchecked")
	protected void setDataInternal(CurrentTransfBeanData dataHolder) {

	}

	public String getCtCurrentTransfId() {
		return ctCurrentTransfId;
	}

	public void setCtCurrentTransfId(String ctCurrentTransfId) {
		this.ctCurrentTransfId = ctCurrentTransfId;
	}

	public String getCtOwnerId() {
		return ctOwnerId;
	}

	public void setCtOwnerId(String ctOwnerId) {
		this.ctOwnerId = ctOwnerId;
	}

	public String getCtManufId() {
		return ctManufId;
	}

	public void setCtManufId(String ctManufId) {
		this.ctManufId = ctManufId;
	}

	public String getCtStatus() {
		return ctStatus;
	}

	public void setCtStatus(String ctStatus) {
		this.ctStatus = ctStatus;
	}

	public String getCtPurchasePrice() {
		return ctPurchasePrice;
	}

	public void setCtPurchasePrice(String ctPurchasePrice) {
		this.ctPurchasePrice = ctPurchasePrice;
	}

	public String getCtManufactureDate() {
		return ctManufactureDate;
	}

	public void setCtManufactureDate(String ctManufactureDate) {
		this.ctManufactureDate = ctManufactureDate;
	}

	public String getCtMeasureConstant() {
		return ctMeasureConstant;
	}

	public void setCtMeasureConstant(String ctMeasureConstant) {
		this.ctMeasureConstant = ctMeasureConstant;
	}

	public String getCtFactoryId() {
		return ctFactoryId;
	}

	public void setCtFactoryId(String ctFactoryId) {
		this.ctFactoryId = ctFactoryId;
	}

	public String getCtManufactureNorm() {
		return ctManufactureNorm;
	}

	public void setCtManufactureNorm(String ctManufactureNorm) {
		this.ctManufactureNorm = ctManufactureNorm;
	}

	public String getCtTestReport() {
		return ctTestReport;
	}

	public void setCtTestReport(String ctTestReport) {
		this.ctTestReport = ctTestReport;
	}

	public String getCtMeterKernelClass() {
		return ctMeterKernelClass;
	}

	public void setCtMeterKernelClass(String ctMeterKernelClass) {
		this.ctMeterKernelClass = ctMeterKernelClass;
	}

	public String getCtRelay1KernelClass() {
		return ctRelay1KernelClass;
	}

	public void setCtRelay1KernelClass(String ctRelay1KernelClass) {
		this.ctRelay1KernelClass = ctRelay1KernelClass;
	}

	public String getCtRelay2KernelClass() {
		return ctRelay2KernelClass;
	}

	public void setCtRelay2KernelClass(String ctRelay2KernelClass) {
		this.ctRelay2KernelClass = ctRelay2KernelClass;
	}

	public String getCtOverCurrentMKernel() {
		return ctOverCurrentMKernel;
	}

	public void setCtOverCurrentMKernel(String ctOverCurrentMKernel) {
		this.ctOverCurrentMKernel = ctOverCurrentMKernel;
	}

	public String getCtOverCurrentR1Kernel() {
		return ctOverCurrentR1Kernel;
	}

	public void setCtOverCurrentR1Kernel(String ctOverCurrentR1Kernel) {
		this.ctOverCurrentR1Kernel = ctOverCurrentR1Kernel;
	}

	public String getCtOverCurrentR2Kernel() {
		return ctOverCurrentR2Kernel;
	}

	public void setCtOverCurrentR2Kernel(String ctOverCurrentR2Kernel) {
		this.ctOverCurrentR2Kernel = ctOverCurrentR2Kernel;
	}

	public String getCtLabelLoadMKernel() {
		return ctLabelLoadMKernel;
	}

	public void setCtLabelLoadMKernel(String ctLabelLoadMKernel) {
		this.ctLabelLoadMKernel = ctLabelLoadMKernel;
	}

	public String getCtLabelLoadR1Kernel() {
		return ctLabelLoadR1Kernel;
	}

	public void setCtLabelLoadR1Kernel(String ctLabelLoadR1Kernel) {
		this.ctLabelLoadR1Kernel = ctLabelLoadR1Kernel;
	}

	public String getCtLabelLoadR2Kernel() {
		return ctLabelLoadR2Kernel;
	}

	public void setCtLabelLoadR2Kernel(String ctLabelLoadR2Kernel) {
		this.ctLabelLoadR2Kernel = ctLabelLoadR2Kernel;
	}

	public String getCtPrimaryCurrent() {
		return ctPrimaryCurrent;
	}

	public void setCtPrimaryCurrent(String ctPrimaryCurrent) {
		this.ctPrimaryCurrent = ctPrimaryCurrent;
	}

	public String getCtSecondaryCurrentMKernel() {
		return ctSecondaryCurrentMKernel;
	}

	public void setCtSecondaryCurrentMKernel(String ctSecondaryCurrentMKernel) {
		this.ctSecondaryCurrentMKernel = ctSecondaryCurrentMKernel;
	}

	public String getCtSecondaryCurrentR1Kernel() {
		return ctSecondaryCurrentR1Kernel;
	}

	public void setCtSecondaryCurrentR1Kernel(String ctSecondaryCurrentR1Kernel) {
		this.ctSecondaryCurrentR1Kernel = ctSecondaryCurrentR1Kernel;
	}

	public String getCtSecondaryCurrentR2Kernel() {
		return ctSecondaryCurrentR2Kernel;
	}

	public void setCtSecondaryCurrentR2Kernel(String ctSecondaryCurrentR2Kernel) {
		this.ctSecondaryCurrentR2Kernel = ctSecondaryCurrentR2Kernel;
	}

	public String getCtDesignVoltage() {
		return ctDesignVoltage;
	}

	public void setCtDesignVoltage(String ctDesignVoltage) {
		this.ctDesignVoltage = ctDesignVoltage;
	}

	public String getCtShortCircuitCurrent() {
		return ctShortCircuitCurrent;
	}

	public void setCtShortCircuitCurrent(String ctShortCircuitCurrent) {
		this.ctShortCircuitCurrent = ctShortCircuitCurrent;
	}

	public String getCtConstantInterval() {
		return ctConstantInterval;
	}

	public void setCtConstantInterval(String ctConstantInterval) {
		this.ctConstantInterval = ctConstantInterval;
	}

	public String getCtStartDate() {
		return ctStartDate;
	}

	public void setCtStartDate(String ctStartDate) {
		this.ctStartDate = ctStartDate;
	}
}
