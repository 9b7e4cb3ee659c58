/*
 * Stand-in for the console framework's request body: the JSON of the parameters object itself,
 * read by JsonActionParametersReader.
 */
package com.hp.tpd.share.converters;

public class JsonActionParameters<T> {

    private final T parameters;

    public JsonActionParameters(T parameters) {
        this.parameters = parameters;
    }

    /** @return the parameters read from the body, null for an empty body */
    public T getParameters() {
        return parameters;
    }
}
