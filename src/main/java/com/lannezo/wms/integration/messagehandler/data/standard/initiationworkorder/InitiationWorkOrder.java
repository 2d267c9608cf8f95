/*
 * Is the root of an initiation work order message: one Header followed by any number of Data
 * entries, mapped to XML by Castor through InitiationWorkOrderDescriptor. During unmarshalling
 * Castor calls setHeader once and addData once for each Data element, in document order; during
 * marshalling it reads them back through getHeader and getData(). The Data entries live in one
 * list that the indexed, array and enumeration accessors all share. validate and isValid check the
 * whole tree, and the descriptor makes a missing Header fail.
 */
package com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;

import org.exolab.castor.util.IteratorEnumeration;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class InitiationWorkOrder implements Serializable {
    
    private Header _header;
    /**
     * Created empty with the object and never replaced, only cleared and refilled, so the
     * accessors never see a null list.
     */
    private ArrayList _dataList = new ArrayList();
    
    public InitiationWorkOrder() {
    }
    
    public void addData(Data vData) throws IndexOutOfBoundsException {
        
        _dataList.add(vData);
    }
    
    /**
     * ArrayList allows any index from 0 to the current size; with two entries, index 2 appends and
     * index 3 throws IndexOutOfBoundsException.
     */
    public void addData(int index, Data vData) throws IndexOutOfBoundsException {
        
        _dataList.add(index, vData);
    }
    
    public void clearData() {
        
        _dataList.clear();
    }
    
    /**
     * @return an enumeration over the Data entries
     */
    public Enumeration enumerateData() {
        
        // Wraps the list's live iterator, so if the list is changed while enumerating, the next
        // step fails with ConcurrentModificationException.
        return new IteratorEnumeration(_dataList.iterator());
    }
    
    /**
     * Checks the range itself so that an index outside 0 to size minus 1 gives an
     * IndexOutOfBoundsException with no message.
     */
    public Data getData(int index) throws IndexOutOfBoundsException {
        
        if (index >= 0 && index < _dataList.size()) {
            return (Data) _dataList.get(index);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }
    
    /**
     * Copies the references into a new array of the current size, so resizing or replacing slots
     * in the array does not touch the list, though the Data objects are shared. An empty list
     * gives a zero-length array.
     */
    public Data[] getData() {
        
        int size = _dataList.size();
        Data[] mArray = new Data[size];
        
        for (int index = 0; index < size; index++) {
            mArray[index] = (Data) _dataList.get(index);
        }
        
        return mArray;
    }
    
    public int getDataCount() {
        
        return _dataList.size();
    }
    
    public Header getHeader() {
        
        return this._header;
    }
    
    public boolean isValid() {
        
        try {
            validate();
        }
        catch (ValidationException vex) {
            return false;
        }
        
        return true;
    }
    
    public void marshal(Writer out) throws MarshalException, ValidationException {
        
        Marshaller.marshal(this, out);
    }
    
    public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException {
        
        Marshaller.marshal(this, handler);
    }
    
    /**
     * @return true if the object was removed from the collection.
     */
    public boolean removeData(Data vData) {
        
        // ArrayList removes only the first entry that equals vData, so a duplicate added twice
        // needs two calls to remove both.
        boolean removed = _dataList.remove(vData);
        return removed;
    }
    
    public void setData(int index, Data vData) throws IndexOutOfBoundsException {
        
        if (index >= 0 && index < _dataList.size()) {
            _dataList.set(index, vData);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }
    
    /**
     * The list is cleared before the loop, so a null array leaves the list empty and then fails
     * with NullPointerException when reading its length.
     */
    public void setData(Data[] dataArray) {
        
        //-- copy array
        _dataList.clear();
        
        for (int i = 0; i < dataArray.length; i++) {
            _dataList.add(dataArray[i]);
        }
    }
    
    public void setHeader(Header header) {
        
        this._header = header;
    }
    
    /**
     * @return the unmarshaled com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.InitiationWorkOrder
     */
    public static com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.InitiationWorkOrder unmarshal(Reader reader) throws MarshalException, ValidationException {
        return (com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.InitiationWorkOrder) Unmarshaller.unmarshal(com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.InitiationWorkOrder.class, reader);
    }
    
    public void validate() throws ValidationException {
        
        Validator validator = new Validator();
        validator.validate(this);
    }
    
}
