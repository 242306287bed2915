package BelsaNex;

import java.io.InputStream;

public class ParameterMetadataWrapper implements ParameterCallback {
   private MetadataComponent connection = null;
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
         this.connection = new MetadataComponent(this, parent == null ? this : parent);
         this.connection.initializing = true;
         this.connection.setEnabled(false);
         this.connection.setHost("");
         this.connection.setVersion(4);
         this.connection.setUser("");
         this.connection.setPassword("");
         this.connection.setDatabase("");
         this.connection.setAutoOpen(true);
         this.connection.setSecure(true);
      } catch (XmlException e) {
      }

      this.connection.initializing = false;
   }

   public int getParameterCount() {
      return this.connection.getParameters().size();
   }

   public String getParameterName(int col) {
      return this.connection.getParameters().get(col).getName();
   }

   public String getDescription() {
      return this.connection.getDescription();
   }

   public String convertString(String setting) {
      try {
         return this.connection.config(setting);
      } catch (XmlException e) {
         throw new ComponentException(e);
      }
   }

   public void setDefault(String source) {
      try {
         this.connection.setDefault(source);
      } catch (XmlException e) {
         throw new ComponentException(e);
      }
   }

   public void reset() {
      try {
         this.connection.reset();
      } catch (XmlException e) {
         throw new ComponentException(e);
      }
   }

   public void setStream(InputStream stream) {
      try {
         this.connection.setInput(stream);
      } catch (XmlException e) {
         throw new ComponentException(e);
      }
   }

   public void close() {
      try {
         if (this.connection != null) {
            this.connection.dispose();
         }

      } catch (XmlException e) {
         throw new ComponentException(e);
      }
   }

   @Override
   public void onBitmap(int len, boolean[] nulls) {
      if (this.listener != null) {
         this.listener.onBitmap(len, nulls);
      }

   }

   @Override
   public void onCount(int count) {
      if (this.listener != null) {
         this.listener.onCount(count);
      }

   }

   @Override
   public void onColumn(String name, int ppn, int order, String paramType, boolean[] nulls) {
      if (this.listener != null) {
         this.listener.onColumn(name, ppn, order, paramType, nulls);
      }

   }

   @Override
   public void onNames(String[] paramNames, boolean[] nulls) {
      if (this.listener != null) {
         this.listener.onNames(paramNames, nulls);
      }

   }

   @Override
   public void onData(byte[] name, String clazz, long length, int ppn) {
      if (this.listener != null) {
         this.listener.onData(name, clazz, length, ppn);
      }

   }
}
