package BelsaNex;

/**
 * Receives the messages of a SessionComponent.
 */
public interface MessageSink {
   void onMessage(int messageType, String message);
}
