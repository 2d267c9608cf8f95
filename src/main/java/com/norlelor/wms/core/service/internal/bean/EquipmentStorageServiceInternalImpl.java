/*
 * Stateless EJB service that stores, reads, deletes, bulk-creates and searches three kinds of
 * metering equipment: current transformers, voltage transformers and clocks. Single-item reads and
 * writes go through container-injected local entity homes keyed by the equipment number. Reading
 * one item chains on to its manufacturer and then its manufacturer-code entity, so one composite
 * value object comes back filled at all three levels. Searches, history queries and status lists
 * instead take a JDBC connection named InstallationDB from ConnectionFactory, hand it to an Oracle
 * DAO or run a fixed query, and close it in a finally block. Finder, create and remove failures
 * and container EJBExceptions are turned into ApplicationException types, mostly a
 * ParameterException that carries user-facing messages in a Vector.
 */
package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.wms.core.service.additional.EquipmentStorageService;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.dao.history.OracleSearchHistoryDAO;
import se.melritix.kss.ejb.dao.history.SearchHistoryDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstEquipmentDAO;
import se.melritix.kss.ejb.dao.search.SearchInstEquipmentDAO;
import se.melritix.kss.ejb.entity.address.itf.AddressLocalHome;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clock.ClockPK;
import se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal;
import se.melritix.kss.ejb.entity.clock.itf.ClockLocal;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufPK;
import se.melritix.kss.ejb.entity.clockmanuf.itf.ClockManufHomeLocal;
import se.melritix.kss.ejb.entity.clockmanuf.itf.ClockManufLocal;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodePK;
import se.melritix.kss.ejb.entity.clockmanufcode.itf.ClockManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.clockmanufcode.itf.ClockManufCodeLocal;
import se.melritix.kss.ejb.entity.communication.itf.CommunicationLocalHome;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfLocal;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufPK;
import se.melritix.kss.ejb.entity.currenttransfmanuf.itf.CurrentTransfManufHomeLocal;
import se.melritix.kss.ejb.entity.currenttransfmanuf.itf.CurrentTransfManufLocal;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodePK;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.itf.CurrentTransfManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.itf.CurrentTransfManufCodeLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.instactor.itf.InstActorLocalHome;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.metermanuf.itf.MeterManufHomeLocal;
import se.melritix.kss.ejb.entity.metermanufcode.itf.MeterManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalHomeLocal;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputHomeLocal;
import se.melritix.kss.ejb.entity.terminalmanuf.itf.TerminalManufHomeLocal;
import se.melritix.kss.ejb.entity.terminalmanufcode.itf.TerminalManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.terminaloutput.itf.TerminalOutputHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfLocal;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufPK;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.itf.VoltageTransfManufHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.itf.VoltageTransfManufLocal;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodePK;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.itf.VoltageTransfManufCodeHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.itf.VoltageTransfManufCodeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.history.itf.HistoryServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.CompositeClockVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.EquipmentServicesBean;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * SUPPORTS means each business method joins the caller's transaction when there is one and runs
 * without a transaction otherwise. Whether a bulk create or an update commits as one unit is
 * therefore decided by the caller, not by this bean.
 */
