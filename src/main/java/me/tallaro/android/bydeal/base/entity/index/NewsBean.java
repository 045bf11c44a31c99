package me.tallaro.android.bydeal.base.entity.index;

/**
 * A news article as listed: title, author name and its images.
 */
public class NewsBean {
    private long id;
    private String title;
    private String name;
    /** image urls joined by "," */
    private String images;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }
}
