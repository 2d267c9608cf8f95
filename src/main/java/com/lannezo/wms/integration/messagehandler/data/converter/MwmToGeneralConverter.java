/*
 * Converts an MWM work order into the general work order model by building a fresh general tree
 * and copying values across field by field. getGeneralWorkOrder drives the run: it fills the
 * header, then populateData calls a fixed sequence of populate methods, each reading from the MWM
 * order and writing into the growing destination. Later steps dereference objects that earlier
 * ones created, so that sequence order matters. Enumerated values move between the two models
 * through their string forms. Any exception during conversion is logged, wrapped and appended to a
 * per-instance list that callers read through getExceptions.
 */
package com.lannezo.wms.integration.messagehandler.data.converter;

import com.lannezo.util.BeanUtil;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Customer;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Data;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Header;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewClock;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.ReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Servis;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TrafoInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.InstallationStatusType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.MeasureMethodType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.PremisesType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingMethodType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.SettlementMethodType;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentCurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.CurrentVoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewCurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewVoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RegisterConfigurationList;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder;

import java.util.ArrayList;
import java.util.Enumeration;

import org.exolab.castor.types.Date;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/** Konverterar en MWM-arbetsorder till en generell.
 *
 */
public class MwmToGeneralConverter {

	/**
	 * The MWM work order being converted, as handed to the constructor; every populate step reads
	 * from this reference.
	 */
	private WorkOrder orig = null;
	/**
	 * Collects the InvalidWorkorderException instances raised during conversion. Nothing here
	 * clears it, so converting twice with one instance keeps the errors of both runs. An empty
	 * list after getGeneralWorkOrder means that run finished without an exception.
	 */
	private ArrayList exceptions = new ArrayList();
	
	/**
	 * Stores the given order without checking it. A null order only shows up later, when the first
	 * populate step dereferences it inside getGeneralWorkOrder and the resulting exception is
	 * recorded in exceptions.
	 */
	public MwmToGeneralConverter(WorkOrder orig){
		this.orig = orig;
	}
	
	/**
	 * Builds and returns a new general work order on each call. Failures do not propagate: when a
	 * populate step throws, the partly filled destination is still returned, so callers must check
	 * getExceptions to know whether the result is complete. For example, a null site status id
	 * makes populateDeliverySite throw after the header, case data and timestamps are filled,
	 * leaving the meters and configuration unset.
	 */
	public com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder getGeneralWorkOrder() {
		com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest = null;
		try{
			// Created before the populate calls, so a failure midway still leaves a non-null
			// object to return.
			dest = new com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder();
			populateHeader(dest,orig);
			populateData(dest,orig);
		}catch(Exception e){
			// Logs the raw exception, then wraps it in an InvalidWorkorderException with a fixed
			// response error code. The message embeds e.toString(), so the original cause type and
			// text reach whoever reads the list.
			BaseLogHandler.log(this.getClass().getName(),"getGeneralWorkOrder","Exception",e);
			InvalidWorkorderException iex = new InvalidWorkorderException("Fel uppstod n\u00e4r MWM-arbetsorder skulle konverteras till den generella arbetsordern: "+e.toString());
			iex.setResponseErrorCode(999920000);
			exceptions.add(iex);
		}
		return dest;
	}
	
	/**
	 * Creates the general header and passes it, together with the MWM header, to
	 * BeanUtil.copyProperties. Values therefore move only through the properties that BeanUtil
	 * matches between the two header types.
	 */
	private void populateHeader(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig)  throws Exception{
		dest.setHeader(new Header());
		
		BeanUtil.copyProperties(dest.getHeader(), orig.getHeader());
	}
	
