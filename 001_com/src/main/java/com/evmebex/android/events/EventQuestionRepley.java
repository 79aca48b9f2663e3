/*
 * Event object carrying a question id, fixed at construction and only read afterwards.
 */
package com.evmebex.android.events;

/**
 * 回复
 */
public class EventQuestionRepley {

    private String question_id;

    public EventQuestionRepley(String question_id) {
        this.question_id = question_id;

    }

    public String getQuestion_id() {
        return question_id;

    }
}
