package com.lannezo.wms.integration.performer.deliveryhandler.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A user of a performer unit, with the districts the user works in.
 */
public class PerformerUserVO extends KSSSerializer implements Serializable {

    /**
     * All string fields start as empty strings, so a freshly built user has no null values.
     */
    private String userId = "";
    private String username = "";
    private String firstname = "";
    private String lastname = "";
    private String performerUnitId = "";
    private String preferedContactId = "";

    public PerformerUserVO() {
        super();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getPerformerUnitId() {
        return performerUnitId;
    }

    public void setPerformerUnitId(String performerUnitId) {
        this.performerUnitId = performerUnitId;
    }

    public String getPreferedContactId() {
        return preferedContactId;
    }

    public void setPreferedContactId(String preferedContactId) {
        this.preferedContactId = preferedContactId;
    }

    /**
     * Created with the object and never replaced, so the list is never null. Duplicates and null
     * entries are accepted as given.
     */
    private List<PerformerDistrictVO> performerDistricts = new ArrayList<PerformerDistrictVO>();

    public void addPerformerDistrict(PerformerDistrictVO performerDistrictVO) {
        // The district is stored as the same object, not a copy, so the caller's later changes
        // show here.
        performerDistricts.add(performerDistrictVO);
    }

    /**
     * Iterates the districts in the order they were added.
     */
    public Iterator<PerformerDistrictVO> getPerformerDistricts() {
        // This is the list's own iterator: its remove() removes the district from this user.
        // Adding a district while iterating makes the next step throw
        // ConcurrentModificationException.
        return performerDistricts.iterator();
    }
}
