/*
 * Plain mutable bean with no constructor of its own, so both fields stay null until the setters
 * are called.
 */
package pelravel.account;

/**
 * Entity stored by GlobalKeyValueDao in table GLOBAL_KEY_VALUE: a caller-chosen key and a nullable
 * string value.
 */
public class GlobalKeyValue {
    private String key;
    private String value;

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