	/**
	 * Order matters here. populateCase creates Data, which every later step writes into.
	 * populateDeliverySite creates the destination delivery site that the meter, register,
	 * configuration, address and clock steps dereference. populateCurrentMeter must precede
	 * populateCurrentRegister, and populateNewMeter must precede populateNewRegister.
	 * populateNewDeliverySiteConfiguration must precede the new address and servis steps, because
	 * it creates the new installation configuration they write into.
	 */
	private void populateData(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig)  throws Exception{
		populateCase(dest,orig);
		populateTimestampList(dest,orig);
		populateDeliverySite(dest,orig);
		populateCurrentMeter(dest,orig);
		populateCurrentRegister(dest,orig);
		populateNewDeliverySiteConfiguration(dest,orig);
		populateNewMeterAddress(dest,orig);
		populateNewDeliverySiteAddress(dest,orig);
		populateNewMeter(dest,orig);
		populateNewRegister(dest,orig);
		populateNewClock(dest,orig);
		populateCustomer(dest,orig);
		populateNewServis(dest,orig);
	}
	
	
	/**
	 * Replaces any existing Data with a fresh one and copies the task fields. The task date is
	 * required, since toDate() is called on it without a null check. A missing agreed delivery
	 * date just leaves that destination field unset.
	 */
	private void populateCase(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig)  throws Exception{
		
		dest.setData(new Data());
		dest.getData().setTaskId(orig.getData().getTaskId());
		dest.getData().setTaskTypeId(orig.getData().getTaskTypeId());
		dest.getData().setTaskDate(orig.getData().getTaskDate().toDate());
		dest.getData().setMainTaskId(orig.getData().getMainTaskId()); 
		if(orig.getData().getAgreedDeliveryDate()!=null){
			// Converted in the opposite direction from the task date: here the value is wrapped in
			// a Castor Date for the general model.
			dest.getData().setAgreedDeliveryDate(new org.exolab.castor.types.Date(orig.getData().getAgreedDeliveryDate()));
		}
		dest.getData().setTaskInfo(orig.getData().getTaskInfo());
		dest.getData().setMessageToCustomer(orig.getData().getMessageToCustomer());
	}
	
	
	/**
	 * Runs only when the MWM order has a delivery site. Otherwise dest's delivery site stays null,
	 * and the later steps skip as well, because each first checks the MWM delivery site. The site
	 * status is mandatory, since its toString() is called unconditionally.
	 */
	private void populateDeliverySite(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig)  throws Exception{
		
		if(orig.getData().getDeliverySite()!=null){
			dest.getData().setDeliverySite(new DeliverySite());
			
			dest.getData().getDeliverySite().setDeliverySiteId(orig.getData().getDeliverySite().getDeliverySiteId());
			dest.getData().getDeliverySite().setDeliverySiteEANCode(orig.getData().getDeliverySite().getDeliverySiteEANCode());
			
			dest.getData().getDeliverySite().setConcessionCode(orig.getData().getDeliverySite().getConcessionCode());
			
			// Maps the status into InstallationStatusType by its string form, so both models must
			// spell each status the same way.
			dest.getData().getDeliverySite().setSiteStatusId(InstallationStatusType.valueOf(orig.getData().getDeliverySite().getSiteStatusId().toString()));

			dest.getData().getDeliverySite().setSelfReading(orig.getData().getDeliverySite().getSelfReading());
			
			// All four transformer lists are copied the same way: only the trafo ids are carried
			// into new general TrafoInfo objects, in source order. A null or empty source list
			// leaves the destination list null rather than empty. For example, a source list with
			// ids A and B yields a destination list of two entries, A then B, while zero entries
			// yields no list at all.
			CurrentCurrentTrafoList origCurrentCurrentTrafoList = orig.getData().getDeliverySite().getCurrentCurrentTrafoList();
			// Kopiera order till Current Current Traffo delen
			if(origCurrentCurrentTrafoList!=null && origCurrentCurrentTrafoList.getTrafoInfoCount() > 0){

				com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentCurrentTrafoList destCurrentCurrentTrafoList 
					= new com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentCurrentTrafoList();

				for(int i=0;i<origCurrentCurrentTrafoList.getTrafoInfoCount();i++){
					TrafoInfo trafoInfo = new TrafoInfo();
					trafoInfo.setTrafoId(origCurrentCurrentTrafoList.getTrafoInfo(i).getTrafoId());
					destCurrentCurrentTrafoList.addTrafoInfo(trafoInfo);
				}

				dest.getData().getDeliverySite().setCurrentCurrentTrafoList(destCurrentCurrentTrafoList);
			}
			
			NewCurrentTrafoList origNewCurrentTrafoList = orig.getData().getDeliverySite().getNewCurrentTrafoList();
			// Kopiera order till New Current Traffo delen
			if(origNewCurrentTrafoList!=null && origNewCurrentTrafoList.getTrafoInfoCount() > 0){

				com.lannezo.wms.integration.messagehandler.data.general.workorder.NewCurrentTrafoList destNewCurrentTrafoList 
					= new com.lannezo.wms.integration.messagehandler.data.general.workorder.NewCurrentTrafoList();

				for(int i=0;i<origNewCurrentTrafoList.getTrafoInfoCount();i++){
					TrafoInfo trafoInfo = new TrafoInfo();
					trafoInfo.setTrafoId(origNewCurrentTrafoList.getTrafoInfo(i).getTrafoId());
					destNewCurrentTrafoList.addTrafoInfo(trafoInfo);
				}

				dest.getData().getDeliverySite().setNewCurrentTrafoList(destNewCurrentTrafoList);
			}
			
			CurrentVoltageTrafoList origCurrentVoltageTrafoList = orig.getData().getDeliverySite().getCurrentVoltageTrafoList();
			// Kopiera order till Current Voltage Traffo delen
			if(origCurrentVoltageTrafoList!=null && origCurrentVoltageTrafoList.getTrafoInfoCount() > 0){

				com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentVoltageTrafoList destCurrentVoltageTrafoList 
					= new com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentVoltageTrafoList();

				for(int i=0;i<origCurrentVoltageTrafoList.getTrafoInfoCount();i++){
					TrafoInfo trafoInfo = new TrafoInfo();
					trafoInfo.setTrafoId(origCurrentVoltageTrafoList.getTrafoInfo(i).getTrafoId());
					destCurrentVoltageTrafoList.addTrafoInfo(trafoInfo);
				}

				dest.getData().getDeliverySite().setCurrentVoltageTrafoList(destCurrentVoltageTrafoList);
			}
			
			NewVoltageTrafoList origNewVoltageTrafoList = orig.getData().getDeliverySite().getNewVoltageTrafoList();
			// Kopiera order till New Voltage Traffo delen
			if(origNewVoltageTrafoList!=null && origNewVoltageTrafoList.getTrafoInfoCount() > 0){

				com.lannezo.wms.integration.messagehandler.data.general.workorder.NewVoltageTrafoList destNewVoltageTrafoList 
					= new com.lannezo.wms.integration.messagehandler.data.general.workorder.NewVoltageTrafoList();

				for(int i=0;i<origNewVoltageTrafoList.getTrafoInfoCount();i++){
					TrafoInfo trafoInfo = new TrafoInfo();
					trafoInfo.setTrafoId(origNewVoltageTrafoList.getTrafoInfo(i).getTrafoId());
					destNewVoltageTrafoList.addTrafoInfo(trafoInfo);
				}

				dest.getData().getDeliverySite().setNewVoltageTrafoList(destNewVoltageTrafoList);
			}
			
		}
	}
	