@Stateless(name="ejb3/EquipmentStorageService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class EquipmentStorageServiceInternalImpl implements EquipmentStorageService {
	//lookup for getting reference to session beans - BEGIN	
	@EJB(beanName="EquipInstallationServicesBean", name="ejb/EquipInstallationServicesBeanLocal", beanInterface=EquipInstallationServicesHomeLocal.class)
	EquipInstallationServicesHomeLocal equipInstallationServices;
	@EJB(beanName="InstallationServiceBean", name="ejb/InstallationServiceBeanLocal", beanInterface=InstallationServiceHomeLocal.class)
	InstallationServiceHomeLocal installationServiceHome;
	@EJB(beanName="CaseServiceBean", name="ejb/CaseServiceBeanLocal", beanInterface=CaseServiceHomeLocal.class)
	CaseServiceHomeLocal caseServiceHome;
	@EJB(beanName="MeasurandServiceBean", name="ejb/MeasurandServiceBeanLocal", beanInterface=MeasurandServiceHomeLocal.class)
	MeasurandServiceHomeLocal measurandServiceHome;
	@EJB(beanName="EquipmentServicesBean", name="ejb/EquipmentServicesBeanLocal", beanInterface=EquipmentServiceHomeLocal.class)
	EquipmentServiceHomeLocal equipmentServiceHome;
	@EJB(beanName="CustomerServiceBean", name="ejb/CustomerServiceBeanLocal", beanInterface=CustomerServiceHomeLocal.class)
	CustomerServiceHomeLocal customerServiceHome;
	@EJB(beanName="HistoryServiceBean", name="ejb/HistoryServiceBeanLocal", beanInterface=HistoryServiceHomeLocal.class)
	HistoryServiceHomeLocal historyServiceHome;

	//lookup - entity EJBs - BEGIN
	@EJB(beanName="MeterBean", name="ejb/MeterBeanLocal", beanInterface=MeterLocalHome.class)
	MeterLocalHome meterHome;
	@EJB(beanName="CaseBean", name="ejb/CaseBeanLocal", beanInterface=CaseLocalHome.class)
	CaseLocalHome caseHome;
	@EJB(beanName="CaseInstallationBean", name="ejb/CaseInstallationBeanLocal", beanInterface=CaseInstallationLocalHome.class)
	CaseInstallationLocalHome caseInstallationHome;

	@EJB(beanName="CurrentTransfManufBean", name="ejb/CurrentTransfManufBeanLocal", beanInterface=CurrentTransfManufHomeLocal.class)
	CurrentTransfManufHomeLocal currentTransfManufHome;
	@EJB(beanName="CurrentTransfManufCodeBean", name="ejb/CurrentTransfManufCodeBeanLocal", beanInterface=CurrentTransfManufCodeHomeLocal.class)
	CurrentTransfManufCodeHomeLocal currentTransfManufCodeHome;
	/**
	 * Keyed by a CurrentTransfPK built from the equipment number string. Its findByPrimaryKey
	 * throws a FinderException for an unknown key, and callers here either report that as a
	 * ParameterException or take it as the signal to create the record.
	 */
	@EJB(beanName="CurrentTransfBean", name="ejb/CurrentTransfBeanLocal", beanInterface=CurrentTransfHomeLocal.class)
	CurrentTransfHomeLocal currentTransfHome;

	@EJB(beanName="VoltageTransfManufBean", name="ejb/VoltageTransfManufBeanLocal", beanInterface=VoltageTransfManufHomeLocal.class)
	VoltageTransfManufHomeLocal voltageTransfManufHome;
	@EJB(beanName="VoltageTransfManufCodeBean", name="ejb/VoltageTransfManufCodeBeanLocal", beanInterface=VoltageTransfManufCodeHomeLocal.class)
	VoltageTransfManufCodeHomeLocal voltageTransfManufCodeHome;
	/**
	 * Same keying as the current transformer home, with VoltageTransfPK built from the voltage
	 * transformer's equipment number.
	 */
	@EJB(beanName="VoltageTransfBean", name="ejb/VoltageTransfBeanLocal", beanInterface=VoltageTransfHomeLocal.class)
	VoltageTransfHomeLocal voltageTransfHome;

	@EJB(beanName="ClockManufBean", name="ejb/ClockManufBeanLocal", beanInterface=ClockManufHomeLocal.class)
	ClockManufHomeLocal clockManufHome;
	@EJB(beanName="ClockManufCodeBean", name="ejb/ClockManufCodeBeanLocal", beanInterface=ClockManufCodeHomeLocal.class)
	ClockManufCodeHomeLocal clockManufCodeHome;
	/**
	 * Same keying again, with ClockPK built from the clock's equipment number; both the bulk
	 * create and the upsert for clocks use this home.
	 */
	@EJB(beanName="ClockBean", name="ejb/ClockBeanLocal", beanInterface=ClockHomeLocal.class)
	ClockHomeLocal clockHome;

	@EJB(beanName="MeterManufBean", name="ejb/MeterManufBeanLocal", beanInterface=MeterManufHomeLocal.class)
	MeterManufHomeLocal meterManufHome;
	@EJB(beanName="MeterManufCodeBean", name="ejb/MeterManufCodeBeanLocal", beanInterface=MeterManufCodeHomeLocal.class)
	MeterManufCodeHomeLocal meterManufCodeHome;

	@EJB(beanName="TerminalBean", name="ejb/TerminalBeanLocal", beanInterface=TerminalHomeLocal.class)
	TerminalHomeLocal terminalHomeLocal;
	@EJB(beanName="TerminalManufBean", name="ejb/TerminalManufBeanLocal", beanInterface=TerminalManufHomeLocal.class)
	TerminalManufHomeLocal terminalManufHome;
	@EJB(beanName="TerminalManufCodeBean", name="ejb/TerminalManufCodeBeanLocal", beanInterface=TerminalManufCodeHomeLocal.class)
	TerminalManufCodeHomeLocal terminalManufCodeHome;

	@EJB(beanName="TerminalInputBean", name="ejb/TerminalInputBeanLocal", beanInterface=TerminalInputHomeLocal.class)
	TerminalInputHomeLocal terminalInputHome;
	@EJB(beanName="TerminalOutputBean", name="ejb/TerminalOutputBeanLocal", beanInterface=TerminalOutputHomeLocal.class)
	TerminalOutputHomeLocal terminalOutputHome;

	@EJB(beanName="InstallationBean", name="ejb/InstallationBeanLocal", beanInterface=InstallationLocalHome.class)
	InstallationLocalHome installationLocal;
	@EJB(beanName="InstMeasurandBean", name="ejb/InstMeasurandBeanLocal", beanInterface=InstMeasurandHomeLocal.class)
	InstMeasurandHomeLocal instMeasurandHome;
	@EJB(beanName="FunctionCounterBean", name="ejb/FunctionCounterBeanLocal", beanInterface=FunctionCounterHomeLocal.class)
	FunctionCounterHomeLocal functionCounterHome;
	@EJB(beanName="CountersBean", name="ejb/CountersBeanLocal", beanInterface=CountersHomeLocal.class)
	CountersHomeLocal countersHome;
	@EJB(beanName="CustomerBean", name="ejb/CustomerBeanLocal", beanInterface=CustomerLocalHome.class)
	CustomerLocalHome customerHome;
	@EJB(beanName="AddressBean", name="ejb/AddressBeanLocal", beanInterface=AddressLocalHome.class)
	AddressLocalHome addressHome;
	@EJB(beanName="CommunicationBean", name="ejb/CommunicationBeanLocal", beanInterface=CommunicationLocalHome.class)
	CommunicationLocalHome communicationHome;
	@EJB(beanName="InstActorBean", name="ejb/InstActorBeanLocal", beanInterface=InstActorLocalHome.class)
	InstActorLocalHome instActorHome;
	// lookup - entity EJBs - END
	//lookup for getting reference to session and entity beans - END

    private int MAX_MULTIPLE_CREATE = 10000;//The max number that will
                                            //be possible to create in one go

	/**
	 * Fetch a current transformer from the database.
	 *
	 * @param composite All needed is the equipment number of the current transformer.
	 * @return            The requested data will be in the return composite.
	 * @throws ApplicationException if the equipment doesn't exist.
	 **/
	public CompositeCurrentTransfVO getCurrentTransf(CompositeCurrentTransfVO composite)
									throws ApplicationException {

		// The lookup sits in its own try so that only a missing record becomes the "no such
		// current transformer" ParameterException; failures further down are handled by the second
		// try.
		CurrentTransfLocal ctLocal;

		try {
                    // findCurrentTransf already turns container EJBExceptions into
                    // ApplicationExceptions, so a FinderException is the only thing left to catch
                    // here.
                    ctLocal = findCurrentTransf(composite);
		} catch (FinderException fe) {
			Vector v = new Vector(1);
			v.add("Det finns ingen str\u00f6mtransformator med det angivna egendomsnumret.");
			throw new ParameterException(v);
		}

		try{
		  // Replaces the composite's transformer data with the stored record, so any other fields
		  // the caller had set besides the equipment number are overwritten.
		  composite.setCurrentTransfBeanData(ctLocal.getData());
		  // The composite must already hold a manufacturer bean data object, because only its id
		  // is set here; that id is the key getCurrentTransfManuf reads next.
		  composite.getCurrentTransfManufBeanData().setCtmManufId(
					ctLocal.getData().getCtManufId());

		  // The manufacturer lookup fills the manufacturer and manufacturer-code parts and returns
		  // the same composite, so one call yields all three levels.
		  return getCurrentTransfManuf(composite);

		} catch (ApplicationException ae) {
			// ApplicationExceptions from the manufacturer lookup pass through unchanged, so their
			// user messages reach the caller.
			throw ae;
		} catch (EJBException ejbe){
			// An EJBException from entity access is translated by ExceptionParser into an
			// ApplicationException for the client.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
	}
	/**
	 * Delete a current transformer from the database.
	 *
	 * @param composite All needed is the equipment number of the current transformer.
	 * @throws ApplicationException if the equipment doesn't exist or couldn't be removed.
	 **/
	public void deleteCurrentTransf(CompositeCurrentTransfVO composite)
									throws ApplicationException {
		try{
                    // Removing the entity deletes the stored record. An unknown key fails inside
                    // findCurrentTransf before remove is reached and becomes the
                    // ParameterException below.
                    CurrentTransfLocal ctLocal = findCurrentTransf(composite);
                    ctLocal.remove();

                } catch (FinderException fe) {
			Vector v = new Vector(1);
			v.add("Det finns ingen str\u00f6mtransformator med det angivna egendomsnumret.");
			throw new ParameterException(v);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (RemoveException re) {
			// The RemoveException text is appended to the user message, so the underlying reason
			// stays visible.
			throw new ApplicationException("Det gick inte att ta bort str\u00f6mtransformatorn. "+re.getMessage());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
	}
	/**
	 * Fetch data for a current transformer manufacture (CurrentTransfManuf) from the database.
	 *
	 * @param composite All needed is the manufacture ID of the CurrentTransfManuf
	 * @return            The requested data will be in the return composite.
	 * @throws ApplicationException if the manufacture doesn't exist.
     **/
	public CompositeCurrentTransfVO getCurrentTransfManuf(CompositeCurrentTransfVO composite)
									throws ApplicationException {
		try{
			// Looks up the manufacturer by the id already placed in the composite, either by
			// getCurrentTransf or by the caller. A missing manufacturer raises
			// ObjectNotFoundException, the FinderException subtype that gets its own user message
			// below.
			CurrentTransfManufLocal ctmLocal = currentTransfManufHome.findByPrimaryKey(
								new CurrentTransfManufPK(composite.getCurrentTransfManufBeanData().getCtmManufId()));
			composite.setCurrentTransfManufBeanData(ctmLocal.getData());
			CurrentTransfManufCodeBeanData manufCodeData = new CurrentTransfManufCodeBeanData();
			// The stored manufacturer carries a manufacturer code. A fresh code bean holding only
			// that code serves as the lookup key for getCurrentTransfManufCode.
			manufCodeData.setCtmcManufCode(composite.getCurrentTransfManufBeanData().getCtmManufCode());
			manufCodeData = getCurrentTransfManufCode(manufCodeData);
			composite.setCurrentTransfManufCodeBeanData(manufCodeData);
			return composite;
		} catch (ObjectNotFoundException oe) {
			Vector v = new Vector(1);
			v.add("Det finns inget str\u00f6mtrafofabrikat med den angivna registreringskoden.");
			throw new ParameterException(v);
		}catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			// Any other checked exception, for example a FinderException other than
			// ObjectNotFoundException, is wrapped in an EJBException and leaves the method
			// unchecked.
			throw new EJBException(ce);
		}
	}
	/**
	 * Get the code for a currenttransformermanufacture from the DB.
	 *
	 * @param data All needed is the current transformer manufacturercode of the asset
	 * @return            The requested data.
	 * @throws ApplicationException if the manufacture code doesn't exist.
	 **/
    public CurrentTransfManufCodeBeanData getCurrentTransfManufCode(CurrentTransfManufCodeBeanData data)
									throws ApplicationException {
		try{
			// The primary key is built from the code alone. The stored code data is returned, not
			// the object passed in.
			CurrentTransfManufCodeLocal ctmcLocal = currentTransfManufCodeHome.findByPrimaryKey(
								new CurrentTransfManufCodePK(data.getCtmcManufCode()));
			return ctmcLocal.getData();
		} catch (ObjectNotFoundException oe) {
			Vector v = new Vector(1);
			v.add("Det finns inget str\u00f6mtrafofabrikatnamn med den angivna registreringskoden.");
			throw new ParameterException(v);
		}catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
	/**
	 * Create current transformer all set data.
	 *
	 * @param composite containing all needed data.
	 * @throws ApplicationException if the input is invalid or the equipment already exists.
     **/
	public CompositeCurrentTransfVO createMultiCurrentTransf(CompositeCurrentTransfVO composite)
										throws ApplicationException {
            // Bulk-creates a numbered run of current transformers. The equipment number and the
            // factory number are each split into a text prefix and a positive integer, and the
            // count comes from the composite's multiple-entries string. Each step creates one
            // transformer with both numbers advanced by one. Input errors are all collected and
            // reported before anything is created; equipment numbers that already exist are
            // skipped and reported after the loop.
            try {
                int startCTId = 0, tempCTId = 0, factoryId = 0, factoryIdTemp = 0;
                String factoryIdPrefix = "";
                String cTransfIdprefix = "";
                // errVec collects messages from the input checks and from the duplicate check, so
                // one ParameterException can list every problem at once.
                Vector errVec = new Vector();
                String curtransfNoStart = composite.getCurrentTransfBeanData().getCtCurrentTransfId();
                int strLentgh = curtransfNoStart.length();
                //Find the first position where the rest is a number without leading zero.
                for (int i = 0; i < strLentgh; i++){
                    // Tries each suffix from the longest down. A suffix is taken only if it does
                    // not start with 0, is not rejected by EquipmentServicesBean.isLetter, and
                    // parses as an int. For CT0105, the suffixes CT0105 and T0105 fail to parse,
                    // 0105 starts with 0, and 105 parses, giving prefix CT0 and number 105.
                    try{
                            if (curtransfNoStart.substring(i).startsWith("0") ||
                                            EquipmentServicesBean.isLetter(curtransfNoStart.substring(i)))
                                    throw new NumberFormatException("");
                            // A numeric tail too large for an int also fails to parse here, so the
                            // scan moves one character right and the extra leading digits become
                            // part of the prefix.
                            tempCTId = Integer.parseInt(curtransfNoStart.substring(i));
                    } catch (NumberFormatException mfe){
                            // The NumberFormatException thrown on purpose above shares this catch,
                            // so a rejected suffix and an unparsable one both just move on to the
                            // next start position.
                            continue;
                    }
                    // Kept one below the first number because the create loop increments before
                    // use; with 105 this holds 104, and the first id created ends in 105.
                    startCTId = tempCTId -1;//To get the right start number.
                    // The prefix keeps everything before the accepted suffix, including letters
                    // and leading zeros.
                    cTransfIdprefix = curtransfNoStart.substring(0, i);
                    break;
                }
                // tempCTId stays 0 when no suffix was accepted, for example for an empty string,
                // an all-zero number such as 000, or a number ending in letters such as 105A; each
                // of these gets this error.
                if (tempCTId <= 0){
                    errVec.add("Egendomsnumret m\u00e5ste inneh\u00e5lla ett heltal st\u00f6rre \u00e4n 0.\\n"+
                    "Det f\u00e5r inte heller inneh\u00e5lla bokst\u00e4ver efter sifferdelen.\\n"+
                    "Egendomsnumret \\'"+curtransfNoStart+"\\' \u00e4r d\u00e4rf\u00f6r inte gilgigt.");
                }
                // The factory number goes through the same split independently, so its prefix and
                // start can differ from the equipment number's; F7 gives prefix F and a loop start
                // of 6.
                String factoryIdStart = composite.getCurrentTransfBeanData().getCtFactoryId();
                strLentgh = factoryIdStart.length();
                //Find the first position where the rest is a number without leading zero.
                for (int i = 0; i < strLentgh; i++){
                    try{
                            if (factoryIdStart.substring(i).startsWith("0") ||
                                            EquipmentServicesBean.isLetter(factoryIdStart.substring(i)))
                                    throw new NumberFormatException("");
                            factoryIdTemp = Integer.parseInt(factoryIdStart.substring(i));
                    } catch (NumberFormatException mfe){
                            continue;
                    }
                    // As with the equipment number, the start is kept one below the parsed value
                    // because the loop increments before use.
                    factoryId = factoryIdTemp -1;//To get the right start number.
                    factoryIdPrefix = factoryIdStart.substring(0, i);
                    break;
                }
                if (factoryIdTemp <= 0){
                    errVec.add("Fabriksnumret m\u00e5ste inneh\u00e5lla ett heltal st\u00f6rre \u00e4n 0.\\n"+
                    "Det f\u00e5r inte heller inneh\u00e5lla bokst\u00e4ver efter sifferdelen.\\n"+
                    "Fabriksnumret \\'"+factoryIdStart+"\\' \u00e4r d\u00e4rf\u00f6r inte gilgigt.");
                }
                // The count is read from a text field; non-numeric, empty or null text adds an
                // error message here instead of letting the exception escape.
                int numberofCTransf = 0;
                try{
                    numberofCTransf = Integer.parseInt(composite.getMultipleEntries());
                    // Counts above MAX_MULTIPLE_CREATE, which is 10000, are refused with a message
                    // that names the limit.
                    if(numberofCTransf > MAX_MULTIPLE_CREATE) {
                        if (numberofCTransf <= 0)
                            errVec.add("Antalet som skall massindateras m\u00e5ste vara \\nett positivt tal st\u00f6rre \u00e4n 0!");
                        errVec.add("Det g\u00e5r bara att massindatera h\u00f6gst "+ MAX_MULTIPLE_CREATE +" str\u00f6mtranformatorer \u00e5t g\u00e5ngen.");
                    }
                } catch (NumberFormatException e) {
                    errVec.add("F\u00e4ltet massindatera m\u00e5ste vara ett tal!\\nTalet anger hur m\u00e5nga\\nstr\u00f6mtranformatorer som skall massindateras.");
                }

                // Input errors stop the method here, before any entity has been created.
                if (!errVec.isEmpty())
                    throw new ParameterException(errVec);

                // Exclusive upper bound for the loop counter: from 104 with a count of 3, the loop
                // runs while the counter is below 107 and creates 105, 106 and 107.
                int cTransfNoEnd = startCTId + numberofCTransf;


                // Both numbers are incremented first and then appended to their prefixes without
                // padding, so the width can grow: prefix CT00 with start 98 and a count of 2
                // yields CT0099 and then CT00100.
                while (startCTId < cTransfNoEnd){
                        startCTId ++;
                        factoryId ++;
                        // The composite's own bean data is changed and reused as the template for
                        // every create, so every other field it holds is carried into each new
                        // transformer.
                        composite.getCurrentTransfBeanData().setCtCurrentTransfId(cTransfIdprefix + startCTId);
                        composite.getCurrentTransfBeanData().setCtFactoryId(factoryIdPrefix + factoryId);

                    String key = composite.getCurrentTransfBeanData().getCtCurrentTransfId();
                    CurrentTransfLocal cLocal;
                    try {
                    // An existing key does not stop the run; its message is collected and the loop
                    // goes on with the next number.
                    cLocal = currentTransfHome.findByPrimaryKey(
                      new CurrentTransfPK(key));
                      errVec.add("Det finns redan en str\u00f6mtransformator med egendomsnr: "+key+"!");

                    } catch (FinderException fe) {
                      // Reaching this handler is the normal path and means the number is free; the
                      // transformer is created from the current template data.
                      cLocal = currentTransfHome.create(composite.getCurrentTransfBeanData());
                      composite.getCurrentTransfBeanData().setCtCurrentTransfId(cLocal.getCtCurrentTransfId());
                      // Re-reading through getCurrentTransf replaces the composite's transformer
                      // and manufacturer parts with stored values. The next iteration then starts
                      // from that data, and after the loop the composite describes the last
                      // transformer created. An unknown manufacturer makes this call throw a
                      // ParameterException after the transformer has already been created.
                      composite = getCurrentTransf(composite);
                    }

                }
                // Duplicates are reported only after every free number has been created. This
                // method does not remove the transformers created before the exception.
                if (!errVec.isEmpty())
                  throw new ParameterException(errVec);

                return composite;

            } catch (CreateException ejbe) {
              // Thrown from a catch clause, this EJBException is not seen by the sibling
              // EJBException handler below and leaves the method untranslated.
              throw new EJBException(ejbe);
            } catch (EJBException ejbe) {
              // EJBExceptions from the entity homes or from the re-read become
              // ApplicationExceptions through ExceptionParser.
              ApplicationException appe = ExceptionParser.parse(ejbe);
              throw appe;
            }

        }
	/**
	 * Update current transformer all set data.
	 *
	 * @param composite containing all needed data.
	 * @throws ApplicationException if there is any error.
     **/
	public CompositeCurrentTransfVO updateOrCreateCurrentTransf(CompositeCurrentTransfVO composite)
										throws ApplicationException {
		// Upsert keyed by the equipment number: an existing transformer is overwritten with the
		// composite's data, and a missing one is created from it.
		CurrentTransfLocal ctLocal;
		try {
                    String key = composite.getCurrentTransfBeanData().getCtCurrentTransfId();
                    // The stored data is written only when it differs from the composite's data by
                    // equals, so an unchanged record causes no entity write.
                    ctLocal = currentTransfHome.findByPrimaryKey(
                                    new CurrentTransfPK(key));

                    //Only set the data if it differs from the stored data.
                    if (!ctLocal.getData().equals(composite.getCurrentTransfBeanData()))
                        ctLocal.setData(composite.getCurrentTransfBeanData());
                    //Otherwise no change to persist.
                    return composite;

		} catch (FinderException fe) {
                    //If we couldn't find the ct. We will create a new one with the current compositeobject
                    //as a base.
                    try {
                        // Only reached when the finder failed, so the composite's data becomes a
                        // new transformer with the given equipment number.
                        ctLocal = currentTransfHome.create(composite.getCurrentTransfBeanData());
                    } catch (CreateException ce) {
                        BaseLogHandler.debug("com.norlelor.wms.core.service.internal.bean.EquipmentStorageServiceInternalImpl", true,"CreateException in updateOrCreateCurrentTransf");
                        // Thrown inside the FinderException handler, this EJBException bypasses
                        // the sibling EJBException handler below and reaches the caller without
                        // translation or the second debug log.
                        throw new EJBException(ce);
                    }
                    // The id the entity reports is written back before re-reading, so the fetch
                    // uses the key of the row that was actually created.
                    composite.getCurrentTransfBeanData().setCtCurrentTransfId(ctLocal.getCtCurrentTransfId());
                    // The update path returns the caller's composite as it was passed in, while
                    // the create path returns a re-read composite that also holds manufacturer and
                    // manufacturer-code data.
                    return getCurrentTransf(composite);

		} catch (EJBException ejbe) {
                // Logs the failure with this class's name before ExceptionParser turns the
                // EJBException into an ApplicationException.
                BaseLogHandler.debug("com.norlelor.wms.core.service.internal.bean.EquipmentStorageServiceInternalImpl", true,"EJBException in updateOrCreateCurrentTransf");
                ApplicationException appe = ExceptionParser.parse(ejbe);
                throw appe;
		}
	}
	/**
	 * Search for current transformers with the data in CurrentTransfBeanData.
	 *
	 * @param criteria Current transformer search data.
	 * @throws ApplicationException if there is any error.
	 **/
	public Vector searchCurrentTransf(CurrentTransfBeanData criteria)
									throws ApplicationException{
		// conn starts as null so the finally block can tell whether a connection was ever
		// obtained.
		Connection conn = null;

    	try {
      		// Each call takes a new connection from the InstallationDB source and passes it to a
      		// new Oracle DAO; this method closes it in finally, whatever the outcome.
      		ConnectionFactory fty = ConnectionFactory.getFactory();
      		conn = fty.getConnection("InstallationDB");
      		SearchInstEquipmentDAO dao = new OracleSearchInstEquipmentDAO();
      		Vector result = dao.searchCurrentTransf(criteria,conn);

	  		return result;
  		} catch (ConnectionFactoryException cfe) {
      		// Only a failure to obtain a connection is caught here. It becomes a ClientException
      		// that names this method and wraps the original cause, and anything the DAO throws
      		// passes through unchanged.
      		throw new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.",
                                 		"Applikationsfel", getClass().getName()+".searchCurrentTransf()",
                                 		"KSS / Anl\u00e4ggningsdatabasen", cfe);
  		} finally {
		    // A failing close is swallowed so it cannot replace the result or the exception
		    // already on its way out.
		    try {
			  	if(conn != null)
			    	conn.close();
		    } catch (SQLException ignore) { }
  		}
	}

	/**
	 * get the current transformerhistory for any specific current transformer.
	 * @param transfData   Current transformer primarykey to populate the primarykey to search for.
	 * @return             Collection with historydata.
     * @throws ApplicationException when something goes wrong.
	 **/
	public Collection getCurrentTransfHistory(CurrentTransfBeanData transfData)
									throws ApplicationException {

      	// Same connect, query and close pattern as the searches, but any exception other than
      	// connection and EJB failures is wrapped in an EJBException, and every kind of close
      	// failure is ignored.
      	SearchHistoryDAO histDao = new OracleSearchHistoryDAO();
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// The DAO builds the history collection for the transformer identified by transfData,
			// using this method's connection.
			return histDao.searchCurrentTransfHistory(transfData, conn);

		} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
                                      "Databas", getClass().getName()+".getCurrentTransfHistory()",
			                          "Anl\u00e4ggningsdatabasen", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			// Checked exceptions from the DAO, such as SQL errors, leave as EJBExceptions rather
			// than ApplicationExceptions.
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
                    conn.close();
            } catch (Exception ignore) {}
		}
	}

	/**
	 * Get the current transformer history (specificly CurrentTransfHistory)
	 * @param data Search data
	 * @return Collection with historydata
	 * @throws ApplicationException
	 **/
	public Collection getCurrentTransfChangesHistory(CurrentTransfBeanData data)
									throws ApplicationException {

      	// Runs the same flow as getCurrentTransfHistory; the two differ only in which DAO query is
      	// called.
      	SearchHistoryDAO histDao = new OracleSearchHistoryDAO();
      	Connection conn = null;
      	ConnectionFactory connFty = null;
      	try {
      		connFty = ConnectionFactory.getFactory();
      		conn = connFty.getConnection("InstallationDB");

      		return histDao.searchCurrentTransfChangesHistory(data, conn);

      	} catch (ConnectionFactoryException cfe) {
		    throw new ClientException("Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
                                      "Databas", getClass().getName()+".getCurrentTransfChangesHistory()",
			                          "Anl\u00e4ggningsdatabasen", cfe);
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null)
                    conn.close();
            } catch (Exception ignore) {}
		}
	}
	/**
	 * Searches the data for any current transformer manufacturers (CurrentTransfManuf).
	 *
	 * @param criteria CurrentTransfManuf search data.
	 **/
	public Vector searchCurrentTransfManuf(CurrentTransfManufBeanData criteria)
									throws ApplicationException{
		// Same pattern as searchCurrentTransf, matching manufacturer records against the given
		// criteria.
		Connection conn = null;

    	try {
      		ConnectionFactory fty = ConnectionFactory.getFactory();
      		conn = fty.getConnection("InstallationDB");
      		SearchInstEquipmentDAO dao = new OracleSearchInstEquipmentDAO();
      		Vector result = dao.searchCurrentTransfManuf(criteria,conn);

	  		return result;
  		} catch (ConnectionFactoryException cfe) {
      		throw new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.",
                                 		"Applikationsfel", getClass().getName()+".searchCurrentTransfManuf()",
                                 		"KSS / Anl\u00e4ggningsdatabasen", cfe);
  		} finally {
		    try {
			  	if(conn != null)
			    	conn.close();
		    } catch (SQLException ignore) { }
  		}
	}

    /**
     * Create voltage transformer all set data.
     *
     * @param composite containing all needed data.
     * @throws ApplicationException if the input is invalid or the equipment already exists.
     **/
	public CompositeVoltageTransfVO createMultiVoltageTransf(CompositeVoltageTransfVO composite)
										throws ApplicationException {
            // Unlike the current transformer version, duplicates go into this separate Vector v,
            // while input errors use errVec; the two kinds are reported by separate
            // ParameterExceptions.
            Vector v = new Vector();
            try {
                int startVTId = 0, tempVTId = 0, factoryId = 0, factoryIdTemp = 0;
                String factoryIdPrefix = "";
                String vTransfIdprefix = "";
                Vector errVec = new Vector();
                String voltageTransfNoStart = composite.getVoltageTransfBeanData().getVtVoltageTransfId();
                int strLentgh = voltageTransfNoStart.length();
                //Find the first position where the rest is a number without leading zero.
                for (int i = 0; i < strLentgh; i++){
                    // Same suffix scan as for current transformers: VT12 gives prefix VT and
                    // number 12, so the loop counter starts at 11.
                    try{
                            if (voltageTransfNoStart.substring(i).startsWith("0") ||
                                            EquipmentServicesBean.isLetter(voltageTransfNoStart.substring(i)))
                                    throw new NumberFormatException("");
                            tempVTId = Integer.parseInt(voltageTransfNoStart.substring(i));
                    } catch (NumberFormatException mfe){
                            continue;
                    }
                    startVTId = tempVTId -1;//To get the right start number.
                    vTransfIdprefix = voltageTransfNoStart.substring(0, i);
                    break;
                }
                // No accepted suffix, as with an empty string, an all-zero number or one ending in
                // letters, leaves tempVTId at 0 and adds this error.
                if (tempVTId <= 0){
                    errVec.add("Egendomsnumret m\u00e5ste inneh\u00e5lla ett heltal st\u00f6rre \u00e4n 0.\\n"+
                    "Det f\u00e5r inte heller inneh\u00e5lla bokst\u00e4ver efter sifferdelen.\\n"+
                    "Egendomsnumret \\'"+voltageTransfNoStart+"\\' \u00e4r d\u00e4rf\u00f6r inte gilgigt.");
                }
                // The factory number is split on its own with the same scan, and its prefix is
                // kept for the created ids.
                String factoryIdStart = composite.getVoltageTransfBeanData().getVtFactoryId();
                strLentgh = factoryIdStart.length();
                //Find the first position where the rest is a number without leading zero.
                for (int i = 0; i < strLentgh; i++){
                    try{
                            if (factoryIdStart.substring(i).startsWith("0") ||
                                            EquipmentServicesBean.isLetter(factoryIdStart.substring(i)))
                                    throw new NumberFormatException("");
                            factoryIdTemp = Integer.parseInt(factoryIdStart.substring(i));
                    } catch (NumberFormatException mfe){
                            continue;
                    }
                    factoryId = factoryIdTemp -1;//To get the right start number.
                    factoryIdPrefix = factoryIdStart.substring(0, i);
                    break;
                }
                if (factoryIdTemp <= 0){
                    errVec.add("Fabriksnumret m\u00e5ste inneh\u00e5lla ett heltal st\u00f6rre \u00e4n 0.\\n"+
                    "Det f\u00e5r inte heller inneh\u00e5lla bokst\u00e4ver efter sifferdelen.\\n"+
                    "Fabriksnumret \\'"+factoryIdStart+"\\' \u00e4r d\u00e4rf\u00f6r inte gilgigt.");
                }
                int numberofCTransf = 0;
                try{
                    numberofCTransf = Integer.parseInt(composite.getMultipleEntries());
                    // Counts above MAX_MULTIPLE_CREATE, which is 10000, are refused with a message
                    // that names the limit.
                    if(numberofCTransf > MAX_MULTIPLE_CREATE) {
                        if (numberofCTransf <= 0)
                            errVec.add("Antalet som skall massindateras m\u00e5ste vara \\nett positivt tal st\u00f6rre \u00e4n 0!");
                        errVec.add("Det g\u00e5r bara att massindatera h\u00f6gst "+ MAX_MULTIPLE_CREATE +" sp\u00e4nningstransformatorer \u00e5t g\u00e5ngen.");
                    }
                } catch (NumberFormatException e) {
                    errVec.add("F\u00e4ltet massindatera m\u00e5ste vara ett tal!\\nTalet anger hur m\u00e5nga\\nsp\u00e4nningstransformatorer som skall massindateras.");
                }

                // Input errors stop the method before any voltage transformer is created.
                if (!errVec.isEmpty())
                    throw new ParameterException(errVec);

                // Exclusive bound: from 11 with a count of 5, the loop creates numbers 12 through
                // 16.
                int cTransfNoEnd = startVTId + numberofCTransf;


                while (startVTId < cTransfNoEnd){
                        startVTId ++;
                        factoryId ++;
                        composite.getVoltageTransfBeanData().setVtVoltageTransfId(vTransfIdprefix + startVTId);
                        // The factory id is the factory prefix followed by the advanced number, as
                        // for current transformers.
                        composite.getVoltageTransfBeanData().setVtFactoryId(String.valueOf(factoryIdPrefix + factoryId));

                    String key = composite.getVoltageTransfBeanData().getVtVoltageTransfId();
                    VoltageTransfLocal cLocal;
                    try {
                    cLocal = voltageTransfHome.findByPrimaryKey(
                      new VoltageTransfPK(key));
                      // An existing equipment number is noted in v and skipped, and the run
                      // continues.
                      v.add("Finns redan en sp\u00e4nningstrafnsformator med egendomsnr: "+key+"!");

                    } catch (FinderException fe) {
                      cLocal = voltageTransfHome.create(composite.getVoltageTransfBeanData());
                      composite.getVoltageTransfBeanData().setVtVoltageTransfId(cLocal.getVtVoltageTransfId());
                      // Re-reading replaces the composite's data with the stored values, which
                      // become the template for the next number; an unknown manufacturer throws
                      // here after the create.
                      composite = getVoltageTransf(composite);
                    }

                }
                // Duplicates are reported after all free numbers have been created; this method
                // does not remove the ones already made.
                if (v.size()>0)
                  throw new ParameterException(v);

                return composite;

            } catch (CreateException ejbe) {
              // Thrown from a catch clause, this EJBException is not translated by the
              // EJBException handler below it.
              throw new EJBException(ejbe);
            } catch (EJBException ejbe) {
              ApplicationException appe = ExceptionParser.parse(ejbe);
              throw appe;
            }

        }
	/**
	 * Fetch a voltage transformer from the database.
	 *
	 * @param composite All needed is the equipment number of the voltage transformer.
	 * @return            The requested data will be in the return composite.
	 * @throws ApplicationException if the equipment doesn't exist.
	 **/
	public CompositeVoltageTransfVO getVoltageTransf(CompositeVoltageTransfVO composite)
										throws ApplicationException {

		VoltageTransfLocal ctLocal;
		try {
			// findVoltageTransf already converts container EJBExceptions, so only a missing record
			// needs handling here.
			ctLocal = findVoltageTransf(composite);

		} catch (FinderException fe) {
			Vector v = new Vector(1);
			v.add("Det finns ingen sp\u00e4nningstransformator med det angivna egendomsnumret.");
			throw new ParameterException(v);
		}

		try{
		  // The stored record replaces the composite's voltage transformer data, overwriting any
		  // other fields the caller had set.
		  composite.setVoltageTransfBeanData(ctLocal.getData());
		  // The composite must already hold a manufacturer bean data object, because only its id
		  // is set here, as the key for getVoltageTransfManuf.
		  composite.getVoltageTransfManufBeanData().setVtmManufId(
					ctLocal.getData().getVtManufId());

		  // The manufacturer lookup fills the manufacturer and manufacturer-code parts and returns
		  // this same composite.
		  return getVoltageTransfManuf(composite);

		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
	}
	/**
	 * Fetch data for a voltage transformer manufacture (VoltageTransfManuf) from the database.
	 *
	 * @param composite All needed is the manufacture ID of the VoltageTransfManuf
	 * @return            The requested data will be in the return composite.
	 * @throws ApplicationException if the manufacture doesn't exist.
	 **/
	public CompositeVoltageTransfVO getVoltageTransfManuf(CompositeVoltageTransfVO composite)
									throws ApplicationException {
		try{
			// Keyed by the manufacturer id placed in the composite; ObjectNotFoundException, the
			// FinderException subtype, gets the user message below.
			VoltageTransfManufLocal vtmLocal = voltageTransfManufHome.findByPrimaryKey(
								new VoltageTransfManufPK(composite.getVoltageTransfManufBeanData().getVtmManufId()));
			composite.setVoltageTransfManufBeanData(vtmLocal.getData());
			VoltageTransfManufCodeBeanData manufCodeData = new VoltageTransfManufCodeBeanData();
			// The stored manufacturer's code becomes the only field of a fresh code bean, which
			// serves as the key for getVoltageTransfManufCode.
			manufCodeData.setVtmcManufCode(composite.getVoltageTransfManufBeanData().getVtmManufCode());
			manufCodeData = getVoltageTransfManufCode(manufCodeData);
			composite.setVoltageTransfManufCodeBeanData(manufCodeData);
			return composite;
		} catch (ObjectNotFoundException oe) {
			Vector v = new Vector(1);
			v.add("Det finns inget sp\u00e4nningstransformatorfabrikat med den angivna registreringskoden.");
			throw new ParameterException(v);
		}catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
	/**
	 * Get the code for a voltagetransformermanufacture from the DB.
	 *
	 * @param data All needed is the voltage transformer manufacturercode of the asset
	 * @return            The requested data.
	 * @throws ApplicationException if the manufacture code doesn't exist.
	 **/
    public VoltageTransfManufCodeBeanData getVoltageTransfManufCode(VoltageTransfManufCodeBeanData data)
									throws ApplicationException {
		try{
                        // The key is built from the code alone, and the stored code data is
                        // returned rather than the object passed in.
                        VoltageTransfManufCodeLocal vtmcLocal = voltageTransfManufCodeHome.findByPrimaryKey(
                                                                new VoltageTransfManufCodePK(data.getVtmcManufCode()));
			return vtmcLocal.getData();
		} catch (ObjectNotFoundException oe) {
			Vector v = new Vector(1);
			v.add("Det finns inget sp\u00e4nningstransformatorfabrikatsnamn med den angivna registreringskoden.");
			throw new ParameterException(v);
		}catch (EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
	/**
	 * Update voltage transformer all set data.
	 *
	 * @param composite containing all needed data.
	 * @throws ApplicationException if there is any error.
     **/
	public CompositeVoltageTransfVO updateOrCreateVoltageTransf(CompositeVoltageTransfVO composite)
										throws ApplicationException {
		// Upsert keyed by the equipment number, like updateOrCreateCurrentTransf.
		VoltageTransfLocal vtLocal;
		try {
                    String key = composite.getVoltageTransfBeanData().getVtVoltageTransfId();
                    vtLocal = voltageTransfHome.findByPrimaryKey(
                                    new VoltageTransfPK(key));
                    // Unlike the current transformer upsert, the stored data is overwritten
                    // without comparing it first, and the caller's composite is returned as passed
                    // in.
                    vtLocal.setData(composite.getVoltageTransfBeanData());
                    return composite;

		} catch (FinderException fe) {
                    try {
                        vtLocal = voltageTransfHome.create(composite.getVoltageTransfBeanData());
                        composite.getVoltageTransfBeanData().setVtVoltageTransfId(vtLocal.getVtVoltageTransfId());

                        // The create path returns a re-read composite with manufacturer and
                        // manufacturer-code data; an ApplicationException from that read passes
                        // straight out.
                        return getVoltageTransf(composite);
                    } catch (CreateException ejbe){
                         // Raised inside the FinderException handler, this EJBException is not
                         // caught by the sibling EJBException handler and reaches the caller
                         // untranslated.
                         throw new EJBException(ejbe);
                    }
                } catch (EJBException ejbe) {
                    ApplicationException appe = ExceptionParser.parse(ejbe);
                    throw appe;
		}
	}
	/**
	 * Delete a voltage transformer from the database.
	 *
	 * @param composite All needed is the equipment number of the voltage transformer.
	 * @throws ApplicationException if the equipment doesn't exist or couldn't be removed.
	 **/
	public void deleteVoltageTransf(CompositeVoltageTransfVO composite)
									throws ApplicationException {
		try{
			// An unknown key fails in findVoltageTransf before remove is reached and becomes the
			// ParameterException below.
			VoltageTransfLocal vtLocal = findVoltageTransf(composite);
			vtLocal.remove();

		} catch (FinderException fe) {
			Vector v = new Vector(1);
			v.add("Det finns ingen sp\u00e4nningstransformator med det angivna egendomsnumret.");
			throw new ParameterException(v);
		} catch (ApplicationException ae) {
			throw ae;
		} catch (RemoveException re) {
			throw new ApplicationException("Det gick inte att ta bort sp\u00e4nningstransformatorn. "+re.getMessage());
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
	}

    /**
     * get the voltage transformerhistory for any specific voltage transformer.
     * @param transfData   Voltage transformer primarykey to populate the primarykey to search for.
     * @return             Collection with historydata.
     * @throws ApplicationException when something goes wrong.
     **/
    public Collection getVoltageTransfHistory(VoltageTransfBeanData transfData)
                                    throws ApplicationException {

        // Same connect, query and close flow as the current transformer history, but it queries
        // the voltage transformer history.
        SearchHistoryDAO histDao = new OracleSearchHistoryDAO();
        Connection conn = null;
        ConnectionFactory connFty = null;


        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            return histDao.searchVoltageTransfHistory(transfData, conn);

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
                                      "Databas", getClass().getName()+".getVoltageTransfHistory()",
                                      "Anl\u00e4ggningsdatabasen", cfe);
          } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
          } catch (Exception ce) {
            // Checked failures from the DAO leave as EJBExceptions; only connection failures get
            // the ClientException above.
            throw new EJBException(ce);
          } finally {
                try {
                      if (conn != null)
                      conn.close();
                } catch (Exception ignore) {}
          }
    }

    /**
     * Get the voltage transformer history (specificly VoltageTransfHistory)
     * @param data Search data
     * @return Collection with historydata
     * @throws ApplicationException
     **/
    public Collection getVoltageTransfChangesHistory(VoltageTransfBeanData data)
                                    throws ApplicationException {

        SearchHistoryDAO histDao = new OracleSearchHistoryDAO();
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            // Differs from getVoltageTransfHistory only in the DAO query it runs.
            return histDao.searchVoltageTransfChangesHistory(data, conn);

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
                                      "Databas", getClass().getName()+".getVoltageTransfChangesHistory()",
                                      "Anl\u00e4ggningsdatabasen", cfe);
          } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
          } catch (Exception ce) {
            throw new EJBException(ce);
          } finally {
                   try {
                      if (conn != null)
                      conn.close();

                } catch (Exception ignore) {}
          }
    }

    /**
     * Searches the data for any voltage transformer manufacturers (VoltageTransfManuf).
     *
     * @param criteria VoltageTransfManuf search data.
     **/
    public Vector searchVoltageTransfManuf(VoltageTransfManufBeanData criteria)
                                    throws ApplicationException{
        Connection conn = null;

        try {
            ConnectionFactory fty = ConnectionFactory.getFactory();
            conn = fty.getConnection("InstallationDB");
            SearchInstEquipmentDAO dao = new OracleSearchInstEquipmentDAO();
            // Only ConnectionFactoryException is translated; any other failure from the DAO passes
            // through as thrown.
            Vector result = dao.searchVoltageTransfManuf(criteria,conn);

            return result;
          } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.",
                                        "Applikationsfel", getClass().getName()+".searchVoltageTransfManuf()",
                                        "KSS / Anl\u00e4ggningsdatabasen", cfe);
          } finally {
                try {
                        if(conn != null)
                            conn.close();
                } catch (SQLException ignore) { }
          }
    }
    /**
     * Searches the data for any voltage transformers.
     *
     * @param criteria Voltage transformer search data.
     * @throws ApplicationException if there is any error.
     **/
    public Vector searchVoltageTransf(VoltageTransfBeanData criteria)
                                    throws ApplicationException{
        Connection conn = null;

        try {
            ConnectionFactory fty = ConnectionFactory.getFactory();
            conn = fty.getConnection("InstallationDB");
            SearchInstEquipmentDAO dao = new OracleSearchInstEquipmentDAO();
            // Same pattern as the other searches: a new connection, a new Oracle DAO, and a close
            // in finally.
            Vector result = dao.searchVoltageTransf(criteria,conn);

            return result;
          } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.",
                                        "Applikationsfel", getClass().getName()+".searchVoltageTransf()",
                                        "KSS / Anl\u00e4ggningsdatabasen", cfe);
          } finally {
                try {
                        if(conn != null)
                            conn.close();
                } catch (SQLException ignore) { }
          }
    }
    /**
     * Create clock all set data.
     *
     * @param composite containing all needed data.
     * @throws ApplicationException if the input is invalid or the equipment already exists.
     **/
    public CompositeClockVO createMultiClocks(CompositeClockVO composite)
                                        throws ApplicationException {
            // Clocks differ from transformers: only the equipment number is split into prefix and
            // number. The factory number must be a plain integer and is written back without any
            // prefix.
            try {
                Vector paramErrVec = new Vector();
                int startClockNbr = 0, tempClockNbr = 0;
                String clockPrefixStr = "";
                String clockNbrStart = composite.getClockBeanData().getClClockId();
                int strLentgh = clockNbrStart.length();
                //Find the first position where the rest is a number without leading zero.
                for (int i = 0; i < strLentgh; i++){
                    // Same suffix scan as for transformers: UR20 gives prefix UR and number 20, so
                    // the loop counter starts at 19.
                    try{
                            if (clockNbrStart.substring(i).startsWith("0") ||
                                            EquipmentServicesBean.isLetter(clockNbrStart.substring(i)))
                                    throw new NumberFormatException("");
                            tempClockNbr = Integer.parseInt(clockNbrStart.substring(i));
                    } catch (NumberFormatException mfe){
                            continue;
                    }
                    startClockNbr = tempClockNbr -1;//To get the right start number.
                    clockPrefixStr = clockNbrStart.substring(0, i);
                    break;
                }
                if (tempClockNbr <= 0){
                    paramErrVec.add("Egendomsnumret m\u00e5ste inneh\u00e5lla ett heltal st\u00f6rre \u00e4n 0.\\n"+
                    "Det f\u00e5r inte heller inneh\u00e5lla bokst\u00e4ver efter sifferdelen.\\n"+
                    "Egendomsnumret \\'"+clockNbrStart+"\\' \u00e4r d\u00e4rf\u00f6r inte gilgigt.");
                }
                int fabriksNr = 0;
                 try{
                    // The factory number is parsed as a whole and lowered by one for the
                    // pre-increment loop. Leading zeros are lost, so 0042 yields factory numbers
                    // 42, 43 and so on, while text that is not a plain integer adds an error
                    // instead.
                    fabriksNr = Integer.parseInt(composite.getClockBeanData().getClFactoryId())-1;
                } catch (NumberFormatException e) {
                    paramErrVec.add("F\u00e4ltet fabriksnummer m\u00e5ste vara ett tal!");
                }
                int numberofClocks = 0;
                try{
                    numberofClocks = Integer.parseInt(composite.getMultipleEntries());
                    // Counts above MAX_MULTIPLE_CREATE, which is 10000, are refused with a message
                    // that names the limit.
                    if(numberofClocks > MAX_MULTIPLE_CREATE) {
                        if (numberofClocks <= 0)
                            paramErrVec.add("Antalet som skall massindateras m\u00e5ste vara \\nett positivt tal st\u00f6rre \u00e4n 0!");

                        paramErrVec.add("Det g\u00e5r bara att massindatera h\u00f6gst "+ MAX_MULTIPLE_CREATE +" ur \u00e5t g\u00e5ngen.");
                    }
                } catch (NumberFormatException e) {
                    paramErrVec.add("F\u00e4ltet massindatera m\u00e5ste vara ett tal!\\nTalet anger hur m\u00e5nga ur som skall massindateras.");
                }

                // Input errors stop the method before any clock is created.
                if (!paramErrVec.isEmpty())
                    throw new ParameterException(paramErrVec);

                // Exclusive bound: from 19 with a count of 3, the loop creates numbers 20, 21 and
                // 22.
                int max = startClockNbr + numberofClocks;
                // Duplicate numbers go into their own Vector, separate from paramErrVec, and are
                // reported only after the loop.
                Vector createErrors = new Vector();

                while (startClockNbr < max){
                        startClockNbr ++;
                        fabriksNr ++;
                        composite.getClockBeanData().setClClockId(clockPrefixStr + startClockNbr);
                        // The factory number has no prefix, so only its digits are written,
                        // advanced in step with the equipment number.
                        composite.getClockBeanData().setClFactoryId(String.valueOf(fabriksNr));

                    String key = composite.getClockBeanData().getClClockId();
                    ClockLocal cLocal;
                    try {
                    cLocal = clockHome.findByPrimaryKey(
                      new ClockPK(key));
                      // An existing clock number is recorded and skipped, and the run continues
                      // with the next number.
                      createErrors.add("Finns redan ett Ur med egendomsnr.: "+key+"!");
                    } catch (FinderException fe) {
                      cLocal = clockHome.create(composite.getClockBeanData());
                      composite.getClockBeanData().setClClockId(cLocal.getClClockId());
                      // After each create the composite is refreshed through getClockManuf, not
                      // getClock. The clock part stays as the template with its new id, and only
                      // the manufacturer parts are re-read; their id must resolve, otherwise a
                      // ParameterException follows after the clock has been created.
                      composite = getClockManuf(composite);
                    }

                }
                // Duplicates are reported after all free numbers have been created; this method
                // does not remove the clocks already made.
                if (createErrors.size()>0)
                  throw new ParameterException(createErrors);

                return composite;
            }catch (ParameterException pe){
                // ParameterException is rethrown ahead of the other handlers, so validation and
                // duplicate messages reach the caller unchanged.
                throw pe;
            } catch (CreateException ejbe) {
              // Thrown from a catch clause, this EJBException is not translated by the
              // EJBException handler below it.
              throw new EJBException(ejbe);
            } catch (EJBException ejbe) {
              ApplicationException appe = ExceptionParser.parse(ejbe);
              throw appe;
            }
        }
    /**
     * Get the clockManuf data.
     * This method will return an object with data
     * about the current clockManuf.
     *
     * @param composite   composite with the clockManuf to get
     *                    the object for.
     * @return            the object with the clockManuf data.
     * @throws ApplicationException if something went wrong
     *                          the message in the exception
     *                          should be readable by user.
     **/
    public CompositeClockVO getClockManuf(CompositeClockVO composite)
            throws ApplicationException {

        try {
            // Keyed by the manufacturer id in the composite's manufacturer data;
            // ObjectNotFoundException gets the user message below.
            ClockManufLocal cmLocal = clockManufHome.findByPrimaryKey(
                    new ClockManufPK(composite.getClockManufBeanData().getCmManufId()));
            composite.setClockManufBeanData(cmLocal.getData());
            ClockManufCodeBeanData manufCodeData = new ClockManufCodeBeanData();
            // The code key is read from the manufacturer entity itself, not from the bean data
            // just copied into the composite.
            manufCodeData.setCmcManufCode(cmLocal.getCmManufCode());
            manufCodeData = getClockManufCode(manufCodeData);
            composite.setClockManufCodeBeanData(manufCodeData);
            return composite;
        } catch (ObjectNotFoundException oe) {
            Vector v = new Vector(1);
            v.add("Det finns inget urfabrikat med den angivna registreringskoden.");
            throw new ParameterException(v);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }
    /**
     * Get the code for a clockmanufacture from the DB.
     *
     * @param data All needed is the clockmanufacturercode of the asset
     * @return            The requested data.
     * @throws ApplicationException if the manufacture code doesn't exist.
     **/
    public ClockManufCodeBeanData getClockManufCode(ClockManufCodeBeanData data)
            throws ApplicationException {
        try {
            // The key is built from the code alone, and the stored code data is returned rather
            // than the argument.
            ClockManufCodeLocal cmcLocal = clockManufCodeHome.findByPrimaryKey(
                    new ClockManufCodePK(data.getCmcManufCode()));
            return cmcLocal.getData();
        } catch (ObjectNotFoundException oe) {
            Vector v = new Vector(1);
            v.add("Det finns inget urfabrikatnamn med den angivna registreringskoden.");
            throw new ParameterException(v);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }
    /**
     * Update ClockBeanData.
     * @param composite
     * @return CompositeClockVO with clockdata stored.
     * @throws ApplicationException
     **/
    public CompositeClockVO updateOrCreateClock(CompositeClockVO composite)
            throws ApplicationException {
        ClockLocal cLocal;
        try {
            String key = composite.getClockBeanData().getClClockId();
            cLocal = clockHome.findByPrimaryKey(
                    new ClockPK(key));
            // As with voltage transformers, the stored clock is overwritten without a comparison,
            // and the caller's composite is returned as passed in.
            cLocal.setData(composite.getClockBeanData());
            return composite;
        } catch (FinderException fe) {
            try {
                cLocal = clockHome.create(composite.getClockBeanData());
                composite.getClockBeanData().setClClockId(cLocal.getClClockId());
                // The create path refreshes only the manufacturer parts through getClockManuf, so
                // it needs a manufacturer id in the composite that resolves.
                return getClockManuf(composite);
            } catch (CreateException ejbe){
                 // Raised inside the FinderException handler, this EJBException bypasses the
                 // sibling EJBException handler and reaches the caller untranslated.
                 throw new EJBException(ejbe);
            }
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
     }
    /**
     * Get ClockBeanData for the specified clockid.
     *
     * @param composite composite with the clockData to find an object for.
     * @return            the object with the clockData data.
     * @throws ApplicationException if something went wrong
     *                          the message in the exception
     *                          should be readable by user.
     **/
    public CompositeClockVO getClock(CompositeClockVO composite)
                                            throws ApplicationException {

        ClockLocal cLocal;
        try {
            // findClock already converts container EJBExceptions, so only a missing clock is
            // handled here.
            cLocal = findClock(composite);
        } catch (FinderException fe) {
            Vector v = new Vector(1);
            v.add("Det finns inget ur med det angivna egendomsnumret.");
            throw new ParameterException(v);
        }
        try{

          composite.setClockBeanData(cLocal.getData());
          // Manufacturer data is looked up only when the stored clock has a non-null, non-empty
          // manufacturer id. A clock without one comes back with whatever manufacturer parts the
          // caller supplied.
          if (composite.getClockBeanData().getClManufId() != null &&
              !composite.getClockBeanData().getClManufId().equals("")){
              //Yes we have a clock with clockmanufacture data
              composite.getClockManufBeanData().setCmManufId(
              composite.getClockBeanData().getClManufId());

          composite = getClockManuf(composite);
          }
          return composite;

        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
    }
    /**
     * Delete a clock from database.
     *
     * @param composite All needed is the equipment number of the clock.
     * @throws ApplicationException if the equipment doesn't exist or couldn't be removed.
     **/
    public void deleteClock(CompositeClockVO composite)
                                    throws ApplicationException {

        try{
            // An unknown clock number fails in findClock before remove is reached and becomes the
            // ParameterException below.
            ClockLocal cLocal = findClock(composite);
            cLocal.remove();

        } catch (FinderException fe) {
                Vector v = new Vector(1);
                v.add("Det finns inget ur med det angivna egendomsnumret.");
                throw new ParameterException(v);
        } catch (ApplicationException ae) {
                throw ae;
        } catch (RemoveException re) {
                // The RemoveException text is appended so the underlying reason reaches the user.
                throw new ApplicationException("Det gick inte att ta bort ur. "+re.getMessage());
        } catch (EJBException ejbe) {
                ApplicationException appe = ExceptionParser.parse(ejbe);
                throw appe;
        }
    }

    /**
     * Get the clock history (specificly ClockHistory)
     * @param data Search data
     * @return Collection with historydata
     * @throws ApplicationException
     **/
    public Collection getClockChangesHistory(ClockBeanData data)
            throws ApplicationException {

        // Declared with the concrete Oracle DAO type, unlike the other history methods, but it
        // follows the same connect, query and close flow.
        OracleSearchHistoryDAO histDao = new OracleSearchHistoryDAO();
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            // Returns the DAO's change-history collection for the clock described by data.
            return histDao.searchClockChangesHistory(data, conn);

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
                    "Databas", getClass().getName() + ".getClockChangesHistory()",
                    "Anl\u00e4ggningsdatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();


            } catch (Exception ignore) {
            }
        }
    }
    /**
     * Search ClockManuf for clockdata.
     *
     * @param criteria ClockManuf search data.
     **/
    public Vector searchClockManuf(ClockManufBeanData criteria)
                                            throws ApplicationException{
        Connection conn = null;

        try {
            ConnectionFactory fty = ConnectionFactory.getFactory();
            conn = fty.getConnection("InstallationDB");
            SearchInstEquipmentDAO dao = new OracleSearchInstEquipmentDAO();
            // Only ConnectionFactoryException is translated; DAO failures pass through, and the
            // connection is always closed in finally.
            Vector result = dao.searchClockManuf(criteria,conn);

            return result;
          } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.",
                                        "Applikationsfel", getClass().getName()+".searchClockManuf()",
                                        "KSS / Anl\u00e4ggningsdatabasen", cfe);
          } finally {
                try {
                        if(conn != null)
                            conn.close();
                } catch (SQLException ignore) { }
          }
    }
    /**
     * Get matched clocks from the searchcriteria.
     * @param criteria ClockBeanData
     * @exception throws exception when something is wrong.
     * @return Vector which might contain zero, one or more clocks matching the
     *         clock critria.
     */
    public Vector searchClock(ClockBeanData criteria)
                                            throws ApplicationException{

        Connection conn = null;

        try {
            ConnectionFactory fty = ConnectionFactory.getFactory();
            conn = fty.getConnection("InstallationDB");
            SearchInstEquipmentDAO dao = new OracleSearchInstEquipmentDAO();
            // Returns whatever the DAO matched for the criteria: zero, one or more clocks in a
            // Vector.
            Vector result = dao.searchClock(criteria,conn);

            return result;
          } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.",
                                        "Applikationsfel", getClass().getName()+".searchClock()",
                                        "KSS / Anl\u00e4ggningsdatabasen", cfe);
          } finally {
                try {
                        if(conn != null)
                            conn.close();
                } catch (SQLException ignore) { }
          }

    }
    /**
     * Get searchList for voltagetransformerstatus
     * @return Vector list of statuslist for voltagetransformers.
     * @throws ApplicationException
     **/
    public Collection getVoltageTransfStatusList()
                    throws ApplicationException {
        // The three JDBC resources start as null so the finally block closes only those actually
        // opened.
        Connection conn = null;
        Statement stmt = null;
        ResultSet results = null;

        try {
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("InstallationDB");

            stmt = conn.createStatement();
            // Both columns are read: the status code and its description.
            String query = "SELECT status, status_desc FROM anladm.LIST_VOLTAGE_TRANSF_STATUS";
            results = stmt.executeQuery(query);
            // The initial capacity of 2 is only a starting size; the Vector grows to hold every
            // row.
            Vector statusList = new Vector(2);
            while (results.next()) {

                // The status code fills both the id and the name of each list entry, and the
                // second column supplies the description.
                ListBoxBeanData statusType = new ListBoxBeanData();
                statusType.setId(results.getString(1));
                statusType.setName(results.getString(1));
                statusType.setDescription(results.getString(2));
                statusList.addElement(statusType);
            } 
            return statusList;
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
                                      "Databas", getClass().getName() + ".getVoltageTransfStatusList()",
                                      "Anl\u00e4ggningsdatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // SQL errors and other checked failures leave as EJBExceptions; only connection
            // failures become a ClientException.
            throw new EJBException(ce);
        } finally {
            // The result set, statement and connection are closed in reverse order of opening,
            // each in its own try, so one failing close does not skip the others.
            try {
                if (results != null)
                    results.close();
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }

            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }

    }
    /**
     * Get searchList for currenttransformerstatus
     * @return Vector list of statuslist for currenttransformers.
     * @throws ApplicationException
     **/
    public Collection getCurrentTransfStatusList()
                    throws ApplicationException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet results = null;

        try {
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("InstallationDB");

            stmt = conn.createStatement();
            // Only the status column is read, so entries in this list get an id and a name but no
            // description.
            String query = "SELECT status FROM anladm.LIST_CURRENT_TRANSF_STATUS";
            results = stmt.executeQuery(query);
            Vector statusList = new Vector(2);
            while (results.next()) {

                // As in the voltage list, the single status code serves as both id and name.
                ListBoxBeanData statusType = new ListBoxBeanData();
                statusType.setId(results.getString(1));
                statusType.setName(results.getString(1));
                statusList.addElement(statusType);
            }
            return statusList;
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
                                      "Databas", getClass().getName() + ".getCurrentTransfStatusList()",
                                      "Anl\u00e4ggningsdatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (results != null)
                    results.close();
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }

            try {
                if (conn != null) {
                conn.close();
                }
            } catch (Exception ignore) {
            }
        }

    }
	/**
	 * Find a current transformer in the database.
	 *
	 * @param composite All needed is the equipment number of the current transformer.
	 * @return            The found current transformer.
	 * @throws FinderException if the equipment doesn't exist.
	 **/
	private CurrentTransfLocal findCurrentTransf(CompositeCurrentTransfVO composite)
									throws ApplicationException, FinderException {
            // Shared by getCurrentTransf and deleteCurrentTransf: a FinderException is passed on
            // for the caller to word, while container EJBExceptions become ApplicationExceptions
            // here.
            try{
                String key = composite.getCurrentTransfBeanData().getCtCurrentTransfId();
                return currentTransfHome.findByPrimaryKey(new CurrentTransfPK(key));

            } catch (FinderException ae) {
                throw ae;
            } catch (EJBException ejbe){
                ApplicationException appe = ExceptionParser.parse(ejbe);
                throw appe;
            }
	}

	/**
	 * Find a voltage transformer in the database.
	 *
	 * @param composite All needed is the equipment number of the voltage transformer.
	 * @return            The found voltage transformer.
	 * @throws FinderException if the equipment doesn't exist.
	 **/
	private VoltageTransfLocal findVoltageTransf(CompositeVoltageTransfVO composite)
									throws ApplicationException, FinderException {
            // Shared by getVoltageTransf and deleteVoltageTransf, with the same split between a
            // passed-on FinderException and translated EJBExceptions.
            try{
                String key = composite.getVoltageTransfBeanData().getVtVoltageTransfId();
                return voltageTransfHome.findByPrimaryKey(new VoltageTransfPK(key));

            } catch (FinderException ae) {
                throw ae;
            } catch (EJBException ejbe){
                ApplicationException appe = ExceptionParser.parse(ejbe);
                throw appe;
            }
	}
    /**
     * Find unique equipment for clockID.
     * @param composite CompositeClockVO
     * @throws FinderException
     * @throws ApplicationException
     */
    private ClockLocal findClock(CompositeClockVO composite)
                        throws ApplicationException, FinderException {
        // Shared by getClock and deleteClock; a missing clock surfaces as a FinderException for
        // the caller to report.
        try{
            String key = composite.getClockBeanData().getClClockId();
            return clockHome.findByPrimaryKey(new ClockPK(key));

        } catch (FinderException ae) {
            throw ae;
        } catch (EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
    }

	/**
	 * Not implemented.
	 *
	 * @param deviceAsset the (device) asset to match.
	 * @throws UnsupportedOperationException always.
     **/
	public List<DeviceAsset> findEquipment(DeviceAsset deviceAsset) throws ApplicationException{

            // UnsupportedOperationException is unchecked and is not an ApplicationException, so it
            // bypasses any handler a caller writes for the declared exception.
            throw new UnsupportedOperationException("EquipmentStorageServiceInternalImpl.findEquipment() - method not implemented!");

    }
}
