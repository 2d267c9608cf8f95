/*
 * Answers a delivery-site search with an acknowledgement listing the matching sites. handleEvent
 * checks the criteria and returns warnings for invalid combinations. It maps a searched meter
 * number to its installation id and runs searchInstallations. When siblings are requested, it
 * searches again by the first hit's connection point number. searchInstallations builds the search
 * filter, convertData turns each hit into a ServiceDeliveryPoint with one meter, and
 * getFurtherNonInstallationData adds customer names. Any exception ends as a negative
 * acknowledgement carrying the exception text.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.general;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.ConnectionPoint;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.model.DeliverySiteDetailedInfo;
import com.norlelor.wms.ext.model.DeliverySiteDetailedInfoSearch;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToInstallationBeanDataConverter;
import com.norlelor.wms.ext.psl.service.responsehandling.BaseResponseHandler;
import com.norlelor.wms.ext.service.DeliverySiteDetailedInfoService;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.DeliverySiteJMSEvent;
import com.norlelor.wms.psl.model.DeliverySiteSearch;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.FormatPostCode;
import com.lannezo.util.StringUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * This class handle meter sites search requests (customer facility search)
 */
public class SearchDeliverySiteResponseHandler extends BaseResponseHandler
        implements PSLCallbackResponseHandler<DeliverySiteJMSEvent> {

    private static final BaseLogHandler logger = BaseLogHandler.getInstance(SearchDeliverySiteResponseHandler.class);
    /**
     * This event type is used for every warning, acknowledgement and negative acknowledgement this
     * handler returns.
     */
    private static final String EVENT_TYPE = "INSTALLATION_SEARCH_RESPONSE";

    private final DeliverySiteToInstallationBeanDataConverter converter = new DeliverySiteToInstallationBeanDataConverter();
    /**
     * Row limit used when the request gives no maxReturn or gives 0.
     */
    private static final int DEFAULT_MAX_RESULT_SIZE = 1000;

    /**
     * @see PSLCallbackResponseHandler#handleEvent(EspEvent) : DeliverySiteJMSEvent
     */
    public ResponseEvent<AcknowledgementJMSEvent> handleEvent(DeliverySiteJMSEvent event) throws ApplicationException {
        try {
            DeliverySiteSearch<ElectricityMeter> deliverySiteSearch = (DeliverySiteSearch) event.getPayLoad();
            String searchedMeterNo = null;
            if (deliverySiteSearch.getMeters() != null && !deliverySiteSearch.getMeters().isEmpty()) {
                // Only the first meter in the request is used; any further meters are ignored.
                searchedMeterNo = deliverySiteSearch.getMeters().get(0).getMeterNo();
            }
            // A sibling search needs an anchor site. For example, includeSiblings true with a
            // blank site id and no meter number returns a warning without searching.
            if (deliverySiteSearch.isIncludeSiblings() != null && deliverySiteSearch.isIncludeSiblings() &&
                    StringUtil.isBlank(deliverySiteSearch.getDeliverySiteId()) && StringUtil.isBlank(searchedMeterNo)) {
                return ResponseUtil.createWarning(EVENT_TYPE,
                        "If 'IncludeSiblings' is true then 'DeliverysiteId' or 'MeterNo' must be set.", event.getPayLoad());
            }
            Address address = deliverySiteSearch.getAddress();
            if (address != null) {
                String streetNo = address.getStreetNo();
                // A street number alone is rejected, while a street without a number passes.
                if (!StringUtil.isBlank(streetNo) && StringUtil.isBlank(address.getStreet())) {
                    return ResponseUtil.createWarning(EVENT_TYPE,
                            " Search criteria 'StreetNo' should be used with 'Street'. Please fill in 'Street'.", event.getPayLoad());
                }
            }
            if(!StringUtil.isBlank(searchedMeterNo)) {
                InstallationMeterService installationMeterService =
                        ServiceContainer.get(InstallationMeterService.class);
                CompositeMeter instMeterData =
                        installationMeterService.getInstMeterByMeterNo(searchedMeterNo);
                // An acknowledgement with no sites is returned when the meter is unknown, has no
                // installation id, or belongs to another installation than the requested site id.
                // For example, site id "A" with a meter installed at "B" gives an empty result.
                if(instMeterData == null || instMeterData.getInstMeterBeanData() == null || 
                        StringUtil.isBlank(instMeterData.getInstMeterBeanData().getImInstallationId()) ||
                        (!StringUtil.isBlank(deliverySiteSearch.getDeliverySiteId()) && 
                         !deliverySiteSearch.getDeliverySiteId().equals(instMeterData.getInstMeterBeanData().getImInstallationId()))) {
                    return ResponseUtil.createAck(EVENT_TYPE);
                }
                // The request payload is changed in place, so the search is narrowed to the
                // meter's installation even if no site id was given.
                deliverySiteSearch.setDeliverySiteId(instMeterData.getInstMeterBeanData().getImInstallationId());
            }
            ArrayList<ServiceDeliveryPoint> foundInstallations = searchInstallations(deliverySiteSearch);
            // isIncludeSiblings returns a nullable Boolean, so the null check comes before it is
            // unboxed.
            if (!foundInstallations.isEmpty() && deliverySiteSearch.isIncludeSiblings() != null &&
                    deliverySiteSearch.isIncludeSiblings()) {
                // The second search carries only the connection point number; all other criteria,
                // including maxReturn, are dropped, so the default row limit applies.
                DeliverySiteSearch servisDeliverySiteSearch = new DeliverySiteSearch();
                ServiceDeliveryPoint<ElectricityMeter> firstDelSite = foundInstallations.get(0);
                // If the first hit has no connection point number, it has no siblings and the
                // first search's hits are returned.
                if (firstDelSite != null && firstDelSite.getConnectionPoint() != null
                        && !StringUtil.isBlank(firstDelSite.getConnectionPoint().getConnectionPointNumber())) {
                    servisDeliverySiteSearch.setConnectionPoint(new ConnectionPoint());
                    servisDeliverySiteSearch.getConnectionPoint().
                            setConnectionPointNumber(firstDelSite.getConnectionPoint().getConnectionPointNumber());
                    // The sibling hits replace the first result list completely.
                    foundInstallations = searchInstallations(servisDeliverySiteSearch);
                }
            }
            return ResponseUtil.createAck(EVENT_TYPE, foundInstallations);
        } catch (Exception e) {
            // This also catches the zip code ApplicationException from searchInstallations, so a
            // bad zip code reaches the caller as a negative acknowledgement with that message.
            logger.error(e);
            return ResponseUtil.createNack(EVENT_TYPE, "", "Error when searching for delivery sites: "
                    + e.toString(), event.getPayLoad());
        }
    }


    /**
     * Turns the request criteria into a DeliverySiteDetailedInfoSearch, runs it through
     * DeliverySiteDetailedInfoService, then converts and enriches the hits; null criteria are
     * passed through unchanged.
     */
    private ArrayList<ServiceDeliveryPoint> searchInstallations(DeliverySiteSearch deliverySiteSearch) throws ApplicationException, RemoteException{

        DeliverySiteDetailedInfoSearch searchFilter = new DeliverySiteDetailedInfoSearch();
        InstallationBeanData installationBeanData = new InstallationBeanData();
        searchFilter.setInstallationBeanData(installationBeanData);

        installationBeanData.setIInstallationId(deliverySiteSearch.getDeliverySiteId());
        if (deliverySiteSearch.getConnectionPoint() != null) {
            installationBeanData.setIServisNo(deliverySiteSearch.getConnectionPoint().getConnectionPointNumber());
        }
        installationBeanData.setIPlot(deliverySiteSearch.getPlot());
        installationBeanData.setIBlock(deliverySiteSearch.getBlock());
        installationBeanData.setIMunicipality(deliverySiteSearch.getMunicipalityCode());
        installationBeanData.setIPropertyNo(deliverySiteSearch.getPropertyNo());
        // A customer filter is added only when a customer id is present.
        if (deliverySiteSearch.getCustomer() != null && deliverySiteSearch.getCustomer().getCustomerId() != null) {
            searchFilter.setCompositeCustomerVO(new CompositeCustomerVO());
            searchFilter.getCompositeCustomerVO().setCustomerBeanData(new CustomerBeanData());
            searchFilter.getCompositeCustomerVO().getCustomerBeanData().setCCustomerId(deliverySiteSearch.getCustomer().getCustomerId());
        }
        if (deliverySiteSearch.getAddress() != null) {
            // A zip code that was given but formats to blank is treated as invalid, while a blank
            // zip code passes and leaves the post code filter blank.
            String formattedPostCode = new FormatPostCode().formatPostCode(deliverySiteSearch.getAddress().getZipCode());
            if (!StringUtil.isBlank(deliverySiteSearch.getAddress().getZipCode()) && StringUtil.isBlank(formattedPostCode)) {
                throw new ApplicationException("Wrong Zip Code. Check the format and number of digits.");
            }
            installationBeanData.setIPostCode(formattedPostCode);
            installationBeanData.setIStreet(deliverySiteSearch.getAddress().getStreet());
            installationBeanData.setIStreetNo(deliverySiteSearch.getAddress().getStreetNo());
            searchFilter.setMunicipalityName(deliverySiteSearch.getAddress().getMunicipality());
        }

        // getMaxReturn is an Integer, so null and 0 both fall back to 1000, and any other value,
        // negative ones included, is used as given.
        if(deliverySiteSearch.getMaxReturn() == null || deliverySiteSearch.getMaxReturn() == 0) {
            searchFilter.setMaxRows(DEFAULT_MAX_RESULT_SIZE);
        } else {
            searchFilter.setMaxRows(deliverySiteSearch.getMaxReturn());
        }
        // The four flags are copied as they are, with no check against the matching criteria.
        searchFilter.setBlockFlag(deliverySiteSearch.isBlockFlag());
        searchFilter.setPlotFlag(deliverySiteSearch.isPlotFlag());
        searchFilter.setMunicipalityFlag(deliverySiteSearch.isMunicipalityFlag());
        searchFilter.setStreetFlag(deliverySiteSearch.isStreetFlag());
        Collection<DeliverySiteDetailedInfo> foundInstallations = ServiceLocator.getLocalService(DeliverySiteDetailedInfoService.class).findCollection(searchFilter);

        ArrayList<ServiceDeliveryPoint> resultSites = convertData(foundInstallations);
        resultSites = getFurtherNonInstallationData(resultSites);
        return resultSites;
    }


    /**
     * Converts each hit's installation data with the shared converter and adds coordinates when
     * servis data exists. It adds a customer carrying only the id, and one meter whose number may
     * be null. A null or empty input gives an empty list.
     */
    private ArrayList<ServiceDeliveryPoint> convertData(Collection<DeliverySiteDetailedInfo> foundInstallations) throws ApplicationException, RemoteException {
        ArrayList<ServiceDeliveryPoint> convertedInstallations = new ArrayList<ServiceDeliveryPoint>();
        if (foundInstallations != null && !foundInstallations.isEmpty()) {
            for (DeliverySiteDetailedInfo foundInstallation : foundInstallations) {
                ServiceDeliveryPoint convertedInstallation = converter.convertBack(foundInstallation.getInstallationBeanData());
                if (foundInstallation.getServisBeanData() != null) {
                    convertedInstallation.setXCoordinate(foundInstallation.getServisBeanData().getSXPosition());
                    convertedInstallation.setYCoordinate(foundInstallation.getServisBeanData().getSYPosition());
                }
                if (foundInstallation.getCompositeCustomerVO() != null && foundInstallation.getCompositeCustomerVO().getCustomerBeanData() != null) {
                    convertedInstallation.setCustomer(new Customer());
                    convertedInstallation.getCustomer().setCustomerId(foundInstallation.getCompositeCustomerVO().getCustomerBeanData().getCCustomerId());
                }
                ElectricityMeter meter = new ElectricityMeter();
                meter.setMeterNo(foundInstallation.getMeterNumber());
                convertedInstallation.addMeter(meter);
                convertedInstallations.add(convertedInstallation);
            }
        }
        return convertedInstallations;
    }

    /**
     * For each site whose customer has an id, loads the customer through the inherited customer
     * service. It replaces the site's customer with a new one holding only first and last name.
     * The list is changed in place and returned.
     */
    private ArrayList<ServiceDeliveryPoint> getFurtherNonInstallationData(ArrayList<ServiceDeliveryPoint> foundSites) throws ApplicationException, RemoteException {
        for (ServiceDeliveryPoint deliverySite : foundSites) {
            try {
                if (deliverySite.getCustomer() != null && !StringUtil.isBlank(deliverySite.getCustomer().getCustomerId())) {
                    CustomerService customerService = getCustomerService();
                    CustomerBeanData customerBeanData = new CustomerBeanData();
                    customerBeanData.setCCustomerId(deliverySite.getCustomer().getCustomerId());
                    CustomerBeanData foundCustomer = customerService.getCustomer(customerBeanData);
                    Customer customer = new Customer();
                    customer.setFirstName(foundCustomer.getCFirstName());
                    customer.setLastName(foundCustomer.getCLastName());
                    deliverySite.setCustomer(customer);
                }
            } catch (Exception e) {
                // A lookup failure affects only that site, which keeps its id-only customer, and
                // the loop continues.
                logger.error("Unable to find customer data for installation: " + deliverySite.getDeliverySiteId(), e);
            }
        }
        return foundSites;
    }
    
    /**
     * @see PSLCallbackResponseHandler#handleError(ErrorResponseEvent)
     */
    public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {
        logger.info("Error occurred when search delivery site is requested from external system");
        // The incoming error event itself is returned as the response.
        return event;
    }
}