	/**
	 * Fills the servis of the current installation configuration in dest. The nested null checks
	 * cover only the MWM side. Dest's current installation configuration must therefore already
	 * exist before this runs, since it is dereferenced unguarded.
	 */
	private void populateCurrentServis(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig) throws Exception{
		
		if(orig.getData().getDeliverySite()!=null){
			if(orig.getData().getDeliverySite().getCurrentInstallationConfiguration()!=null){
				if(orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis()!=null){
					
					dest.getData().getDeliverySite().getCurrentInstallationConfiguration().setServis(new Servis());
					
					dest.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setServisNumber(orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().getServisNumber());
					
					// The coordinates property is left out of the bulk copy and handled just
					// below, after the servis number has been set explicitly.
					BeanUtil.copyProperties(
						dest.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis(), 
						orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis(),
					new String[]{"coordinates"}, true);
					
					// Assigned unconditionally, so the resulting servis always carries a
					// Coordinates object, empty when the MWM servis has no coordinates and filled
					// from them otherwise.
					dest.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setCoordinates(new Coordinates());
					if(orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().getCoordinates()!=null){
						BeanUtil.copyProperties(
							dest.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().getCoordinates(), 
							orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().getCoordinates(),
						true);
					}
				}
			}
			
		}
	}
	
