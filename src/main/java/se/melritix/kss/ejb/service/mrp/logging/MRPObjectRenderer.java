/*
 * Log4j renderer that turns the two MRP export composite types into empty text, so logging them
 * writes nothing, and renders every other object with its toString.
 */
package se.melritix.kss.ejb.service.mrp.logging;

import org.apache.log4j.or.ObjectRenderer;

import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

public class MRPObjectRenderer implements ObjectRenderer {
    public String doRender(Object obj) {
        if(obj instanceof CompositeExportReadingVO) {
            return "";
        }
        else if(obj instanceof MrpExportProcessCompositeData) {
            return "";
        }
        else {
            return obj.toString();
        }
    }
}
