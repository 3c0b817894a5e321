/*
 * Holds the display data of one message, with plain getters and setters.
 */
package com.example.administrator.merchants.HttpBean;

/**
 * 一条商家消息
 */
public class MessageBean {
    /**
     * image is an int, unlike the string image paths of the other beans, and it is 0 when unset.
     */
    private int image;
    private String title;
    private String message;
    private String messageId;
    /**
     * time is kept as text and never parsed here.
     */
    private String time;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
