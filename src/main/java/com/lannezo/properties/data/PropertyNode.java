/*
 * Abstract base for groups of properties, kept in a Hashtable by property id, where a later add
 * with the same id replaces the earlier one. Subclasses supply reload, and reloadAndNotify runs it
 * and then tells Observable observers that the node changed. getProperties hands out a sorted
 * copy, and getInfoString uses it to list each property with its current string values.
 */
package com.lannezo.properties.data;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.PropertyManager;
import com.lannezo.properties.util.PropertyComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

/**
 * This is the super class for different propertyNode classes.
 *
 */
public abstract class PropertyNode extends Observable implements Serializable {
    private String propertyNodeId;
    private String module;
    private String name;
    private String propertyNodeType;
    private String description;
    private String parentId;
    /**
     * Keys are property ids; Hashtable throws NullPointerException for a null key or value.
     */
    private Hashtable properties;

    public PropertyNode(){
       this.properties = new Hashtable();
    }

    /**
     * Returns null for any id in this base class.
     */
    public PropertyNode  getNode(String propertyNodeId)  {
        return null;
    }

    /**
     * Synchronized on the node, so two reloads cannot overlap. setChanged must come before
     * notifyObservers, because Observable notifies only when the changed flag is set. If reload
     * throws, no observer is notified.
     */
    public final synchronized void reloadAndNotify() throws ApplicationException {
        reload();
        setChanged();
        notifyObservers();
        clearChanged();
    }

    public abstract void reload() throws ApplicationException;

    /**
     * Output looks like "[node]\n - p1 (a, b)\n", with the properties in PropertyComparator order.
     */
    public String getInfoString(){
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(propertyNodeId).append("]\n");
        Iterator it = this.getProperties();
        while(it.hasNext()){
            Property property = (Property)it.next();
            sb.append(" - ").append(property.getPropertyId());
            sb.append(" (");
            String[] valuesIT = property.getStringValues();
            // The separator goes only between values, so a single value prints as "(a)" and no
            // values as "()".
            for (int i = 0; i < valuesIT.length; i++) {
                sb.append(valuesIT[i]);
                if (i < valuesIT.length -1){
                    sb.append(", ");
                }
            }
            sb.append(")\n");
        }

        return sb.toString();
    }

    /**
     * This is the generic add method
     * @param property Property
     */
    public void addProperty(Property property) {
        // A property with a null id makes the Hashtable throw NullPointerException.
        properties.put(property.getPropertyId(), property);
    }

    /**
     * This is the generic get. Prints an error message and returns null
     * if the property does not exist.
     *
     * @param propertyId String
     * @return Property
     */
    public Property getProperty(String propertyId) {
        Object obj = properties.get(propertyId);
        // A missing id is reported but not thrown, so callers must check for null.
        if (obj == null) {
            PropertyManager.printErrorMessage(
                "Property '"+propertyId+"' does not exist for propertyNode '"+
                this.propertyNodeId+"'");
        }
        return (Property)obj;
    }

    public Iterator getProperties() {
        // Sorting a copy leaves the table untouched, and later changes to the node do not affect
        // an iterator already returned.
        List list = new ArrayList(properties.values());
        Collections.sort(list, new PropertyComparator());
        return list.iterator();
    }

    /**
     * clearAllProperties() should remove all properties from this propertyNode.
     */
    public void clearAllProperties(){
       // Replaces the table, so iterators already handed out still run over their own copies.
       properties = new Hashtable();
    }

    public String getPropertyNodeId() {
        return propertyNodeId;
    }

    public void setPropertyNodeId(String propertyNodeId) {
        this.propertyNodeId = propertyNodeId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPropertyNodeType() {
        return propertyNodeType;
    }

    public void setPropertyNodeType(String propertyNodeType) {
        this.propertyNodeType = propertyNodeType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
