/*
 * Plain mutable bean; the constructor takes key and value as given, and either can be replaced
 * later through its setter.
 */
package pelravel.user.entity;

/**
 * Entity stored by KeyValueDao in table KEY_VALUE: a caller-chosen key and a nullable string value.
 */
public class KeyValue {
    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