	/**
	 * Same logic as populateCurrentServis, but for the new installation configuration. It is
	 * called last in populateData, after populateNewDeliverySiteConfiguration has created dest's
	 * new installation configuration whenever the MWM order has one. That is what lets the
	 * unguarded dest chain below resolve.
	 */
	private void populateNewServis(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig) throws Exception{
		
		if(orig.getData().getDeliverySite()!=null){
			if(orig.getData().getDeliverySite().getNewInstallationConfiguration()!=null){
				if(orig.getData().getDeliverySite().getNewInstallationConfiguration().getServis()!=null){
					
					dest.getData().getDeliverySite().getNewInstallationConfiguration().setServis(new Servis());
					
					dest.getData().getDeliverySite().getNewInstallationConfiguration().getServis().setServisNumber(orig.getData().getDeliverySite().getNewInstallationConfiguration().getServis().getServisNumber());
					
					BeanUtil.copyProperties(
						dest.getData().getDeliverySite().getNewInstallationConfiguration().getServis(), 
						orig.getData().getDeliverySite().getNewInstallationConfiguration().getServis(),
					new String[]{"coordinates"}, true);
					
					// Always a fresh general Coordinates, so dest never holds the MWM coordinates
					// object; it is filled only when the source has coordinates.
					dest.getData().getDeliverySite().getNewInstallationConfiguration().getServis().setCoordinates(new Coordinates());
					if(orig.getData().getDeliverySite().getNewInstallationConfiguration().getServis().getCoordinates()!=null){
						BeanUtil.copyProperties(
							dest.getData().getDeliverySite().getNewInstallationConfiguration().getServis().getCoordinates(), 
							orig.getData().getDeliverySite().getNewInstallationConfiguration().getServis().getCoordinates(),
						true);
					}
				}
			}
			
		}
	}
	
	/**
	 * Whenever the MWM order has a delivery site, dest always gets a CurrentMeter, even if the MWM
	 * order has none. In that case only the meter id is set, to whatever a freshly constructed
	 * CurrentMeter holds, so the destination meter keeps its default state.
	 */
	private void populateCurrentMeter(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig)  throws Exception{

		
		if(orig.getData().getDeliverySite()!=null){
			dest.getData().getDeliverySite().setCurrentMeter(new CurrentMeter());
			if(orig.getData().getDeliverySite().getCurrentMeter() == null){	
				dest.getData().getDeliverySite().getCurrentMeter().setMeterId(new CurrentMeter().getMeterId());
				
			}else{
				// Copies only id, antenna, load control and rolbas. The registers are handled by
				// populateCurrentRegister, which writes into the CurrentMeter created above.
				dest.getData().getDeliverySite().getCurrentMeter().setMeterId(orig.getData().getDeliverySite().getCurrentMeter().getMeterId());
				dest.getData().getDeliverySite().getCurrentMeter().setAntenna(orig.getData().getDeliverySite().getCurrentMeter().getAntenna());
				dest.getData().getDeliverySite().getCurrentMeter().setLoadControl(orig.getData().getDeliverySite().getCurrentMeter().getLoadControl());
				dest.getData().getDeliverySite().getCurrentMeter().setRolbas(orig.getData().getDeliverySite().getCurrentMeter().getRolbas());
			}
		}
	}
	
	
	/**
	 * Converts the current meter's registers when the MWM meter exists. The MWM register list and
	 * each register's meter reading are read without null checks, so both must be present. A list
	 * with zero registers yields an empty destination list.
	 */
	private void populateCurrentRegister(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig)  throws Exception{
		
		if(orig.getData().getDeliverySite()!=null){
			if(orig.getData().getDeliverySite().getCurrentMeter() != null){
	
				RegisterConfigurationList origRegisterList = orig.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList();
				com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList destRegisterList = new com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList();
				// The current meter gets a new, empty ReadingConfiguration. Unlike in
				// populateNewRegister, no reading settings are copied into it.
				dest.getData().getDeliverySite().getCurrentMeter().setReadingConfiguration(new ReadingConfiguration());
				
				for(int i=0;i<origRegisterList.getRegisterCount();i++){
	
					Register destRegister = new Register();
					com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Register origRegister = orig.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().getRegister(i);
	
					destRegister.setSvkCode(origRegister.getSvkCode());
					
					destRegister.setMeterReading(new MeterReading());
					destRegister.getMeterReading().setReading(origRegister.getMeterReading().getReading());
					destRegister.getMeterReading().setReadingDate(origRegister.getMeterReading().getReadingDate());
					// Reading type and category are optional and are mapped by string form only
					// when present. Reading value, date and force flag are copied as they are.
					if(origRegister.getMeterReading().getReadingType()!=null)
						destRegister.getMeterReading().setReadingType(ReadingType.valueOf(origRegister.getMeterReading().getReadingType().toString()));
					if(origRegister.getMeterReading().getReadingCategory()!=null)
						destRegister.getMeterReading().setReadingCategory(ReadingCategoryType.valueOf(origRegister.getMeterReading().getReadingCategory().toString()));
					destRegister.getMeterReading().setForceReading(origRegister.getMeterReading().getForceReading());
					
					destRegisterList.addRegister(destRegister);
				}
	
				dest.getData().getDeliverySite().getCurrentMeter().setRegisterConfigurationList(destRegisterList);
	
	
			}
		}
	}
	
