/*
 * Serializable search criteria for an hourly measurand net report: two numbered selection ranges,
 * a date range, concession area and tariff filters, series and measurand type choices, an
 * old-tariffs flag and a chosen period, each read and written through a plain getter and setter.
 * String criteria start with preset values, so a fresh instance yields no null strings, while both
 * filter arrays stay null until set.
 */
package se.melritix.kss.ejb.service.measurand;

import java.io.Serializable;

public class HourlyMeasurandNetReportSearchVO implements Serializable{
    /**
     * No default here, unlike the strings: reading it before setConcessionAreaArray gives null,
     * not an empty array.
     */
    protected String[] concessionAreaArray;
    protected String[] tariffArray;
    /**
     * Selections pair by number: selection1 goes with selectionFrom1 and selectionTo1, selection2
     * with selectionFrom2 and selectionTo2.
     */
    protected String selection1 = "";
    protected String selectionFrom1 = "";
    protected String selectionTo1 = "";
    protected String selection2 = "";
    protected String selectionFrom2 = "";
    protected String selectionTo2 = "";
    protected String dateFrom = "";
    protected String dateTo = "";
    /**
     * These three choices share one preset code and choosenPeriod has another; all are stored as
     * text and setters accept any value without checking.
     */
    protected String seriesWithPomaxId = "3";
    protected String collectedSeries = "3";
    protected String measurandType = "3";
    protected boolean oldTariffs = false;
    protected String choosenPeriod = "0";

    public HourlyMeasurandNetReportSearchVO(){
    }

    public String getSelection1(){
      return selection1;
    }

    public void setSelection1(String sel){
      selection1 = sel;
    }

    public String getSelection2(){
      return selection2;
    }

    public void setSelection2(String sel){
      selection2 = sel;
    }

    public String getSelectionFrom1(){
      return selectionFrom1;
    }

    public void setSelectionFrom1(String sel){
      selectionFrom1 = sel;
    }

    public String getSelectionTo1(){
      return selectionTo1;
    }

    public void setSelectionTo1(String sel){
      selectionTo1 = sel;
    }

    public String getSelectionFrom2(){
      return selectionFrom2;
    }

    public void setSelectionFrom2(String sel){
      selectionFrom2 = sel;
    }

    public String getSelectionTo2(){
      return selectionTo2;
    }

    public void setSelectionTo2(String sel){
      selectionTo2 = sel;
    }

    public String getDateFrom(){
      return dateFrom;
    }

    public void setDateFrom(String date){
      dateFrom = date;
    }

    public String getDateTo(){
      return dateTo;
    }

    public void setDateTo(String date){
      dateTo = date;
    }

    public String getSeriesWithPomaxId(){
      return seriesWithPomaxId;
    }

    public void setSeriesWithPomaxId(String series){
      seriesWithPomaxId = series;
    }

    public String getCollectedSeries(){
      return collectedSeries;
    }

    public void setCollectedSeries(String series){
      collectedSeries = series;
    }

    public String getMeasurandType(){
      return measurandType;
    }

    public void setMeasurandType(String type){
      measurandType = type;
    }

    public boolean getOldTariffs(){
      return oldTariffs;
    }

    public void setOldTariffs(boolean tariffs){
      oldTariffs = tariffs;
    }

    public String[] getConcessionAreaArray(){
      return concessionAreaArray;
    }

    /**
     * Stores the caller's array itself, so later edits to it change the criteria; the getter hands
     * back that same array.
     */
    public void setConcessionAreaArray(String areaArray[]){
      concessionAreaArray = areaArray;
    }

    public String[] getTariffArray(){
      return tariffArray;
    }

    public void setTariffArray(String tariffs[]){
      tariffArray = tariffs;
    }

    public String getChoosenPeriod(){
      return choosenPeriod;
    }

    public void setChoosenPeriod(String period){
      choosenPeriod = period;
    }

}
