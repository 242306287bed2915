package BelsaNex;

import java.util.List;

/** Source of API profiles (.rsd/.rsb scripts) and of the properties that describe them. */
public interface ProfileProvider {
    List<String> listEntries() throws Exception;

    String readVerified(String profileName, boolean verify) throws Exception;

    String getLocation();

    boolean isSensitive(String key);

    String maskSensitive(String content, String maskValue);

    void deleteCache();
}