	/**
	 * Creates the new meter only when the MWM new meter exists and its id is not the literal
	 * "TEMP". A meter with id "TEMP" is dropped entirely, and so are its registers, because
	 * populateNewRegister repeats this exact test. A null id passes the test, since
	 * "TEMP".equals(null) is false.
	 */
	private void populateNewMeter(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig)  throws Exception{

		if(orig.getData().getDeliverySite()!=null){
			if(orig.getData().getDeliverySite().getNewMeter() != null && !"TEMP".equals(orig.getData().getDeliverySite().getNewMeter().getMeterId())){
	
				dest.getData().getDeliverySite().setNewMeter(new NewMeter());
	
				dest.getData().getDeliverySite().getNewMeter().setMeterId(orig.getData().getDeliverySite().getNewMeter().getMeterId());
				
				dest.getData().getDeliverySite().getNewMeter().setAntenna(orig.getData().getDeliverySite().getNewMeter().getAntenna());
				
				dest.getData().getDeliverySite().getNewMeter().setLoadControl(orig.getData().getDeliverySite().getNewMeter().getLoadControl());
				
				dest.getData().getDeliverySite().getNewMeter().setRolbas(orig.getData().getDeliverySite().getNewMeter().getRolbas());
			
			}
		}
	}
	
	/**
	 * Converts the new meter's registers under the same condition as populateNewMeter, so it only
	 * writes into a NewMeter created there. Unlike the current meter, a null register list is
	 * tolerated here and leaves the destination list unset.
	 */
	private void populateNewRegister(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig)  throws Exception{

		if(orig.getData().getDeliverySite()!=null){
			if(orig.getData().getDeliverySite().getNewMeter() != null && !"TEMP".equals(orig.getData().getDeliverySite().getNewMeter().getMeterId())){
	
				RegisterConfigurationList origRegisterList = orig.getData().getDeliverySite().getNewMeter().getRegisterConfigurationList();
				com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList destRegisterList = new com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList();
	
				if(origRegisterList != null){
	
					for(int i=0;i<origRegisterList.getRegisterCount();i++){
	
						Register destRegister = new Register();
						
						destRegister.setMeterReading(new MeterReading());
	
						com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Register origRegister = orig.getData().getDeliverySite().getNewMeter().getRegisterConfigurationList().getRegister(i);
	
						destRegister.setSvkCode(origRegister.getSvkCode());
						
						destRegister.setMeterReading(new MeterReading());
						destRegister.getMeterReading().setReading(origRegister.getMeterReading().getReading());
						destRegister.getMeterReading().setReadingDate(origRegister.getMeterReading().getReadingDate());
						if(origRegister.getMeterReading().getReadingType()!=null)
							destRegister.getMeterReading().setReadingType(ReadingType.valueOf(origRegister.getMeterReading().getReadingType().toString()));
						// New-meter registers always get reading category START, whatever the MWM
						// register holds.
						destRegister.getMeterReading().setReadingCategory(ReadingCategoryType.START);
						destRegister.getMeterReading().setForceReading(origRegister.getMeterReading().getForceReading());
						
						// Uppdatera m\u00e4tarens avl\u00e4sningskonfiguration fr\u00e5n registrets konfiguration.
						if(origRegister.getReadingConfiguration() != null){

							// The meter-level ReadingConfiguration is created by the first
							// register that has one, then shared by all later registers, so each
							// non-null setting overwrites the previous one. For example, register
							// 1 with measure method M and interval 15, followed by register 2 with
							// no measure method and interval 60, leaves method M and interval
							// "60".
							if(dest.getData().getDeliverySite().getNewMeter().getReadingConfiguration() == null)
								dest.getData().getDeliverySite().getNewMeter().setReadingConfiguration(new ReadingConfiguration());
							
							if(origRegister.getReadingConfiguration().getMeasureMethod() != null) {
								dest.getData().getDeliverySite().getNewMeter().getReadingConfiguration().setMeasureMethod(MeasureMethodType.valueOf(origRegister.getReadingConfiguration().getMeasureMethod().toString()));
							}
							
							if(origRegister.getReadingConfiguration().getReadingInterval() != null){
								// The interval is stored as text through toString(), while the
								// other three settings are mapped into general enum types.
								dest.getData().getDeliverySite().getNewMeter().getReadingConfiguration().setReadingInterval(origRegister.getReadingConfiguration().getReadingInterval().toString());
							}
							
							if(origRegister.getReadingConfiguration().getReadingMethod() != null){
								dest.getData().getDeliverySite().getNewMeter().getReadingConfiguration().setReadingMethod(ReadingMethodType.valueOf(origRegister.getReadingConfiguration().getReadingMethod().toString()));
							}
							
							if(origRegister.getReadingConfiguration().getSettlementMethod() != null){
								dest.getData().getDeliverySite().getNewMeter().getReadingConfiguration().setSettlementMethod(SettlementMethodType.valueOf(origRegister.getReadingConfiguration().getSettlementMethod().toString()));
							}
						}
						
						// Units are copied as they are. The current-meter register conversion sets
						// no units.
						destRegister.setMeasurandUnit(origRegister.getMeasurandUnit());
						destRegister.setMeasureUnit(origRegister.getMeasureUnit());
	
						destRegisterList.addRegister(destRegister);
					}
	
					dest.getData().getDeliverySite().getNewMeter().setRegisterConfigurationList(destRegisterList);
				}
			}
		}
	}
	
