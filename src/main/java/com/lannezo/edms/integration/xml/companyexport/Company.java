package com.lannezo.edms.integration.xml.companyexport;

/**
 * The Company element: one exported actor.
 */
@SuppressWarnings("serial")
public class Company implements java.io.Serializable {

    /**
     * None of these are created by the constructor. Each child stays null until set, so callers
     * must check before reading through it.
     */
    private String _name;
    private Roles _roles;
    private IdentificationKeys _identificationKeys;
    private Addresses _addresses;

    public Company() {
        super();
    }

    public Addresses getAddresses() {
        return this._addresses;
    }

    public void setAddresses(final Addresses addresses) {
        this._addresses = addresses;
    }

    public IdentificationKeys getIdentificationKeys() {
        return this._identificationKeys;
    }

    public void setIdentificationKeys(final IdentificationKeys identificationKeys) {
        this._identificationKeys = identificationKeys;
    }

    public String getName() {
        return this._name;
    }

    public void setName(final String name) {
        this._name = name;
    }

    public Roles getRoles() {
        return this._roles;
    }

    public void setRoles(final Roles roles) {
        this._roles = roles;
    }
}
