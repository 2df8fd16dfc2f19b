/*
 * File filter that accepts only directories; mode picks a switch branch, but every mode, 0 or any
 * other, gives the same directory test.
 */
package app.session;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter {
   public final int mode;

   public DirectoryFilter(int mode) {
      this.mode = mode;
   }

   @Override
   public final boolean accept(File it) {
      switch(this.mode) {
         case 0:
            return it.isDirectory();
         default:
            return it.isDirectory();
      }
   }
}