	/**
	 * Copies the new clock's id and function id when the MWM order has both a delivery site and a
	 * clock. Dest's delivery site was created by populateDeliverySite under the same site
	 * condition.
	 */
	private void populateNewClock(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig) throws Exception{
		
			if(orig.getData().getDeliverySite()!=null){
				if(orig.getData().getDeliverySite().getNewClock() != null){
	
					dest.getData().getDeliverySite().setNewClock(new NewClock());
	
					dest.getData().getDeliverySite().getNewClock().setClockId(orig.getData().getDeliverySite().getNewClock().getClockId());
					dest.getData().getDeliverySite().getNewClock().setFunctionId(orig.getData().getDeliverySite().getNewClock().getFunctionId());
				}
			}
	}
	
	/**
	 * The destination always gets a Customer, empty when the MWM order has none. Only the three
	 * telephone numbers are carried over.
	 */
	private void populateCustomer(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig) throws Exception{
		
			dest.getData().setCustomer(new Customer());
	
			if(orig.getData().getCustomer() != null){	
				dest.getData().getCustomer().setOfficeTelephone(orig.getData().getCustomer().getOfficeTelephone());
				dest.getData().getCustomer().setHomeTelephone(orig.getData().getCustomer().getHomeTelephone());
				dest.getData().getCustomer().setMobileTelephone(orig.getData().getCustomer().getMobileTelephone());
			}
	}
	
	
	/**
	 * Rebuilds the timestamp list entry by entry. Each MWM entry is bulk-copied through BeanUtil,
	 * two type ids get special handling, and the entry is appended in source order. The MWM list
	 * is read without a null check, so it must be present; an empty list yields an empty
	 * destination list.
	 */
	private void populateTimestampList(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig) throws Exception{
	
		TimestampList timestampList = orig.getData().getTimestampList();
	
		dest.getData().setTimestampList(new com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList());
	
		// Update timestamps
		for(int i=0;i<timestampList.getTimestampInfoCount();i++){
	
			TimestampInfo destTimestamp = new TimestampInfo();
			com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TimestampInfo origTimestamp = orig.getData().getTimestampList().getTimestampInfo(i);
	
			BeanUtil.copyProperties(destTimestamp,origTimestamp);
	
			// For type 303, the forward user replaces the timestamp user and the date is reset to
			// the current date. This happens only when both the forward user and the original date
			// are non-null and non-empty. For example, forward user "u1" with a date set gives
			// user "u1" and today's date, while an empty forward user keeps the copied values.
			if((String.valueOf(origTimestamp.getTimestampTypeId())).equals("303")){
	
				if((origTimestamp.getForwardUser() != null) && (!origTimestamp.getForwardUser().equals(""))){
					if((origTimestamp.getTimestampDate() != null) && (!origTimestamp.getTimestampDate().equals(""))){
						destTimestamp.setTimestampUser(origTimestamp.getForwardUser());
						destTimestamp.setTimestampDate(KSSUtil.getCurrentDate());
						}
					}
	
					}
	
			// Type 570 entries stay in the list, but their user is cleared to an empty string and
			// their date set to null, whatever the source held.
			if((String.valueOf(origTimestamp.getTimestampTypeId())).equals("570")){
				destTimestamp.setTimestampUser("");
				destTimestamp.setTimestampDate(null);
			}
	
	
			// Appended after the adjustments, so the destination list keeps the same length and
			// order as the source.
			dest.getData().getTimestampList().addTimestampInfo(destTimestamp);
		}
	}
	
	
	/**
	 * Stamps every entry in the work order's timestamp list whose type id equals timestampTypeId
	 * with the current date and the fixed comment "1000", changing the entries in place. The id
	 * string goes through Integer.parseInt, so a non-numeric value throws NumberFormatException. A
	 * missing list returns at once. Both paths return null.
	 */
	private TimestampInfo setTimestampOnWorkorder(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, String timestampTypeId){
		if(workorder.getData().getTimestampList() == null) return null;
	
		Enumeration en = workorder.getData().getTimestampList().enumerateTimestampInfo();
		while(en.hasMoreElements()){
			TimestampInfo tmp = (TimestampInfo)en.nextElement();
			if(tmp.getTimestampTypeId() == Integer.parseInt(timestampTypeId)){
				tmp.setTimestampDate(KSSUtil.getCurrentDate());
				tmp.setTimestampFixedComment("1000");
			}
		}
	
		return null;
	}
	
