/*
 * Stub: a small working replacement for the framework's business exception, which can't be had
 * here. The message takes {0}-style placeholders filled from the arguments.
 */
package com.melnelor.bdf.base.common.exception;

import java.text.MessageFormat;

public class BusinessException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public BusinessException(String message, Object... args) {
        super(args.length == 0 ? message : MessageFormat.format(message, args));
    }
}
