/*
 * Plain data holder for a user's id, name and profile image URL, which DbAdapter stores and
 * ViewerListAdapter displays.
 */
package com.telrivik.faceviewers.model;

public class FacebookUser {

    public String name,id,imageUrl;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
