/*
 * Wraps a MetadataComponent, sets its defaults on construction, and exposes its parameter list,
 * description and a few operations. Component callbacks are forwarded to an optional listener and
 * dropped when none is set. Each wrapped operation rethrows the component's XmlException as a
 * ComponentException.
 */
package BelsaNex;

import java.io.InputStream;

public class ParameterMetadataWrapper implements ParameterCallback {
   private MetadataComponent component = null;
   private ParameterListener listener = null;

   public ParameterMetadataWrapper() {
      this(null);
   }

   public ParameterMetadataWrapper(ParameterListener listener) {
      this(listener, null);
   }

   public ParameterMetadataWrapper(ParameterListener listener, Object parent) {
      this.listener = listener;

      try {
         // The component receives this object as its callback and, without an explicit parent, as
         // its parent.
         this.component = new MetadataComponent(this, parent == null ? this : parent);
         // Defaults are set while initializing is true; an XmlException from any setter is
         // swallowed and the setters after it are skipped, then initializing is reset.
         this.component.initializing = true;
         this.component.setEnabled(false);
         this.component.setHost("");
         this.component.setVersion(4);
         this.component.setUser("");
         this.component.setPassword("");
         this.component.setDatabase("");
         this.component.setAutoOpen(true);
         this.component.setSecure(true);
      } catch (XmlException e) {
      }

      this.component.initializing = false;
   }

   public int getParameterCount() {
      // Queries the component's parameter list on every call rather than caching it.
      return this.component.getParameters().size();
   }

   public String getParameterName(int index) {
      return this.component.getParameters().get(index).getName();
   }

   public String getDescription() {
      return this.component.getDescription();
   }

   public String convertString(String setting) {
      try {
         return this.component.config(setting);
      } catch (XmlException e) {
         throw new ComponentException(e);
      }
   }

   public void setDefault(String source) {
      try {
         this.component.setDefault(source);
      } catch (XmlException e) {
         throw new ComponentException(e);
      }
   }

   public void reset() {
      try {
         this.component.reset();
      } catch (XmlException e) {
         throw new ComponentException(e);
      }
   }

   public void setStream(InputStream stream) {
      try {
         this.component.setInput(stream);
      } catch (XmlException e) {
         throw new ComponentException(e);
      }
   }

   public void close() {
      try {
         // Disposes the component only when one was created.
         if (this.component != null) {
            this.component.dispose();
         }

      } catch (XmlException e) {
         throw new ComponentException(e);
      }
   }

   @Override
   public void onBitmap(int index, boolean[] skip) {
      if (this.listener != null) {
         this.listener.onBitmap(index, skip);
      }

   }

   @Override
   public void onCount(int index) {
      if (this.listener != null) {
         this.listener.onCount(index);
      }

   }

   @Override
   public void onColumn(String description, int errorCode, int index, String fileName, boolean[] ignore) {
      if (this.listener != null) {
         this.listener.onColumn(description, errorCode, index, fileName, ignore);
      }

   }

   @Override
   public void onNames(String[] fileNames, boolean[] overwrite) {
      if (this.listener != null) {
         this.listener.onNames(fileNames, overwrite);
      }

   }

   @Override
   public void onData(byte[] data, String fileName, long bytesDone, int percentDone) {
      if (this.listener != null) {
         this.listener.onData(data, fileName, bytesDone, percentDone);
      }

   }
}
