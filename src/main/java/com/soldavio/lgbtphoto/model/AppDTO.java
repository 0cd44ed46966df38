/*
 * Read-only holder of three strings for one app, set once by the constructor and exposed only
 * through getters.
 */
package com.soldavio.lgbtphoto.model;

public class AppDTO {
    private String name;
    private String avatar;
    private String img_track;

    public AppDTO(String name, String avatar, String img_track) {
        this.name = name;
        this.avatar = avatar;
        this.img_track = img_track;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getImg_track() {
        return img_track;
    }
}
