package com.norlelor.utility.model;

import java.util.List;

/**
 * An installer company.
 */
public class Company extends ChangeItemData {

    private static final long serialVersionUID = 1L;

    private String name;
    private String organizationNumber;
    private Relation relation;
    /**
     * These lists are null until set. Each is stored and returned as the same object, so changes
     * made through a getter, or to a list passed in, show in the company.
     */
    private List<Address> adresses;
    private List<Contact> contacts;
    private List<Installer> instalers;

    /** Whether the company is the grid owner's own (internal) or an external contractor. */
    public enum Relation {
        INTERNAL, EXTERNAL
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganizationNumber() {
        return organizationNumber;
    }

    public void setOrganizationNumber(String organizationNumber) {
        this.organizationNumber = organizationNumber;
    }

    public Relation getRelation() {
        return relation;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public List<Address> getAdresses() {
        return adresses;
    }

    public void setAdresses(List<Address> adresses) {
        this.adresses = adresses;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public List<Installer> getInstalers() {
        return instalers;
    }

    public void setInstalers(List<Installer> instalers) {
        this.instalers = instalers;
    }

}
