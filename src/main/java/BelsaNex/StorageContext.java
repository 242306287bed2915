package BelsaNex;

/** Where files are stored; DEFAULT is the local file system. */
class StorageContext {
    public static final StorageContext DEFAULT = new StorageContext();
}
