package app.model;

/**
 * Plain data holder. Every field is public and starts null or zero.
 */
public class FrameItem {
    public String label;
    public int width;
    public int height;
    public  String title;
    public  String description;
    public  String category;

}
