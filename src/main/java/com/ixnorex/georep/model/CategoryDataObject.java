/*
 * Carries either a category or one of its content files in the same shape. Which fields are filled
 * depends on the caller, and the others keep their defaults.
 */
package com.ixnorex.georep.model;

/**
 * A content category, or one content file of a category.
 */
public class CategoryDataObject {
    int category_id, content_id;
    /**
     * The count is kept as text, so any arithmetic on it needs a parse first.
     */
    String category_name, count, filename;
    /**
     * A long, so it can hold sizes past the int range; it reads 0 until set.
     */
    long file_size;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public long getFile_size() {
        return file_size;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }
}
