/*
 * Stub: the framework's SMS gateway interface, which can't be had here.
 */
package com.melnelor.bdf.base.common.message;

public interface SMSMessageSender {

    void send(String address, String name, String subject, String content);
}
