package BelsaNex;

/**
 * The engine of ClientSession2: keeps the settings the wrapper makes (Enabled, Mode, Key, Certificate, Name, Data,
 * Strict), readable and settable through config.
 */
class SessionComponent extends Component {
   /** sink, parent: what the wrapper passes; the engine raises no message, so neither is kept. */
   public SessionComponent(MessageSink sink, Object parent) {
   }

   public void setEnabled(boolean value) {
      keep("Enabled", value);
   }

   public void setMode(int value) {
      keep("Mode", value);
   }

   public void setKey(byte[] value) {
      keep("Key", value);
   }

   public void setCertificate(byte[] value) {
      keep("Certificate", value);
   }

   public void setName(String value) {
      keep("Name", value);
   }

   public void setData(byte[] value) {
      keep("Data", value);
   }

   public void setStrict(boolean value) {
      keep("Strict", value);
   }
}
