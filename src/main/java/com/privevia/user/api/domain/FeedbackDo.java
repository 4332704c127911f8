/*
 * One feedback entry and its reply: id, feedback text, a numeric reply status, the reply text and
 * two timestamps stored as strings. All of them are exposed through public fields and matching
 * getters and setters.
 */
package com.privevia.user.api.domain;

import java.io.Serializable;

public class FeedbackDo implements Serializable {
    public int id;
    public String feedback;
    public int reply_status;
    public String create_time;
    /**
     * reply and reply_time stay null when the data holds none; nothing here gives them defaults.
     */
    public String reply;
    public String reply_time;

    public String getCreate_time() {
        return create_time;
    }

    public String getFeedback() {
        return feedback;
    }

    public int getId() {
        return id;
    }

    public String getReply() {
        return reply;
    }

    public int getReply_status() {
        return reply_status;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReply_status(int reply_status) {
        this.reply_status = reply_status;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }
}
