package com.lannezo.dsm.data.actor;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A market actor of DSM (anladm.actor and its roles). The role map holds the actor's role ids as keys.
 */
public class Actor extends KSSSerializer implements Serializable {

    /**
     * Fields start as empty strings, not null, so the getters of an unfilled actor return "".
     */
    private String actorId = "";
    private String name = "";
    private String address = "";
    private String zipCode = "";
    private String country = "";
    private String orgNr = "";
    private String svkId = "";
    /**
     * getRoles returns this map itself, so changes to it change the actor. setRoles stores the
     * given map as is, null included.
     */
    private Map roles = new HashMap();

    public Actor() {
        super();
    }

    public String getActorId() {
        return actorId;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOrgNr() {
        return orgNr;
    }

    public void setOrgNr(String orgNr) {
        this.orgNr = orgNr;
    }

    public String getSvkId() {
        return svkId;
    }

    public void setSvkId(String svkId) {
        this.svkId = svkId;
    }

    public Map getRoles() {
        return roles;
    }

    public void setRoles(Map roles) {
        this.roles = roles;
    }
}
