/*
 * Stand-in for the console framework's error for an API version that has no logic module.
 */
package com.hp.tpd.share.logic.module;

import com.hp.tpd.share.BaseException;

public class LogicModuleNotFoundException extends BaseException {

    public LogicModuleNotFoundException(String message, int status) {
        super(message, status);
    }
}
