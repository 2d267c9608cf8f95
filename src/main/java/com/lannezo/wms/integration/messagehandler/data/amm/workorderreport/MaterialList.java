/*
 * Keeps an ordered list of Material objects and can write itself to XML and build itself from XML
 * through Castor's Marshaller and Unmarshaller. Entries are reached by position or by object, and
 * reads cast them back to Material. Validation uses a Castor Validator, and isValid() reports its
 * result as a boolean.
 */
package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport;

@SuppressWarnings({ "nls", "rawtypes", "unchecked" })
public class MaterialList implements java.io.Serializable {
    // Raw list; every method here adds only Material, so the casts on read hold.
    private java.util.ArrayList _materialList = new java.util.ArrayList();

    public MaterialList() {
        super();
    }

    public void addMaterial(Material vMaterial)
        throws IndexOutOfBoundsException {
        this._materialList.add(vMaterial);
    }

    // index may range from 0 to the current size; outside that range ArrayList throws
    // IndexOutOfBoundsException.
    public void addMaterial(int index, Material vMaterial)
        throws IndexOutOfBoundsException {
        this._materialList.add(index, vMaterial);
    }

    public void clearMaterial() {
        this._materialList.clear();
    }

    public java.util.Enumeration enumerateMaterial() {
        return new org.exolab.castor.util.IteratorEnumeration(this._materialList.iterator());
    }

    // Bounds are checked here: with 3 materials the valid indexes are 0 to 2, and 3 throws.
    public Material getMaterial(int index)
        throws IndexOutOfBoundsException {
        //check bounds for index
        if (index < 0 || index >= this._materialList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (Material) _materialList.get(index);
    }

    // Copies into a new array on each call; an empty list gives an empty array.
    public Material[] getMaterial() {
        int size = this._materialList.size();
        Material[] mArray = new Material[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Material) _materialList.get(index);
        }
        return mArray;
    }

    public int getMaterialCount() {
        return this._materialList.size();
    }

    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    // Castor's static Marshaller writes this object to the writer; marshalling errors and
    // validation failures are thrown to the caller.
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    // Removes only the first entry that equals the argument and reports whether one was found.
    public boolean removeMaterial(Material vMaterial) {
        boolean removed = _materialList.remove(vMaterial);
        return removed;
    }

    public void setMaterial(int index, Material vMaterial)
        throws IndexOutOfBoundsException {
        //check bounds for index
        if (index < 0 || index >= this._materialList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._materialList.set(index, vMaterial);
    }

    // Replaces the whole list; since it clears first, a null array leaves the list empty before
    // the NullPointerException.
    public void setMaterial(Material[] materialArray) {
        //-- copy array
        _materialList.clear();

        for (int i = 0; i < materialArray.length; i++) {
            this._materialList.add(materialArray[i]);
        }
    }

    // Reads a MaterialList from the reader through Castor and casts the result.
    public static MaterialList unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (MaterialList) org.exolab.castor.xml.Unmarshaller.unmarshal(MaterialList.class, reader);
    }

    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
