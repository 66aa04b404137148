/*
 * Holds one employee record as read for the user list: id, name, working status, post and account
 * verification flag.
 */
package com.telvinex.workshift;

public class User {
    private String id;
    private String name;
    private boolean status;
    private String post;
    private Boolean isVerif;

    public User(String id, String name, Boolean status, String userPost, Boolean isVerif) {
        this.id = id;
        this.name = name;
        // status is a primitive, so a null status argument is unboxed here and throws
        // NullPointerException.
        this.status = status;
        this.post = userPost;
        this.isVerif = isVerif;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getPost() {
        return post;
    }

    public boolean getVerif() {
        // A null flag counts as not verified.
        return isVerif != null && isVerif;
    }

    public void setVerif(Boolean verif) {
        isVerif = verif;
    }
}
