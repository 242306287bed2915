package BelsaNex;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A tagged error record: category, code, message, tags and properties.
 */
public class ErrorInfo {

    private final String category;
    private final int code;
    private final String message;
    private final Map<String, String> tags;
    private final Map<String, String> properties;

    private ErrorInfo(Builder b) {
        this.category = b.category;
        this.code = b.code;
        this.message = b.message;
        this.tags = Collections.unmodifiableMap(new LinkedHashMap<String, String>(b.tags));
        this.properties = Collections.unmodifiableMap(new LinkedHashMap<String, String>(b.properties));
    }

    public String getCategory() {
        return category;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public static class Builder {
        private String category = ErrorSource.CORE;
        private int code;
        private String message;
        private final Map<String, String> tags = new LinkedHashMap<String, String>();
        private final Map<String, String> properties = new LinkedHashMap<String, String>();

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder tag(String key, String value) {
            tags.put(key, value);
            return this;
        }

        public Builder property(String key, String value) {
            properties.put(key, value);
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public ErrorInfo build() {
            return new ErrorInfo(this);
        }
    }
}
