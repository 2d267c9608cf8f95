package com.norlelor.wms.module.eventplattform.inner.error;

import com.norlelor.utility.model.Company;
import com.norlelor.utility.model.Installer;

/**
 * The error codes WMS reports in negative acknowledgements.
 */
public class ErrorCodeConstants {

    /**
     * Ids are grouped by range: 1000–1009 validation and precondition refusals, 2000–2013 failed
     * creates or updates, 9000–9002 failures of unknown cause. The id is sent as the nack status
     * code and the name prefixes the status text, so changing either changes what receivers see.
     * Nothing here checks that ids are unique.
     */
    public static final ErrorCode ERROR_VALIDATION = new ErrorCode("1000", "Validation error");
    public static final ErrorCode ERROR_VALIDATION_CUSTOMER = new ErrorCode("1001", "Customer validation error");
    public static final ErrorCode ERROR_VALIDATION_ORDERING_CUSTOMER = new ErrorCode("1002", "Ordering customer validation error");
    public static final ErrorCode ERROR_VALIDATION_DELIVERY_SITE = new ErrorCode("1003", "Delivery site validation error");
    public static final ErrorCode ERROR_VALIDATION_SERVIS = new ErrorCode("1004", "Servis validation error");
    public static final ErrorCode ERROR_VALIDATION_CREATE_UPDATE_INSTALLER = new ErrorCode("1005", "Installer validation error");
    public static final ErrorCode ERROR_VALIDATION_CREATE_UPDATE_COMPANY = new ErrorCode("1006", "Company validation error");
    public static final ErrorCode ERROR_VALIDATION_ADD_REMOVE_INSTALLER_COMPANY = new ErrorCode("1007", "Installer company validation error");
    public static final ErrorCode ERROR_DUPLICATE_ACTIVE_ERRAND = new ErrorCode("1008", "An active errand already exists");
    public static final ErrorCode ERROR_UNABLE_TO_CREATE_ERRAND_WITH_MAIN_CASE = new ErrorCode("1009", "Unable to create errand with main case");
    public static final ErrorCode ERROR_CREATE_ERRAND = new ErrorCode("2000", "Unable to create errand");
    public static final ErrorCode ERROR_CREATE_DELIVERY_SITE = new ErrorCode("2001", "Unable to create delivery site");
    public static final ErrorCode ERROR_CREATE_DELIVERY_SITE_CHANGES_ERRAND = new ErrorCode("2002", "Unable to create delivery site changes errand");
    public static final ErrorCode ERROR_UPDATE_DELIVERY_SITE_CHANGES_ERRAND = new ErrorCode("2003", "Unable to update delivery site changes errand");
    public static final ErrorCode ERROR_UPDATE_NEW_DELIVERY_SITE_ERRAND = new ErrorCode("2004", "Unable to update new delivery site errand");
    public static final ErrorCode ERROR_UPDATE_MAIN_ERRAND = new ErrorCode("2005", "Unable to update main errand");
    public static final ErrorCode ERROR_UPDATE_FIELDS_OUT_OF_ERRAND = new ErrorCode("2006", "Unable to update fields out of errand");
    public static final ErrorCode ERROR_UPDATE_CUSTOMER = new ErrorCode("2007", "Unable to update customer");
    public static final ErrorCode ERROR_UPDATE_ORDERER = new ErrorCode("2008", "Unable to update orderer");
    public static final ErrorCode ERROR_UPDATE_INSTALLER = new ErrorCode("2009", "Unable to update installer");
    public static final ErrorCode ERROR_UPDATE_SERVIS = new ErrorCode("2010", "Unable to update servis");
    public static final ErrorCode ERROR_UPDATE_ANNUAL_CONSUMPTION = new ErrorCode("2011", "Unable to update annual consumption");
    public static final ErrorCode ERROR_UNABLE_TO_UPDATE_METER_EQUIPMENT = new ErrorCode("2012", "Unable to update meter equipment");
    public static final ErrorCode ERROR_UNABLE_TO_UPDATE_INVOICE_ADDRESS = new ErrorCode("2013", "Unable to update invoice address");
    /**
     * The 9000 range names failures whose cause is unknown, grouped by the operation that failed.
     */
    public static final ErrorCode UNKNOWN_ERROR_CREATE_NEW_DELIVERY_SITE = new ErrorCode("9000", "Unknown error when creating new delivery site");
    public static final ErrorCode UNKNOWN_ERROR_UPDATE_DELIVERY_SITE_ERRAND = new ErrorCode("9001", "Unknown error when updating delivery site errand");
    public static final ErrorCode UNKNOWN_ERROR_CREATE_UPDATE_INSTALLER = new ErrorCode("9002", "Unknown error when creating or updating installer");

    private ErrorCodeConstants() {
    }

}
