package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

/**
 *Value object class for XML files.
 **/
public class ExportReadingVO  extends KSSSerializer implements Serializable {
    /**
     *This field is used to display readings
     **/
    Vector exportReadingVec =null;
    /**
     *This is the constructor method of ExportReadingVO
     **/
    public ExportReadingVO(){

    }
    /**
     *This is the constructor method of ExportReadingVO
     **/
    public ExportReadingVO(Vector exportReadingVec){
        // Stores the given vector as it is, so later changes by the caller show in this object.
        this.exportReadingVec = exportReadingVec;
    }
    /**
     *This method returns list of Export Readings.
     *@return Vector.List of Export Readings.
     **/
    public Vector getExportReadingVec(){
        // Returns null when the no-argument constructor was used and no vector was set.
        return exportReadingVec;
    }
    /**
     *This method set list of Export Readings
     *@param exportReadingVec (Vector) List of Export Readings.
     **/
    public void setExportReadingVec(Vector exportReadingVec){
        // Replaces the reference without copying the vector.
        this.exportReadingVec = exportReadingVec;
    }

}
