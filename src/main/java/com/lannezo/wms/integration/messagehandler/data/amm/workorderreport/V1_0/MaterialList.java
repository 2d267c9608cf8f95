package com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.V1_0;

/**
 * Class MaterialList.
 */
public class MaterialList implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _materialList.
     */
    private java.util.ArrayList _materialList;


      //----------------/
     //- Constructors -/
    //----------------/

    public MaterialList() {
        super();
        // The list is created here and never replaced, so getters can rely on it being non-null.
        this._materialList = new java.util.ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     *
     *
     * @param vMaterial
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addMaterial(final Material vMaterial)
        throws java.lang.IndexOutOfBoundsException {
        // Appends to the end of the list. Null entries and duplicates are accepted as given.
        this._materialList.add(vMaterial);
    }

    /**
     * Method getMaterial.
     *
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the Material at the given index
     */
    public Material getMaterial(final int index)
        throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this._materialList.size()) {
            // For an empty list the message reads "not in range [0..-1]", because the upper bound
            // is computed as size minus one.
            throw new IndexOutOfBoundsException("getMaterial: Index value '" + index + "' not in range [0.." + (this._materialList.size() - 1) + "]");
        }
        return (Material) _materialList.get(index);
    }

    /**
     * Method getMaterialCount.
     *
     * @return the size of this collection
     */
    public int getMaterialCount() {
        return this._materialList.size();
    }

    /**
     * Method getMaterial.Returns the contents of the collection in an
     * Array.
     *
     * @return this collection as an Array
     */
    public Material[] getMaterial() {
        // Returns a new array on each call. Reordering the array leaves the list untouched, but
        // the Material objects inside are shared with it.
        int size = this._materialList.size();
        Material[] array = new Material[size];
        for (int index = 0; index < size; index++) {
            array[index] = (Material) this._materialList.get(index);
        }
        return array;
    }

    /**
     * Method isValid.
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            // Returns false on any schema violation, and the reason for the failure is not kept.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     *
     *
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
