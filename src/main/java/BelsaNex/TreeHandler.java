package BelsaNex;

/**
 * Receives the events of a tree parse: a value is announced by pushName and then
 * either set (setValue) or opened as a node (startNode(null) takes the pushed name).
 */
interface TreeHandler {
  void startNode(String name);

  void endNode();

  void pushName(String name);

  void setValue(String value);
}
