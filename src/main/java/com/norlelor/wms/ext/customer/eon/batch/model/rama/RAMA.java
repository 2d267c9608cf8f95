package com.norlelor.wms.ext.customer.eon.batch.model.rama;

import com.norlelor.wms.ext.customer.eon.batch.model.FileHolder;
import com.norlelor.wms.ext.customer.eon.batch.model.ModelUtil;

import java.io.File;
import java.io.IOException;

/**
 * File in XML-format cancelling a notification (RAMA).
 */
public class RAMA implements FileHolder {

   /**
    * Created eagerly, so the getter returns a segment unless setZISU_DL_NOTIF is given null.
    */
   private ZISU_DL_NOTIF ZISU_DL_NOTIF = new ZISU_DL_NOTIF();
   File file = null;

   public ZISU_DL_NOTIF getZISU_DL_NOTIF() {
      return ZISU_DL_NOTIF;
   }

   public void setZISU_DL_NOTIF(ZISU_DL_NOTIF ZISU_DL_NOTIF) {
      this.ZISU_DL_NOTIF = ZISU_DL_NOTIF;
   }

   public File getFile() {
      return file;
   }

   public void setFile(File file) {
      this.file = file;
   }

   /**
    * Get the bytes of the file.
    */
   public byte[] getFileBytes() throws IOException {
      // The file field starts as null, so setFile must run before this.
      return ModelUtil.getBytesFromFile(getFile());
   }

}
