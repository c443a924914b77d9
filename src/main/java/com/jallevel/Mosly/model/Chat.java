package com.jallevel.Mosly.model;

/**
 * One chat message. type is "text" or "img"; for "img" the message holds the image address.
 */
public class Chat {
    private String sender;
    private String message;
    private String type;
    private String time;

    public Chat(String sender, String message, String type, String time) {
        this.sender = sender;
        this.message = message;
        this.type = type;
        this.time = time;
    }

    public String getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }
}