	/**
	 * Returns the live list itself, not a copy, so errors from later conversions appear in a list
	 * the caller already holds.
	 */
	public ArrayList getExceptions() {
		return exceptions;
	}
	
	/**
	 * Copies the eleven delivery-site address fields of the current installation configuration. It
	 * creates the destination address if absent and otherwise overwrites the fields of the
	 * existing one. Besides the four checks in the condition, dest's current installation
	 * configuration must already exist, since it is dereferenced unguarded.
	 */
	private void populateCurrentDeliverySiteAddress(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig) throws Exception{
		if(orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getCurrentInstallationConfiguration() != null  && orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getDeliverySiteAddress() != null && dest.getData().getDeliverySite() != null){
			
			if(dest.getData().getDeliverySite().getCurrentInstallationConfiguration().getDeliverySiteAddress() == null)
				dest.getData().getDeliverySite().getCurrentInstallationConfiguration().setDeliverySiteAddress(new DeliverySiteAddress());
	
			com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DeliverySiteAddress originalAddress = orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getDeliverySiteAddress();
	
			DeliverySiteAddress destAddress = dest.getData().getDeliverySite().getCurrentInstallationConfiguration().getDeliverySiteAddress();
			
			destAddress.setApartmentNo(originalAddress.getApartmentNo());
			
			destAddress.setCity(originalAddress.getCity());
			
			destAddress.setCO(originalAddress.getCO());
			
			destAddress.setCountryCode(originalAddress.getCountryCode());
			
			destAddress.setCountryName(originalAddress.getCountryName());
			
			destAddress.setEntrance(originalAddress.getEntrance());
			
			destAddress.setLetter(originalAddress.getLetter());
			
			destAddress.setStairs(originalAddress.getStairs());
			
			destAddress.setStreet(originalAddress.getStreet());
			
			destAddress.setStreetNo(originalAddress.getStreetNo());
			
			destAddress.setZipCode(originalAddress.getZipCode());
		}
	}
	
	/**
	 * Same field-by-field copy, for the new installation configuration. It runs after
	 * populateNewDeliverySiteConfiguration, whose condition is implied by this one, so dest's new
	 * installation configuration already exists when the unguarded chain is reached.
	 */
	private void populateNewDeliverySiteAddress(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig) throws Exception{
		if(orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getNewInstallationConfiguration() != null && orig.getData().getDeliverySite().getNewInstallationConfiguration().getDeliverySiteAddress() != null && dest.getData().getDeliverySite() != null){
			
			if(dest.getData().getDeliverySite().getNewInstallationConfiguration().getDeliverySiteAddress() == null)
				dest.getData().getDeliverySite().getNewInstallationConfiguration().setDeliverySiteAddress(new DeliverySiteAddress());
	
			com.lannezo.wms.integration.messagehandler.data.mwm.workorder.DeliverySiteAddress originalAddress = orig.getData().getDeliverySite().getNewInstallationConfiguration().getDeliverySiteAddress();
	
			DeliverySiteAddress destAddress = dest.getData().getDeliverySite().getNewInstallationConfiguration().getDeliverySiteAddress();
			
			destAddress.setApartmentNo(originalAddress.getApartmentNo());
			
			destAddress.setCity(originalAddress.getCity());
			
			destAddress.setCO(originalAddress.getCO());
			
			destAddress.setCountryCode(originalAddress.getCountryCode());
			
			destAddress.setCountryName(originalAddress.getCountryName());
			
			destAddress.setEntrance(originalAddress.getEntrance());
			
			destAddress.setLetter(originalAddress.getLetter());
			
			destAddress.setStairs(originalAddress.getStairs());
			
			destAddress.setStreet(originalAddress.getStreet());
			
			destAddress.setStreetNo(originalAddress.getStreetNo());
			
			destAddress.setZipCode(originalAddress.getZipCode());
		}
	}
	
