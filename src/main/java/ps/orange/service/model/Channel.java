/*
 * Holds a channel's name and its list of name and value pairs; only those two are kept, and the
 * subject argument is not stored.
 */
package ps.orange.service.model;

import java.util.ArrayList;

public class Channel {

    private String name;
    private ArrayList<NamedValue> offers;

    public Channel(String name, String subject, ArrayList<NamedValue> offers) {
        this.name = name;
        this.offers = offers;
    }

    public String getName() {
        return name;
    }

    public ArrayList<NamedValue> getOffers() {
        return offers;
    }
}
