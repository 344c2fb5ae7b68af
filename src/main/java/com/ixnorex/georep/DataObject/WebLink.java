/*
 * Describes one web link record tied to a client by client_id: its own id, name, URL and image,
 * each kept as a plain field with a getter and setter and no checks on the values.
 */
package com.ixnorex.georep.DataObject;

public class WebLink {
    /**
     * URL and image are raw strings; nothing here loads or validates them.
     */
    String web_url,weblink_name, image;
    int client_id,weblink_id;

    public int getWeblink_id() {
        return weblink_id;
    }

    public void setWeblink_id(int weblink_id) {
        this.weblink_id = weblink_id;
    }

    public String getWeblink_name() {
        return weblink_name;
    }

    public void setWeblink_name(String weblink_name) {
        this.weblink_name = weblink_name;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
