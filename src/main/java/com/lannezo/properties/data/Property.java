/*
 * Holds one configurable property: its metadata, every stored PropertyValue row for all
 * application nodes, and its option list. It turns those rows into typed values for the node given
 * by PropertyManager at construction. Single-value getters go through getPropertyValue, which
 * takes the first row for the node or else the first row with a blank node. Multi-value getters go
 * through getPropertyValues, which keeps only the first prio group for the node, falling back to
 * rows with a null node. The String, int, boolean and Date getters parse the text themselves and
 * throw IllegalArgumentException on bad text, while getResolvedValue(s) leave conversion to the
 * PropertyValueHandler chosen for the property type.
 */
package com.lannezo.properties.data;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.PropertyManager;
import com.lannezo.properties.util.DateUtil;
import com.lannezo.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Property {

    /**
     * Set once in the constructor and used as the default node by every getter without an appNode
     * parameter.
     */
    private String appNode;

	private String propertyNodeId;
    private String propertyId;
    private String name;
    private String propertyType;
    private boolean multiValue;
    private String description;
    private String exampleValue;
	private int sortOrder;
    private boolean editable;
    private boolean userModifyAccess;
    private String propertyOptionLoaderType;
    /**
     * Rows for all nodes in the order they were added; that order decides the prio grouping in
     * getPropertyValuesForAppNode.
     */
    private List propertyValues;
    private List propertyOptions;
    /**
     * Picked in the constructor from the type passed there; setPropertyType does not replace it.
     */
    private PropertyValueHandler propertyValueHandler;

    public Property(String propertyType) throws ApplicationException {
        this.propertyValues = new ArrayList();
        this.propertyOptions = new ArrayList();
        this.appNode = PropertyManager.getInstance().getAppNode();
        this.propertyType = propertyType;
        // Any ApplicationException from the factory lookup propagates out of the constructor.
        this.propertyValueHandler = PropertyValueHandlerFactory.getInstance()
                .getPropertyValueHandler(propertyType);
    }

    public String validatePropertyValue(String value) {
        return propertyValueHandler.validate(value);
    }

    private Object resolvePropertyValue(String value) throws ApplicationException {
        return propertyValueHandler.resolve(value);
    }

    /**
     * Throws IllegalArgumentException when neither a row for this node nor a row with a blank node
     * exists.
     */
    public String getStringValue() {
        PropertyValue propertyValue = this.getPropertyValue(this.appNode);
        return propertyValue.getValue();
    }

    /**
     * An empty result from getPropertyValues yields an empty array, not an exception.
     */
    public String[] getStringValues() {
        List list = this.getPropertyValues(this.appNode);
        String[] array = new String[list.size()];
        Iterator it = list.iterator();
        int index = 0;
        while (it.hasNext()) {
            PropertyValue propertyValue = (PropertyValue) it.next();
            array[index] = propertyValue.getValue();
            index++;
        }
        return array;
    }

    /**
     * Prints the message and then throws, so a value such as "12a" stops the caller, not just gets
     * logged.
     */
    private int getInteger(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            String errorMessage = "Could not create an int from '"
                    + value + "' for property '"
                    + this.propertyId + "' on propertyNode '"
                    + this.propertyNodeId + "'";
            PropertyManager.printErrorMessage(errorMessage);
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public int getIntValue() {
        PropertyValue propertyValue = this.getPropertyValue(this.appNode);
        return getInteger(propertyValue.getValue());
    }

    public int[] getIntValues() {
        List list = this.getPropertyValues(this.appNode);
        int[] array = new int[list.size()];
        Iterator it = list.iterator();
        int index = 0;
        while (it.hasNext()) {
            PropertyValue propertyValue = (PropertyValue) it.next();
            array[index] = getInteger(propertyValue.getValue());
            index++;
        }
        return array;
    }

    /**
     * Only "true" or "false", ignoring case, convert; any other text prints and throws.
     */
    private boolean getBoolean(String value) {
        if (StringUtil.equalsIgnoreCase(value, "true"))
            return true;
        else if (StringUtil.equalsIgnoreCase(value, "false"))
            return false;
        else {
            String errorMessage = "Could not create a boolean from '"
                    + value + "' for property '"
                    + this.propertyId + "' on propertyNode '"
                    + this.propertyNodeId + "'";
            PropertyManager.printErrorMessage(errorMessage);
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public boolean getBooleanValue() {
        PropertyValue propertyValue = this.getPropertyValue(this.appNode);
        return getBoolean(propertyValue.getValue());
    }

    /**
     * Unlike the other multi-value getters, this one takes the node as a parameter instead of
     * using the stored appNode.
     */
    public boolean[] getBooleanValues(String appNode) {
        List list = this.getPropertyValues(appNode);
        boolean[] array = new boolean[list.size()];
        Iterator it = list.iterator();
        int index = 0;
        while (it.hasNext()) {
            PropertyValue propertyValue = (PropertyValue) it.next();
            array[index] = this.getBoolean(propertyValue.getValue());
            index++;
        }
        return array;
    }

    /**
     * DateUtil returns null for text it cannot parse, and that null is turned into an exception
     * here.
     */
    private Date getDate(String value) {
        Date date = DateUtil.getInstance().parseDate(value);
        if (date == null) {
            String errorMessage = "Could not create a Date from '"
                    + value + "' for property '"
                    + this.propertyId + "' on propertyNode '"
                    + this.propertyNodeId + "'";
            PropertyManager.printErrorMessage(errorMessage);
            throw new IllegalArgumentException(errorMessage);
        }
        return date;
    }

    public Date getDateValue() {
		PropertyValue propertyValue = this.getPropertyValue(this.appNode);
		return getDate(propertyValue.getValue());
	}

	public Date[] getDateValues() {
		List list = this.getPropertyValues(this.appNode);
		Date[] array = new Date[list.size()];
		Iterator it = list.iterator();
		int index = 0;
		while (it.hasNext()) {
			PropertyValue propertyValue = (PropertyValue) it.next();
			array[index] = getDate(propertyValue.getValue());
			index++;
		}
		return array;
	}

    /**
     * This method will return the value resolved according to the
     * property type for this property.
     *
     * @return Object, a String, Integer, Date or something else depending on the
     * property type.
     */
    public Object getResolvedValue() throws ApplicationException {
        // The result type depends on the handler, for example Boolean for BooleanValueHandler or
        // File for FileValueHandler.
        PropertyValue propertyValue = this.getPropertyValue(this.appNode);
        return this.resolvePropertyValue(propertyValue.getValue());
    }

    /**
     * This method will return an array of objects representing multiple val
     * for this property, the objects in the array will be of the
     * java type for this property type.
     *
     * @return Object[] An array of Strings, Integers, Dates or something else
     * depending on the property type.
     */
    public Object[] getResolvedValues() throws ApplicationException {
        // Uses the same node and prio selection as getStringValues, but each value is converted by
        // the handler.
        List list = this.getPropertyValues(this.appNode);
        Object[] array = new Object[list.size()];
        Iterator it = list.iterator();
        int index = 0;
        while (it.hasNext()) {
            PropertyValue propertyValue = (PropertyValue) it.next();
            array[index] = this.resolvePropertyValue(propertyValue.getValue());
            index++;
        }
        return array;
    }

    /**
     * Works in two passes and returns the first match in list order. Unlike getPropertyValues, it
     * ignores prio, so with several rows for a node, the earliest added one wins.
     */
    public PropertyValue getPropertyValue(String appNode){
        Iterator it = this.propertyValues.iterator();

        // Find value matching appNode
        while(it.hasNext()) {
            PropertyValue propertyValue = (PropertyValue) it.next();
            if (StringUtil.equals(propertyValue.getAppNode(), appNode)
                  && this.currentDateInInterval(
                  propertyValue.getFromDate(),
                  propertyValue.getToDate()))
                  return propertyValue;
        }

        // Find value with appNode==null
        it = this.propertyValues.iterator();
        // Fallback pass: a row whose node is blank serves as the default for any node.
        while(it.hasNext()) {
            PropertyValue propertyValue = (PropertyValue) it.next();
            if (StringUtil.isBlank(propertyValue.getAppNode())
                && this.currentDateInInterval(
                propertyValue.getFromDate(),
                propertyValue.getToDate()))
                return propertyValue;
        }

        // Error no value matching this application node
        String errorMessage = "There is no value for property '"
                + this.propertyId + "' on propertyNode '"
                + this.propertyNodeId
                + "' and appNode '" + appNode
                + "'.";

        // Unlike the parse helpers, this path throws without calling printErrorMessage.
        throw new IllegalArgumentException(errorMessage);
    }

    /**
     * The null-node rows are used only when the node has no rows at all, not to fill up a short
     * list.
     */
    public List getPropertyValues(String appNode) {
        List nodeValues = getPropertyValuesForAppNode(appNode);

        if (nodeValues.size()>0)
            return nodeValues;

        return getPropertyValuesForAppNode(null);
    }

    /**
     * Keeps the rows of the first prio seen for the node and stops at the first row of that node
     * with a different prio. Example with rows (A,1,v1), (null,0,x), (A,1,v2), (A,2,v3): for A,
     * the first row sets prio 1 and v1 is kept, x is skipped because its node differs, v2 is kept,
     * and v3 stops the loop, giving [v1, v2]. A later row with prio 1 after v3 would not be
     * reached.
     */
    private List getPropertyValuesForAppNode(String appNode) {
        List filteredValues = new ArrayList();
        Iterator it = propertyValues.iterator();
        int previousPrio = -1;
        while (it.hasNext()) {
            PropertyValue propertyValue = (PropertyValue) it.next();

            // Save only propertyValues belonging to appNode
            if (!StringUtil.equals(propertyValue.getAppNode(), appNode))
                continue;

            if (previousPrio==-1)
                previousPrio = propertyValue.getPrio();

            // Only save propertyValues of the same prio as the prio
            // of the first propertyValue for appNode.
            if (previousPrio != propertyValue.getPrio())
                break;

            previousPrio = propertyValue.getPrio();

            // Only save the value here if the date interval is ok.
            if (currentDateInInterval(
                    propertyValue.getFromDate(),
                    propertyValue.getToDate()))
                filteredValues.add(propertyValue);
        }
        return filteredValues;
    }

    //TODO add date logic?
    private boolean currentDateInInterval(Date from, Date to) {
            return true;
    }

    /**
     * Counts only the rows selected for the current node, with fallback, not all stored rows.
     */
    public int getPropertyValuesSize() {
        return getPropertyValues(this.appNode).size();
    }

    public Iterator getPropertyValues() {
        return getPropertyValues(this.appNode).iterator();
    }

    /**
     * Counts every stored row, whatever its node or prio.
     */
    public int getAllPropertyValuesSize() {
        return propertyValues.size();
    }

    public Iterator getAllPropertyValues() {
        return propertyValues.iterator();
    }

    public void addPropertyValue(PropertyValue propertyValue) {
        this.propertyValues.add(propertyValue);
    }

    /**
     * Replaces the list instead of emptying it, so a list or iterator obtained earlier keeps the
     * old rows.
     */
    public void clearAllPropertyValues(){
        propertyValues = new ArrayList();
    }

    public int getPropertyOptionsSize() {
        return propertyOptions.size();
    }

    public Iterator getPropertyOptions() {
        return propertyOptions.iterator();
    }

    /**
     * Returns the internal list itself, so a caller's changes show up in this property until
     * clearAllPropertyOptions replaces it.
     */
    public List getPropertyOptionList() {
        return propertyOptions;
    }

    public void addPropertyOption(PropertyOption propertyOption) {
        this.propertyOptions.add(propertyOption);
    }

    public void clearAllPropertyOptions(){
        propertyOptions = new ArrayList(1);
    }

    public String getPropertyNodeId() {
        return propertyNodeId;
    }

    public void setPropertyNodeId(String propertyNodeId) {
        this.propertyNodeId = propertyNodeId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPropertyType() {
        return propertyType;
    }

    /**
     * Changes only the stored name; validation and resolving still use the handler picked for the
     * constructor's type.
     */
    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public boolean isMultiValue() {
        return multiValue;
    }

    public void setMultiValue(boolean multiValue) {
        this.multiValue = multiValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExampleValue() {
        return exampleValue;
    }

    public void setExampleValue(String exampleValue) {
        this.exampleValue = exampleValue;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isUserModifyAccess() {
        return userModifyAccess;
    }

    public void setUserModifyAccess(boolean userModifyAccess) {
        this.userModifyAccess = userModifyAccess;
    }

    public String getPropertyOptionLoaderType() {
        return this.propertyOptionLoaderType;
    }

    public void setPropertyOptionLoaderType(String propertyOptionLoaderType) {
        this.propertyOptionLoaderType = propertyOptionLoaderType;
    }

}
