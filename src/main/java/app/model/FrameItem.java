/*
 * Public mutable fields with no behavior or validation; filter alone is a boxed Integer, so it may
 * be null.
 */
package app.model;

public class FrameItem {
    public String label;
    public int width;
    public int height;
    public  String title;
    public  String description;
    public  String categoryName;
    public String categoryImage;
    public String image;
    public String thumb;
    public Integer filter;
    public int sticker;

}
