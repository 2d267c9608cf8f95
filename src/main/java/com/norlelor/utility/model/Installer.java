package com.norlelor.utility.model;

import java.util.List;

/**
 * An electrician or other installer.
 */
public class Installer extends ChangeItemData {

    private static final long serialVersionUID = 1L;

    private String installerId;
    private String firstName;
    private String lastName;
    private String contactName;
    private String orgNo;
    private String note;
    private Boolean active;
    private List<Company> companies;
    private List<Contact> contacts;

    public String getInstallerId() {
        return installerId;
    }

    public void setInstallerId(String installerId) {
        this.installerId = installerId;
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

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns the wrapper Boolean, so null means unset. Unboxing it into a boolean throws
     * NullPointerException.
     */
    public Boolean isActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up on this installer.
     * Null until a list is set.
     */
    public List<Company> getCompanies() {
        return companies;
    }

    /**
     * Keeps the given list as it is, without a copy; null is accepted.
     */
    public void setCompanies(List<Company> companies) {
        this.companies = companies;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

}
