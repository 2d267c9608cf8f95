package com.norlelor.wms.core.model.additional;

import com.norlelor.wms.core.model.PersistentEntityBase;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A restriction on how many work orders may be booked, with its calendars and filters.
 */
public class Restriction extends PersistentEntityBase {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String updatedBy;
    /**
     * Both are Integers and stay null after the no-argument constructor.
     */
    private Integer maxNumber;
    private Integer counter;
    private Date updated;
    /**
     * The lists start empty rather than null, but the setters accept null.
     */
    private List<Calendar> restrictionCalendars = new ArrayList<Calendar>();
    private List<RestrictionFilter> restrictionFilters = new ArrayList<RestrictionFilter>();

    public Restriction() {
    }

    /**
     * Calendars and filters are not taken here; they start as empty lists.
     */
    public Restriction(long id, String name, int maxNumber, int counter, String updatedBy, Date updated) {
        this.id = Long.valueOf(id);
        this.name = name;
        this.maxNumber = Integer.valueOf(maxNumber);
        this.counter = Integer.valueOf(counter);
        this.updatedBy = updatedBy;
        this.updated = updated;
    }

    public void addRestrictionFilter(RestrictionFilter restrictionFilter) {
        // Covers a null list set through the setter.
        if (restrictionFilters == null) {
            restrictionFilters = new ArrayList<RestrictionFilter>();
        }
        restrictionFilters.add(restrictionFilter);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Integer getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(Integer maxNumber) {
        this.maxNumber = maxNumber;
    }

    public Integer getCounter() {
        return counter;
    }

    public void setCounter(Integer counter) {
        this.counter = counter;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public List<Calendar> getRestrictionCalendars() {
        return restrictionCalendars;
    }

    public void setRestrictionCalendars(List<Calendar> restrictionCalendars) {
        this.restrictionCalendars = restrictionCalendars;
    }

    public List<RestrictionFilter> getRestrictionFilters() {
        return restrictionFilters;
    }

    public void setRestrictionFilters(List<RestrictionFilter> restrictionFilters) {
        this.restrictionFilters = restrictionFilters;
    }

}
