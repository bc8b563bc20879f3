/*
 * Stand-in for the mail gateway: no mail server is reached here; every message is written to the log.
 */
package com.melnelor.bdf.base.common.message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LogMailMessageSender implements MailMessageSender {
    private final Logger logger = LoggerFactory.getLogger(LogMailMessageSender.class);

    @Override
    public void send(String address, String name, String subject, String content) {
        logger.info("邮件 收件人[{}] 姓名[{}] 主题[{}] 内容[{}]", address, name, subject, content);
    }
}
