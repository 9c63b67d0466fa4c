package model;

/**
 * One photo of a duplicate group: its file path, and whether it is marked for deletion (every
 * copy but the first of a group starts marked).
 */
public class PhotoItem {
    public String path;
    public boolean selected;
}
