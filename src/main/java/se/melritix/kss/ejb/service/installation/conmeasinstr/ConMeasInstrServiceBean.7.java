package se.melritix.kss.ejb.service.installation.conmeasinstr;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import java.util.Collection;
import java.util.Iterator;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocal;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterPK;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingPK;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocal;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocal;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;

public class ConMeasInstrServiceBean implements SessionBean {

	SessionContext sessionContext;

	// Sätts vid mätarbyte så att avvikelser mot mätarregistret inte tidsstämplas
	private boolean meterChange = false;

	/**
	 * Markerar mätaren på ärendet för avslutning och sparar den
	 */
	public void saveCaseMeterEnd( CompositeCaseVO caseComposite, String endInstallation )
			throws ApplicationException
	{
		CaseBeanData caseData = null;
		try {
			caseData = caseComposite.getCaseBeanData();

			// Uppdatera timestamp
			updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(201), "", "", caseComposite.getCaseMeterBeanData().getMeterNo(), "Y" );

			caseComposite.getCaseMeterBeanData().setEndMeter( "Y" );

            // Reset before saving so a flag left over from an earlier meter change does not
            // suppress deviation stamps.
            meterChange = false;
			saveCaseMeter( caseComposite );

		} catch( ApplicationException ae ) {
			// Every failure marks the transaction for rollback, so a partly saved meter is never
			// committed.
			sessionContext.setRollbackOnly();
			throw ae;
		} catch( javax.ejb.EJBException ejbe ) {
			sessionContext.setRollbackOnly();
			// Container exceptions are turned into application exceptions for the caller.
			ApplicationException appe = ExceptionParser.parse( ejbe );
			throw appe;
		} catch( Exception ce ) {
			sessionContext.setRollbackOnly();
			throw new javax.ejb.EJBException( ce.toString() );
		}
	}

	/**
	 * Sparar en ny mätare på ärendet
	 */
	public void saveNewCaseMeter( CompositeCaseVO caseComposite )
			throws ApplicationException
	{
		CaseMeterBeanData cmData = null;
		CaseMeterLocalHome cmHome = null;
		CaseMeterLocal cmLocal = null;
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			cmData = caseComposite.getCaseMeterBeanData();

			cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome( CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal" );

			// A case meter not yet on the case is allowed; only an existing one flagged for end
			// blocks the save.
			try {
				// En mätare som redan är markerad för avslutning får inte sparas
				cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(cmData.getCaseId(), cmData.getMeterNo()));
				if( cmLocal.getEndMeter().equals( "Y" ) ) {
					throw new LogicException( "M\u00e4tare " + cmLocal.getMeterNo() + " \u00e4r markerad f\u00f6r avslutning!" );
				}
			} catch( ObjectNotFoundException objexp ) {
				// OK, går vidare
			}

            meterChange = false;
			saveCaseMeter( caseComposite );

		} catch( ApplicationException ae ) {
			sessionContext.setRollbackOnly();
			throw ae;
		} catch( javax.ejb.EJBException ejbe ) {
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse( ejbe );
			throw appe;
		} catch( Exception ce ) {
			sessionContext.setRollbackOnly();
			throw new javax.ejb.EJBException( ce.toString() );
		}
	}

	/**
	 * Sparar ändringar av mätaren på ärendet samt dess räkneverk
	 */
	public void saveCaseMeterModification( CompositeCaseVO caseCompositePre,
        CompositeCaseVO caseComposite ) throws ApplicationException
	{
		CaseMeterBeanData cmData = null;
		CaseMeterLocalHome cmHome = null;
		CaseMeterLocal cmLocal = null;
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			cmData = caseComposite.getCaseMeterBeanData();

			cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome( CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal" );

			try {
				// En mätare som redan är markerad för avslutning får inte ändras
				cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(cmData.getCaseId(), cmData.getMeterNo()));
				if( cmLocal.getEndMeter().equals( "Y" ) ) {
					throw new LogicException( "M\u00e4tare " + cmLocal.getMeterNo() + " \u00e4r markerad f\u00f6r avslutning!" );
				}
			} catch( ObjectNotFoundException objexp ) {
				// OK, går vidare
			}

            meterChange = false;
            // The previous counters are saved before the present ones so the present values are
            // written last.
            saveCaseCounter( caseCompositePre );
            saveCaseCounterPresent(caseComposite);
			saveCaseMeter( caseComposite );

		} catch( ApplicationException ae ) {
			sessionContext.setRollbackOnly();
			throw ae;
		} catch( javax.ejb.EJBException ejbe ) {
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse( ejbe );
			throw appe;
		} catch( Exception ce ) {
			sessionContext.setRollbackOnly();
			throw new javax.ejb.EJBException( ce.toString() );
		}
	}


	/**
	 * Sparar mätarbytet: den gamla mätaren avslutas och den nya läggs in
	 */
	public void saveCaseMeterChange(CompositeCaseVO caseCompositePre, CompositeCaseVO caseComposite)
			throws ApplicationException {
		CaseBeanData caseData = null;
		InstMeterLocal imLocal = null;
		InstMeterHomeLocal imHome = null;
		CaseCurrentTransfLocalHome cctHome = null;
		CaseCurrentTransfLocal cctLocal = null;
		CaseVoltageTransfLocalHome cvtHome = null;
		CaseVoltageTransfLocal cvtLocal = null;
		Iterator transfIter = null;
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			caseData = caseComposite.getCaseBeanData();

			imHome = (InstMeterHomeLocal)hfty.lookUpLocalHome( InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal" );

			// Det går inte att byta till samma mätare som den aktiva
			if( caseCompositePre.getCaseMeterBeanData().getNewMeterNo().equals(caseComposite.getCaseMeterBeanData().getMeterNo()) ) {
				throw new LogicException( "Det g\u00e5r inte att byta till samma m\u00e4tare som \u00e4r aktiv." );
			}

			try {
				imLocal = imHome.findByData( new InstMeterBeanData( caseData.getIInstallationId(), caseData.getINetwork(),
					caseCompositePre.getCaseMeterBeanData().getMeterNo(), "", "", "", "" ) );

				// Den gamla mätaren avslutas
				caseCompositePre.getCaseMeterBeanData().setEndMeter( "Y" );
				// The old meter stops being present and gets its start date from the installation
				// register.
				caseCompositePre.getCaseMeterBeanData().setPresent( "" );
				caseCompositePre.getCaseMeterBeanData().setStartDate( imLocal.getImStartDate() );
				caseCompositePre.getCaseMeterBeanData().setNewMeterNo(caseComposite.getCaseMeterBeanData().getMeterNo());

				updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(202), "", "", caseCompositePre.getCaseMeterBeanData().getMeterNo(), "Y" );

                // meterChange is set before both saves, so deviations for the old and new meters
                // are not stamped as register deviations.
                meterChange = true;
                // The old meter is saved before the new one so it is closed and pointed to the new
                // meter number first.
                saveCaseMeter( caseCompositePre );
                saveCaseMeter( caseComposite );

				// Flytta alla aktiva strömtransformatorer till den nya mätaren
				try {
					cctHome = (CaseCurrentTransfLocalHome)hfty.lookUpLocalHome( CaseCurrentTransfLocalHome.class, "java:comp/env/ejb/CaseCurrentTransfBeanLocal" );
					transfIter = cctHome.findByCaseId( caseData.getCaseId() ).iterator();
					while( transfIter.hasNext() ) {
						cctLocal = (CaseCurrentTransfLocal)transfIter.next();
						// Only transformers that are not ended and are linked to the old meter are
						// moved; ended ones keep their history on the old meter.
						if( cctLocal.getEndCurrentTransf().equals( "" ) && cctLocal.getMeterNo().equals(caseCompositePre.getCaseMeterBeanData().getMeterNo()) ) {
							cctLocal.setMeterNo(caseComposite.getCaseMeterBeanData().getMeterNo());
						}
					}
				} catch( ObjectNotFoundException objexp ) {
					// OK, går vidare
				}

				// Flytta alla aktiva spänningstransformatorer till den nya mätaren
				try {
					cvtHome = (CaseVoltageTransfLocalHome)hfty.lookUpLocalHome( CaseVoltageTransfLocalHome.class, "java:comp/env/ejb/CaseVoltageTransfBeanLocal" );
					transfIter = cvtHome.findByCaseId( caseData.getCaseId() ).iterator();
					while( transfIter.hasNext() ) {
						cvtLocal = (CaseVoltageTransfLocal)transfIter.next();
						if( cvtLocal.getEndVoltageTransf().equals( "" ) && cvtLocal.getMeterNo().equals(caseCompositePre.getCaseMeterBeanData().getMeterNo()) ) {
							cvtLocal.setMeterNo(caseComposite.getCaseMeterBeanData().getMeterNo());
						}
					}
				} catch( ObjectNotFoundException objexp ) {
					// OK, går vidare
				}

			} catch( ObjectNotFoundException objexp ) {
				throw new LogicException( "Det finns ingen m\u00e4tare vald p\u00e5 \u00e4rendet." );
			}

		} catch( ApplicationException ae ) {
			sessionContext.setRollbackOnly();
			throw ae;
		} catch( javax.ejb.EJBException ejbe ) {
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch( Exception ce ) {
			sessionContext.setRollbackOnly();
			throw new javax.ejb.EJBException( ce.toString() );
		}
	}

	/**
	 * Sparar mätarställningarna på ärendet
	 */
	public void saveCaseMeterReading( CompositeCaseVO caseComposite )
			throws ApplicationException
	{
		CaseBeanData caseData = null;
		CaseMeterReadingBeanData mrData = null;
		CaseMeterReadingLocalHome mrHome = null;
		CaseMeterReadingLocal mrLocal = null;
		InstMeasurandHomeLocal imdHome = null;
		InstMeasurandLocal imdLocal = null;
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			caseData = caseComposite.getCaseBeanData();

			imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome( InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal" );

			mrHome = (CaseMeterReadingLocalHome)hfty.lookUpLocalHome( CaseMeterReadingLocalHome.class, "java:comp/env/ejb/CaseMeterReadingBeanLocal" );

			try {
				// Ställningarna ligger i mappen med nycklarna "1".."n"
                for(int i = 1; i <= caseComposite.getCaseMeterReadingBeanMap().size(); i++) {
					mrData = (CaseMeterReadingBeanData) caseComposite.getCaseMeterReadingBeanMap().get(String.valueOf(i));

					// Kontrollerar att mätpunkten finns
					imdLocal = imdHome.findByCounter(caseData.getIInstallationId(), caseData.getINetwork(), mrData.getMeterStartDate(),
							mrData.getMeterNo(), mrData.getFunctionId(), mrData.getCounterNo());

					// An existing reading is updated in place, a new one is created.
					try {
						mrLocal = mrHome.findByPrimaryKey( new CaseMeterReadingPK( mrData.getCaseId(), mrData.getMeterNo(),
							mrData.getFunctionId(), mrData.getCounterNo() ) );
						mrLocal.setData( mrData );
					} catch( ObjectNotFoundException objexp ) {
						mrLocal = mrHome.create( mrData );
					}

				}

				// One timestamp is written for the whole batch, only after every reading has been
				// saved.
				updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(225), "", "", "", "Y" );

			} catch( ObjectNotFoundException objexp ) {
				throw new LogicException( "Det finns ingen m\u00e4tpunkt att spara st\u00e4llningen p\u00e5." );
			}

		} catch( ApplicationException ae ) {
			sessionContext.setRollbackOnly();
			throw ae;
		} catch( javax.ejb.EJBException ejbe ) {
			sessionContext.setRollbackOnly();
			ApplicationException appe = ExceptionParser.parse( ejbe );
			throw appe;
		} catch( Exception ce ) {
			sessionContext.setRollbackOnly();
			throw new javax.ejb.EJBException( ce.toString() );
		}
	}

	/**
	 * Sparar mätaren på ärendet och tidsstämplar avvikelser mot mätarregistret
	 */
	private void saveCaseMeter( CompositeCaseVO caseComposite )
			throws ApplicationException
	{
		CaseMeterLocalHome cmHome = null;
		CaseMeterBeanData cmData = null;
		MeterLocalHome mHome = null;
		CaseBeanData caseData = null;
		CaseMeterLocal cmLocal = null;
		MeterLocal mLocal = null;
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			caseData = caseComposite.getCaseBeanData();

			cmData = caseComposite.getCaseMeterBeanData();

			mHome = (MeterLocalHome)hfty.lookUpLocalHome( MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal" );

			cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome( CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal" );

			// The case's other meters decide the path: an empty case takes the first-meter branch
			// and never checks the meter register.
			Collection caseMeterColl = cmHome.findByCaseId(caseData.getCaseId());
			if( caseMeterColl.size() > 0 ) {
				// The meter must exist in the register when the case already has meters; an
				// ObjectNotFoundException from here is not caught by the inner handler and becomes
				// an EJBException.
				mLocal = mHome.findByPrimaryKey(new MeterPK(cmData.getMeterNo()));
				try {
					cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(cmData.getCaseId(), cmData.getMeterNo()));

					// Funktion
					if( (!cmData.getFunctionId().equals( "" )) ) {
                        if( !cmData.getFunctionId().equals(cmLocal.getFunctionId()) ) {
                            // A stamp of 204 marked "Y" is raised only when the new function
                            // differs from the meter register and this is not a meter change;
                            // matching the register again clears the stamp.
                            if( !cmData.getFunctionId().equals(mLocal.getMFunctionId()) && !meterChange) {
		    				    updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(204), "", "", mLocal.getMFunctionId(), "Y" );
                            } else {
                                updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(204), "", "", "", "" );
                            }
                        }
						cmLocal.setFunctionId( cmData.getFunctionId() );

                    } else if(!cmLocal.getFunctionId().equals("")) {
						updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(204), "", "", "", "" );
                    }

					// Kapacitet; decimalerna kontrolleras bara om kapaciteten inte redan tidsstämplats
					boolean captSet = false;

					if( (!cmData.getCapacity().equals( "" ))) {
						if( (!cmData.getCapacity().equals(cmLocal.getCapacity()))) {
                            if(!cmData.getCapacity().equals(mLocal.getMCapacity()))	{
		    					// During a meter change the deviation is not stamped, but captSet
		    					// is still set so the decimal branch is skipped.
		    					if(!meterChange) {
			    					updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", mLocal.getMCapacity() + "\u00a4" + mLocal.getMCapacityDecimal(), "Y" );
                                }
                                captSet = true;
                            } else {
                                updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", "", "");
                            }
						}
						cmLocal.setCapacity( cmData.getCapacity() );
						cmLocal.setCapacityDecimal( cmData.getCapacityDecimal() );
					} else if(!cmLocal.getCapacity().equals("")) {
						updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", "", "" );
					}

					// Capacity and decimals are written together here as well, so a change to the
					// decimals alone still saves both fields.
					if( (!cmData.getCapacityDecimal().equals( "" )) && !captSet ) {
						if( !cmData.getCapacityDecimal().equals(cmLocal.getCapacityDecimal()) ) {
							if( !cmData.getCapacityDecimal().equals(mLocal.getMCapacityDecimal()) && !meterChange ) {
								updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", mLocal.getMCapacity() + "\u00a4" + mLocal.getMCapacityDecimal(), "Y" );
							} else {
								updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", "", "" );
							}
						}
						cmLocal.setCapacity( cmData.getCapacity() );
						cmLocal.setCapacityDecimal( cmData.getCapacityDecimal() );
                    } else if( (!cmLocal.getCapacityDecimal().equals( "" ) && !captSet) ) {
						updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", "", "" );
					}

					// Blank fields in the incoming data never overwrite stored values, so a caller
					// cannot clear end flag, start date, status or new meter number through this
					// method.
					if( !cmData.getEndMeter().equals( "" ) ) {
						cmLocal.setEndMeter( cmData.getEndMeter() );
					}
					if( !cmData.getStartDate().equals( "" ) ) {
						cmLocal.setStartDate( cmData.getStartDate() );
					}
					if( !cmData.getStatus().equals( "" ) ) {
						cmLocal.setStatus( cmData.getStatus() );
					}
					if( !cmData.getNewMeterNo().equals( "" ) ) {
						cmLocal.setNewMeterNo( cmData.getNewMeterNo() );
					}

					// setData is called with the bean's own data after the field setters, so the
					// fields set above are stored as one record.
					cmLocal.setData( cmLocal.getData() );

					// Uppdatera objektdata
					caseComposite.setCaseMeterBeanData( cmLocal.getData() );
				} catch( ObjectNotFoundException objexp ) {
					// Mätaren finns inte på ärendet: den läggs till
					if( (!cmData.getFunctionId().equals( "" )) && (!cmData.getFunctionId().equals( mLocal.getMFunctionId()) ) ) {
						if(!meterChange) {
				    		updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(204), "", "", mLocal.getMFunctionId(), "Y" );
                        }
                    }

					if( (!cmData.getCapacity().equals( "" )) && (!cmData.getCapacity().equals(mLocal.getMCapacity())) && !meterChange ) {
						updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", mLocal.getMCapacity() + "\u00a4" + mLocal.getMCapacityDecimal(), "Y" );
					}
					else if( (!cmData.getCapacityDecimal().equals( "" )) && (!cmData.getCapacityDecimal().equals(mLocal.getMCapacityDecimal()) ) && !meterChange ) {
						updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(222), "", "", mLocal.getMCapacity() + "\u00a4" + mLocal.getMCapacityDecimal(), "Y" );
					}

					if(!meterChange) {
						updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(20), "", "", mLocal.getMMeterNo(), "Y" );
                    }

					// A missing function id is filled from the meter register before the case
					// meter is created.
					if(cmData.getFunctionId() == null || cmData.getFunctionId().equals("")) {
						cmData.setFunctionId(mLocal.getMFunctionId());
                    }

					cmLocal = cmHome.create(cmData);

					// Uppdatera objektdata
					caseComposite.setCaseMeterBeanData( cmLocal.getData() );
				}
			}
			else {
				// Första mätaren på ärendet
				cmData.setPresent( "Y" );

				cmLocal = cmHome.create( cmData );

				updateTimeStamp( caseData.getCaseId(), caseData.getCaseTypeId(), String.valueOf(20), "", "", cmData.getMeterNo(), "Y" );
			}

            // Counters are saved after the meter, so the case meter row exists before its counters
            // are written.
            saveCaseCounter(caseComposite);

		} catch( ApplicationException ae ) {
			throw ae;
		} catch( javax.ejb.EJBException ejbe ) {
			ApplicationException appe = ExceptionParser.parse( ejbe );
			throw appe;
		} catch( Exception ce ) {
			throw new javax.ejb.EJBException( ce.toString() );
		}
	}

}
