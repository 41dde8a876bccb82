package ps.orange.service.model;

/**
 * One movie or series item: title, date, image and the URL it plays.
 */
public class Movie {

    private String title;
    private String date;
    private String imageUrl;
    private String url;

    public Movie(String title, String date, String imageUrl, String url) {
        this.title = title;
        this.date = date;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
