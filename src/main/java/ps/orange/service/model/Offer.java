/*
 * Record of one offer with title, description, image URL, date and link, all strings set in the
 * constructor and read through getters. OfferAdapter shows all but the link, which is exposed
 * through getLink.
 */
package ps.orange.service.model;

public class Offer {

    String title;
    String description;
    String imageUrl;
    String date;
    String link;

    public Offer(String title, String description, String imageUrl, String date, String link) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.date = date;
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
