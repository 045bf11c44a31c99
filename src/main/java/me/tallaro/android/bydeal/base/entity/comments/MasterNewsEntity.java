package me.tallaro.android.bydeal.base.entity.comments;

/**
 * A news article in full: title, author, time, text and images, how many comments it has and
 * whether the user keeps it among the favourites.
 */
public class MasterNewsEntity {
    private long id;
    private String title;
    private String name;
    private String content;
    /** image urls joined by "," */
    private String images;
    private long time;
    private int commentNum;
    private boolean favorite;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public long getTime() {
        return time;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
