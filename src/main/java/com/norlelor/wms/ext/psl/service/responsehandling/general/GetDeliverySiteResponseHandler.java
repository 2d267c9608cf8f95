/*
 * Answers a get-delivery-site request by building a ServiceDeliveryPoint from several
 * installation-side services. It starts with the installation found by id and network, adds an
 * optional summed annual consumption, then the fuse class, customer and connection point. Last it
 * adds the latest meter with its current and voltage transformers. Converters created once in the
 * constructor turn each bean into its model object. A missing id or unknown site gives a nack, any
 * exception during assembly gives a nack with the exception text, and success gives an ack
 * carrying the site. handleError returns null.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.general;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.wms.core.service.additional.InstallationEquipmentService;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.integration.AnnualConsumptionServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.service.core.converter.CurrentTransformerToCurrentTransfBeanData;
import com.norlelor.wms.ext.psl.service.core.converter.CustomerToCustomerBeanDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToCompositeMeterConverter;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToInstallationBeanDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.ServiceToServisBeanDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.VoltageTransformerToVoltageTransfBeanDataConverter;
import com.norlelor.wms.ext.psl.service.responsehandling.BaseResponseHandler;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.DeliverySiteJMSEvent;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Response handler for the Get Delivery Site EventType.
 */
public class GetDeliverySiteResponseHandler extends BaseResponseHandler implements PSLCallbackResponseHandler<DeliverySiteJMSEvent>{
    /**
     * The single event type name used on every ack and nack this handler returns.
     */
    private static final String EVENT_TYPE = "GET_DELIVERY_SITE_RESPONSE";
    private static final BaseLogHandler logger = BaseLogHandler.getInstance(GetDeliverySiteResponseHandler.class);

    /**
     * Converters are built once per handler instance and reused on every call.
     */
    private DeliverySiteToInstallationBeanDataConverter deliverySiteConverter;
    private CustomerToCustomerBeanDataConverter customerConverterConverter;
    private ServiceToServisBeanDataConverter servisConverter;
    private DeliverySiteToCompositeMeterConverter meterConverter;
    private CurrentTransformerToCurrentTransfBeanData currentTrafoConverter;
    private VoltageTransformerToVoltageTransfBeanDataConverter voltageTrafoConverter;
    
    public GetDeliverySiteResponseHandler() throws ApplicationException{
    	deliverySiteConverter = new DeliverySiteToInstallationBeanDataConverter();
    	customerConverterConverter = new CustomerToCustomerBeanDataConverter();
    	servisConverter = new ServiceToServisBeanDataConverter();
    	meterConverter = new DeliverySiteToCompositeMeterConverter();
    	currentTrafoConverter = new CurrentTransformerToCurrentTransfBeanData();
    	voltageTrafoConverter = new VoltageTransformerToVoltageTransfBeanDataConverter();
    }

