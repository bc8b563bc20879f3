/*
 * Stand-in for the SMS gateway: no SMS service is reached here; every message is written to the log.
 */
package com.melnelor.bdf.base.common.message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LogSMSMessageSender implements SMSMessageSender {
    private final Logger logger = LoggerFactory.getLogger(LogSMSMessageSender.class);

    @Override
    public void send(String address, String name, String subject, String content) {
        logger.info("短信 收件人[{}] 姓名[{}] 主题[{}] 内容[{}]", address, name, subject, content);
    }
}
