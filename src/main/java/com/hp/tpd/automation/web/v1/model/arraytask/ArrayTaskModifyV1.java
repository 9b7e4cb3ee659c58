package com.hp.tpd.automation.web.v1.model.arraytask;

/**
 * The parameters to modify an array task: the action, whose one value is cancel.
 */
public class ArrayTaskModifyV1 {

    public static final String ACTION_CANCEL = "cancel";

    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