    public ResponseEvent handleEvent(DeliverySiteJMSEvent event) throws ApplicationException {
        // A null payload or blank delivery site id is rejected before any service is called.
        if (event.getPayLoad() == null || StringUtil.isBlank(event.getPayLoad().getDeliverySiteId())){
            return ResponseUtil.createNack(EVENT_TYPE, "", "Delivery site id must be set!", event.getPayLoad());
        }else{
            InstallationBeanData ibd = new InstallationBeanData();
            // ibd serves as a query template: at first only the installation id is set, and the
            // network is added further down.
            ibd.setIInstallationId(event.getPayLoad().getDeliverySiteId());
            InstallationService installationService = getInstallationService();
            try {
                // The lookup by id returns a Vector. When it has several entries, only the first
                // one from its iterator is used.
                Vector<InstallationBeanData> installations = installationService.getInstallationByInstallationId(ibd);
                if (installations == null || installations.isEmpty()){
                    return ResponseUtil.createNack(EVENT_TYPE, "", "No delivery site with id "+ event.getPayLoad().getDeliverySiteId() +" found.", event.getPayLoad());
                }else{
                    // set the installation found
                    InstallationBeanData installation = installations.iterator().next();
                    // Copying the found network into the template makes getInstallation query by
                    // id plus network, and its result replaces the search hit.
                    ibd.setINetwork(installation.getINetwork());
                    installation = installationService.getInstallation(ibd);
                    ServiceDeliveryPoint deliverySite = deliverySiteConverter.convertBack(installation);
                    // Annual consumption is fetched only when the server property says internal
                    // resources are not used. Otherwise yearly consumption is left as the
                    // converter set it.
                    if (!WMSConfig.getServerProperty().getUseInternalResources()) {
	           			 AnnualConsumptionServiceInterface annualConsumptionServiceInterface = ServiceLocator.getLocalService(AnnualConsumptionServiceInterface.class);
	           			 Collection<AnnualConsumptionVO> annualCunsumptions = annualConsumptionServiceInterface.getLatestAnnualConsumptions(installation.getIInstallationId());
	           			 // The sum stays null, not 0, when there are no values or none parse. For
	           			 // example, "1200" and "300.5" give 1500.5, while "abc" is logged and
	           			 // skipped.
	           			 Double annualConsumptionSum = null;
	           			 if (annualCunsumptions != null) {
	           				 for (AnnualConsumptionVO annualConsumption : annualCunsumptions) {
	           					 try {
	           						 // Each value is parsed on its own, so one bad entry drops
	           						 // only itself from the sum.
	           						 Double counterAnnualConsumption = Double.valueOf(annualConsumption.getConsumption());
	           						 if (annualConsumptionSum == null) {
	           							annualConsumptionSum = 0d;
	           						 }
	           						 annualConsumptionSum = annualConsumptionSum + counterAnnualConsumption;
	           					 } catch (Exception e) {
	           						 logger.error("Unable to get annual consumption", e);
	           					 }
	           				 }
	           			 }
	           			 deliverySite.setYearlyConsumption(annualConsumptionSum);
                    }
                    // getting fuse class
                    try {
                    	// The fuse class id is looked up by site id and grid area.
                    	// ObjectNotFoundException leaves the fuse class unset, and any other
                    	// exception falls through to the outer catch as a nack.
                    	String fuseClass =  getFuseClassService()
                    	                        .getInstFuseClass(deliverySite.getDeliverySiteId(), 
                    	                        		  deliverySite.getGridArea(), null)
                    	                        .getIfcFuseClassId();
                    	if (!StringUtil.isBlank(fuseClass)){
                    		// The stored id is turned into its display name through the cached
                    		// "FUSE_CLASS_LIST".
                    		deliverySite.setFuseClass(ListBoxCacheManager.getSelectedNameFromCachList("FUSE_CLASS_LIST", fuseClass));
                    	}
                    } catch (ObjectNotFoundException exception){
                    	// do nothing, fuse class is empty
                    }
                    
                    // The installation-to-customer link is read by installation id and network.
                    // The customer is looked up and set only when that link names a non-blank
                    // customer id.
                    InstCustomerBeanData instCustomerBeanData = new InstCustomerBeanData();
                    instCustomerBeanData.setIcInstallationId(deliverySite.getDeliverySiteId());
                    instCustomerBeanData.setIcNetwork(deliverySite.getGridArea());
                    instCustomerBeanData = installationService.getInstCustomer(instCustomerBeanData);
                    if (instCustomerBeanData != null && !StringUtil.isBlank(instCustomerBeanData.getIcCustomerId())){
                        CustomerService customerService = getCustomerService();
                        CustomerBeanData customerBeanData = new CustomerBeanData();
                        customerBeanData.setCCustomerId(instCustomerBeanData.getIcCustomerId());
                        CustomerBeanData foundCustomer = customerService.getCustomer(customerBeanData);
                        deliverySite.setCustomer(customerConverterConverter.convertBack(foundCustomer));
                    }
                    
                    // The connection point is fetched by the installation's service number and GIS
                    // server id, and its converted value is set without a null check.
                    ServisBeanData servisBeanData = new ServisBeanData();
                    servisBeanData.setSServisNo(installation.getIServisNo());
                    servisBeanData.setSGisServerId(installation.getIGisServerId());
                    ServisBeanData servis = getServisService().getServis(servisBeanData);
                    deliverySite.setConnectionPoint(servisConverter.convertBack(servis));
                    
                    //Get the latest compositemeter of the delivery site
                    InstallationMeterService instMeterService = ServiceContainer.get(InstallationMeterService.class);
                    // The latest meter for this site and grid area, which may be null.
                    CompositeMeter compositeMeter = instMeterService.getLatestInstMeter(deliverySite.getDeliverySiteId(), deliverySite.getGridArea());
                    
                    //Wrap the compositemeter in a list for the converter
                    List<CompositeMeter> compositeMeters = new ArrayList<CompositeMeter>();
                    // The list is filled even when the meter is null, but the converter is called
                    // only for a non-null meter.
                    compositeMeters.add(compositeMeter);
                    //Convert the meters for the specified delivery site
                    if(compositeMeter != null) {
                        // The converter returns a separate site object, and only its meter list is
                        // used here.
                        ServiceDeliveryPoint convertedDeliverySite = meterConverter.convertBack(compositeMeters);
                        if (convertedDeliverySite != null) {
                            List<ElectricityMeter> meterList = convertedDeliverySite.getMeters();                    
                            InstallationEquipmentService installationEquipmentService = ServiceContainer.get(InstallationEquipmentService.class);
            
                            // For each converted meter, its equipment is fetched as of the current
                            // date string.
                            for (ElectricityMeter meter : meterList) {
                                CompositeMeter meterWithEquipment = installationEquipmentService.getEquipmentForMeter(meter.getMeterNo(),
                                        deliverySite.getDeliverySiteId(), XDINUtil.getCurrentDateAsString());    
                                Collection<CompositeCurrentTransfVO> compositeCurrentTransf =  meterWithEquipment.getCompositeCurrentTransf();
                                Collection<CompositeVoltageTransfVO> compositeVoltageTransf =  meterWithEquipment.getCompositeVoltageTransf();
        
                                // Current Transformers
                                if (compositeCurrentTransf != null && !compositeCurrentTransf.isEmpty()) {
                                    // Each current transformer is converted and attached to the
                                    // meter.
                                    for (CompositeCurrentTransfVO currentTrafo : compositeCurrentTransf) {
                                        // add to meter
                                        meter.addMeterEquipment(currentTrafoConverter
                                            .convertBack(currentTrafo.getCurrentTransfBeanData()));
                                    }
                                }
                                // Voltage Transformers
                                if (compositeVoltageTransf != null && !compositeVoltageTransf.isEmpty()) {
                                    // Voltage transformers are attached the same way after the
                                    // current transformers.
                                    for (CompositeVoltageTransfVO voltageTrafo : compositeVoltageTransf) {
                                        // add to meter
                                        meter.addMeterEquipment(voltageTrafoConverter
                                            .convertBack(voltageTrafo.getVoltageTransfBeanData()));
                                    }
                                }
                                // Meters are added to deliverySite, the object that is returned,
                                // not to convertedDeliverySite.
                                deliverySite.addMeter(meter);
                            }
                        }
                    }
                    return ResponseUtil.createAck(EVENT_TYPE, deliverySite);
                }
            }catch (Exception e){
                // Any exception from the steps above becomes a nack whose text is "Unable to get
                // delivery site data: " followed by the exception's toString.
                return ResponseUtil.createNack(EVENT_TYPE, "", "Unable to get delivery site data: "+ e.toString(), event.getPayLoad());
            }
        }
    }
    
    /**
     * Error events get no response from this handler.
     */
    public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {
        return null;
    }
}
