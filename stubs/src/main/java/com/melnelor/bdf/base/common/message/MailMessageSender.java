/*
 * Stub: the framework's mail gateway interface, which can't be had here.
 */
package com.melnelor.bdf.base.common.message;

public interface MailMessageSender {

    void send(String address, String name, String subject, String content);
}
