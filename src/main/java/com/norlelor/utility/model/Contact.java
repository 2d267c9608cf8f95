package com.norlelor.utility.model;

/**
 * One way to reach a customer, company or installer (phone, e-mail, ...).
 */
public class Contact extends ChangeItemData {

    private static final long serialVersionUID = 1L;

    private ContactInfoType contactInfoType;
    private String contactInfo;
    private Boolean useToContact;

    /**
     * Kind of contact information. The WMS value is the communication type code of the KSS
     * communication tables.
     */
    public enum ContactInfoType {
        /**
         * Codes must stay distinct, since lookup takes the first constant whose code matches.
         */
        PHONE_WORK("1"), PHONE_HOME("2"), MOBILE("3"), EMAIL("4"), SMS("5"), FAX("6"), INSTALLER_PHONE_HOME("7"), INSTALLER_PHONE_WORK("8"), INSTALLER_MOBILE("9");

        private final String wmsValue;

        private ContactInfoType(String wmsValue) {
            this.wmsValue = wmsValue;
        }

        /**
         * A null type gives a null code.
         */
        public static String getWmsValueByContactInfoType(ContactInfoType type) {
            return type == null ? null : type.wmsValue;
        }

        public static ContactInfoType getContactInfoTypeByWmsValue(String value) {
            if (value != null) {
                for (ContactInfoType type : values()) {
                    if (type.wmsValue.equals(value.trim())) {
                        return type;
                    }
                }
            }
            // Unlike AddressType, an unknown or null code gives null rather than a default
            // constant, so callers must check for it.
            return null;
        }
    }

    public ContactInfoType getContactInfoType() {
        return contactInfoType;
    }

    public void setContactInfoType(ContactInfoType contactInfoType) {
        this.contactInfoType = contactInfoType;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * JavaBeans introspection does not take an is-getter that returns Boolean rather than boolean
     * as the property getter. Null means not set.
     */
    public Boolean isUseToContact() {
        return useToContact;
    }

    public void setUseToContact(Boolean useToContact) {
        this.useToContact = useToContact;
    }

}
