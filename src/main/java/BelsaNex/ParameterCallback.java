package BelsaNex;

/**
 * Events the zip engine (MetadataComponent) raises to its wrapper (ParameterMetadataWrapper).
 * onBitmap = BeginFile(index, skip), onData = Progress(data, name, bytesDone, percent), onCount = EndFile(index),
 * onColumn = Error(description, code, index, fileName, ignore), onNames = Overwrite(fileNames, overwrite).
 * Setting element 0 of a boolean[] answers the event.
 */
public interface ParameterCallback {
    void onBitmap(int index, boolean[] skip);

    void onCount(int index);

    void onColumn(String description, int errorCode, int index, String fileName, boolean[] ignore);

    void onNames(String[] fileNames, boolean[] overwrite);

    void onData(byte[] data, String fileName, long bytesDone, int percentDone);
}
