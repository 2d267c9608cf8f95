package se.melritix.kss.ejb.service.installation.equip;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.util.FuseUtil;
import java.util.Date;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clock.ClockPK;
import se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal;
import se.melritix.kss.ejb.entity.clock.itf.ClockLocal;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockPK;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockHomeLocal;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockLocal;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalPK;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalHomeLocal;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

public class EquipInstallationServicesBean implements SessionBean {

	SessionContext sessionContext;
	/**
	 * This holds state for the bean instance. It is used as the start date of new InstClock and
	 * InstMeter rows, for case timestamps, and as the case date. It must be set before those
	 * methods run.
	 */
	private String createDate = "";

	/**
	 * This method finds selected installation and updates it's fields with changed values.
	 * @param idata
	 * @param cbd
	 * @throws ApplicationException
	 *  
	 */
	private void saveInstallationData(InstallationBeanData idata, CaseBeanData cbd) throws ApplicationException {
		try {
			//first we find the installation
			InstallationLocalHome iHome = getInstallationHome();
			String today = KSSUtil.getCurrentDateAsString();

			// An installation is identified by id and network together. Both must be set or the
			// lookup fails with ObjectNotFoundException.
			InstallationPK key = new InstallationPK();
			key.setIInstallationId(idata.getIInstallationId());
			key.setINetwork(idata.getINetwork());
			InstallationLocal iLocal = iHome.findByPrimaryKey(key);
			// When the stored data already equals the incoming data, nothing is written and no
			// case timestamps are added. Repeated saves of unchanged data therefore leave the case
			// alone.
			if (!iLocal.getData().equals(idata)) {
				//If iStatusDate is empty then put in today's date
				if (iLocal.getIStatusDate().equals("")) {
					idata.setIStatusDate(today);
				}
				//Add a timestamp to the related case if measure method is changed
				if (!iLocal.getIMeasureMethod().equals(idata.getIMeasureMethod()) && !iLocal.getIMeasureMethod().equals("")) {
					updateCaseTimeStamp(cbd, "206", createDate, iLocal.getIMeasureMethod());
				}
				//Add a timestamp to the related case if fuse is changed
				if (!iLocal.getIFuse().equals("") && !iLocal.getIFuse().equals(idata.getIFuse())) {
					// The code only logs "209" when the new fuse is non-empty and its size is
					// strictly larger than the old one. Every other change logs "208", including a
					// cleared fuse and a smaller or equal size. A fuse size that is not numeric
					// makes parseInt throw. That ends in the generic ClientException below, and
					// the installation is not saved.
					if (!idata.getIFuse().equals("") && Integer.parseInt(FuseUtil.getFuseSize(iLocal.getIFuse())) < Integer.parseInt(FuseUtil.getFuseSize(idata.getIFuse()))) {
						updateCaseTimeStamp(cbd, "209", createDate, iLocal.getIFuse());
					} else {
						updateCaseTimeStamp(cbd, "208", createDate, iLocal.getIFuse());
					}
				}
				// The entity is overwritten only after the old measure method and fuse have been
				// read for the timestamps. Moving this line earlier would record the new values
				// instead of the old ones.
				iLocal.setData(idata);
			}
		}
		//Throw an exception if the installation wasn't found
		catch (ObjectNotFoundException oe) {
			Vector<String> v = new Vector<String>(1);
			v.add("Det gick inte att hitta n\u00ef\u00bf\u00bdgon installation med det angivna installations-id-numret och n\u00ef\u00bf\u00bdtomr\u00ef\u00bf\u00bddet.");
			throw new ParameterException(v);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			// EJBExceptions from the entity layer are converted to ApplicationException so that
			// callers only deal with application errors.
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {

			//All other exceptions we don't know about are treated as if they were ClientExceptions and caught by the standard error handling
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr anl\u00ef\u00bf\u00bdggningsinformation skulle sparas.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".saveInstallationData()", "KSS",e);
		}
	}

	/**
	 * This always throws, so any caller fails.
	 */
	private boolean updateOrCreateInstTariff(InstTariffBeanData itdata, CaseBeanData cbd) throws ApplicationException {
		throw new ApplicationException("Invalid method");
	}
	
	/**
	 * This always throws ApplicationException.
	 */
	public void changeTariff(InstTariffBeanData itdata)throws ApplicationException {
		
		throw new ApplicationException("Invalid method");
	}


