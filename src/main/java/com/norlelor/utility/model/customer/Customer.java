package com.norlelor.utility.model.customer;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.ChangeItemData;
import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.Contact.ContactInfoType;
import java.util.List;

/**
 * A customer (person or organisation).
 */
public class Customer extends ChangeItemData {

    private static final long serialVersionUID = 1L;

    private String customerId;
    private String customerType;
    private String firstName;
    private String lastName;
    private String organizationNo;
    private String workplaceNo;
    private List<Address> addresses;
    private List<Contact> contacts;

    /**
     * Returns the first contact information of the given type, null when the customer has none.
     */
    public String getContactInfo(ContactInfoType type) {
        // A null contact list counts as no contacts.
        if (contacts != null) {
            for (Contact contact : contacts) {
                // Null entries and a null type are skipped, so a null type always gives null
                // instead of throwing; equals is called on the argument, so a contact without a
                // type just fails to match.
                if (contact != null && type != null && type.equals(contact.getContactInfoType())) {
                    // The first match wins, so list order decides which of several contacts of the
                    // same type is returned. A match with null info returns null, the same as no
                    // match.
                    return contact.getContactInfo();
                }
            }
        }
        return null;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getOrganizationNo() {
        return organizationNo;
    }

    public void setOrganizationNo(String organizationNo) {
        this.organizationNo = organizationNo;
    }

    public String getWorkplaceNo() {
        return workplaceNo;
    }

    public void setWorkplaceNo(String workplaceNo) {
        this.workplaceNo = workplaceNo;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

}