	/**
	 * Copies five meter-address fields for the current installation configuration: entrance,
	 * letter, stairs, street and street number. City, zip and country are not part of the meter
	 * address. Dest's current installation configuration must already exist.
	 */
	private void populateCurrentMeterAddress(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig) throws Exception{
		if(orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getCurrentInstallationConfiguration() != null  && orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getMeterAddress() != null && dest.getData().getDeliverySite() != null){
			
			if(dest.getData().getDeliverySite().getCurrentInstallationConfiguration().getMeterAddress() == null)
				dest.getData().getDeliverySite().getCurrentInstallationConfiguration().setMeterAddress(new MeterAddress());
	
			com.lannezo.wms.integration.messagehandler.data.mwm.workorder.MeterAddress originalAddress = orig.getData().getDeliverySite().getCurrentInstallationConfiguration().getMeterAddress();
	
			MeterAddress destAddress = dest.getData().getDeliverySite().getCurrentInstallationConfiguration().getMeterAddress();
			
			destAddress.setEntrance(originalAddress.getEntrance());
			
			destAddress.setLetter(originalAddress.getLetter());
			
			destAddress.setStairs(originalAddress.getStairs());
			
			destAddress.setStreet(originalAddress.getStreet());
			
			destAddress.setStreetNo(originalAddress.getStreetNo());
			
		}
	}
	
	/**
	 * Counterpart for the new installation configuration. It relies on
	 * populateNewDeliverySiteConfiguration having run first to create dest's new installation
	 * configuration.
	 */
	private void populateNewMeterAddress(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig) throws Exception{
		if(orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getNewInstallationConfiguration() != null  && orig.getData().getDeliverySite().getNewInstallationConfiguration().getMeterAddress() != null && dest.getData().getDeliverySite() != null){
			
			if(dest.getData().getDeliverySite().getNewInstallationConfiguration().getMeterAddress() == null)
				dest.getData().getDeliverySite().getNewInstallationConfiguration().setMeterAddress(new MeterAddress());
	
			com.lannezo.wms.integration.messagehandler.data.mwm.workorder.MeterAddress originalAddress = orig.getData().getDeliverySite().getNewInstallationConfiguration().getMeterAddress();
	
			MeterAddress destAddress = dest.getData().getDeliverySite().getNewInstallationConfiguration().getMeterAddress();
			
			destAddress.setEntrance(originalAddress.getEntrance());
			
			destAddress.setLetter(originalAddress.getLetter());
			
			destAddress.setStairs(originalAddress.getStairs());
			
			destAddress.setStreet(originalAddress.getStreet());
			
			destAddress.setStreetNo(originalAddress.getStreetNo());
			
		}
	}
	
	/**
	 * Creates dest's new installation configuration if it does not exist yet, which the new
	 * address and servis steps depend on. It then copies six settings. Premises type is optional
	 * and mapped by string form; the other five are copied as they are.
	 */
	private void populateNewDeliverySiteConfiguration(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder dest,WorkOrder orig) throws Exception{
		if(orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getNewInstallationConfiguration() != null && orig.getData().getDeliverySite().getNewInstallationConfiguration() != null && dest.getData().getDeliverySite() != null){
			
			if(dest.getData().getDeliverySite().getNewInstallationConfiguration() == null)
				dest.getData().getDeliverySite().setNewInstallationConfiguration(new NewInstallationConfiguration());
	
			com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewInstallationConfiguration originalConfig = orig.getData().getDeliverySite().getNewInstallationConfiguration();
	
			NewInstallationConfiguration destConfig = dest.getData().getDeliverySite().getNewInstallationConfiguration();
			
			destConfig.setFuse(originalConfig.getFuse());
			
			destConfig.setPhaseNo(originalConfig.getPhaseNo());
			
			destConfig.setMeterPlacement(originalConfig.getMeterPlacement());
			
			destConfig.setThread(originalConfig.getThread());
			
			if(originalConfig.getPremisesType() != null)
				destConfig.setPremisesType(PremisesType.valueOf(originalConfig.getPremisesType().toString()));
			
			destConfig.setMeterBoard(originalConfig.getMeterBoard());
		}
	}
}
