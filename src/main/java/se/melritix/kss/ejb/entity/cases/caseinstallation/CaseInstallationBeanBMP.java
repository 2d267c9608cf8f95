package se.melritix.kss.ejb.entity.cases.caseinstallation;

/**
 * Bean-managed persistence wrapper around CaseInstallationBean. Every setter marks the instance
 * xdirty and drops the cached data holder, so ejbStore writes only after at least one setter has
 * run since the last load or store.
 */
public class CaseInstallationBeanBMP extends CaseInstallationBean implements javax.ejb.EntityBean
{
	/*
	 * Setters mark the instance with an own dirty flag so that ejbStore only writes when a field has been set.
	 */
	public String getCaseId()
	{
		return super.getCaseId();
	}

	/**
	 * The case id is set only here. setData never copies it from a data holder, so bulk updates
	 * keep the id the bean already has.
	 */
	public void setCaseId(String caseId)
	{
		super.setCaseId(caseId);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getMeterboard()
	{
		return super.getMeterboard();
	}

	public void setMeterboard(String meterboard)
	{
		super.setMeterboard(meterboard);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getFuse()
	{
		return super.getFuse();
	}

	public void setFuse(String fuse)
	{
		super.setFuse(fuse);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getMeterPlacement()
	{
		return super.getMeterPlacement();
	}

	public void setMeterPlacement(String meterPlacement)
	{
		super.setMeterPlacement(meterPlacement);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getReadingInterval()
	{
		return super.getReadingInterval();
	}

	public void setReadingInterval(String readingInterval)
	{
		super.setReadingInterval(readingInterval);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getReadingMethod()
	{
		return super.getReadingMethod();
	}

	public void setReadingMethod(String readingMethod)
	{
		super.setReadingMethod(readingMethod);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getCalculationMethod()
	{
		return super.getCalculationMethod();
	}

	public void setCalculationMethod(String calculationMethod)
	{
		super.setCalculationMethod(calculationMethod);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getMeasureMethod()
	{
		return super.getMeasureMethod();
	}

	public void setMeasureMethod(String measureMethod)
	{
		super.setMeasureMethod(measureMethod);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getThread()
	{
		return super.getThread();
	}

	public void setThread(String thread)
	{
		super.setThread(thread);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getTariff()
	{
		return super.getTariff();
	}

	public void setTariff(String tariff)
	{
		super.setTariff(tariff);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getMeterStreet()
	{
		return super.getMeterStreet();
	}

	public void setMeterStreet(String meterStreet)
	{
		super.setMeterStreet(meterStreet);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getMeterStreetNo()
	{
		return super.getMeterStreetNo();
	}

	public void setMeterStreetNo(String meterStreetNo)
	{
		super.setMeterStreetNo(meterStreetNo);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getMeterLetter()
	{
		return super.getMeterLetter();
	}

	public void setMeterLetter(String meterLetter)
	{
		super.setMeterLetter(meterLetter);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getMeterStairs()
	{
		return super.getMeterStairs();
	}

	public void setMeterStairs(String meterStairs)
	{
		super.setMeterStairs(meterStairs);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getMeterEntrance()
	{
		return super.getMeterEntrance();
	}

	public void setMeterEntrance(String meterEntrance)
	{
		super.setMeterEntrance(meterEntrance);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getTerminalId()
	{
		return super.getTerminalId();
	}

	public void setTerminalId(String terminalId)
	{
		super.setTerminalId(terminalId);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getTerminalOwner()
	{
		return super.getTerminalOwner();
	}

	public void setTerminalOwner(String terminalOwner)
	{
		super.setTerminalOwner(terminalOwner);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getTerminalPhoneOwner()
	{
		return super.getTerminalPhoneOwner();
	}

	public void setTerminalPhoneOwner(String terminalPhoneOwner)
	{
		super.setTerminalPhoneOwner(terminalPhoneOwner);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getNetcontractMail()
	{
		return super.getNetcontractMail();
	}

	public void setNetcontractMail(String netcontractMail)
	{
		super.setNetcontractMail(netcontractMail);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getVerificationId()
	{
		return super.getVerificationId();
	}

	public void setVerificationId(String verificationId)
	{
		super.setVerificationId(verificationId);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getStreet()
	{
		return super.getStreet();
	}

	public void setStreet(String street)
	{
		super.setStreet(street);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getStreetNo()
	{
		return super.getStreetNo();
	}

	public void setStreetNo(String streetNo)
	{
		super.setStreetNo(streetNo);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getLetter()
	{
		return super.getLetter();
	}

	public void setLetter(String letter)
	{
		super.setLetter(letter);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getStairs()
	{
		return super.getStairs();
	}

	public void setStairs(String stairs)
	{
		super.setStairs(stairs);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getEntrance()
	{
		return super.getEntrance();
	}

	public void setEntrance(String entrance)
	{
		super.setEntrance(entrance);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getApartmentNo()
	{
		return super.getApartmentNo();
	}

	public void setApartmentNo(String apartmentNo)
	{
		super.setApartmentNo(apartmentNo);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getSelfReading()
	{
		return super.getSelfReading();
	}

	public void setSelfReading(String selfReading)
	{
		super.setSelfReading(selfReading);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getPhaseNo()
	{
		return super.getPhaseNo();
	}

	public void setPhaseNo(String phaseNo)
	{
		super.setPhaseNo(phaseNo);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getFuseClass()
	{
		return super.getFuseClass();
	}

	public void setFuseClass(String fuseClass)
	{
		super.setFuseClass(fuseClass);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getApartmentExemption()
	{
		return super.getApartmentExemption();
	}

	public void setApartmentExemption(String apartmentExemption)
	{
		super.setApartmentExemption(apartmentExemption);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	public String getApartmentFuseExemption()
	{
		return super.getApartmentFuseExemption();
	}

	public void setApartmentFuseExemption(String apartmentFuseExemption)
	{
		super.setApartmentFuseExemption(apartmentFuseExemption);
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		makeXDirty();
		dataHolder = null;
	}

	/*
	 * Return true if the xdirty state is different from the clean state.
	 */
	public boolean isXModified()
	{
		// Reports only whether a setter has run since the last makeXClean. The values themselves
		// are never compared, so setting a field to its current value still counts as modified.
		return xdirty;
	}

	/*
	 * Make this bean instance xdirty.
	 */
	protected void makeXDirty()
	{
		// Setting the flag is the only way an ejbStore reaches the superclass write. A new setter
		// that skips this call will not be persisted.
		xdirty = true;
	}

	/*
	 * Make this bean instance clean, i.e the object is in the same state as it is in storage.
	 */
	protected void makeXClean()
	{
		// Called after every load and store, and after setDataInternal, so the flag always
		// describes the state since the last synchronisation with storage.
		xdirty = false;
	}

	/* The xdirty state of the instance comparing to the state in storage */
	private boolean xdirty;
	/*
	 * If true, then the ejbStore is invoked. This is the normal behaviour and is therefore set to true. If a ejb store shall be prevented setDataInternal sets the boolean to false to disable the store.
	 */
	private boolean doStore = true;
	static final long serialVersionUID = 187095651047166804L;
	/**
	 * Lazily built snapshot returned by getData. Any setter, ejbLoad or ejbPassivate resets it to
	 * null so that it is rebuilt from current field values.
	 */
	private CaseInstallationBeanData dataHolder = null;

	/**
	 * Copies every field except the case id from the holder through the public setters. Each call
	 * therefore marks the bean xdirty, even when no value actually differs. A null holder causes
	 * the first getter call to fail, which surfaces as an EJBException.
	 */
	public void setData(CaseInstallationBeanData dataHolder)
	{
		try
		{
			// The order of these calls does not matter. Each setter only assigns its own field,
			// marks the bean dirty and clears the cache.
			setMeterboard(dataHolder.getMeterboard());
			setFuse(dataHolder.getFuse());
			setMeterPlacement(dataHolder.getMeterPlacement());
			setReadingInterval(dataHolder.getReadingInterval());
			setReadingMethod(dataHolder.getReadingMethod());
			setCalculationMethod(dataHolder.getCalculationMethod());
			setMeasureMethod(dataHolder.getMeasureMethod());
			setThread(dataHolder.getThread());
			setTariff(dataHolder.getTariff());
			setMeterStreet(dataHolder.getMeterStreet());
			setMeterStreetNo(dataHolder.getMeterStreetNo());
			setMeterLetter(dataHolder.getMeterLetter());
			setMeterStairs(dataHolder.getMeterStairs());
			setMeterEntrance(dataHolder.getMeterEntrance());
			setTerminalId(dataHolder.getTerminalId());
			setTerminalOwner(dataHolder.getTerminalOwner());
			setTerminalPhoneOwner(dataHolder.getTerminalPhoneOwner());
			setNetcontractMail(dataHolder.getNetcontractMail());
			setVerificationId(dataHolder.getVerificationId());
			setStreet(dataHolder.getStreet());
			setStreetNo(dataHolder.getStreetNo());
			setLetter(dataHolder.getLetter());
			setStairs(dataHolder.getStairs());
			setEntrance(dataHolder.getEntrance());
			setApartmentNo(dataHolder.getApartmentNo());
			setSelfReading(dataHolder.getSelfReading());
			setPhaseNo(dataHolder.getPhaseNo());
			setFuseClass(dataHolder.getFuseClass());
			setApartmentExemption(dataHolder.getApartmentExemption());
			setApartmentFuseExemption(dataHolder.getApartmentFuseExemption());
			// Clear the cached dataholder so the next getData builds a fresh one from the bean.
			this.dataHolder = null;
		}
		catch (Exception e)
		{
			// A failure here skips the store step entirely. Fields already set before the failure
			// remain set and the bean stays xdirty.
			throw new javax.ejb.EJBException(e);
		}

		try
		{
			// All the setters above have run, so the bean is xdirty at this point. ejbStore will
			// always call the superclass write on this path.
			if (doStore)
			{
				ejbStore();
			}
			else
			{
				// Without a store, the values just copied in are treated as matching storage. A
				// later container ejbStore then skips writing them.
				makeXClean();
			}
		}
		catch (Exception re)
		{
			throw new javax.ejb.EJBException(re);
		}
	}

	/*
	 * setDataInternal sets the bean state with the data structure and does not update it in the persistent store.
	 */
	protected void setDataInternal(CaseInstallationBeanData dataHolder)
	{
		// The flag routes setData into its no-store branch. It is restored to true only when
		// setData returns normally; an exception leaves it false.
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	/**
	 * Returns the same cached instance on repeated calls until something clears the cache. Callers
	 * share that object rather than getting their own copy.
	 */
	public CaseInstallationBeanData getData()
	{
		if (dataHolder == null)
		{
			try
			{
				// The case id is included here even though setData does not read it back.
				dataHolder = new CaseInstallationBeanData();
				dataHolder.setCaseId(this.getCaseId());
				dataHolder.setMeterboard(this.getMeterboard());
				dataHolder.setFuse(this.getFuse());
				dataHolder.setMeterPlacement(this.getMeterPlacement());
				dataHolder.setReadingInterval(this.getReadingInterval());
				dataHolder.setReadingMethod(this.getReadingMethod());
				dataHolder.setCalculationMethod(this.getCalculationMethod());
				dataHolder.setMeasureMethod(this.getMeasureMethod());
				dataHolder.setThread(this.getThread());
				dataHolder.setTariff(this.getTariff());
				dataHolder.setMeterStreet(this.getMeterStreet());
				dataHolder.setMeterStreetNo(this.getMeterStreetNo());
				dataHolder.setMeterLetter(this.getMeterLetter());
				dataHolder.setMeterStairs(this.getMeterStairs());
				dataHolder.setMeterEntrance(this.getMeterEntrance());
				dataHolder.setTerminalId(this.getTerminalId());
				dataHolder.setTerminalOwner(this.getTerminalOwner());
				dataHolder.setTerminalPhoneOwner(this.getTerminalPhoneOwner());
				dataHolder.setNetcontractMail(this.getNetcontractMail());
				dataHolder.setVerificationId(this.getVerificationId());
				dataHolder.setStreet(this.getStreet());
				dataHolder.setStreetNo(this.getStreetNo());
				dataHolder.setLetter(this.getLetter());
				dataHolder.setStairs(this.getStairs());
				dataHolder.setEntrance(this.getEntrance());
				dataHolder.setApartmentNo(this.getApartmentNo());
				dataHolder.setSelfReading(this.getSelfReading());
				dataHolder.setPhaseNo(this.getPhaseNo());
				dataHolder.setFuseClass(this.getFuseClass());
				dataHolder.setApartmentExemption(this.getApartmentExemption());
				dataHolder.setApartmentFuseExemption(this.getApartmentFuseExemption());
			}
			catch (Exception e)
			{
				// On failure, the partly filled holder stays cached in dataHolder.
				throw new javax.ejb.EJBException(e);
			}
		}
		return dataHolder;
	}

	public void ejbLoad() throws javax.ejb.EJBException
	{
		// The superclass reads the persistent state first. Cleaning afterwards means nothing set
		// during that load is seen as a change needing a write.
		super.ejbLoad();
		makeXClean();
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		dataHolder = null;
	}

	public void ejbStore() throws javax.ejb.EJBException
	{
		// Skips the superclass write when no setter has run since the last load or store.
		if (isXModified())
		{
			super.ejbStore();
		}
		// Cleared even when nothing was written, so the next store only writes after a new setter
		// call. If the superclass write throws, this line is not reached and the bean stays
		// xdirty.
		makeXClean();
	}

	public void ejbActivate() throws javax.ejb.EJBException
	{
		super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException
	{
		// The cached holder is dropped so that a passivated instance does not carry a snapshot
		// that may no longer match its fields after reactivation.
		super.ejbPassivate();
		// Must be called to ensure a refresh of the ObjectHolder in that it can not be trusted anymore.
		dataHolder = null;
	}

	public void setEntityContext(javax.ejb.EntityContext ctx) throws javax.ejb.EJBException
	{
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws javax.ejb.EJBException
	{
		super.unsetEntityContext();
	}

	public void ejbRemove() throws javax.ejb.EJBException, javax.ejb.RemoveException
	{
		super.ejbRemove();
	}

}
