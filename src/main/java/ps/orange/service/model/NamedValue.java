/*
 * Pair of a display name and a string value, both set once in the constructor with no setters.
 */
package ps.orange.service.model;

public class NamedValue {

    private String value;
    private String name;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

}
