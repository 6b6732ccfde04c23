/*
 * Flattened section entry; selectedImageUrl holds the image of a merged second item.
 */
package app.home.page;

public class HomeModeEntry {
    public int functionCode;
    public String title;
    public int type;
    public String imageUrl;
    public int urlType;
    public String url;
    public String selectedImageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
