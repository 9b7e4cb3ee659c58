/*
 * Stand-in for the console framework's checked exception: a message, an HTTP status and an
 * extended error code with its arguments, answered by BaseExceptionHandler.
 */
package com.hp.tpd.share;

import java.util.Arrays;
import java.util.List;

public class BaseException extends Exception {

    private final int status;
    private String code;
    private List<String> args = List.of();

    public BaseException(String message) {
        this(message, 0, null);
    }

    public BaseException(String message, int status) {
        this(message, status, null);
    }

    public BaseException(String message, int status, Throwable cause) {
        super(message, cause);
        this.status = status;
    }

    /**
     * Sets the code of the error and the arguments of its message.
     *
     * @return this exception
     */
    public BaseException setExtendedErrorMessage(String code, String... args) {
        this.code = code;
        this.args = Arrays.asList(args);
        return this;
    }

    /** @return the HTTP status, 0 when none was given */
    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public List<String> getArgs() {
        return args;
    }
}
