package com.norlelor.wms.core.model.additional.nora;

public class ProductionKeyType {

    /**
     * The strings default to empty while id and the counts default to null, so a null check on a
     * count means the count is unset.
     */
    protected Long id = null;
    protected String name = "";
    protected String desc = "";
    protected String active = "";
    protected Integer keyCount = null;
    protected Integer availableKeyCount = null;
    protected String information = "";

    public ProductionKeyType() {
    }
    /**
     * Values are assigned as given, so passing null here replaces the empty-string defaults with
     * null.
     */
    public ProductionKeyType(Long id, String name, String desc, String active, Integer keyCount, Integer availableKeyCount, String information){
        this.id = id;
        this.name = name;
        this.desc = desc; 
        this.active = active; 
        this.keyCount = keyCount; 
        this.availableKeyCount = availableKeyCount;
        this.information = information;
    }

    /**
     * Only id, name and active are copied; desc and information stay empty and both counts stay
     * null. An otherData of null throws a NullPointerException.
     */
    public ProductionKeyType(ProductionKeyType otherData) {
        this.id = otherData.id;
        this.name = otherData.name;
        this.active = otherData.active;
    }
    /**
     * @return Returns the id.
     */
    public Long getId() {
        return id;
    }
    /**
     * @param id The id to set.
     */
    public void setId(Long id) {
        this.id = id;
    }
    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }
    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return Returns the desc.
     */
    public String getDesc(){
        return desc;
    }

    /**
     * @param desc The desc to set.
     */
    public void setDesc(String desc){
        this.desc = desc;
    }
    /**
     * @return Returns the active.
     */
    public String getActive() {
        return active;
    }
    /**
     * @param active The active to set.
     */
    public void setActive(String active) {
        this.active = active;
    }
    /**
     * @return Returns the keyCount.
     */
    public Integer getKeyCount() {
        return keyCount;
    }
    /**
     * @param keyCount The keyCount to set.
     */
    public void setKeyCount(Integer keyCount) {
        this.keyCount = keyCount;
    }
    /**
     * @return Returns the availableKeyCount.
     */
    public Integer getAvailableKeyCount() {
        return availableKeyCount;
    }
    /**
     * @param availableKeyCount The availableKeyCount to set.
     */
    public void setAvailableKeyCount(Integer availableKeyCount) {
        this.availableKeyCount = availableKeyCount;
    }
    /**
     * @return Returns the information.
     */
    public String getInformation(){
        return information;
    }
    /**
     * @param information The information to set.
     */
    public void setInformation(String information){
        this.information = information;
    }
}