	public void changeTariffInDebitSystem(InstTariffBeanData itdata, CaseBeanData cbd) throws ApplicationException  {
		// The tariff's debit system is "1" here. When the installation was not on debit system "1"
		// the day before, the composite is reloaded. Otherwise the product is changed in the
		// existing Elegans installation.
		if (getTariffData(itdata.getItTariffId()).getPrDebitSystemId().equals("1")) {
			// The current debit system is taken for the day before the create date, so the new
			// tariff is compared with what applied just before the change.
			if (!getDebitSystem(itdata.getItInstallationId(), itdata.getItNetwork(), KSSUtil.rollDateString(getCreateDate(), -1)).equals("1")) {
				CompositeEquipInstallationVO composite = new CompositeEquipInstallationVO();
				composite.getCaseVO().setCaseBeanData(cbd);
				composite.getInstBean().setIInstallationId(itdata.getItInstallationId());
				composite.getInstBean().setINetwork(itdata.getItNetwork());
				composite = reloadCompositeEquipInstallationVO(composite);
				ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName());
			} else {
				ElegansController elegans = ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName());
				elegans.changeProduct(itdata);
			}
			
		} else {
			// The tariff is not on debit system "1", but the installation was. The installation is
			// ended in Elegans.
			if (getDebitSystem(itdata.getItInstallationId(), itdata.getItNetwork(), KSSUtil.rollDateString(getCreateDate(), -1)).equals("1")) {
				ElegansController elegans = ElegansControllerFactory.getDefaultController(sessionContext.getCallerPrincipal().getName());
				elegans.endInstallation(cbd);
			}
		}
				
				
	}



	/**
	 * This method finds selected clock and updates it's fields with changed values.
	 * @param cdata
	 * @throws ApplicationException
	 */
	private ClockBeanData saveClockData(ClockBeanData cdata) throws ApplicationException {
		try {
			//first we find the clock
			ClockHomeLocal cHome = getClockHome();
			ClockPK key = new ClockPK();
			key.setClClockId(cdata.getClClockId());

			ClockLocal cLocal = cHome.findByPrimaryKey(key);
			// The clock is only written when its data differs from what is stored.
			if (!cLocal.getData().equals(cdata)) {
				cLocal.setData(cdata);
			}
			// The entity's data is returned after the update. The caller receives the stored
			// values rather than its own input.
			cdata = cLocal.getData();
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {

			//All other exceptions we don't know about are treated as if they were ClientExceptions and caught by the standard error handling
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr urinformation skulle sparas.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".saveClockData()", "KSS",e);
		}
		return cdata;
	}

	/**
	 * This method finds selected instClock and updates it's fields with changed values.
	 * @param cdata
	 * @throws ApplicationException
	 */
	private InstClockBeanData updateOrCreateInstClock(InstClockBeanData cdata) throws ApplicationException {
		InstClockLocal icLocal = null;
		try {
			//first we find the installation clock
			InstClockHomeLocal cHome = getInstClockHome();
			try {
				// An InstClock is keyed by installation, network and start date. The same
				// installation can therefore have several clock links over time.
				InstClockPK key = new InstClockPK();
				key.setIclInstallationId(cdata.getIclInstallationId());

				key.setIclNetwork(cdata.getIclNetwork());

				key.setIclStartDate(cdata.getIclStartDate());

				icLocal = cHome.findByPrimaryKey(key);
				if (!icLocal.getData().equals(cdata)) {
					icLocal.setData(cdata);
				}
				// The stored data is returned, both after an update and after a create.
				cdata = icLocal.getData();
			} catch (ObjectNotFoundException oe) {
				// The start date is overwritten with the create date before creating. The new
				// row's key can therefore differ from the key that was just looked up.
				cdata.setIclStartDate(getCreateDate());
				icLocal = cHome.create(cdata);
				cdata = icLocal.getData();
			}

		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {

			//All other exceptions we don't know about are treated as if they were ClientExceptions and caught by the standard error handling
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr koppling anl\u00ef\u00bf\u00bdggning - ur skulle sparas.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".updateOrCreateInstClock()", "KSS",e);
		}
		return cdata;
	}

	/**
	 * This method finds selected terminal data and updates it's fields with changed values.
	 * @param tdata
	 * @throws ApplicationException
	 */
	private void saveTerminalData(TerminalBeanData tdata) throws ApplicationException {
		try {
			TerminalHomeLocal tHome = getTerminalHome();
			TerminalPK key = new TerminalPK();
			key.setTTerminalId(tdata.getTTerminalId());
			TerminalLocal tLocal = tHome.findByPrimaryKey(key);
			// The terminal is only written when its data differs from what is stored.
			if (!tLocal.getData().equals(tdata)) {
				tLocal.setData(tdata);
			}
		}
		//Throw an exception if the terminal wasn't found
		catch (ObjectNotFoundException oe) {
			Vector<String> v = new Vector<String>(1);
			v.add("Det gick inte att hitta n\u00ef\u00bf\u00bdgon installation med det angivna installations-id-numret och n\u00ef\u00bf\u00bdtomr\u00ef\u00bf\u00bddet.");
			throw new ParameterException(v);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {
			//All other exceptions we don't know about are treated as if they were ClientExceptions and caught by the standard error handling
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr terminalinformation skulle sparas.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".saveTerminalData()", "KSS",e);
		}
	}

	private void updateInstallationStatus(InstallationBeanData idata) throws ApplicationException {
		try {
			InstallationServiceHomeLocal instServiceHome = getInstallationServiceHome();
			// A new service instance is created for each call, so no state is kept between calls.
			InstallationServiceLocal instService = instServiceHome.create();
			instService.updateInstallationStatus(idata);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception ce) {
			// Exceptions other than ApplicationException and EJBException are wrapped in
			// EJBException. They reach the container as system exceptions instead of being turned
			// into a ClientException.
			throw new EJBException(ce);
		}
	}

	/**
	 * This method sets the status of a case and saves the case
	 * @param cdata
	 * @param status
	 * @throws ApplicationException
	 */
	private void updateCaseStatus(CaseBeanData cdata, String status) throws ApplicationException {
		try {

			CaseServiceHomeLocal caseService = getCaseServiceHome();
			// The status is set on the caller's object, so the caller sees the new status even if
			// the save fails.
			cdata.setStatusId(status);
			CaseServiceLocal cLocal = caseService.create();
			cLocal.updateOrCreateCase(cdata);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr \u00ef\u00bf\u00bdrendets status skulle updateras.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".updateCaseStatus()", "KSS",e);
		}
	}

	/**
	 * This method sets the case date to the create date with the current time of day
	 * @param cdata
	 * @throws ApplicationException
	 */
	private void updateCaseDate(CaseBeanData cdata) throws ApplicationException {
		try {
			CaseServiceHomeLocal caseHome = getCaseServiceHome();
			CaseServiceLocal caseService = caseHome.create();
			// The case is reloaded before the date is set, so only the date is changed on top of
			// the stored case.
			cdata = caseService.getCase(cdata);
			// The case date keeps the day from createDate and takes the time of day from the
			// current clock.
			Date caseDate = DateUtil.parseSimpleDate(createDate);
			caseDate = DateUtil.addCurrentTimeToDate(caseDate);
			cdata.setCaseDateTime(caseDate);
			caseService.updateOrCreateCase(cdata);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr \u00ef\u00bf\u00bdrendets datum skulle updateras.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".updateCaseDate()", "KSS",e);
		}
	}

	private void updateMeter(MeterBeanData data) throws ApplicationException {
		try {
			MeterLocalHome meterHome = getMeterHome();
			MeterLocal mLocal = meterHome.findByPrimaryKey(new MeterPK(data.getMMeterNo()));
			// The meter is only written when its data differs from what is stored.
			if (!mLocal.getData().equals(data)) {
				mLocal.setData(data);
			}
		}
		catch (ObjectNotFoundException oe) {
			// A missing meter is converted by ExceptionParser instead of producing a
			// ParameterException as the installation and terminal lookups do.
			final ApplicationException ae = ExceptionParser.parse(oe);
			throw ae;
		}

		catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			final ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr m\u00ef\u00bf\u00bdtaren skulle uppdateras.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".updateMeter()", "KSS",e);
		}
	}

	/**
	 * This method will find a InstMeter bean and update it's value or create one. 
	 * A newly created InstMeter gets the create date as start date.
	 * @throws ApplicationException
	 */
	private void updateOrCreateInstMeter(InstMeterBeanData objAddMe) throws ApplicationException {
		EJBHomeFactory hFact = null;
		InstMeterHomeLocal imHome = null;
		InstMeterLocal imBean = null;
		try {
			hFact = EJBHomeFactory.getFactory();
			imHome = (InstMeterHomeLocal) hFact.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
			try {
				// An InstMeter is keyed by installation, network, meter number and start date.
				imBean = imHome.findByPrimaryKey(new InstMeterPK(objAddMe.getImInstallationId(), objAddMe.getImNetwork(), objAddMe.getImMeterNo(), objAddMe.getImStartDate()));
				if (!imBean.getData().equals(objAddMe)) {
					imBean.setData(objAddMe);
				}
				objAddMe = imBean.getData();
			} catch (ObjectNotFoundException oe) {
				// The multi-meter flag is updated before the create so that the count above does
				// not yet include this meter. If the create then fails, the flag has already been
				// changed.
				addOneToMultiMeter(objAddMe.getImInstallationId(), objAddMe.getImNetwork());
				// A new row always starts at the create date. The start date used in the failed
				// lookup key is discarded, so the created key can differ from the one searched
				// for.
				objAddMe.setImStartDate(getCreateDate());
				imBean = imHome.create(objAddMe);
				objAddMe = imBean.getData();
			}
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".updateOrCreateInstMeter()", "KSS", hfe);
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception ce) {
			// Here too, anything other than HomeFactoryException and EJBException, including an
			// ApplicationException from addOneToMultiMeter, is wrapped in EJBException.
			throw new EJBException(ce);
		}
	}

	/**
	 * This method will find a InstMeasurand and update it's value or create one. 
	 * Returns true if the debit constant of an existing InstMeasurand was changed.
	 * @throws ApplicationException
	 */
	private boolean updateOrCreateInstMeasurand(InstMeasurandBeanData objAddMe, CaseBeanData cbd) throws ApplicationException {
		EJBHomeFactory hFact = null;
		InstMeasurandHomeLocal imHome = null;
		InstMeasurandLocal imBean = null;
		boolean debitConstantChanged = false;
		try {
			hFact = EJBHomeFactory.getFactory();
			imHome = (InstMeasurandHomeLocal) hFact.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
			try {
				// An InstMeasurand is keyed by installation, network, meter start date, meter
				// number, function and counter. All six must match for an update instead of a
				// create.
				InstMeasurandPK key = new InstMeasurandPK();
				key.setImdInstallationId(objAddMe.getImdInstallationId());
				key.setImdNetwork(objAddMe.getImdNetwork());
				key.setImdMeterStartDate(objAddMe.getImdMeterStartDate());
				key.setImdMeterNo(objAddMe.getImdMeterNo());
				key.setImdFunctionId(objAddMe.getImdFunctionId());
				key.setImdCounterNo(objAddMe.getImdCounterNo());

				imBean = imHome.findByPrimaryKey(key);
				if (!imBean.getData().equals(objAddMe)) {
					// The old debit constant is read before setData so that it can go into the
					// "211" case timestamp. The method returns true only in this branch, never for
					// a newly created row.
					if (!imBean.getImdDebitConstant().equals(objAddMe.getImdDebitConstant())) {
						debitConstantChanged = true;
						updateCaseTimeStamp(cbd, "211", createDate, imBean.getImdDebitConstant());
					}
					imBean.setData(objAddMe);
				}
				objAddMe = imBean.getData();
			} catch (ObjectNotFoundException oe) {
				// A newly created measurand never reports a debit constant change and adds no case
				// timestamp.
				imBean = imHome.create(objAddMe);
				objAddMe = imBean.getData();
			}
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma \u00ef\u00bf\u00bdt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".updateOrCreateInstMeasurand()", "KSS", hfe);
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception ce) {
			// An ApplicationException from updateCaseTimeStamp is also wrapped in EJBException
			// here rather than rethrown as is.
			throw new EJBException(ce);
		}
		return debitConstantChanged;
	}

	private void addOneToMultiMeter(String installationId, String network) throws ApplicationException {
		Vector instMeterVect;
		String multiMeter = "";

		try {
			InstallationLocalHome iHome = getInstallationHome();
			InstallationLocal iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
			InstallationBeanData iData = iLocal.getData();
			try {
				instMeterVect = getInstMeterBeans(iData);
				// The count is taken before the new InstMeter row is created. A count of 1 means
				// the installation is about to get its second meter, so the flag becomes "Y". At
				// any other count the flag is left as it is.
				if (instMeterVect.size() == 1) {
					multiMeter = "Y";
					iData.setIMultiMeter(multiMeter);
					iLocal.setData(iData);
				}
			} catch (DataNotFoundException oe) {
			}
		} catch (ObjectNotFoundException oe) {
			ApplicationException ae = ExceptionParser.parse(oe);
			throw ae;
		}

		catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr anl\u00ef\u00bf\u00bdggningens multi_meter skulle uppdateras.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".addOneToMultiMeter()", "KSS",e);
		}
	}

	private void subtractOneFromMultiMeter(String installationId, String network) throws ApplicationException {
		Vector instMeterVect;
		String multiMeter = "";

		try {
			InstallationLocalHome iHome = getInstallationHome();
			InstallationLocal iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
			InstallationBeanData iData = iLocal.getData();
			instMeterVect = getInstMeterBeans(iData);
			// A count of 2 is read as one meter remaining, so the flag goes to "N". The count must
			// be taken while the row being removed still exists, or the flag would be set one
			// meter too late.
			if (instMeterVect.size() == 2) {
				multiMeter = "N";
				iData.setIMultiMeter(multiMeter);
				iLocal.setData(iData);
			}
		} catch (ObjectNotFoundException oe) {
			ApplicationException ae = ExceptionParser.parse(oe);
			throw ae;
		}

		catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException ae = ExceptionParser.parse(ejbe);
			throw ae;
		} catch (Exception e) {
			throw new ClientException("Ett ov\u00ef\u00bf\u00bdntat fel uppstod n\u00ef\u00bf\u00bdr anl\u00ef\u00bf\u00bdggningens multi_meter skulle uppdateras.", "Ov\u00ef\u00bf\u00bdntat fel", this.getClass().getName() + ".subtractOneFromMultiMeter()", "KSS",e);
		}
	}

}
