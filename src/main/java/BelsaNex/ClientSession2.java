/*
 * Builds a SessionComponent with fixed defaults and passes its messages on to an optional
 * listener. The component gets this object as its sink and, unless another parent is given, as its
 * parent. convert forwards a setting string to the component's config and rethrows its
 * XmlException as a ComponentException.
 */
package BelsaNex;

public class ClientSession2 implements MessageSink {
   private SessionComponent session = null;
   private MessageListener listener = null;

   public ClientSession2() {
      this(null);
   }

   public ClientSession2(MessageListener listener) {
      this(listener, null);
   }

   public ClientSession2(MessageListener listener, Object parent) {
      this.listener = listener;

      try {
         this.session = new SessionComponent(this, parent == null ? this : parent);
         // The defaults are applied while initializing is true; an XmlException from any setter is
         // swallowed, and the setters after it are skipped.
         this.session.initializing = true;
         this.session.setEnabled(false);
         this.session.setMode(2);
         this.session.setKey(new byte[0]);
         this.session.setCertificate(new byte[0]);
         this.session.setName("");
         this.session.setData(new byte[0]);
         this.session.setStrict(false);
      } catch (XmlException e) {
      }

      this.session.initializing = false;
   }

   public String convert(String setting) {
      try {
         return this.session.config(setting);
      } catch (XmlException e) {
         throw new ComponentException(e);
      }
   }

   @Override
   public void onMessage(int messageType, String message) {
      // Messages are dropped when no listener was given.
      if (this.listener != null) {
         this.listener.onMessage(messageType, message);
      }

   }
}
