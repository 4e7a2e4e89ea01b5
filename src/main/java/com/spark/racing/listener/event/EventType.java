/*
 * Enum of report kinds whose constants each carry one mutable action string, shared by all code
 * holding that constant; category and label are derived from it rather than stored.
 */
package com.spark.racing.listener.event;

/**
 * Kinds of analytics report. setAction stores what happened on the constant itself and returns
 * it, so the action holds until the next setAction on the same constant.
 */
public enum EventType {
    CLICK, SCREEN, EVENT;

    /**
     * Null until the first setAction on that constant.
     */
    private String action;

    public EventType setAction(String action) {
        this.action = action;
        return this;
    }

    public String getAction() {
        return action;
    }

    /**
     * Nothing sets a category, so the type's own name stands for it.
     */
    public String getCategory() {
        return name();
    }

    /**
     * Nothing sets a label, so it repeats the action.
     */
    public String getLabel() {
        return action;
    }
}
