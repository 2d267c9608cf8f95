/*
 * Holds a list of selected day value lists together with a total across all days. The total is
 * kept as a string.
 */
package se.melritix.kss.ejb.service.hourlymeasurements;

import java.io.Serializable;
import java.util.ArrayList;

public class HMRaw24ValueSeries implements Serializable {
    private ArrayList selectedValueLists;
    private String sumOfAllDays;

    // Initialize class
    public HMRaw24ValueSeries() {
        // The no-argument form leaves the list null, not empty, so callers must check for null
        // before iterating.
        selectedValueLists = null;
        sumOfAllDays = "";
    }

    public HMRaw24ValueSeries(ArrayList selectedValueLists, String sumOfAllDays) {
        // Stores the given list reference itself, so later changes to that list show through
        // getSelectedValueLists.
        this.selectedValueLists = selectedValueLists;
        this.sumOfAllDays = sumOfAllDays;
    }

    public ArrayList getSelectedValueLists() {
        return selectedValueLists;
    }

    public void setSelectedValueLists(ArrayList selectedValueLists) {
        this.selectedValueLists = selectedValueLists;
    }

    public String getSumOfAllDays() {
        return sumOfAllDays;
    }

    public void setSumOfAllDays(String sumOfAllDays) {
        this.sumOfAllDays = sumOfAllDays;
    }
}
