/*
 * Question entry compared by value: two instances are equal when both the id and the question text
 * match. hashCode is built from the same two fields, so the class works as a key in hash
 * collections.
 */
package com.privevia.user.api.domain;

import java.io.Serializable;
import java.util.Objects;

public class QuestionDO  implements Serializable{
    public int id;
    public String question;

    public QuestionDO() {
    }

    public QuestionDO(int id, String question) {
        this.id=id;
        this.question = question;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof QuestionDO){
            QuestionDO other=(QuestionDO) obj;
            // Objects.equals lets two null questions compare equal, and instanceof is false for
            // null, so equals(null) returns false.
            return this.id==other.id &&
                    Objects.equals(this.question, other.question);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, question);
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public String toString() {
        return "QuestionDO{" +
                "id=" + id +
                ", question='" + question + '\'' +
                '}';
    }
}
