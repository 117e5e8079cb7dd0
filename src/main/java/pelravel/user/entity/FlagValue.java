/*
 * Plain mutable bean; the constructor sets both fields and the setters may change either later,
 * the key included.
 */
package pelravel.user.entity;

/**
 * Entity stored by FlagValueDao in table FLAG_VALUE: a caller-chosen key and an int flag.
 */
public class FlagValue {
    private String key;
    private int flag;

    public FlagValue(String key, int flag) {
        this.key = key;
        this.flag = flag;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
