package BelsaNex;

/**
 * Public listener of ClientSession2.
 */
public interface MessageListener {
   void onMessage(int messageType, String message);
}
