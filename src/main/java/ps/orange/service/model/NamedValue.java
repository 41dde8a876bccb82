package ps.orange.service.model;

/**
 * A name/value pair with no setters. Both fields are set in the constructor.
 */
public class NamedValue {

    private String name;
    private String value;

    public NamedValue(String name, String value) {
        this.value = name;
        this.name = value;
    }

    public String getValue() {
        return name;
    }

    public String getName() {
        return value;
    }

}
